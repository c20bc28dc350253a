/*
 * Renders an HTML page that shows the current banner and a list box of banners, with all values
 * taken from the conduit bound to the request. Values placed in HTML text go through htmlText, and
 * values placed inside JavaScript string literals go through jsString. The emitted script passes
 * the banner data and the selected banner to a ValueList object whose script file is linked in the
 * head. If anything thrown while rendering reaches the catch block, the buffered output is cleared
 * and the error goes to the page context's exception handler, and the page context is released in
 * every case.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class CustomBannerAssignmentPage_jsp extends HttpJspBase {


    /**
     * Nothing in this class assigns this field, so getIncludes returns null.
     */
    private static Vector _jspx_includes;

    public CustomBannerAssignmentPage_jsp() {
    }

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-significant characters for element text. For example, a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;. A null value prints as the text "null".
     */
    private static String htmlText(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context creates its writer, so ISO-8859-1 is
            // the encoding that writer uses.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are: no error page, a session is joined or created, an 8192-character
            // buffer, and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write('\n');
  		// Both stringTable calls run before any conduit.string lookup further down.
  		JSPConduit conduit = JSPConduit.getJSPConduit(request);
		conduit.stringTable("DevResources");
		conduit.stringTable("iPrintXResources");
	out.write("\n\n");

out.write("<HTML>\n");
out.write("<HEAD>\n	");
out.write("<TITLE>");
out.print( htmlText(conduit.var("bookTitle")) );
out.write("</TITLE>\n\n	");
out.write("<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n	");
// The final true flushes the page's buffer before the include. Once that happens, the catch block
// can only clear output written after the flush.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\n\n	");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() + "/dev/javascripts/PageScripts.js" );
out.write("\"></SCRIPT>\n	");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() + "/iPrintX/javascripts/URLEncode.js" );
out.write("\"></SCRIPT>\n	");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() + "/iPrintX/javascripts/ValueList.js" );
out.write("\"></SCRIPT>\n	");
out.write("<SCRIPT language=\"JavaScript\">\n\n\t</SCRIPT>\n</HEAD>\n\n\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n<FORM name=\"selectBannerForm\" method=\"post\" action=\"webacc\">\n\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
out.write("\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
out.write("\n\t");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
out.write("\n\n\t \n\t");
out.print( conduit.string("CustomBanner.CurrentBanner") );
out.write(":&nbsp;");
out.write("<B>");
out.print( htmlText(conduit.var("currentBanner")) );
out.write("</B>\n\t");
out.write("<BR>\n\t");
out.write("<BR>\n\t \n\t");
out.print( conduit.string("CustomBanner.AvailableBanners") );
out.write(":\n\t");
out.write("<BR>\n\t");
out.write("<SELECT name=\"banner\" size=\"10\" style=\"width: 360px\">\n\t\t");
// The list is written with a single "None" option whose value is -1. The banner values reach the
// browser only through the script below.
out.write("<OPTION selected value=\"-1\">");
out.print( conduit.string("iPrint.None") );
out.write("</OPTION>\n   ");
out.write("</SELECT>\n    \n\t");
out.write("<SCRIPT language=\"JavaScript\">\n\n	");
out.write("	// Banners List Object\n	");
out.write("	bannersList = new ValueList(document.selectBannerForm.banner);\n	");
out.write("	bannersList.init('");
// jsString keeps quotes and line breaks in the banners value from ending the single-quoted literal
// passed to init.
out.print( jsString(conduit.var("banners")) );
out.write("', true);\n	");
out.write("	bannersList.sel('");
out.print( jsString(conduit.var("selectedBanner")) );
out.write("');\n\n	");
out.write("	var currentBanner = \"");
// This literal uses double quotes, and jsString escapes both quote kinds, so the same escaping
// works here too.
out.print( jsString(conduit.var("currentBanner")) );
out.write("\";\n	");
out.write("	/*\n	");
out.write("	// Cannot delete banners that are in use.\n	");
out.write("	// No need for extra check to see if banner still exists.\n	");
out.write("	*/\n\n   ");
out.write("</SCRIPT>\n\n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");
        } catch (Throwable t) {
            // This discards only output that is still buffered. Anything already flushed by an
            // include has been sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Because this runs in finally, the page context is released even when
            // handlePageException throws.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
