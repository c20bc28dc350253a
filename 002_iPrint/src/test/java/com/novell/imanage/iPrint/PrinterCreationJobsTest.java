/*
 * Covers the console's printer creation paths over HTTP: Create Printer handing off to a gateway
 * task and then to driver selection, the manager-level create task, and the public access printer
 * picker. Session, request and lookup helpers are shared with BrokerManagerJobsTest. The fixture
 * starts broker BmPBrk and manager BmPMgr once and uploads a driver archive to the manager's
 * resource service. Each create is then checked through the stored agent load string, driver and
 * directory attributes.
 */
package com.novell.imanage.iPrint;

import static com.novell.imanage.iPrint.BrokerManagerJobsTest.admin;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.agent;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.dir;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.s;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.step;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.directory.Attribute;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.novell.service.ndps.Oid;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourcePrinterId;

/** Creating a printer with its gateway (LPR/RAW or IPP) and drivers, creating one on a manager, and picking public access printers. */
class PrinterCreationJobsTest
{
    /**
     * Name and value pairs for the five driver selects, each "-1". Index 5 holds the driverW2000
     * value. The shared array itself is never written: createPrinter clones it and managerPrinter
     * copies it.
     */
    static final String[] NO_DRIVERS = { "driverW95", "-1", "driverNT4", "-1", "driverW2000", "-1", "driverXP", "-1", "driverLinux", "-1" };

    @BeforeAll
    static void fixture() throws Exception
    {
        BrokerManagerJobsTest.login();
        BrokerManagerJobsTest.runningBroker("BmPBrk");
        BrokerManagerJobsTest.createRunningManager("BmPMgr");
        // the manager's primary resource service gets a Windows 2000 driver
        Attribute rms = BrokerManagerJobsTest.ndps().createNDPSManager("ACME-TREE/BmPMgr.acme")
                .getAttributeSet(Oid.NDPS_OC_MANAGER, null, new Oid[] { Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC })
                .get(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString());
        // save gets the resource service's name without its first character, the number 6, and
        // fields that add one archive named bmlj.zip and delete none.
        BrokerManagerJobsTest.save(((QualifiedName) rms.get()).getName().substring(1), 6, "addDrivers", "bmlj.zip",
                "driverData", BrokerManagerJobsTest.driverArchive("Bm Printer Driver"), "deleteDrivers", "");
    }

    static String option(String page, String select, String text)
    {
        // Returns the value of the option whose visible text is exactly text inside the named
        // select, or "-1", the same value NO_DRIVERS uses. '.' does not cross line breaks, so the
        // select's name and the option must share one line, and the lazy .*? takes the first
        // matching option after the name.
        Matcher m = Pattern.compile("name=\"" + select + "\">.*?<OPTION value=\"(\\d+)\">" + Pattern.quote(text) + "<").matcher(page);
        return m.find() ? m.group(1) : "-1";
    }

    /** Create Printer: the form, the gateway task as its secondary, then the driver selection (Windows 2000: the named driver). */
    static String createPrinter(String name, String gateway, String driver, String... gatewayFields) throws Exception
    {
        // The launch response is not checked; it only opens the task the next step posts to.
        admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrint.Create%20Printer");
        String page = step("iPrint.Create Printer", "doCreatePrinter", "iPrint.CreatePrinterGateway", "CreatePrinterName", name,
                "CreatePrinterContext", "acme", "CreatePrinterManager", "BmPMgr.acme", "selectedGatewayTaskId", gateway);
        // Without a delegate to the gateway task, the first step was refused (a duplicate name
        // gives ObjectAlreadyExists), and that page is returned as is with no gateway or driver
        // steps.
        if (!page.contains("name=\"delegate\" value=\"" + gateway + "\""))
            return page;
        // The gateway task must be launched with Create Printer as its launcher, and its page must
        // lead on to SelectDrivers.
        assertTrue(admin.post("webacc", "NPService", "fw.LaunchService", "NPAction", "Delegate", "delegate", gateway,
                "launcher", "iPrint.Create Printer").contains("value=\"iPrint.SelectDrivers\""));
        page = step(gateway, "ConfigureGateway", "iPrint.SelectDrivers", gatewayFields);
        String[] drivers = NO_DRIVERS.clone();
        // Only the driverW2000 select gets a real value; a driver name not offered leaves it at
        // -1.
        drivers[5] = option(page, "driverW2000", driver);
        return step("iPrint.Create Printer", "doSetDrivers", "iPrint.GenMsg", drivers);
    }

    @Test
    void createPrinterWithGatewayAndDrivers() throws Exception
    {
        // On the Port9100 gateway type a port other than 9100 gives PORT=RAW, with the port
        // appended to the host name.
        assertTrue(createPrinter("BmP1", "iPrint.gatecfg.novellLPR", "Bm Printer Driver", "CreatePrinterDNSName", "lp1.acme.test",
                "GatewayType", "GatewayTypePort9100", "PortNumber", "515").contains(s("CreatePrinter.WasCreated", "BmP1.acme")));
        assertEquals("NDPSGW PORT=RAW HOSTNAME=lp1.acme.test:515", agent("BmP1.acme", Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS));
        assertEquals("Bm Printer Driver", ((ResourcePrinterId) agent("BmP1.acme", Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID)).getKeyName());
        // The new printer's directory object records its manager under PSM Name.
        assertEquals("BmPMgr.acme", dir("BmP1.acme", "PSM Name"));

        // The IPP gateway takes only a URL; the empty driver name leaves every select at -1.
        assertTrue(createPrinter("BmP2", "iPrint.gatecfg.novellIPP", "", "CreatePrinterURL", "ipp://10.1.2.4/ipp/lp")
                .contains(s("CreatePrinter.WasCreated", "BmP2.acme")));
        assertEquals("NDPSGW IPP URL=ipp://10.1.2.4/ipp/lp", agent("BmP2.acme", Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS));

        // A duplicate name stops at the first step, so no gateway fields are passed.
        assertTrue(createPrinter("BmP1", "iPrint.gatecfg.novellLPR", "").contains(s("iPrint.ObjectAlreadyExists")));
    }

    /** Create printer on a manager: launched from the manager's printers page with the manager's name. */
    static String managerPrinter(String manager, String name, String context, String... fields) throws Exception
    {
        // Page 4 of the manager's book carries the Manager Create Printer link. Its href is
        // HTML-escaped, hence the &amp; to & before following it.
        String list = BrokerManagerJobsTest.page(manager, 4);
        Matcher link = Pattern.compile("href=\"(webacc\\?[^\"]*delegate=iPrint.Manager%20Create%20Printer[^\"]*)\"").matcher(list);
        assertTrue(link.find(), list);
        admin.get(link.group(1).replace("&amp;", "&"));
        // Layout: name and context take 4 entries, NO_DRIVERS the next 10, and the caller's fields
        // start at index 14. Two extra pairs give 18 entries.
        String[] all = new String[fields.length + 14];
        System.arraycopy(new String[] { "CreatePrinterName", name, "CreatePrinterContext", context }, 0, all, 0, 4);
        System.arraycopy(NO_DRIVERS, 0, all, 4, 10);
        System.arraycopy(fields, 0, all, 14, fields.length);
        return step("iPrint.Manager Create Printer", "doCreatePrinter", "iPrint.GenMsg", all);
    }

    @Test
    void createPrinterOnManager() throws Exception
    {
        // The LPR gateway type builds PORT=LPR, with the address under the chosen address type and
        // LPRPrinterName as PRINTERNAME.
        assertTrue(managerPrinter("BmPMgr.acme", "BmP3", "acme", "CreatePrinterAddrType", "HOSTADDRESS=", "CreatePrinterAddress", "10.0.0.3",
                "GatewayType", "GatewayTypeLPR", "LPRPrinterName", "q3", "CreatePrinterLocation", "Hall 3").contains(s("CreatePrinter.WasCreated", "BmP3.acme")));
        assertEquals("NDPSGW PORT=LPR HOSTADDRESS=10.0.0.3 PRINTERNAME=q3", agent("BmP3.acme", Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS));
        // CreatePrinterLocation is stored in the directory's L attribute.
        assertEquals("Hall 3", dir("BmP3.acme", "L"));
        // A context with a leading backslash still resolves, placing BmP4 under sales.acme. Port
        // 9100 is not appended to the host name.
        assertTrue(managerPrinter("BmPMgr.acme", "BmP4", "\\sales.acme", "CreatePrinterAddrType", "HOSTNAME=", "CreatePrinterAddress", "lp4.acme.test",
                "GatewayType", "GatewayTypePort9100", "PortNumber", "9100").contains(s("CreatePrinter.WasCreated", "BmP4.sales.acme")));
        assertEquals("NDPSGW PORT=RAW HOSTNAME=lp4.acme.test", agent("BmP4.sales.acme", Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS));
        assertTrue(managerPrinter("BmPMgr.acme", "BmP5", "nosuch.acme", "GatewayType", "GatewayTypeLPR").contains(s("iPrint.ContainerNotFound")));
        // The unknown container is echoed HTML-escaped, so R&D shows with &amp;.
        assertTrue(managerPrinter("BmPMgr.acme", "BmP5", "R&D.acme", "GatewayType", "GatewayTypeLPR").contains(s("iPrint.ContainerNotFound") + " R&amp;D.acme"));
    }

    @Test
    void publicAccessPrinters() throws Exception
    {
        // BmPub is an agent only, with no directory printer object, while BmP6 is created with
        // one; the picker lists BmPub and not BmP6.
        BrokerManagerJobsTest.ndps().createNDPSManager("ACME-TREE/BmPMgr.acme").addPrinterAgent("BmPub");
        managerPrinter("BmPMgr.acme", "BmP6", "acme", "GatewayType", "GatewayTypeLPR");
        // PAPS.MultiSelect=true turns the list into a multiple select.
        String page = admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrint.PAPS&PAPS.MultiSelect=true");
        assertTrue(page.contains("<OPTION value=\"BmPub\">"), page);
        assertTrue(page.contains(" multiple>"));
        assertFalse(page.contains("\"BmP6\""));
    }

    @Test
    void seededPublicAccessPrinters() throws Exception
    {
        // the native stand-in's seed (native-seed.txt) holds two public access printers made at the server
        String page = admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrint.PAPS");
        assertTrue(page.contains("<OPTION value=\"LobbyLaser\">") && page.contains("<OPTION value=\"FrontDeskColor\">"), page);
    }
}
