/*
 * Renders an HTML form where the user names a print manager and picks one of three printer driver
 * profile operations, then posts it to "webacc". The page writes markup in order into one buffered
 * writer and inlines five other pages at fixed points. It draws localized text from a per-request
 * JSPConduit. It also stores task-header and object-selector values on that conduit just before
 * the include that follows them. The emitted script nextSelected checks the browser and operating
 * system, fills the hidden delegate and OSPlatform fields, and submits the form itself.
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

public class PrinterDriverProfile_jsp extends HttpJspBase
{
	private static Vector jspxIncludes;

	/**
	 * Returns the static list as it stands, without copying it.
	 */
	public List getIncludes()
	{
		return jspxIncludes;
	}

	/**
	 * Builds the whole response in a buffered page context so that, on failure, output not yet
	 * flushed can be thrown away before the error is handled.
	 */
	public void _jspService (HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{

		JspFactory	factory = null;
		PageContext	pageContext = null;
		JspWriter	out = null;

		try
		{
			factory = JspFactory.getDefaultFactory();
			// The content type is set before the page context and writer exist, so the writer
			// encodes the page as ISO-8859-1.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: no error page URL, a session is required, an 8192-character buffer, and
			// automatic flushing when that buffer fills.
			pageContext = factory.getPageContext(this, request, response, null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			out.write('\n');
 // Both string tables are named on the conduit before any jc.string lookup below runs.
 JSPConduit jc = JSPConduit.getJSPConduit( request );
 jc.stringTable("DevResources");
 jc.stringTable("iPrintXResources");
 
 		out.write("\n\n");
 		out.write("<HTML>\n");
 		out.write("<HEAD>\n\t");
 		out.write("<LINK href=\"");
 		out.print( jc.getModulesUrl() + "/dev/css/hf_style.css");
 		out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
		{
			// A flush argument of true sends everything buffered so far before the included page
			// writes, so later failures cannot clear this earlier output.
			String urlString = jc.getPath("dev/eMFrameScripts_inc.jsp");
			JspRuntimeLibrary.include(request, response, urlString, out, true);
		}		out.write("\n\t");
		{
			String urlString = jc.getPath("dev/OSScripts_inc.jsp");
			JspRuntimeLibrary.include(request, response, urlString, out, true);
		}		out.write("\n\n\t");
 		out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
 		out.write("</OBJECT>\n\n\t");
 		out.write("<SCRIPT language=\"JavaScript\" src=\"");
 		out.print( jc.getModulesUrl() );
 		out.write("/iPrintX/javascripts/UploadResource.js\">");
 		out.write("</SCRIPT>\n\t");
 		// Delete skips every platform and client check, while create and modify must pass the
 		// Windows test, the browser test and the OS mapping. The OS mapping works on
 		// navigator.appVersion: "Windows 95" and "Windows 98" give 2, "NT 4.0" gives 7, "NT 5.0"
 		// gives 8 and "NT 5.1" gives 10, and any other Windows version alerts and stops. For
 		// example, an appVersion containing "Windows NT 5.0" puts 8 into the hidden OSPlatform
 		// field.
 		out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Desktop operating system\n\tvar osPlatform=null;\n\n\tfunction nextSelected()\n\t{\n\t\tvar testPlatform=true;\n\n\t\tif (document.PrinterDriverProfileForm.Operation.value == \"CreateDriverProfile\")\n\t\t{\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrintX.Create Printer Driver Profile\";\n\t\t}\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"DeleteDriverProfile\")\n\t\t{\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrintX.Delete Printer Driver Profile\";\n\t\t\ttestPlatform=false;\n\t\t}\n\t\telse if (document.PrinterDriverProfileForm.Operation.value == \"ModifyDriverProfile\")\n\t\t{\n\t\t\tdocument.PrinterDriverProfileForm.delegate.value = \"iPrintX.Modify Printer Driver Profile\";\n\t\t}\n\n\t\t/*\n\t\t// Check client and operating system for Creates and Modifies.\n\t\t*/\n\t\tif (testPlatform)\n\t\t{\n\t\t\tvar ocxVersion;\n\t\t\tvar osPlatform;\n\n\t\t\t/*\n\t\t\t// Make sure the client OS is windows - Return OS error first\n\t\t\t*/\n\t\t\tif (navigator.platform.toLowerCase().indexOf(\"win\") == -1)\n\t\t\t{\n\t\t\t\t/*\n\t\t\t\t// Invalid platform\n");
 		out.write("\t\t\t\t*/\n\t\t\t\talert(\"");
 		// Message texts are resolved on the server at render time and written into the script as
 		// literals.
 		out.print( jc.string("DriverProfile.OSNotSupported") );
 		out.write("\");\n\t\t\t\treturn;\n\t\t\t}\n\n\t\t\t/*\n\t\t\t// Make sure the browser is correct - Return browser error second\n\t\t\t*/\n\t\t\tif (navigator.appName == \"Microsoft Internet Explorer\")\n\t\t\t{\n\t\t\t\tif (!isClientInstalledGbl)\n\t\t\t\t{\n\t\t\t\t\talert(\"");
 		out.print( jc.string("iPrintX.ErroriPrintClientNotInstalled") );
 		out.write("\");\n\t\t\t\t\treturn;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\t/*\n\t\t\t\t// Browser is not supported.\n\t\t\t\t*/\n\t\t\t\talert(\"");
 		// formatMessage fills the message's placeholder with "IE 5.5".
 		out.print( JSPConduit.formatMessage(jc.string("DriverProfile.VersionReq"), new String[] {"IE 5.5"}) );
 		out.write("\");\n\t\t\t\treturn;\n\t\t\t}\n\n\t\t\t/*\n\t\t\t// Constants are from the ResourceManager\n\t\t\t*/\n\t\t\tif (navigator.appVersion.indexOf(\"Windows 95\") != -1)\n\t\t\t\tosPlatform = 2;\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows 98\") != -1)\n\t\t\t\tosPlatform = 2;\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 4.0\") != -1)\n\t\t\t\tosPlatform = 7;\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 5.0\") != -1)\n\t\t\t\tosPlatform = 8;\n\t\t\telse if (navigator.appVersion.indexOf(\"Windows NT 5.1\") != -1)\n\t\t\t\tosPlatform = 10;\n\t\t\telse\n\t\t\t{\n\t\t\t\talert(\"");
 		out.print( jc.string("DriverProfile.OSNotSupported") );
 		// A missing client version (null) fails this check just as a version below "1.07" does,
 		// and either case stops the submit.
 		out.write("\");\t// Windows OS we do not support\n\t\t\t\treturn;\n\t\t\t}\n\n\n\t\t\t/*\n\t\t\t// Set platform\n\t\t\t*/\n\t\t\tdocument.PrinterDriverProfileForm.OSPlatform.value = osPlatform;\n\n\n\t\t\t/*\n\t\t\t// Find out what version of the OCX the user has installed\n\t\t\t*/\n\t\t\tvar profileSupportedVersion = \"1.07\";\n\t\t\tocxVersion = getOCXVersion();\n\n\t\t\tif (ocxVersion == null || ocxVersion ");
 		out.write("< profileSupportedVersion)\n\t\t\t{\n\t\t\t\talert(\"");
 		out.print( jc.string("iPrint.ErrorNeedClientUpgrade") );
 		// Unlike the platform checks, the manager name is required for all three operations,
 		// delete included.
 		out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\n\t\t/*\n\t\t// Check for a manager\n\t\t*/\n\t\tif (document.PrinterDriverProfileForm.ManagerName.value == null || \n\t\t\t document.PrinterDriverProfileForm.ManagerName.value.length == 0)\n\t\t{\n\t\t\talert(\"");
 		out.print( JSPConduit.formatMessage(jc.string("iPrint.NeedInputWithName"), new String[] {jc.string("iPrint.PrintManager")}) );
 		out.write("\");\n\t\t\tsetFocusToFormElement();\n\t\t\treturn false;\n\t\t}\n\n\n\t\tdocument.PrinterDriverProfileForm.submit();\n\t\treturn true;\n\t}\n\n\tfunction setFocus()\n\t{\n\t\tdocument.PrinterDriverProfileForm.ManagerName.focus();\n\t}\n\n\t");
 		out.write("</SCRIPT>\n");
 		out.write("</HEAD>\n\n\n");
 		out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocus()\">\n");
 		// The form posts to "webacc". It carries delegate and OSPlatform empty, and nextSelected
 		// fills them before submitting. On delete, OSPlatform stays empty.
 		out.write("<form name=\"PrinterDriverProfileForm\" method=post action=\"webacc\">\n\n\t");
 		out.write("<INPUT type=hidden name=\"NPService\"\t\tvalue=\"fw.LaunchService\">\n\t");
 		out.write("<INPUT type=hidden name=\"NPAction\"\t\tvalue=\"Delegate\">\n\t");
 		out.write("<INPUT type=hidden name=\"launcher\"\t\tvalue=\"fw.HomePage\">\n\t");
 		out.write("<INPUT type=hidden name=\"lifecycle\"\t\tvalue=\"Recreate\">\n\t");
 		out.write("<INPUT type=hidden name=\"delegate\"\t\tvalue=\"\">\n\t");
 		out.write("<INPUT type=hidden name=\"repeatable\"\tvalue=\"true\">\n\t");
 		out.write("<input type=hidden name=\"error\"\t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
 		out.write("<input type=hidden name=\"OSPlatform\"\tvalue=\"\">\n\n\t");
 		 // These three values go onto the conduit before TaskHeader_inc.jsp is included below.
 		 jc.set("TaskHeader.title", jc.string("TaskDisplayName.PrinterDriverProfile")); 
 		 jc.set("TaskHeader.iconUrl", "iPrintX/iPrint_profile16.gif"); 
 		 jc.set("TaskHeader.iconAlt", jc.string("DriverProfile.DriverProfile")); 
 		out.write("\n\t");
		{
			String urlString = jc.getPath("dev/TaskHeader_inc.jsp");
			JspRuntimeLibrary.include(request, response, urlString, out, true);
		}		out.write("\n\n\n\t");
 		out.write("<BR>");
 		out.write("<NOBR>\n\n\t");
 		out.write("<div class=\"mediumtext\">\n\n\t\t");
 		out.print( JSPConduit.formatMessage(jc.string("iPrint.NameField"), new String[] {jc.string("iPrint.PrintManager")}) );
 		out.write("<BR>\n\t\t");
 		out.write("<input type=text name=\"ManagerName\" value=\"\" size=35>\n\t\t");
  // The five object-selector values are stored before OS_inc.jsp runs. OS.Control names the
  // ManagerName text box written just above.
  jc.set("OS.TypeFilter", "iPrintManager"); 
 		 jc.set("OS.InitialContext", jc.var("defaultContext")); 
 		 jc.set("OS.Control", "ManagerName"); 
 		 jc.set("OS.Windowed", "true"); 
 		 jc.set("OS.History", "true"); 
 		out.write("\n\t\t");
		{
			String urlString = jc.getPath("dev/OS_inc.jsp");
			JspRuntimeLibrary.include(request, response, urlString, out, true);
		}		out.write("\n\n\t\t");
 		out.write("<BR>");
 		out.write("<BR>");
 		out.write("<BR>\n\n\t\t");
 		out.print( jc.string("iPrint.SelectOperation") );
 		out.write("<BR>\n\t\t");
 // When this condition on the Create label's length and "35" holds, the select gets a fixed 260px
 // width; otherwise the browser sizes it.
 if ( jc.lt(JSPConduit.length(jc.string("DriverProfile.Create")),"35")) {
 		out.write("\n\t\t\t");
 		out.write("<SELECT id=Operation name=Operation style=\"WIDTH: 260px\"> ");
 } else {
 		out.write("\n\t\t\t");
 		out.write("<SELECT id=Operation name=Operation> ");
 }
 		out.write("\n\t\t\t\t");
 		// These option values are the exact strings nextSelected compares against, so renaming one
 		// here breaks its delegate mapping.
 		out.write("<option value=\"CreateDriverProfile\">");
 		out.print( jc.string("DriverProfile.Create") );
 		out.write("</option> \n\t\t\t\t");
 		out.write("<option value=\"DeleteDriverProfile\">");
 		out.print( jc.string("DriverProfile.Delete") );
 		out.write("</option> \n\t\t\t\t");
 		out.write("<option value=\"ModifyDriverProfile\">");
 		out.print( jc.string("DriverProfile.Modify") );
 		out.write("</option> \n\t\t\t");
 		out.write("</SELECT>\n\n\t\t");
 		out.write("<BR>");
 		out.write("<BR>");
 		out.write("<BR>\n\n\t");
 		out.write("</div>\n\n\t");
 		out.write("</NOBR>\n\n\t");
 		out.write("<!-- Needed my own width, using smalltext2d instead of smalltext2c -->\n\t");
 		out.write("<div class=\"smalltext2d\" style=\"line-height: 1.1em; width: 280px\">\n\t\t");
 		out.print( jc.string("DriverProfile.Note") );
 		out.write("&nbsp;\n\t\t");
 		// The desktop-OS phrase is lowercased before it is inserted into the warning message.
 		out.print( JSPConduit.formatMessage(jc.string("DriverProfile.OSWarning"), new String []{JSPConduit.toLower(jc.string("DriverProfile.DesktopOS"))}) );
 		out.write("\n\t\t");
 		out.write("<BR>\n\t");
 		out.write("</div>\n\n\t");
 		out.write("<NOBR>\n\n\t");
		{
			String urlString = jc.getPath("dev/Bar_inc.jsp");
			JspRuntimeLibrary.include(request, response, urlString, out, true);
		}		out.write("\n\n\t");
 		// Returning false keeps the browser from following "#". The form is sent only through the
 		// submit call inside nextSelected, after its checks pass.
 		out.write("<A HREF=\"#\"onClick=\"javascript:nextSelected();return false\">\n\t\t");
 		out.write("<img src=\"");
 		out.print( jc.getModulesUrl()+"/dev/images/"+
				jc.string("Button.OK.image") );
 		out.write("\"\n\t\t\t  alt=\"");
 		out.print( jc.string("Button.OK.alt") );
 		out.write("\" title=\"");
 		out.print( jc.string("Button.OK.alt") );
 		out.write("\" border=0>");
 		out.write("</a>\n\n\t");
 		out.write("<!-- Needed to get to home page after an error due to task delegation-->\n\t");
 		// Cancel is a plain GET back to the home page, so it bypasses every check in nextSelected.
 		out.write("<A href=\"webacc?NPService=fw.LaunchService&NPAction=Return&returnID=fw.HomePage&merge=fw.HomePage\">\n\t\t");
 		out.write("<img src=\"");
 		out.print( jc.getModulesUrl()+"/dev/images/"+
				jc.string("Button.Cancel.image") );
 		out.write("\"\n\t\t\t  alt=\"");
 		out.print( jc.string("Button.Cancel.alt") );
 		out.write("\" title=\"");
 		out.print( jc.string("Button.Cancel.alt") );
 		out.write("\" border=0>");
 		out.write("</A>\n\t\n\t");
 		out.write("</NOBR>\n\n");
 		out.write("</FORM>\n\t");
		{
			// The footer is included after the form has closed, with the same flush-before-include
			// behavior as the other includes.
			String urlString = jc.getPath("dev/OSFooter_inc.jsp");
			JspRuntimeLibrary.include(request, response, urlString, out, true);
		}		out.write('\n');
 		out.write("</BODY>");
 		out.write("</HTML>\n");
		}
		catch (Throwable ex)
		{
			// Only output still in the buffer is discarded. Anything already flushed by an include
			// or by automatic flushing has reached the client.
			javax.servlet.jsp.JspWriter _out = out;
			if( _out!=null && _out.getBufferSize()!=0 )
				_out.clearBuffer();

			// The page context is null when the failure came before it was created, so there is
			// nothing to hand the exception to.
			if( pageContext != null )
				pageContext.handlePageException( ex );
			return;
		}
		finally
		{
			// Runs on both the normal and the failing path, so the page context is released even
			// after handlePageException.
			if( factory != null )
				factory.releasePageContext( pageContext );
		}
	}
}
