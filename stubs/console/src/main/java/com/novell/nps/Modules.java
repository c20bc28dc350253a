// Stand-in for the web console host: the plug-in registrations (every META-INF/console-module.xml on the classpath).
package com.novell.nps;

import com.novell.nps.authentication.PortalConnection;
import com.novell.nps.serviceProviders.PortalModuleInstaller;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class Modules
{
    /** A task registration; cls is null for a task that opens the property book named by book. */
    public record TaskReg(String id, String cls, String merge, String error, String name, String book, String strings) {}

    /** A property page of a book: class, view template, name key, and its registration element. */
    public record PageReg(String cls, String view, String name, String strings, Element element) {}

    private static final Map<String, TaskReg> TASKS = new LinkedHashMap<>();
    private static final Map<String, String> TEMPLATE_PATHS = new LinkedHashMap<>();
    private static final Map<String, String> TEMPLATE_CLASSES = new LinkedHashMap<>();
    private static final Map<String, List<PageReg>> BOOKS = new LinkedHashMap<>();
    private static final Map<String, String> AUTHENTICATORS = new LinkedHashMap<>();
    private static final List<Element> PLUGINS = new ArrayList<>();
    private static boolean loaded;

    private Modules()
    {
    }

    /** Reads every registration once, calls the authenticators' static init and the installers' hooks. */
    public static synchronized void load() throws Exception
    {
        if (loaded)
            return;
        loaded = true;
        Enumeration<URL> urls = Modules.class.getClassLoader().getResources("META-INF/console-module.xml");
        while (urls.hasMoreElements())
        {
            URL url = urls.nextElement();
            Element m = new SAXBuilder().build(url).getRootElement();
            String strings = m.getAttributeValue("strings");
            for (Element t : children(m, "task"))
                TASKS.put(t.getAttributeValue("id"), new TaskReg(t.getAttributeValue("id"), t.getAttributeValue("class"),
                        t.getAttributeValue("merge"), t.getAttributeValue("error"), t.getAttributeValue("name"),
                        t.getAttributeValue("book"), strings));
            for (Element t : children(m, "template"))
            {
                String id = t.getAttributeValue("id"), jsp = t.getAttributeValue("jsp");
                String path = jsp == null ? templatePath(id) : "/portal/modules/" + id.substring(0, id.indexOf('.')) + "/" + jsp;
                TEMPLATE_PATHS.put(id, path);
                if (t.getAttributeValue("class") != null)
                    TEMPLATE_CLASSES.put(path, t.getAttributeValue("class"));
            }
            for (Element b : children(m, "book"))
                for (Element p : children(b, "page"))
                    BOOKS.computeIfAbsent(b.getAttributeValue("objectClass"), k -> new ArrayList<>()).add(new PageReg(
                            p.getAttributeValue("class"), p.getAttributeValue("view"), p.getAttributeValue("name"), strings, p));
            for (Element a : children(m, "authenticator"))
            {
                Class<?> c = Class.forName(a.getAttributeValue("class"));
                try
                {
                    c.getMethod("init").invoke(null);
                }
                catch (NoSuchMethodException e)
                {
                    // no static init
                }
                AUTHENTICATORS.put(a.getAttributeValue("api"), a.getAttributeValue("class"));
            }
            for (Element p : children(m, "plugin"))
                PLUGINS.add(((Element) p.clone()).setAttribute("strings", strings == null ? "" : strings));
            for (Element i : children(m, "installer"))
            {
                PortalModuleInstaller installer = (PortalModuleInstaller) Class.forName(i.getAttributeValue("class")).getDeclaredConstructor().newInstance();
                installer.init(new PortalConnection());
                installer.setData(513, archive(url));
                installer.preInstall();
                installer.postInstall();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Element> children(Element e, String name)
    {
        return e.getChildren(name);
    }

    /** The jar or classes folder a registration was read from. */
    private static File archive(URL url) throws Exception
    {
        if (url.getProtocol().equals("jar"))
            return new File(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
        return new File(url.toURI()).getParentFile().getParentFile();
    }

    public static TaskReg task(String id)
    {
        return id == null ? null : TASKS.get(id);
    }

    public static Collection<TaskReg> tasks()
    {
        return Collections.unmodifiableCollection(TASKS.values());
    }

    /** Where template module.Page is served: its registered file, else /portal/modules/module/Page.jsp. */
    public static String templatePath(String id)
    {
        int dot = id == null ? -1 : id.indexOf('.');
        if (dot < 0)
            return null;
        String path = TEMPLATE_PATHS.get(id);
        return path != null ? path : "/portal/modules/" + id.substring(0, dot) + "/" + id.substring(dot + 1) + ".jsp";
    }

    /** Path -> servlet class of the templates registered as precompiled classes. */
    public static Map<String, String> templateClasses()
    {
        return Collections.unmodifiableMap(TEMPLATE_CLASSES);
    }

    /** The pages of the book for an object class, in registration order (empty when there is none). */
    public static List<PageReg> book(String objectClass)
    {
        return BOOKS.getOrDefault(objectClass, List.of());
    }

    /** API name -> authenticator class. */
    public static Map<String, String> authenticators()
    {
        return Collections.unmodifiableMap(AUTHENTICATORS);
    }

    /** Whether a task is registered as a plug-in (a gateway step of Create printer): a step of another task, not started alone. */
    public static boolean isPlugin(String taskId)
    {
        for (Element p : PLUGINS)
            if (taskId.equals(p.getChildText("id")))
                return true;
        return false;
    }

    /** A fresh list of Documents, one per <plugin> of this type (root attribute "strings" = its module's table). */
    public static ArrayList plugins(String type)
    {
        ArrayList<Document> out = new ArrayList<>();
        for (Element p : PLUGINS)
            if (type.equals(p.getAttributeValue("type")))
                out.add(new Document((Element) p.clone()));
        return out;
    }
}
