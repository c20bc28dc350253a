/*
 * Renders an HTML form for creating a driver store. A per-request conduit loads two string tables,
 * and the page then writes a head with a stylesheet, script links and an inline client-side
 * validation function. After that it emits hidden routing fields, a task header, four text inputs,
 * and submit and cancel controls. Several fragments are pulled in with JspRuntimeLibrary.include,
 * and each is preceded by named values set on the conduit, so those set calls must stay ahead of
 * their include. Any Throwable clears buffered output and goes to the page context's exception
 * handling, and the page context is released in finally.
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet page class; all of its request work happens in _jspService.
 */
public class CreateDriverStore_jsp extends HttpJspBase
{
	//
	// Global JSP statements
	//
	private static Vector _jspx_includes;

	/**
	 * Hands back the static Vector itself through the List interface, so every instance returns
	 * the same object.
	 */
	public List getIncludes() { return _jspx_includes; }


	/**
	 * Builds the whole response in one pass: it sets up the page context and writer, streams
	 * markup interleaved with conduit lookups and includes, and then cleans up.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		// Every local starts as null so the catch and finally blocks can tell how far setup got
		// before a failure.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		try
		{
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context creates its writer, so the
			// ISO-8859-1 charset applies to everything written through out.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are: no error page URL, session required, an 8192-byte buffer, and
			// autoflush on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
				null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// A second reference to the writer, kept so the catch block can clear its buffer.
			_jspx_out = out;


			out.write("\n");


	// Every string lookup, var read and set call below goes through this one conduit taken from
	// the request.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

	// Both tables are loaded before the first string() call, because the keys used below come from
	// both of them.
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintXResources");

	out.write("\n\n");
	out.write("<HTML>\n");
	out.write("<HEAD>\n\t");
	out.write("<LINK href=\"");

	out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");

	out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");

	// The true flag flushes out before the include runs, so text already written leaves the buffer
	// at this point; each later include flushes again.
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);

	out.write("\n\t");

	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);

	out.write("\n\n\t");
	out.write("<SCRIPT language=\"JavaScript\" src=\"");
	out.print(jspConduit.getModulesUrl());
	out.write("/iPrintX/javascripts/IPUtils.js\">");
	out.write("</SCRIPT>\n\t");
	out.write("<SCRIPT language=\"JavaScript\" src=\"");
	out.print(jspConduit.getModulesUrl());
	out.write("/iPrintX/javascripts/URLEncode.js\">");
	out.write("</SCRIPT>\n\t");
	// This text becomes checkCreateDriverStoreInput. It checks, in order: the name is non-empty,
	// the name has no forbidden characters, the name is trimmed, the container is non-empty, the
	// combined length is within limit, the host address is present and valid, and the directory
	// server is present. The first failing check alerts, focuses its field and returns false.
	out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction checkCreateDriverStoreInput()\n\t{\n\t\tvar nameLen;\n\t\tvar containerLen;\n\n\t\t/*\n\t\t// Check for driver store name\n\t\t*/\n\t\tif (document.CreateDriverStoreForm.CreateDriverStoreName.value == null ||\n\t\t\t (nameLen=document.CreateDriverStoreForm.CreateDriverStoreName.value.length) == 0)\n\t\t{\n\t\t\talert(\"");
	out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NeedInputWithName"), new String[] {jspConduit.string("DriverStore.DriverStore")}));
	// In the forbidden list, the Java literal "\\\\" reaches the browser as '\\', which is one
	// backslash character. The loop's "<" starts the next write, and the two strings join into one
	// statement.
	out.write("\");\n\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreName.focus();\n\t\t\treturn false; \n\t\t}\n\n\t\t/*\n\t\t// Check for invalid characters. Not allowing dot, put context in container field\n\t\t*/\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i ");
	out.write("< invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateDriverStoreForm.CreateDriverStoreName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
	out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.InvalidCharacter"), new String[] {jspConduit.string("DriverStore.DriverStore")}));
	// nameLen was measured before this trim, so the combined-length test uses the untrimmed name
	// length.
	out.write("\");\n\t\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreName.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Remove leading and trailing spaces from name - URLEncode.js\n\t\t*/\n\t\tdocument.CreateDriverStoreForm.CreateDriverStoreName.value = trim(document.CreateDriverStoreForm.CreateDriverStoreName.value);\n\n\t\t/*\n\t\t// Check for container\n\t\t*/\n\t\tif (document.CreateDriverStoreForm.CreateDriverStoreContext.value == null || \n\t\t\t (containerLen=document.CreateDriverStoreForm.CreateDriverStoreContext.value.length) == 0)\n\t\t{\n\t\t\talert(\"");
	out.print( jspConduit.string("iPrint.InvalidContext") );
	// Worked case: a 100-character name plus a 126-character container gives 226, which is over
	// 225 and is rejected. With a 125-character container the total is 225, which passes.
	out.write("\");\n\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreContext.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check for length of name.\n\t\t*/\n\t\tif (nameLen + containerLen > 225)\n\t\t{\n\t\t\talert(\"");
	out.print( jspConduit.string("iPrint.IllegalName") );
	out.write("\");\n\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreName.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// Check address\n\t\t*/\n\t\tif (document.CreateDriverStoreForm.CreateDriverStoreHostAddress.value == null ||\n\t\t\t document.CreateDriverStoreForm.CreateDriverStoreHostAddress.value.length == 0)\n\t\t{\n\t\t\talert(\"");
	out.print( jspConduit.string("CreateDriverStore.HostServerRequired") );
	// The IP validity check runs only when the value has IP-address form, so a host name skips it.
	out.write("\");\n\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreHostAddress.focus();\n\t\t\treturn false;\n\t\t}\n\t\tif (isIPAddressFormat(document.CreateDriverStoreForm.CreateDriverStoreHostAddress.value))\n\t\t{\n\t\t\tif (!isValidIPAddress(document.CreateDriverStoreForm.CreateDriverStoreHostAddress.value))\n\t\t\t{\n\t\t\t\talert(\"");
	out.print( jspConduit.string("iPrint.InvalidIPAddress") );
	out.write("\");\n\t\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreHostAddress.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Check DS server\n\t\t*/\n\t\tif (document.CreateDriverStoreForm.CreateDriverStoreDSServer.value == null ||\n\t\t\t document.CreateDriverStoreForm.CreateDriverStoreDSServer.value.length == 0)\n\t\t{\n\t\t\talert(\"");
	out.print( jspConduit.string("iPrintX.eDirServerRequired") );
	// setFocusToFormElement is run by the body's onLoad handler written below.
	out.write("\");\n\t\t\tdocument.CreateDriverStoreForm.CreateDriverStoreDSServer.focus();\n\t\t\treturn false;\n\t\t}\n\n\t\treturn true;\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreateDriverStoreForm.CreateDriverStoreName.focus();\n\t}\n\n\t");
	out.write("</SCRIPT>\n");
	out.write("</HEAD>\n\n\n");
	out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
	// The form posts to "webacc", and onSubmit returns the validator's result, so a false result
	// cancels submission.
	out.write("<form name=\"CreateDriverStoreForm\" method=post action=\"webacc\" onSubmit=\"return(checkCreateDriverStoreInput())\">\n\n\t");
	// The taskId comes from the conduit's vars, and nextState names doCreateDriverStore. The merge
	// and error fields carry the same value.
	out.write("<input type=hidden name=\"taskId\" value=\"");
	out.print( jspConduit.var("taskId") );
	out.write("\">\n\t");
	out.write("<input type=hidden name=\"merge\" value=\"iPrintX.GenMsg\">\n\t");
	out.write("<input type=hidden name=\"error\" value=\"iPrintX.GenMsg\">\n\t");
	out.write("<input type=hidden name=\"nextState\" value=\"doCreateDriverStore\">\n\n\t");
	 
	// The four TaskHeader values are set before the header include, so they are in place when it
	// runs.
	jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.CreateDriverStore"));
	jspConduit.set("TaskHeader.iconUrl", "dir/iPrintDriverStore.gif");
	jspConduit.set("TaskHeader.iconAlt", jspConduit.string("DriverStore.DriverStore"));
	jspConduit.set("TaskHeader.helpFile", "iPrintX/DriverStore_create.htm");
	out.write("\n\t");
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
	out.write("\n\n\t");
	out.write("<BR>\n\n\t");
	out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
	out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), new String[] {jspConduit.string("DriverStore.DriverStore")}));
	out.write("<BR>\n\t\t\t");
	out.write("</TD>\n\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	// The name input is capped at 64 characters by maxlength. The container input allows 256.
	out.write("<input type=\"text\" name=\"CreateDriverStoreName\" size=\"");
	out.print( jspConduit.string("UI.textboxSize") );
	out.write("\" maxlength=\"64\">\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
	out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), new String[] {jspConduit.string("iPrint.Container")}));
	out.write("<BR>\n\t\t\t");
	out.write("</TD>\n\n\t\t\t");
	out.write("<TD nowrap>\n\t\t\t\t");
	out.write("<input type=\"text\" name=\"CreateDriverStoreContext\" size=\"");
	out.print( jspConduit.string("UI.textboxSize") );
	out.write("\" maxlength=\"256\"\n\t\t\t\t\t\t value=\"");
	out.print( jspConduit.var("defaultContext") );
	out.write("\">\n\t\t\t\t");
 
	// Configures the first selector: a filter to two container types, a start at defaultContext,
	// and the CreateDriverStoreContext field as its target.
	jspConduit.set("OS.TypeFilter", "Organization,Organizational Unit");
	jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
	jspConduit.set("OS.Control", "CreateDriverStoreContext");
	jspConduit.set("OS.History", "true");
	jspConduit.set("OS.Windowed", "true");
	out.write("\n\t\t\t\t");
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
	out.print( jspConduit.string("iPrintX.TargetServer") );
	out.write(": *\n\t\t\t");
	out.write("</TD>\n\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<input type=\"text\" name=\"CreateDriverStoreHostAddress\" size=\"");
	out.print( jspConduit.string("UI.textboxSize") );
	out.write("\" maxlength=\"64\" value=\"");
	out.print( jspConduit.var("defaultAddress") );
	out.write("\">\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
	out.print(JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), new String[] {jspConduit.string("iPrintX.eDirServer")}));
	out.write("\n\t\t\t");
	out.write("</TD>\n\n\t\t\t");
	out.write("<TD nowrap>\n\t\t\t\t");
	out.write("<input type=\"text\" name=\"CreateDriverStoreDSServer\" size=\"");
	out.print( jspConduit.string("UI.textboxSize") );
	out.write("\" maxlength=\"256\">\n\t\t\t\t");
 
	// The same OS keys are overwritten for the second selector. This is safe only because the
	// first include has already run with the earlier values.
	jspConduit.set("OS.TypeFilter", "NCP Server");
	jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
	jspConduit.set("OS.Control", "CreateDriverStoreDSServer");
	jspConduit.set("OS.History", "true");
	jspConduit.set("OS.Windowed", "true");

	// Need to prevent user from selecting Netware servers.
	// Use advanced selection filter
	jspConduit.set( "OS.AdvancedSelection", "true" );
	// The criterion is one group with one row, requiring the Version attribute to not equal a
	// wildcard pattern. With a single row and group, the and/or operators join nothing further.
	jspConduit.set( "OS.AdvSelCriteria",
					"<selection-criterion><types><id>NCP Server</id></types><group>" +
					"<row><attribute>Version</attribute><operation>AS.Op.isNotEqual</operation><value>*NetWare*</value><row-op>and</row-op></row>" +
					"<group-op>or</group-op></group></selection-criterion>");

	out.write("\n\t\t\t\t");
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	// The leading asterisk pairs this note with the "*" after the target server label.
	out.write("<TD colspan=\"2\" class=\"smalltext2d\">\n\t\t\t\t* ");
	out.print( jspConduit.string("CreateDriverStore.DNSNameNote") );
	out.write("<BR>&nbsp;&nbsp;");
	out.print( jspConduit.string("iPrintX.DNSNameExample") );
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\t");
	out.write("</TABLE>\n\t\t\n\t");
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
	out.write("\n\n\t");
	// An image input submits the form and sends the click position as Create.x and Create.y.
	out.write("<input type=image name=\"Create\" alt=\"");
	out.print( jspConduit.string("TaskDisplayName.CreateDriverStore") );
	out.write("\" src=\"");
	// The button image file name comes from the string table, so the localized table picks the
	// image.
	out.print( jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.OK.image"));
	out.write("\" border=0>\n\t");
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
	out.write("\n\n");
	out.write("</FORM>\n\t");
	// The footer include comes after the form closes and before the body ends.
	JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
	out.write("\n");
	out.write("</BODY>");
	out.write("</HTML>\n");
		} catch( Throwable t ) {
				  // Only output still in the buffer is cleared. Text already flushed by an earlier
				  // include has been sent and stays in the response.
				  if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
					_jspx_out.clearBuffer();
				  if (pageContext != null) pageContext.handlePageException(t);
		} finally {
				  // Runs on both success and failure, returning the page context to the factory.
				  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
