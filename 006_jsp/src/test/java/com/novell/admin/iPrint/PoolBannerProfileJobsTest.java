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

/** Pool, banner and driver profile jobs, started as the launchers start them, on manager T9Mgr. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PoolBannerProfileJobsTest
{
	static ConsoleUser u;

	/** Starts a task as the home page and the launchers do (Delegate), with the given fields. */
	static String start(ConsoleUser u, String taskId, String... form) throws Exception
	{
		String[] all = new String[form.length + 6];
		System.arraycopy(new String[] { "NPService", "fw.LaunchService", "NPAction", "Delegate", "delegate", taskId }, 0, all, 0, 6);
		System.arraycopy(form, 0, all, 6, form.length);
		return u.post("webacc", all);
	}

	/** A driver store and a manager on server address host (one manager per address), and its printers, made through the tasks. */
	static void managerWithPrinters(ConsoleUser u, String mgr, String host, String... printers) throws Exception
	{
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

	/** Starts a task of manager T9Mgr as the launchers do; returns the page's text. */
	static String launch(String taskId) throws Exception
	{
		return text(start(u, taskId, "ManagerName", "T9Mgr.acme", "OSPlatform", "10"));
	}

	static String text(String html)
	{
		return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
	}

	/** A banner form: its position and first option with its font (hex, as the views post them); the other options None. */
	static String[] banner(String position, String option1, String font1, String... more)
	{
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
		managerWithPrinters(u, "T9Mgr", "127.0.9.1", "T9A", "T9B", "T9C");
	}

	@Test
	@Order(1)
	void poolLauncherStartsCreatePool() throws Exception
	{
		assertTrue(start(u, "iPrintX.Printer Pool Configuration").contains("value=\"T9Mgr.acme\""));
		assertTrue(launch("iPrintX.Create Printer Pool").contains("T9C T9C.acme"));
		assertTrue(u.task("iPrintX.Create Printer Pool", "createPoolAddPAs", "PoolName", "T9Pool1", "agents", "T9A", "agents", "T9B").contains("T9Pool1 was created"));
		assertTrue(u.task("iPrintX.Create Printer Pool", "createPoolAddPAs", "PoolName", "T9Pool1").contains("already exists"));
		assertTrue(launch("iPrintX.Modify Printer Pool").contains("T9Pool1 T9A, T9B"));
		assertTrue(start(u, "iPrintX.Create Printer Pool", "ManagerName", "T9None.acme").contains("The print manager was not found: T9None.acme"));
	}

	@Test
	@Order(2)
	void modifyPool() throws Exception
	{
		launch("iPrintX.Modify Printer Pool");
		assertTrue(u.task("iPrintX.Modify Printer Pool", "selectPool", "pools", "T9Gone").contains("An internal error occurred"));
		String r = u.post("webacc", "taskId", "iPrintX.Modify Printer Pool", "nextState", "selectPool", "merge", "iPrintX.ModifyPrinterPool2", "pools", "T9Pool1");
		assertTrue(r.contains("<OPTION value=\"\">T9A") && r.contains("<OPTION value=\"\">T9C"), r);
		assertTrue(u.task("iPrintX.Modify Printer Pool", "modifyPool", "ModifyPoolFormChanged", "true", "AssignedPrinterAgentsName", "T9B;T9C")
			.contains("Printers in the pool T9Pool1: T9B, T9C"));
		assertTrue(launch("iPrintX.Modify Printer Pool").contains("T9Pool1 T9B, T9C"));
	}

	@Test
	@Order(3)
	void deletePools() throws Exception
	{
		assertTrue(launch("iPrintX.Delete Printer Pool").contains("T9Pool1 T9B, T9C"));
		assertTrue(u.task("iPrintX.Delete Printer Pool", "deletePools", "pools", "T9Pool1").contains("Printer pools deleted: T9Pool1"));
		assertTrue(launch("iPrintX.Delete Printer Pool").contains("This print manager has no printer pools."));
	}

	@Test
	@Order(4)
	void bannerLauncherStartsCreateBanner() throws Exception
	{
		assertTrue(start(u, "iPrintX.Custom Banner").contains("value=\"T9Mgr.acme\""));
		launch("iPrintX.Create Custom Banner");
		assertTrue(u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("0", "0002", "20000000", "CustomBannerName", "T9Ban1"))
			.contains("The custom banner T9Ban1 was created."));
		assertTrue(u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("1", "0001", "40000000", "CustomBannerName", "T9Ban2"))
			.contains("T9Ban2 was created."));
		assertTrue(u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("1", "0001", "40000000", "CustomBannerName", "t9ban2"))
			.contains("already exists"));
	}

	@Test
	@Order(5)
	void modifyBanner() throws Exception
	{
		assertTrue(launch("iPrintX.Modify Custom Banner").contains("T9Ban1 Top Job owner"));
		String r = u.post("webacc", "taskId", "iPrintX.Modify Custom Banner", "nextState", "selectBanner", "merge", "iPrintX.ModifyCustomBanner2", "banners", "T9Ban1");
		assertTrue(r.contains("option1List.sel('Job owner')") && r.contains("option1FontList.sel('Medium')"), r);
		assertTrue(u.task("iPrintX.Modify Custom Banner", "modifyBanner", banner("2", "0008", "40000000")).contains("T9Ban1 was modified"));
		assertTrue(launch("iPrintX.Modify Custom Banner").contains("T9Ban1 Bottom Printer name"));
	}

	@Test
	@Order(6)
	void assignBanners() throws Exception
	{
		assertTrue(launch("iPrintX.Assign Custom Banner").contains("T9Ban1%2C0,T9Ban2%2C1"));
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "T9A", "T9Ban1", "T9B", "T9Ban2", "T9C", "");
		assertTrue(launch("iPrintX.Assign Custom Banner").contains("T9A T9Ban1 T9B T9Ban2 T9C "));
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "T9A", "", "T9B", "None", "T9C", "");
		assertTrue(launch("iPrintX.Assign Custom Banner").contains("T9A T9Ban1 T9B T9C "));
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "T9A", "", "T9B", "", "T9C", "T9Ban2");
		u.task("iPrintX.Assign Custom Banner", "assignBanners", "T9A", "", "T9B", "", "T9C", "None");
		assertFalse(launch("iPrintX.Assign Custom Banner").contains("T9C T9Ban2"));
	}

	@Test
	@Order(7)
	void deleteBanners() throws Exception
	{
		launch("iPrintX.Delete Custom Banner");
		assertTrue(u.task("iPrintX.Delete Custom Banner", "deleteBanners", "banners", "T9Ban1")
			.contains("The banner T9Ban1 is assigned to these printers: T9A. T9Ban1 is in use and was not deleted."));
		assertTrue(u.task("iPrintX.Delete Custom Banner", "deleteBanners", "banners", "T9Ban2").contains("Custom banner deleted: T9Ban2"));
		assertFalse(launch("iPrintX.Delete Custom Banner").contains("T9Ban2"));
	}

	@Test
	@Order(8)
	void profileLauncherStartsCreateProfile() throws Exception
	{
		String book = start(u, "fw.ModifyObject", "eDir$target", "T9MgrDS.acme");
		Matcher xp = Pattern.compile("'show',(\\d+)\\)\">Windows XP Drivers").matcher(book);
		assertTrue(xp.find(), book);
		u.post("webacc", "bookDN", "T9MgrDS.acme", "bookPage", xp.group(1), "iPrintValidPage", "true", "deleteDrivers", "", "addDrivers", "");
		u.post("webacc", "bookDN", "T9MgrDS.acme", "bookPage", xp.group(1), "bookAction", "save", "iPrintValidPage", "true", "deleteDrivers", "",
			"addDrivers", "T9Drv", "driverData", Base64.getEncoder().encodeToString("PK driver".getBytes()).replace('+', '.').replace('/', ',').replace('=', '_'));
		assertTrue(start(u, "iPrintX.Printer Driver Profile").contains("value=\"T9Mgr.acme\""));
		assertTrue(launch("iPrintX.Create Printer Driver Profile").contains("T9Drv%2C0"));
		String[] steps = { "DriverProfileName", "T9Prof1", "CreateOption", "CreateUseNew", "DriverSelect", "0" };
		for (int i = 0; i < 2; i++)
		{
			assertTrue(u.post("webacc", "taskId", "iPrintX.Create Printer Driver Profile", "nextState", "setManagerAttributes",
				"merge", "iPrintX.CreatePrinterDriverProfile2", steps[0], steps[1], steps[2], steps[3], steps[4], steps[5]).contains("Windows XP"));
			assertTrue(u.task("iPrintX.Create Printer Driver Profile", "createDriverProfile", "driverSetting", "5031").contains(steps[1] + " was created."));
			assertTrue(launch("iPrintX.Create Printer Driver Profile").contains("T9Prof1%2C0"));
			steps = new String[] { "DriverProfileName", "T9Prof2", "CreateOption", "CreateUseExisting", "DriverProfileSelect", "0" };
		}
	}

	@Test
	@Order(9)
	void modifyProfile() throws Exception
	{
		assertTrue(launch("iPrintX.Modify Printer Driver Profile").contains("T9Prof2 T9Drv"));
		u.post("webacc", "taskId", "iPrintX.Modify Printer Driver Profile", "nextState", "selectDriverProfile", "merge", "iPrintX.ModifyPrinterDriverProfile2",
			"profiles", "T9Prof1");
		assertTrue(u.task("iPrintX.Modify Printer Driver Profile", "modifyDriverProfile", "driverSetting", "").contains("driver settings could not be read"));
		assertTrue(u.task("iPrintX.Modify Printer Driver Profile", "modifyDriverProfile", "driverSetting", "50FF").contains("T9Prof1 was modified."));
	}

	@Test
	@Order(10)
	void deleteProfiles() throws Exception
	{
		assertTrue(launch("iPrintX.Delete Printer Driver Profile").contains("T9Prof2 Windows XP T9Drv"));
		assertTrue(u.task("iPrintX.Delete Printer Driver Profile", "deleteProfiles", "items", "1", "profiles", "T9Prof2").contains("Driver profile deleted: T9Prof2"));
		String r = launch("iPrintX.Delete Printer Driver Profile");
		assertTrue(r.contains("T9Prof1 Windows XP") && !r.contains("T9Prof2"), r);
	}

	@Test
	@Order(11)
	void bannerItemsWithNoOptionPostNone() throws Exception
	{
		// The create view's default form: items 1-3 chosen, items 4-12 None (0), which the server skips.
		launch("iPrintX.Create Custom Banner");
		u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("0", "0002", "20000000", "CustomBannerName", "T9Ban3",
			"BannerOption2Select", "0001", "BannerOption3Select", "0020"));
		// A 2-item banner modified in its position only: the view chooses no option for items 3-12, so they post None too.
		u.task("iPrintX.Create Custom Banner", "createCustomBanner", banner("0", "0002", "20000000", "CustomBannerName", "T9Ban4",
			"BannerOption2Select", "0001"));
		launch("iPrintX.Modify Custom Banner");
		String r = u.post("webacc", "taskId", "iPrintX.Modify Custom Banner", "nextState", "selectBanner", "merge", "iPrintX.ModifyCustomBanner2", "banners", "T9Ban4");
		assertTrue(r.contains("option2List.sel('Job name')") && r.contains("option3List.sel('')"), r);
		u.task("iPrintX.Modify Custom Banner", "modifyBanner", banner("1", "0002", "20000000", "BannerOption2Select", "0001"));
		r = launch("iPrintX.Modify Custom Banner");
		assertTrue(r.contains("T9Ban3 Top Job owner, Job name, Submission time T9Ban4 Middle Job owner, Job name "), r);
	}
}
