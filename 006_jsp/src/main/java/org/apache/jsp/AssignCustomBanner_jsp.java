/*
 * Renders the form for assigning a custom banner to printer agents: a banner drop-down, a table
 * with one row per agent (pas.count rows of pas.<i>.name and pas.<i>.currentBanner), then Next and
 * Cancel controls. Each row ties a checkbox, an Assign Banner cell and a hidden input together
 * through the agent name. The page's inline JavaScript copies the banner selected in the list into
 * that cell and hidden input when the box is checked, and clears both when it is unchecked. The
 * select is handed to a client-side ValueList together with the banners variable, which jsEncode
 * turns into a JavaScript string literal; other row values pass through htmlEncode. On submit, the
 * hidden inputs carry one banner choice per agent to webacc.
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

public class AssignCustomBanner_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public AssignCustomBanner_jsp( ) {
    }

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Replaces &, <, >, the double quote and the single quote with entities, so a value fits both
     * element text and a double-quoted attribute; for example, a"b becomes a&quot;b. Null is
     * returned unchanged.
     */
    private static String htmlEncode(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static String jsEncode(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>'
                    || ch == '&' || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                String hex = Integer.toHexString(ch);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before getOut so the charset covers the whole response.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are: no error page URL, a session required, an 8192-character buffer,
            // and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write('\n');

// Labels, URLs and row data below are all read through this request's conduit, after both string
// tables are registered.
JSPConduit c = JSPConduit.getJSPConduit(request);
c.stringTable("DevResources");
c.stringTable("iPrintXResources");


            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<LINK href=\"");
            out.print( c.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");

    // The frame scripts fragment is included inside HEAD, after the stylesheet link and before the
    // page's own scripts, with the writer flushed first.
    JspRuntimeLibrary.include(request, response, c.getPath("dev/eMFrameScripts_inc.jsp"), out, true);


            out.write("\n\n\t");
            // These scripts load from the modules URL before the inline script, which uses
            // ValueList further down the page.
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(c.getModulesUrl());
            out.write("/iPrintX/javascripts/URLEncode.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(c.getModulesUrl());
            out.write("/iPrintX/javascripts/ValueList.js\">");
            out.write("</SCRIPT>\n\t");
            // markAll sets every checkbox in the form to state, the markall header box included.
            // Only when changePrinter is true does it also update each printers box's row through
            // assignBannerToThisPrinter. That function writes the selected banner, or "" when
            // unchecked, into the cell whose id is the agent name and into the hidden input of the
            // same name.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state, changePrinter)\n\t{\n\t\tvar len = document.AssignCustomBannerForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i ");
            out.write("< len; i++)\n\t\t{\n\t\t\tvar elem = document.AssignCustomBannerForm.elements[i];\n\t\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif (elem.type == \"checkbox\")\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\n\t\t\t\tif ((elem.name == \"printers\") && changePrinter)\n\t\t\t\t{\n\t\t\t\t\t/*\n\t\t\t\t\t// Assign banner to this printer\n\t\t\t\t\t*/\n\t\t\t\t\tassignBannerToThisPrinter(elem.value, state);\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t}\n\n\n   // Assign banner to this printer.\n\tfunction assignBannerToThisPrinter(paName, state)\n\t{\n\t\tif (state)\n\t\t{\n\t\t\tvar selectedBanner = bannersList.getSelected();\n\t\t\tdocument.getElementById(paName).innerHTML = bannersList.getSelected();\n\t\t\tassignHiddenVariable(paName, selectedBanner);\n\t\t}\n\t\telse\n\t\t{\n\t\t\tdocument.getElementById(paName).innerHTML = \"\";\n\t\t\tassignHiddenVariable(paName, \"\");\n\t\t}\n\t}\n\n\n\t// Pass back selected banner information\n\t// \"\" passed back means no change, \"[none]\" means unassign banner\n\tfunction assignHiddenVariable(paName, value)\n\t{\n\t\tvar len = document.AssignCustomBannerForm.length;\n\n\t\t// List through all form elements\n");
            out.write("\t\tfor (var i=0; i");
            // assignHiddenVariable updates every hidden input whose name equals paName, so two
            // rows with the same agent name both change, while getElementById in the caller fills
            // only the first matching cell.
            out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.AssignCustomBannerForm.elements[i];\n\t\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.type == \"hidden\") && (elem.name == paName))\n\t\t\t{\n\t\t\t\telem.value = value;\n\t\t\t}\n\t\t}\n\t}\n\n   ");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\n\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
            out.write("<FORM name=\"AssignCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"\">\n\n   ");
            // taskId is copied from the request and encoded because it sits inside a double-quoted
            // attribute.
            out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
            out.print(htmlEncode(c.var("taskId")));
            out.write("\">\n   ");
            out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrintX.AssignCustomBannerResult\">\n   ");
            out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrintX.GenMsg\">\n   ");
            // merge, error and nextState are fixed values posted with every submit of this form.
            out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"assignBanners\">\n\n   ");
 
	// The title is the localized AssignBanners pattern with ManagerName as its only argument;
	// icon, alt text and help file are stored on the conduit before the header include.
	c.set( "TaskHeader.title",     JSPConduit.formatMessage( c.string("CustomBanner.AssignBanners"),
													new String[] {c.var("ManagerName")}) );
	c.set( "TaskHeader.iconUrl",   "iPrintX/iPrint_ban16.gif");
	c.set( "TaskHeader.iconAlt",   c.string("CustomBanner.CustomBanner"));
	c.set( "TaskHeader.helpFile",  "iPrintX/Banner_Assign.htm");

	
            out.write(" \n\t");

	JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);


            out.write("\n\n   ");
            out.write("<BR>\n\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD>\n\t\t\t\t");
            out.print(c.string("CustomBanner.CustomBanner"));
            out.write(":\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD>\n\t\t\t\t");
            // Clicking the list calls markAll(false, false): all checkboxes clear, but the cells
            // and hidden inputs keep the banners already assigned.
            out.write("<SELECT name=\"BannerSelect\" onclick=\"markAll(false, false)\">\n\t\t\t\t\t");
            // The select starts with only the localized None entry, with value -1; the script
            // after the table passes this select and the banners value to ValueList.
            out.write("<OPTION selected value=\"-1\">");
            out.print(c.string("iPrint.None"));
            out.write("</OPTION>\n\t\t\t   ");
            out.write("</SELECT>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t");
            out.write("</TABLE>\n\n   ");
            out.write("<hr noshade size=\"1\">\n\n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"3\" class=\"head4margin4\">");
            out.write("<NOBR>\n\t\t\t\t");
            out.print(c.string("iPrint.PrinterAgents"));
            out.write("</NOBR>\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head4margin4\">\n\t\t\t\t");
            out.write("<div align=\"right\">\n\t\t\t\t\t");
            out.print(c.string("iPrint.Count"));
            out.write("&nbsp;");
            // The agent count is printed encoded, as it comes from conduit data rather than a
            // string table.
            out.print(htmlEncode(c.var("pas.count")));
            out.write("\n\t\t\t\t");
            out.write("</div>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t");
            // The header box calls markAll with changePrinter true, so checking it assigns the
            // selected banner to every agent and unchecking it clears them all.
            out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked, true)\">\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\n\t\t\t\t\t");
            out.print(c.string("iPrint.Name"));
            out.write("</NOBR>\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\n\t\t\t\t\t");
            out.print(c.string("CustomBanner.AssignBanner"));
            out.write("</NOBR>\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"38%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
            out.write("<div align=\"left\">");
            out.write("<NOBR>\n\t\t\t\t\t");
            out.print(c.string("CustomBanner.CurrentBanner"));
            out.write("</NOBR>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");

	// The counter i is a conduit string starting at "0", and each row's keys are built from it as
	// pas.<i>.name and pas.<i>.currentBanner; rows repeat while c.lt returns true for i and
	// pas.count.
	c.set("i", "0");
	while ( c.lt ( c.var("i"), c.var("pas.count") ) )
	{
		// Shade every other row
		if ( c.mod ( c.var("i"), "2" ).equals("0"))
		{
			out.write("\n\t\t\t\t");
            out.write("<TR bgcolor=\"#EFEEE9\"> ");
		}
         else 
		{
			out.write("\n\t\t\t\t");
            out.write("<TR> ");
		}
 


            out.write("\n\n\t\t\t\t");
            out.write("<TD width=\"2%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
            // The agent name is written four times per row: checkbox value, visible text, cell id
            // and hidden input name. All four use the same htmlEncode output, which the browser
            // decodes back to the raw name, so the value the checkbox passes to the script matches
            // the cell id and the hidden name; "A&B" is sent as "A&amp;B" and the script sees
            // "A&B".
            out.write("<INPUT type=\"checkbox\" name=\"printers\" \n\t\t\t\t\t\t\t value=\"");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".name")));
            // Inside this inline handler, value resolves to the checkbox's own value, which is the
            // agent name.
            out.write("\" \n\t\t\t\t\t\t\t onclick=\"assignBannerToThisPrinter(value, this.checked)\">\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".name")));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            // This cell starts empty; assignBannerToThisPrinter finds it by this id and fills it
            // with the selected banner.
            out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\" id=\"");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".name")));
            out.write("\">\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD width=\"38%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".currentBanner")));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD>\n\t\t\t\t\t");
            // The hidden input starts as "", which the page script treats as no change; only rows
            // changed through a checkbox carry a banner on submit.
            out.write("<INPUT type=\"hidden\" name=\"");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".name")));
            out.write("\" value=\"\">\n\t\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");

		// This is the loop's only update to i before the next c.lt check.
		c.inc("i"); 
	} 

	

            out.write("\n\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n\n\t");
            // The script sits after the table and select, so
            // document.AssignCustomBannerForm.BannerSelect already exists when it runs.
            // bannersList is assigned without var, making it the page-global object that
            // assignBannerToThisPrinter reads.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t\t// Banners List Object\n\t\tbannersList = new ValueList(document.AssignCustomBannerForm.BannerSelect);\n\t\tbannersList.init('");
            // jsEncode is used because the value lands inside a single-quoted literal; with < and
            // > escaped, a banner value containing </SCRIPT> cannot end this script block.
            out.print(jsEncode(c.var("banners")));
            out.write("', true);\n\t");
            out.write("</SCRIPT>\n\n   \n\t");

		JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
	

            out.write("\n   \n   ");
            // Clicking the image input submits the form with all hidden fields, plus the click
            // coordinates under the name Next.
            out.write("<INPUT type=image name=\"Next\" alt=\"");
            out.print(c.string("Button.Next.alt"));
            out.write("\" src=\"");
            out.print(c.getModulesUrl());
            out.write("/dev/images/");
            out.print(c.string("Button.Next.image"));
            out.write("\" border=0>\n\t");

	// The Cancel fragment is included after the Next button, inside the form, with the writer
	// flushed first.
	JspRuntimeLibrary.include(request, response,c.getPath("dev/Cancel_inc.jsp"), out, true);


            out.write("\n   \n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // On failure, output still in the buffer is discarded before the exception is handled;
            // a buffer size of 0 means nothing is held to clear.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0) _jspx_out.clearBuffer();
            // No error page URL was passed to getPageContext, so handlePageException passes the
            // exception on.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The PageContext goes back to the factory whether the page completed or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
