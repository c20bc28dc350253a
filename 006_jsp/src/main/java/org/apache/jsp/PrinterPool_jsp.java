/*
 * Renders a form where the user names a print manager and picks a create, delete or modify
 * printer-pool operation. When the OK link is clicked, the nextSelected script maps the chosen
 * operation to a task name in the hidden delegate field. It stops with an alert if the manager
 * name is empty, and otherwise posts the form to webacc. The TaskHeader.* and OS.* variables are
 * placed on the shared conduit just before the includes with matching names, so each set has to
 * stay ahead of its include. The response is set up, buffered and released in the same way as the
 * other pages.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class PrinterPool_jsp extends HttpJspBase {

    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before getPageContext builds the writer, so the charset
            // takes effect.
            response.setContentType("text/html;charset=ISO-8859-1");
            // These arguments mean no error page, a session is required, the buffer is 8192 bytes,
            // and autoflush is on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n");

	// Get conduit
	JSPConduit conduit;
	conduit = JSPConduit.getJSPConduit(request);

	// Add the string tables
	conduit.stringTable("DevResources");
	// The string tables have to be registered before the string and formatMessage lookups that
	// follow.
	conduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
      // With flush set to true, the head written so far is sent before each included script block.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      // Each Operation value sets a different delegate task name. A value that matches no branch
      // leaves delegate as the empty string from its hidden input.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction nextSelected()\n   {\n\t\tif (document.PrinterPoolForm.Operation.value == \"CreatePool\")\n\t\t{\n\t      //strURL = \"webacc?taskId=\" + urlEncode(\"iPrintX.Create Printer Pool\") + \"&merge=iPrintX.CreatePrinterPool&error=iPrintX.GenMsg&nextState=initialState\";\n\t\t\tdocument.PrinterPoolForm.delegate.value = \"iPrintX.Create Printer Pool\";\n\t\t}\n\t\telse if (document.PrinterPoolForm.Operation.value == \"DeletePool\")\n\t\t{\n\t\t\t//strURL = \"webacc?taskId=\" + urlEncode(\"iPrintX.Delete Printer Pool\") + \"&merge=iPrintX.DeletePrinterPool&error=iPrintX.GenMsg&nextState=initialState\";\n\t\t\tdocument.PrinterPoolForm.delegate.value = \"iPrintX.Delete Printer Pool\";\n\t\t}\n\t\telse if (document.PrinterPoolForm.Operation.value == \"ModifyPool\")\n\t\t{\n\t\t\t//strURL = \"webacc?taskId=\" + urlEncode(\"iPrintX.Modify Printer Pool\") + \"&merge=iPrintX.ModifyPrinterPool&error=iPrintX.GenMsg&nextState=initialState\";\n\t\t\tdocument.PrinterPoolForm.delegate.value = \"iPrintX.Modify Printer Pool\";\n\t\t}\n\n      /*\n      // Check for a manager\n");
      // An empty manager name shows an alert, moves focus back to the field and returns false, so
      // the form is not submitted.
      out.write("      */\n\t\tif (document.PrinterPoolForm.ManagerName.value == null || \n\t\t    document.PrinterPoolForm.ManagerName.value.length == 0)\n     \t{\n\t\t\talert(\"");
      // The localized "need input" message is filled with the print manager label as its single
      // argument.
      out.print( conduit.formatMessage(conduit.string("iPrint.NeedInputWithName"), 
										new String[] {conduit.string("iPrint.PrintManager")}) );
      out.write("\");\n\t\t\tsetFocusToFormElement();\n        \treturn false;\n\t\t}\n\n      //document.PrinterPoolForm.action = strURL;\n      document.PrinterPoolForm.submit();\n      return true;\n\t}\n\n   function setFocusToFormElement()\n   {\n      document.PrinterPoolForm.ManagerName.focus();\n   }\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
      out.write("<FORM name=\"PrinterPoolForm\" method=post action=\"webacc\">\n\n\t");
      // These fields send the post to the launch service with the Delegate action, and the error
      // field names the message task. The delegate field is the only one that nextSelected
      // changes.
      out.write("<INPUT type=hidden name=\"NPService\"\t\tvalue=\"fw.LaunchService\">\n\t");
      out.write("<INPUT type=hidden name=\"NPAction\"\t\tvalue=\"Delegate\">\n\t");
      out.write("<INPUT type=hidden name=\"launcher\"\t\tvalue=\"fw.HomePage\">\n\t");
      out.write("<INPUT type=hidden name=\"lifecycle\"\t\tvalue=\"Recreate\">\n\t");
      out.write("<INPUT type=hidden name=\"delegate\"\t\tvalue=\"\">\n\t");
      out.write("<INPUT type=hidden name=\"repeatable\"\tvalue=\"true\">\n\t");
      out.write("<INPUT type=hidden name=\"error\"\t\t\tvalue=\"iPrintX.GenMsg\">\n\n\t");
 // These three header variables are set before TaskHeader_inc.jsp runs, so they are already on the
 // conduit when that include executes.
 conduit.set("TaskHeader.title", conduit.string("TaskDisplayName.PrinterPoolConfiguration")); 
 conduit.set("TaskHeader.iconUrl", "dir/iPrintManager.gif");
   conduit.set("TaskHeader.iconAlt", conduit.string("PrinterPool.Pool")); 
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<BR>");
      out.write("<NOBR>\n   \n\t");
      out.write("<div class=\"mediumtext\">\n\n\t\t");
      out.print( conduit.formatMessage(conduit.string("iPrint.NameField"), new String[] {conduit.string("iPrint.PrintManager")}) );
      out.write("<BR>\n\t\t");
      // The field starts empty and gets focus on load. nextSelected checks it before submitting.
      out.write("<input type=text name=\"ManagerName\" value=\"\" size=35>\n\t\t");
 // OS.Control holds the name of the ManagerName input. The initial context is copied from the
 // defaultContext variable before OS_inc.jsp is included.
 conduit.set("OS.TypeFilter", "iPrintManager"); 
 conduit.set("OS.InitialContext", conduit.var("defaultContext")); 
 conduit.set("OS.Control", "ManagerName"); 
 conduit.set("OS.Windowed", "true"); 
 conduit.set("OS.History", "true");
      out.write("\n\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\n\n\t\t");
      out.write("<BR>");
      out.write("<BR>");
      out.write("<BR>\n\n\t\t");
      out.print( conduit.string("iPrint.SelectOperation") );
      out.write("\n\t\t\n\t\t");
      out.write("<BR>\n\n\t\t");
      // The option values must match the strings tested in nextSelected. A new option without a
      // matching branch would be submitted with an empty delegate.
      out.write("<SELECT id=Operation name=Operation style=\"WIDTH: 260px\"> \n\t\t\t");
      out.write("<option value=\"CreatePool\">");
      out.print( conduit.string("PrinterPool.Create") );
      out.write("</option> \n\t\t\t");
      out.write("<option value=\"DeletePool\">");
      out.print( conduit.string("PrinterPool.Delete") );
      out.write("</option> \n\t\t\t");
      out.write("<option value=\"ModifyPool\">");
      out.print( conduit.string("PrinterPool.Modify") );
      out.write("</option> \n\t\t");
      out.write("</SELECT>\n\n\t");
      out.write("</div>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n\n\t");
      // The link runs nextSelected, and returning false stops the browser from following "#".
      out.write("<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\n\t\t");
      out.write("<img src=\"");
      out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.OK.image") );
      out.write("\"\n\t\t\t  alt=\"");
      out.print( conduit.string("Button.OK.alt") );
      out.write("\"\n\t\t\t  title=\"");
      out.print( conduit.string("Button.OK.alt") );
      out.write("\" border=0>");
      out.write("</A>\n\n\t");
      out.write("<!-- Needed to get to home page after an error due to task delegation-->\n\t");
      // This plain GET returns to the home page without running nextSelected. Per the page's own
      // HTML comment, it is needed after an error caused by task delegation.
      out.write("<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\n\t   ");
      out.write("<img src=\"");
      out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string("Button.Cancel.image") );
      out.write("\"\n\t\t\t  alt=\"");
      out.print( conduit.string("Button.Cancel.alt") );
      out.write("\" title=\"");
      out.print( conduit.string("Button.Cancel.alt") );
      out.write("\" border=0>");
      out.write("</A>\n\n\t");
      out.write("</NOBR>\n\n");
      out.write("</FORM>\n\t");
      // The footer include comes after the form is closed and is the last thing written before the
      // body ends.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\n");
      out.write("</BODY>");
      out.write("</HTML>\n\n");
    } catch (Throwable t) {
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released whether or not rendering succeeded.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
