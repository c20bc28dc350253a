/*
 * Exercises the client printer, client configuration, advanced and remote printer management pages
 * of a container's property book over HTTP. Each test calls open, posts several pages through
 * page, calls open again and reads the pages back, checking which boxes and values were kept.
 * Unposted boxes are expected back unchecked. The fixture logs in and creates printer PpC1 through
 * the library so the pages have a real printer to reference.
 */
package com.novell.imanage.iPrint;

import static com.novell.imanage.iPrint.PrinterPagesTest.open;
import static com.novell.imanage.iPrint.PrinterPagesTest.page;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.iPrint.ConsoleUser;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.eMFrameStartup;
import com.novell.service.session.Session;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client management pages this module adds to containers, driven over HTTP against the started console. */
class ContainerPagesTest
{
    /** Pages of this module in a container's book (they come first: the module's classes lead the test class path). */
    static final int PRINTERS = 0, CLIENT = 1, ADVANCED = 2, RPM = 3;

    static ConsoleUser admin;

    @BeforeAll
    static void printer() throws Exception
    {
        admin = ConsoleUser.login("admin.acme", "secret");
        // PpC1 is created directly through the library, not through a console task.
        new NDPSObjectFactory((Session) new eMFrameStartup().login("admin.acme", "secret", "ACME-TREE", null)).createNDSObjectUtil()
            .createPrinterObject("PpC1.acme");
    }

    @Test
    void clientPrintersConfigurationAndAdvancedSettings() throws Exception
    {
        open(admin, "acme");
        page(admin, "acme", PRINTERS, "install", "PpC1.acme", "defaultPrinter", "PpC1.acme", "replaceAllCB", "on");
        page(admin, "acme", CLIENT, "trayCB", "on", "proxyCB", "on", "proxyURL", "http://proxy.acme:8080");
        page(admin, "acme", ADVANCED, "stopTreeWalkCB", "on", "showPrinterResultsCB", "on");
        open(admin, "acme");
        String printers = page(admin, "acme", PRINTERS);
        // enabledCB was never posted, so it comes back unchecked (a bare ">"), while the posted
        // replaceAllCB comes back checked.
        assertTrue(printers.contains("name=\"enabledCB\" >") && printers.contains("name=\"replaceAllCB\" checked"));
        assertTrue(printers.contains("name=\"install\" value=\"PpC1.acme\"") && printers.contains("name=\"defaultPrinter\" value=\"PpC1.acme\""));
        String client = page(admin, "acme", CLIENT);
        // notEnabledCB and notifCB were left out of the CLIENT post and read unchecked; trayCB and
        // proxyCB were posted and read checked.
        assertTrue(client.contains("name=\"notEnabledCB\" >") && client.contains("name=\"trayCB\" checked") && client.contains("name=\"notifCB\" >"));
        assertTrue(client.contains("name=\"proxyCB\" checked") && client.contains("value=\"http://proxy.acme:8080\""));
        String advanced = page(admin, "acme", ADVANCED);
        assertTrue(advanced.contains("name=\"stopTreeWalkCB\" checked") && advanced.contains("name=\"showPrinterResultsCB\" checked"));
        // A printer DN that does not exist is reported by name on the returned page.
        assertTrue(page(admin, "acme", PRINTERS, "install", "NoSuch.acme").contains("No such entry: NoSuch.acme"));
    }

    @Test
    void remotePrinterManagement() throws Exception
    {
        open(admin, "sales.acme");
        // Two printers are posted comma-separated in the one install field; this class does not
        // create PpPap.
        page(admin, "sales.acme", RPM, "install", "PpC1.acme,PpPap", "defaultPrinter", "PpC1.acme", "showResults", "on");
        open(admin, "sales.acme");
        String rpm = page(admin, "sales.acme", RPM);
        assertTrue(rpm.contains("name=\"enabled\" >") && rpm.contains("name=\"showResults\" checked") && rpm.contains("name=\"defaultPrinter\" value=\"PpC1.acme\""));
        // The stored order of the two printers is not fixed, so either order is accepted.
        assertTrue(rpm.matches("(?s).*name=\"install\" value=\"(PpPap,PpC1.acme|PpC1.acme,PpPap)\".*"), "the public access printer is kept by the library");
        // An unknown default printer fails the save even though the install list names an existing
        // printer.
        assertTrue(page(admin, "sales.acme", RPM, "install", "PpC1.acme", "defaultPrinter", "NoSuch.acme").contains("No such entry: NoSuch.acme"));
    }
}
