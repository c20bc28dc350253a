/*
 * Drives the bulk tasks for a manager's printers over HTTP: the Auditing task, the Enable iPrint
 * Support task, and the QMS migration step that sets a queue's default printer. The fixture builds
 * managers MbBulk (printers MbA1, MbA2) and MbBulk2 (MbC1) through another test class's helper,
 * and keeps the returned factory to read agent attributes. Each task is a sequence of posted
 * states, each acting on what the previous post stored. Results are checked on the returned page
 * and in the agents or the directory.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.iPrint.ConsoleUser;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.nps.Strings;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.SecurityErrorReturnInfo;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.naming.directory.Attribute;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Auditing and IPP on a manager's printers and the queue users' default printer, over HTTP. */
class ManagerBulkJobsTest
{
    static ConsoleUser admin;
    static NDPSObjectFactory factory;

    @BeforeAll
    static void fixture() throws Exception
    {
        admin = ConsoleUser.login("admin.acme", "secret");
        factory = PoolBannerProfileJobsTest.manager("MbBulk", "MbA1", "MbA2");
        PoolBannerProfileJobsTest.manager("MbBulk2", "MbC1");
    }

    static String s(String key)
    {
        // Keeps only the text before the first placeholder, so a message can be matched without
        // knowing its arguments. A value "X {0} Y" becomes "X".
        return Strings.get("iPrintResources", key).replaceFirst("\\{.*", "").trim();
    }

    static String task(String taskId, String nextState, String merge, String... form) throws Exception
    {
        return admin.step(taskId, nextState, merge, "iPrint.GenMsg", form);
    }

    static String home(String taskId) throws Exception
    {
        // Launching with the home page as launcher returns the task's first form, which the tests
        // check for its input field. Spaces in the id become %20.
        return admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&launcher=fw.HomePage&delegate=" + taskId.replace(" ", "%20"));
    }

    /** An attribute of a printer agent of MbBulk, all values joined with ",", "" when absent. */
    static String agent(String pa, Oid attr) throws Exception
    {
        // The attribute is read through the manager, which addresses the printer by simple name
        // under the printer object class.
        Attribute a = factory.createNDPSManager("MbBulk.acme").getAttributeSet(Oid.NDPS_OC_PRINTER, new ObjIdent_SimpleName(pa), null).get(attr.getString());
        StringBuilder b = new StringBuilder();
        // The a != null test in the loop condition yields "" for a missing attribute. Values 514
        // and 257 join to "514,257".
        for (int i = 0; a != null && i < a.size(); i++)
            b.append(i == 0 ? "" : ",").append(a.get(i));
        return b.toString();
    }

    @Test
    void auditing() throws Exception
    {
        assertTrue(home("iPrint.Auditing").contains("name=\"ManagerName\""));
        // listPrinters takes the manager's name and returns its printer list with one checkbox per
        // printer.
        String page = task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "MbBulk.acme");
        assertTrue(page.contains("value=\"MbA2\"") && page.contains("MbBulk.acme"), page);
        // Posted directly because this step's merge and error pages are the iPrintX ones, while
        // task() always sends iPrint.GenMsg as error.
        page = admin.post("webacc", "taskId", "iPrint.Auditing", "nextState", "enableAuditing", "merge", "iPrintX.AuditingEnablePrintersResult",
                "error", "iPrintX.GenMsg", "auditing", "MbA2");
        assertTrue(page.contains("MbA2"), page);
        assertEquals("0", agent("MbA1", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        // Only the printer checked in the post gets auditing level 1; the other reads 0.
        assertEquals("1", agent("MbA2", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        // The printer list is requested again before the next enableAuditing post, as in the first
        // run.
        task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "MbBulk.acme");
        admin.post("webacc", "taskId", "iPrint.Auditing", "nextState", "enableAuditing", "merge", "iPrintX.AuditingEnablePrintersResult",
                "error", "iPrintX.GenMsg", "auditing", "MbA1");
        assertEquals("1", agent("MbA1", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        // With only MbA1 checked, auditing moves to it and MbA2 drops back to 0, so each run sets
        // the whole list instead of adding to it.
        assertEquals("0", agent("MbA2", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        // An unknown manager stops at the list step with the ManagerNotFound text.
        page = task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "MbNone.acme");
        assertTrue(page.contains(s("iPrint.ManagerNotFound")), page);
    }

    /** With two pools, the auditing list gives each printer the peers of its own pool only. */
    @Test
    void auditingPoolPeers() throws Exception
    {
        PoolBannerProfileJobsTest.manager("MbAud", "MbD1", "MbD2", "MbD3");
        // Creating a pool takes two posts. initialState picks the manager, then createPoolAddPAs
        // names the pool and its printers, with one agents field per printer.
        task("iPrint.Create Printer Pool", "initialState", "iPrint.CreatePrinterPool", "ManagerName", "MbAud.acme");
        task("iPrint.Create Printer Pool", "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "MbDPool1", "agents", "MbD1", "agents", "MbD2");
        task("iPrint.Create Printer Pool", "initialState", "iPrint.CreatePrinterPool", "ManagerName", "MbAud.acme");
        task("iPrint.Create Printer Pool", "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "MbDPool2", "agents", "MbD3");
        String page = task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "MbAud.acme");
        // Captures each printer's checkbox value and the argument of the pageChange call in the
        // same tag.
        Matcher m = Pattern.compile("value=\"(MbD\\d)\"[^>]*pageChange\\('([^']*)'").matcher(page);
        StringBuilder peers = new StringBuilder();
        while (m.find())
            peers.append(m.group(1)).append(':').append(m.group(2)).append(' ');
        // MbD1 and MbD2 share MbDPool1 and name each other. MbD3 is alone in MbDPool2, so its list
        // is empty.
        assertEquals("MbD1:MbD2 MbD2:MbD1 MbD3: ", peers.toString());
    }

    /** Runs Enable IPP up to the printer list of a manager (each step that only stores its form is followed by the working one). */
    static String ippList(ConsoleUser u, String manager) throws Exception
    {
        u.post("webacc", "taskId", "iPrint.Enable iPrint Support", "nextState", "showListPrinters", "merge", "iPrint.EnableIPPNext", "manager", manager);
        // The error page is given so that a failure, such as an unknown manager, comes back as
        // GenMsg.
        return u.post("webacc", "taskId", "iPrint.Enable iPrint Support", "nextState", "doListPrinters", "merge", "iPrint.EnableIPPList", "error", "iPrint.GenMsg");
    }

    @Test
    void enableIpp() throws Exception
    {
        assertTrue(home("iPrint.Enable iPrint Support").contains("name=\"manager\""));
        String page = task("iPrint.Enable iPrint Support", "showListPrinters", "iPrint.EnableIPPNext", "manager", "MbBulk.acme");
        // The first step's page carries doListPrinters as its next state.
        assertTrue(page.contains("value=\"doListPrinters\""), page);
        page = ippList(admin, "MbBulk.acme");
        assertTrue(page.contains("name=\"secure\" value=\"1\""), page);
        // showEnableIPP only stores the posted enabled and secure fields; doEnableIPP then applies
        // them to the manager's printers.
        task("iPrint.Enable iPrint Support", "showEnableIPP", "iPrint.EnableIPPNext", "enabled", "0", "enabled", "1", "secure", "1");
        page = task("iPrint.Enable iPrint Support", "doEnableIPP", "iPrint.EnableIPPResult");
        assertTrue(page.contains("MbA2"), page);
        // Each string is the IPP enabled value and the security values joined by "/". With both
        // enabled boxes posted, both agents read 1, and only MbA1 also carries 257.
        assertEquals("1/514,257", agent("MbA1", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("MbA1", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        assertEquals("1/514", agent("MbA2", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("MbA2", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        ippList(admin, "MbBulk.acme");
        // With no enabled field posted, IPP reads 0 on both printers, and the security values stay
        // as they were.
        task("iPrint.Enable iPrint Support", "showEnableIPP", "iPrint.EnableIPPNext", "secure", "1");
        task("iPrint.Enable iPrint Support", "doEnableIPP", "iPrint.EnableIPPResult");
        assertEquals("0/514,257", agent("MbA1", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("MbA1", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        assertEquals("0/514", agent("MbA2", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("MbA2", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        // An unknown manager fails at the list step.
        assertTrue(ippList(admin, "MbNone.acme").contains(s("iPrint.ManagerNotFound")));
    }

    /** The operator check is made for each manager listed: an operator of one manager is not taken for one of the next. */
    @Test
    void enableIppChecksOperatorPerManager() throws Exception
    {
        NDSNamespace ns = NDSNamespace.system();
        NSObject mgr = ns.getDetails(ns.getObjectEntry("MbBulk.acme"));
        // Grants jdoe rights on MbBulk's NDPS Operator Role property only; update writes the
        // change to the directory.
        new eDirRightsObject(mgr).setPropertyRights("NDPS Operator Role", "jdoe.sales.acme", 8, 0);
        ns.update(mgr);
        ConsoleUser jdoe = ConsoleUser.login("jdoe.sales.acme", "jdoe");
        // jdoe must launch the task from the home page before ippList can post its steps.
        jdoe.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&launcher=fw.HomePage&delegate=iPrint.Enable%20iPrint%20Support");
        assertTrue(ippList(jdoe, "MbBulk.acme").contains("MbA1"));
        String page = ippList(jdoe, "MbBulk2.acme");
        // For MbBulk2, jdoe gets the text of security error 2 and none of its printers, so the
        // check passed for MbBulk was not carried over.
        assertTrue(page.contains(new SecurityErrorReturnInfo(2).getString()) && !page.contains("MbC1"), page);
    }

    static String defaultPrinter(String queue) throws Exception
    {
        NDSNamespace ns = NDSNamespace.system();
        ObjectAttribute a = ns.getAttribute(ns.getObjectEntry(queue), "NDPS Default Printer");
        Enumeration<?> e = a == null ? null : a.getValueComponents();
        // Returns "" when the attribute is missing or has no values, so the comparisons below need
        // no null checks.
        return e != null && e.hasMoreElements() ? e.nextElement().toString() : "";
    }

    @Test
    void queuesDefaultPrinter() throws Exception
    {
        assertTrue(home("iPrint.Migrate QMS").contains("name=\"QMSObjectNames\""));
        // Queue names are posted joined with '+'; the next page has one qmsObjectN field per
        // queue, counted from 0.
        String page = task("iPrint.Migrate QMS", "QMSObjectsSelected", "iPrint.MigrateQMS2", "QMSObjectNames", "Q1.acme+Q2.sales.acme");
        assertTrue(page.contains("name=\"qmsObject1\""), page);
        // qmsObject0 and qmsObject1 assign printers in the order the queues were listed.
        task("iPrint.Migrate QMS", "assignPAToQMS", "iPrint.MigrateQMS2", "qmsObject0", "MbA1.acme", "qmsObject1", "MbA2.acme");
        assertEquals("MbA1.acme / MbA2.acme", defaultPrinter("Q1.acme") + " / " + defaultPrinter("Q2.sales.acme"));
        page = task("iPrint.Migrate QMS", "QMSObjectsSelected", "iPrint.MigrateQMS2", "QMSObjectNames", "Q2.sales.acme");
        // Selecting Q2 again shows its stored default printer as the field's value.
        assertTrue(page.contains("value=\"MbA2.acme\""), page);
        page = task("iPrint.Migrate QMS", "assignPAToQMS", "iPrint.MigrateQMS2", "qmsObject0", "srv1.acme");
        // A non-printer object is refused, and the queue keeps its previous default printer.
        assertTrue(page.contains(s("MigrateQMS.NotAPrinter")), page);
        assertEquals("MbA2.acme", defaultPrinter("Q2.sales.acme"));
        page = task("iPrint.Migrate QMS", "QMSObjectsSelected", "iPrint.MigrateQMS2", "QMSObjectNames", "Q1.acme+srv1.acme");
        // A non-queue object in the selection is refused at the first step.
        assertTrue(page.contains(s("MigrateQMS.UnSupportedObject")), page);
    }
}
