/*
 * Renders a form where the user enters a manager name, picks one of four banner operations and
 * submits it to webacc. Each group of conduit.set calls (TaskHeader.*, OS.*) runs right before the
 * include of the fragment that follows it. In the browser, nextSelected copies the chosen
 * operation into the hidden delegate field. It then refuses to submit while ManagerName is empty,
 * showing an alert and moving focus back to that field. Errors during rendering clear the buffer
 * and go to the page context's handler, and the page context is released in finally.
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

public class CustomBanner_jsp extends HttpJspBase {


    private static Vector _jspx_includes;

    public CustomBanner_jsp() {
    }

    public List getIncludes() {
        return _jspx_includes;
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
            // Set before getPageContext creates the writer, so ISO-8859-1 applies to everything
            // written below.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Same settings as the other page: no error page, session required, an 8192-character
            // buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write('\n');
  		// The string tables are registered before the first conduit.string or formatMessage call.
  		JSPConduit conduit = JSPConduit.getJSPConduit(request);
		conduit.stringTable("DevResources");
		conduit.stringTable("iPrintXResources");
	out.write("\n\n");

out.write("<HTML>\n");
out.write("<HEAD>\n	");
out.write("<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n	");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\n	");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
out.write("\n   ");
// nextSelected compares Operation against four exact strings. If none of them matches, delegate
// keeps the empty value from its hidden input. An empty or missing ManagerName triggers the alert
// and returns false without submitting. Otherwise the form is submitted and the function returns
// true.
out.write("<SCRIPT language=\"JavaScript\">\n\n	function nextSelected()\n   {\n		if (document.CustomBannerForm.Operation.value == \"CreateCustomBanner\")\n		{\n			document.CustomBannerForm.delegate.value = \"iPrintX.Create Custom Banner\";\n		}\n		else if (document.CustomBannerForm.Operation.value == \"DeleteCustomBanner\")\n		{\n			document.CustomBannerForm.delegate.value = \"iPrintX.Delete Custom Banner\";\n		}\n		else if (document.CustomBannerForm.Operation.value == \"ModifyCustomBanner\")\n		{\n			document.CustomBannerForm.delegate.value = \"iPrintX.Modify Custom Banner\";\n		}\n		else if (document.CustomBannerForm.Operation.value == \"AssignCustomBanner\")\n		{\n			document.CustomBannerForm.delegate.value = \"iPrintX.Assign Custom Banner\";\n		}\n\n      /*\n      // Check for a manager\n      */\n		if (document.CustomBannerForm.ManagerName.value == null || \n		    document.CustomBannerForm.ManagerName.value.length == 0)\n     	{\n			alert(\"");
// The message is built on the server from the NeedInputWithName pattern and the print-manager
// label. The result is written straight into the alert's double-quoted literal.
out.print( conduit.formatMessage(conduit.string("iPrint.NeedInputWithName"), new String[] {conduit.string("iPrint.PrintManager") } ) );
out.write("\");\n			setFocus();\n        	return false;\n		}\n\n\n      document.CustomBannerForm.submit();\n      return true;\n	}\n\n   function setFocus()\n   {\n		document.CustomBannerForm.ManagerName.focus();\n   }\n\n   ");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocus()\">\n");
out.write("<form name=\"CustomBannerForm\" method=post action=\"webacc\">\n\n	");
// delegate starts empty and is filled only by nextSelected. OSPlatform is written empty here.
out.write("<INPUT type=hidden name=\"NPService\" 	value=\"fw.LaunchService\">\n	");
out.write("<INPUT type=hidden name=\"NPAction\" 		value=\"Delegate\">\n	");
out.write("<INPUT type=hidden name=\"launcher\" 		value=\"fw.HomePage\">\n	");
out.write("<INPUT type=hidden name=\"lifecycle\" 	value=\"Recreate\">\n	");
out.write("<INPUT type=hidden name=\"delegate\" 		value=\"\">\n	");
out.write("<INPUT type=hidden name=\"repeatable\"	value=\"true\">\n   ");
out.write("<INPUT type=hidden name=\"error\"     	value=\"iPrintX.GenMsg\">\n   ");
out.write("<INPUT type=hidden name=\"OSPlatform\"	value=\"\">\n\n   ");

   // These three values are stored before the TaskHeader_inc.jsp include below.
   conduit.set("TaskHeader.title", conduit.string("TaskDisplayName.CustomBanner"));
   conduit.set("TaskHeader.iconUrl", "iPrintX/iPrint_ban16.gif");
   conduit.set("TaskHeader.iconAlt", conduit.string("CustomBanner.CustomBanner"));

out.write("\n   ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\n\n\n   ");
out.write("<BR>");
out.write("<NOBR>\n   \n   ");
out.write("<div class=\"mediumtext\">\n\n      ");
out.print( conduit.formatMessage(conduit.string("iPrint.NameField"), new String[] { conduit.string("iPrint.PrintManager") } ) );
out.write("<BR>\n      ");
out.write("<input type=text name=\"ManagerName\" value=\"\" size=35>\n      ");

      // OS.Control names the ManagerName input written just above, and OS.InitialContext copies
      // the defaultContext variable. All five values are set before the OS_inc.jsp include.
      conduit.set("OS.TypeFilter", "iPrintManager");
      conduit.set("OS.InitialContext", conduit.var("defaultContext"));
      conduit.set("OS.Control", "ManagerName");
      conduit.set("OS.Windowed", "true");
      conduit.set("OS.History", "true");
      
out.write("\n      ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
out.write("\n\n      ");
out.write("<BR>");
out.write("<BR>");
out.write("<BR>\n\n	   ");
out.print( conduit.string("iPrint.SelectOperation") );
out.write("<BR>\n		");
// The option values must match the strings nextSelected tests. No option is marked selected, so
// the browser preselects the first one, CreateCustomBanner.
out.write("<SELECT id=Operation name=Operation style=\"WIDTH: 260px\"> \n   		");
out.write("<option value=\"CreateCustomBanner\">");
out.print( conduit.string("CustomBanner.Create") );
out.write("</option> \n   		");
out.write("<option value=\"AssignCustomBanner\">");
out.print( conduit.string("CustomBanner.Assign") );
out.write("</option> \n    		");
out.write("<option value=\"DeleteCustomBanner\">");
out.print( conduit.string("CustomBanner.Delete") );
out.write("</option> \n    		");
out.write("<option value=\"ModifyCustomBanner\">");
out.print( conduit.string("CustomBanner.Modify") );
out.write("</option> \n		");
out.write("</SELECT>\n\n   ");
out.write("</div>\n\n   ");
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\n\n   ");
// The "return false" in onClick stops the "#" link from navigating, so submission happens only
// through nextSelected.
out.write("<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\n   	");
out.write("<img src=\"");
out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.OK.image") );
out.write("\"\n   		  alt=\"");
out.print( conduit.string("Button.OK.alt") );
out.write("\" title=\"");
out.print( conduit.string("Button.OK.alt") );
out.write("\" border=0>");
out.write("</A>\n\n   ");
out.write("<!-- Needed to get to home page after an error due to task delegation-->\n	");
// Cancel is a plain GET link, so it skips the manager-name check and the delegate mapping
// entirely.
out.write("<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\n	   ");
out.write("<img src=\"");
out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.Cancel.image") );
out.write("\"\n			  alt=\"");
out.print( conduit.string("Button.Cancel.alt") );
out.write("\" title=\"");
out.print( conduit.string("Button.Cancel.alt") );
out.write("\" border=0>");
out.write("</A>\n	\n	");
out.write("</NOBR>\n\n");
out.write("</FORM>\n	");
// The OSFooter fragment is included after the form is closed.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
out.write("\n");
out.write("</BODY>");
out.write("</HTML>\n");
        } catch (Throwable t) {
            // Only output still in the buffer is cleared; anything already flushed by an include
            // stays sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs even when handlePageException rethrows, so the page context is always returned
            // to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
