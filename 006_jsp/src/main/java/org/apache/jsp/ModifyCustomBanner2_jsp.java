/*
 * Builds the "modify custom banner" HTML form: the page has one position dropdown and twelve
 * numbered banner items, each with an option dropdown and a font-size dropdown. _jspService gets a
 * page context and writer, then reads localized strings and request variables from a JSPConduit.
 * It writes the markup with every select left empty, and after the form elements it emits a script
 * that fills each select on the client through ValueList. Values written into double-quoted HTML
 * attributes go through escapeHtmlAttribute, and values written inside single-quoted JavaScript
 * literals go through escapeJavaScript. Shared fragments for scripts, task header, bar and cancel
 * are pulled in with JspRuntimeLibrary.include at fixed points in the output.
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

public class ModifyCustomBanner2_jsp extends HttpJspBase {


    static private Vector _jspx_includes;

    /**
     * Returns the static _jspx_includes object itself rather than a copy, so every caller shares
     * the same instance.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Replaces the five characters that can end a quoted attribute or open a tag with their entity
     * forms and leaves all other characters as they are. For example, a"b&c becomes
     * a&quot;b&amp;c. A null input comes back as null, and JspWriter.print then writes the text
     * "null".
     */
    private static String escapeHtmlAttribute(String s) {
        if (s == null) return s;
        // Starts with capacity equal to the input length, which is the smallest possible result.
        // Each escape adds up to five characters, and the StringBuffer grows as needed.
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

    private static String escapeJavaScript(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // U+2028 and U+2029 count as line terminators in JavaScript source, so leaving them
            // raw would split the single-quoted literal across lines.
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                sb.append('\\').append('u').append("0000".substring(hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the whole page in one pass. Setup comes first, then the head, the form body, the
     * client script that fills the selects, and the buttons. Any Throwable is routed to the page
     * context, and the finally block releases the page context on every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and writer are
            // obtained, so the output is encoded as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are: no error page URL, a session required, an 8192 buffer and
            // autoflush on. With autoflush, a full buffer is sent to the client instead of raising
            // an overflow. Anything already sent cannot be withdrawn by the clearBuffer call in
            // the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response, 
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            // Because the page context was created with a session requested, this is the request's
            // session and not null.
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n");

// Every localized string, request variable, path and module URL used below comes from this one
// conduit instance bound to the request.
JSPConduit jspConduit = JSPConduit.getJSPConduit(request);

        // Both string tables are named before the first jspConduit.string lookup below. Keep that
        // order if lookups are moved.
        jspConduit.stringTable( "DevResources" );
        jspConduit.stringTable( "iPrintXResources" );
        
out.write("\n\n");
out.write("<HTML>\n");
out.write("<HEAD>\n\t");
out.write("<LINK href=\"");
out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
// Passing true flushes the buffered head markup before the fragment runs. After this point an
// exception can no longer clear the output written so far.
JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
out.write("\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jspConduit.getModulesUrl());
out.write("/iPrintX/javascripts/URLEncode.js\">");
out.write("</SCRIPT>\n   ");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(jspConduit.getModulesUrl());
out.write("/iPrintX/javascripts/ValueList.js\">");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
// The form posts to "webacc". Its hidden fields travel with the selected values, and the select
// names given below become the posted parameter names.
out.write("<FORM name=\"ModifyCustomBannerForm\" method=\"post\" action=\"webacc\">\n\n   ");
out.write("<input type=hidden name=\"taskId\"    value=\"");
// The taskId is attribute-escaped because it is placed inside a double-quoted value attribute. If
// the variable is absent, the attribute holds the text "null".
out.print(escapeHtmlAttribute(jspConduit.var( "taskId" )));
out.write("\">\n   ");
out.write("<input type=hidden name=\"merge\"     value=\"iPrintX.GenMsg\">\n   ");
out.write("<input type=hidden name=\"error\"     value=\"iPrintX.GenMsg\">\n   ");
out.write("<input type=hidden name=\"nextState\" value=\"modifyBanner\">\n\n   ");
 // These four TaskHeader values are set ahead of the TaskHeader include that follows them. The
 // title is the localized ModifyBanner pattern formatted with BannerName as its single argument.
 jspConduit.set( "TaskHeader.title",   JSPConduit.formatMessage( jspConduit.string( "CustomBanner.ModifyBanner" ), new String[] { jspConduit.var( "BannerName" ) } ) ); 
 jspConduit.set( "TaskHeader.iconUrl", "iPrintX/iPrint_ban16.gif" ); 
 jspConduit.set( "TaskHeader.iconAlt", jspConduit.string( "CustomBanner.CustomBanner" ) ); 
 jspConduit.set( "TaskHeader.helpFile", "iPrintX/BannerConfig.htm" ); 
out.write("\n\t");
JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
out.write("\n\n\t");
out.write("<BR>\n\n\t");
out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
out.print(jspConduit.string( "CustomBanner.Position" ));
out.write(":\n\t\t\t");
out.write("</TD>\n\t\t\t");
out.write("<TD>\n\t\t\t\t");
// The select is written empty. The script near the end of the form adds its options once the
// browser has created the element.
out.write("<select name=\"BannerPosition\">");
out.write("</select>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n\n   ");
out.write("<hr noshade size=\"1\">\n\n\t");
// Seven-column grid: label, option select and font select for an item on the left, a spacer cell,
// then the same three cells for a second item on the right. Row k pairs item k with item k+6, so
// the third data row holds items 3 and 9.
out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
out.write("<TR>\n\t\t\t");
// colspan 7 makes the instruction text span every column of the grid.
out.write("<TD colspan=\"7\" class=\"smalltext2d\" style=\"line-height: 1.5em;\" align=\"center\">\n\t\t\t\t");
out.print(jspConduit.string( "CustomBanner.Select" ));
out.write("\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
// In the header row, the blank first cell sits over the left item labels. The colspan 2 cell
// covers both the spacer and the right-hand label column, so the two pairs of column titles line
// up over their selects.
out.write("<TR>\n\t\t\t");
out.write("<TD>&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD class=\"head5b\"> ");
out.print(jspConduit.string( "CustomBanner.BannerOption" ));
out.write(" ");
out.write("</TD>\n\t\t\t");
out.write("<TD class=\"head5b\"> ");
out.print(jspConduit.string( "CustomBanner.FontSize" ));
out.write(" ");
out.write("</TD>\n\t\t\t");
out.write("<TD colspan=\"2\">&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD class=\"head5b\"> ");
out.print(jspConduit.string( "CustomBanner.BannerOption" ));
out.write(" ");
out.write("</TD>\n\t\t\t");
out.write("<TD class=\"head5b\"> ");
out.print(jspConduit.string( "CustomBanner.FontSize" ));
out.write(" ");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
// Each item's select names follow the pattern BannerOptionNSelect and BannerOptionNSelectFont. The
// script below looks them up by exactly these names, so renaming one here also requires changing
// its ValueList line.
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;1: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption1Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption1SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
// Eight non-breaking spaces give the spacer column a minimum width between the left and right item
// groups.
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;7: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption7Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption7SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t");
out.write("</TR>\n \n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;2: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption2Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption2SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;8: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption8Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption8SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;3: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption3Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption3SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;9: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption9Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption9SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;4: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption4Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption4SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;10: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption10Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption10SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;5: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption5Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption5SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;11: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption11Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption11SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;6: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption6Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption6SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.print(jspConduit.string( "CustomBanner.Item" ));
out.write("&nbsp;12: ");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption12Select\">");
out.write("</select>");
out.write("</TD>\n\t\t\t");
out.write("<TD>");
out.write("<select name=\"BannerOption12SelectFont\">");
out.write("</select>");
out.write("</TD>\n\t\t");
out.write("</TR>\n\t");
out.write("</TABLE>\n\n\t");
out.write("<BR>\n\n   ");
out.write("<SCRIPT language=\"JavaScript\">\n\t\tpositionList = new ValueList(document.ModifyCustomBannerForm.BannerPosition);\n\t\tpositionList.init('");
out.print(escapeJavaScript(jspConduit.var( "positionOptions" )));
out.write("', true);\n\t\tpositionList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentPosition" )));
// Each of the twelve items repeats the same four calls. The shared bannerOptions and fontOptions
// variables supply the choices, and the currentBannerOptionN and currentBannerOptionNFont
// variables supply the selection. All items therefore offer the same lists but keep their own
// current values.
out.write("');\n\n\t\toption1List = new ValueList(document.ModifyCustomBannerForm.BannerOption1Select);\n\t\toption1List.init('");
// The option list is read from the conduit again for each item rather than once. Every select
// receives the same text as long as the variable does not change during the request.
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption1List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption1" )));
out.write("');\n\t\toption1FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption1SelectFont);\n\t\toption1FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption1FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption1Font" )));
out.write("');\n\n\t\toption2List = new ValueList(document.ModifyCustomBannerForm.BannerOption2Select);\n\t\toption2List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption2List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption2" )));
out.write("');\n\t\toption2FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption2SelectFont);\n\t\toption2FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption2FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption2Font" )));
out.write("');\n\n\t\toption3List = new ValueList(document.ModifyCustomBannerForm.BannerOption3Select);\n\t\toption3List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption3List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption3" )));
out.write("');\n\t\toption3FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption3SelectFont);\n\t\toption3FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption3FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption3Font" )));
out.write("');\n\n\t\toption4List = new ValueList(document.ModifyCustomBannerForm.BannerOption4Select);\n\t\toption4List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption4List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption4" )));
out.write("');\n\t\toption4FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption4SelectFont);\n\t\toption4FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption4FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption4Font" )));
out.write("');\n\n\t\toption5List = new ValueList(document.ModifyCustomBannerForm.BannerOption5Select);\n\t\toption5List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption5List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption5" )));
out.write("');\n\t\toption5FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption5SelectFont);\n\t\toption5FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption5FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption5Font" )));
out.write("');\n\n\t\toption6List = new ValueList(document.ModifyCustomBannerForm.BannerOption6Select);\n\t\toption6List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption6List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption6" )));
out.write("');\n\t\toption6FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption6SelectFont);\n\t\toption6FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption6FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption6Font" )));
out.write("');\n\n\t\toption7List = new ValueList(document.ModifyCustomBannerForm.BannerOption7Select);\n\t\toption7List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption7List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption7" )));
out.write("');\n\t\toption7FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption7SelectFont);\n\t\toption7FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption7FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption7Font" )));
out.write("');\n\n\t\toption8List = new ValueList(document.ModifyCustomBannerForm.BannerOption8Select);\n\t\toption8List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption8List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption8" )));
out.write("');\n\t\toption8FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption8SelectFont);\n\t\toption8FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption8FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption8Font" )));
out.write("');\n\n\t\toption9List = new ValueList(document.ModifyCustomBannerForm.BannerOption9Select);\n\t\toption9List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption9List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption9" )));
out.write("');\n\t\toption9FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption9SelectFont);\n\t\toption9FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption9FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption9Font" )));
out.write("');\n\n\t\toption10List = new ValueList(document.ModifyCustomBannerForm.BannerOption10Select);\n\t\toption10List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption10List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption10" )));
out.write("');\n\t\toption10FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption10SelectFont);\n\t\toption10FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption10FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption10Font" )));
out.write("');\n\n\t\toption11List = new ValueList(document.ModifyCustomBannerForm.BannerOption11Select);\n\t\toption11List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption11List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption11" )));
out.write("');\n\t\toption11FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption11SelectFont);\n\t\toption11FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption11FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption11Font" )));
out.write("');\n\n\t\toption12List = new ValueList(document.ModifyCustomBannerForm.BannerOption12Select);\n\t\toption12List.init('");
out.print(escapeJavaScript(jspConduit.var( "bannerOptions" )));
out.write("', true);\n\t\toption12List.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption12" )));
out.write("');\n\t\toption12FontList = new ValueList(document.ModifyCustomBannerForm.BannerOption12SelectFont);\n\t\toption12FontList.init('");
out.print(escapeJavaScript(jspConduit.var( "fontOptions" )));
out.write("', true);\n\t\toption12FontList.sel('");
out.print(escapeJavaScript(jspConduit.var( "currentBannerOption12Font" )));
// The final sel call closes the last literal, and the SCRIPT element ends right after it, before
// the shared bar fragment.
out.write("');\n   ");
out.write("</SCRIPT>\n\n\t");
JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Bar_inc.jsp" ), out, true);
out.write("\n   \n   ");
out.write("<input type=image name=\"Next\" alt=\"");
out.print(jspConduit.string( "Button.Next.alt" ));
out.write("\" src=\"");
// The image file name comes from the string table, so each locale can point to its own button
// image under the modules URL.
out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string( "Button.Next.image" ));
out.write("\" border=0>\n\t");
// The cancel fragment is included before </FORM>, so whatever it renders sits inside this form.
JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Cancel_inc.jsp" ), out, true);
out.write("\n\n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");
        } catch (Throwable t) {
            // The unflushed part of the buffer is discarded so that error output is not appended
            // to half-written HTML. Output that autoflush or an include has already sent stays
            // with the client. A buffer size of zero means there is nothing to clear.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            // The page context was created with a null error page URL. If the failure happened
            // before getPageContext returned, pageContext is null and this step is skipped.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // This runs on success and on failure alike. The page context is handed back to the
            // factory only if the factory itself was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
