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
        factory = PoolBannerProfileJobsTest.manager("T14Bulk", "T14A1", "T14A2");
        PoolBannerProfileJobsTest.manager("T14Bulk2", "T14C1");
    }

    static String s(String key)
    {
        return Strings.get("iPrintResources", key).replaceFirst("\\{.*", "").trim();
    }

    static String task(String taskId, String nextState, String merge, String... form) throws Exception
    {
        return admin.step(taskId, nextState, merge, "iPrint.GenMsg", form);
    }

    static String home(String taskId) throws Exception
    {
        return admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&launcher=fw.HomePage&delegate=" + taskId.replace(" ", "%20"));
    }

    /** An attribute of a printer agent of T14Bulk, all values joined with ",", "" when absent. */
    static String agent(String pa, Oid attr) throws Exception
    {
        Attribute a = factory.createNDPSManager("T14Bulk.acme").getAttributeSet(Oid.NDPS_OC_PRINTER, new ObjIdent_SimpleName(pa), null).get(attr.getString());
        StringBuilder b = new StringBuilder();
        for (int i = 0; a != null && i < a.size(); i++)
            b.append(i == 0 ? "" : ",").append(a.get(i));
        return b.toString();
    }

    @Test
    void auditing() throws Exception
    {
        assertTrue(home("iPrint.Auditing").contains("name=\"ManagerName\""));
        String page = task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "T14Bulk.acme");
        assertTrue(page.contains("value=\"T14A2\"") && page.contains("T14Bulk.acme"), page);
        page = admin.post("webacc", "taskId", "iPrint.Auditing", "nextState", "enableAuditing", "merge", "iPrintX.AuditingEnablePrintersResult",
                "error", "iPrintX.GenMsg", "auditing", "T14A2");
        assertTrue(page.contains("T14A2"), page);
        assertEquals("0", agent("T14A1", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        assertEquals("1", agent("T14A2", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "T14Bulk.acme");
        admin.post("webacc", "taskId", "iPrint.Auditing", "nextState", "enableAuditing", "merge", "iPrintX.AuditingEnablePrintersResult",
                "error", "iPrintX.GenMsg", "auditing", "T14A1");
        assertEquals("1", agent("T14A1", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        assertEquals("0", agent("T14A2", Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL));
        page = task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "T14None.acme");
        assertTrue(page.contains(s("iPrint.ManagerNotFound")), page);
    }

    /** With two pools, the auditing list gives each printer the peers of its own pool only. */
    @Test
    void auditingPoolPeers() throws Exception
    {
        PoolBannerProfileJobsTest.manager("T14Aud", "T14D1", "T14D2", "T14D3");
        task("iPrint.Create Printer Pool", "initialState", "iPrint.CreatePrinterPool", "ManagerName", "T14Aud.acme");
        task("iPrint.Create Printer Pool", "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "T14DPool1", "agents", "T14D1", "agents", "T14D2");
        task("iPrint.Create Printer Pool", "initialState", "iPrint.CreatePrinterPool", "ManagerName", "T14Aud.acme");
        task("iPrint.Create Printer Pool", "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "T14DPool2", "agents", "T14D3");
        String page = task("iPrint.Auditing", "listPrinters", "iPrint.AuditingEnablePrinters", "ManagerName", "T14Aud.acme");
        Matcher m = Pattern.compile("value=\"(T14D\\d)\"[^>]*pageChange\\('([^']*)'").matcher(page);
        StringBuilder peers = new StringBuilder();
        while (m.find())
            peers.append(m.group(1)).append(':').append(m.group(2)).append(' ');
        assertEquals("T14D1:T14D2 T14D2:T14D1 T14D3: ", peers.toString());
    }

    /** Runs Enable IPP up to the printer list of a manager (each step that only stores its form is followed by the working one). */
    static String ippList(ConsoleUser u, String manager) throws Exception
    {
        u.post("webacc", "taskId", "iPrint.Enable iPrint Support", "nextState", "showListPrinters", "merge", "iPrint.EnableIPPNext", "manager", manager);
        return u.post("webacc", "taskId", "iPrint.Enable iPrint Support", "nextState", "doListPrinters", "merge", "iPrint.EnableIPPList", "error", "iPrint.GenMsg");
    }

    @Test
    void enableIpp() throws Exception
    {
        assertTrue(home("iPrint.Enable iPrint Support").contains("name=\"manager\""));
        String page = task("iPrint.Enable iPrint Support", "showListPrinters", "iPrint.EnableIPPNext", "manager", "T14Bulk.acme");
        assertTrue(page.contains("value=\"doListPrinters\""), page);
        page = ippList(admin, "T14Bulk.acme");
        assertTrue(page.contains("name=\"secure\" value=\"1\""), page);
        task("iPrint.Enable iPrint Support", "showEnableIPP", "iPrint.EnableIPPNext", "enabled", "0", "enabled", "1", "secure", "1");
        page = task("iPrint.Enable iPrint Support", "doEnableIPP", "iPrint.EnableIPPResult");
        assertTrue(page.contains("T14A2"), page);
        assertEquals("1/514,257", agent("T14A1", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("T14A1", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        assertEquals("1/514", agent("T14A2", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("T14A2", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        ippList(admin, "T14Bulk.acme");
        task("iPrint.Enable iPrint Support", "showEnableIPP", "iPrint.EnableIPPNext", "secure", "1");
        task("iPrint.Enable iPrint Support", "doEnableIPP", "iPrint.EnableIPPResult");
        assertEquals("0/514,257", agent("T14A1", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("T14A1", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        assertEquals("0/514", agent("T14A2", Oid.NDPS_ATT_IPP_ENABLED) + "/" + agent("T14A2", Oid.NDPS_ATT_IPP_SECURITY_CONFIGED));
        assertTrue(ippList(admin, "T14None.acme").contains(s("iPrint.ManagerNotFound")));
    }

    /** The operator check is made for each manager listed: an operator of one manager is not taken for one of the next. */
    @Test
    void enableIppChecksOperatorPerManager() throws Exception
    {
        NDSNamespace ns = NDSNamespace.system();
        NSObject mgr = ns.getDetails(ns.getObjectEntry("T14Bulk.acme"));
        new eDirRightsObject(mgr).setPropertyRights("NDPS Operator Role", "jdoe.sales.acme", 8, 0);
        ns.update(mgr);
        ConsoleUser jdoe = ConsoleUser.login("jdoe.sales.acme", "jdoe");
        jdoe.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&launcher=fw.HomePage&delegate=iPrint.Enable%20iPrint%20Support");
        assertTrue(ippList(jdoe, "T14Bulk.acme").contains("T14A1"));
        String page = ippList(jdoe, "T14Bulk2.acme");
        assertTrue(page.contains(new SecurityErrorReturnInfo(2).getString()) && !page.contains("T14C1"), page);
    }

    static String defaultPrinter(String queue) throws Exception
    {
        NDSNamespace ns = NDSNamespace.system();
        ObjectAttribute a = ns.getAttribute(ns.getObjectEntry(queue), "NDPS Default Printer");
        Enumeration<?> e = a == null ? null : a.getValueComponents();
        return e != null && e.hasMoreElements() ? e.nextElement().toString() : "";
    }

    @Test
    void queuesDefaultPrinter() throws Exception
    {
        assertTrue(home("iPrint.Migrate QMS").contains("name=\"QMSObjectNames\""));
        String page = task("iPrint.Migrate QMS", "QMSObjectsSelected", "iPrint.MigrateQMS2", "QMSObjectNames", "Q1.acme+Q2.sales.acme");
        assertTrue(page.contains("name=\"qmsObject1\""), page);
        task("iPrint.Migrate QMS", "assignPAToQMS", "iPrint.MigrateQMS2", "qmsObject0", "T14A1.acme", "qmsObject1", "T14A2.acme");
        assertEquals("T14A1.acme / T14A2.acme", defaultPrinter("Q1.acme") + " / " + defaultPrinter("Q2.sales.acme"));
        page = task("iPrint.Migrate QMS", "QMSObjectsSelected", "iPrint.MigrateQMS2", "QMSObjectNames", "Q2.sales.acme");
        assertTrue(page.contains("value=\"T14A2.acme\""), page);
        page = task("iPrint.Migrate QMS", "assignPAToQMS", "iPrint.MigrateQMS2", "qmsObject0", "srv1.acme");
        assertTrue(page.contains(s("MigrateQMS.NotAPrinter")), page);
        assertEquals("T14A2.acme", defaultPrinter("Q2.sales.acme"));
        page = task("iPrint.Migrate QMS", "QMSObjectsSelected", "iPrint.MigrateQMS2", "QMSObjectNames", "Q1.acme+srv1.acme");
        assertTrue(page.contains(s("MigrateQMS.UnSupportedObject")), page);
    }
}
