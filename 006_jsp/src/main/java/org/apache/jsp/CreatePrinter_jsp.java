/*
 * Builds the HTML page for a create-printer form and writes it into the buffered JSP writer.
 * `_jspService` gets a `JSPConduit` for the request, loads two string tables, and writes the head:
 * a stylesheet, included script pages, and client-side validation JavaScript whose alert texts
 * come from localized strings. It then writes a form that posts to "webacc", with hidden task
 * fields and required name, container, manager and address inputs. Conduit keys (TaskHeader.*,
 * OS.*) are set immediately before the includes that follow them. The OS.* keys are rewritten
 * between the two OS_inc includes, so each include runs with the settings current at its call.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public class CreatePrinter_jsp extends org.apache.jasper.runtime.HttpJspBase {


private static java.util.Vector _jspx_includes;

/**
 * Returns the shared static list as it is, without making a copy.
 */
public java.util.List getIncludes() {
    return _jspx_includes;
}

/**
 * Handles every request for this page by streaming the whole document through the page context's
 * writer; nothing is returned to the caller.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These start as null so that the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


  try {
    _jspxFactory = JspFactory.getDefaultFactory();
    // The content type is set before the page context and its writer are obtained, because a
    // servlet response ignores a charset set after its writer has been taken.
    response.setContentType("text/html;charset=ISO-8859-1");
    // No error page URL is given, a session is required, output is buffered in 8192 bytes, and the
    // buffer flushes itself automatically when full.
    pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
    pageContext.getServletContext();
    pageContext.getServletConfig();
    pageContext.getSession();
    out = pageContext.getOut();
    // Keeps the original writer so the catch block can clear that writer's buffer.
    _jspx_out = out;

out.write('\n');
		
    // One conduit per request supplies every localized string, URL, request variable and include
    // path used below.
    JSPConduit	conduit = JSPConduit.getJSPConduit(request);
 	  // Both tables are loaded here, before the first conduit.string lookup further down.
 	  conduit.stringTable("DevResources");
    conduit.stringTable("iPrintXResources");

out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<LINK href=\"");
out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
// The final true flushes the current output before the included page writes, so the included
// content appears at this point in the page.
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
out.write("\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OSScripts_inc.jsp" ), out, true);
out.write("\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrintX/javascripts/IPUtils.js\">");
out.write("</SCRIPT>\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print( conduit.getModulesUrl() );
out.write("/iPrintX/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n   ");
out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreatePrinterInput()\n   {\n\t\tvar nameLen;\n\t\tvar containerLen;\n\n\t\t/*\n\t\t// Check for printer name\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterName.value == null ||\n\t\t\t (nameLen=document.CreatePrinterForm.CreatePrinterName.value.length) == 0)\n\t\t{\n\t\t\talert(\"");
// The message template's placeholder is filled with the localized word for printer, so one "need
// input" text serves several fields.
out.print( JSPConduit.formatMessage( conduit.string( "iPrint.NeedInputWithName" ), new String[] { conduit.string( "iPrint.Printer" ) } ) );
// The loop rejects a name containing any of 13 characters, dot included, so that the context can
// only be entered through the container field.
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i");
out.write("<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePrinterForm.CreatePrinterName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
out.print( JSPConduit.formatMessage( conduit.string( "iPrint.InvalidCharacter" ), new String[] { JSPConduit.toLower( conduit.string( "iPrint.Printer" ) ) } ) );
// The name is trimmed only after nameLen has been measured, so the length check below still counts
// leading and trailing spaces.
out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Remove leading and trailing spaces - URLEncode.js\n\t\t*/\n\t\tdocument.CreatePrinterForm.CreatePrinterName.value = trim(document.CreatePrinterForm.CreatePrinterName.value);\n\n\t\t/*\n\t\t// Check context\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterContext.value == null || \n\t\t    (containerLen=document.CreatePrinterForm.CreatePrinterContext.value.length) == 0)\n     \t{\n\t\t\talert(\"");
out.print( conduit.string( "iPrint.InvalidContext" ) );
// The name and container lengths are summed: for example, 25 + 200 = 225 passes, while 30 + 200 =
// 230 is rejected and focus returns to the name field.
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterContext.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for length of name. 225 or below works\n\t\t*/\n\t\tif (nameLen + containerLen > 225)\n\t\t{\n\t\t\talert(\"");
out.print( conduit.string( "iPrint.IllegalName" ) );
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for a manager\n\t\t*/\n\t\tif (document.CreatePrinterForm.CreatePrinterManager.value == null || \n\t\t\t document.CreatePrinterForm.CreatePrinterManager.value.length == 0)\n\t\t{\n\t\t\talert(\"");
out.print( JSPConduit.formatMessage( conduit.string( "iPrint.NeedInputWithName" ), new String[] { conduit.string( "iPrint.PrintManager" ) } ) );
out.write("\");\n\t\t\tdocument.CreatePrinterForm.CreatePrinterManager.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t//Check address\n\t\t*/\n      if (document.CreatePrinterForm.CreatePrinterAddress.value == null ||\n          document.CreatePrinterForm.CreatePrinterAddress.value.length == 0)\n      {\n         alert(\"");
out.print( conduit.string( "CreatePrinter.PrinterAddressRequired" ) );
// An address that looks like an IP address must also pass the IP validity check. Any other address
// is taken as a DNS name, and the hidden CreatePrinterAddrType field changes from HOSTADDRESS= to
// HOSTNAME=.
out.write("\");\n      \tdocument.CreatePrinterForm.CreatePrinterAddress.focus();\n        \treturn false;\n  \t   }\n\n\t\tif (isIPAddressFormat(document.CreatePrinterForm.CreatePrinterAddress.value))\n\t\t{\n\t      if (!isValidIPAddress(document.CreatePrinterForm.CreatePrinterAddress.value))\n\t      {\n\t         alert(\"");
out.print( conduit.string( "iPrint.InvalidIPAddress" ) );
// enable9100 and enableLPR each disable and clear the other option's field. Browsers do not submit
// disabled fields, so only the chosen gateway's value is posted.
out.write("\");\n\t\t\t\tdocument.CreatePrinterForm.CreatePrinterAddress.focus();\n\t        \treturn false;\n\t      }\n\t\t}\n\t\telse\n\t\t{\n\t\t\t/*\n\t\t\t// DNS name\n\t\t\t*/\n   \t\tdocument.CreatePrinterForm.CreatePrinterAddrType.value = 'HOSTNAME=';\n\t\t}\n\n\t\treturn true;\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreatePrinterForm.CreatePrinterName.focus();\n\t}\n\n\tfunction enable9100()\n\t{\n\t\tdocument.CreatePrinterForm.LPRPrinterName.value=\"\";\n\t\tdocument.CreatePrinterForm.LPRPrinterName.disabled=true;\n\t\tdocument.CreatePrinterForm.PortNumber.disabled=false;\n\t\tdocument.CreatePrinterForm.PortNumber.value=\"9100\";\n\t}\n\n\tfunction enableLPR()\n\t{\n\t\tdocument.CreatePrinterForm.PortNumber.value=\"\";\n\t\tdocument.CreatePrinterForm.PortNumber.disabled=true;\n\t\tdocument.CreatePrinterForm.LPRPrinterName.disabled=false;\n\t\tdocument.CreatePrinterForm.LPRPrinterName.value=\"PASSTHROUGH\";\n\t}\n\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
// When checkCreatePrinterInput returns false, the submit is cancelled and the browser stays on
// this page.
out.write("<form name=\"CreatePrinterForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreatePrinterInput())\">\n\n   ");
out.write("<input type=hidden name=\"taskId\"\t\t\t\t\t\tvalue=\"");
out.print( conduit.var( "taskId" ) );
out.write("\">\n   ");
out.write("<input type=hidden name=\"merge\"\t\t\t\t\t\tvalue=\"iPrintX.SelectDrivers\">\n   ");
out.write("<input type=hidden name=\"error\"\t\t\t\t\t\tvalue=\"iPrintX.GenMsg\">\n   ");
out.write("<input type=hidden name=\"nextState\"\t\t\t\t\tvalue=\"doCreatePrinter\">\n\t");
// HOSTADDRESS= is the default; only the validator changes it, and only for non-IP input.
out.write("<input type=hidden name=\"CreatePrinterAddrType\"\tvalue=\"HOSTADDRESS=\">\n\n   ");

	// The header title, icon, icon text and help file are all set before TaskHeader_inc is
	// included.
	conduit.set( "TaskHeader.title", 	conduit.string( "TaskDisplayName.CreatePrinter" ) );
	conduit.set( "TaskHeader.iconUrl",	"dir/iPrintPrinter.gif" );
	conduit.set( "TaskHeader.iconAlt",	conduit.string( "iPrint.Printer" ) );
	conduit.set( "TaskHeader.helpFile",	"iPrintX/printer_Create.htm" );

out.write("\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
out.write("\n\n\t");
out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t  ");
out.write("<TR>\n\t    ");
out.write("<TD class=smalltext align=\"right\">\n\t    \t");
out.write("<font color=\"#c82727\">*=");
out.print(conduit.string("iPrintX.Required"));
out.write("</font>\n\t    ");
out.write("</TD>\n\t  ");
out.write("</TR>\n\t");
out.write("</TABLE>\n\t\n\t");
out.write("<BR>\n\n\t");
out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( conduit.string( "CreatePrinter.PrinterName" ) );
out.write("<font color=\"#c82727\"> *");
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterName\" size=\"");
out.print( conduit.string("UI.textboxSize") );
// The name box accepts at most 31 characters, which keeps the name's share of the 225-character
// limit small.
out.write("\" maxlength=\"31\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print(JSPConduit.formatMessage(conduit.string("iPrint.NameField"), 
                       new String[] { conduit.string("iPrint.Container") }));
out.write("<font color=\"#c82727\"> *");
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\" nowrap>\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterContext\" size=\"");
out.print( conduit.string("UI.textboxSize") );
out.write("\" maxlength=\"256\"\n\t\t\t\t\t\t value=\"");
// The default context prefills the container field and is also given below as the object browser's
// starting context.
out.print( conduit.var("defaultContext") );
out.write("\">\n\t\t\t\t");

					// These settings describe the browser for the container field: only
					// Organization and Organizational Unit objects are listed, and OS.Control
					// names the input that receives the choice.
					conduit.set( "OS.TypeFilter", 		"Organization,Organizational Unit" );
					conduit.set( "OS.InitialContext", 	conduit.var("defaultContext") );
					conduit.set( "OS.Control", 			"CreatePrinterContext" );
					conduit.set( "OS.Windowed", 		"true"  );
					conduit.set( "OS.History", 			"true"  );

out.write("\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OS_inc.jsp" ), out, true);
out.write("\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print(JSPConduit.formatMessage(conduit.string("iPrint.NameField"), 
	                      new String[] { conduit.string("iPrint.PrintManager") }));
out.write("<font color=\"#c82727\"> *");
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\" nowrap>\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterManager\" size=\"");
out.print( conduit.string("UI.textboxSize") );
out.write("\" maxlength=\"256\" value=\"\">\n\t\t\t\t");

					// The same keys are overwritten for the manager field, filtering for
					// iPrintManager objects; the earlier values would otherwise still apply to
					// this include.
					conduit.set( "OS.TypeFilter", 		"iPrintManager" );
					conduit.set( "OS.InitialContext", 	conduit.var("defaultContext") );
					conduit.set( "OS.Control", 			"CreatePrinterManager" );
					conduit.set( "OS.Windowed", 		"true"  );
					conduit.set( "OS.History", 			"true"  );

out.write("\n\t\t\t\t");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OS_inc.jsp" ), out, true);
out.write("\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( conduit.string( "CreatePrinter.PrinterAddress" ) );
out.write("<font color=\"#c82727\"> *");
out.write("</font>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterAddress\" size=\"");
out.print( conduit.string("UI.textboxSize") );
out.write("\" maxlength=\"64\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( conduit.string( "iPrint.Location" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterLocation\" size=\"");
out.print( conduit.string("UI.textboxSize") );
out.write("\" maxlength=\"64\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.print( conduit.string( "iPrint.Description" ) );
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=\"text\" name=\"CreatePrinterDescription\" size=\"");
out.print( conduit.string("UI.textboxSize") );
out.write("\" maxlength=\"64\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"2\">\n\t    \t\t");
out.write("<hr noshade size=\"1\">\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
// LPR is checked by default, which matches the prefilled PASSTHROUGH queue name and the initially
// disabled port box.
out.write("<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypeLPR\" onClick=enableLPR() checked>\n\t\t\t\t");
out.print(conduit.string("CreatePrinter.LPRPrinterName"));
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
out.write("<input type=text name=\"LPRPrinterName\" value=\"PASSTHROUGH\" size=35 maxlength=64>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD width=\"30%\" class=mediumtext nowrap>\n\t\t\t\t");
out.write("<input type=\"radio\" name=\"GatewayType\" value=\"GatewayTypePort9100\" onClick=enable9100()>\n\t\t\t\t");
out.print(conduit.string("CreatePrinter.Port9100"));
out.write("\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"70%\">\n\t\t\t\t");
// The port box starts disabled and empty; enable9100 enables it and fills in 9100.
out.write("<input type=text name=\"PortNumber\" value=\"\" size=5 maxlength=5 disabled>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t");
out.write("</TABLE>\n\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Bar_inc.jsp" ), out, true);
out.write("\n\n  \t");
// An image input submits the form, and the browser also sends the click coordinates under the name
// Next.
out.write("<input type=image name=\"Next\" alt=\"");
out.print( conduit.string( "Button.Next.alt" ) );
out.write("\" src=\"");
out.print( conduit.getModulesUrl() + "/dev/images/" + conduit.string( "Button.Next.image" ) );
out.write("\" border=0>\n   ");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/Cancel_inc.jsp" ), out, true);
out.write("\n\n");
out.write("</FORM>\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath( "dev/OSFooter_inc.jsp" ), out, true);
out.write("\n");
out.write("</BODY>");
out.write("</HTML>\n\n");
  } catch (Throwable t) {
    out = _jspx_out;
    // A buffer size of 0 means output is unbuffered, so there is nothing to clear.
    if (out != null && out.getBufferSize() != 0) {
      out.clearBuffer();
    }
    // If the page context was never obtained, the throwable is not passed on from here.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and on failure alike, returning the page context to the factory whenever a
    // factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
