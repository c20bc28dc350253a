/*
 * Renders a page that shows printer agents in two multi-select lists, available and assigned, lets
 * the user move agents between them, and posts the assigned names back to webacc as a pool change.
 * A JSPConduit taken from the request supplies localized strings, request variables, include paths
 * and the modules URL. The service method loads string tables first, then writes the page top to
 * bottom, pulling in shared fragments for scripts, the task header, a bar and a cancel control. On
 * any error, buffered output is dropped and the page context handles the exception; the context is
 * released in every case.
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

public class ModifyPrinterPool2_jsp extends HttpJspBase {

	private static Vector _jspx_includes;
	public List getIncludes()	{ return _jspx_includes; }

	/**
	 * Writes the whole response for one request; every value shown comes from the conduit's
	 * variables and string tables.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException 
		{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		Object page = this;
		JspWriter _jspx_out = null;


		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context creates its writer, so the
			// ISO-8859-1 charset applies to all output.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: no error page URL, a session is required, an 8192-character buffer, and
			// auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			JspWriter out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n");

		JSPConduit jspc = JSPConduit.getJSPConduit(request);
		// The tables are loaded before any jspc.string lookup below, which resolves keys such as
		// CreatePool.MustSelectPA against them.
		jspc.stringTable("DevResources");
		jspc.stringTable("FwResources");
		jspc.stringTable("iPrintXResources");

			out.write("\n\n");
			out.write("<HTML>\n");
			out.write("<HEAD>\n\t");
			out.write("<LINK href=\""); out.print(jspc.getModulesUrl() + "/dev/css/hf_style.css"); out.write("\" rel=\"styleSheet\" type=\"text/css\">\n        \n\t");
			// The included output is flushed into the page ahead of the inline script, which calls
			// moveListItems, sortLists and urlEncode and reads emptyListBracket without defining
			// them itself.
			JspRuntimeLibrary.include(request, response, jspc.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
			out.write("\n\t");
			JspRuntimeLibrary.include(request, response, jspc.getPath("dev/MoveListItems_inc.jsp"), out, true);
			out.write("\n\t");
			// add and remove mark ModifyPoolFormChanged as "true" only when moveListItems returns
			// true; setListFocus clears the other list's selection so only one list shows selected
			// items.
			out.write("<SCRIPT language=\"JavaScript\">\n\n\tfunction onPageLoad()\n\t{\n\t\tvar form = document.ModifyPoolForm;\n\n\t\tif (form.AvailablePrinterAgents.length != 0)\n\t\t{\n\t\t\tform.AvailablePrinterAgents.focus();\n\t\t\tform.AvailablePrinterAgents[0].selected = true;\n\t\t}\n\n\t\tsortLists(form.AvailablePrinterAgents);\n\t\tsortLists(form.AssignedPrinterAgents);\n\n\t\treturn;\n\t}\n   \n\t// Set the focus to only the selected list and avoid the problem of both lists showing selected items\n\tfunction setListFocus(list)\n\t{\n\t\tif (list.name == \"AssignedPrinterAgents\")\n\t\t{\n\t\t\tdocument.ModifyPoolForm.AvailablePrinterAgents.selectedIndex=-1;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.ModifyPoolForm.AssignedPrinterAgents.selectedIndex=-1;\n\t\t} \n\t}\n   \n\tfunction addSelectedItems()\n\t{\n\t\tif (moveListItems(document.ModifyPoolForm.AvailablePrinterAgents,\n\t\t\t\t\t\t\t\tdocument.ModifyPoolForm.AssignedPrinterAgents) == true)\n\t\t{\n\t\t\tdocument.ModifyPoolForm.ModifyPoolFormChanged.value = \"true\";\n\t\t}\n\t            \n\t\treturn;\n\t}\n\n\tfunction removeSelectedItems()\n\t{\n\t\tif (moveListItems(document.ModifyPoolForm.AssignedPrinterAgents,\n");
			// A submit is refused when the assigned list holds just the empty-list placeholder
			// option, since that row is not a real agent.
			out.write("\t\t\t\t\t\t\t\tdocument.ModifyPoolForm.AvailablePrinterAgents) == true)\n\t\t{\n\t\t\tdocument.ModifyPoolForm.ModifyPoolFormChanged.value = \"true\";\n\t\t}\n            \n\t\treturn;\n\t}\n\n\tfunction onPageSubmit()\n\t{\n\t\tif (document.ModifyPoolForm.AssignedPrinterAgents.length == 1)\n\t\t{\n\t\t\tif (document.ModifyPoolForm.AssignedPrinterAgents.options[0].text == emptyListBracket)\n\t\t\t{\n\t\t\t\talert(\"");
 // The localized message is written directly inside the JavaScript alert string literal.
 out.print(jspc.string("CreatePool.MustSelectPA")); 
			// The loop condition is split across two writes, but the output is contiguous, so the
			// browser sees "i<boxLength".
			out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\tvar boxLength = document.ModifyPoolForm.AssignedPrinterAgents.length;\n      \n\t\t// Get everything in the AssignedPrinterAgents list\n\t\tPrinterAgentName = new Array(boxLength);\n             \n\t\tfor (i=0; i");
 			// Names are taken from option text, because every option value is empty; two agents
 			// come out as "first;second" after each is encoded.
 			out.write("<boxLength; i++) \n\t\t{\n\t\t\tPrinterAgentName[i] = urlEncode(document.ModifyPoolForm.AssignedPrinterAgents.options[i].text);\n\t\t}\n             \n\t\t// Convert array into delimited string to be passed into the java file\n\t\tdocument.ModifyPoolForm.elements[\"AssignedPrinterAgentsName\"].value = \n\t\tPrinterAgentName.join(\";\");\n\n\t\tdocument.ModifyPoolForm.submit();\n\t}\n\n\t");
 			out.write("</SCRIPT>\n");
			out.write("</HEAD>\n\n\n");
			out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"onPageLoad();\">\n");
			out.write("<FORM name=\"ModifyPoolForm\" method=\"post\" action=\"webacc\">\n   \n\t");
			// taskId is passed through toHTML so the request value cannot break the attribute
			// quoting.
			out.write("<INPUT type=\"hidden\" name=\"taskId\"           \t\t\tvalue=\""); out.print(JSPConduit.toHTML(jspc.var("taskId"))); out.write("\">\n\t");
			out.write("<INPUT type=\"hidden\" name=\"merge\"            \t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
			out.write("<INPUT type=\"hidden\" name=\"error\"            \t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
			out.write("<INPUT type=\"hidden\" name=\"nextState\"        \t\t\tvalue=\"modifyPool\">\n\t");
			// Starts at "false"; only the add and remove handlers change it.
			out.write("<INPUT type=\"hidden\" name=\"ModifyPoolFormChanged\"  \tvalue=\"false\">\n\t");
			out.write("<INPUT type=\"hidden\" name=\"AssignedPrinterAgentsName\" value=\"\">\n\n\t");
 // The header title is the PrinterPool.ModifyPool string formatted with the pool name as its
 // single argument; these three variables are set before the header include.
 jspc.set("TaskHeader.title", JSPConduit.formatMessage(jspc.string("PrinterPool.ModifyPool"), new String[]{jspc.var("poolName")})); 
 jspc.set("TaskHeader.iconUrl", "dir/iPrintManager.gif"); 
 jspc.set("TaskHeader.iconAlt", jspc.string("PrinterPool.Pool")); 
			out.write("\n       \n\t");
			JspRuntimeLibrary.include(request, response, jspc.getPath("dev/TaskHeader_inc.jsp"), out, true);
			out.write("\n\n\t");
			out.write("<BR>\n\n\t");
			out.write("<TABLE>\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD align=\"left\" class=\"mediumtext\" valign=\"bottom\">\n\t\t\t\t");
 out.print(jspc.string("ModifyPool.AvailablePrinterAgents")); 
			out.write("\n\t\t\t");
			out.write("</TD>\n\n\t\t\t");
			out.write("<TD align=\"left\">");
			out.write("</TD>\n\n\t\t\t");
			out.write("<TD align=\"left\" class=\"mediumtext\" valign=\"bottom\">\n\t\t\t\t");
 out.print(jspc.string("ModifyPool.AssignedPrinterAgents")); 
			out.write("\n\t\t\t");
			out.write("</TD>\n\t\t");
			out.write("</TR>\n\n\t\t");
			out.write("<TR>\n\t\t\t");
			out.write("<TD>\n\t\t\t\t");
			out.write("<SELECT name=\"AvailablePrinterAgents\" size=15 WIDTH=\"250\" style=\"WIDTH: 250px\"\n\t\t\t\t\t\t  multiple ondblclick=\"addSelectedItems()\" \n\t\t\t\t\t\t  onchange=\"setListFocus(this)\">\n\t\t\t\t\t");
			 // The counter lives in the conduit as a string, and lt compares it with the count;
			 // for a count of "3", j takes 0, 1 and 2, reading AvailablePrinterAgents.0.name
			 // through AvailablePrinterAgents.2.name.
			 jspc.set("j", "0"); 
			// With a count of "0" a single placeholder option is written and the loop below runs
			// zero times, so the list is never empty in the browser.
			if (jspc.var("AvailablePrinterAgents.Count").equals("0"))
			{
			out.write("\n\t\t\t\t\t\t");
			out.write("<OPTION value=\"\">"); out.print(JSPConduit.toHTML(jspc.string("Generic.EmptyListBracket"))); out.write(" ");
			}
			while (jspc.lt(jspc.var("j"), jspc.var("AvailablePrinterAgents.Count")))
			{
			out.write("\n\t\t\t\t\t\t");
			// Each name is HTML-escaped; the option value stays empty, so the client script relies
			// on the text alone.
			out.write("<OPTION value=\"\">"); out.print(JSPConduit.toHTML(jspc.var("AvailablePrinterAgents."+jspc.var("j")+".name"))); 
			out.write("\n\t\t\t\t\t\t");
 jspc.inc("j"); 
			}
			out.write("\t\t\t  \n\t\t\t\t");
			out.write("</SELECT>\n\t\t\t");
			out.write("</TD>\n\n\t\t\t");
			out.write("<TD>\n\t\t\t\t");
			out.write("<A href=\"#\" onClick=\"javascript:addSelectedItems();return false\">\n\t\t\t\t\t");
			out.write("<img src=\""); out.print(jspc.getModulesUrl()); out.write("/dev/images/"); out.print(jspc.string("Button.ArrowRight.image")); out.write("\"\n\t\t\t\t\t\t  alt=\""); out.print(JSPConduit.toHTML(jspc.string("Button.ArrowRight.alt"))); out.write("\"\n\t\t\t\t\t\t  title=\""); out.print(JSPConduit.toHTML(jspc.string("Button.ArrowRight.alt"))); out.write("\" border=0>"); out.write("</A>\n\t\t\t\t");
			out.write("<BR>\n\n\t\t\t\t");
			out.write("<A href=\"#\" onClick=\"javascript:removeSelectedItems();return false\">\n\t\t\t\t\t");
			out.write("<img src=\""); out.print(jspc.getModulesUrl()); out.write("/dev/images/"); out.print(jspc.string("Button.ArrowLeft.image")); out.write("\"\n\t\t\t\t\t\t  alt=\""); out.print(JSPConduit.toHTML(jspc.string("Button.ArrowLeft.alt"))); out.write("\"\n\t\t\t\t\t\t  title=\""); out.print(JSPConduit.toHTML(jspc.string("Button.ArrowLeft.alt"))); out.write("\" border=0>"); out.write("</A>\n\t\t\t\t");
			out.write("<BR>\n\t\t\t");
			out.write("</TD>\n\n\t\t\t");
			out.write("<TD>\n\t\t\t\t");
			out.write("<SELECT name=\"AssignedPrinterAgents\" size=15 WIDTH=\"250\" style=\"WIDTH: 250px\"\n\t\t\t\t\t\t  multiple ondblclick=\"removeSelectedItems()\" \n\t\t\t\t\t\t  onchange=\"setListFocus(this)\">\n\t\t\t\t\t");
			 // A separate counter, i, drives the assigned list so it does not depend on where j
			 // ended.
			 jspc.set("i", "0"); 
			// This placeholder is the option onPageSubmit checks for before it allows a submit.
			if (jspc.var("AssignedPrinterAgents.Count").equals("0"))
			{
			out.write("\n\t\t\t\t\t\t");
			out.write("<OPTION value=\"\">"); out.print(JSPConduit.toHTML(jspc.string("Generic.EmptyListBracket"))); out.write(" ");
			}
			while (jspc.lt(jspc.var("i"), jspc.var("AssignedPrinterAgents.Count")))
			{
			out.write("\n\t\t\t\t\t\t");
			// Reads AssignedPrinterAgents.<i>.name for each index below
			// AssignedPrinterAgents.Count.
			out.write("<OPTION value=\"\">"); out.print(JSPConduit.toHTML(jspc.var("AssignedPrinterAgents."+jspc.var("i")+".name"))); 
			out.write("\n\t\t\t\t\t\t");
 jspc.inc("i"); 
			}
			out.write("\n\t\t\t\t");
			out.write("</SELECT>\n\t\t\t");
			out.write("</TD>\n\t\t");
			out.write("</TR>\n\n\t");
			out.write("</TABLE>\n\n\t");
			JspRuntimeLibrary.include(request, response, jspc.getPath("dev/Bar_inc.jsp"), out, true);
			out.write("\n\n\t");
			out.write("<A href=\"#\" onClick=\"javascript:onPageSubmit();return false\">\n\t\t");
			// The link returns false after onPageSubmit, so the "#" href never navigates; the form
			// is posted only through form.submit().
			out.write("<img src=\""); out.print(jspc.getModulesUrl()); out.write("/dev/images/"); out.print(jspc.string("Button.Next.image")); out.write("\"\n\t\t\t  alt=\""); out.print(jspc.string("Button.Next.alt")); out.write("\"\n\t\t\t  title=\""); out.print(jspc.string("Button.Next.alt")); out.write("\" border=0>"); out.write("</A>\n\n\t");
			// Cancel markup comes from a shared fragment placed inside the same form.
			JspRuntimeLibrary.include(request, response, jspc.getPath("dev/Cancel_inc.jsp"), out, true);
			out.write("\n\n");
			out.write("</FORM>");
			out.write("</BODY>\n");
			out.write("</HTML>\n");
		} catch (Throwable t) {
			// Discards partially written markup so it is not mixed with the error handling output;
			// an unbuffered writer is left as it is.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
				_jspx_out.clearBuffer();
			// When the failure happened before the page context existed, no handling is done here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and on failure, so each page context taken from the factory is
			// handed back to it.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
