/*
 * Renders an HTML form for choosing one driver for each of five client platforms (XP, W2000, NT4,
 * W95, Linux) and posting the choice to "webacc" with the next state doSetDrivers. _jspService
 * writes the page top to bottom through one JspWriter. It reads strings and variables from a
 * JSPConduit obtained from the request and pulls in shared fragments with
 * JspRuntimeLibrary.include. Two escaping helpers handle JSPC.var values: escapeHtml for the
 * hidden taskId field, and escapeJs for the driver-list strings placed inside single-quoted
 * JavaScript literals. A script in the head opens a loading window, and a script at the end of the
 * body fills the five select lists and then closes it.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class SelectDrivers_jsp extends HttpJspBase {


    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes a value for HTML text or a double-quoted attribute. Each character is handled once,
     * so an existing "&amp;" becomes "&amp;amp;" rather than staying as is. A null value becomes
     * the text "null".
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe is encoded as well, so the result also fits inside a
                // single-quoted attribute.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        java.lang.Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer are created, so the
            // ISO-8859-1 charset is in force for all output.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, put the page in a session, set a buffer of
            // 8192 and turn autoflush on, so a full buffer is flushed instead of raising an
            // overflow.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

 out.write("\n");
 JSPConduit JSPC = JSPConduit.getJSPConduit(request);
 JSPC.stringTable ("DevResources");
 JSPC.stringTable ("iPrintXResources");
 out.write("\n\n");
 out.write("<HTML>\n");
 out.write("<HEAD>\n\t");
 out.write("<LINK href=\"");
 out.print(JSPC.getModulesUrl()+"/dev/css/hf_style.css");
 out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
 // The final true flushes out before the include, so everything written so far reaches the
 // response ahead of the included fragment's output.
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
 out.write("\n\n\t");
 out.write("<SCRIPT language=\"JavaScript\" src=\"");
 out.print(JSPC.getModulesUrl());
 out.write("/dev/javascripts/PageScripts.js\">");
 out.write("</SCRIPT>\n\t");
 out.write("<SCRIPT language=\"JavaScript\" src=\"");
 out.print(JSPC.getModulesUrl());
 out.write("/iPrintX/javascripts/URLEncode.js\">");
 out.write("</SCRIPT>\n\t");
 out.write("<SCRIPT language=\"JavaScript\" src=\"");
 out.print(JSPC.getModulesUrl());
 out.write("/iPrintX/javascripts/ValueList.js\">");
 out.write("</SCRIPT>\n\t");
 out.write("<SCRIPT language=\"JavaScript\" src=\"");
 out.print(JSPC.getModulesUrl());
 out.write("/iPrintX/javascripts/LoadingWindow.js\">");
 out.write("</SCRIPT>\n\t");
 // This runs while the head is parsed, before the body and its lists exist. LoadingWindow.js is
 // loaded by the tag just above, and script tags run in document order, so showLoadingWindow is
 // defined by the time it is called here. The title and the message are built the same way: two
 // strings joined by a space.
 out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Create a loading window\n\tvar title = '");
 out.print(JSPC.string("ChapterDisplayName.Drivers"));
 out.write("' + \" \" + '");
 out.print(JSPC.string("iPrint.Loading"));
 out.write("';\n\tvar message = '");
 out.print(JSPC.string("ChapterDisplayName.Drivers"));
 out.write("' + \" \" + '");
 out.print(JSPC.string("iPrint.Loading"));
 out.write("';\n\tloadingWindow = showLoadingWindow(title, message);\n\n\t");
 out.write("</SCRIPT>\n");
 out.write("</HEAD>\n\n\n");
 out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
 out.write("<FORM name=\"selectDriversForm\" method=\"post\" action=\"webacc\" >\n\n\t");
 out.write("<input type=hidden name=\"taskId\"\t\tvalue=\"");
 // taskId goes through escapeHtml because it sits inside a double-quoted value attribute; a quote
 // in it would otherwise end the attribute early.
 out.print(escapeHtml(JSPC.var("taskId")));
 out.write("\">\n\t");
 out.write("<input type=hidden name=\"merge\"\t\tvalue=\"iPrintX.GenMsg\">\n\t");
 out.write("<input type=hidden name=\"error\"\t\tvalue=\"iPrintX.GenMsg\">\n\t");
 out.write("<input type=hidden name=\"nextState\"\tvalue=\"doSetDrivers\">\n   \n\t");
 // The TaskHeader.* values are set before TaskHeader_inc.jsp is included below, so they are
 // already in place when that fragment runs. The title is JSPC.plus applied to the SelectDrivers
 // string and the printerDN variable.
 JSPC.set("TaskHeader.title", JSPC.plus(JSPC.string("iPrint.SelectDrivers"),JSPC.var("printerDN")));
 JSPC.set("TaskHeader.iconUrl", "dir/iPrintPrinter.gif");
 JSPC.set("TaskHeader.iconAlt", JSPC.string("iPrint.Printer"));
 JSPC.set("TaskHeader.helpFile", "iPrintX/Printer_Default_Driver.htm");
 out.write("\n\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/TaskHeader_inc.jsp"), out, true);
 out.write("\n\n\t");
 out.write("<BR>\n   \n\t");
 out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t");
 out.write("<TR>\n\t\t\t");
 out.write("<TD colspan=\"2\" class=\"smalltext2d\">\n\t\t\t\t");
 // formatMessage substitutes the ManageDriverStore task name as the single argument of the
 // DriverMessage text.
 out.print(JSPConduit.formatMessage(JSPC.string("CreatePrinter.DriverMessage"),new String[] {JSPC.string("TaskDisplayName.ManageDriverStore")}));
 out.write("\n\t\t\t");
 out.write("</TD>\n\t\t");
 out.write("</TR>\n\n\t\t");
 out.write("<TR>\n\t\t\t");
 out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
 out.print(JSPC.string("iPrint.XP"));
 out.write("&nbsp;");
 out.print(JSPC.string("iPrint.Drivers"));
 out.write("\n\t\t\t");
 out.write("</TD>\n\n\t\t\t");
 out.write("<TD>\n\t\t\t\t");
 // Each platform's SELECT starts with one selected "-1" option labelled with iPrint.None. The
 // closing script builds a ValueList on this element and hands it the matching drivers variable.
 // The five rows differ only in their label and select name.
 out.write("<SELECT name=\"driverXP\" style=\"width: 360px\">\n\t\t\t\t\t");
 out.write("<OPTION selected value=\"-1\">");
 out.print(JSPC.string("iPrint.None"));
 out.write("</OPTION>\n\t\t\t\t");
 out.write("</SELECT>\n\t\t\t");
 out.write("</TD>\n\t\t");
 out.write("</TR>\n\n\t\t");
 out.write("<TR>\n\t\t\t");
 out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
 out.print(JSPC.string("iPrint.W2000"));
 out.write("&nbsp;");
 out.print(JSPC.string("iPrint.Drivers"));
 out.write("\n\t\t\t");
 out.write("</TD>\n\n\t\t\t");
 out.write("<TD>\n\t\t\t\t");
 out.write("<SELECT name=\"driverW2000\" style=\"width: 360px\">\n\t\t\t\t\t");
 out.write("<OPTION selected value=\"-1\">");
 out.print(JSPC.string("iPrint.None"));
 out.write("</OPTION>\n\t\t\t\t");
 out.write("</SELECT>\n\t\t\t");
 out.write("</TD>\n\t\t");
 out.write("</TR>\n\n\t\t");
 out.write("<TR>   \n\t\t\t");
 out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
 out.print(JSPC.string("iPrint.NT4"));
 out.write("&nbsp;");
 out.print(JSPC.string("iPrint.Drivers"));
 out.write("\n\t\t\t");
 out.write("</TD>\n\n\t\t\t");
 out.write("<TD>\n\t\t\t\t");
 out.write("<SELECT name=\"driverNT4\" style=\"width: 360px\">\n\t\t\t\t\t");
 out.write("<OPTION selected value=\"-1\">");
 out.print(JSPC.string("iPrint.None"));
 out.write("</OPTION>\n\t\t\t\t");
 out.write("</SELECT>\n\t\t\t ");
 out.write("</TD>\n\t\t");
 out.write("</TR>\n\n\t\t");
 out.write("<TR>   \n\t\t\t");
 out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
 out.print(JSPC.string("iPrint.W95"));
 out.write("&nbsp;");
 out.print(JSPC.string("iPrint.Drivers"));
 out.write("\n\t\t\t");
 out.write("</TD>\n\n\t\t\t");
 out.write("<TD>\n\t\t\t\t");
 out.write("<SELECT name=\"driverW95\" style=\"width: 360px\">\n\t\t\t\t\t");
 out.write("<OPTION selected value=\"-1\">");
 out.print(JSPC.string("iPrint.None"));
 out.write("</OPTION>\n\t\t\t\t");
 out.write("</SELECT>\n\t\t\t");
 out.write("</TD>\n\t\t");
 out.write("</TR>\n\n\t\t");
 out.write("<TR>   \n\t\t\t");
 out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
 out.print(JSPC.string("iPrint.Linux"));
 out.write("&nbsp;");
 out.print(JSPC.string("iPrint.Drivers"));
 out.write("\n\t\t\t");
 out.write("</TD>\n\n\t\t\t");
 out.write("<TD>\n\t\t\t\t");
 out.write("<SELECT name=\"driverLinux\" style=\"width: 360px\">\n\t\t\t\t\t");
 out.write("<OPTION selected value=\"-1\">");
 out.print(JSPC.string("iPrint.None"));
 out.write("</OPTION>\n\t\t\t\t");
 out.write("</SELECT>\n\t\t\t");
 out.write("</TD>\n\t\t");
 out.write("</TR>\n\n\t");
 out.write("</TABLE>\n\n\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/Bar_inc.jsp"), out, true);
 out.write("\n\n\t");
 // An image input submits the form when clicked, and the browser adds the click coordinates as
 // Next.x and Next.y.
 out.write("<INPUT type=image name=\"Next\" alt=\"");
 out.print(JSPC.string("Button.Next.alt"));
 out.write("\" src=\"");
 out.print(JSPC.getModulesUrl());
 out.write("/dev/images/");
 out.print(JSPC.string("Button.Next.image"));
 out.write("\" border=0>\n\n\t");
 // This script comes after every SELECT, so document.selectDriversForm.driverXP and the other
 // lists resolve when it runs. Each block sets the driverMsg text in wnd's document to the
 // platform name, then builds a ValueList on that platform's SELECT and passes it the escaped list
 // string. The lines starting with // are emitted as JavaScript comments.
 out.write("<SCRIPT language=\"JavaScript\">\n\t\t// Drivers List Object\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
 out.print(JSPC.string("iPrint.XP"));
 out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
 out.print(JSPC.string("iPrint.XP"));
 out.write("'\n\t\tdriversXPList = new ValueList(document.selectDriversForm.driverXP);\n\t\tdriversXPList.init('");
 // escapeJs is needed because the value lands inside a single-quoted JavaScript literal. A quote
 // or backslash would otherwise break the literal, and a "</script>" sequence would end the script
 // block early.
 out.print(escapeJs(JSPC.var("driversXP")));
 out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
 out.print(JSPC.string("iPrint.W2000"));
 out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
 out.print(JSPC.string("iPrint.W2000"));
 out.write("'\n\t\tdriversW2000List = new ValueList(document.selectDriversForm.driverW2000);\n\t\tdriversW2000List.init('");
 out.print(escapeJs(JSPC.var("driversW2000")));
 out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
 out.print(JSPC.string("iPrint.NT4"));
 out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
 out.print(JSPC.string("iPrint.NT4"));
 out.write("'\n\t\tdriversNT4List = new ValueList(document.selectDriversForm.driverNT4);\n\t\tdriversNT4List.init('");
 out.print(escapeJs(JSPC.var("driversNT4")));
 out.write("', true);\n\n\t\t//wnd.document.all.driverMsg.innerText = '");
 out.print(JSPC.string("iPrint.W95"));
 out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
 out.print(JSPC.string("iPrint.W95"));
 out.write("'\n\t\tdriversW95List = new ValueList(document.selectDriversForm.driverW95);\n\t\tdriversW95List.init('");
 out.print(escapeJs(JSPC.var("driversW95")));
 out.write("', true);\n   \n\t\t//wnd.document.all.driverMsg.innerText = '");
 out.print(JSPC.string("iPrintX.Linux"));
 out.write("'\n\t\twnd.document.getElementById(\"driverMsg\").innerText = '");
 out.print(JSPC.string("iPrint.Linux"));
 out.write("'\n\t\tdriversLinuxList = new ValueList(document.selectDriversForm.driverLinux);\n\t\tdriversLinuxList.init('");
 out.print(escapeJs(JSPC.var("driversLinux")));
 // The loading window opened in the head is closed only after all five lists have been filled.
 out.write("', true);\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\t");
 out.write("</SCRIPT>\n\n");
 out.write("</FORM>\n");
 out.write("</BODY>");
 out.write("</HTML>\n\n");
        } catch (Throwable t) {
            // Catching Throwable covers errors as well as exceptions. out is reset to the page's
            // own writer, and whatever of the page is still buffered is discarded so that error
            // output does not follow a half-written page. Output already flushed, such as before
            // an include, cannot be taken back.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // This runs on success and failure alike and returns the page context to the factory.
            // The null check covers a failure in getDefaultFactory itself.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
