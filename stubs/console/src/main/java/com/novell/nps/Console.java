// Stand-in for the web console host: program start (embedded Tomcat at http://localhost:8080/nps/), login and home page.
package com.novell.nps;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthBrokerAuthenticator;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.TaskRunner;
import com.novell.webaccess.common.JSPConduit;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.session.StandardManager;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.jasper.servlet.JasperInitializer;
import org.apache.tomcat.util.scan.StandardJarScanner;

public final class Console
{
    private static Tomcat tomcat;

    private Console()
    {
    }

    public static void main(String[] args) throws Exception
    {
        start();
        System.out.println("Console running at http://localhost:8080/nps/");
        tomcat.getServer().await();
    }

    /** Loads the directory, starts the print server, reads the plug-in registrations and serves /nps on port 8080. */
    public static synchronized void start() throws Exception
    {
        if (tomcat != null)
            return;
        NDSNamespace.system();
        stubs.printserver.PrintServer.start();
        Modules.load();
        Path base = Files.createTempDirectory("nps");
        Tomcat t = new Tomcat();
        t.setBaseDir(base.toString());
        t.setPort(8080);
        t.getConnector();
        Context ctx = t.addContext("/nps", Files.createDirectories(base.resolve("root")).toString());
        ctx.setParentClassLoader(Console.class.getClassLoader());
        StandardManager sessions = new StandardManager();
        sessions.setPathname(null);
        ctx.setManager(sessions);
        WebResourceRoot root = new StandardRoot(ctx);
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            addResources(root, new File(entry));
        ctx.setResources(root);
        ((StandardJarScanner) ctx.getJarScanner()).setScanClassPath(false);
        ctx.addServletContainerInitializer(new JasperInitializer(), null);
        Tomcat.initWebappDefaults(ctx);
        Tomcat.addServlet(ctx, "webacc", new TaskRunner()).setMultipartConfigElement(new MultipartConfigElement(""));
        ctx.addServletMappingDecoded("/webacc", "webacc");
        ctx.addServletMappingDecoded("/frameservice", "webacc");
        Tomcat.addServlet(ctx, "login", new Login());
        ctx.addServletMappingDecoded("/login", "login");
        ctx.addServletMappingDecoded("/logout", "login");
        Tomcat.addServlet(ctx, "home", new Home());
        ctx.addServletMappingDecoded("", "home");
        for (Map.Entry<String, String> e : Modules.templateClasses().entrySet())
        {
            Tomcat.addServlet(ctx, e.getKey(), e.getValue());
            ctx.addServletMappingDecoded(e.getKey(), e.getKey());
        }
        t.start();
        tomcat = t;
    }

    /** Serves a classpath entry's META-INF/resources (classes folder or jar) under the context root. */
    private static void addResources(WebResourceRoot root, File entry) throws IOException
    {
        if (entry.isDirectory() && new File(entry, "META-INF/resources").isDirectory())
            root.createWebResourceSet(WebResourceRoot.ResourceSetType.RESOURCE_JAR, "/",
                    new File(entry, "META-INF/resources").getAbsolutePath(), null, "/");
        else if (entry.isFile() && entry.getName().endsWith(".jar"))
            try (JarFile jar = new JarFile(entry))
            {
                if (jar.getEntry("META-INF/resources/") != null)
                    root.createWebResourceSet(WebResourceRoot.ResourceSetType.RESOURCE_JAR, "/", entry.getAbsolutePath(), null, "/META-INF/resources");
            }
    }

    static AuthenticationBroker broker(HttpServletRequest req)
    {
        HttpSession s = req.getSession(false);
        return s == null ? null : (AuthenticationBroker) s.getAttribute(AuthenticationBroker.SESSION_KEY);
    }

    private static PrintWriter page(HttpServletResponse resp, String title) throws IOException
    {
        resp.setContentType("text/html;charset=ISO-8859-1");
        PrintWriter out = resp.getWriter();
        out.println("<html><head><title>" + title + "</title><link rel=\"stylesheet\" href=\"portal/modules/dev/css/hf_style.css\"></head><body>");
        return out;
    }

    /** /login: the form (user, password) checked against the directory; /logout ends the session. */
    static final class Login extends HttpServlet
    {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            if (req.getServletPath().equals("/logout"))
            {
                HttpSession s = req.getSession(false);
                AuthenticationBroker b = broker(req);
                if (b != null)
                    for (Map.Entry<String, String> a : Modules.authenticators().entrySet())
                        try
                        {
                            ((AuthBrokerAuthenticator) Class.forName(a.getValue()).getDeclaredConstructor().newInstance()).logout(b.getAPIObject(a.getKey()));
                        }
                        catch (ReflectiveOperationException e)
                        {
                            throw new IllegalStateException(e);
                        }
                if (s != null)
                    s.invalidate();
                resp.sendRedirect(req.getContextPath() + "/login");
                return;
            }
            form(resp, null);
        }

        private static void form(HttpServletResponse resp, String error) throws IOException
        {
            PrintWriter out = page(resp, "Login");
            out.println("<h2>Print service web console</h2>");
            if (error != null)
                out.println("<p class=\"pagemessage\">" + JSPConduit.toDisplay(error) + "</p>");
            out.println("<form method=\"post\" action=\"login\"><table><tr><td>User</td><td><input name=\"user\"></td></tr>"
                    + "<tr><td>Password</td><td><input type=\"password\" name=\"password\"></td></tr></table>"
                    + "<input type=\"submit\" value=\"Login\"></form></body></html>");
        }

        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
        {
            String password = req.getParameter("password");
            AuthenticationBroker broker;
            try
            {
                NDSNamespace ns = NDSNamespace.login(req.getParameter("user"), password);
                ObjectEntry tree = ns.getTreeEntry();
                ObjectEntry me = ns.getAuthenticatedIdentity(tree);
                String user = ns.getUnrootedName(me);
                Map<String, Object> apis = new LinkedHashMap<>();
                apis.put("NDSNamespace", tree);
                for (Map.Entry<String, String> a : Modules.authenticators().entrySet())
                    apis.put(a.getKey(), ((AuthBrokerAuthenticator) Class.forName(a.getValue()).getDeclaredConstructor().newInstance())
                            .login(user, password, ns.getTreeName(), null));
                broker = new AuthenticationBroker(user, ns.getLdapName(me), password, ns.getTreeName(), apis);
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
            catch (Exception e)
            {
                form(resp, "Login failed: " + e.getMessage());
                return;
            }
            HttpSession old = req.getSession(false);
            if (old != null)
                old.invalidate();
            req.getSession(true).setAttribute(AuthenticationBroker.SESSION_KEY, broker);
            resp.sendRedirect(req.getContextPath() + "/");
        }
    }

    /** The home page: every registered task but the plug-in steps, the recently used objects and the directory's objects with their books. */
    static final class Home extends HttpServlet
    {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
        {
            AuthenticationBroker broker = broker(req);
            if (broker == null)
            {
                resp.sendRedirect(req.getContextPath() + "/login");
                return;
            }
            ObjectEntry tree = (ObjectEntry) broker.getAPIObject("NDSNamespace");
            NDSNamespace ns = tree.getNamespace();
            PrintWriter out = page(resp, "Home");
            out.println("<h2>Print service web console</h2><p>Logged in as " + JSPConduit.toDisplay(broker.getIdentity()[0])
                    + " in tree " + JSPConduit.toDisplay(ns.getTreeName()) + " &nbsp; <a href=\"logout\">Logout</a></p><h3>Tasks</h3><ul>");
            List<ObjectEntry> entries = new ArrayList<>(ns.getEntries());
            entries.sort(Comparator.comparing(e -> treeOrder(ns.getUnrootedName(e))));
            for (Modules.TaskReg t : Modules.tasks())
                if (Modules.isPlugin(t.id()))
                    continue;
                else if (t.cls() != null)
                    out.println("<li><a href=\"webacc?NPService=fw.LaunchService&amp;NPAction=Delegate&amp;launcher=fw.HomePage&amp;delegate="
                            + JSPConduit.urlEncode(t.id()) + "&amp;nextState=initialState&amp;merge=" + JSPConduit.urlEncode(t.merge())
                            + "&amp;error=" + JSPConduit.urlEncode(t.error()) + "\">" + JSPConduit.toDisplay(Strings.get(t.strings(), t.name()))
                            + "</a> (" + JSPConduit.toDisplay(t.id()) + ")</li>");
                else
                {
                    // a task that opens an object's book: one link per object of its class
                    StringBuilder objects = new StringBuilder();
                    for (ObjectEntry e : entries)
                        if (e.getObjectType().getName().equals(t.book()))
                            objects.append(" <a href=\"webacc?NPService=fw.LaunchService&amp;NPAction=Delegate&amp;delegate=")
                                    .append(JSPConduit.urlEncode(t.id())).append("&amp;eDir$target=")
                                    .append(JSPConduit.urlEncode(ns.getUnrootedName(e))).append("\">")
                                    .append(JSPConduit.toDisplay(ns.getUnrootedName(e))).append("</a>");
                    out.println("<li>" + JSPConduit.toDisplay(Strings.get(t.strings(), t.name())) + " (" + JSPConduit.toDisplay(t.id())
                            + "):" + (objects.length() == 0 ? " no " + JSPConduit.toDisplay(t.book()) + " object yet" : objects) + "</li>");
                }
            out.println("</ul><h3>Recently used</h3><ul>");
            Map<String, String> history = TaskRunner.history(req.getSession());
            synchronized (req.getSession())
            {
                for (Map.Entry<String, String> h : history.entrySet())
                    out.println(objectItem(h.getKey(), h.getValue()));
            }
            out.println("</ul><h3>Directory objects</h3><ul>");
            for (ObjectEntry e : entries)
                out.println(objectItem(ns.getUnrootedName(e), e.getObjectType().getName()));
            out.println("</ul></body></html>");
        }

        private static String treeOrder(String dn)
        {
            String[] parts = dn.toLowerCase().split("\\.");
            StringBuilder b = new StringBuilder();
            for (int i = parts.length - 1; i >= 0; i--)
                b.append(parts[i]).append('\u0001');
            return b.toString();
        }

        private static String objectItem(String dn, String objectClass)
        {
            String name = JSPConduit.toDisplay(dn) + " (" + JSPConduit.toDisplay(objectClass) + ")";
            return Modules.book(objectClass).isEmpty() ? "<li>" + name + "</li>"
                    : "<li><a href=\"webacc?NPService=fw.LaunchService&amp;NPAction=Delegate&amp;delegate=fw.ModifyObject&amp;eDir$target="
                            + JSPConduit.urlEncode(dn) + "\">" + name + "</a></li>";
        }
    }
}
