// Stand-in for the web console host (task and property-page framework); helpers the plug-ins call.
package com.novell.emframe.dev;

import com.novell.nps.Strings;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.StringTokenizer;
import org.jdom.Document;
import org.jdom.Element;

public final class eMFrameUtils
{
    private eMFrameUtils()
    {
    }

    /** The key's text in the string table; the key itself when missing. ctx may be any context. */
    public static String getLocalizedString(String table, String key, Object ctx)
    {
        return Strings.get(table, key);
    }

    /** Replaces {0}, {1}, ... with the arguments. */
    public static String formatMessage(String pattern, String[] args)
    {
        return Strings.format(pattern, args);
    }

    public static String urlEncode(String s, TaskContext ctx)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public static String urlDecode(String s, TaskContext ctx)
    {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Splits at any of the delimiter characters; empty pieces are dropped. */
    public static String[] split(String s, String delims)
    {
        StringTokenizer st = new StringTokenizer(s, delims);
        String[] parts = new String[st.countTokens()];
        for (int i = 0; i < parts.length; i++)
            parts[i] = st.nextToken();
        return parts;
    }

    public static byte[] hexStringToByteArray(String hex)
    {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** The page registration's <param name value> children. */
    public static Properties getUrlParams(Document doc)
    {
        Properties p = new Properties();
        for (Object o : doc.getRootElement().getChildren("param"))
            p.setProperty(((Element) o).getAttributeValue("name"), ((Element) o).getAttributeValue("value"));
        return p;
    }

    /** A plug-in registration's <name> key, looked up in its module's string table. */
    public static String getDisplayName(Document doc, TaskContext ctx)
    {
        Element root = doc.getRootElement();
        return Strings.get(root.getAttributeValue("strings"), root.getChildTextTrim("name"));
    }
}
