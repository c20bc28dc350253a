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
        for (String m : new String[] { "T12MMgr1", "T12MMgr2", "T12MMgr3", "T12MMgr4" })
            BrokerManagerJobsTest.createRunningManager(m);
        for (String p : new String[] { "T12MA", "T12MB", "T12MC" })
            printer("T12MMgr1", p);
    }

    static void printer(String manager, String name) throws Exception
    {
        assertTrue(PrinterCreationJobsTest.managerPrinter(manager + ".acme", name, "acme", "CreatePrinterAddrType", "HOSTADDRESS=",
                "CreatePrinterAddress", "10.0.12.1", "GatewayType", "GatewayTypeLPR").contains(s("CreatePrinter.WasCreated", name + ".acme")));
    }

    static boolean exists(String dn) throws Exception
    {
        try
        {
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
        save("T12MMgr1.acme", 3, "paAction", "pauseOutput", "agents", "0");
        assertEquals(0, ((Oid) agent("T12MA.acme", Oid.NDPS_ATT_PRINTER_STATE)).compareTo(Oid.ID_VAL_PSTATE_PAUSED));
        assertTrue(save("T12MMgr1.acme", 3, "paAction", "shutdown", "agents", "1").contains("Shutdown"));
        assertTrue(save("T12MMgr1.acme", 3, "paAction", "pauseInput", "agents", "1").contains(s("ErrorPANotStartedMsg")));
        save("T12MMgr1.acme", 3, "paAction", "startup", "agents", "1");
        assertEquals(0, ((Oid) agent("T12MB.acme", Oid.NDPS_ATT_PRINTER_STATE)).compareTo(Oid.ID_VAL_PSTATE_IDLE));

        save("T12MMgr1.acme", 5, "enabled", "0", "enabled", "2", "auditing", "0", "lprPrinter", "1");
        assertEquals(1, agent("T12MA.acme", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        assertEquals(1, agent("T12MB.acme", Oid.NDPS_ATT_LPR_ENABLED));
        assertEquals(0, agent("T12MB.acme", Oid.NDPS_ATT_IPP_ENABLED));
    }

    @Test
    void deleteAndMovePrinters() throws Exception
    {
        printer("T12MMgr2", "T12MD");
        printer("T12MMgr2", "T12ME");
        assertTrue(save("T12MMgr2.acme", 4, "paAction", "move", "agents", "T12MD", "manager", "t12mmgr2.acme").contains(s("iPrint.SelectedSameManager")));
        save("T12MMgr2.acme", 4, "paAction", "move", "agents", "T12MD", "manager", "T12MMgr3.acme");
        assertTrue(page("T12MMgr3.acme", 4).contains("value=\"T12MD\""));
        assertEquals("T12MMgr3.acme", BrokerManagerJobsTest.dir("T12MD.acme", "PSM Name"));
        assertFalse(save("T12MMgr2.acme", 4, "paAction", "delete", "agents", "T12ME").contains("value=\"T12ME\""));
        assertFalse(exists("T12ME.acme"));
    }

    @Test
    void printerRedirection() throws Exception
    {
        printer("T12MMgr4", "T12MF");
        printer("T12MMgr4", "T12MG");
        assertTrue(save("T12MMgr4.acme", 6, "url", "http://127.0.0.1/ipp/T12MG", "url", "").contains("value=\"http://127.0.0.1:631/ipp/T12MG\""));
        assertTrue(save("T12MMgr4.acme", 6, "url", "http://127.0.0.1/ipp/T12MG", "url", "http://127.0.0.1/ipp/T12Nobody").contains(s("Redirect.InvalidUrls")));

        run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "T12MF.acme");
        String deleted = page("T12MMgr4.acme", 7);
        assertTrue(deleted.contains("name=\"agents\" value=\"1\"") && deleted.contains("value=\"http://127.0.0.1:631/ipp/T12MG\""), deleted);
        assertFalse(save("T12MMgr4.acme", 7, "agents", "1").contains(">T12MF<"));
    }

    @Test
    void deleteObjects() throws Exception
    {
        BrokerManagerJobsTest.createBroker("T12DBrk", "acme", false);
        BrokerManagerJobsTest.createRunningManager("T12DMgr");
        printer("T12DMgr", "T12DP1");
        printer("T12DMgr", "T12DP2");
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "T12DP1.acme").contains(s("DeleteObject.ObjectDeleted", s("iPrint.Printer"))));
        assertFalse(page("T12DMgr.acme", 3).contains(">T12DP1<"));
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "T12DMgr.acme+T12DBrk.acme").contains("T12DBrk.acme"));
        assertFalse(exists("T12DMgr.acme") || exists("T12DBrk.acme") || exists("T12DP2.acme"));
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "T12DP1.acme").contains(s("NDPSInvalidObject")));
        assertTrue(run("iPrint.Delete NDPS Object", "doDeleteObject", "DeleteObjectName", "srv1.acme").contains(s("DeleteObject.UnSupportedObject")));
    }
}
