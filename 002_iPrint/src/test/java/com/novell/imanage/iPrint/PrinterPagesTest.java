/*
 * Exercises the printer property book over HTTP. A test opens a printer's book, saves a page's
 * form, reopens the book so pages reload from the object, and checks shown values, refusals and
 * cross-page rules such as direct printing against auditing. One fixture builds a broker and a
 * running manager on srv1 with agents PpP1 to PpP5, a banner object, a banner file and a driver.
 * The tests share these; PpP1, PpP2 and PpP4 are touched by several tests. print speaks raw IPP to
 * an agent so the job pages have jobs to list.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.iPrint.ConsoleUser;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NDSObjectUtil;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.eMFrameStartup;
import com.novell.service.server.ServerDirContext;
import com.novell.service.session.Session;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.directory.BasicAttributes;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The printer property pages of this module, driven over HTTP against the started console. */
class PrinterPagesTest
{
    /** Pages of the NDPS Printer book, in the order the module registers them. */
    static final int CONTROL = 0, ID = 1, ACCESS = 2, JOBS = 3, RETAINED = 4, HOLDS = 5, DEFAULTS = 6, BANNER = 7, SPOOLING = 8,
        AUDITING = 9, IPP = 10, SECURITY = 11, DIRECT = 12, LPR = 13, GATEWAY = 14, QUEUES = 15, XP = 19;

    /**
     * Admin console session shared by all tests; the access test logs in a second user separately.
     */
    static ConsoleUser admin;

    /** A broker with a resource service and a running manager on srv1, printers PpP1-5 with IPP on, a custom banner, a banner file and an XP driver. */
    @BeforeAll
    static void printers() throws Exception
    {
        admin = ConsoleUser.login("admin.acme", "secret");
        // A tree session of its own for direct API setup, separate from the console session.
        NDPSObjectFactory f = new NDPSObjectFactory((Session) new eMFrameStartup().login("admin.acme", "secret", "ACME-TREE", null));
        NDSObjectUtil nds = f.createNDSObjectUtil();
        nds.createBrokerObject("PpBrk.acme", "srv1_SYS.acme", "/print/resdir", 7);
        nds.createPsmObject("PpMgr.acme", "srv1_SYS.acme");
        Hashtable<String, Object> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.server.ServerInitialContextFactory");
        env.put("java.naming.session.manager", f.getSessionManager());
        env.put(Context.PROVIDER_URL, "srv1");
        ServerDirContext srv1 = (ServerDirContext) new InitialContext(env).lookup("");
        // Broker first, then manager, and only after both loads is the manager opened with
        // createNDPSManager.
        srv1.loadNLM("Broker \".PpBrk.acme\"");
        srv1.loadNLM("ndpsm \".PpMgr.acme\"");
        NDPSManager psm = f.createNDPSManager("ACME-TREE/PpMgr.acme");
        for (int i = 1; i <= 5; i++)
        {
            psm.addPrinterAgent("PpP" + i);
            nds.createPrinterObject("PpP" + i + ".acme");
            PrinterAgent pa = f.createPrinterAgent(psm, "PpP" + i);
            pa.addPrinterObjToPA("PpP" + i + ".acme");
            // Each agent gets modifyAttrs with 2 and the IPP enabled attribute set to 1.
            pa.modifyAttrs(2, new BasicAttributes(Oid.NDPS_ATT_IPP_ENABLED.getString(), 1));
        }
        // PpTop with position 0 is the only banner object, and the banner page later reports it as
        // current.
        psm.createMODObject(Oid.NDPS_OC_BANNER, new ObjIdent_SimpleName("PpTop"), false, new BasicAttributes(Oid.NDPS_ATT_BANNER_POSITION.getString(), 0));
        // The resource manager is found through PpP1's current resource service and opened with
        // the tree prefix.
        QualifiedName rms = (QualifiedName) f.createPrinterAgent("ACME-TREE/PpP1.acme").getAttributeSet(new Oid[] { Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV })
            .get(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV.getString()).get();
        ResourceManager rm = f.createResourceManager("ACME-TREE/" + rms.getName());
        // An empty temporary file is uploaded as a banner. Its name is random beyond the PpBanner
        // prefix, which the defaults test matches. The local file is removed when the JVM exits.
        File banner = File.createTempFile("PpBanner", ".txt");
        banner.deleteOnExit();
        rm.addBanner(banner.getPath());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip))
        {
            z.putNextEntry(new ZipEntry("pp.inf"));
            // One .inf naming a single model, which the driver page later reports as current.
            z.write("[Manufacturer]\nACME=ACME\n[ACME]\n\"ACME Pp Laser\"=pp\n".getBytes());
        }
        rm.addPrinterDriver(ResourceOSType.WINDOWS_XP, zip.toByteArray(), zip.size());
    }

    /** Opens (again) the property book of dn: its pages read the object afresh. */
    static String open(ConsoleUser u, String dn) throws Exception
    {
        return u.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=fw.ModifyObject&eDir$target=" + dn);
    }

    /** Shows page i of the open book; with fields, then saves the page's form holding them, as the browser does. */
    static String page(ConsoleUser u, String dn, int i, String... fields) throws Exception
    {
        // Posts bookPage -1 rather than a page number, unlike the tab post in
        // refusedPageIsNotSaved, which names the page being left.
        String shown = u.post("webacc", "bookDN", dn, "bookPage", "-1", "bookShow", "" + i);
        if (fields.length == 0)
            return shown;
        // With fields, the page is shown first and then saved, and the save's response is returned
        // in place of the shown page.
        return u.save(dn, i, fields);
    }

    /** The id of the listed job of that name. */
    static String job(String page, String name)
    {
        // Matches a jobs row: a value holding the id, a numeric cell, then the name cell. The name
        // enters the pattern unquoted, so it must hold no regex metacharacters; PpJ1, for example,
        // gives its id.
        Matcher m = Pattern.compile("value=\"(\\d+)\"></TD><TD>\\d+</TD><TD>" + name + "<").matcher(page);
        assertTrue(m.find(), name + " listed");
        return m.group(1);
    }

    /** Sends an IPP Print-Job to the printer URL the IPP page shows; returns the IPP status code. */
    static int print(String uri, String jobName) throws Exception
    {
        URI u = URI.create(uri);
        HttpURLConnection c = (HttpURLConnection) new URL("http", u.getHost(), u.getPort() < 0 ? 631 : u.getPort(), u.getPath()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/ipp");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        // IPP header: version 1.1 and operation 0x0002 (Print-Job) in one int, request id 1, then
        // tag 1 opening the operation attributes group.
        d.writeInt(0x01010002);
        d.writeInt(1);
        d.write(1);
        // IPP value tags for charset, natural language, uri and name without language, paired
        // index by index with attrs; charset and language must come first in a request.
        int[] tags = { 0x47, 0x48, 0x45, 0x42 };
        String[] attrs = { "attributes-charset", "utf-8", "attributes-natural-language", "en", "printer-uri", uri, "job-name", jobName };
        for (int i = 0; i < tags.length; i++)
        {
            d.write(tags[i]);
            // Each attribute is written as tag, 2-byte name length, name, 2-byte value length,
            // value. writeBytes keeps only each char's low byte, so names and values must be ASCII
            // for the lengths to match.
            d.writeShort(attrs[2 * i].length());
            d.writeBytes(attrs[2 * i]);
            d.writeShort(attrs[2 * i + 1].length());
            d.writeBytes(attrs[2 * i + 1]);
        }
        // Tag 3 ends the attributes, and the rest of the body is the document: one line of text
        // closed by a form feed.
        d.write(3);
        d.writeBytes("Pp page\f");
        c.getOutputStream().write(b.toByteArray());
        DataInputStream in = new DataInputStream(c.getInputStream());
        // The response begins with the version, skipped here; the next two bytes are the status
        // code returned.
        in.readShort();
        return in.readShort();
    }

    @Test
    void accessControl() throws Exception
    {
        open(admin, "PpP1.acme");
        // Managers, operators and users are saved in one post; users is a comma-separated list of
        // directory names.
        page(admin, "PpP1.acme", ACCESS, "managers", "admin.acme", "operators", "jdoe.sales.acme", "users", "jdoe.sales.acme,sales.acme");
        open(admin, "PpP1.acme");
        assertTrue(page(admin, "PpP1.acme", ACCESS).contains("value=\"admin.acme,jdoe.sales.acme,sales.acme\""));
        // A save naming an unknown entry fails as a whole: the error names the entry and the lists
        // stay as stored.
        String refused = page(admin, "PpP1.acme", ACCESS, "managers", "admin.acme", "users", "nobody.acme");
        assertTrue(refused.contains("No such entry: nobody.acme") && refused.contains("value=\"admin.acme,jdoe.sales.acme,sales.acme\""), "stored users shown again");
        // The user added above as operator and user, not as manager, gets a refusal instead of the
        // page.
        ConsoleUser jdoe = ConsoleUser.login("jdoe.sales.acme", "jdoe");
        open(jdoe, "PpP1.acme");
        assertTrue(page(jdoe, "PpP1.acme", ACCESS).contains("You must be a manager of PpP1.acme"));
    }

    @Test
    void gatewayDirectPrintingAndAuditing() throws Exception
    {
        open(admin, "PpP3.acme");
        // With no gateway load string set, the direct printing page refuses.
        assertTrue(page(admin, "PpP3.acme", DIRECT).contains("Direct printing needs a printer on the standard gateway"));
        // Setting an LPR load string on the gateway page comes first, so the direct page then
        // accepts being switched on.
        page(admin, "PpP3.acme", GATEWAY, "loadString", "NDPSGW PORT=LPR HOSTADDRESS=10.0.0.5 PRINTERNAME=lp");
        page(admin, "PpP3.acme", DIRECT, "directPrintEnabled", "on");
        open(admin, "PpP3.acme");
        assertTrue(page(admin, "PpP3.acme", GATEWAY).contains("value=\"NDPSGW PORT=LPR HOSTADDRESS=10.0.0.5 PRINTERNAME=lp\""));
        assertTrue(page(admin, "PpP3.acme", DIRECT).contains("name=\"directPrintEnabled\" checked"));
        // Direct printing and auditing exclude each other: with direct printing on, the auditing
        // page refuses.
        assertTrue(page(admin, "PpP3.acme", AUDITING).contains("Auditing cannot be turned on while direct printing is on"));
        // Saving the direct page without directPrintEnabled turns it off, as an unchecked box
        // posts nothing; iPrintValidPage alone makes the post a save.
        page(admin, "PpP3.acme", DIRECT, "iPrintValidPage", "true");
        assertTrue(page(admin, "PpP3.acme", AUDITING, "auditingEnabled", "on").contains("name=\"auditingEnabled\" checked"));
        open(admin, "PpP3.acme");
        // Once auditing is on, the page links to the manager's auditing management page.
        assertTrue(page(admin, "PpP3.acme", AUDITING).contains("http://localhost:8008/PsmStatus/Auditing/management"));
        assertTrue(page(admin, "PpP3.acme", DIRECT).contains("Auditing must be off"));
    }

    /** A page whose show() refused drew no form: the empty form its tab link posts is not cached at the next save. */
    @Test
    void refusedPageIsNotSaved() throws Exception
    {
        open(admin, "PpP5.acme");
        page(admin, "PpP5.acme", GATEWAY, "loadString", "NDPSGW PORT=LPR HOSTADDRESS=127.0.0.1 PRINTERNAME=lp");
        page(admin, "PpP5.acme", AUDITING, "auditingEnabled", "on");
        assertTrue(page(admin, "PpP5.acme", DIRECT).contains("Auditing must be off"));
        // The tab post names DIRECT as the page being left while showing AUDITING; DIRECT drew no
        // form, so its empty field set must not be kept as changes.
        admin.post("webacc", "bookDN", "PpP5.acme", "bookPage", "" + DIRECT, "bookShow", "" + AUDITING);
        // Saving AUDITING with no fields turns auditing off and must report Saved.
        assertTrue(admin.save("PpP5.acme", AUDITING).contains("<b>Saved</b>"));
        // With auditing off, the direct page draws its form again with the box unchecked.
        assertTrue(page(admin, "PpP5.acme", DIRECT).contains("name=\"directPrintEnabled\" >"));
    }

    @Test
    void bannerAndPrinterDefaults() throws Exception
    {
        open(admin, "PpP2.acme");
        assertTrue(page(admin, "PpP2.acme", BANNER, "banner", "0").contains("Current banner: PpTop"));
        String defaults = page(admin, "PpP2.acme", DEFAULTS);
        // The banner file's full name is read from the defaults page's options, as only its prefix
        // is known.
        Matcher banner = Pattern.compile("value=\"(PpBanner[^\"]*)\"").matcher(defaults);
        assertTrue(banner.find());
        page(admin, "PpP2.acme", DEFAULTS, "priority", "30", "priorityLimit", "80", "copies", "2", "copiesLimit", "10", "banner", banner.group(1),
            "bannerLimitBox", "on", "media", "-1");
        // A non-numeric priority fails with the number parsing error text, and the reopened page
        // below still shows 30.
        assertTrue(page(admin, "PpP2.acme", DEFAULTS, "priority", "high", "priorityLimit", "80", "copies", "2", "copiesLimit", "10", "media", "-1")
            .contains("For input string: \"high\""));
        open(admin, "PpP2.acme");
        defaults = page(admin, "PpP2.acme", DEFAULTS);
        assertTrue(defaults.contains("name=\"priority\" value=\"30\"") && defaults.contains("name=\"copiesLimit\" value=\"10\""));
        assertTrue(defaults.contains("\" selected>" + banner.group(1)) && defaults.contains("name=\"bannerLimitBox\" checked"));
        // banner "null" is the automatic choice, and leaving out bannerLimitBox clears the lock.
        page(admin, "PpP2.acme", DEFAULTS, "priority", "30", "priorityLimit", "80", "copies", "2", "copiesLimit", "10", "banner", "null", "media", "-1");
        open(admin, "PpP2.acme");
        defaults = page(admin, "PpP2.acme", DEFAULTS);
        assertTrue(defaults.contains("value=\"null\" selected>") && defaults.contains("name=\"bannerLimitBox\" >"), "automatic banner, not locked");
        assertTrue(page(admin, "PpP2.acme", BANNER).contains("Current banner: PpTop"));
        assertTrue(page(admin, "PpP2.acme", BANNER, "banner", "7").contains("Current banner: <BR>"));
    }

    @Test
    void ippAndSecurityLevel() throws Exception
    {
        open(admin, "PpP4.acme");
        // IPP is switched on without the secure choice, then security level 3 is set on its own
        // page.
        page(admin, "PpP4.acme", IPP, "enableIPP", "on", "secureChecked", "false");
        page(admin, "PpP4.acme", SECURITY, "level", "3");
        open(admin, "PpP4.acme");
        assertTrue(page(admin, "PpP4.acme", SECURITY).contains("<OPTION value=\"3\" selected>"));
        String ipp = page(admin, "PpP4.acme", IPP);
        assertTrue(ipp.contains("value=\"true\" checked") && ipp.contains("ipp://127.0.0.1/ipp/PpP4"), "high security makes IPP printing secure");
        // 0 is IPP successful-ok: the job was accepted.
        assertEquals(0, print("ipp://127.0.0.1/ipp/PpP4", "PpJ0"));
        // Posting the IPP page without enableIPP turns IPP off, and the printer's IPP address is
        // no longer shown.
        assertFalse(page(admin, "PpP4.acme", IPP, "secureChecked", "false").contains("ipp://127.0.0.1/ipp/PpP4"));
        // 0x406 is the IPP status for a target that was not found.
        assertEquals(0x406, print("ipp://127.0.0.1/ipp/PpP4", "PpJ0"), "no IPP printing once it is off");
    }

    @Test
    void jobsHoldsAndRetainedJobs() throws Exception
    {
        open(admin, "PpP1.acme");
        page(admin, "PpP1.acme", HOLDS, "operatorHoldBox", "on", "jobRetain", "60", "jobRetainLimit", "3600");
        assertTrue(page(admin, "PpP1.acme", HOLDS, "jobRetain", "soon", "jobRetainLimit", "3600").contains("Error saving job holds"));
        // Output is paused so the three jobs stay listed instead of printing at once.
        page(admin, "PpP1.acme", CONTROL, "pcAction", "pauseOutput");
        String uri = Pattern.compile("(ipp://[^<]*)<BR>").matcher(page(admin, "PpP1.acme", IPP)).results().findFirst().get().group(1);
        for (String j : new String[] { "PpJ1", "PpJ2", "PpJ3" })
            assertEquals(0, print(uri, j));
        open(admin, "PpP1.acme");
        String holds = page(admin, "PpP1.acme", HOLDS);
        assertTrue(holds.contains("name=\"operatorHoldBox\" checked") && holds.contains("value=\"60\"") && holds.contains("value=\"3600\""));
        String jobs = page(admin, "PpP1.acme", JOBS);
        // Ids are read from the list because the agent assigns them.
        String j1 = job(jobs, "PpJ1"), j2 = job(jobs, "PpJ2"), j3 = job(jobs, "PpJ3");
        assertTrue(page(admin, "PpP1.acme", JOBS, "jobAction", "pause", "jobs", j2).contains("PpJ2</TD><TD>Held"));
        jobs = page(admin, "PpP1.acme", JOBS, "jobAction", "promote", "jobs", j3);
        // Promote puts PpJ3 ahead of PpJ1 in the listed order.
        assertTrue(jobs.indexOf("PpJ3") < jobs.indexOf("PpJ1"));
        assertTrue(page(admin, "PpP1.acme", JOBS, "jobAction", "resume", "jobs", j2).contains("PpJ2</TD><TD>Pending"));
        // Move names the target agent by its simple name in printerAgent, and the job leaves
        // PpP1's list.
        assertFalse(page(admin, "PpP1.acme", JOBS, "jobAction", "move", "jobs", j1, "printerAgent", "PpP2").contains("PpJ1"));
        assertFalse(page(admin, "PpP1.acme", JOBS, "jobAction", "delete", "jobs", j2).contains("PpJ2"));
        // A second delete of the same id reports Job not found.
        assertTrue(page(admin, "PpP1.acme", JOBS, "jobAction", "delete", "jobs", j2).contains("Job not found"));
        open(admin, "PpP2.acme");
        assertTrue(page(admin, "PpP2.acme", RETAINED).contains("PpJ1</TD><TD>Completed"), "moved to a printing printer");
        open(admin, "PpP1.acme");
        // Resuming output lets PpJ3 print; it then appears among retained jobs as Completed, where
        // it can still be deleted.
        page(admin, "PpP1.acme", CONTROL, "pcAction", "resumeOutput");
        assertTrue(page(admin, "PpP1.acme", RETAINED).contains("PpJ3</TD><TD>Completed"));
        assertFalse(page(admin, "PpP1.acme", RETAINED, "jobAction", "delete", "jobs", j3).contains("PpJ3"));
    }

    @Test
    void lprPrinting() throws Exception
    {
        open(admin, "PpP2.acme");
        // addrRanges mixes a range, two addresses around " : ", with a single address, separated
        // by commas, and the text is shown back unchanged.
        page(admin, "PpP2.acme", LPR, "enableLPRBox", "on", "filteredBox", "on", "addrRanges", "10.0.0.1 : 10.0.0.9,192.168.1.5");
        open(admin, "PpP2.acme");
        String lpr = page(admin, "PpP2.acme", LPR);
        assertTrue(lpr.contains("LPR host: localhost") && lpr.contains("name=\"enableLPRBox\" checked") && lpr.contains("name=\"filteredBox\" checked"));
        assertTrue(lpr.contains("value=\"10.0.0.1 : 10.0.0.9,192.168.1.5\""));
        // An empty range list with no enableLPRBox field turns LPR off.
        assertTrue(page(admin, "PpP2.acme", LPR, "addrRanges", "").contains("name=\"enableLPRBox\" >"));
    }

    @Test
    void queues() throws Exception
    {
        open(admin, "PpP2.acme");
        page(admin, "PpP2.acme", QUEUES, "queues", "Q1.acme,Q2.sales.acme");
        // Each save replaces the whole list, so only Q2.sales.acme remains.
        page(admin, "PpP2.acme", QUEUES, "queues", "Q2.sales.acme");
        // A list with an unknown queue is refused as a whole, as the reopened page, still holding
        // Q2.sales.acme alone, shows.
        assertTrue(page(admin, "PpP2.acme", QUEUES, "queues", "Q2.sales.acme,Q9.acme").contains("No such entry: Q9.acme"));
        open(admin, "PpP2.acme");
        assertTrue(page(admin, "PpP2.acme", QUEUES).contains("value=\"Q2.sales.acme\""));
        NDSNamespace ns = NDSNamespace.system();
        // The queue's directory Server attribute must name the manager, compared ignoring case.
        assertTrue(ns.getDetails(ns.getObjectEntry("Q2.sales.acme")).getAttribute("Server").getValueComponents().nextElement().toString().equalsIgnoreCase("PpMgr.acme"));
    }

    @Test
    void spooling() throws Exception
    {
        open(admin, "PpP2.acme");
        // The volume select starts on the volume the manager was created on.
        assertTrue(page(admin, "PpP2.acme", SPOOLING).contains("<OPTION value=\"srv1_SYS.acme\" selected>"));
        // A negative retained limit is accepted at save.
        page(admin, "PpP2.acme", SPOOLING, "volumeName", "srv1_SYS.acme", "limitSpaceBox", "on", "spoolingLimit", "5000", "retainedLimit", "-20", "scheduling", "Media");
        open(admin, "PpP2.acme");
        String spooling = page(admin, "PpP2.acme", SPOOLING);
        assertTrue(spooling.contains("value=\"5000\"") && spooling.contains("name=\"retainedLimit\" value=\"0\"") && spooling.contains("value=\"Media\" selected"));
        // the retained limit shown as 0 stays no limit
        assertEquals(Integer.MAX_VALUE, BrokerManagerJobsTest.agent("PpP2.acme", Oid.NDPS_ATT_PRT_RETAINED_SIZE_LMT));
    }

    @Test
    void driverPerOperatingSystem() throws Exception
    {
        open(admin, "PpP2.acme");
        // driver 0 picks the first listed driver, the fixture's only one, and profile -1 picks
        // none.
        page(admin, "PpP2.acme", XP, "driver", "0", "profile", "-1");
        open(admin, "PpP2.acme");
        assertTrue(page(admin, "PpP2.acme", XP).contains("Current driver: ACME Pp Laser"));
        // driver -1 removes the driver, leaving the current driver empty.
        assertTrue(page(admin, "PpP2.acme", XP, "driver", "-1", "profile", "-1").contains("Current driver: <BR>"));
    }

    @Test
    void identificationAndPrinterControl() throws Exception
    {
        open(admin, "PpP4.acme");
        // selectedPrinterControl names the control plug-in, and the page's tab list follows it on
        // the next open.
        page(admin, "PpP4.acme", ID, "description", "Laser on floor 2", "location", "Room 5", "selectedPrinterControl", "Vendor");
        assertFalse(open(admin, "PpP4.acme").contains("Printer control</"), "the standard control page hides for another plug-in");
        String id = page(admin, "PpP4.acme", ID);
        assertTrue(id.contains("value=\"Laser on floor 2\"") && id.contains("value=\"Room 5\"") && id.contains("IP: 127.0.0.1"));
        // An empty description is accepted, and switching back restores the tab, shown bold as the
        // current page.
        page(admin, "PpP4.acme", ID, "description", "", "location", "Room 5", "selectedPrinterControl", "Novell");
        assertTrue(open(admin, "PpP4.acme").contains("[<b>Printer control</b>]"));
        // Control actions in order: pause input, shut the agent down, a resume on the stopped
        // agent refused, then startup, after which input is still paused and the status link is
        // shown.
        assertTrue(page(admin, "PpP4.acme", CONTROL, "pcAction", "pauseInput").contains("Input paused"));
        assertTrue(page(admin, "PpP4.acme", CONTROL, "pcAction", "shutdown").contains("Shutdown<BR>"));
        assertTrue(page(admin, "PpP4.acme", CONTROL, "pcAction", "resumeInput").contains("The printer agent is not running"));
        String control = page(admin, "PpP4.acme", CONTROL, "pcAction", "startup");
        assertTrue(control.contains("Idle<BR>Input paused") && control.contains("http://localhost:8008/PsmStatus/PAStatus/"));
    }
}
