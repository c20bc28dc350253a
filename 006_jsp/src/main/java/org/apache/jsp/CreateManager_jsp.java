/*
 * Builds the HTML page for a create-manager form and writes it through the page's JspWriter in one
 * pass of _jspService. A per-request JSPConduit supplies localized strings, request variables and
 * URLs. It also carries named settings that are set just before each JspRuntimeLibrary.include of
 * a shared fragment. The page embeds JavaScript that validates the form on submit and swaps the
 * DNS and IP address fields when the radio choice changes. Any Throwable clears the still-buffered
 * output and goes to the page context's exception handling. The page context is released in every
 * case.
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
import javax.servlet.jsp.PageContext;

public class CreateManager_jsp extends org.apache.jasper.runtime.HttpJspBase {

	private static java.util.Vector includes;

	/**
	 * Returns the static includes field itself, so every instance of this page returns the same
	 * object.
	 */
	public java.util.List getIncludes() {
		return includes;
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		// All page objects start as null so the catch and finally blocks can tell how far setup
		// got before a failure.
		JspFactory _jspFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			_jspFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context is created, so the writer it hands
			// out encodes in ISO-8859-1.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are: no error page URL, a session is required, an 8192-character buffer,
			// and autoflush on; the buffer size is what the catch block later checks before
			// clearing.
			pageContext = _jspFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n");
			// The conduit is obtained from the request, and both string tables are registered
			// before the first conduit.string lookup further down.
			JSPConduit conduit = JSPConduit.getJSPConduit(request);
			conduit.stringTable("DevResources");
			conduit.stringTable("iPrintXResources");

			out.write("\n\n");
			out.write("<HTML>\n");
			out.write("<HEAD>\n	");
			out.write("<LINK href=\"");
			out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
			out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n	");
			// The final true flushes the buffered output before the fragment is included, so text
			// written so far stays ahead of the fragment's text.
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
			out.write("\n	");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/OSScripts_inc.jsp"), out, true);
			out.write("\n\n	");
			out
					.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(conduit.getModulesUrl());
			out
					.write("/iPrintX/javascripts/IPUtils.js\">");
			out.write("</SCRIPT>\n	");
			out
					.write("<SCRIPT language=\"JavaScript\" src=\"");
			out.print(conduit.getModulesUrl());
			out
					.write("/iPrintX/javascripts/URLEncode.js\">");
			out.write("</SCRIPT>\n");
			out.write("	");
			// The validation script is written in pieces, with localized messages printed between
			// them; each printed message lands inside a JavaScript string literal opened by the
			// preceding write and closed by the following one.
			out.write("<SCRIPT language=\"JavaScript\">\n\n	function checkCreateManagerInput()\n	{\n		var nameLen;\n		var containerLen;\n\n		/*\n		// Check for manager name\n		*/\n		if (document.CreateManagerForm.CreateManagerName.value == null ||\n			 (nameLen=document.CreateManagerForm.CreateManagerName.value.length) == 0)\n		{\n			alert(\"");
			out.print(com.novell.webaccess.common.JSPConduit.formatMessage(
					conduit.string("iPrint.NeedInputWithName"),
					new String[] { conduit.string("iPrint.PrintManager") }));
			// The for loop's condition is split here: the text resumes in the next write, starting
			// with the less-than sign and invalidChars.length.
			out
					.write("\");\n			document.CreateManagerForm.CreateManagerName.focus();\n			return false;\n		}\n\n		/*\n		// Check for invalid characters. Not allowing dot, put context in container field\n		*/\n		var invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n		for (var i=0; i");
			out.write("<invalidChars.length; i++)\n		{\n			if (document.CreateManagerForm.CreateManagerName.value.indexOf(invalidChars[i]) != -1)\n			{\n				alert(\"");
			out.print(com.novell.webaccess.common.JSPConduit.formatMessage(
					conduit.string("iPrint.InvalidCharacter"), new String[] { conduit
							.string("iPrint.PrintManager") }));
			// The name is trimmed only after the invalid-character check, and nameLen still holds
			// the length from before trimming.
			out
					.write("\");\n				document.CreateManagerForm.CreateManagerName.focus();\n				return false;\n			}\n		}\n\n		/*\n		// Remove leading and trailing spaces - URLEncode.js\n		*/\n		document.CreateManagerForm.CreateManagerName.value = trim(document.CreateManagerForm.CreateManagerName.value);\n\n		/*\n		// Check for container\n		*/\n		if (document.CreateManagerForm.CreateManagerContext.value == null || \n			 (containerLen=document.CreateManagerForm.CreateManagerContext.value.length) == 0)\n		{\n			alert(\"");
			out.print(conduit.string("iPrint.InvalidContext"));
			// The combined-length check uses lengths captured in the two earlier tests; for
			// example, a 30-character name with a 200-character container gives 230, which is over
			// 225, so submission is refused.
			out
					.write("\");\n			document.CreateManagerForm.CreateManagerContext.focus();\n			return false;\n		}\n\n		/*\n		// Check for length of name.\n		*/\n		if (nameLen + containerLen > 225)\n		{\n			alert(\"");
			out.print(conduit.string("iPrint.IllegalName"));
			out.write("\");\n			return false;\n		}\n\n		/*\n		// Check DS server\n		*/\n		if (document.CreateManagerForm.CreateManagerDSServer.value == null ||\n			 document.CreateManagerForm.CreateManagerDSServer.value.length == 0)\n		{\n			alert(\"");
			out.print(conduit.string("iPrintX.eDirServerRequired"));
			out
					.write("\");\n			document.CreateManagerForm.CreateManagerDSServer.focus();\n			return false;\n		}\n\n		/*\n		// Check Driver Store\n		*/\n		if (document.CreateManagerForm.CreateManagerDriverStore.value == null ||\n			 document.CreateManagerForm.CreateManagerDriverStore.value.length == 0)\n		{\n			alert(\"");
			out
					.print(com.novell.webaccess.common.JSPConduit.formatMessage(conduit
							.string("iPrint.NeedInputWithName"), new String[] { conduit
							.string("DriverStore.DriverStore") }));
			out
					.write("\");\n			document.CreateManagerForm.CreateManagerDriverStore.focus();\n			return false;\n		}\n\n		/*\n		// Check address\n		*/\n		if (document.CreateManagerForm.ServiceNameType[0].checked == true)\n		{\n			/*\n			// Must have DNS name\n			*/\n			if (document.CreateManagerForm.CreateManagerAddressDNS.value == null ||\n				 document.CreateManagerForm.CreateManagerAddressDNS.value.length == 0)\n			{\n				alert(\"");
			out.print(conduit.string("CreateManager.HostServerRequired"));
			out
					.write("\");\n				document.CreateManagerForm.CreateManagerAddressDNS.focus();\n				return false;\n			}\n\n			/*\n			// If they typed in valid IP address for DNS name\n			*/\n			if (isValidIPAddress(document.CreateManagerForm.CreateManagerAddressDNS.value))\n			{\n				if (!confirm(\"");
			out.print(conduit.string("CreateManager.IPWarning"));
			out.write("\"))\n				{\n					return false;\n				}\n			}\n		}\n		else\n		{\n			/*\n			// Must have IP Address\n			*/\n			if (document.CreateManagerForm.CreateManagerAddressIP.value == null ||\n				 document.CreateManagerForm.CreateManagerAddressIP.value.length == 0)\n			{\n				alert(\"");
			out.print(conduit.string("CreateManager.HostServerRequired"));
			// On the IP branch the address must pass isValidIPAddress and must also be confirmed.
			// Either refusal returns false, so the form is not sent.
			out
					.write("\");\n				document.CreateManagerForm.CreateManagerAddressIP.focus();\n				return false;\n			}\n\n			if (!isValidIPAddress(document.CreateManagerForm.CreateManagerAddressIP.value))\n			{\n				alert(\"");
			out.print(conduit.string("iPrint.InvalidIPAddress"));
			out
					.write("\");\n				document.CreateManagerForm.CreateManagerAddressIP.focus();\n				return false;\n			}\n\n			/*\n			// Make sure they really want to use an IP address.\n			*/\n			if (!confirm(\"");
			out.print(conduit.string("CreateManager.IPWarning"));
			// Each of enableDNS and enableIP enables one address field and disables and empties
			// the other. As a result, only one address value is present when the form is
			// submitted.
			out
					.write("\"))\n			{\n				return false;\n			}\n		}\n\n		return true;\n	}\n\n	function setFocusToFormElement()\n	{\n		document.CreateManagerForm.CreateManagerName.focus();\n	}\n\n	function enableDNS()\n	{\n		document.CreateManagerForm.CreateManagerAddressDNS.disabled=false;\n		document.CreateManagerForm.CreateManagerAddressIP.disabled=true;\n		document.CreateManagerForm.CreateManagerAddressIP.value=\"\";\n	}\n\n	function enableIP()\n	{\n		document.CreateManagerForm.CreateManagerAddressIP.disabled=false;\n		document.CreateManagerForm.CreateManagerAddressDNS.disabled=true;\n		document.CreateManagerForm.CreateManagerAddressDNS.value=\"\";\n	}\n\n	");
			out.write("</SCRIPT>\n");
			out.write("</HEAD>\n\n\n");
			out
					.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
			// The onSubmit handler returns the result of checkCreateManagerInput, so any false
			// from it cancels the POST to webacc.
			out
					.write("<form name=\"CreateManagerForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreateManagerInput())\">\n\n	");
			// The hidden fields carry the current taskId from the conduit and name doCreateManager
			// as the next state for the posted request.
			out
					.write("<input type=hidden name=\"taskId\" value=\"");
			out.print(conduit.var("taskId"));
			out.write("\">\n	");
			out
					.write("<input type=hidden name=\"merge\" value=\"iPrintX.GenMsg\">\n	");
			out
					.write("<input type=hidden name=\"error\" value=\"iPrintX.GenMsg\">\n	");
			out.write("<input type=hidden name=\"nextState\" value=\"doCreateManager\">\n\n	");

			// The TaskHeader settings are set here because they come before the include of
			// dev/TaskHeader_inc.jsp below.
			conduit.set("TaskHeader.title", conduit.string("TaskDisplayName.CreateManager"));
			conduit.set("TaskHeader.iconUrl", "dir/iPrintManager.gif");
			conduit.set("TaskHeader.iconAlt", conduit.string("iPrint.PrintManager"));
			conduit.set("TaskHeader.helpFile", "iPrintX/PSM_Create_Manager.htm");

			out.write("\n	");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/TaskHeader_inc.jsp"), out, true);
			out.write("\n\n	");
			out.write("<BR>\n\n	");
			out
					.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			out
					.print(com.novell.webaccess.common.JSPConduit.formatMessage(conduit
							.string("iPrint.NameField"), new String[] { conduit
							.string("iPrint.PrintManager") }));
			out.write("\n			");
			out.write("</TD>\n\n			");
			out.write("<TD>\n				");
			// The name field allows 64 characters, while the container, server and driver-store
			// fields allow 256.
			out.write("<input type=\"text\" name=\"CreateManagerName\" size=\"");
			out.print(conduit.string("UI.textboxSize"));
			out
					.write("\" maxlength=\"64\">\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			out
					.print(com.novell.webaccess.common.JSPConduit.formatMessage(conduit
							.string("iPrint.NameField"), new String[] { conduit
							.string("iPrint.Container") }));
			out.write("\n			");
			out.write("</TD>\n\n			");
			out.write("<TD nowrap>\n				");
			out
					.write("<input type=\"text\" name=\"CreateManagerContext\" size=\"");
			out.print(conduit.string("UI.textboxSize"));
			// The container field starts out filled with the defaultContext variable, which is
			// also the object selector's initial context.
			out.write("\" maxlength=\"256\"\n						 value=\"");
			out.print(conduit.var("defaultContext"));
			out.write("\">\n				");
			// These OS settings are written right before the first include of dev/OS_inc.jsp,
			// pointing it at the CreateManagerContext field with a filter for Organization and
			// Organizational Unit types.
			conduit.set("OS.TypeFilter", "Organization,Organizational Unit");
			conduit.set("OS.InitialContext", conduit.var("defaultContext"));
			conduit.set("OS.Control", "CreateManagerContext");
			conduit.set("OS.History", "true");
			conduit.set("OS.Windowed", "true");

			out.write("\n				");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/OS_inc.jsp"), out, true);
			out.write("\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			out
					.print(com.novell.webaccess.common.JSPConduit.formatMessage(conduit
							.string("iPrint.NameField"), new String[] { conduit
							.string("iPrintX.eDirServer") }));
			out.write("\n			");
			out.write("</TD>\n\n			");
			out.write("<TD nowrap>\n				");
			out
					.write("<input type=\"text\" name=\"CreateManagerDSServer\" size=\"");
			out.print(conduit.string("UI.textboxSize"));
			out.write("\" maxlength=\"256\">\n				");

			// For the server field the same OS keys are overwritten, and advanced selection is
			// turned on with an XML criterion. The criterion keeps NCP Server objects whose
			// Version attribute is not equal to a wildcard pattern.
			conduit.set("OS.TypeFilter", "NCP Server");
			conduit.set("OS.InitialContext", conduit.var("defaultContext"));
			conduit.set("OS.Control", "CreateManagerDSServer");
			conduit.set("OS.History", "true");
			conduit.set("OS.Windowed", "true");
			conduit.set("OS.AdvancedSelection", "true");
			conduit
					.set(
							"OS.AdvSelCriteria",
							"<selection-criterion><types><id>NCP Server</id></types><group><row><attribute>Version</attribute><operation>AS.Op.isNotEqual</operation><value>*NetWare*</value><row-op>and</row-op></row><group-op>or</group-op></group></selection-criterion>");

			out.write("\n				");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/OS_inc.jsp"), out, true);
			out.write("\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			out
					.print(com.novell.webaccess.common.JSPConduit.formatMessage(conduit
							.string("iPrint.NameField"), new String[] { conduit
							.string("DriverStore.DriverStore") }));
			out.write("\n			");
			out.write("</TD>\n\n			");
			out.write("<TD nowrap>\n				");
			out
					.write("<input type=\"text\" name=\"CreateManagerDriverStore\" size=\"");
			out.print(conduit.string("UI.textboxSize"));
			out.write("\" maxlength=\"256\">\n				");
			conduit.set("OS.TypeFilter", "iPrintDriverStore");
			conduit.set("OS.InitialContext", conduit.var("defaultContext"));
			conduit.set("OS.Control", "CreateManagerDriverStore");
			conduit.set("OS.History", "true");
			conduit.set("OS.Windowed", "true");
			// Advanced selection is switched off and the criterion emptied again here, replacing
			// the values the server block set before this third include of dev/OS_inc.jsp.
			conduit.set("OS.AdvancedSelection", "false");
			conduit.set("OS.AdvSelCriteria", "");

			out.write("\n				");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/OS_inc.jsp"), out, true);
			out.write("\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext colspan=\"2\">\n				");
			// The startup checkbox is checked by default; a browser sends no value for it when it
			// is cleared.
			out.write("<input class=mediumtext type=\"checkbox\" name=\"startup\" checked>");
			out.print(conduit.string("CreateManager.StartupMsg"));
			out.write("\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD colspan=\"2\">\n		 		");
			out.write("<hr noshade size=\"1\">\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			out.print(conduit.string("CreateManager.iPrintService"));
			out.write(" *\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			// The DNS radio button is checked at first and the IP text field is written disabled,
			// which matches the state enableDNS produces.
			out
					.write("<input type=\"radio\" name=\"ServiceNameType\" onClick=enableDNS() value=\"ServiceNameDNS\" checked>\n				");
			out.print(conduit.string("CreateManager.DNSName"));
			out.write(":\n			");
			out.write("</TD>\n\n			");
			out.write("<TD>\n				");
			out
					.write("<input type=\"text\" name=\"CreateManagerAddressDNS\" size=\"");
			out.print(conduit.string("UI.textboxSize"));
			out.write("\" maxlength=\"64\">\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD class=mediumtext nowrap>\n				");
			out
					.write("<input type=\"radio\" name=\"ServiceNameType\" onClick=enableIP() value=\"ServiceNameIP\" >\n				");
			out.print(conduit.string("CreateManager.IPAddress"));
			out.write(":\n			");
			out.write("</TD>\n\n			");
			out.write("<TD>\n				");
			out
					.write("<input type=\"text\" name=\"CreateManagerAddressIP\" disabled size=\"");
			out.print(conduit.string("UI.textboxSize"));
			out.write("\" maxlength=\"64\">\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			out.write("<TD>&nbsp;");
			out.write("</TD>\n		");
			out.write("</TR>\n\n		");
			out.write("<TR>\n			");
			// The asterisk in this note matches the one printed after the service label above.
			out.write("<TD colspan=\"2\" class=\"smalltext2d\">* ");
			out.print(conduit.string("CreateManager.ServiceNote"));
			out.write("&nbsp;");
			out.print(conduit.string("iPrintX.DNSNameExample"));
			out.write("\n			");
			out.write("</TD>\n		");
			out.write("</TR>\n	");
			out.write("</TABLE>\n\n	");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/Bar_inc.jsp"), out, true);
			out.write("\n\n	");
			// An image input submits the form with the click coordinates under its name, and it
			// also triggers the onSubmit validation.
			out
					.write("<input type=image name=\"Create\" alt=\"");
			out.print(conduit.string("TaskDisplayName.CreateManager"));
			out.write("\" src=\"");
			out.print(conduit.getModulesUrl() + "/dev/images/"
					+ conduit.string("Button.OK.image"));
			out.write("\" border=0>\n	");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/Cancel_inc.jsp"), out, true);
			out.write("\n\n");
			out.write("</FORM>\n	");
			org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit
					.getPath("dev/OSFooter_inc.jsp"), out, true);
			out.write("\n");
			out.write("</BODY>");
			out.write("</HTML>\n");
		} catch (Throwable t) {
			// Only output still held in the 8192-character buffer can be discarded; text that was
			// already flushed, for example by an include, has reached the client.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
				_jspx_out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// The page context is released in the finally block whether rendering succeeded or
			// failed. The null check covers a failure before the factory was obtained.
			if (_jspFactory != null)
				_jspFactory.releasePageContext(pageContext);
		}
	}
}
