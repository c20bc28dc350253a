/*
 * Renders a printer-driver settings page: HTML with a title, stylesheet and scripts, a form with a
 * list of available drivers and a list of driver profiles, and JavaScript that fills and links
 * those two lists. _jspService gets a JSPConduit for the request, loads two string tables, and
 * then writes the page top to bottom, pulling values with var and resource text with string.
 * htmlText escapes values placed in HTML text, and jsString escapes values placed inside
 * JavaScript string literals. Three other pages are included in the form before the tables.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class PrinterDriverPage_jsp extends HttpJspBase {
	private static java.util.Vector jspxIncludes;

	public java.util.List getIncludes() { return jspxIncludes; }

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character as
	 * is; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. String.valueOf turns a null
	 * value into the text "null", and the buffer starts at the input length and grows as entities
	 * lengthen the output.
	 */
	private static String htmlText(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The apostrophe becomes a numeric reference, so the result can also sit inside a
				// single-quoted attribute.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsString(Object value) {
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// The backslash and both quote kinds would end or change the literal. The characters <
			// > & keep the value from closing the SCRIPT element. Control characters below 0x20
			// and U+2028/U+2029 cannot appear raw in a JavaScript string literal.
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

    // Service entry point
	public void _jspService(
			HttpServletRequest request,
			HttpServletResponse response)
	        throws java.io.IOException, ServletException {
		// Set to null before the try, so the catch and finally blocks can tell which objects were
		// actually obtained.
		JspFactory _jspxFactory = null;
		PageContext _jspx_page_context = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		HttpSession session = null;
		Object page = this;
		JspWriter out = null;
		JspWriter _jspx_out = null;
	    try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type and charset are set before the page context is created, so they are
			// fixed before the response writer is obtained.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are: no error page URL, a session is needed, an 8192-byte output buffer,
			// and autoflush on.
			_jspx_page_context = _jspxFactory.getPageContext(
					this,
					request,
					response,
					null,
					true,
					8192,
					true);
			application = _jspx_page_context.getServletContext();
			config = _jspx_page_context.getServletConfig();
			session = _jspx_page_context.getSession();
			out = _jspx_page_context.getOut();
			// Keeps the original writer so the catch block can clear its buffer.
			_jspx_out = out;
            out.write("\n");

	// Both string tables must be loaded before any string lookups below.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintXResources");

            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            out.print(htmlText(jspConduit.var("bookTitle")));
            out.write("</TITLE>\n\n\t");
            out.write("<LINK href=\"");
            out.print( new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/URLEncode.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/ValueList.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(jspConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/LoadingWindow.js\">");
            out.write("</SCRIPT>\n\t");
            // From here on, values inserted into script literals go through jsString; the loading
            // window is opened while the rest of the page loads.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Create a loading window\n\tvar title = '");
            out.print(jsString(jspConduit.string("ChapterDisplayName.Drivers")));
            out.write("' + \" \" + '");
            out.print(jsString(jspConduit.string("iPrint.Loading")));
            out.write("';\n\tvar message = '");
            out.print(jsString(jspConduit.var("pageName")));
            // updateProfiles empties the profile list and refills it from the profiles value,
            // keeping only entries whose driver matches the driver currently selected in
            // driversList.
            out.write("';\n\tloadingWindow = showLoadingWindow(title, message);\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\tfunction updateProfiles()\n\t{\n\t\tprofilesList.clr();\n\t\tprofilesList.initList('");
            out.print(jsString(jspConduit.var("profiles")));
            // initList splits the list on commas, sorts it, and passes each element to decode
            // before splitting it again into profile name, option value and driver name. Elements
            // without exactly three fields are skipped, and only rows whose driver equals
            // compareValue become options.
            out.write("', driversList.getSelected());\n\t}\n\n\tfunction ProfileList(control) \n\t{\n\t\t// Reference to the control\n\t\tthis.sc = control;\n\n\t\t// Initialize the control with a delimited list of values\n\t\tfunction initList(str, compareValue) \n\t\t{\n\t\t\t// Disable control while initializing\n\t\t\tvar prevDisable = this.sc.disable;\n\t\t\tthis.sc.disable = true;\n\n\t\t\t// Split values\n\t\t\tvar names = str.split(\",\");\n\n\t\t\t// Sort values\n\t\t\tnames = names.sort();\n\n\t\t\tfor (var index=0; index ");
            out.write("< names.length; index++)\n\t\t\t{\n\t\t\t\tvar name = decode(names[index]);\n\n\t\t\t\tvar pair = name.split(\",\");\n\n\t\t\t\tif (pair && (pair.length == 3))\n\t\t\t\t{\n\t\t\t\t\tvar profileName = decode(pair[0]);\n\t\t\t\t\tvar indexValue = pair[1];\n\t\t\t\t\tvar driverName = decode(pair[2]);\n\n\t\t\t\t\tif (driverName == compareValue)\n\t\t\t\t\t{\n\t\t\t\t\t\t/*\n\t\t\t\t\t\t// Add the item\n\t\t\t\t\t\t*/\n\t\t\t\t\t\tvar len = this.sc.length;\n\n\t\t\t\t\t\tthis.sc[len] = new Option(profileName, indexValue);\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\n\t\t\t// Select the first item\n\t\t\tthis.sc.selectedIndex = 0;\n\n\t\t\t// Re-enable control\n\t\t\tthis.sc.disable = prevDisable;\n\t\t}\n\n\t\t// Clear all the values from the control\n\t\tfunction clr()\n\t\t{\n\t\t\tvar len = this.sc.length;\n\n\t\t\tfor (var index=0; index ");
            out.write("< len; index++)\n\t\t\t{\n\t\t\t\tthis.sc.options[len-index] = null;\n\t\t\t}\n\t\t}\n\n\t\t// Select the default\n\t\tfunction sel(str) \n\t\t{\n\t\t\t// Check for non-empty list and a non-null string\n\t\t\tif ((this.sc.length != 0) && (str != null))\n\t\t\t{\n\t\t\t\tfor (var index=0; index ");
            // sel picks the first option whose text matches case-insensitively; with an empty list
            // or a null string it changes nothing.
            out.write("< this.sc.length; index++)\n\t\t\t\t{\n\t\t\t\t\t// Compare lower case versions to get an ignore case compare\n\t\t\t\t\tif (this.sc.options[index].text.toLowerCase() == str.toLowerCase())\n\t\t\t\t\t{\n\t\t\t\t\t\tthis.sc.selectedIndex = index;\n\t\t\t\t\t\tbreak;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\n\t\t// Assign the methods to this object\n\t\tthis.initList = initList;\n\t\tthis.clr = clr;\n\t\tthis.sel = sel;\n\t}\n\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\n\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
            out.write("<FORM name=\"drvForm\" method=\"post\" action=\"webacc\">\n\n\t");
            // Each include flushes the output written so far, so the included pages' markup
            // appears in order inside the form.
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
            out.write("\n\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">");
            // The OS name is HTML-escaped, then joined to the lower-cased resource string.
            out.print( new StringBuffer().append(htmlText(jspConduit.var("OSName"))).append(" ").append(JSPConduit.toLower(jspConduit.string("iPrint.CurrentSetting"))).toString() );
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            out.print(jspConduit.string("iPrint.Driver"));
            out.write(":");
            out.write("</TD>\n\t\t\t");
            out.write("<TD>");
            out.write("<B>");
            out.print(htmlText(jspConduit.var("currentDriver")));
            out.write("</B>");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            out.print(jspConduit.string("DriverProfile.Profile"));
            out.write(":");
            out.write("</TD>\n\t\t\t");
            out.write("<TD>");
            out.write("<B>");
            out.print(htmlText(jspConduit.var("currentProfile")));
            out.write("</B>");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<hr noshade size=\"1\">\n\n\t");
            out.write("<TABLE border=\"0\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">");
            out.print(jspConduit.string("iPrint.AvailableDrivers"));
            out.write("<BR>\n\t\t\t\t");
            // The list starts with one None option whose value is -1; the script at the end of the
            // form fills it, and a click refills the profile list for the chosen driver.
            out.write("<SELECT name=\"driver\" size=\"8\" style=\"width: 360px\" onclick=\"updateProfiles()\">\n\t\t\t\t\t");
            out.write("<OPTION selected value=\"-1\">");
            out.print(jspConduit.string("iPrint.None"));
            out.write("</OPTION>\n\t\t\t\t");
            out.write("</SELECT>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">&nbsp;");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">");
            out.print(jspConduit.string("DriverProfile.AvailableProfiles"));
            out.write(":");
            out.write("<BR>\n\t\t\t\t");
            out.write("<SELECT name=\"profile\" size=\"4\" style=\"width: 360px\">\n\t\t\t\t\t");
            out.write("<OPTION selected value=\"-1\">");
            out.print(jspConduit.string("iPrint.None"));
            out.write("</OPTION>\n\t\t\t\t");
            out.write("</SELECT>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t");
            out.write("</TABLE>\n\n\n\t");
            // This script sits after the form so document.drvForm.driver and profile exist when it
            // runs. The drivers are filled and selected first, because updateProfiles reads
            // driversList.getSelected(). The loading window closes only after the driver list is
            // filled.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t\t// Drivers List Object\n\t\tdriversList = new ValueList(document.drvForm.driver);\n\t\tdriversList.init('");
            out.print(jsString(jspConduit.var("drivers")));
            out.write("', true);\n\t\tdriversList.sel('");
            out.print(jsString(jspConduit.var("selectedDriver")));
            // Embedded in double quotes, which is fine because jsString escapes both quote kinds.
            out.write("');\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\n\t\tvar currentDriver = \"");
            out.print(jsString(jspConduit.var("currentDriver")));
            // The alert appears only when a current driver is set, the selection is still
            // '[None]', and the list does not contain that driver.
            out.write("\";\n\t\tif (currentDriver !=\"\" && driversList.getSelected() == '[None]')\n\t\t{\n\t\t\t/*\n\t\t\t// Driver may no exist in the resdir anyLonger\n\t\t\t*/\n\t\t\tif (!driversList.doesContain(currentDriver))\n\t\t\t{\n\t\t\t\talert(\"");
            out.print(jsString(jspConduit.string("iPrintX.DriverNoLongerExists")));
            // Profiles are built only after the driver selection is known; the saved profile is
            // then selected by name.
            out.write("\");\n\t\t\t}\n\t\t}\n\n\t\t// Profiles List Object\n\t\tprofilesList = new ProfileList(document.drvForm.profile);\n\t\tupdateProfiles();\n\t\tprofilesList.sel('");
            out.print(jsString(jspConduit.var("selectedProfile")));
            out.write("');\n\t");
            out.write("</SCRIPT>\n\n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
			// The original writer is restored, and if it is buffered, its content is discarded so
			// a partial page is not sent with the error output.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// The exception is passed to the page context only if one was created; otherwise the
			// method just returns.
			if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			return;
		} finally {
			// Runs on every path, including the return in the catch block, so the page context is
			// always released once the factory was obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
