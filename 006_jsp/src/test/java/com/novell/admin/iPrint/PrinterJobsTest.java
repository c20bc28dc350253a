/*
 * Drives the iPrint web console as an administrator to create printers on a print manager and
 * driver store built just for this class, then checks each result in three ways: the HTML replies
 * of the console, IPP requests sent over HTTPS straight to each printer agent, and directory
 * attributes read through NDSNamespace. The @BeforeAll fixture builds the shared state every test
 * depends on: the store with one uploaded XP driver, the manager, a custom banner and a driver
 * profile, so index 0 on the driver, banner and profile pages selects those objects. Each test
 * creates printers with names and addresses of its own. The tests open a property page before
 * posting its form.
 */
package com.novell.admin.iPrint;

import static com.novell.admin.iPrint.ManagerAndDriverStoreJobsTest.createManager;
import static com.novell.admin.iPrint.ManagerAndDriverStoreJobsTest.createStore;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.nps.Strings;

/**
 * Creating and deleting printers, their property pages and the client settings of a container, over HTTP, on a
 * driver store and print manager of their own at 127.0.0.8 (the print server runs one manager per address).
 */
class PrinterJobsTest
{
    /**
     * Address of the store and manager; ipp also builds each printer's URI from it, so agents are
     * reached on the same address.
     */
    static final String HOST = "127.0.0.8";
    /**
     * Logged in once by the fixture and used by every helper and test that acts as administrator.
     */
    static ConsoleUser admin;

    @BeforeAll
    static void fixture() throws Exception
    {
        admin = ConsoleUser.login("admin.acme", "secret");
        // Both helpers return the console's reply; success is found by the resource text with its
        // placeholders removed by s.
        assertTrue(createStore(admin, "PjStore", "acme", HOST, "srv1.acme").contains(s("iPrintX.SuccessLoaded")));
        assertTrue(createManager(admin, "PjMgr", "acme", "PjStore.acme", HOST, true).contains(s("iPrintX.SuccessLoaded")));
        // a Windows XP driver, uploaded on the store's XP page (the page posts the bytes in its own base64 alphabet)
        page("PjStore.acme", 6);
        // The bytes are Base64-encoded and then '+' becomes '.' and '/' becomes ',' to match the
        // alphabet the page posts. deleteDrivers is empty so nothing is removed, and the reply
        // must list the new driver.
        assertTrue(save("PjStore.acme", 6, "deleteDrivers", "", "addDrivers", "PjLaser",
                "driverData", Base64.getEncoder().encodeToString("PK-Pj-driver".getBytes()).replace('+', '.').replace('/', ',')).contains("PjLaser"));
        // The banner task is reached through the Delegate action with the manager named in the
        // query, and is then posted.
        admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrintX.Create+Custom+Banner&ManagerName=PjMgr.acme");
        List<String> banner = new ArrayList<>(List.of("CustomBannerName", "PjBanner", "BannerPosition", "0"));
        // Twelve banner options: only option 1 is selected, and every option is given the same
        // font value.
        for (int i = 1; i <= 12; i++)
            banner.addAll(List.of("BannerOption" + i + "Select", i == 1 ? "1" : "0", "BannerOption" + i + "SelectFont", "20000000"));
        admin.task("iPrintX.Create Custom Banner", "createCustomBanner", banner.toArray(new String[0]));
        // The profile is created in two posts, its attributes first and then the setting, and the
        // second reply must name the profile.
        admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrintX.Create+Printer+Driver+Profile&ManagerName=PjMgr.acme&OSPlatform=10");
        admin.task("iPrintX.Create Printer Driver Profile", "setManagerAttributes", "DriverProfileName", "PjProf", "CreateOption", "CreateUseNew", "DriverSelect", "0");
        assertTrue(admin.task("iPrintX.Create Printer Driver Profile", "createDriverProfile", "driverSetting", "0A0B").contains("PjProf"));
    }

    static String s(String key)
    {
        // Strips each single-digit placeholder such as {0} and trims the ends, so '{0} loaded'
        // becomes 'loaded' and can be searched for whatever value the console filled in.
        return Strings.get("iPrintXResources", key).replaceAll("\\{\\d\\}", "").trim();
    }

    /** Creates the printer on PjMgr (LPR, or RAW on port 9101) and, on the next step, assigns the XP driver (index) or none. */
    static String createPrinter(String name, boolean lpr, String address, int xpDriver) throws Exception
    {
        admin.get("webacc?taskId=iPrintX.Create%20Printer");
        String page = admin.task("iPrintX.Create Printer", "doCreatePrinter", "CreatePrinterName", name, "CreatePrinterContext", "acme",
                "CreatePrinterManager", "PjMgr.acme", "CreatePrinterAddress", address, "CreatePrinterAddrType", "HOSTADDRESS=",
                "CreatePrinterLocation", "Hall", "CreatePrinterDescription", "", "GatewayType", lpr ? "GatewayTypeLPR" : "GatewayTypePort9100",
                "LPRPrinterName", "PASSTHROUGH", "PortNumber", "9101");
        // A failed first step returns its reply unchanged, so callers can search it for error
        // text, as the duplicate-name check does.
        if (!page.contains(s("iPrint.RequestSuccess")))
            return page;
        // Every platform except XP gets -1. A negative xpDriver leaves XP without a driver too,
        // which attr later reports as a null driver-client-file-name.
        return admin.task("iPrintX.Create Printer", "doSetDrivers", "driverXP", String.valueOf(xpDriver), "driverW2000", "-1",
                "driverNT4", "-1", "driverW95", "-1", "driverLinux", "-1");
    }

    /** Opens the object's property book (as the home page's link does) and shows page i. */
    static String page(String dn, int i) throws Exception
    {
        return admin.page(dn, i);
    }

    /** Posts page i's fields as its form does when saved (a page's own action buttons save too). */
    static String save(String dn, int i, String... fields) throws Exception
    {
        return admin.save(dn, i, fields);
    }

    /** The rows of a job list page: "id name owner status". */
    static List<String> jobs(String page)
    {
        List<String> rows = new ArrayList<>();
        // repeat(4) chains four lazy cell patterns after each checkbox named jobs, capturing each
        // cell's text without surrounding blanks; DOTALL lets a row span lines.
        Matcher m = Pattern.compile("name=\"jobs\" value" + ".*?smalltext\">\\s*([^<]*?)\\s*</TD>".repeat(4), Pattern.DOTALL).matcher(page);
        while (m.find())
            rows.add(m.group(1) + " " + m.group(2) + " " + m.group(3) + " " + m.group(4));
        return rows;
    }

    /** The printer agent's reply to an IPP operation (Print-Job 2 with a document, Get-Printer-Attributes 11) over HTTPS. */
    static byte[] ipp(String printer, int op, String jobName, String document) throws Exception
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        // Version 1.1 sits in the top two bytes and the operation in the low 16 bits, so op 2
        // gives 0x01010002; then request id 1 and the operation-attributes group tag 1.
        d.writeInt(0x01010000 | op);
        d.writeInt(1);
        d.write(1);
        String uri = "ipp://" + HOST + "/ipp/" + printer;
        // Each row is a tag letter, a name and a value; the letter maps to 0x40 + (letter - 'A'),
        // so G gives 0x47, H 0x48, E 0x45 and B 0x41. A row with a null value is skipped, which
        // drops job-name when no job name is passed.
        for (String[] a : new String[][] { { "G", "attributes-charset", "utf-8" }, { "H", "attributes-natural-language", "en" },
                { "E", "printer-uri", uri }, { "B", "job-name", jobName } })
            if (a[2] != null)
            {
                d.write(a[0].charAt(0) - 'A' + 0x40);
                // Lengths are two-byte big-endian, and writeBytes keeps only the low byte of each
                // char, so names and values must be single-byte text.
                d.writeShort(a[1].length());
                d.writeBytes(a[1]);
                d.writeShort(a[2].length());
                d.writeBytes(a[2]);
            }
        // End-of-attributes tag; the document's bytes follow it as the request's data.
        d.write(3);
        d.writeBytes(document);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) {}
            public void checkServerTrusted(X509Certificate[] c, String a) {}
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        } }, null);
        // The printer URI with its scheme changed to https is where the request is posted.
        HttpsURLConnection c = (HttpsURLConnection) new URL(uri.replace("ipp:", "https:")).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        c.setHostnameVerifier((h, x) -> true);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin.acme:secret".getBytes()));
        c.setRequestProperty("Content-Type", "application/ipp");
        c.setDoOutput(true);
        c.getOutputStream().write(b.toByteArray());
        // HttpURLConnection throws on an HTTP error status, so callers only see replies with a
        // success status and then read the IPP status from bytes 2 and 3.
        return c.getInputStream().readAllBytes();
    }

    /** The first value of an attribute in the printer's Get-Printer-Attributes reply (integers and booleans as numbers), or null. */
    static String attr(String printer, String name) throws Exception
    {
        // 0x0B is Get-Printer-Attributes; with a null job name the job-name row is left out and
        // the document is empty.
        byte[] r = ipp(printer, 0x0B, null, "");
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets into r.
        String s = new String(r, StandardCharsets.ISO_8859_1);
        // The key is a zero high byte, the name length as low byte, then the name, so it matches
        // the name-length field and works only for names under 256 chars. i points at that field,
        // so the value tag is at i - 1.
        int i = s.indexOf((char) 0 + "" + (char) name.length() + name);
        if (i < 0)
            return null;
        // at is the offset of the value's two-byte length, read big-endian into n.
        int at = i + 2 + name.length(), n = (r[at] & 0xFF) << 8 | r[at + 1] & 0xFF;
        // A 4-byte value with a tag below 0x30, or any 1-byte value, is read as an unsigned
        // big-endian number, so bytes 00 00 00 05 give "5". Any other value is returned as text.
        return n == 4 && r[i - 1] < 0x30 || n == 1 ? String.valueOf(new java.math.BigInteger(1, java.util.Arrays.copyOfRange(r, at + 2, at + 2 + n)))
                : s.substring(at + 2, at + 2 + n);
    }

    /** The values of a directory attribute, as text. */
    static String dir(String dn, String attr) throws Exception
    {
        NDSNamespace ns = NDSNamespace.system();
        // Reads the directory directly, not through the console, so a test can confirm what a save
        // wrote; the result is the list of values' toString.
        return Collections.list((Enumeration<?>) ns.getAttribute(ns.getObjectEntry(dn), attr).getValueComponents()).toString();
    }

    @Test
    void createPrinterWithLprAndRawGatewaysThenDrivers() throws Exception
    {
        // Index 0 is the only driver the fixture uploaded; the RAW printer gets none.
        assertTrue(createPrinter("PjLpr", true, "10.8.0.1", 0).contains("PjLpr.acme"));
        assertTrue(createPrinter("PjRaw", false, "10.8.0.2", -1).contains("PjRaw.acme"));
        // LPR adds the PASSTHROUGH queue name, while RAW appends the port to the host address.
        assertEquals("iprintgw PORT=LPR HOSTADDRESS=10.8.0.1 PRINTERNAME=PASSTHROUGH", attr("PjLpr", "gateway-command"));
        assertEquals("iprintgw PORT=RAW HOSTADDRESS=10.8.0.2:9101", attr("PjRaw", "gateway-command"));
        admin.get("webacc?taskId=iPrintX.Create%20Printer");
        // Posted without the driver step and without LPRPrinterName, to check that port 515 is
        // kept as typed for a RAW gateway.
        admin.task("iPrintX.Create Printer", "doCreatePrinter", "CreatePrinterName", "PjRaw515", "CreatePrinterContext", "acme",
                "CreatePrinterManager", "PjMgr.acme", "CreatePrinterAddress", "10.8.0.12", "CreatePrinterAddrType", "HOSTADDRESS=",
                "CreatePrinterLocation", "", "CreatePrinterDescription", "", "GatewayType", "GatewayTypePort9100", "PortNumber", "515");
        assertEquals("iprintgw PORT=RAW HOSTADDRESS=10.8.0.12:515", attr("PjRaw515", "gateway-command"));
        assertEquals("PjLaser", attr("PjLpr", "driver-client-file-name"));
        assertNull(attr("PjRaw", "driver-client-file-name"));
        assertEquals("[PjMgr.acme]", dir("PjLpr.acme", "iPrintPrinterManager"));
        // Same name with a new address: the first step fails, and createPrinter returns that page
        // unchanged.
        assertTrue(createPrinter("PjLpr", true, "10.8.0.3", 0).contains(s("iPrint.ObjectAlreadyExists")));
    }

    @Test
    void deletePrinters() throws Exception
    {
        createPrinter("PjDel1", false, "10.8.0.4", -1);
        createPrinter("PjDel2", true, "10.8.0.5", -1);
        admin.get("webacc?taskId=iPrintX.Delete%20iPrint%20Object");
        // Both names go in one field, joined by '+'.
        assertTrue(admin.task("iPrintX.Delete iPrint Object", "doDeleteObject", "DeleteObjectName", "PjDel1.acme+PjDel2.acme").contains("PjDel2.acme"));
        for (String p : List.of("PjDel1", "PjDel2"))
        {
            // Each directory object is gone, so looking it up throws.
            assertThrows(Exception.class, () -> NDSNamespace.system().getObjectEntry(p + ".acme"));
            byte[] r = ipp(p, 0x0B, null, "");
            assertEquals(0x0406, r[2] << 8 | r[3]); // the agent is gone from the manager too
        }
        // A name that is already deleted is refused with the invalid-object message.
        assertTrue(admin.task("iPrintX.Delete iPrint Object", "doDeleteObject", "DeleteObjectName", "PjDel1.acme").contains(s("DeleteObject.InvalidiPrintObject")));
    }

    @Test
    void jobsListPauseResumePromoteCancelThenRetained() throws Exception
    {
        createPrinter("PjJobs", false, "10.8.0.6", -1);
        for (String n : List.of("Pja", "Pjb", "Pjc"))
        {
            // Print-Job with a short text document; a zero IPP status in bytes 2 and 3 means the
            // job was accepted.
            byte[] r = ipp("PjJobs", 2, n, "Hello from Pj\n");
            assertEquals(0, r[2] << 8 | r[3]);
        }
        String dn = "PjJobs.acme", held = s("JobState.PendingHeld"), pending = s("JobState.Pending");
        assertEquals(3, jobs(page(dn, 9)).size());
        // The jobs field is repeated to pause jobs 1 and 2 in one post; job 3 stays pending, and
        // the reply lists the jobs after the action.
        assertEquals(List.of("1 Pja admin.acme " + held, "2 Pjb admin.acme " + held, "3 Pjc admin.acme " + pending),
                jobs(save(dn, 9, "jobAction", "pause", "jobs", "1", "jobs", "2")));
        // Promote moves job 3 to the top of the list.
        assertEquals("3 Pjc admin.acme " + pending, jobs(save(dn, 9, "jobAction", "promote", "jobs", "3")).get(0));
        // After resume, job 1 is pending again and second, behind the promoted job 3.
        assertEquals("1 Pja admin.acme " + pending, jobs(save(dn, 9, "jobAction", "resume", "jobs", "1")).get(1));
        assertEquals(List.of("3 Pjc admin.acme " + pending, "1 Pja admin.acme " + pending), jobs(save(dn, 9, "jobAction", "delete", "jobs", "2")));
        assertTrue(save(dn, 9, "jobAction", "pause", "jobs", "9").contains(s("ErrorJobListSave"))); // no such job
        // Page 10 lists retained jobs: the deleted job shows there as canceled, keeping its id.
        assertEquals(List.of("2 Pjb admin.acme " + s("JobState.Canceled")), jobs(page(dn, 10)));
        assertEquals(List.of(), jobs(save(dn, 10, "jobAction", "delete", "jobs", "2")));
    }

    @Test
    void printerControlActionsAndThePluginThatShowsThePage() throws Exception
    {
        createPrinter("PjCtl", false, "10.8.0.7", -1);
        String dn = "PjCtl.acme";
        page(dn, 1);
        // One post per action: output and input are paused, then the printer is shut down.
        for (String a : List.of("pauseOutput", "pauseInput", "shutdown"))
            save(dn, 1, "pcAction", a);
        // printer-state is an IPP enum read as a number: 5 is stopped and 3 is idle;
        // printer-is-accepting-jobs is a boolean, read as 0 or 1.
        assertEquals("5", attr("PjCtl", "printer-state"));
        assertEquals("0", attr("PjCtl", "printer-is-accepting-jobs"));
        // A save with no action shows the shut-down notice.
        assertTrue(save(dn, 1).contains(s("PrinterControl.ShutDown")));
        // The reverse order of the shutdown sequence: startup, then input, then output.
        for (String a : List.of("startup", "resumeInput", "resumeOutput"))
            save(dn, 1, "pcAction", a);
        assertEquals("3", attr("PjCtl", "printer-state"));
        assertEquals("1", attr("PjCtl", "printer-is-accepting-jobs"));
        String tab = ">" + Strings.get("iPrintXResources", "PageDisplayName.PrinterControl") + "<";
        String id = page(dn, 0);
        assertTrue(id.contains(tab) && id.contains("%2CNovell'")); // the standard plug-in is offered under the id the page expects
        // The description is blanked and the location kept; what changes the next check is the
        // selected control plug-in.
        save(dn, 0, "description", "", "location", "Hall", "selectedPrinterControl", "Other");
        assertFalse(page(dn, 0).contains(tab)); // another vendor's control plug-in: the page hides
    }

    @Test
    void printerPages() throws Exception
    {
        createPrinter("PjPages", true, "10.8.0.8", -1);
        String dn = "PjPages.acme";
        // Each row is a page number followed by name and value pairs; page 0 is saved twice, so
        // the later description is the one checked.
        Object[][] pages = { { 0, "description", "Colour laser", "location", "Hall", "selectedPrinterControl", "Novell" },
                { 6, "driver", "0", "profile", "0" }, { 8, "banner", "0" }, { 11, "secure", "on" }, { 12, "directPrintEnabled", "on" },
                { 13, "enableLPRBox", "on", "filteredBox", "on", "addrRanges", "10.0.0.1 : 10.0.0.9" }, { 14, "auditingEnabled", "on" },
                { 15, "loadString", "iprintgw PORT=LPR HOSTADDRESS=10.8.0.9" }, { 0, "description", "Mono laser", "location", "Hall", "selectedPrinterControl", "Novell" } };
        for (Object[] p : pages)
        {
            page(dn, (Integer) p[0]);
            String[] fields = new String[p.length - 1];
            // The elements are Strings, so copying from Object[] into String[] succeeds; a
            // non-String element would make arraycopy throw.
            System.arraycopy(p, 1, fields, 0, fields.length);
            assertFalse(save(dn, (Integer) p[0], fields).contains("class=\"pagemessage\"><b>Error"));
        }
        // Index 0 on the driver, profile and banner pages resolves to the fixture's objects, and
        // checked boxes read back as 1.
        String[][] expected = { { "printer-info", "Mono laser" }, { "driver-client-file-name", "PjLaser" }, { "profile-name", "PjProf" },
                { "banner-name", "PjBanner" }, { "security-enabled", "1" }, { "direct-print-enabled", "1" }, { "lpr-enabled", "1" },
                { "lpr-data-filter", "3" }, { "lpr-access-filter", "10.0.0.1////////10.0.0.9" }, { "printer-audit-flag", "1" },
                { "gateway-command", "iprintgw PORT=LPR HOSTADDRESS=10.8.0.9" } };
        for (String[] e : expected)
            assertEquals(e[1], attr("PjPages", e[0]), e[0]);
        // The description is also written to the directory object.
        assertEquals("[Mono laser]", dir(dn, "Description"));
        assertTrue(page(dn, 11).contains("ipps://" + HOST + "/ipp/PjPages"));
        String lpr = page(dn, 13);
        // The LPR page shows the range as posted and the agent's host.
        assertTrue(lpr.contains("value=\"10.0.0.1 : 10.0.0.9\"") && lpr.contains(">" + HOST + "<"));
        page(dn, 6);
        // A non-numeric driver index is refused with the driver save error.
        assertTrue(save(dn, 6, "driver", "x", "profile", "0").contains(s("ErrorPrinterDriverSave")));
    }

    @Test
    void accessControlMakesAUserAnOperator() throws Exception
    {
        createPrinter("PjAcl", true, "10.8.0.10", -1);
        // Before the save, the operators list holds only the administrator.
        assertTrue(page("PjAcl.acme", 2).contains("operatorsList.init('admin.acme')"));
        save("PjAcl.acme", 2, "users", "acme,admin.acme", "operators", "admin.acme,jdoe.sales.acme", "managers", "admin.acme");
        // The new operator appears as an ACL value for the printer-operator role with the value 8.
        assertTrue(dir("PjAcl.acme", "ACL").contains("[iPrintPrinterOperatorRole, jdoe.sales.acme, 8]"));
        assertTrue(page("PjAcl.acme", 2).contains("operatorsList.init('admin.acme,jdoe.sales.acme')"));
        // Logged in, that user is refused page 2 with the access-control requirement message.
        assertTrue(ConsoleUser.login("jdoe.sales.acme", "jdoe").page("PjAcl.acme", 2).contains(s("iPrintX.ManagerAccessControlReq")));
    }

    @Test
    void clientPrinterConfigurationAndAdvancedSettingsOfAContainer() throws Exception
    {
        createPrinter("PjIcm", false, "10.8.0.11", -1);
        page("sales.acme", 0);
        // The printer is installed and made default, with nothing removed.
        save("sales.acme", 0, "install", "PjIcm.acme", "remove", "", "defaultPrinter", "PjIcm.acme", "replaceAllCB", "on");
        page("sales.acme", 1);
        save("sales.acme", 1, "proxyCB", "on", "proxyURL", "http://proxy.acme:3128", "trayCB", "on");
        page("sales.acme", 2);
        save("sales.acme", 2, "stopTreeWalkCB", "on");
        // The container's directory attributes hold the printer list and the proxy URI as saved.
        assertTrue(dir("sales.acme", "iPrintiCMPrinterList").contains("PjIcm.acme"));
        assertEquals("[http://proxy.acme:3128]", dir("sales.acme", "iPrintiCMClientProxyURI"));
        assertTrue(page("sales.acme", 0).contains("installList.init('PjIcm.acme')"));
        assertTrue(page("sales.acme", 2).contains("name=\"stopTreeWalkCB\" checked"));
        ConsoleUser jdoe = ConsoleUser.login("jdoe.sales.acme", "jdoe");
        jdoe.page("sales.acme", 2);
        // A user of the container that the administrator didn't grant rights to gets -672 in the
        // reply, and the setting stays as the administrator saved it.
        assertTrue(jdoe.save("sales.acme", 2).contains("-672"));
        assertTrue(page("sales.acme", 2).contains("name=\"stopTreeWalkCB\" checked"));
    }
}
