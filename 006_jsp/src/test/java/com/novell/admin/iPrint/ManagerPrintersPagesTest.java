package com.novell.admin.iPrint;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A manager's printers and their services in the manager's property book. */
class ManagerPrintersPagesTest
{
	static ConsoleUser u;

	@BeforeAll
	static void manager() throws Exception
	{
		u = ConsoleUser.login("admin.acme", "secret");
		PoolBannerProfileJobsTest.managerWithPrinters(u, "PbL", "127.0.9.2", "PbLA", "PbLB", "PbLC");
	}

	/** Opens the book of PbL afresh and posts page `tab` (found by its name) with the fields; returns the page shown. */
	static String page(String tab, String... form) throws Exception
	{
		// The regex takes the page index from the tab's 'show' link, so the tests do not depend on
		// the order of the tabs.
		Matcher m = Pattern.compile("'show',(\\d+)\\)\">" + tab + "<").matcher(PoolBannerProfileJobsTest.start(u, "fw.ModifyObject", "eDir$target", "PbL.acme"));
		assertTrue(m.find());
		// This post only shows the page; the form fields follow in a second post, headed by the
		// book DN and the page number.
		u.post("webacc", "bookDN", "PbL.acme", "bookPage", m.group(1), "iPrintValidPage", "true");
		String[] all = new String[form.length + 4];
		System.arraycopy(new String[] { "bookDN", "PbL.acme", "bookPage", m.group(1) }, 0, all, 0, 4);
		System.arraycopy(form, 0, all, 4, form.length);
		return u.post("webacc", all);
	}

	@Test
	void printersListAndDelete() throws Exception
	{
		String r = PoolBannerProfileJobsTest.text(page("Printers", "bookAction", "save", "iPrintValidPage", "true", "paAction", "delete", "agents", "PbLC"));
		// Deleting PbLC leaves two printers, with PbLB shown by its address and Idle state; a
		// second delete of the now missing PbLC fails to save.
		assertTrue(r.contains("Saved") && r.contains("Count:&nbsp;2 ") && r.contains("PbLB PbLB.acme 10.0.0.9 Idle") && !r.contains("PbLC"), r);
		assertTrue(page("Printers", "bookAction", "save", "iPrintValidPage", "true", "paAction", "delete", "agents", "PbLC").contains("Error saving the print manager"));
	}

	@Test
	void printerServicesSaved() throws Exception
	{
		// auditing is posted twice, once for each of its two boxes; the page comes back with those
		// boxes checked and the unposted secure 1 and directPrinter 0 unchecked.
		String r = page("Printer Services", "bookAction", "save", "iPrintValidPage", "true", "secure", "0", "auditing", "0", "auditing", "1", "lprPrinter", "1");
		for (String box : new String[] { "secure\" value=\"0\" checked", "auditing\" value=\"0\" checked", "auditing\" value=\"1\" checked",
			"lprPrinter\" value=\"1\" checked", "secure\" value=\"1\" >", "directPrinter\" value=\"0\" >" })
			assertTrue(r.contains(box), box);
		// Without iPrintValidPage=true the save is refused as a page that was not fully loaded.
		assertTrue(page("Printer Services", "bookAction", "save", "secure", "1").contains("This page was not fully loaded"));
	}
}
