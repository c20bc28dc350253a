/*
 * Covers the printer pages of a manager's property book and the Delete NDPS Object task. They are
 * driven through BrokerManagerJobsTest's helpers, and agent state is checked through the library
 * and object presence through the directory. The fixture logs in, starts four managers and creates
 * three LPR printers under the first. Other tests create their own printers under other managers,
 * so tests do not share printers.
 */
package com.novell.imanage.iPrint;

import static com.novell.imanage.iPrint.BrokerManagerJobsTest.agent;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.page;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.run;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.s;
import static com.novell.imanage.iPrint.BrokerManagerJobsTest.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.service.ndps.Oid;

/** A manager's printers (control; delete, move), printer redirection (set, delete), their services, and deleting objects. */
class ManagerPrinterJobsTest
{
    @BeforeAll
    static void fixture() throws Exception
    {
        BrokerManagerJobsTest.login();
        for (String m : new String[] { "BmMMgr1", "BmMMgr2", "BmMMgr3", "BmMMgr4" })
            BrokerManagerJobsTest.createRunningManager(m);
        for (String p : new String[] { "BmMA", "BmMB", "BmMC" })
            printer("BmMMgr1", p);
    }

    static void printer(String manager, String name) throws Exception
    {
        // Every printer gets an LPR gateway at the same host address. The assertion stops the
        // fixture or test as soon as a creation fails.
        assertTrue(PrinterCreationJobsTest.managerPrinter(manager + ".acme", name, "acme", "CreatePrinterAddrType", "HOSTADDRESS=",
                "CreatePrinterAddress", "10.0.12.1", "GatewayType", "GatewayTypeLPR").contains(s("CreatePrinter.WasCreated", name + ".acme")));
    }

    static boolean exists(String dn) throws Exception
    {
        try
        {
            // Any SPIException from reading CN is taken to mean the entry is absent.
            BrokerManagerJobsTest.dir(dn, "CN");
            return true;
        }
        catch (SPIException e)
        {
            return false;
        }
    }

    @Test
    void controlAndServices() throws Exception
    {
        // On page 3, agents holds the printer's row index: 0 is BmMA and 1 is BmMB, in creation
        // order.
        save("BmMMgr1.acme", 3, "paAction", "pauseOutput", "agents", "0");
        assertEquals(0, ((Oid) agent("BmMA.acme", Oid.NDPS_ATT_PRINTER_STATE)).compareTo(Oid.ID_VAL_PSTATE_PAUSED));
        assertTrue(save("BmMMgr1.acme", 3, "paAction", "shutdown", "agents", "1").contains("Shutdown"));
        // Pausing input on a shut-down printer is refused with ErrorPANotStartedMsg; the startup
        // that follows brings it back to idle.
        assertTrue(save("BmMMgr1.acme", 3, "paAction", "pauseInput", "agents", "1").contains(s("ErrorPANotStartedMsg")));
        save("BmMMgr1.acme", 3, "paAction", "startup", "agents", "1");
        assertEquals(0, ((Oid) agent("BmMB.acme", Oid.NDPS_ATT_PRINTER_STATE)).compareTo(Oid.ID_VAL_PSTATE_IDLE));

        // On page 5, auditing names row 0 and lprPrinter names row 1. BmMA is expected to get
        // auditing and BmMB LPR, while IPP, not posted for BmMB, reads 0.
        save("BmMMgr1.acme", 5, "enabled", "0", "enabled", "2", "auditing", "0", "lprPrinter", "1");
        assertEquals(1, agent("BmMA.acme", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        assertEquals(1, agent("BmMB.acme", Oid.NDPS_ATT_LPR_ENABLED));
        assertEquals(0, agent("BmMB.acme", Oid.NDPS_ATT_IPP_ENABLED));
    }

    @Test
    void deleteAndMovePrinters() throws Exception
    {
        printer("BmMMgr2", "BmMD");
        printer("BmMMgr2", "BmME");
        // The target manager is compared without regard to case, so bmmmgr2.acme counts as the
        // same manager and the move is refused.
        assertTrue(save("BmMMgr2.acme", 4, "paAction", "move", "agents", "BmMD", "manager", "bmmmgr2.acme").contains(s("iPrint.SelectedSameManager")));
        save("BmMMgr2.acme", 4, "paAction", "move", "agents", "BmMD", "manager", "BmMMgr3.acme");
        assertTrue(page("BmMMgr3.acme", 4).contains("value=\"BmMD\""));
        // After the move, the printer's PSM Name holds its new manager, and it appears in that
        // manager's list.
        assertEquals("BmMMgr3.acme", BrokerManagerJobsTest.dir("BmMD.acme", "PSM Name"));
        assertFalse(save("BmMMgr2.acme", 4, "paAction", "delete", "agents", "BmME").contains("value=\"BmME\""));
        assertFalse(exists("BmME.acme"));
    }

    @Test
    void printerRedirection() throws Exception
    {
        printer("BmMMgr4", "BmMF");
        printer("BmMMgr4", "BmMG");
        // The saved URL comes back with port 631 added where none was given.
        assertTrue(save("BmMMgr4.acme", 6, "url", "http://127.0.0.1/ipp/BmMG", "url", "").contains("value=\"http://127.0.0.1:631/ipp/BmMG\""));
        // A URL naming a printer that does not exist makes the save fail with
        // Redirect.InvalidUrls.
        assertTrue(save("BmMMgr4.acme", 6, "url", "http://127.0.0.1/ipp/BmMG", "url", "http://127.0.0.1/ipp/BmNobody").contains(s("Redirect.InvalidUrls")));

        run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "BmMF.acme");
        // Page 7 lists deleted printers. BmMF appears as row 1 with the URL that redirects it to
        // BmMG.
        String deleted = page("BmMMgr4.acme", 7);
        assertTrue(deleted.contains("name=\"agents\" value=\"1\"") && deleted.contains("value=\"http://127.0.0.1:631/ipp/BmMG\""), deleted);
        // Saving page 7 with that row posted leaves BmMF off the returned page.
        assertFalse(save("BmMMgr4.acme", 7, "agents", "1").contains(">BmMF<"));
    }

    @Test
    void deleteObjects() throws Exception
    {
        BrokerManagerJobsTest.createBroker("BmDBrk", "acme", false);
        BrokerManagerJobsTest.createRunningManager("BmDMgr");
        printer("BmDMgr", "BmDP1");
        printer("BmDMgr", "BmDP2");
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "BmDP1.acme").contains(s("DeleteObject.ObjectDeleted", s("iPrint.Printer"))));
        assertFalse(page("BmDMgr.acme", 3).contains(">BmDP1<"));
        // Names joined by '+' delete several objects at once, and deleting the manager also
        // removes its remaining printer BmDP2.
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "BmDMgr.acme+BmDBrk.acme").contains("BmDBrk.acme"));
        assertFalse(exists("BmDMgr.acme") || exists("BmDBrk.acme") || exists("BmDP2.acme"));
        // Deleting an already deleted printer reports NDPSInvalidObject, and a server object is
        // refused as unsupported.
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "BmDP1.acme").contains(s("NDPSInvalidObject")));
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "srv1.acme").contains(s("DeleteObject.UnSupportedObject")));
    }
}
