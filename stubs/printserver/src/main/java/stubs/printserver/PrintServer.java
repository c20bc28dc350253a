/*
 * Stand-in for the print manager and driver store servers: IPP over HTTPS (443) and HTTP (80) on
 * every local address. Managers (by their /ipps/ path), their printers, pools, banners, driver
 * profiles and jobs, and one driver store per server address are kept in memory; every request is
 * checked with Basic authentication against the directory stand-in.
 */
package stubs.printserver;

import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PrintServer {
    static final String HIDDEN = "iPrint-driver-profile-hiddenPA";
    static final List<String> OS = List.of("windows-95", "linux-2.4", "windows-nt-4", "windows-nt-5", "windows-nt-5.1");
    static final int[] OS_CODE = { 2, 3, 7, 8, 10 };
    /** Operation attributes: never stored as printer attributes. */
    static final Set<String> OP_ATTRS = Set.of("attributes-charset", "attributes-natural-language", "printer-uri",
            "service-uri", "requesting-user-name", "operation-name");
    /** Printer attributes the callers read as Byte / Integer, whatever tag they were written with. */
    static final Set<String> BOOLS = Set.of("printer-is-accepting-jobs", "lpr-enabled");
    static final Set<String> INTS = Set.of("printer-state", "queued-job-count", "printer-audit-flag",
            "direct-print-enabled", "security-enabled", "lpr-data-filter", "lpr-configured-time", "job-custom-banner-enabled");

    static final class Job {
        int id, state = 3, copies, kOctets;
        long created;
        String name, user;
    }

    static final class Printer {
        final String name;
        final Map<String, Ipp.Attr> attrs = new LinkedHashMap<>();
        final List<Job> jobs = new ArrayList<>();
        boolean paused, down, accepting = true;
        int nextJob = 1;

        Printer(String name) {
            this.name = name;
        }

        Job job(Ipp q) {
            Ipp.Attr a = q.attr("job-id");
            for (Job j : jobs)
                if (a != null && !a.oob(0) && j.id == a.num(0))
                    return j;
            return null;
        }
    }

    static final class Profile {
        String name, uri, os, keyname;
        int time;
        byte[] data;
    }

    static final class Manager {
        final String dn;
        String host, driverStore;
        final Map<String, Object> config = new HashMap<>();
        final Map<String, Printer> printers = new LinkedHashMap<>();
        final Map<String, List<String>> pools = new LinkedHashMap<>();
        final Map<String, Object[]> banners = new LinkedHashMap<>(); // name -> {name, position, Integer[] options}
        final Map<String, Profile> profiles = new LinkedHashMap<>();
        final Printer hidden = new Printer(HIDDEN);

        Manager(String dn) {
            this.dn = dn;
        }
    }

    static final class Store {
        String dn;
        boolean running = true;
        final Map<String, Object> config = new HashMap<>();
        final Map<String, Map<String, byte[]>> drivers = new HashMap<>(); // os -> file name -> zip
    }

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    static final Map<String, Manager> managers = new LinkedHashMap<>(); // lower-case unrooted DN
    static final Map<String, Manager> running = new HashMap<>(); // server address -> running manager
    static final Map<String, Store> stores = new HashMap<>(); // server address -> driver store

    private PrintServer() {
    }

    public static synchronized void start() throws Exception {
        if (https != null)
            return;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "printserver");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress(443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http = HttpServer.create(new InetSocketAddress(80), 50);
        for (HttpServer s : new HttpServer[] { https, http }) {
            s.createContext("/", PrintServer::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    public static synchronized void stop() {
        if (https == null)
            return;
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
        https = null;
        http = null;
        managers.clear();
        running.clear();
        stores.clear();
    }

    /** A fresh self-signed certificate for localhost, 127.0.0.1 and 127.0.0.2, made with keytool. */
    private static SSLContext tls() throws Exception {
        Path ks = Files.createTempDirectory("printserver").resolve("tls.p12");
        String pw = Long.toHexString(new SecureRandom().nextLong());
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "printserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost, O=Print Server", "-ext", "SAN=dns:localhost,ip:127.0.0.1,ip:127.0.0.2",
                "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", pw, "-keypass", pw)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0)
            throw new IOException("keytool failed: " + out);
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            k.load(in, pw.toCharArray());
        }
        Files.delete(ks);
        Files.delete(ks.getParent());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, pw.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            String user = user(x.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                x.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"print server\"");
                x.sendResponseHeaders(401, -1);
                return;
            }
            InetAddress a = x.getLocalAddress().getAddress();
            String host = a instanceof Inet6Address && a.isLoopbackAddress() ? "127.0.0.1" : a.getHostAddress();
            String path = x.getRequestURI().getPath().replaceAll("/+", "/");
            String hostHeader = x.getRequestHeaders().getFirst("Host");
            Ipp q, r;
            try {
                q = Ipp.parse(body);
            } catch (RuntimeException e) {
                x.sendResponseHeaders(400, -1);
                return;
            }
            synchronized (PrintServer.class) {
                try {
                    if (path.equals("/ipps") || path.startsWith("/ipps/"))
                        r = manager(q, path.length() > 6 ? path.substring(6) : "", host, hostHeader);
                    else if (path.startsWith("/ipp/"))
                        r = printer(q, path.substring(5), host, hostHeader, user);
                    else if (path.startsWith("/idss") || path.startsWith("/ids/"))
                        r = store(q, path, host, hostHeader);
                    else
                        r = q.reply(0x0406);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r = q.reply(0x0500);
                }
            }
            byte[] out = r.encode();
            x.getResponseHeaders().set("Content-Type", "application/ipp");
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        } finally {
            x.close();
        }
    }

    /** The user of a valid Basic authorization (checked against the directory), else null. */
    private static String user(String auth) {
        try {
            String s = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int i = s.indexOf(':');
            NDSNamespace.login(s.substring(0, i), s.substring(i + 1));
            return s.substring(0, i);
        } catch (Exception e) {
            return null;
        }
    }

    /** Unrooted dotted DN from a typed or unrooted one: CN=Mgr.OU=sales.O=acme -> Mgr.sales.acme. */
    static String dn(String name) {
        StringBuilder b = new StringBuilder();
        for (String part : name.replaceFirst("^\\.", "").split("\\."))
            b.append(b.length() == 0 ? "" : ".").append(part.substring(part.indexOf('=') + 1));
        return b.toString();
    }

    /** Keeps what a set-service-configuration names: these text values, and ds-server-port as a number. */
    static void configure(Map<String, Object> config, Ipp q, String... names) {
        for (String n : names)
            config.put(n, q.str(n));
        Ipp.Attr port = q.attr("ds-server-port");
        config.put("ds-server-port", port == null || port.oob(0) ? null : port.num(0));
    }

    static Set<String> requested(Ipp q) {
        Ipp.Attr a = q.attr("requested-attributes");
        return a == null || a.strs().contains("all") ? null : new HashSet<>(a.strs());
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ---------------------------------------------------------------- print manager (/ipps/<DN>)

    static Ipp manager(Ipp q, String name, String host, String hostHeader) {
        String op = q.code == 0x401C ? q.str("operation-name") : null;
        if (op == null)
            return q.reply(0x0501);
        Ipp ok = q.reply(0);
        if (op.equals("get-server-version")) {
            ok.op().add("server-version", 0x30, ("sysname=" + System.getProperty("os.name") + "<release="
                    + System.getProperty("os.version") + "<").getBytes(StandardCharsets.UTF_8));
            return ok;
        }
        if (name.isEmpty())
            return q.reply(0x0406);
        String dn = dn(name);
        Manager m = managers.computeIfAbsent(dn.toLowerCase(), k -> new Manager(dn)), run = running.get(host);
        switch (op) {
        case "query-service":
            if (run != null)
                ok.op().add("ds-object-name", 0x42, run.dn);
            return ok;
        case "startup-service":
            if (run != null && run != m) {
                Ipp r = q.reply(0x0404);
                r.op().add("ds-object-name", 0x42, run.dn);
                return r;
            }
            running.put(host, m);
            // a starting manager publishes its state, and the host it is configured for in its directory URI
            setStatus(2, m.dn);
            try {
                NDSNamespace ns = NDSNamespace.system();
                String uri = ns.getAttribute(ns.getObjectEntry(m.dn), "iPrintManagerIPPURI").getValueComponents().nextElement().toString();
                String configured = URI.create((String) m.config.get("service-uri")).getHost();
                setValue("iPrintManagerIPPURI", new StringValue(NDSSyntax.SYN_CI_STRING, uri.replaceFirst("//[^/]*", "//" + configured)), m.dn);
            } catch (Exception e) {
                // not configured here, or no directory object: nothing to publish
            }
            // a starting manager reads its driver store from its directory object
            try {
                NDSNamespace ns = NDSNamespace.system();
                m.driverStore = ns.getAttribute(ns.getObjectEntry(m.dn), "iPrintManagerIDS").getValueComponents().nextElement().toString();
            } catch (Exception e) {
                // no directory object or no driver store: keep what set-service-attributes gave
            }
            return ok;
        case "shutdown-service":
            if (running.remove(host, m))
                setStatus(1, m.dn);
            return ok;
        case "set-default-service":
            return ok;
        case "get-service-configuration":
            ok.op().add("ds-server-name", 0x42, m.config.get("ds-server-name")).add("ds-server-port", 0x21, m.config.get("ds-server-port"))
                    .add("tree-name", 0x42, m.config.get("tree-name")).add("ds-object-password", 0x41, m.config.get("ds-object-password"))
                    .add("service-hostname", 0x42, m.host);
            return ok;
        case "set-service-configuration":
            m.host = host;
            configure(m.config, q, "ds-server-name", "tree-name", "ds-object-password", "service-uri");
            return ok;
        case "delete-service-database":
        case "delete-service":
            // after a move the old address still sends these: the manager now lives elsewhere
            if (m.host == null || m.host.equals(host)) {
                running.remove(host, m);
                managers.remove(dn.toLowerCase());
            }
            return ok;
        }
        if (!running.containsValue(m))
            return q.reply(0x0502);
        String pn = q.str("printer-name"), pool = q.str("pool-name"), banner = q.str("banner-name");
        Printer p = pn == null ? null : m.printers.get(pn.toLowerCase());
        List<String> members = pool == null ? null : m.pools.get(pool.toLowerCase());
        switch (op) {
        case "set-service-attributes":
            m.driverStore = q.str("printer-driver-store");
            return ok;
        case "create-printer":
            if (pn == null)
                return q.reply(0x0400);
            if (p != null)
                return q.reply(0x0440);
            m.printers.put(pn.toLowerCase(), p = new Printer(pn));
            setAttrs(p, q);
            return ok;
        case "remove-printer":
            if (p == null)
                return q.reply(0x0406);
            m.printers.remove(pn.toLowerCase());
            try { // the manager removes the printer's directory object too
                NDSNamespace ns = NDSNamespace.system();
                ns.delete(ns.getObjectEntry(p.attrs.get("ds-object-name").strs().get(0)));
            } catch (Exception e) {
                // no directory object left: only the agent goes
            }
            for (List<String> l : m.pools.values())
                l.removeIf(pn::equalsIgnoreCase);
            return ok;
        case "list-printers":
            Set<String> want = requested(q);
            if (want != null)
                want.add("printer-name");
            for (Printer each : m.printers.values())
                ok.groups.add(printerGroup(m, each, want, hostHeader));
            return ok;
        case "create-pool":
            if (pool == null)
                return q.reply(0x0400);
            if (members != null)
                return q.reply(0x0440);
            m.pools.put(pool.toLowerCase(), new ArrayList<>(List.of(pool)));
            return ok;
        case "remove-pool":
            return m.pools.remove(pool == null ? "" : pool.toLowerCase()) == null ? q.reply(0x0406) : ok;
        case "add-printer-to-pool":
            if (members == null || p == null)
                return q.reply(0x0406);
            if (members.subList(1, members.size()).stream().anyMatch(p.name::equalsIgnoreCase))
                return q.reply(0x0440);
            members.add(p.name);
            return ok;
        case "remove-printer-from-pool":
            return members == null || pn == null || !members.subList(1, members.size()).removeIf(pn::equalsIgnoreCase) ? q.reply(0x0406) : ok;
        case "list-pools":
            for (List<String> l : m.pools.values())
                ok.group(4).add("pool-name", 0x42, l.get(0)).add("printer-name", 0x42, l.subList(1, l.size()).toArray());
            return ok;
        case "create-banner":
        case "modify-banner":
            if (banner == null)
                return q.reply(0x0400);
            if (op.equals("create-banner") == m.banners.containsKey(banner.toLowerCase()))
                return q.reply(op.equals("create-banner") ? 0x0440 : 0x0406);
            Ipp.Attr pos = q.attr("banner-position"), opts = q.attr("banner-options");
            List<Integer> o = new ArrayList<>();
            for (int i = 0; opts != null && i < opts.vals.size(); i++)
                if (!opts.oob(i))
                    o.add(opts.num(i));
            m.banners.put(banner.toLowerCase(), new Object[] { banner, pos == null || pos.oob(0) ? 0 : pos.num(0), o.toArray() });
            return ok;
        case "remove-banner":
            if (banner == null || !m.banners.containsKey(banner.toLowerCase()))
                return q.reply(0x0406);
            List<String> users = new ArrayList<>();
            for (Printer each : m.printers.values())
                if (each.attrs.containsKey("banner-name") && each.attrs.get("banner-name").strs().stream().anyMatch(banner::equalsIgnoreCase))
                    users.add(each.name);
            if (!users.isEmpty())
                return inUse(q, users);
            m.banners.remove(banner.toLowerCase());
            return ok;
        case "list-banners":
            for (Object[] b : m.banners.values())
                ok.group(4).add("banner-name", 0x42, b[0]).add("banner-position", 0x21, b[1]).add("banner-options", 0x21, (Object[]) b[2]);
            return ok;
        case "create-profile":
        case "modify-profile":
        case "remove-profile":
            return profile(q, m, op, ok);
        case "list-profiles":
            // every attribute, requested or not: the caller also reads profile-keyname
            for (Profile f : m.profiles.values())
                ok.group(4).add("profile-name", 0x42, f.name).add("profile-keyname", 0x42, f.keyname).add("driver-profile-uri", 0x45, f.uri)
                        .add("driver-profile-platform-os", 0x21, OS_CODE[OS.indexOf(f.os)]).add("profile-time", 0x21, f.time);
            return ok;
        }
        return q.reply(0x0501);
    }

    static Ipp profile(Ipp q, Manager m, String op, Ipp ok) {
        String name = q.str("profile-name"), os = q.str("driver-profile-platform-os");
        if (name == null || !OS.contains(os))
            return q.reply(0x0400);
        String key = name.toLowerCase() + "\n" + os;
        Profile f = m.profiles.get(key);
        if (op.equals("create-profile") ? f != null : f == null)
            return q.reply(op.equals("create-profile") ? 0x0440 : 0x0406);
        if (op.equals("remove-profile")) {
            List<String> users = new ArrayList<>();
            for (Printer p : m.printers.values()) {
                List<String> names = p.attrs.containsKey("profile-name") ? p.attrs.get("profile-name").strs() : List.of();
                List<String> oses = p.attrs.containsKey("driver-profile-platform-os") ? p.attrs.get("driver-profile-platform-os").strs() : List.of();
                for (int i = 0; i < names.size(); i++)
                    if (names.get(i).equalsIgnoreCase(name) && (i >= oses.size() || oses.get(i).equals(os)))
                        users.add(p.name);
            }
            if (!users.isEmpty())
                return inUse(q, users);
            m.profiles.remove(key);
            return ok;
        }
        if (f == null) {
            m.profiles.put(key, f = new Profile());
            f.name = name;
            f.os = os;
            f.keyname = q.str("profile-keyname");
        }
        f.uri = q.str("driver-profile-uri");
        Ipp.Attr t = q.attr("profile-time");
        f.time = t == null || t.oob(0) ? 0 : t.num(0);
        f.data = q.data;
        return ok;
    }

    /** 0x0441: the object is in use by these printers. */
    static Ipp inUse(Ipp q, List<String> printers) {
        Ipp r = q.reply(0x0441);
        r.op().add("printer-name", 0x42, printers.toArray());
        return r;
    }

    // ---------------------------------------------------------------- printer agents (/ipp/<name>)

    static void setAttrs(Printer p, Ipp q) {
        for (Ipp.Group g : q.groups)
            for (Ipp.Attr a : g.attrs.values()) {
                if (OP_ATTRS.contains(a.name))
                    continue;
                Ipp.Attr c = new Ipp.Attr(a.name);
                for (int i = 0; i < a.vals.size(); i++)
                    if (!a.oob(i)) {
                        boolean b = BOOLS.contains(a.name), n = INTS.contains(a.name);
                        c.tags.add(b ? 0x22 : n ? 0x21 : a.tags.get(i));
                        c.vals.add(b ? new byte[] { (byte) (a.num(i) != 0 ? 1 : 0) } : n ? Ipp.int4(a.num(i)) : a.vals.get(i));
                    }
                if (c.vals.isEmpty())
                    p.attrs.remove(a.name); // a valueless attribute removes it
                else
                    p.attrs.put(a.name, c);
            }
    }

    static Ipp.Group printerGroup(Manager m, Printer p, Set<String> want, String hostHeader) {
        Ipp.Group g = new Ipp.Group(4);
        g.attrs.putAll(p.attrs);
        List<String> reasons = new ArrayList<>();
        if (p.paused)
            reasons.add("paused");
        if (p.down)
            reasons.add("shutdown");
        if (reasons.isEmpty())
            reasons.add("none");
        // printer-state is only idle (3) or stopped (5) in this stub, never processing (4) as on
        // an IPP printer that is printing a job, because no job here is ever processed.
        g.add("printer-name", 0x42, p.name).add("printer-state", 0x23, p.paused || p.down ? 5 : 3)
                .add("printer-state-reasons", 0x44, reasons.toArray()).add("printer-is-accepting-jobs", 0x22, p.accepting)
                .add("queued-job-count", 0x21, (int) p.jobs.stream().filter(j -> j.state < 7).count());
        Ipp.Attr secure = p.attrs.get("security-enabled");
        g.add("printer-ipp-uri", 0x45, (secure != null && secure.num(0) != 0 ? "ipps://" : "ipp://") + hostHeader + "/ipp/" + enc(p.name));
        g.add("lpr-manager-hostname", 0x42, hostHeader.replaceFirst(":\\d+$", "")); // LPR clients print to the manager's host
        if (!g.attrs.containsKey("printer-driver-store"))
            g.add("printer-driver-store", 0x42, m.driverStore);
        if (want != null)
            g.attrs.keySet().retainAll(want);
        return g;
    }

    static Ipp printer(Ipp q, String name, String host, String hostHeader, String user) {
        Manager m = running.get(host);
        Printer p = m == null ? null : name.equalsIgnoreCase(HIDDEN) ? m.hidden : m.printers.get(name.toLowerCase());
        for (Manager each : managers.values())
            if (p == null && (p = each.printers.get(name.toLowerCase())) != null)
                m = each;
        if (p == null)
            return q.reply(m == null ? 0x0502 : 0x0406);
        if (!running.containsValue(m))
            return q.reply(0x0502);
        Ipp ok = q.reply(0);
        Job j = p.job(q);
        String uri = "ipp://" + hostHeader + "/ipp/" + enc(p.name);
        switch (q.code) {
        // Nothing in this stub moves a job on from pending (3). The document data is only counted
        // into job-k-octets and then dropped, so no job is ever printed. An IPP printer instead
        // takes pending jobs through processing (5) and ends them, as completed (9) for a job that
        // prints.
        case 0x0002: // Print-Job
            if (!p.accepting)
                return q.reply(0x0506);
            j = new Job();
            j.id = p.nextJob++;
            j.name = q.str("job-name") != null ? q.str("job-name") : q.str("document-name") != null ? q.str("document-name") : "Untitled";
            j.user = q.str("requesting-user-name") != null ? q.str("requesting-user-name") : user;
            Ipp.Attr copies = q.attr("copies");
            j.copies = copies == null || copies.oob(0) ? 1 : copies.num(0);
            j.kOctets = (q.data.length + 1023) / 1024;
            j.created = System.currentTimeMillis() / 1000;
            p.jobs.add(j);
            ok.group(2).add("job-uri", 0x45, uri + "/" + j.id).add("job-id", 0x21, j.id).add("job-state", 0x23, j.state)
                    .add("job-state-reasons", 0x44, "none");
            return ok;
        case 0x000A: // Get-Jobs
            // Only the value completed is told apart here: any other which-jobs value, supported
            // or not, lists the jobs not yet ended. RFC 8011 instead has a printer reject an
            // unsupported which-jobs value with client-error-attributes-or-values-not-supported.
            boolean completed = "completed".equals(q.str("which-jobs"));
            Ipp.Attr limit = q.attr("limit");
            Set<String> want = q.attr("requested-attributes") == null ? Set.of("job-id", "job-uri") : requested(q);
            for (Job each : p.jobs) {
                if (each.state >= 7 != completed || limit != null && ok.groups.size() > limit.num(0))
                    continue;
                // job-k-octets-processed is always 0 in this stub, since no job is processed,
                // whereas a printing IPP printer reports the part of the job it has already
                // processed.
                Ipp.Group g = ok.group(2).add("job-id", 0x21, each.id).add("job-uri", 0x45, uri + "/" + each.id)
                        .add("job-name", 0x42, each.name).add("job-originating-user-name", 0x42, each.user)
                        .add("job-state", 0x23, each.state).add("job-state-reasons", 0x44, each.state == 4 ? "job-hold-until-specified" : "none")
                        .add("copies", 0x21, each.copies).add("job-k-octets", 0x21, each.kOctets).add("job-k-octets-processed", 0x21, 0)
                        .add("time-at-creation", 0x21, (int) each.created)
                        .add("job-printer-up-time", 0x21, (int) (System.currentTimeMillis() / 1000));
                if (want != null)
                    g.attrs.keySet().retainAll(want);
            }
            return ok;
        case 0x0008: // Cancel-Job: a pending job is kept as canceled; a retained one is deleted
        case 0x000C: // Hold-Job
        case 0x000D: // Release-Job
        case 0x000E: // Restart-Job
        case 0x0030: // Promote-Job
            if (j == null)
                return q.reply(0x0406);
            int code = q.code;
            // A job that is already canceled, aborted or completed (7 or more) is deleted from the
            // list here. RFC 8011 instead has Cancel-Job on such a job rejected with
            // client-error-not-possible, and the job is left as it was.
            if (code == 0x0008 && j.state >= 7)
                p.jobs.remove(j);
            else if (code == 0x0008)
                j.state = 7;
            else if (code == 0x000C && j.state <= 4 || code == 0x000D && j.state == 4 || code == 0x000E && j.state >= 7)
                j.state = code == 0x000C ? 4 : 3;
            else if (code == 0x0030 && j.state <= 4) {
                p.jobs.remove(j);
                p.jobs.add(0, j);
            } else
                return q.reply(0x040C);
            if (code == 0x000E) {
                p.jobs.remove(j);
                p.jobs.add(j);
            }
            return ok;
        case 0x000B: // Get-Printer-Attributes
            ok.groups.add(printerGroup(m, p, requested(q), hostHeader));
            return ok;
        case 0x0013: // Set-Printer-Attributes
            setAttrs(p, q);
            return ok;
        case 0x0010:
        case 0x0011:
            p.paused = q.code == 0x0010;
            return ok;
        case 0x0022:
        case 0x0023:
            p.accepting = q.code == 0x0022;
            return ok;
        case 0x002A:
        case 0x002B:
            p.down = q.code == 0x002A;
            return ok;
        }
        return q.reply(0x0501);
    }

    // ---------------------------------------------------------------- driver store (/idss, /ids/)

    /** Writes a store's or manager's Status (1 down, 2 up) on the first of the DNs the directory knows. */
    static void setStatus(int status, String... dns) {
        setValue("Status", new LongValue(NDSSyntax.SYN_INTEGER, status), dns);
    }

    /** Replaces an attribute's value on the first of the DNs the directory knows. */
    static void setValue(String attr, ValueComponent v, String... dns) {
        NDSNamespace ns = NDSNamespace.system();
        for (String dn : dns)
            try {
                NSObject o = ns.getDetails(ns.getObjectEntry(dn));
                ObjectAttribute a = o.getAttribute(attr);
                a.removeAllComponents();
                a.addComponent(v);
                ns.update(o);
                return;
            } catch (Exception e) {
                // not this form of the name: try the next
            }
    }

    static Ipp store(Ipp q, String path, String host, String hostHeader) {
        Store s = stores.computeIfAbsent(host, k -> new Store());
        String repo = path.replaceFirst("^/idss?/?", ""), os = repo.replaceFirst("^driver_(.*)_x86-32_en$", "$1");
        Ipp ok = q.reply(0);
        if (q.code == 0x401C) {
            String op = String.valueOf(q.str("operation-name"));
            switch (op) {
            case "set-service-configuration":
                s.dn = q.str("ds-object-name");
                configure(s.config, q, "ds-server-name", "tree-name", "ds-object-password");
                return ok;
            case "get-service-configuration":
                ok.op().add("tree-name", 0x42, s.config.get("tree-name")).add("ds-object-password", 0x41, s.config.get("ds-object-password"))
                        .add("ds-server-name", 0x42, s.config.get("ds-server-name")).add("ds-server-port", 0x21, s.config.get("ds-server-port"));
                return ok;
            case "shutdown-service":
            case "startup-service":
                s.running = op.equals("startup-service");
                setStatus(s.running ? 2 : 1, q.str("ds-object-name"), s.dn);
                return ok;
            case "query-service":
                ok.op().add("status-code", 0x21, s.running ? 2 : 1);
                return ok;
            case "delete-service-database":
                s.drivers.clear();
                return ok;
            case "delete-service":
                stores.remove(host);
                return ok;
            }
            return q.reply(0x0501);
        }
        if (!s.running) // 0x0500: the library reports a stopped store as not responding
            return q.reply(0x0500);
        if (repo.isEmpty()) {
            if (q.code != 0x401E)
                return q.reply(0x0501);
            if ("this".equals(q.str("context")))
                ok.group(0x0D).add("repository-subclasses-supported", 0x44, "driver");
            else
                for (String o : OS)
                    ok.group(0x0E).add("repository-uri", 0x45, "https://" + hostHeader + "/idss/driver_" + o + "_x86-32_en")
                            .add("repository-name", 0x42, "driver_" + o + "_x86-32_en").add("repository-subclass", 0x44, "driver");
            return ok;
        }
        if (!OS.contains(os))
            return q.reply(0x0406);
        Map<String, byte[]> drivers = s.drivers.computeIfAbsent(os, k -> new LinkedHashMap<>());
        String base = "https://" + hostHeader + "/idss/" + repo + "/";
        switch (q.code) {
        case 0x401E: // list the drivers
            for (String n : drivers.keySet())
                ok.group(0x0F).add("resource-uri", 0x45, base + enc(n)).add("driver-client-file-name", 0x42, n)
                        .add("resource-driver-platform-os", 0x42, os);
            return ok;
        case 0x401D: // upload: the ZIP follows the end tag
            String n = q.str("driver-client-file-name") != null ? q.str("driver-client-file-name") : q.str("resource-directory");
            if (n == null)
                return q.reply(0x0400);
            if (drivers.containsKey(n))
                return q.reply(0x0440);
            drivers.put(n, q.data);
            ok.group(0x0F).add("resource-uri", 0x45, base + enc(n));
            return ok;
        case 0x401F: // delete by resource URI (or bare name)
            String u = String.valueOf(q.str("resource-uri"));
            return drivers.remove(URLDecoder.decode(u.substring(u.lastIndexOf('/') + 1), StandardCharsets.UTF_8)) == null ? q.reply(0x0406) : ok;
        }
        return q.reply(0x0501);
    }
}
