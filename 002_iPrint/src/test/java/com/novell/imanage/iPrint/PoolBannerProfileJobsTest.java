/*
 * Drives the console's printer pool, custom banner and driver profile tasks end to end over HTTP,
 * then checks each outcome against the manager's own stored objects as well as against the
 * returned page. One fixture logs in, builds manager MbMgr with agents MbP1 to MbP3 and loads a
 * broker, and all three tests use that manager, each with its own object names. A task run is
 * launch (the launcher page, then the task's initial state) followed by step posts naming the next
 * state and view. The readers pool, banner, printerBanner and profileList fetch stored state
 * afresh for the asserts.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.iPrint.ConsoleUser;
import com.novell.nps.Strings;
import com.novell.service.iPrint.PrinterPool;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NDSObjectUtil;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.eMFrameStartup;
import com.novell.service.server.ServerDirContext;
import com.novell.service.session.Session;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.directory.Attribute;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Banner, driver profile and pool tasks and their launchers over HTTP, on a manager with printers made here. */
class PoolBannerProfileJobsTest
{
    /**
     * Console session logged in once by the fixture; launch and step send every HTTP request
     * through it.
     */
    static ConsoleUser admin;
    /**
     * Factory on MbMgr's own tree session, used by the readers and by driver to query and change
     * the manager directly, bypassing the console.
     */
    static NDPSObjectFactory factory;
    /**
     * Name passed as ManagerName to every task and used by the readers to open the manager.
     */
    static final String MGR = "MbMgr.acme";

    /**
     * Runs once before all tests, so whatever it creates is shared by them. The manager is built
     * before the broker object is created and loaded.
     */
    @BeforeAll
    static void fixture() throws Exception
    {
        admin = ConsoleUser.login("admin.acme", "secret");
        factory = manager("MbMgr", "MbP1", "MbP2", "MbP3");
        // The broker object goes on srv1's SYS volume with the resource directory and the number 7
        // as given, then its module is loaded on srv1.
        factory.createNDSObjectUtil().createBrokerObject("MbBrk.acme", "srv1_SYS.acme", "/print/resdir", 7);
        load(factory, "Broker \".MbBrk.acme\"");
    }

    /** A running manager in acme with the given printers (agent and NDS printer object each). */
    static NDPSObjectFactory manager(String name, String... printers) throws Exception
    {
        // Each call logs in a new session, so the returned factory works through its own session
        // rather than the console's.
        NDPSObjectFactory f = new NDPSObjectFactory((Session) new eMFrameStartup().login("admin.acme", "secret", "ACME-TREE", null));
        NDSObjectUtil nds = f.createNDSObjectUtil();
        // The manager's directory object is created before the module is loaded with its dot-led,
        // quoted name, and createNDPSManager comes after the load so it addresses a running
        // manager.
        nds.createPsmObject(name + ".acme", "srv1_SYS.acme");
        load(f, "ndpsm \"." + name + ".acme\"");
        NDPSManager psm = f.createNDPSManager(name + ".acme");
        for (String p : printers)
        {
            // Per printer: the agent is added to the manager, then the directory printer object is
            // created, and only then are the two linked.
            psm.addPrinterAgent(p);
            nds.createPrinterObject(p + ".acme");
            f.createPrinterAgent(psm, p).addPrinterObjToPA(p + ".acme");
        }
        return f;
    }

    /**
     * Loads a server module on srv1 by the given command line. It goes through a server JNDI
     * context built on f's session manager, so the load runs under f's login. lookup("") yields
     * that context itself.
     */
    static void load(NDPSObjectFactory f, String command) throws Exception
    {
        Hashtable<String, Object> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.server.ServerInitialContextFactory");
        env.put("java.naming.session.manager", f.getSessionManager());
        env.put(Context.PROVIDER_URL, "srv1");
        ((ServerDirContext) new InitialContext(env).lookup("")).loadNLM(command);
    }

    /**
     * Returns the exact text a page shows for a resource key: the iPrintResources pattern with
     * {0}, {1} and so on filled from args. For example, s("PrinterPool.WasCreated", "MbPool1")
     * gives the creation message naming MbPool1.
     */
    static String s(String key, String... args)
    {
        return java.text.MessageFormat.format(Strings.get("iPrintResources", key), (Object[]) args);
    }

    /** Starts a task from its launcher page as its radio button does: the manager, the task, its view (and more fields). */
    static String launch(String launcher, String taskId, String view, String manager, String... more) throws Exception
    {
        // Only spaces are encoded in the launcher name, so "iPrint.Printer Pool" is sent as
        // iPrint.Printer%20Pool.
        String page = admin.get("webacc?NPService=fw.LaunchService&NPAction=Delegate&launcher=fw.HomePage&delegate=" + launcher.replace(" ", "%20"));
        // Fails at once, printing the page, unless the launcher offers this task id as a radio
        // value.
        assertTrue(page.contains("value=\"" + taskId + "\""), page);
        // ManagerName always comes first and extra fields follow; the profile tasks add OSPlatform
        // this way.
        return step(taskId, "initialState", view, cat(new String[] { "ManagerName", manager }, more));
    }

    /** Posts a task step as its view does: taskId, nextState, merge (the next view), error, then the fields. */
    static String step(String taskId, String nextState, String merge, String... form) throws Exception
    {
        // Every step posts iPrint.GenMsg as the error view, which is why refusals such as a
        // duplicate name come back as message pages the tests match with s.
        return admin.step(taskId, nextState, merge, "iPrint.GenMsg", form);
    }

    /**
     * Returns a new array of a followed by b and changes neither. For example, cat({"ManagerName",
     * m}, {"OSPlatform", "10"}) has four entries in that order.
     */
    static String[] cat(String[] a, String[] b)
    {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** A pool of the manager: its member count and members, or null. */
    static String pool(String name) throws Exception
    {
        // Pools are listed afresh from the manager on each call, and the first exact name match
        // wins. For MbPool1 holding MbP1 and MbP2 the result is 2[MbP1, MbP2]: the count, then the
        // members in the manager's order.
        for (PrinterPool p : factory.createNDPSManager(MGR).getPrinterPools())
            if (p.getPoolName().equals(name))
                return p.getNumberPAs() + Arrays.toString(p.getPrinterAgents());
        return null;
    }

    /**
     * Launcher name and the task ids its radio buttons carry; launch asserts each id is on the
     * launcher page.
     */
    static final String POOLS = "iPrint.Printer Pool", CREATE_POOL = "iPrint.Create Printer Pool", MODIFY_POOL = "iPrint.Modify Printer Pool";

    @Test
    void pools() throws Exception
    {
        // The create form must offer MbP1 by its simple name and also show its printer object's
        // full name.
        String page = launch(POOLS, CREATE_POOL, "iPrint.CreatePrinterPool", MGR);
        assertTrue(page.contains("value=\"MbP1\"") && page.contains("MbP1.acme"), page);
        // A multi-select posts the same field name once per chosen agent.
        page = step(CREATE_POOL, "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "MbPool1", "agents", "MbP1", "agents", "MbP2");
        assertTrue(page.contains(s("PrinterPool.WasCreated", "MbPool1")), page);
        assertEquals("2[MbP1, MbP2]", pool("MbPool1"));
        launch(POOLS, CREATE_POOL, "iPrint.CreatePrinterPool", MGR);
        // With no agents field the pool is still created, holding 0 members.
        step(CREATE_POOL, "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "MbPool2");
        assertEquals("0[]", pool("MbPool2"));
        launch(POOLS, CREATE_POOL, "iPrint.CreatePrinterPool", MGR);
        // Reusing a pool name is refused, and MbPool1 keeps its two members although MbP3 was
        // sent.
        page = step(CREATE_POOL, "createPoolAddPAs", "iPrint.GenMsg", "PoolName", "MbPool1", "agents", "MbP3");
        assertTrue(page.contains(s("iPrint.ObjectAlreadyExists")), page);
        assertEquals("2[MbP1, MbP2]", pool("MbPool1"));

        page = launch(POOLS, MODIFY_POOL, "iPrint.ModifyPrinterPool", MGR);
        // Modify must list MbPool2 too, although it has no members.
        assertTrue(page.contains("value=\"MbPool2\""), page);
        page = step(MODIFY_POOL, "selectPool", "iPrint.ModifyPrinterPool2", "pools", "MbPool1");
        // The second view holds the current members joined by ';' in one value and lists MbP3, not
        // yet a member, as plain text.
        assertTrue(page.contains("value=\"MbP1;MbP2\"") && page.contains("MbP3<BR>"), page);
        // The whole new membership is posted as one ';'-joined string that replaces the old one,
        // so MbP1 leaves and MbP3 joins.
        step(MODIFY_POOL, "modifyPool", "iPrint.GenMsg", "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "MbP2;MbP3");
        assertEquals("2[MbP2, MbP3]", pool("MbPool1"));
        launch(POOLS, MODIFY_POOL, "iPrint.ModifyPrinterPool", MGR);
        step(MODIFY_POOL, "selectPool", "iPrint.ModifyPrinterPool2", "pools", "MbPool1");
        // An empty string empties the pool but does not delete it.
        step(MODIFY_POOL, "modifyPool", "iPrint.GenMsg", "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "");
        assertEquals("0[]", pool("MbPool1"));
        // An unknown manager ends the launch with the not-found message instead of the pool list.
        page = launch(POOLS, MODIFY_POOL, "iPrint.ModifyPrinterPool", "MbNone.acme");
        assertTrue(page.contains(s("iPrint.ManagerNotFound")), page);

        launch(POOLS, "iPrint.Delete Printer Pool", "iPrint.DeletePrinterPool", MGR);
        // Both pools are deleted in one post, and the result page names them joined by ", ".
        page = step("iPrint.Delete Printer Pool", "deletePools", "iPrint.GenMsg", "pools", "MbPool1", "pools", "MbPool2");
        assertTrue(page.contains("MbPool1, MbPool2"), page);
        assertEquals(null, pool("MbPool1"));
        assertEquals(null, pool("MbPool2"));
        // With no pools left, launching delete shows the no-pools message instead of a list.
        page = launch(POOLS, "iPrint.Delete Printer Pool", "iPrint.DeletePrinterPool", MGR);
        assertTrue(page.contains(s("PrinterPool.NoPools")), page);
    }

    /** The banner form: name, position, then options 1..12 (option and font, hex; the rest None). */
    static String[] banner(String name, String position, String... options)
    {
        // All 12 option slots are always posted. Given options fill slots from 1, every other slot
        // gets "0", and every slot gets font 20000000. For example, banner("MbB2", "2", "0400")
        // puts 0400 in slot 1 and 0 in slots 2 to 12.
        List<String> f = new ArrayList<>(List.of("CustomBannerName", name, "BannerPosition", position));
        for (int n = 1; n <= 12; n++)
            f.addAll(List.of("BannerOption" + n + "Select", n <= options.length ? options[n - 1] : "0", "BannerOption" + n + "SelectFont", "20000000"));
        return f.toArray(new String[0]);
    }

    /** A banner as the manager keeps it: position and options (hex), or null. */
    static String banner(String name) throws Exception
    {
        for (MODObjectInfo o : factory.createNDPSManager(MGR).getMODObjects(Oid.NDPS_OC_BANNER, null))
            if (((ObjIdent_SimpleName) o.getId()).getName().equals(name))
            {
                // Position first, then each stored option in hex without leading zeros, separated
                // by spaces. The tests expect option 0001 with font 20000000 to read back as
                // 20000001, and "0" slots not to be stored at all.
                StringBuilder b = new StringBuilder().append(o.getAttributeSet().get(Oid.NDPS_ATT_BANNER_POSITION.getString()).get());
                for (Integer i : (Integer[]) o.getAttributeSet().get(Oid.NDPS_ATT_BANNER_OPTIONS.getString()).get())
                    b.append(' ').append(Integer.toHexString(i));
                return b.toString();
            }
        return null;
    }

    /**
     * Reads the agent's custom banner name from the manager, giving "" when the attribute is
     * absent, so three agents compare as one joined string such as MbB1/MbB2/.
     */
    static String printerBanner(String pa) throws Exception
    {
        Attribute a = factory.createNDPSManager(MGR).getAttributeSet(Oid.NDPS_OC_PRINTER, new ObjIdent_SimpleName(pa), null)
                .get(Oid.NDPS_ATT_CUSTOM_BANNER_NAME.getString());
        return a == null ? "" : (String) a.get();
    }

    static final String BANNERS = "iPrint.Custom Banner", CREATE_BANNER = "iPrint.Create Custom Banner", ASSIGN = "iPrint.Assign Custom Banner",
        DELETE_BANNER = "iPrint.Delete Custom Banner";

    @Test
    void banners() throws Exception
    {
        String page = launch(BANNERS, CREATE_BANNER, "iPrint.CreateCustomBanner", MGR);
        // The create form draws every slot, up to the twelfth font select.
        assertTrue(page.contains("name=\"BannerOption12SelectFont\""), page);
        page = step(CREATE_BANNER, "createCustomBanner", "iPrint.GenMsg", banner("MbB1", "0", "0001", "0002"));
        assertTrue(page.contains(s("CustomBanner.WasCreated", "MbB1")), page);
        assertEquals("0 20000001 20000002", banner("MbB1"));
        launch(BANNERS, CREATE_BANNER, "iPrint.CreateCustomBanner", MGR);
        step(CREATE_BANNER, "createCustomBanner", "iPrint.GenMsg", banner("MbB2", "2", "0400"));
        assertEquals("2 20000400", banner("MbB2"));
        launch(BANNERS, CREATE_BANNER, "iPrint.CreateCustomBanner", MGR);
        // Creating MbB1 again is refused, and the stored banner keeps its first position and
        // options.
        page = step(CREATE_BANNER, "createCustomBanner", "iPrint.GenMsg", banner("MbB1", "1"));
        assertTrue(page.contains(s("iPrint.ObjectAlreadyExists")), page);
        assertEquals("0 20000001 20000002", banner("MbB1"));

        launch(BANNERS, "iPrint.Modify Custom Banner", "iPrint.ModifyCustomBanner", MGR);
        page = step("iPrint.Modify Custom Banner", "selectBanner", "iPrint.ModifyCustomBanner2", "banners", "MbB1");
        // The modify form preselects each stored option in its four-digit form.
        assertTrue(page.contains("<OPTION value=\"0002\" selected>"), page);
        // Modify posts the complete form again, so slot 2 becomes 0 and the old 0002 is dropped;
        // MbB1 then reads 1 20000008.
        page = step("iPrint.Modify Custom Banner", "modifyBanner", "iPrint.GenMsg", banner("MbB1", "1", "0008"));
        assertTrue(page.contains(s("CustomBanner.WasModified", "MbB1")), page);
        assertEquals("1 20000008", banner("MbB1"));
        page = launch(BANNERS, "iPrint.Modify Custom Banner", "iPrint.ModifyCustomBanner", "MbNone.acme");
        assertTrue(page.contains(s("iPrint.ManagerNotFound")), page);

        page = launch(BANNERS, ASSIGN, "iPrint.AssignCustomBanner", MGR);
        // The assign view has one select per agent, named after the agent.
        assertTrue(page.contains("<SELECT name=\"MbP3\">"), page);
        // Each agent's field carries a banner name; an empty value sets nothing, which is why MbP3
        // reads "".
        page = step(ASSIGN, "assignBanners", "iPrint.AssignCustomBannerResult", "MbP1", "MbB1", "MbP2", "MbB2", "MbP3", "");
        assertTrue(page.contains("MbB2"), page);
        assertEquals("MbB1/MbB2/", printerBanner("MbP1") + "/" + printerBanner("MbP2") + "/" + printerBanner("MbP3"));
        launch(BANNERS, ASSIGN, "iPrint.AssignCustomBanner", MGR);
        // The localized None text clears MbP1's banner, while the empty value leaves MbP2's MbB2
        // in place. Empty means unchanged; None means remove.
        step(ASSIGN, "assignBanners", "iPrint.AssignCustomBannerResult", "MbP1", s("iPrint.None"), "MbP2", "", "MbP3", "");
        assertEquals("/MbB2/", printerBanner("MbP1") + "/" + printerBanner("MbP2") + "/" + printerBanner("MbP3"));
        // The admin user's name given as the manager makes the assign launch end in its failure
        // message.
        page = launch(BANNERS, ASSIGN, "iPrint.AssignCustomBanner", "admin.acme");
        assertTrue(page.contains(s("iPrint.Failure", s("CustomBanner.Assign"))), page);

        launch(BANNERS, DELETE_BANNER, "iPrint.DeleteCustomBanner", MGR);
        // MbB1 is deleted, but MbB2 is still assigned to MbP2, so it is kept and the page names
        // the agent using it.
        page = step(DELETE_BANNER, "deleteBanners", "iPrint.GenMsg", "banners", "MbB1", "banners", "MbB2");
        assertTrue(page.contains(s("CustomBanner.AssignedToPAs", "MbB2", "MbP2")), page);
        assertEquals(null, banner("MbB1"));
        assertEquals("2 20000400", banner("MbB2"));
        launch(BANNERS, ASSIGN, "iPrint.AssignCustomBanner", MGR);
        // None on MbP2 frees MbB2 so the next delete can remove it.
        step(ASSIGN, "assignBanners", "iPrint.AssignCustomBannerResult", "MbP1", "", "MbP2", s("iPrint.None"), "MbP3", "");
        launch(BANNERS, DELETE_BANNER, "iPrint.DeleteCustomBanner", MGR);
        page = step(DELETE_BANNER, "deleteBanners", "iPrint.GenMsg", "banners", "MbB2");
        assertTrue(page.contains(s("iPrint.RequestSuccess", s("CustomBanner.Delete"))), page);
        assertEquals(null, banner("MbB2"));
        // With no banners left, the delete launch reports there is nothing to delete, using the
        // plural label in lower case.
        page = launch(BANNERS, DELETE_BANNER, "iPrint.DeleteCustomBanner", MGR);
        assertTrue(page.contains(s("iPrint.NoObjectsToDelOrModify", s("CustomBanner.CustomBanners").toLowerCase())), page);
    }

    /** Adds a driver (a zip with one .inf) for Windows XP to the manager's resource service. */
    static void driver(String model) throws Exception
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b))
        {
            // The archive is built in memory with one entry named after the model without spaces
            // (for example AcmeLaser1.inf), whose text lists the model under one manufacturer
            // section.
            z.putNextEntry(new ZipEntry(model.replace(" ", "") + ".inf"));
            z.write(("[Manufacturer]\nAcme=Acme\n[Acme]\n\"" + model + "\" = install\n").getBytes());
        }
        // The manager's primary resource service is a qualified name; its first character is
        // dropped before the resource manager is opened by it.
        QualifiedName rms = (QualifiedName) factory.createNDPSManager(MGR).getAttributeSet(Oid.NDPS_OC_MANAGER, null, null)
                .get(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString()).get();
        // OS type 10 matches the OSPlatform value the profile tasks are launched with; the
        // archive's size is passed along with its bytes.
        factory.createResourceManager(rms.getName().substring(1)).addPrinterDriver(new ResourceOSType(10), b.toByteArray(), b.size());
    }

    /** The manager's driver profiles: "name driver settings(hex)" each. */
    static List<String> profileList() throws Exception
    {
        List<String> out = new ArrayList<>();
        // Each entry is the profile name, the driver key name and the settings bytes as lowercase
        // hex. Sorting removes any dependence on the manager's order, giving for example [MbProf1
        // Acme Jet 2 0a0b, MbProf2 Acme Jet 2 0c].
        for (MODObjectInfo o : factory.createNDPSManager(MGR).getMODObjects(Oid.NDPS_OC_DRIVER_PROFILE, null))
            out.add(((ObjIdent_DriverProfileId) o.getId()).getProfileName() + " "
                    + o.getAttributeSet().get(Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME.getString()).get() + " "
                    + HexFormat.of().formatHex((byte[]) o.getAttributeSet().get(Oid.NDPS_ATT_DRIVER_PROFILE_DATA.getString()).get()));
        out.sort(null);
        return out;
    }

    static final String PROFILES = "iPrint.Printer Driver Profile", CREATE_PROFILE = "iPrint.Create Printer Driver Profile",
        MODIFY_PROFILE = "iPrint.Modify Printer Driver Profile", DELETE_PROFILE = "iPrint.Delete Printer Driver Profile";

    @Test
    void profiles() throws Exception
    {
        // With both drivers added, the create form lists Acme Jet 2 under option value 1, which
        // the next step selects.
        driver("Acme Laser 1");
        driver("Acme Jet 2");
        String page = launch(PROFILES, CREATE_PROFILE, "iPrint.CreatePrinterDriverProfile", MGR, "OSPlatform", "10");
        assertTrue(page.contains("<OPTION value=\"1\">Acme Jet 2</OPTION>"), page);
        // CreateUseNew with DriverSelect 1 picks that driver, and the next view must show the
        // address of a hidden profile agent on port 631.
        page = step(CREATE_PROFILE, "setManagerAttributes", "iPrint.CreatePrinterDriverProfile2", "DriverProfileName", "MbProf1",
                "CreateOption", "CreateUseNew", "DriverSelect", "1");
        assertTrue(page.contains(":631/ipp/iPrint-driver-profile-hiddenPA"), page);
        page = step(CREATE_PROFILE, "createDriverProfile", "iPrint.GenMsg", "driverSetting", "0a0b");
        assertTrue(page.contains(s("DriverProfile.WasCreated", "MbProf1")), page);
        launch(PROFILES, CREATE_PROFILE, "iPrint.CreatePrinterDriverProfile", MGR, "OSPlatform", "10");
        // CreateUseExisting with DriverProfileSelect 0 bases MbProf2 on the profile already there,
        // and it ends up with the same driver.
        step(CREATE_PROFILE, "setManagerAttributes", "iPrint.CreatePrinterDriverProfile2", "DriverProfileName", "MbProf2",
                "CreateOption", "CreateUseExisting", "DriverProfileSelect", "0");
        // Empty settings are refused with the generic error, yet the task stays at the same state:
        // the next post with 0c succeeds.
        page = step(CREATE_PROFILE, "createDriverProfile", "iPrint.GenMsg", "driverSetting", "");
        assertTrue(page.contains(s("DriverProfile.GenericError")), page);
        step(CREATE_PROFILE, "createDriverProfile", "iPrint.GenMsg", "driverSetting", "0c");
        assertEquals(List.of("MbProf1 Acme Jet 2 0a0b", "MbProf2 Acme Jet 2 0c"), profileList());

        page = launch(PROFILES, MODIFY_PROFILE, "iPrint.ModifyPrinterDriverProfile", MGR, "OSPlatform", "10");
        assertTrue(page.contains("value=\"MbProf2\""), page);
        step(MODIFY_PROFILE, "selectDriverProfile", "iPrint.ModifyPrinterDriverProfile2", "profiles", "MbProf2");
        // Modify replaces the settings bytes whole, so 0c becomes 0d0e.
        page = step(MODIFY_PROFILE, "modifyDriverProfile", "iPrint.GenMsg", "driverSetting", "0d0e");
        assertTrue(page.contains(s("DriverProfile.WasModified", "MbProf2")), page);
        assertEquals(List.of("MbProf1 Acme Jet 2 0a0b", "MbProf2 Acme Jet 2 0d0e"), profileList());
        // Profiles are listed per OS type, so OSPlatform 2 finds none although two exist for 10.
        page = launch(PROFILES, MODIFY_PROFILE, "iPrint.ModifyPrinterDriverProfile", MGR, "OSPlatform", "2");
        assertTrue(page.contains(s("DriverProfile.NoProfiles")), page);

        page = launch(PROFILES, DELETE_PROFILE, "iPrint.DeletePrinterDriverProfile", MGR);
        assertTrue(page.contains("id=\"p1\""), page);
        // The post sends a row number in items with the profile name; row 1 here removes MbProf2
        // only.
        step(DELETE_PROFILE, "deleteProfiles", "iPrint.GenMsg", "items", "1", "profiles", "MbProf2");
        assertEquals(List.of("MbProf1 Acme Jet 2 0a0b"), profileList());
        launch(PROFILES, DELETE_PROFILE, "iPrint.DeletePrinterDriverProfile", MGR);
        // An empty items value deletes nothing but still reports success.
        page = step(DELETE_PROFILE, "deleteProfiles", "iPrint.GenMsg", "items", "");
        assertTrue(page.contains(s("iPrint.RequestSuccess", s("DriverProfile.Delete"))), page);
        assertEquals(List.of("MbProf1 Acme Jet 2 0a0b"), profileList());
    }
}
