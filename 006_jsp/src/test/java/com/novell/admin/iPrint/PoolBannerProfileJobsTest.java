package com.novell.admin.iPrint;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Pool, banner and driver profile jobs, started as the launchers start them, on manager PbMgr. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PoolBannerProfileJobsTest
{
	/**
	 * One admin session shared by all tests here; ManagerPrintersPagesTest logs in a session of
	 * its own.
	 */
	static ConsoleUser u;

	/** Starts a task as the home page and the launchers do (Delegate), with the given fields. */
	static String start(ConsoleUser u, String taskId, String... form) throws Exception
	{
		// The six leading slots hold the three Delegate name/value pairs, which go before the
		// caller's fields.
		String[] all = new String[form.length + 6];
		System.arraycopy(new String[] { "NPService", "fw.LaunchService", "NPAction", "Delegate", "delegate", taskId }, 0, all, 0, 6);
		System.arraycopy(form, 0, all, 6, form.length);
		return u.post("webacc", all);
	}

	/** A driver store and a manager on server address host (one manager per address), and its printers, made through the tasks. */
	static void managerWithPrinters(ConsoleUser u, String mgr, String host, String... printers) throws Exception
	{
		// The store is named after the manager plus DS, and the manager uses it; both must report
		// creation before any printer is added.
		String r = ManagerAndDriverStoreJobsTest.createStore(u, mgr + "DS", "acme", host, "srv1.acme");
		assertTrue(r.contains("was created"), r);
		r = ManagerAndDriverStoreJobsTest.createManager(u, mgr, "acme", mgr + "DS.acme", host, true);
		assertTrue(r.contains("was created"), r);
		start(u, "iPrintX.Create Printer");
		for (String p : printers)
			u.task("iPrintX.Create Printer", "doCreatePrinter", "CreatePrinterName", p, "CreatePrinterContext", "acme", "CreatePrinterManager",
				mgr + ".acme", "CreatePrinterAddress", "10.0.0.9", "CreatePrinterAddrType", "HOSTADDRESS=", "GatewayType", "GatewayTypeLPR",
				"LPRPrinterName", "PASSTHROUGH");
	}

	/** Starts a task of manager PbMgr as the launchers do; returns the page's text. */
	static String launch(String taskId) throws Exception
	{
		// Posts the manager name and the OSPlatform value the launchers post, then strips the
		// markup from the result.
		return text(start(u, taskId, "ManagerName", "PbMgr.acme", "OSPlatform", "10"));
	}

	static String text(String html)
	{
		// Tags become spaces and runs of whitespace become one space, so text spread over table
		// cells reads as, e.g., 'PbPool1 PbA, PbB'.
		return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}

	/** A banner form: its position and first option with its font (hex, as the views post them); the other options None. */
	static String[] banner(String position, String option1, String font1, String... more)
	{
		// The caller's fields come first. The 50 extra slots hold BannerPosition with its value
		// (2) plus a select pair and a font pair for each of 12 items (48). Where more already
		// names an item's select, the generated None for that item follows the caller's value.
		String[] f = Arrays.copyOf(more, more.length + 50);
		int n = more.length;
		f[n++] = "BannerPosition";
		f[n++] = position;
		for (int i = 1; i <= 12; i++)
		{
			f[n++] = "BannerOption" + i + "Select";
			f[n++] = i == 1 ? option1 : "0";
			f[n++] = "BannerOption" + i + "SelectFont";
			f[n++] = i == 1 ? font1 : "10000000";
		}
		return f;
	}

	@BeforeAll
	static void manager() throws Exception
	{
		u = ConsoleUser.login("admin.acme", "secret");
		managerWithPrinters(u, "PbMgr", "127.0.9.1", "PbA", "PbB", "PbC");
	}

	@Test
	@Order(1)
	void poolLauncherStartsCreatePool() throws Exception
	{
		// The configuration launcher fills in the manager name, and the create launcher lists the
		// manager's printers.
		assertTrue(start(u, "iPrintX.Printer Pool Configuration").contains("value=\"PbMgr.acme\""));
		assertTrue(launch("iPrintX.Create Printer Pool").contains("PbC PbC.acme"));
		assertTrue(u.task("iPrintX.Create Printer Pool", "createPoolAddPAs", "PoolName", "PbPool1", "agents", "PbA", "agents", "PbB").contains("PbPool1 was created"));
		// A second create of PbPool1 is refused, and an unknown manager name stops the task with a
		// not-found message.
		assertTrue(u.task("iPrintX.Create Printer Pool", "createPoolAddPAs", "PoolName", "PbPool1").contains("already exists"));
		assertTrue(launch("iPrintX.Modify Printer Pool").contains("PbPool1 PbA, PbB"));
		assertTrue(start(u, "iPrintX.Create Printer Pool", "ManagerName", "PbNone.acme").contains("The print manager was not found: PbNone.acme"));
	}

	@Test
	@Order(2)
	void modifyPool() throws Exception
	{
		launch("iPrintX.Modify Printer Pool");
		// An unknown pool in the select step ends in an internal error.
		assertTrue(u.task("iPrintX.Modify Printer Pool", "selectPool", "pools", "PbGone").contains("An internal error occurred"));
		// Posted with the second view as merge so that the selection view comes back, listing the
		// printers as options with empty values.
		String r = u.post("webacc", "taskId", "iPrintX.Modify Printer Pool", "nextState", "selectPool", "merge", "iPrintX.ModifyPrinterPool2", "pools", "PbPool1");
		assertTrue(r.contains("<OPTION value=\"\">PbA") && r.contains("<OPTION value=\"\">PbC"), r);
		// The members are posted as one ';'-separated field together with
		// ModifyPoolFormChanged=true; the launcher then lists PbB, PbC for the pool.
		assertTrue(u.task("iPrintX.Modify Printer Pool", "modifyPool", "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "PbB;PbC")
			.contains("Printers in the pool PbPool1: PbB, PbC"));
		assertTrue(launch("iPrintX.Modify Printer Pool").contains("PbPool1 PbB, PbC"));
	}

	@Test
	@Order(3)
	void deletePools() throws Exception
	{
		assertTrue(launch("iPrintX.Delete Printer Pool").contains("PbPool1 PbB, PbC"));
		assertTrue(u.task("iPrintX.Delete Printer Pool", "deletePools", "pools", "PbPool1").contains("Printer pools deleted: PbPool1"));
		// With its one pool deleted, the manager's delete launcher reports no pools.
		assertTrue(launch("iPrintX.Delete Printer Pool").contains("This print manager has no printer pools."));
	}

	@Test
	@Order(4)
	void bannerLauncherStartsCreateBanner() throws Exception
	{
		assertTrue(start(u, "iPrintX.Custom Banner").contains("value=\"PbMgr.acme\""));
		launch("iPrintX.Create Custom Banner");
		// banner puts the name field in front of the form; the third create, using 'pbban2', is
		// expected to clash with PbBan2.
		assertTrue(u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("0", "0002", "20000000", "CustomBannerName", "PbBan1"))
			.contains("The custom banner PbBan1 was created."));
		assertTrue(u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("1", "0001", "40000000", "CustomBannerName", "PbBan2"))
			.contains("PbBan2 was created."));
		assertTrue(u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("1", "0001", "40000000", "CustomBannerName", "pbban2"))
			.contains("already exists"));
	}

	@Test
	@Order(5)
	void modifyBanner() throws Exception
	{
		assertTrue(launch("iPrintX.Modify Custom Banner").contains("PbBan1 Top Job owner"));
		String r = u.post("webacc", "taskId", "iPrintX.Modify Custom Banner", "nextState", "selectBanner", "merge", "iPrintX.ModifyCustomBanner2", "banners", "PbBan1");
		// The selection view preselects the stored option and font through its list sel calls.
		assertTrue(r.contains("option1List.sel('Job owner')") && r.contains("option1FontList.sel('Medium')"), r);
		// Modify posts no name, only the banner form, which applies to the banner chosen in the
		// select step.
		assertTrue(u.task("iPrintX.Modify Custom Banner", "modifyBanner", banner("2", "0008", "40000000")).contains("PbBan1 was modified"));
		assertTrue(launch("iPrintX.Modify Custom Banner").contains("PbBan1 Bottom Printer name"));
	}

	@Test
	@Order(6)
	void assignBanners() throws Exception
	{
		// The launcher offers each banner as its name followed by '%2C' and a number.
		assertTrue(launch("iPrintX.Assign Custom Banner").contains("PbBan1%2C0,PbBan2%2C1"));
		// The fields are named after printers. An empty value leaves a printer's banner as it is
		// and 'None' removes it, so after the second step PbA keeps PbBan1 and PbB has none.
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "PbA", "PbBan1", "PbB", "PbBan2", "PbC", "");
		assertTrue(launch("iPrintX.Assign Custom Banner").contains("PbA PbBan1 PbB PbBan2 PbC "));
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "PbA", "", "PbB", "None", "PbC", "");
		assertTrue(launch("iPrintX.Assign Custom Banner").contains("PbA PbBan1 PbB PbC "));
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "PbA", "", "PbB", "", "PbC", "PbBan2");
		// PbC gets PbBan2 and loses it again through None, which leaves PbBan2 unassigned for
		// deleteBanners.
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "PbA", "", "PbB", "", "PbC", "None");
		assertFalse(launch("iPrintX.Assign Custom Banner").contains("PbC PbBan2"));
	}

	@Test
	@Order(7)
	void deleteBanners() throws Exception
	{
		launch("iPrintX.Delete Custom Banner");
		// PbBan1 is still assigned to PbA and is kept, while PbBan2, freed in the previous test,
		// is deleted.
		assertTrue(u.task("iPrintX.Delete Custom Banner", "deleteBanners", "banners", "PbBan1")
			.contains("The banner PbBan1 is assigned to these printers: PbA. PbBan1 is in use and was not deleted."));
		assertTrue(u.task("iPrintX.Delete Custom Banner", "deleteBanners", "banners", "PbBan2").contains("Custom banner deleted: PbBan2"));
		assertFalse(launch("iPrintX.Delete Custom Banner").contains("PbBan2"));
	}

	@Test
	@Order(8)
	void profileLauncherStartsCreateProfile() throws Exception
	{
		// The store's book is opened to find the number of its Windows XP Drivers page from the
		// tab link.
		String book = start(u, "fw.ModifyObject", "eDir$target", "PbMgrDS.acme");
		Matcher xp = Pattern.compile("'show',(\\d+)\\)\">Windows XP Drivers").matcher(book);
		assertTrue(xp.find(), book);
		// The first post only shows that page; the second saves it with one driver, its bytes
		// base64-encoded with '+', '/' and '=' swapped for '.', ',' and '_'.
		u.post("webacc", "bookDN", "PbMgrDS.acme", "bookPage", xp.group(1), "iPrintValidPage", "true", "deleteDrivers", "", "addDrivers", "");
		u.post("webacc", "bookDN", "PbMgrDS.acme", "bookPage", xp.group(1), "bookAction", "save", "iPrintValidPage", "true", "deleteDrivers", "",
			"addDrivers", "PbDrv", "driverData", Base64.getEncoder().encodeToString("PK driver".getBytes()).replace('+', '.').replace('/', ',').replace('=', '_'));
		assertTrue(start(u, "iPrintX.Printer Driver Profile").contains("value=\"PbMgr.acme\""));
		assertTrue(launch("iPrintX.Create Printer Driver Profile").contains("PbDrv%2C0"));
		String[] steps = { "DriverProfileName", "PbProf1", "CreateOption", "CreateUseNew", "DriverSelect", "0" };
		// Two rounds run: the first creates PbProf1 from driver 0 with a new setting, and the
		// second creates PbProf2 from existing profile 0, since steps is replaced at the end of
		// the first round. The launcher lists PbProf1 both times.
		for (int i = 0; i < 2; i++)
		{
			// The attribute step is posted with the second view as merge, and that view must show
			// Windows XP before the profile is created.
			assertTrue(u.post("webacc", "taskId", "iPrintX.Create Printer Driver Profile", "nextState", "setManagerAttributes",
				"merge", "iPrintX.CreatePrinterDriverProfile2", steps[0], steps[1], steps[2], steps[3], steps[4], steps[5]).contains("Windows XP"));
			assertTrue(u.task("iPrintX.Create Printer Driver Profile", "createDriverProfile", "driverSetting", "5031").contains(steps[1] + " was created."));
			assertTrue(launch("iPrintX.Create Printer Driver Profile").contains("PbProf1%2C0"));
			steps = new String[] { "DriverProfileName", "PbProf2", "CreateOption", "CreateUseExisting", "DriverProfileSelect", "0" };
		}
	}

	@Test
	@Order(9)
	void modifyProfile() throws Exception
	{
		assertTrue(launch("iPrintX.Modify Printer Driver Profile").contains("PbProf2 PbDrv"));
		u.post("webacc", "taskId", "iPrintX.Modify Printer Driver Profile", "nextState", "selectDriverProfile", "merge", "iPrintX.ModifyPrinterDriverProfile2",
			"profiles", "PbProf1");
		// An empty driverSetting is refused as unreadable, while the value 50FF is accepted.
		assertTrue(u.task("iPrintX.Modify Printer Driver Profile", "modifyDriverProfile", "driverSetting", "").contains("driver settings could not be read"));
		assertTrue(u.task("iPrintX.Modify Printer Driver Profile", "modifyDriverProfile", "driverSetting", "50FF").contains("PbProf1 was modified."));
	}

	@Test
	@Order(10)
	void deleteProfiles() throws Exception
	{
		assertTrue(launch("iPrintX.Delete Printer Driver Profile").contains("PbProf2 Windows XP PbDrv"));
		// PbProf2 is deleted through the profiles field with items=1, and PbProf1 stays listed for
		// Windows XP.
		assertTrue(u.task("iPrintX.Delete Printer Driver Profile", "deleteProfiles", "items", "1", "profiles", "PbProf2").contains("Driver profile deleted: PbProf2"));
		String r = launch("iPrintX.Delete Printer Driver Profile");
		assertTrue(r.contains("PbProf1 Windows XP") && !r.contains("PbProf2"), r);
	}

	@Test
	@Order(11)
	void bannerItemsWithNoOptionPostNone() throws Exception
	{
		// The create view's default form: items 1-3 chosen, items 4-12 None (0), which the server skips.
		launch("iPrintX.Create Custom Banner");
		u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("0", "0002", "20000000", "CustomBannerName", "PbBan3",
			"BannerOption2Select", "0001", "BannerOption3Select", "0020"));
		// A 2-item banner modified in its position only: the view chooses no option for items 3-12, so they post None too.
		u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("0", "0002", "20000000", "CustomBannerName", "PbBan4",
			"BannerOption2Select", "0001"));
		launch("iPrintX.Modify Custom Banner");
		String r = u.post("webacc", "taskId", "iPrintX.Modify Custom Banner", "nextState", "selectBanner", "merge", "iPrintX.ModifyCustomBanner2", "banners", "PbBan4");
		// PbBan4's view selects Job name for item 2 and nothing for item 3, matching the None that
		// was posted for it.
		assertTrue(r.contains("option2List.sel('Job name')") && r.contains("option3List.sel('')"), r);
		// The position changes, and item 2's select is posted again ahead of banner's generated
		// None for it; the launcher then shows PbBan4 in its new position with its two items, and
		// PbBan3 with three.
		u.task("iPrintX.Modify Custom Banner", "modifyBanner", banner("1", "0002", "20000000", "BannerOption2Select", "0001"));
		r = launch("iPrintX.Modify Custom Banner");
		assertTrue(r.contains("PbBan3 Top Job owner, Job name, Submission time PbBan4 Middle Job owner, Job name "), r);
	}
}
