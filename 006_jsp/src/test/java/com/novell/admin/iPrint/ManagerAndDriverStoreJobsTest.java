package com.novell.admin.iPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.novell.nps.Strings;

/**
 * Driver stores and print managers (create, delete, certificates, property pages) over HTTP. The print server keeps one
 * running manager and one driver store per address, so these objects live on addresses of their own (127.0.0.7x).
 */
class ManagerAndDriverStoreJobsTest
{
    /**
     * Shared admin session with its cookie store, logged in once by the fixture and used by page
     * and save.
     */
    static ConsoleUser admin;

    @BeforeAll
    static void fixture() throws Exception
    {
        admin = ConsoleUser.login("admin.acme", "secret");
        // Both fixture objects must report loaded; MsMgr is created started, so later tests find
        // it active.
        assertTrue(createStore(admin, "MsStore", "acme", "127.0.0.7", "srv1.acme").contains(s("iPrintX.SuccessLoaded")));
        assertTrue(createManager(admin, "MsMgr", "acme", "MsStore.acme", "127.0.0.7", true).contains(s("iPrintX.SuccessLoaded")));
    }

    static String s(String key)
    {
        // Cuts the resource text at its first '{' placeholder and trims it, so the fixed prefix
        // can be matched on pages where the placeholder was filled in; a text such as 'Loaded on
        // {0}' becomes 'Loaded on'.
        return Strings.get("iPrintXResources", key).replaceFirst("\\{.*", "").trim();
    }

    /** Runs a step; when the print server's certificate stops it, accepts the certificate and runs it again. */
    static String trusted(ConsoleUser u, Callable<String> step) throws Exception
    {
        String page = step.call();
        // A page without the exception ID is returned as it is; otherwise the step is called at
        // most twice, so a second certificate stop reaches the caller.
        if (!page.contains("certExceptionID="))
            return page;
        certificate(u, page, "yes");
        return step.call();
    }

    /** Follows the error page's link to the certificate view and answers it (yes: trust the chain and the host name). */
    static String certificate(ConsoleUser u, String page, String answer) throws Exception
    {
        // Group 1 is the whole frameservice link; group 2 is the certExceptionID value, up to the
        // next quote or '&'.
        Matcher m = Pattern.compile("href=\"(frameservice\\?[^\"]*certExceptionID=([^\"&]+))\"").matcher(page);
        assertTrue(m.find(), "no link to the certificate manager");
        // The link is opened as a browser would open it, and the view it returns must carry the
        // certExceptionID field before the answer is posted.
        assertTrue(u.get(m.group(1)).contains("name=\"certExceptionID\""));
        // The same answer goes to both the chain and the host-name check, so 'no' rejects both and
        // 'yes' trusts both.
        return u.task("iPrintX.Certificate Manager", "doCertificateManager", "certExceptionID", m.group(2),
                "chain0", answer, "hostname.valid", answer);
    }

    static String createStore(ConsoleUser u, String name, String context, String address, String server) throws Exception
    {
        // The task is opened with a GET before its step is posted, as the console's link does.
        u.get("webacc?taskId=iPrintX.Create%20Driver%20Store");
        return trusted(u, () -> u.task("iPrintX.Create Driver Store", "doCreateDriverStore", "CreateDriverStoreName", name,
                "CreateDriverStoreContext", context, "CreateDriverStoreHostAddress", address, "CreateDriverStoreDSServer", server));
    }

    static String createManager(ConsoleUser u, String name, String context, String store, String address, boolean start) throws Exception
    {
        u.get("webacc?taskId=iPrintX.Create%20Print%20Manager");
        // A checked startup box posts 'on' and an unchecked one an empty value; the DS server is
        // hard-coded to srv1.acme.
        return trusted(u, () -> u.task("iPrintX.Create Print Manager", "doCreateManager", "CreateManagerName", name,
                "CreateManagerContext", context, "CreateManagerDSServer", "srv1.acme", "CreateManagerDriverStore", store,
                "CreateManagerAddressDNS", address, "startup", start ? "on" : ""));
    }

    static String delete(ConsoleUser u, String names) throws Exception
    {
        u.get("webacc?taskId=iPrintX.Delete%20iPrint%20Object");
        // names may hold several objects joined by '+', as deleteManagerAndDriverStore posts them.
        return u.task("iPrintX.Delete iPrint Object", "doDeleteObject", "DeleteObjectName", names);
    }

    /** Opens the object's property book (as the home page's link does) and shows page i. */
    static String page(String dn, int i) throws Exception
    {
        return admin.page(dn, i);
    }

    /** Posts page i's fields as its form does (the page's own submit saves the book). */
    static String save(String dn, int i, String... fields) throws Exception
    {
        return admin.save(dn, i, fields);
    }

    static String status(String page)
    {
        // Takes the bold text after the first 'Status:', even across line breaks, with surrounding
        // spaces trimmed; with no match the whole page is returned, so a failing assertEquals
        // shows it.
        Matcher m = Pattern.compile("Status:.*?<B>\\s*([^<]*?)\\s*</B>", Pattern.DOTALL).matcher(page);
        return m.find() ? m.group(1) : page;
    }

    /** Posts a control action, then the page's state refresh until the state settles. */
    static String control(String dn, int i, String field, String action) throws Exception
    {
        String p = save(dn, i, field, action);
        // While the page asks for a refresh, the field is posted again as 'stateChanging', at most
        // 10 times; after that the status of the last page is returned as it stands.
        for (int n = 0; n < 10 && p.contains("refreshRequired = \"true\""); n++)
            p = save(dn, i, field, "stateChanging");
        return status(p);
    }

    static String field(String page, String name)
    {
        // The first alternative reads an element's value attribute and the second reads the text
        // inside an element such as a textarea; the result is null when the name is not on the
        // page.
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*value=\"([^\"]*)\"|name=\"" + name + "\"[^>]*>([^<]*)<", Pattern.CASE_INSENSITIVE).matcher(page);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    @Test
    void createDriverStore() throws Exception
    {
        String done = createStore(admin, "MsDS", "sales.acme", "127.0.0.71", "srv2.acme");
        // The success line names the object, the loaded text and the address; a second create of
        // the same name is refused as already existing.
        assertTrue(done.contains("MsDS.sales.acme " + s("iPrintX.SuccessLoaded") + " 127.0.0.71"), done);
        assertTrue(page("MsDS.sales.acme", 0).contains("IP: 127.0.0.71"));
        assertEquals(s("iPrintX.StateActive"), status(page("MsDS.sales.acme", 1)));
        assertTrue(createStore(admin, "MsDS", "sales.acme", "127.0.0.71", "srv2.acme").contains(s("iPrint.ObjectAlreadyExists")));
    }

    @Test
    void createManagerStartedOrNot() throws Exception
    {
        assertEquals(s("iPrintX.StateActive"), status(page("MsMgr.acme", 1)));
        // Created without starting, the manager reports not loaded, and its control page shows it
        // down with a startup button; naming a store that does not exist stops the creation.
        assertTrue(createManager(admin, "MsMgr2", "sales.acme", "MsStore.acme", "127.0.0.72", false).contains(s("iPrintX.SuccessNotLoaded")));
        String control = page("MsMgr2.sales.acme", 1);
        assertEquals(s("iPrintX.StateDown"), status(control));
        assertTrue(control.contains("submit('startup')"));
        assertTrue(createManager(admin, "MsMgr3", "acme", "MsNoStore.acme", "127.0.0.72", false).contains(s("iPrintX.DriverStoreNotFound")));
    }

    @Test
    void deleteManagerAndDriverStore() throws Exception
    {
        createStore(admin, "MsDelDS", "acme", "127.0.0.73", "srv1.acme");
        createManager(admin, "MsDelMgr", "acme", "MsDelDS.acme", "127.0.0.73", false);
        // A store that a manager still uses is not deleted, and the page names that manager;
        // deleting both together succeeds, and neither shows on the home page afterwards.
        assertTrue(delete(admin, "MsDelDS.acme").contains(s("DeleteObject.DriverStoreManagerError") + " <B>MsDelMgr.acme</B>"));
        String done = delete(admin, "MsDelMgr.acme+MsDelDS.acme");
        assertTrue(done.contains("MsDelDS.acme") && done.contains("MsDelMgr.acme") && done.contains(s("DeleteObject.Title")), done);
        assertFalse(admin.get("").contains("MsDel"));
    }

    /** jdoe's own trust store: the first call meets the certificate; rejected it stays refused, accepted the call goes through. */
    @Test
    void certificateManager() throws Exception
    {
        // The manager sits on localhost; jdoe logs in with a cookie session of its own and has not
        // yet answered that certificate.
        createManager(admin, "MsCertMgr", "acme", "MsStore.acme", "localhost", false);
        ConsoleUser jdoe = ConsoleUser.login("jdoe.sales.acme", "jdoe");
        String refused = delete(jdoe, "MsCertMgr.acme");
        assertTrue(refused.contains(s("CertificateManager.Untrusted")), refused);
        assertTrue(certificate(jdoe, refused, "no").contains(s("CertificateManager.CertNotTrusted")));
        refused = delete(jdoe, "MsCertMgr.acme");
        assertTrue(refused.contains("certExceptionID="));
        assertTrue(certificate(jdoe, refused, "yes").contains(s("CertificateManager.CertNowTrusted")));
        String through = delete(jdoe, "MsCertMgr.acme");
        assertFalse(through.contains("certExceptionID="));
        // Once the certificate is trusted, the call reaches the server and fails only on jdoe's
        // rights, with no certificate link left on the page.
        assertTrue(through.contains(s("iPrint.InsufficientRights")), through);
    }

    @Test
    void managerIdentification() throws Exception
    {
        page("MsMgr.acme", 0);
        save("MsMgr.acme", 0, "description", "Ms manager", "location", "Room 7");
        String id = page("MsMgr.acme", 0);
        assertEquals("Ms manager", field(id, "description"));
        assertEquals("Room 7", field(id, "location"));
        // The identification page also shows the manager's database path under
        // /var/opt/novell/iprint.
        assertTrue(id.contains("/var/opt/novell/iprint/MsMgr.acme.psm"));
        // Without iPrintValidPage=true the save is refused, and the page shows the page-validation
        // error title.
        assertTrue(admin.post("webacc", "bookDN", "MsMgr.acme", "bookPage", "0", "bookAction", "save", "location", "x")
                .contains(s("ErrorValidPageTitle")));
    }

    @Test
    void managerControlAndMove() throws Exception
    {
        createManager(admin, "MsMoveMgr", "acme", "MsStore.acme", "127.0.0.75", false);
        String dn = "MsMoveMgr.acme";
        page(dn, 1);
        assertEquals(s("iPrintX.StateActive"), control(dn, 1, "mcAction", "startup"));
        assertEquals(s("iPrintX.StateDown"), control(dn, 1, "mcAction", "shutdown"));
        // The move view offers localhost as one address value.
        assertTrue(admin.get("webacc?taskId=dev.Empty&merge=iPrintX.ManagerMove").contains("value=\"localhost\""));
        // move to srv2.acme (127.0.0.2): it starts there
        assertTrue(save(dn, 1, "mcAction", "move", "managerAddress", "127.0.0.2", "managerDSServer", "127.0.0.2").contains("Saved"));
        String moved = page(dn, 1);
        // After the move the page shows the new address and the manager running there.
        assertTrue(moved.contains("127.0.0.2"));
        assertEquals(s("iPrintX.StateActive"), status(moved));
        // refused: MsMgr runs at 127.0.0.7; the page still controls the manager at 127.0.0.2
        assertTrue(save(dn, 1, "mcAction", "move", "managerAddress", "127.0.0.7", "managerDSServer", "127.0.0.2")
                .contains(Strings.get("iPrintXResources", "ManagerMove.ManagerAlreadyRunning").replace("{0}", "MsMgr.acme")));
        assertEquals(s("iPrintX.StateActive"), control(dn, 1, "mcAction", "refresh"));
        assertEquals(s("iPrintX.StateDown"), control(dn, 1, "mcAction", "shutdown"));
    }

    /** A move stopped by the new address's certificate leaves the manager running where it was; accepted, the retry moves it. */
    @Test
    void managerMoveAfterCertificate() throws Exception
    {
        createManager(admin, "MsCertMove", "acme", "MsStore.acme", "127.0.0.78", true);
        String dn = "MsCertMove.acme";
        page(dn, 1);
        String stopped = save(dn, 1, "mcAction", "move", "managerAddress", "127.0.0.79", "managerDSServer", "127.0.0.2");
        assertEquals(s("iPrintX.StateActive"), control(dn, 1, "mcAction", "refresh"));
        certificate(admin, stopped, "yes");
        assertTrue(save(dn, 1, "mcAction", "move", "managerAddress", "127.0.0.79", "managerDSServer", "127.0.0.2").contains("Saved"));
        String moved = page(dn, 1);
        assertTrue(moved.contains("127.0.0.79"));
        assertEquals(s("iPrintX.StateActive"), status(moved));
    }

    @Test
    void managerConfiguration() throws Exception
    {
        createStore(admin, "MsCfgDS", "acme", "127.0.0.76", "srv1.acme");
        page("MsMgr.acme", 2);
        String saved = save("MsMgr.acme", 2, "ManagerDriverStore", "MsCfgDS.acme", "ManagerDSServer", "127.0.0.2");
        // The saved page shows the new store and DS server, and the store's identification page
        // lists MsMgr in its customer list.
        assertEquals("MsCfgDS.acme", field(saved, "ManagerDriverStore"));
        assertEquals("127.0.0.2", field(saved, "ManagerDSServer"));
        assertTrue(page("MsCfgDS.acme", 0).contains("customerList.init('MsMgr.acme')"));
        page("MsMgr.acme", 2);
        // Naming a store that does not exist makes the save fail with the driver-store-not-found
        // text.
        assertTrue(save("MsMgr.acme", 2, "ManagerDriverStore", "MsNoStore.acme", "ManagerDSServer", "127.0.0.2")
                .contains(s("iPrintX.DriverStoreNotFound")));
    }

    @Test
    void driverStoreIdentification() throws Exception
    {
        page("MsStore.acme", 0);
        save("MsStore.acme", 0, "description", "Ms store", "location", "Room 8");
        String id = page("MsStore.acme", 0);
        assertEquals("Ms store", field(id, "description"));
        assertEquals("Room 8", field(id, "location"));
        assertTrue(id.contains("IP: 127.0.0.7"));
    }

    @Test
    void driverStoreControl() throws Exception
    {
        createStore(admin, "MsCtlDS", "acme", "127.0.0.77", "srv1.acme");
        page("MsCtlDS.acme", 1);
        assertEquals(s("iPrintX.StateDown"), control("MsCtlDS.acme", 1, "dscAction", "shutdown"));
        assertEquals(s("iPrintX.StateDown"), status(page("MsCtlDS.acme", 1)));
        assertEquals(s("iPrintX.StateActive"), control("MsCtlDS.acme", 1, "dscAction", "startup"));
    }

    @Test
    void driverStoreDriversPerOS() throws Exception
    {
        String dn = "MsStore.acme", data = zip();
        page(dn, 3);
        // The upload adds MsDrv, and the page's driver list starts with 'MsDrv%2C0', a URL-encoded
        // comma followed by 0.
        assertTrue(save(dn, 3, "addDrivers", "MsDrv", "deleteDrivers", "", "driverData", data).contains("driversList.init('MsDrv%2C0'"));
        // nothing pending: the next save uploads nothing again
        assertTrue(save(dn, 3, "addDrivers", "", "deleteDrivers", "", "driverData", "").contains("<b>Saved</b>"));
        // Uploading MsDrv again reports a driver save error but keeps a single entry; posting '0'
        // in deleteDrivers then empties the list.
        String twice = save(dn, 3, "addDrivers", "MsDrv", "deleteDrivers", "", "driverData", data);
        assertTrue(twice.contains(s("ErrorPrinterDriverSave")) && twice.contains("driversList.init('MsDrv%2C0'"), twice);
        assertTrue(save(dn, 3, "addDrivers", "", "deleteDrivers", "0", "driverData", "").contains("driversList.init(''"));
    }

    /** A small driver ZIP as the client sends it: base64 with '.' and ',' for '+' and '/', no padding. */
    static String zip() throws Exception
    {
        // Each round adds one space to the ZIP comment, which grows the archive by one byte, until
        // its size is a multiple of 3; at most three rounds are needed. Base64 of such a length
        // ends with no '=', so, for example, a 121-byte archive grows to 123 bytes and encodes to
        // exactly 164 characters.
        for (String comment = "";; comment += " ")
        {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b))
            {
                z.setComment(comment);
                z.putNextEntry(new ZipEntry("msdrv.inf"));
                z.write("[Version]\n".getBytes());
            }
            if (b.size() % 3 == 0)
                return Base64.getEncoder().encodeToString(b.toByteArray()).replace('+', '.').replace('/', ',');
        }
    }
}
