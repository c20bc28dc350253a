/*
 * Builds the HTML property page that shows one printer's identity and lets the user edit its
 * location, its description and its printer control plugin. Each request fetches a conduit, loads
 * two string tables, and then writes the page from conduit variables and localized strings.
 * Variable text goes through escapeHtml when it lands in markup, and through escapeJs when it
 * lands inside a single-quoted script literal. The client-side isPageValid function limits the
 * description to 1024 characters. A ValueList script fills the empty plugin select after the table
 * is written.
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

public class PrinterIDPage_jsp extends HttpJspBase {

    private static java.util.Vector _jspx_includes;

    /**
     * Returns the static _jspx_includes field as the list of files this page includes.
     */
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Replaces the five characters that could end a quoted attribute or start a tag with entities
     * and copies the rest, so `a<"b` becomes `a&lt;&quot;b`. A null input gives null, which
     * JspWriter.print writes as the text "null".
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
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
            // The content type is set before the page context creates the writer, so the
            // ISO-8859-1 charset applies to all output.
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
	// Every var, string and getPath call below goes through this per-request conduit.
	conduit = JSPConduit.getJSPConduit(request);

	// Add the string tables
	conduit.stringTable("DevResources");
	// Both tables must be registered before the first conduit.string lookup further down.
	conduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( escapeHtml(conduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrintX/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/iPrintX/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n\t");
      // The alert text is a localized string placed inside a double-quoted script literal. The
      // function returns false when the description is longer than 1024 characters.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check description length\n\t\tif (document.pidForm.description.value.length > 1024)\n\t\t{\n\t\t\talert(\"");
      out.print( conduit.string("iPrint.ErrorDescLen") );
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"isPageValid()\">\n");
      out.write("<FORM name=\"pidForm\" method=\"post\" action=\"webacc\">\n\n");
      // The last argument flushes the buffered page before each include, so the included output
      // appears after what has already been written.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, conduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.PrinterAgent") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print( escapeHtml(conduit.var("name")) );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.DSName") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print( escapeHtml(conduit.var("fullName")) );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.PrintManager") );
      out.write(":");
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print( escapeHtml(conduit.var("manager")) );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.NetworkAddress") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
 // The loop uses conduit variable "i" as a decimal-string counter that conduit.inc advances. If
 // networkAddress.count is "3", it writes networkAddress.0, .1 and .2. If the count is "0", the
 // cell stays empty.
 conduit.set("i", "0"); 
 while (conduit.lt(conduit.var("i"), conduit.var("networkAddress.count"))) 
					{ 
 // A BR goes before every address except the first, so the addresses stack with no leading break.
 if (!conduit.var("i").equals("0")) 
						{ 
      out.write("\n\t\t\t\t\t\t");
      out.write("<BR> ");
}
      out.write("\n\n\t\t\t\t\t");
      out.print( escapeHtml(conduit.var("networkAddress." + conduit.var("i"))) );
      out.write("\n\n\t\t\t\t\t");
 conduit.inc("i"); 
}
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR> ");
 // The model row appears only when the conduit defines "model". Otherwise the table skips straight
 // to location.
 if (conduit.def("model")) 
		{ 
      out.write("\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print( conduit.string("iPrint.Model") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t");
      out.print( escapeHtml(conduit.var("model")) );
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR> ");
}
      out.write("\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.Location") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // The value sits inside a double-quoted attribute, so it has to be HTML-escaped.
      out.write("<INPUT type=\"text\" name=\"location\" value=\"");
      out.print( escapeHtml(conduit.var("location")) );
      out.write("\" size=\"40\" \n\t\t\t\t\t\t maxlength=\"128\" style=\"width: 270px\">\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR valign=\"top\">\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.Description") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // The description is escaped, so text such as "</TEXTAREA>" stays inside the field.
      // isPageValid checks this field's length.
      out.write("<TEXTAREA name=\"description\" size=\"40\" rows=\"4\" style=\"width: 270px\">");
      out.print( escapeHtml(conduit.var("description")) );
      out.write("</TEXTAREA>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( conduit.string("iPrint.PrinterControlPlugin") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // The select is written empty and is filled by the ValueList script after the table.
      out.write("<select name=\"selectedPrinterControl\" style=\"width: 273px\">");
      out.write("</select>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t");
      out.write("</TABLE>\n\n\t");
      // The plugin list and the current selection are inserted into single-quoted script literals,
      // so they use escapeJs, not escapeHtml.
      out.write("<SCRIPT language=\"JavaScript\">\n\t\tprinterControlPluginList = new ValueList(document.pidForm.selectedPrinterControl);\n\t\tprinterControlPluginList.init('");
      out.print( escapeJs(conduit.var("printerControls")) );
      out.write("', true);\n\t\tprinterControlPluginList.selValue('");
      out.print( escapeJs(conduit.var("currentPrinterControl")) );
      out.write("');\n\t");
      out.write("</SCRIPT>\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on success and on failure alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
