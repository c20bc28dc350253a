// Stand-in for the web console host (task and property-page framework): the webacc servlet that runs tasks and property books.
package com.novell.emframe.dev;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.nps.Modules;
import com.novell.nps.Strings;
import com.novell.nps.gadgetManager.BaseGadgetInstance;
import com.novell.nps.sessionManager.DefaultPortalRequest;
import com.novell.webaccess.common.JSPConduit;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Requests:
 * <ul>
 * <li>A multipart post's files are stored as temporary files; each file field then holds their paths, joined with ",".</li>
 * <li>taskId=T [nextState, merge, error]: runs T's instance of this session (created on first use); nextState defaults
 * to initialState, merge/error to T's registration; true forwards to merge, false to error.</li>
 * <li>NPService=fw.LaunchService&amp;NPAction=Delegate&amp;delegate=T: starts T afresh (other parameters passed on).
 * When launcher names a task with a running instance, T is that task's secondary: once T's step ends with
 * taskCompleteFlag set, the caller's processSecondaryGadgetResults runs and then the caller's execute, on the same
 * request. With eDir$target=DN and a delegate that names a book (or fw.ModifyObject): opens DN's property book.</li>
 * <li>taskId=dev.Empty&amp;merge=X shows template X; NPAction=Return/ReturnFromDelegate (no taskId) and taskId=fw.* (fw.HomePage) go home.</li>
 * <li>bookDN=DN&amp;bookPage=i [bookAction=save|show, bookShow=j]: the open book's page i posted its fields; save runs
 * cache on every page that has posted fields (none for a page whose last show refused), then commit on them, then writes the book's object; then page j (default i) is shown.</li>
 * </ul>
 */
public class TaskRunner extends HttpServlet
{
    private static final AtomicInteger IDS = new AtomicInteger();

    /** A task instance of a session, with its gadget and the task it returns to. */
    private record Run(String taskId, Task task, String gadgetId, BaseGadgetInstance gadget, String launcher, Run caller) {}

    /** An open property book: its pages, the fields each page last posted and the pages whose last show() refused. */
    private record Book(String dn, DirPropertyBook book, List<DirPropertyBookPage> pages, List<Modules.PageReg> regs,
            Map<Integer, Map<String, String[]>> posted, Set<Integer> refused) {}

    @SuppressWarnings("unchecked")
    static <T> T sessionMap(HttpSession s, String key, Supplier<T> make)
    {
        synchronized (s)
        {
            Object v = s.getAttribute(key);
            if (v == null)
                s.setAttribute(key, v = make.get());
            return (T) v;
        }
    }

    /** Recently used objects of a session, DN -> object class, oldest first. */
    public static Map<String, String> history(HttpSession s)
    {
        return sessionMap(s, "dev.history", LinkedHashMap::new);
    }

    private static Map<String, Run> runs(HttpSession s)
    {
        return sessionMap(s, "dev.runs", HashMap::new);
    }

    private static Map<String, Book> books(HttpSession s)
    {
        return sessionMap(s, "dev.books", HashMap::new);
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        HttpSession session = req.getSession(false);
        AuthenticationBroker broker = session == null ? null : (AuthenticationBroker) session.getAttribute(AuthenticationBroker.SESSION_KEY);
        if (broker == null)
        {
            resp.sendRedirect(req.getContextPath() + "/login");
            return;
        }
        DefaultPortalRequest r = new DefaultPortalRequest(req);
        if (req.getContentType() != null && req.getContentType().startsWith("multipart/"))
            uploads(req, r);
        ObjectEntry tree = (ObjectEntry) broker.getAPIObject("NDSNamespace");
        NDSNamespace ns = tree.getNamespace();
        try
        {
            ObjectEntry container = ns.getAuthenticatedIdentity(tree).getParent();
            if (container != null && container.getParent() != null)
                r.setAttribute("defaultContext", ns.getUnrootedName(container));
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        r.setAttribute("Templates.StyleSheets.url", req.getContextPath() + "/portal/modules");
        synchronized (session)
        {
            dispatch(r, resp, session, tree);
        }
    }

    /** Stores each uploaded file as a temporary file under its own name; its field's value is then their paths, joined with ",". */
    private static void uploads(HttpServletRequest req, DefaultPortalRequest r) throws IOException, ServletException
    {
        Map<String, String> paths = new LinkedHashMap<>();
        for (Part p : req.getParts())
            if (p.getSubmittedFileName() != null && !p.getSubmittedFileName().isEmpty())
            {
                Path dir = Files.createTempDirectory("upload");
                dir.toFile().deleteOnExit();
                String path = dir.resolve(Path.of(p.getSubmittedFileName()).getFileName()).toString();
                p.write(path);
                paths.merge(p.getName(), path, (a, b) -> a + "," + b);
            }
        paths.forEach(r::setParameter);
    }

    private void dispatch(DefaultPortalRequest r, HttpServletResponse resp, HttpSession session, ObjectEntry tree)
            throws ServletException, IOException
    {
        String taskId = r.getParameter("taskId"), action = r.getParameter("NPAction");
        if (r.getParameter("bookDN") != null)
        {
            book(r, resp, session, tree);
            return;
        }
        if ("fw.HandleRepeatTask".equals(taskId))
        {
            Run old = runs(session).get(r.getParameter("realTaskId"));
            if (old == null || old.gadget.getRepeatParams() == null)
            {
                home(r, resp);
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, String[]> params = (Map<String, String[]>) old.gadget.getRepeatParams();
            r = new DefaultPortalRequest(r, params);
            taskId = null;
            action = "Delegate";
        }
        if (taskId == null && "Delegate".equalsIgnoreCase(action))
        {
            String delegate = r.getParameter("delegate"), target = r.getParameter("eDir$target");
            Modules.TaskReg reg = Modules.task(delegate);
            if (target != null && ("fw.ModifyObject".equals(delegate) || reg != null && reg.book() != null))
            {
                openBook(r, resp, session, tree, target, reg == null || reg.book() == null ? null : Modules.book(reg.book()), 0, null);
                return;
            }
            launch(r, resp, session, delegate);
            return;
        }
        if (taskId == null || taskId.startsWith("fw."))
        {
            home(r, resp);
            return;
        }
        if ("dev.Empty".equals(taskId))
        {
            show(r.getParameter("merge"), r, resp);
            return;
        }
        Run run = runs(session).get(taskId);
        if (run == null)
        {
            launch(r, resp, session, taskId);
            return;
        }
        defaults(r, Modules.task(taskId));
        execute(run, r, resp, session);
    }

    /** Missing or empty nextState, merge and error: initialState and the task's registered views. */
    private static void defaults(DefaultPortalRequest r, Modules.TaskReg reg)
    {
        String[][] d = { { "nextState", "initialState" }, { "merge", reg == null ? null : reg.merge() }, { "error", reg == null ? null : reg.error() } };
        for (String[] p : d)
            if ((r.getParameter(p[0]) == null || r.getParameter(p[0]).isEmpty()) && p[1] != null)
                r.setParameter(p[0], p[1]);
    }

    /** Starts a fresh instance of the task; it replaces the session's earlier one. */
    private void launch(DefaultPortalRequest r, HttpServletResponse resp, HttpSession session, String taskId)
            throws ServletException, IOException
    {
        Modules.TaskReg reg = Modules.task(taskId);
        if (reg == null || reg.cls() == null)
        {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No task " + taskId);
            return;
        }
        Task task;
        try
        {
            task = (Task) Class.forName(reg.cls()).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new ServletException(e);
        }
        String launcher = r.getParameter("launcher");
        Run caller = launcher == null || launcher.equals(taskId) ? null : runs(session).get(launcher);
        Run run = new Run(taskId, task, "GI" + IDS.incrementAndGet(),
                new BaseGadgetInstance("true".equals(r.getParameter("repeatable")), new HashMap<>(r.getParameterMap())), launcher, caller);
        runs(session).put(taskId, run);
        r.setParameter("taskId", taskId);
        defaults(r, reg);
        execute(run, r, resp, session);
    }

    private void execute(Run run, DefaultPortalRequest r, HttpServletResponse resp, HttpSession session)
            throws ServletException, IOException
    {
        r.setAttribute("GI_ID", run.gadgetId);
        r.setAttribute("BGI", run.gadget);
        r.setAttribute("launcherId", run.launcher == null ? "fw.HomePage" : run.launcher);
        boolean ok = run.task.execute(new TaskContext(r), new Properties());
        if (run.task.takeComplete() && ok && run.caller != null)
        {
            runs(session).remove(run.taskId, run);
            run.caller.task.processSecondaryGadgetResults(r, run.gadget, null, null);
            r.setParameter("taskId", run.caller.taskId);
            execute(run.caller, r, resp, session);
            return;
        }
        show(r.getParameter(ok ? "merge" : "error"), r, resp);
    }

    /** Forwards to a template (fw.GoHome, fw.HomePage or none: the home page). */
    private void show(String template, DefaultPortalRequest r, HttpServletResponse resp) throws ServletException, IOException
    {
        String path = Modules.templatePath(template);
        if (path == null || template.startsWith("fw."))
            home(r, resp);
        else
            r.getRequestDispatcher(path).forward(r, resp);
    }

    private static void home(HttpServletRequest r, HttpServletResponse resp) throws IOException
    {
        resp.sendRedirect(r.getContextPath() + "/");
    }

    /** Opens dn's book (regs: its pages, null for its object class's) afresh from the directory and shows page show. */
    private void openBook(DefaultPortalRequest r, HttpServletResponse resp, HttpSession session, ObjectEntry tree, String dn,
            List<Modules.PageReg> regs, int show, PageException error) throws ServletException, IOException
    {
        Book b;
        try
        {
            NDSNamespace ns = tree.getNamespace();
            ObjectEntry oe = ns.getObjectEntry(tree, dn);
            if (regs == null)
                regs = Modules.book(oe.getObjectType().getName());
            b = new Book(ns.getUnrootedName(oe), new DirPropertyBook(ns.getDetails(oe)), new ArrayList<>(), regs, new HashMap<>(), new HashSet<>());
            // One cache per module: both modules keep their own wrapper classes under the same keys.
            Map<String, DirPropertyBook> caches = new HashMap<>();
            for (Modules.PageReg reg : regs)
            {
                DirPropertyBookPage page = (DirPropertyBookPage) Class.forName(reg.cls()).getDeclaredConstructor().newInstance();
                NSObject o = b.book.getNSObject();
                page.book = caches.computeIfAbsent(reg.strings(), k -> new DirPropertyBook(o));
                page.name = Strings.get(reg.strings(), reg.name());
                page.init(new PluginContext(), new Document((Element) reg.element().clone()));
                b.pages.add(page);
            }
        }
        catch (Exception e)
        {
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            message(r, resp, "Cannot open the properties of " + dn, e.toString());
            return;
        }
        if (b.pages.isEmpty())
        {
            message(r, resp, "No property pages for " + dn, "");
            return;
        }
        books(session).put(b.dn, b);
        showPage(b, show, r, resp, error);
    }

    private void book(DefaultPortalRequest r, HttpServletResponse resp, HttpSession session, ObjectEntry tree)
            throws ServletException, IOException
    {
        Book b = books(session).get(r.getParameter("bookDN"));
        if (b == null)
        {
            openBook(r, resp, session, tree, r.getParameter("bookDN"), null, 0, null);
            return;
        }
        int cur = index(r.getParameter("bookPage"), 0);
        if (cur >= 0 && cur < b.pages.size() && !b.refused.contains(cur))
            b.posted.put(cur, new HashMap<>(r.getParameterMap()));
        PageException error = null;
        if ("save".equals(r.getParameter("bookAction")))
        {
            List<Integer> visible = visible(b, r);
            List<Integer> pages = new ArrayList<>();
            for (int i : visible)
                if (b.posted.containsKey(i))
                    pages.add(i);
            try
            {
                for (int i : pages)
                    b.pages.get(i).cache(new PropertyPageContext(new DefaultPortalRequest(r, b.posted.get(i))));
                for (int i : pages)
                    b.pages.get(i).commit(new PropertyPageContext(new DefaultPortalRequest(r, b.posted.get(i))));
                tree.getNamespace().update(b.book.getNSObject());
                b.posted.clear();
                r.setAttribute("dev.message.title", "Saved");
                r.setAttribute("dev.message.text", "");
            }
            catch (PageException e)
            {
                error = e;
            }
            catch (SPIException e)
            {
                error = new PageException("Save failed", e.getMessage());
            }
            // a refused save leaves the pages' models and the book's object holding the refused values: read them again
            if (error != null)
            {
                openBook(r, resp, session, tree, b.dn, b.regs, index(r.getParameter("bookShow"), cur), error);
                return;
            }
        }
        showPage(b, index(r.getParameter("bookShow"), cur), r, resp, error);
    }

    private static int index(String s, int dflt)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (RuntimeException e)
        {
            return dflt;
        }
    }

    /** Indexes of the pages shown (a RuntimePlugin page may hide itself). */
    private static List<Integer> visible(Book b, DefaultPortalRequest r)
    {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < b.pages.size(); i++)
            if (!(b.pages.get(i) instanceof RuntimePlugin) || ((RuntimePlugin) b.pages.get(i)).shouldShow(b.book.getNSObject(), new TaskContext(r)))
                out.add(i);
        return out;
    }

    /** Shows page i (show, then its view inside the book: tabs, the view's form, Save). */
    private void showPage(Book b, int i, DefaultPortalRequest r, HttpServletResponse resp, PageException error)
            throws ServletException, IOException
    {
        List<Integer> visible = visible(b, r);
        if (visible.isEmpty())
        {
            message(r, resp, "No property pages for " + b.dn, "");
            return;
        }
        if (!visible.contains(i))
            i = visible.get(0);
        DirPropertyBookPage page = b.pages.get(i);
        r.setAttribute("bookTitle", "Properties of " + b.dn);
        r.setAttribute("dev.bookDN", b.dn);
        r.setAttribute("dev.bookPage", String.valueOf(i));
        boolean shown = true;
        try
        {
            page.show(new PropertyPageContext(r));
        }
        catch (PageException e)
        {
            error = error == null ? e : error;
            shown = false;
        }
        // a page that drew no form posts no fields and is neither cached nor committed
        if (shown)
            b.refused.remove(i);
        else if (b.refused.add(i))
            b.posted.remove(i);
        if (error != null)
        {
            r.setAttribute("dev.message.title", error.getTitle());
            r.setAttribute("dev.message.text", error.getMessage());
        }
        resp.setContentType("text/html;charset=ISO-8859-1");
        PrintWriter out = resp.getWriter();
        out.println("<div class=\"booktitle\"><b>" + JSPConduit.toDisplay("Properties of " + b.dn) + "</b> &nbsp; <a href=\"webacc?NPService=fw.LaunchService&amp;NPAction=Return\">Home</a></div>");
        out.print("<div class=\"booktabs\">");
        for (int v : visible)
            out.print(v == i ? " [<b>" + JSPConduit.toDisplay(b.pages.get(v).name) + "</b>] "
                    : " <a href=\"javascript:bookSubmit('show'," + v + ")\">" + JSPConduit.toDisplay(b.pages.get(v).name) + "</a> ");
        out.println("</div><hr>");
        if (shown)
        {
            out.flush();
            r.getRequestDispatcher(Modules.templatePath(b.regs.get(i).view())).include(r, resp);
        }
        if (r.getAttribute("dev.message.title") != null && r.getAttribute("dev.messageShown") == null)
            out.println(messageHtml(r));
        out.println("<hr><div class=\"bookbar\"><input type=\"button\" name=\"bookSave\" value=\"Save\" onclick=\"bookSubmit('save')\">"
                + " <a href=\"webacc?NPService=fw.LaunchService&amp;NPAction=Return\">Close</a></div>");
        out.println("<script>function bookSubmit(a,n){if(typeof isPageValid=='function'&&!isPageValid())return;"
                + "var f=document.forms[0];if(!f){f=document.createElement('form');document.body.appendChild(f);}"
                + "f.method='post';f.action='webacc';bookSet(f,'bookDN','" + JSPConduit.toScript(b.dn) + "');bookSet(f,'bookPage','" + i + "');"
                + "bookSet(f,'bookAction',a);bookSet(f,'bookShow',n==null?'" + i + "':n);f.submit();}"
                + "function bookSet(f,n,v){var e=f.elements[n];if(!e){e=document.createElement('input');e.type='hidden';e.name=n;f.appendChild(e);}e.value=v;}</script>");
    }

    /** The page error or status set by the host (used by dev/Messagebar_inc.jsp and the book). */
    public static String messageHtml(HttpServletRequest r)
    {
        r.setAttribute("dev.messageShown", "true");
        Object text = r.getAttribute("dev.message.text");
        return "<div class=\"pagemessage\"><b>" + JSPConduit.toDisplay(String.valueOf(r.getAttribute("dev.message.title"))) + "</b><br>"
                + (text == null ? "" : String.valueOf(text).replace("\n", "<br>")) + "</div>";
    }

    private static void message(HttpServletRequest r, HttpServletResponse resp, String title, String text) throws IOException
    {
        resp.setContentType("text/html;charset=ISO-8859-1");
        resp.getWriter().println("<html><body><h3>" + JSPConduit.toDisplay(title) + "</h3><p>" + JSPConduit.toDisplay(text)
                + "</p><a href=\"" + r.getContextPath() + "/\">Home</a></body></html>");
    }
}
