/*
 * Renders the advanced ICM property page as an HTML form with three checkboxes whose initial state
 * text and labels come from a per-request JSPConduit, plus a browser-side isPageValid hook.
 * _jspService sets the content type and gets a page context. It writes the head (title,
 * stylesheet, shared script), then runs three includes inside the form, then writes the table. Any
 * Throwable discards what is still buffered and is handed to the page context, and the finally
 * block releases the page context on every path.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Advanced ICM settings.
 */
public class ICMAdvancedPage_jsp extends org.apache.jasper.runtime.HttpJspBase {


	/**
	 * Private and never assigned in this class, so it stays null.
	 */
	static private Vector _jspx_includes;

	/**
	 * Returns the static include list, which is null here because nothing assigns _jspx_includes.
	 */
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
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments mean no error page URL, a session is required, an 8192-character
			// buffer, and automatic flushing when that buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n");

	// Get the Strings for this page
	JSPConduit myConduit = JSPConduit.getJSPConduit(request);
	// Both named string tables are registered on the conduit before the first string() lookup
	// further down.
	myConduit.stringTable("DevResources");
	myConduit.stringTable("iPrintXResources");

			out.write("\n\n");
			out.write("<HTML>\n");

  out.write("<HEAD>\n\t");

	out.write("<TITLE>");
	// Only the title goes through toDisplay; the checkbox vars below are printed exactly as var
	// returns them.
	out.print(JSPConduit.toDisplay(myConduit.var("bookTitle")));
	out.write("</TITLE>\n\n\t");

	// Get the style sheet and Java scripts used by eMFrame

	out.write("<LINK href=\"");
	out.print(myConduit.getModulesUrl() + "/dev" + "/css/hf_style.css");
	out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");

	// Get the script which perform validation, etc.

	out.write("<SCRIPT language=\"JavaScript\" src=\"");
	out.print(myConduit.getModulesUrl());
	out.write("/dev/javascripts/PageScripts.js\">");
	out.write("</SCRIPT>\n\t");
	// The page has nothing to check, so its isPageValid hook returns true unconditionally.
	out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before an apply() and a save() by eMFrame PropertyPageBook.\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t");
	out.write("</SCRIPT>\n");

  out.write("</HEAD>\n\n\n");

	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
	out.write("<FORM name=\"icmAdvancedForm\" method=\"post\" action=\"webacc\">\n\n\t");
	// Each include is called with flush true, so everything buffered so far is sent before the
	// included page runs; from here on the catch block can no longer remove the head from the
	// response.
	JspRuntimeLibrary.include(request, response, myConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
	out.write("\n\t");
	JspRuntimeLibrary.include(request, response, myConduit.getPath("dev/BookVars_inc.jsp"), out, true);
	out.write("\n\t");
	JspRuntimeLibrary.include(request, response, myConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
	out.write("\n\n\n\t");
	out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"3\">\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"stopTreeWalkCB\" ");
	// The returned text is written verbatim inside the INPUT tag, between the name attribute and
	// the closing bracket, so it has to be attribute text or empty.
	out.print(myConduit.var("stopTreeWalk"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("ICM.QueryContainer"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<hr noshade size=\"1\">\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.print(myConduit.string("ICM.ShowResults"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"showPrinterResultsCB\" ");
	out.print(myConduit.var("showPrinterResults"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("PageDisplayName.ICMPrinterConfiguration"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"showClientResultsCB\" ");
	out.print(myConduit.var("showClientResults"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("PageDisplayName.ICMClientConfiguration"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\t");
	out.write("</TABLE>\n\n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");

		} catch (Throwable t) {
			// Restores the writer saved in _jspx_out; clearBuffer drops only unflushed output and
			// does not throw when part of the page was already flushed.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// If the failure happened before getPageContext returned, pageContext is still null
			// and the throwable is not reported here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure alike, returning the page context to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
