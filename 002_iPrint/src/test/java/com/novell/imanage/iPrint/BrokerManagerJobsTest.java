/*
 * Drives the console's broker and Print Service Manager tasks over HTTP as one logged-in admin,
 * then checks the returned pages and the directory or agent attributes they wrote. Task helpers
 * launch a task with a delegate request before posting its step. Property-page helpers open the
 * book page before saving it, so each post acts on the state the preceding request set up. Other
 * test classes reuse the static helpers after calling login. Nothing here deletes the objects it
 * creates, so each test uses names no other test uses.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.directory.Attribute;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.novell.admin.iPrint.ConsoleUser;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.nps.Strings;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.eMFrameStartup;
import com.novell.service.session.Session;

/** Brokers (create; control, identification, banners, drivers per OS) and Print Service Managers (create; control, identification) over HTTP. */
class BrokerManagerJobsTest
{
    /**
     * Set once by login and then shared by this class and by every class that imports its helpers.
     */
    static ConsoleUser admin;

    @BeforeAll
    static void login() throws Exception
    {
        // The null check lets other classes' fixtures call login again without opening a second
        // session.
        if (admin == null)
            admin = ConsoleUser.login("admin.acme", "secret");
    }

    /** A string of the module's table with its arguments. */
    static String s(String key, String... args)
    {
        // Expected messages come from the same resource table the module uses instead of being
        // written out here; args fill the key's placeholders.
        return Strings.format(Strings.get("iPrintResources", key), args);
    }

    /** Starts a task as the home page does, then posts one step; the result page is GenMsg. */
    static String run(String taskId, String state, String... form) throws Exception
    {
        // The delegate launch sets up the task on the server before its step is posted. The id is
        // URL-encoded because task ids contain spaces.
        admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=" + URLEncoder.encode(taskId, StandardCharsets.UTF_8));
        return step(taskId, state, "iPrint.GenMsg", form);
    }

    static String step(String taskId, String state, String merge, String... form) throws Exception
    {
        // The fourth argument is always iPrint.GenMsg, whatever merge page the caller names.
        return admin.step(taskId, state, merge, "iPrint.GenMsg", form);
    }

    /** Opens the object's property book afresh and shows page i. */
    static String page(String dn, int i) throws Exception
    {
        return admin.page(dn, i);
    }

    /** Opens page i and posts its fields as its form does (saving the book). */
    static String save(String dn, int i, String... fields) throws Exception
    {
        // Opening the page first loads the book, so the save posts against that page's current
        // state.
        admin.page(dn, i);
        return admin.save(dn, i, fields);
    }

    /** The first value of a directory attribute, read from the directory; null when absent. */
    static String dir(String dn, String attr) throws Exception
    {
        NDSNamespace ns = NDSNamespace.system();
        ObjectAttribute a = ns.getAttribute(ns.getObjectEntry(dn), attr);
        // Only the first value component is read; any further values of a multi-valued attribute
        // are ignored.
        return a == null ? null : a.getValueComponents().nextElement().toString();
    }

    static String createBroker(String name, String context, boolean rms) throws Exception
    {
        // RmsVolume is sent even when rms is false and EnableRms is blank. The createBroker test
        // then expects Resource Mgmt Service Enabled to read "false".
        return run("iPrint.Create Broker", "doCreateBroker", "CreateBrokerName", name, "CreateBrokerContext", context,
                "EnableSrs", "on", "EnableRms", rms ? "on" : "", "RmsVolume", "srv1_SYS.acme");
    }

    static String createManager(String name, String volume) throws Exception
    {
        return run("iPrint.Create Print Service Manager", "doCreateManager", "CreateManagerName", name,
                "CreateManagerContext", "acme", "CreateManagerVolume", volume);
    }

    static String createRunningManager(String name) throws Exception
    {
        String page = createManager(name, "srv1_SYS.acme");
        // Page 0 of a manager's book is its control page; posting mcAction=startup starts the
        // manager that the printer tests later create printers under.
        save(name + ".acme", 0, "mcAction", "startup");
        return page;
    }

    /** The library over the native stand-in, logged in as the console's users are. */
    static NDPSObjectFactory ndps() throws Exception
    {
        // Every call logs in afresh with the tree name and casts the login result to Session for
        // the factory.
        return new NDPSObjectFactory((Session) new eMFrameStartup().login("admin.acme", "secret", "ACME-TREE", null));
    }

    /** An attribute of a printer's agent, read from the native stand-in. */
    static Object agent(String printerDn, Oid attr) throws Exception
    {
        // The agent is addressed as tree/dn and only the requested attribute is fetched.
        // Attribute.get() returns its first value, and a missing attribute gives null.
        Attribute a = ndps().createPrinterAgent("ACME-TREE/" + printerDn).getAttributeSet(new Oid[] { attr }).get(attr.getString());
        return a == null ? null : a.get();
    }

    /** A driver archive (zip with one .inf) in the form's base64: '.' and ',' for 62 and 63, '_' padding. */
    static String driverArchive(String model) throws Exception
    {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip))
        {
            z.putNextEntry(new ZipEntry("BmLJ/bmlj.inf"));
            // The .inf maps the manufacturer section to the model string. The drivers page is
            // later expected to list that model with "bmlj" beside it.
            z.write(("[Manufacturer]\r\n\"Bm Maker\"=Bm\r\n[Bm]\r\n\"" + model + "\"=BmLJ.GPD\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        // For example, the bytes 0xFB 0xFF are "+/8=" in standard base64 and are posted as ".,8_".
        return Base64.getEncoder().encodeToString(zip.toByteArray()).replace('+', '.').replace('/', ',').replace('=', '_');
    }

    /** A running broker with a resource service (each manager's primary one when it is the first). */
    static void runningBroker(String name) throws Exception
    {
        createBroker(name, "acme", true);
        // srsEnabled and rmsEnabled are posted with the startup action because a box left out of
        // the post turns that service off, as brokerControlAndIdentification shows.
        save(name + ".acme", 0, "srsEnabled", "on", "rmsEnabled", "on", "bcAction", "startup");
    }

    @Test
    void createBroker() throws Exception
    {
        // The created object's DN is the name followed by the context.
        assertTrue(createBroker("BmBrk1", "acme", true).contains(s("CreateBroker.WasCreated", "BmBrk1.acme")));
        assertEquals("true", dir("BmBrk1.acme", "Resource Mgmt Service Enabled"));
        assertEquals("srv1_SYS.acme", dir("BmBrk1.acme", "Resource Mgr Database Volume"));
        // A leading backslash on the context is dropped from the DN, so "\\sales.acme" gives
        // BmBrk2.sales.acme.
        assertTrue(createBroker("BmBrk2", "\\sales.acme", false).contains(s("CreateBroker.WasCreated", "BmBrk2.sales.acme")));
        assertEquals("false", dir("BmBrk2.sales.acme", "Resource Mgmt Service Enabled"));
        // A second create with the same name is rejected with ObjectAlreadyExists.
        assertTrue(createBroker("BmBrk1", "acme", true).contains(s("iPrint.ObjectAlreadyExists")));
    }

    @Test
    void brokerControlAndIdentification() throws Exception
    {
        createBroker("BmBrk3", "acme", true);
        assertTrue(save("BmBrk3.acme", 0, "srsEnabled", "on", "rmsEnabled", "on", "bcAction", "startup").contains(s("Label.Active")));
        // Only ensEnabled is posted here. That turns notification on and resource management off,
        // because the boxes left out read as unchecked.
        save("BmBrk3.acme", 0, "ensEnabled", "on", "bcAction", "");
        assertEquals("true", dir("BmBrk3.acme", "Notification Service Enabled"));
        assertEquals("false", dir("BmBrk3.acme", "Resource Mgmt Service Enabled"));
        assertTrue(save("BmBrk3.acme", 0, "ensEnabled", "on", "bcAction", "shutdown").contains(s("Label.Inactive")));
        assertEquals("0", dir("BmBrk3.acme", "Status"));
        // Page 1 is identification. The sap field becomes the Registry Advertising Name checked
        // below.
        save("BmBrk3.acme", 1, "description", "Resources", "location", "Room 2", "sap", "BmBRK3");
        // page() reopens the book, so the location is read back from storage and not from the page
        // just posted.
        assertTrue(page("BmBrk3.acme", 1).contains("value=\"Room 2\""));
        assertEquals("BmBRK3", dir("BmBrk3.acme", "Registry Advertising Name"));
    }

    @Test
    void brokerBannersAndDrivers() throws Exception
    {
        runningBroker("BmBrk4");
        File banner = Files.writeString(Files.createTempDirectory("Bm").resolve("BmBanner.txt"), "BANNER").toFile();
        // A banner file from the temporary folder is uploaded and then removed from disk. The page
        // lists each banner followed by <BR>.
        assertTrue(save("BmBrk4.acme", 3, "addBanners", banner.getPath(), "deleteBanners", "").contains("BmBanner.txt<BR>"));
        assertFalse(banner.exists());
        // a file named from outside the temporary folder is added and left in place
        File kept = Files.writeString(new File("target", "BmKept.txt").toPath(), "BANNER").toFile();
        assertTrue(save("BmBrk4.acme", 3, "addBanners", kept.getAbsolutePath(), "deleteBanners", "").contains("BmKept.txt<BR>"));
        assertTrue(kept.exists());
        // deleteBanners takes the banner's file name, not its path.
        assertFalse(save("BmBrk4.acme", 3, "addBanners", "", "deleteBanners", "BmBanner.txt").contains("BmBanner.txt<BR>"));

        // Page 6 adds drivers: addDrivers names the archive and driverData carries its
        // form-encoded bytes.
        String page = save("BmBrk4.acme", 6, "addDrivers", "bmlj.zip", "driverData", driverArchive("Bm LaserJet"), "deleteDrivers", "");
        assertTrue(page.contains("<TD>Bm LaserJet</TD><TD>bmlj</TD>"), page);
        assertFalse(save("BmBrk4.acme", 6, "addDrivers", "", "deleteDrivers", "Bm LaserJet").contains("Bm LaserJet"));
        // Four base64 characters give only three bytes, too few for a zip archive, so the save
        // reports ErrorResourceDriversSave.
        assertTrue(save("BmBrk4.acme", 6, "addDrivers", "x.zip", "driverData", "QUJD", "deleteDrivers", "").contains(s("ErrorResourceDriversSave")));
    }

    @Test
    void createManager() throws Exception
    {
        // The success message names the manager and the server that owns the volume, so
        // srv1_SYS.acme gives srv1.acme.
        assertTrue(createManager("BmMgr1", "srv1_SYS.acme").contains(s("CreateManager.SuccessForManager", "BmMgr1.acme", "srv1.acme")));
        assertEquals("srv1_SYS.acme", dir("BmMgr1.acme", "Database Volume Name"));
        assertTrue(createManager("BmMgr1", "srv1_SYS.acme").contains(s("iPrint.ObjectAlreadyExists")));
        // The two failures differ. srv2_SYS.acme yields MustSelect with the NetwareVolume label,
        // while a volume that does not exist yields NDPSInvalidVol.
        assertTrue(createManager("BmMgr2", "srv2_SYS.acme").contains(s("iPrint.MustSelect", s("iPrint.NetwareVolume"))));
        assertTrue(createManager("BmMgr2", "nosuch.acme").contains(s("NDPSInvalidVol")));
    }

    @Test
    void managerControlAndIdentification() throws Exception
    {
        createManager("BmMgr3", "srv1_SYS.acme");
        // After each action the control page shows the manager's state as ": Active<BR>" or ":
        // Down<BR>".
        assertTrue(save("BmMgr3.acme", 0, "mcAction", "startup").contains(": Active<BR>"));
        assertTrue(save("BmMgr3.acme", 0, "mcAction", "shutdown").contains(": Down<BR>"));
        save("BmMgr3.acme", 1, "description", "Third", "location", "Hall 3");
        assertTrue(page("BmMgr3.acme", 1).contains("value=\"Hall 3\""));
        // The description is checked in the directory, and the location on the reopened page.
        assertEquals("Third", dir("BmMgr3.acme", "Description"));
    }
}
