/*
 * Renders a popup HTML page with a form for moving a service to another host. The form has a
 * target server address, an eDirectory server and a read-only service name, with localized labels
 * drawn from the request's JSPConduit. The page's own JavaScript checks the inputs and hands the
 * address and eDirectory server to `opener.move(...)` in the window that opened the popup. Conduit
 * variables decide two things: whether the eDirectory server field comes prefilled or with an
 * object selector, and whether an IP warning or a DNS note is shown. Shared script, selector and
 * footer fragments are included in place. On any failure the buffered output is dropped and the
 * page context handles the exception.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class ManagerMove_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    /**
     * Returns the shared static list as it stands; nothing in this class assigns it.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes HTML-special characters so a value can sit inside a quoted attribute, and returns
     * null for null input. Each character is handled once, so `<a href='x'>` becomes `&lt;a
     * href=&#39;x&#39;&gt;`, and an input `&lt;` becomes `&amp;lt;` rather than staying as is. The
     * buffer starts at the input length and grows as entities are added.
     */
    private static String encodeAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before `getPageContext` so the writer it creates uses ISO-8859-1. The later
            // arguments mean: no error page URL, a session is used, an 8192-character buffer, and
            // auto-flush on.
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            // These three results are not kept; nothing below reads them.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // Kept so the catch block still has the writer obtained from the page context.
            _jspx_out = out;

            out.write('\n');

            // The two string tables are named before the first `string(...)` lookup below, which
            // reads the localized labels and messages.
            JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
            jspConduit.stringTable("DevResources");
            jspConduit.stringTable("iPrintXResources");

            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            out.print(jspConduit.string("ChapterDisplayName.ManagerControl"));
            out.write("</TITLE>\n\t");
            out.write("<LINK href=\"");
            // The stylesheet URL is the conduit's modules URL followed by a fixed path.
            out.print(new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");

            // Each include passes flush=true, so text written so far leaves the buffer before the
            // included page writes. This keeps the fragment's output in document order.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
            out.write("\n\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/IPUtils.js\">");
            out.write("</SCRIPT>\n\t");
            // `setFocusAndData` focuses the address box and copies `managerAddress` from the
            // opener's `mcForm` into the read-only service field. `checkMoveManagerInputAndSubmit`
            // stops at the first failed check: empty address, then an IP-format address that is
            // not a valid IP, then an empty eDirectory server. Only if all pass does it call
            // `opener.move(address, dsServer)`. The localized messages below are printed inside
            // double-quoted JavaScript string literals.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction setFocusAndData()\n\t{\n\t\tdocument.managerMoveForm.ManagerAddress.focus();\n\n\t\t/*\n\t\t// Set data for new window\n\t\t*/\n\t\tdocument.managerMoveForm.ManagerServiceName.value = window.opener.document.mcForm.managerAddress.value;\n\t}\n\n\n   function checkMoveManagerInputAndSubmit()\n\t{\n\t\tif (document.managerMoveForm.ManagerAddress.value == null ||\n\t\t\t document.managerMoveForm.ManagerAddress.value.length == 0)\n\t\t{\n\t\t\talert(\"");
            out.print(jspConduit.string("CreateManager.HostServerRequired"));
            out.write("\");\n\t\t\tdocument.managerMoveForm.ManagerAddress.focus();\n\t\t\treturn;\n\t\t}\n\n\t\tif (isIPAddressFormat(document.managerMoveForm.ManagerAddress.value))\n\t\t{\n\t\t\tif (!isValidIPAddress(document.managerMoveForm.ManagerAddress.value))\n\t\t\t{\n\t\t\t\talert(\"");
            out.print(jspConduit.string("iPrint.InvalidIPAddress"));
            out.write("\");\n\t\t\t\tdocument.managerMoveForm.ManagerAddress.focus();\n\t\t\t\treturn;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Check DS server\n\t\t*/\n     \tif (document.managerMoveForm.ManagerDSServer.value == null ||\n          document.managerMoveForm.ManagerDSServer.value.length == 0)\n     \t{\n        \talert(\"");
            out.print(jspConduit.string("iPrintX.eDirServerRequired"));
            out.write("\");\n     \t\tdocument.managerMoveForm.ManagerDSServer.focus();\n        \treturn;\n  \t\t}\n\n\t\topener.move(document.managerMoveForm.ManagerAddress.value,\n\t\t\t\t\t\tdocument.managerMoveForm.ManagerDSServer.value);\n\t}\n\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\n\n");

            // `onLoad` runs `setFocusAndData`, which relies on the form being named
            // `managerMoveForm` and on the fields written below.
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusAndData()\">\n");
            out.write("<FORM name='managerMoveForm'>\n\n\t");
            out.write("<TABLE border='0' cellpadding='3'>\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class='mediumtext' nowrap>\n\t\t\t\t");
            out.print(jspConduit.string("iPrintX.TargetServer"));
            out.write(": *\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD>\n\t\t\t\t");
            // The box size comes from the `UI.textboxSize` string, while the length limit is fixed
            // at 64.
            out.write("<input type='text' name='ManagerAddress' size='");
            out.print(jspConduit.string("UI.textboxSize"));
            out.write("' maxlength='64'>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t");
            // A non-empty `dsServer` variable gives an editable field prefilled with it, limited
            // to 64 characters. An empty one gives a blank field limited to 256 characters, plus
            // the object selector to pick a server.
            if (!jspConduit.var("dsServer").equals("")) {
                out.write("\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
                out.print(jspConduit.string("iPrintX.eDirServer"));
                out.write(":\n\t\t\t");
                out.write("</TD>\n\n\t\t\t");
                out.write("<TD nowrap>\n\t\t\t\t");
                out.write("<input type=\"text\" name=\"ManagerDSServer\" size=\"");
                out.print(jspConduit.string("UI.textboxSize"));
                out.write("\"\n\t\t\t\t\t\t maxlength=\"64\" value=\"");
                // The value sits inside a double-quoted attribute, so quotes and markup in it are
                // escaped. For example, a"b is written as a&quot;b.
                out.print(encodeAttribute(jspConduit.var("dsServer")));
                out.write("\">\n\t\t\t");
                out.write("</TD>\n\t\t");
                out.write("</TR>\t");
            } else {
                out.write("\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
                // The `iPrint.NameField` pattern is formatted with the eDirectory server label as
                // its only argument; the same pattern is reused for the service label further
                // down.
                out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), new String[]{jspConduit.string("iPrintX.eDirServer")}));
                out.write("\n\t\t\t");
                out.write("</TD>\n\n\t\t\t");
                out.write("<TD nowrap>\n\t\t\t\t");
                out.write("<input type=\"text\" name=\"ManagerDSServer\" size=\"");
                out.print(jspConduit.string("UI.textboxSize"));
                out.write("\" maxlength=\"256\">\n\t\t\t\t");

                // Settings read by the included object selector (OS_inc.jsp)
                jspConduit.set("OS.TypeFilter", "NCP Server");
                // These values must be set before the include below for the selector to see them.
                // `OS.Control` names the input the selector fills, so it has to match the
                // `ManagerDSServer` name written above.
                jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
                jspConduit.set("OS.Control", "ManagerDSServer");
                jspConduit.set("OS.History", "true");
                jspConduit.set("OS.Windowed", "true");
                out.write("\n\t\t\t\t");
                JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
                out.write("\n\t\t\t");
                out.write("</TD>\n\t\t");
                out.write("</TR>\t");
            }
            out.write("\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
            // The service name field is disabled, so the user cannot edit it; its value comes only
            // from the opener through `setFocusAndData`, and the OK check does not pass it on.
            out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), new String[]{jspConduit.string("CreateManager.iPrintService")}));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD nowrap>\n\t\t\t\t");
            out.write("<input type=\"text\" name=\"ManagerServiceName\" size=\"");
            out.print(jspConduit.string("UI.textboxSize"));
            out.write("\"\n\t\t\t\t\t\t maxlength=\"64\" disabled>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD>\n\t\t\t\t&nbsp;\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan='2' class='smalltext2d'>\n\t\t\t\t* ");
            out.print(jspConduit.string("CreateManager.DNSNameNote"));
            out.write("<BR>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t");
            // Only the exact string "true" shows the IP warning; any other value, such as "TRUE"
            // or "false", shows the DNS note instead.
            if (jspConduit.var("IPAddress").equals("true")) {
                out.write("\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD colspan='2' class='smalltext2d'>\n\t\t\t\t");
                out.print(jspConduit.string("ManagerMove.IPWarning"));
                out.write("<BR>\n\t\t\t");
                out.write("</TD>\n\t\t");
                out.write("</TR>\t");
            } else {
                out.write("\n\t\t");
                out.write("<TR>\n\t\t\t");
                out.write("<TD colspan='2' class='smalltext2d'>\n\t\t\t\t");
                out.print(jspConduit.string("ManagerMove.DNSNote"));
                out.write("<BR>\n\t\t\t");
                out.write("</TD>\n\t\t");
                out.write("</TR>\t");
            }
            out.write("\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan='2'>\n\t\t\t\t");
            out.write("<hr noshade size='1'>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan='2' align='center'>\n\t\t\t\t");
            // Everything from here to `-->` is inside an HTML comment, so the browser renders no
            // link for it.
            out.write("<!--");
            out.write("<A href='javascript:opener.move(document.managerMoveForm.ManagerAddress.value);'>");
            out.write("<IMG src='");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/images/");
            out.print(jspConduit.string("Button.OK.image"));
            out.write("' alt='");
            out.print(jspConduit.string("Button.OK.alt"));
            out.write("' border='0'>");
            out.write("</A>-->\n\t\t\t\t");
            // The visible OK link runs the validation function, which calls `opener.move` only
            // when every check passes.
            out.write("<A href='javascript:checkMoveManagerInputAndSubmit();'>");
            out.write("<IMG src='");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/images/");
            out.print(jspConduit.string("Button.OK.image"));
            out.write("' alt='");
            out.print(jspConduit.string("Button.OK.alt"));
            out.write("' border='0'>");
            out.write("</A>\n\t\t\t\t");
            // Cancel closes the popup without calling anything in the opener.
            out.write("<A href='javascript:this.close();'>");
            out.write("<IMG src='");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/images/");
            out.print(jspConduit.string("Button.Cancel.image"));
            out.write("' alt='");
            out.print(jspConduit.string("Button.Cancel.alt"));
            out.write("' border='0'>");
            out.write("</A>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t");
            out.write("</TABLE>\n\n");
            out.write("</FORM>\n\t");

            // The footer fragment is included after the form closes and before `</BODY>`, again
            // flushing first.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
            out.write("\n");
            out.write("</BODY>");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Restores the writer from the page context before clearing its buffer. A buffer size
            // of 0 means an unbuffered writer with nothing to clear. Otherwise the partial HTML is
            // discarded so the error output does not follow half a page. A failure before the page
            // context exists leaves `pageContext` null, and the exception is not passed to it.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and failure alike, returning the page context to the factory
            // whenever the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
