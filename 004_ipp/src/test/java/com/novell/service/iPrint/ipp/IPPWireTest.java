package com.novell.service.iPrint.ipp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/** The library's requests and replies on the wire, against a server that answers raw bytes. */
class IPPWireTest
{
	HttpServer server;
	final LinkedList<Object[]> replies = new LinkedList<>(); // {http status, body}
	final List<byte[]> bodies = new ArrayList<>();
	final List<String> auths = new ArrayList<>();

	String start(HttpServer s) throws Exception
	{
		server = s;
		s.createContext("/", x -> {
			bodies.add(x.getRequestBody().readAllBytes());
			auths.add(x.getRequestHeaders().getFirst("Authorization"));
			Object[] r = replies.isEmpty() ? new Object[] { 200, reply(0) } : replies.removeFirst();
			byte[] b = (byte[]) r[1];
			x.sendResponseHeaders((Integer) r[0], b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		return "://127.0.0.1:" + s.getAddress().getPort();
	}

	String start() throws Exception
	{
		return "http" + start(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
	}

	@AfterEach
	void stop()
	{
		server.stop(0);
	}

	static byte[] cat(byte[]... parts)
	{
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (byte[] p : parts)
			o.writeBytes(p);
		return o.toByteArray();
	}

	static byte[] b(int... v)
	{
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = (byte) v[i];
		return r;
	}

	static byte[] s(String v)
	{
		return v.getBytes(StandardCharsets.UTF_8);
	}

	static byte[] u16(int v)
	{
		return b(v >> 8, v);
	}

	static byte[] i(int v)
	{
		return b(v >> 24, v >> 16, v >> 8, v);
	}

	static byte[] a(int tag, String name, byte[] v)
	{
		return cat(b(tag), u16(s(name).length), s(name), u16(v.length), v);
	}

	/** A reply: version 1.1, status, request id, an operation group, the given groups, end tag. */
	static byte[] reply(int status, byte[]... groups)
	{
		return cat(b(1, 1), u16(status), i(1), b(1), a(0x47, "attributes-charset", s("utf-8")), cat(groups), b(3));
	}

	static boolean contains(byte[] hay, byte[] needle)
	{
		outer: for (int p = 0; p + needle.length <= hay.length; p++)
		{
			for (int k = 0; k < needle.length; k++)
				if (hay[p + k] != needle[k])
					continue outer;
			return true;
		}
		return false;
	}

	@Test
	void repliesDecodeToTheTypesCallersCastAndStopAtTheEndTag() throws Exception
	{
		String base = start(), uri = base + "/ipp/P1";
		replies.add(new Object[] { 200, reply(0,
			b(2), a(0x21, "job-id", i(7)), a(0x23, "job-state", i(3)),
			a(0x36, "job-name", cat(u16(2), s("en"), u16(6), s("Report"))), a(0x42, "job-originating-user-name", s("admin")),
			a(0x22, "x-bool", b(1)), a(0x30, "x-octets", b(9, 8)), a(0x33, "x-range", cat(i(1), i(5))),
			a(0x13, "x-none", b()), a(0x44, "x-multi", s("a")), a(0x44, "", s("b")),
			b(4), a(0x42, "printer-name", s("P1")),
			b(2), a(0x21, "job-id", i(8))) });
		ArrayList jobs = new IPPPrinter(uri, "admin", "pw", "T").listJobs(0, new String[] { "job-id" }, false, true);

		assertTrue(contains(bodies.get(0), a(0x45, "printer-uri", s(uri))));
		assertTrue(contains(bodies.get(0), a(0x22, "my-jobs", b(1))));
		assertEquals(2, jobs.size());
		IPPAttributeGroup g = (IPPAttributeGroup) jobs.get(0);
		assertEquals(7, g.findAttributeInGroup("job-id").next().value);
		assertEquals(3, g.findAttributeInGroup("job-state").next().value);
		IPPValue name = g.findAttributeInGroup("job-name").next();
		assertEquals(8, name.type);
		assertEquals("Report", ((IPPStringWithLang) name.value).getText());
		IPPValue user = g.findAttributeInGroup("job-originating-user-name").next();
		assertEquals(4, user.type);
		assertEquals("admin", user.value);
		assertEquals((byte) 1, ((Byte) g.findAttributeInGroup("x-bool").next().value).byteValue());
		assertArrayEquals(b(9, 8), (byte[]) g.findAttributeInGroup("x-octets").next().value);
		assertEquals(5, ((IPPRange) g.findAttributeInGroup("x-range").next().value).upper);
		assertNull(g.findAttributeInGroup("x-none").next().value);
		IPPAttribute multi = g.findAttributeInGroup("x-multi");
		assertEquals(2, multi.size());
		assertEquals("a", multi.next().value);
		assertEquals("b", multi.next().value);
		assertNull(multi.next());
		assertEquals(8, ((IPPAttributeGroup) jobs.get(1)).findAttributeInGroup("job-id").next().value);

		// profile data follows the end tag and is left for the caller
		replies.add(new Object[] { 200, cat(reply(0), s("PROFILE")) });
		InputStream in = new IPPService(base + "/ipps/M", null, null, null)
			.getProfileData("p", "a.inf", "windows-nt-5", 5);
		assertEquals("PROFILE", new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	void printerAttributesTakeTheirTagByNameAndValuelessOnesAreDeleted() throws Exception
	{
		IPPAttributeGroup g = new IPPAttributeGroup();
		g.createAttribute((byte) 0, "printer-location").addAttributeValue(new IPPValue("Room 1"));
		g.createAttribute((byte) 0, "lpr-enabled").addAttributeValue(new IPPValue(1));
		g.createAttribute((byte) 0, "security-enabled").addAttributeValue(new IPPValue(0));
		g.createAttribute((byte) 0, "lpr-access-filter").addAttributeValue(new IPPValue(b(9, 8)));
		g.createAttribute((byte) 0, "gateway-command").addAttributeValue(new IPPValue("iprintgw PORT=RAW"));
		IPPAttribute names = g.createAttribute((byte) 0, "banner-name");
		names.addAttributeValue(new IPPValue("B1"));
		names.addAttributeValue(new IPPValue());
		g.createAttribute((byte) 0, "printer-info");
		new IPPPrinter(start() + "/ipp/P1", null, null, null).setObjectsAttributes(g);

		byte[] body = bodies.get(0);
		assertArrayEquals(b(1, 1, 0, 0x13), java.util.Arrays.copyOf(body, 4));
		byte[] tail = cat(b(4), a(0x41, "printer-location", s("Room 1")), a(0x22, "lpr-enabled", b(1)),
			a(0x21, "security-enabled", i(0)), a(0x30, "lpr-access-filter", b(9, 8)),
			a(0x45, "gateway-command", s("iprintgw PORT=RAW")), a(0x42, "banner-name", s("B1")), a(0x13, "", b()),
			a(0x16, "printer-info", b()), b(3));
		assertArrayEquals(tail, java.util.Arrays.copyOfRange(body, body.length - tail.length, body.length));
	}

	@Test
	void errorStatusesRaiseTheirCodesAfterTheWholeReplyIsRead() throws Exception
	{
		IPPService svc = new IPPService(start() + "/ipps/M", null, null, null);
		replies.add(new Object[] { 200, reply(0x0441, b(4), a(0x42, "printer-name", s("P1")), a(0x42, "", s("P2"))) });
		IPPException e = assertThrows(IPPException.class, () -> svc.removeBanner("B"));
		assertEquals(0x0441, e.getErrorCode());
		assertEquals("P1, P2", e.getMessage());

		replies.add(new Object[] { 200, reply(0x0406) });
		assertEquals(0x0406, assertThrows(IPPException.class, () -> svc.removePrinter("X")).getErrorCode());

		replies.add(new Object[] { 404, b() });
		e = assertThrows(IPPException.class, () -> svc.listPools());
		assertEquals(0xF0194, e.getErrorCode());
		assertEquals(404, IPPError.getHttpServerError(e.getErrorCode()));

		replies.add(new Object[] { 200, b(1, 1, 0, 0, 0, 0) });
		assertEquals(262145, assertThrows(IPPException.class, () -> svc.listPools()).getErrorCode());
	}

	@Test
	void unauthorizedDnIsRetriedOnceAsTheBareNameWithTheDataAgain() throws Exception
	{
		String base = start();
		replies.add(new Object[] { 401, b() });
		replies.add(new Object[] { 200, reply(0, b(15), a(0x45, "resource-uri", s(base + "/idss/d/r1"))) });
		IPPIDSResource r = new IPPIDSResource(base + "/idss/d", "cn=admin,o=acme", "secret", "T", "drv",
			new java.io.ByteArrayInputStream(s("ZIPDATA")), "deflate", "printer-driver", "drv");

		assertEquals(2, bodies.size());
		assertEquals("Basic " + Base64.getEncoder().encodeToString(s("cn=admin,o=acme:secret")), auths.get(0));
		assertEquals("Basic " + Base64.getEncoder().encodeToString(s("admin:secret")), auths.get(1));
		assertTrue(new String(bodies.get(1), StandardCharsets.UTF_8).endsWith("\u0003ZIPDATA"));
		assertEquals(base + "/idss/d/r1", r.ippUri);
	}

	@Test
	void untrustedServerChainIsRaisedUntilTheUserTrustsIt(@TempDir File dir) throws Exception
	{
		File ks = new File(dir, "ks.p12");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s",
			"-keyalg", "RSA", "-dname", "CN=localhost, O=acme", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
			"-validity", "2", "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "secret1")
			.inheritIO().start();
		assertEquals(0, p.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(ks), "secret1".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "secret1".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ctx));
		IPPPrinter printer = new IPPPrinter("https" + start(https) + "/ipp/P1", "cn=certuser,o=acme", "pw", "T");

		IPPCertException e = assertThrows(IPPCertException.class, printer::pausePrinter);
		assertEquals(0x50000, e.getErrorCode());
		assertSame(e, IPPCertException.getThrownException(e.getID()));
		X509Certificate cert = e.getCertChain()[0];
		assertEquals("localhost", IPPCertUtil.getDNPart(cert, "CN", false));
		assertTrue(new IPPHostnameVerifier("cn=certuser,o=acme", "T").verify("127.0.0.1", cert));
		assertFalse(new IPPHostnameVerifier("cn=certuser,o=acme", "T").verify("print.example", cert));
		assertTrue(bodies.isEmpty());

		e.getTrustManager().trustCert(cert, false);
		e.getTrustManager().deleteChain(e.getCertChain());
		e.dontSave();
		printer.pausePrinter();
		assertEquals(1, bodies.size());
		assertNull(IPPCertException.getThrownException(e.getID()));
	}
}
