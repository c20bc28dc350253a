// Stand-in for the web console host (page layer): the variables, string tables and paths a view uses.
package com.novell.webaccess.common;

import com.novell.nps.Strings;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class JSPConduit
{
    private static final String KEY = "webaccess.JSPConduit";
    private final HttpServletRequest request;
    private final List<String> tables = new ArrayList<>();

    private JSPConduit(HttpServletRequest request)
    {
        this.request = request;
    }

    /** One conduit per request, shared by the page and the pages it includes. */
    public static JSPConduit getJSPConduit(HttpServletRequest request)
    {
        JSPConduit c = (JSPConduit) request.getAttribute(KEY);
        if (c == null)
            request.setAttribute(KEY, c = new JSPConduit(request));
        return c;
    }

    private Object lookup(String name)
    {
        Object v = request.getAttribute(name);
        if (v == null)
            v = request.getParameter(name);
        HttpSession s = request.getSession(false);
        if (v == null && s != null)
            v = s.getAttribute(name);
        return v;
    }

    /** A request attribute, else a request parameter, else a session attribute; "" when unset. */
    public String var(String name)
    {
        Object v = lookup(name);
        return v == null ? "" : v.toString();
    }

    public void set(String name, String value)
    {
        request.setAttribute(name, value);
    }

    public boolean def(String name)
    {
        return lookup(name) != null;
    }

    public boolean notdef(String name)
    {
        return !def(name);
    }

    private static long num(String s)
    {
        try
        {
            return Long.parseLong(s.trim());
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    public void inc(String name)
    {
        set(name, String.valueOf(num(var(name)) + 1));
    }

    public boolean lt(String a, String b)
    {
        return num(a) < num(b);
    }

    public boolean lte(String a, String b)
    {
        return num(a) <= num(b);
    }

    public boolean gt(String a, String b)
    {
        return num(a) > num(b);
    }

    public String mod(String a, String b)
    {
        return String.valueOf(num(a) % num(b));
    }

    public String plus(String a, String b)
    {
        return a + b;
    }

    public static String length(String s)
    {
        return String.valueOf(s == null ? 0 : s.length());
    }

    /** Splits list at the delimiter characters into variables prefix.1 .. prefix.n and prefix.count. */
    public String listToArray(String list, String delims, String prefix)
    {
        StringTokenizer st = new StringTokenizer(list, delims.isEmpty() ? "," : delims);
        int n = 0;
        while (st.hasMoreTokens())
            set(prefix + "." + ++n, st.nextToken());
        set(prefix + ".count", String.valueOf(n));
        return "";
    }

    public void stringTable(String table)
    {
        if (!tables.contains(table))
            tables.add(table);
    }

    /** The key's text from the loaded tables, the last loaded first; the key itself when missing. */
    public String string(String key)
    {
        for (int i = tables.size() - 1; i >= 0; i--)
        {
            String v = Strings.table(tables.get(i)).getProperty(key);
            if (v != null)
                return v;
        }
        return key;
    }

    public String getModulesUrl()
    {
        return request.getContextPath() + "/portal/modules";
    }

    /** Context-absolute path of a module file, e.g. dev/Bar_inc.jsp. */
    public String getPath(String moduleRelPath)
    {
        return "/portal/modules/" + moduleRelPath;
    }

    public String getUrl(String moduleRelPath)
    {
        return getModulesUrl() + "/" + moduleRelPath;
    }

    public static String formatMessage(String pattern, String[] args)
    {
        return Strings.format(pattern, args);
    }

    /** HTML-escapes text. */
    public static String toDisplay(String s)
    {
        if (s == null)
            return "";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray())
            switch (c)
            {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        return b.toString();
    }

    /** HTML-escapes text and keeps its line breaks. */
    public static String toHTML(String s)
    {
        return toDisplay(s).replace("\n", "<br>");
    }

    /** Escapes text for a JavaScript string literal. */
    public static String toScript(String s)
    {
        if (s == null)
            return "";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray())
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20)
                b.append(String.format("\\u%04x", (int) c));
            else
                b.append(c);
        return b.toString();
    }

    public static String toLower(String s)
    {
        return s == null ? "" : s.toLowerCase();
    }

    public static String urlEncode(String s)
    {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
