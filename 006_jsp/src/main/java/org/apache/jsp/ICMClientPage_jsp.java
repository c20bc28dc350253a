/*
 * Renders the ICM client property page: a form whose checkboxes and two URL text fields are
 * prefilled from a per-request JSPConduit, plus browser-side functions that keep dependent fields
 * enabled or disabled. _jspService follows the same sequence as the advanced page: page context,
 * head with title, stylesheet and scripts, three includes inside the form, then the table, with
 * the same error and release handling. In the browser, onload and clicks on notEnabledCB call
 * setEnabled(false), and the proxy, tray and link checkboxes toggle their dependents. isPageValid
 * runs checkInput and then setEnabled(true) before the surrounding book applies or saves.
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
 * This file creates a .jsp page for the iPrintX ICM Client Property Page
 */
public class ICMClientPage_jsp extends org.apache.jasper.runtime.HttpJspBase {


	/**
	 * Private and never assigned in this class, so getIncludes always returns null.
	 */
	static private Vector _jspx_includes;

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
	// Both string tables are registered before the first string() lookup, including the two
	// formatMessage calls that build alert text inside the script.
	myConduit.stringTable("DevResources");
	myConduit.stringTable("iPrintXResources");

			out.write("\n\n");
			out.write("<HTML>\n");

  out.write("<HEAD>\n\t");

	out.write("<TITLE>");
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
	// isPageValid returns false without changing field state when checkInput fails; otherwise
	// setEnabled(true) enables every control, because browsers leave disabled controls out of a
	// form submission. enableProxyTF and enableLinkTF either enable and focus their text field or
	// disable it. enableTrayCB greys the three tray sub-options together and always disables
	// linkURL, even when re-enabling.
	out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before an apply() and a save() by eMFrame PropertyPageBook.\n\tfunction isPageValid()\n\t{\n\t\tif (!checkInput())\n\t\t{\n\t\t\treturn false;\n\t\t}\n\n\t\t// We enable the page at the end so that we will receive all of\n\t\t// the values back.\n\t\tsetEnabled(true);\n\n\t\t// ok\n\t\treturn true;\n\t}\n\n\tfunction enableProxyTF(enabled)\n\t{\n\t\tif (enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = false;\n\t\t\tdocument.icmClientForm.proxyURL.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = true;\n\t\t}\n\t}\n\n\tfunction enableLinkTF(enabled)\n\t{\n\t\tif (enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.linkURL.disabled = false;\n\t\t\tdocument.icmClientForm.linkURL.focus();\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.linkURL.disabled = true;\n\t\t}\n\t}\n\n\tfunction enableTrayCB(enabled)\n\t{\n\t\tdocument.icmClientForm.notifCB.disabled = !enabled;\n\t\tdocument.icmClientForm.folderCB.disabled = !enabled;\n\t\tdocument.icmClientForm.linkCB.disabled = !enabled;\n\n\t\tdocument.icmClientForm.linkURL.disabled = true;\n\n\t\t// clear boxes\n");
	// checkInput requires a non-empty proxyURL only while proxyCB is checked, and a non-empty
	// linkURL only while linkCB is checked; it alerts and focuses the first empty one and stops
	// there.
	out.write("\t\tif (!enabled)\n\t\t{\n\t\t\tdocument.icmClientForm.notifCB.checked = false;\n\t\t\tdocument.icmClientForm.folderCB.checked = false;\n\t\t\tdocument.icmClientForm.linkCB.checked = false;\n\t\t}\n\t}\n\n\tfunction checkInput()\n\t{\n\t\tif (document.icmClientForm.proxyCB.checked == true)\n\t\t{\n\t\t\tif (document.icmClientForm.proxyURL.value == null || document.icmClientForm.proxyURL.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
	// The formatted message is printed raw between double quotes in a script literal, so it must
	// not contain a double quote, backslash or line break; the field label is the single format
	// argument.
	out.print(JSPConduit.formatMessage(myConduit.string("iPrint.NeedInput"), new String[] {myConduit.string("ICM.ProxyURL")}));
	out.write("\");\n\t\t\t\tdocument.icmClientForm.proxyURL.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\tif (document.icmClientForm.linkCB.checked == true)\n\t\t{\n\t\t\tif (document.icmClientForm.linkURL.value == null || document.icmClientForm.linkURL.value.length == 0)\n\t\t\t{\n\t\t\t\talert(\"");
	out.print(JSPConduit.formatMessage(myConduit.string("iPrint.NeedInput"), new String[] {myConduit.string("ICM.MenuLinkURL")}));
	// setEnabled(false) derives enabled from notEnabledCB, while setEnabled(true) forces it on.
	// The five top-level boxes follow enabled; the three tray sub-options stay disabled unless
	// enabled is true and trayCB is checked. Example: notEnabledCB unchecked, trayCB unchecked,
	// proxyCB checked gives enabled true, sub-options disabled, proxyURL enabled.
	out.write("\");\n\t\t\t\tdocument.icmClientForm.linkURL.focus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\treturn true;\n\t}\n\n\t// The \"Do not update workstations\" checkbox has been clicked\n\t// This modifies the view only\n\tfunction setEnabled(pageSave)\n\t{\n\t\tvar enabled;\n\n\t\tif (pageSave)\n\t\t{\n\t\t\tenabled = true;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tenabled = !document.icmClientForm.notEnabledCB.checked;\n\t\t}\n\n\t\t// Enable/Disable fields\n\t\tdocument.icmClientForm.graceLoginCB.disabled = !enabled;\n\t\tdocument.icmClientForm.trayCB.disabled = !enabled;\n\t\tdocument.icmClientForm.passwordCB.disabled = !enabled;\n\t\tdocument.icmClientForm.loginCB.disabled = !enabled;\n\t\tdocument.icmClientForm.proxyCB.disabled = !enabled;\n\n\t\tvar trayIconSetDisabled = !enabled;\n\t\tif (!trayIconSetDisabled && !document.icmClientForm.trayCB.checked)\n\t\t{\n\t\t\ttrayIconSetDisabled = true;\n\t\t}\n\n\t\tdocument.icmClientForm.notifCB.disabled = trayIconSetDisabled;\n\t\tdocument.icmClientForm.folderCB.disabled = trayIconSetDisabled;\n\t\tdocument.icmClientForm.linkCB.disabled = trayIconSetDisabled;\n\n\t\tif (pageSave)\n\t\t{\n");
	// When saving, both URL fields are enabled unconditionally; otherwise each is enabled only
	// when the page is enabled and its own checkbox is checked, so linkURL stays disabled with
	// linkCB checked if notEnabledCB is checked.
	out.write("\t\t\tdocument.icmClientForm.proxyURL.disabled = false;\n\t\t\tdocument.icmClientForm.linkURL.disabled = false;\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.icmClientForm.proxyURL.disabled = enabled ? !document.icmClientForm.proxyCB.checked : true;\n\t\t\tdocument.icmClientForm.linkURL.disabled = enabled ? !document.icmClientForm.linkCB.checked : true;\n\t\t}\n\t}\n\n\t");
	out.write("</SCRIPT>\n");

  out.write("</HEAD>\n\n\n");

	// Calling setEnabled(false) on load applies the dependency rules to the initial checkbox
	// states written by the server, since the markup itself disables nothing.
	out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setEnabled(false)\">\n");
	out.write("<FORM name=\"icmClientForm\" method=\"post\" action=\"webacc\">\n\n\t");
	// With flush true, buffered output is sent before each include runs, so the catch block cannot
	// clear what was written up to here.
	JspRuntimeLibrary.include(request, response, myConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
	out.write("\n\t");
	JspRuntimeLibrary.include(request, response, myConduit.getPath("dev/BookVars_inc.jsp"), out, true);
	out.write("\n\t");
	JspRuntimeLibrary.include(request, response, myConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
	out.write("\n\n\n\t");
	out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"3\">\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"notEnabledCB\" ");
	// As with every checkbox below, the var text lands inside the INPUT tag verbatim, ahead of any
	// onclick attribute.
	out.print(myConduit.var("notEnabled"));
	out.write(" onclick=\"setEnabled(false)\">\n\t\t\t");
	out.write("</TD>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.print(myConduit.string("ICM.Update"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"graceLoginCB\" ");
	// The form names and var names differ: graceLoginCB takes its state from noGraceLogins,
	// passwordCB from savePassword and loginCB from rememberUser.
	out.print(myConduit.var("noGraceLogins"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("ICM.GraceLogin"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"passwordCB\" ");
	out.print(myConduit.var("savePassword"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("ICM.SavePassword"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"loginCB\" ");
	out.print(myConduit.var("rememberUser"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("ICM.RememberUser"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"proxyCB\" ");
	out.print(myConduit.var("proxyServer"));
	// Clicking toggles proxyURL through enableProxyTF; its starting disabled state comes from
	// setEnabled on load.
	out.write(" onClick=\"enableProxyTF(this.checked)\">\n\t\t\t \t");
	out.print(myConduit.string("ICM.ProxyServer"));
	out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t \t");
	out.print(myConduit.string("ICM.ProxyURL"));
	out.write(":&nbsp;\n\t\t\t \t");
	out.write("<INPUT type=\"text\" name=\"proxyURL\" value=\"");
	// The stored URL is placed inside a double-quoted value attribute exactly as var returns it;
	// maxlength caps typed input at 128 characters.
	out.print(myConduit.var("proxyServerURL"));
	out.write("\" size=48 maxlength=128>\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD colspan=\"2\">\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"trayCB\" ");
	out.print(myConduit.var("trayEnabled"));
	// Any change here goes through enableTrayCB, which also disables linkURL, so the link field is
	// re-enabled only by clicking linkCB again.
	out.write(" onClick=\"enableTrayCB(this.checked)\">\n\t\t\t\t");
	out.print(myConduit.string("ICM.TrayIcon"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>&nbsp;&nbsp;&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"notifCB\" ");
	out.print(myConduit.var("notifEnabled"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("ICM.Notification"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>&nbsp;&nbsp;&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"folderCB\" ");
	out.print(myConduit.var("printerFolder"));
	out.write(">\n\t\t\t\t");
	out.print(myConduit.string("ICM.PrintersFolder"));
	out.write("\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\n\t\t");
	out.write("<TR>\n\t\t\t");
	out.write("<TD>&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>&nbsp;&nbsp;&nbsp;");
	out.write("</TD>\n\t\t\t");
	out.write("<TD>\n\t\t\t\t");
	out.write("<INPUT type=\"checkbox\" name=\"linkCB\" ");
	// linkCB and its URL field form the third tray sub-option, so both are greyed whenever trayCB
	// is unchecked.
	out.print(myConduit.var("link"));
	out.write(" onClick=\"enableLinkTF(this.checked)\">\n\t\t\t\t");
	out.print(myConduit.string("ICM.MenuLink"));
	out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t");
	out.print(myConduit.string("ICM.MenuLinkURL"));
	out.write(":&nbsp;\n\t\t\t\t");
	out.write("<INPUT type=\"text\" name=\"linkURL\" value=\"");
	out.print(myConduit.var("urlLink"));
	out.write("\" size=48 maxlength=128>\n\t\t\t");
	out.write("</TD>\n\t\t");
	out.write("</TR>\n\t");
	out.write("</TABLE>\n\n");
	out.write("</FORM>");
	out.write("</BODY>\n");
	out.write("</HTML>\n");

		} catch (Throwable t) {
			out = _jspx_out;
			// Only unflushed output is dropped; clearBuffer does not throw when part of the page
			// was already flushed by an include.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// If getPageContext itself failed, pageContext is null and the throwable is not passed
			// on here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Releases the page context on every path, including after handlePageException.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
