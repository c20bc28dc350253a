/*
 * Logs in as admin once, starts the stub print server and stores its certificate for this user.
 * The tests then check that the directory utility creates a driver store, a manager and a printer
 * with their URIs, linked attributes and ACLs, turns server objects into addresses, reports failed
 * lookups with distinct error codes, and refuses creation to a user without rights. The static
 * fields are shared by every test.
 */
package com.novell.service.iPrint;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPTrustManager;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.printserver.PrintServer;

/** The directory side of the print-service library against the seeded directory and the print server. */
class NDSiPrintObjectUtilTest
{
	static NDSNamespace ns;
	static ObjectEntry tree, acme;
	static IPPCredential cred;
	static NDSiPrintObjectUtil util;

	@BeforeAll
	static void login() throws Exception
	{
		ns = NDSNamespace.login("admin.acme", "secret");
		tree = ns.getTreeEntry();
		acme = ns.getObjectEntry(tree, "acme");
		// The credential takes the LDAP form of the logged-in identity, the login password and the
		// tree name, matching IPPCredential's three fields.
		cred = new IPPCredential(ns.getLdapName(ns.getAuthenticatedIdentity(tree)), "secret", ns.getTreeName());
		util = new NDSiPrintObjectUtil(cred, ns);
		PrintServer.start();
		// the user accepts the server's certificate, as in the Certificate Manager task
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] x, String a) {}
			public void checkServerTrusted(X509Certificate[] x, String a) {}
			public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
		} }, null);
		try (SSLSocket s = (SSLSocket) c.getSocketFactory().createSocket("127.0.0.1", 443))
		{
			// Hands the server's own certificate, first in the peer chain, to the IPP trust
			// manager for this user DN and tree.
			new IPPTrustManager(cred.getLdapUserDN(), cred.getTreeName()).trustCert((X509Certificate) s.getSession().getPeerCertificates()[0], false);
		}
	}

	/**
	 * Each ACL value becomes "protected attribute;subject;privileges", e.g. "[Entry
	 * Rights];admin.acme;16", the form the assertions compare.
	 */
	static List<String> acl(ObjectEntry oe) throws Exception
	{
		List<String> out = new ArrayList<>();
		for (Object v : Collections.list(ns.getAttribute(oe, "ACL").getValueComponents()))
		{
			ObjectACLFacade f = new ObjectACLFacade((ValueList) v);
			out.add(f.getProtectedAttrName() + ";" + f.getSubjectName() + ";" + f.getPrivileges());
		}
		return out;
	}

	/**
	 * Throws IndexOutOfBoundsException if the attribute has no values.
	 */
	static String first(ObjectEntry oe, String attr) throws Exception
	{
		return Collections.list(ns.getAttribute(oe, attr).getValueComponents()).get(0).toString();
	}

	@Test
	void createsDriverStoreManagerAndPrinterWithTheirAttributesAndRights() throws Exception
	{
		util.createDriverStore(acme, "DS1", "127.0.0.1", "127.0.0.1");
		ObjectEntry ds = util.getDriverStoreObjectEntry(tree, "DS1.acme");
		// The driver store URI is built from the given address with the path /idss.
		assertEquals("https://127.0.0.1/idss", util.getIPPURI(ds));
		assertTrue(acl(ds).containsAll(List.of("[Entry Rights];admin.acme;16", "iPrintDriverStoreIPPURI;[Root];3")));

		util.createManager(acme, "PM1", "127.0.0.1", "127.0.0.1", ds, true);
		ObjectEntry pm = util.getManagerObjectEntry(acme, "PM1");
		// The manager URI uses ipps and the manager's name in its context, PM1.acme.
		assertEquals("https://127.0.0.1/ipps/PM1.acme", util.getIPPURI(pm));
		assertEquals("DS1.acme", util.getManagerDriverStore(pm));
		assertEquals("/var/opt/novell/iprint/PM1.acme.psm", first(pm, "iPrintManagerDBPath"));
		// Creating the manager also records it as a customer on the driver store it was given.
		assertEquals("PM1.acme", first(ds, "iPrintDriverStoreCustomers"));
		assertTrue(acl(pm).contains("[Entry Rights];admin.acme;16"));

		new PrintManager(cred, pm).createPrinter(acme, "P1", "Floor 1", "Laser", null);
		ObjectEntry p = util.getPrinterObjectEntry(tree, ".P1.acme");
		assertEquals("ipp://127.0.0.1/ipp/P1", util.getIPPURI(p));
		assertEquals("PM1.acme", util.getPrinterManager(p));
		assertEquals("P1", util.getPrinterAgentName(p));
		// Kept for the schema check on Description at the end.
		NSObject o = ns.getDetails(p);
		assertEquals("Floor 1", first(p, "L"));
		// A List equality is order-sensitive, so this pins the printer's full ACL in order, unlike
		// the contains checks above, which allow other entries.
		assertEquals(List.of("[Entry Rights];PM1.acme;16", "[All Attributes Rights];[Root];3", "[Entry Rights];[Root];1",
			"iPrintPrinterUserRole;acme;8", "[Entry Rights];P1.acme;16", "[Entry Rights];admin.acme;16"), acl(p));
		assertTrue(o.isAttributeOptional("Description"));
	}

	@Test
	void aServerAddressGivesItsHostName() throws Exception
	{
		// srv1 yields its DNS host name, while srv2 yields its network address.
		assertEquals("localhost", util.getNetworkDNSAddress(ns.getObjectEntry(acme, "srv1")));
		assertEquals("127.0.0.2", util.getNetworkAddress(ns.getObjectEntry(acme, "srv2")));
	}

	@Test
	void aMissingObjectIsReportedWithItsOwnCode()
	{
		// A missing printer, an object of the wrong class and an object without an IPP URL each
		// map to their own library error code.
		assertEquals(iPrintErrors.iPRINT_eDIR_PRINTER_NOT_FOUND, assertThrows(iPrintException.class, () -> new PrinterAgent(cred, tree, "nothere.acme")).getLibError());
		assertEquals(iPrintErrors.iPRINT_eDIR_DN_NOT_A_MANAGER, assertThrows(iPrintException.class, () -> util.getManagerObjectEntry(tree, "srv1.acme")).getLibError());
		assertEquals(iPrintErrors.iPRINT_eDIR_NO_IPP_URL, assertThrows(iPrintException.class, () -> util.getIPPURI(acme)).getLibError());
	}

	@Test
	void aUserWithoutRightsCannotCreate() throws Exception
	{
		NDSNamespace jns = NDSNamespace.login("jdoe", "jdoe");
		// The credential for jdoe is written out by hand rather than read from the namespace.
		NDSiPrintObjectUtil j = new NDSiPrintObjectUtil(new IPPCredential("cn=jdoe,ou=sales,o=acme", "jdoe", "ACME-TREE"), jns);
		ObjectEntry sales = jns.getObjectEntry(jns.getTreeEntry(), "sales.acme");
		assertEquals(iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS, assertThrows(iPrintException.class,
			() -> j.createPrinter(sales, "P2", "PM1.acme", "ipp://127.0.0.1/ipp/P2", "P2", null, null)).getLibError());
		// The refused create leaves nothing behind, so the admin's lookup of P2 also fails.
		assertThrows(iPrintException.class, () -> util.getPrinterObjectEntry(tree, "P2.sales.acme"));
	}
}
