/*
 * Renders a small window in which the user enters a print manager name and hands the text field to
 * the opener window's move function. _jspService writes the page in one pass through a JspWriter,
 * reading strings from a JSPConduit and pulling in shared fragments with
 * JspRuntimeLibrary.include. The OS.* values are set on JSPC before OS_inc.jsp is included.
 * OSScripts_inc.jsp in the head and OSFooter_inc.jsp after the form frame the body. The OK link
 * runs checkInputAndCallMove, and the Cancel link closes the window.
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

public class SelectManager_jsp extends HttpJspBase {


    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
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
            // The content type is set before the page context creates its writer, so the charset
            // applies to everything written.
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page is given; the page uses a session, a buffer of 8192 and autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

/*
 * Select Manager - lets the user pick a print manager object
 */

 out.write("\n");
 JSPConduit JSPC = JSPConduit.getJSPConduit(request);
 JSPC.stringTable ("DevResources");
 JSPC.stringTable ("iPrintXResources");
 out.write("\n\n");
 out.write("<HTML>\n");
 out.write("<HEAD>\n\t");
 out.write("<TITLE>");
 out.print(JSPC.string("iPrint.PrinterAgents"));
 out.write("</TITLE>\n\t");
 out.write("<LINK href=\"");
 out.print(JSPC.getModulesUrl()+"/dev/css/hf_style.css");
 out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
 out.write("\n");
 out.write("\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/OSScripts_inc.jsp"), out, true);
 out.write("\n\n\t");
 out.write("<SCRIPT language=\"JavaScript\" src=\"");
 out.print(JSPC.getModulesUrl());
 out.write("/dev/javascripts/PageScripts.js\">");
 out.write("</SCRIPT>\n\t");
 // checkInputAndCallMove rejects an empty manager field with an alert and returns focus to the
 // field. Otherwise it passes the field element itself, not its value, to opener.move, so this
 // page only works when opened from a window that defines move. The alert text from formatMessage
 // is written inside a double-quoted JavaScript literal.
 out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.selectManagerForm.manager.focus();\n\t}\n\n\tfunction checkInputAndCallMove()\n\t{\n\t\tif (document.selectManagerForm.manager.value == null || \n\t\t    document.selectManagerForm.manager.value.length == 0)\n\t\t{\n\t\t\talert(\"");
 out.print(JSPConduit.formatMessage(JSPC.string("iPrint.NeedInputWithName"),new String[] {JSPC.string("iPrint.PrintManager")}));
 out.write("\");\n\t\t\tdocument.selectManagerForm.manager.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\topener.move(document.selectManagerForm.manager);\n\t\t}\n\t}\n\n\t");
 out.write("</SCRIPT>\n");
 out.write("</HEAD>\n\n\n");
 // On load, focus goes straight to the manager input.
 out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
 out.write("<FORM name=\"selectManagerForm\">\n\n\t");
 out.write("<div class=\"mediumtext\">\n\n      ");
 out.print(JSPConduit.formatMessage(JSPC.string("iPrint.NameField"),new String[] {JSPC.string("iPrint.PrintManager")}));
 out.write("<BR>\n\n\t\t");
 out.write("<input type=text name=\"manager\" value=\"\" size=35>\n\t\t");
 // These values are set before OS_inc.jsp is included, so they are in place when it runs.
 // OS.Control is "manager", matching the name of the text input above. OS.InitialContext copies
 // the defaultContext variable.
 JSPC.set("OS.TypeFilter", "iPrintManager");
 JSPC.set("OS.InitialContext", JSPC.var("defaultContext"));
 JSPC.set("OS.Control", "manager");
 JSPC.set("OS.Windowed","true");
 JSPC.set("OS.History","true");
 out.write("\n\t\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/OS_inc.jsp"), out, true);
 out.write("\n\n\t\t");
 out.write("<BR>\n\t\t");
 out.write("<BR>\n\n\t\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/Bar_inc.jsp"), out, true);
 out.write("\n\t\t");
 out.write("<NOBR>\n\n\t\t");
 // Both buttons are links with javascript: URLs. Cancel closes this window without calling the
 // opener.
 out.write("<A href='javascript:checkInputAndCallMove();'>");
 out.write("<IMG src='");
 out.print(JSPC.getModulesUrl());
 out.write("/dev/images/");
 out.print(JSPC.string("Button.OK.image"));
 out.write("' alt='");
 out.print(JSPC.string("Button.OK.alt"));
 out.write("' border='0'>");
 out.write("</A>\n\t   ");
 out.write("<A href='javascript:this.close();'>");
 out.write("<IMG src='");
 out.print(JSPC.getModulesUrl());
 out.write("/dev/images/");
 out.print(JSPC.string("Button.Cancel.image"));
 out.write("' alt='");
 out.print(JSPC.string("Button.Cancel.alt"));
 out.write("' border='0'>");
 out.write("</A>\n\n\t\t");
 out.write("</NOBR>\n\n\t");
 out.write("</div>\n\n");
 out.write("</FORM>\n\t");
 JspRuntimeLibrary.include(request, response, JSPC.getPath("dev/OSFooter_inc.jsp"), out, true);
 out.write("\n");
 out.write("</BODY>");
 out.write("</HTML>\n");
        } catch (Throwable t) {
            // Buffered page output is cleared before the throwable is passed to the page context,
            // so error output does not follow a partial page; anything already flushed stays.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released on every path, including after a failure.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
