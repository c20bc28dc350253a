/*
 * Renders the form for choosing which printer agents get auditing enabled. Each row has a checkbox
 * named auditing whose value is the agent name, and the form posts the chosen names to webacc.
 * Hidden fields name iPrintX.AuditingEnablePrintersResult as the merge page and enableAuditing as
 * the next state. Row data comes from conduit variables pas.<i>.name, .poolPrinters, .auditing and
 * .dsnames, counted by pas.count, with the index i kept in the conduit. Two browser functions
 * written into the head link the checkboxes: markAll sets every auditing box from the header box,
 * and pageChange sets the boxes of all pool partners of a clicked agent.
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

/**
 *
 *<p>Title: AuditingEnablePrinters.jsp</p>
 *
 *<p>Description:  JSP implementation of the iPrintX auditing
 *							AuditingEnables pages</p>
 *
 */


public class AuditingEnablePrinters_jsp extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static list returned by getIncludes; nothing in this class assigns it, so the returned value
   * stays null.
   */
  static private java.util.Vector _jspx_includes;

  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Swaps <, >, &, " and ' for entities so conduit text can sit in element content or a
   * double-quoted attribute; null is returned as null. For example, a<b becomes a&lt;b.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int n = 0; n < s.length(); n++) {
      char c = s.charAt(n);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Backslash-escapes backslash, both quotes, CR and LF so text can sit inside a JavaScript string
   * literal; null is returned as null. For example, it's becomes it\'s.
   */
  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int n = 0; n < s.length(); n++) {
      char c = s.charAt(n);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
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
      // Set before the page context builds its writer, so the charset applies to all output.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, session required, an 8192-char buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page's own writer for the catch block.
      _jspx_out = out;

      out.write('\n');

// Obtain the JSPConduit for this request.
JSPConduit _conduit = JSPConduit.getJSPConduit(request);

// Add UIStrings to the display map.
_conduit.stringTable("DevResources");
// Both tables must be loaded before the first _conduit.string lookup, which comes at the pool
// warning inside the script.
_conduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( _conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      // Includes shared frame scripts into the head; the true flag flushes buffered output first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, (_conduit.getPath("dev/eMFrameScripts_inc.jsp")), out, true);
      out.write("\n\n\t");
      // The script text is split into writes that each begin at a '<' character. markAll walks
      // every element of auditingForm and sets checked to the given state on each checkbox with
      // the given name.
      out.write("<SCRIPT language=\"JavaScript\">\n     \n\t// Mark all of the checkboxes in this document\n\tfunction markAll(name, state)\n\t{\n\t\tvar len = document.auditingForm.length;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      // pageChange returns at once for an empty pool string. Otherwise it splits the string on +,
      // and for each auditing element whose value equals a pool member it sets checked to the
      // clicked state. For example, A+B sets the boxes for A and B, and the alert is raised only
      // for the first match.
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.auditingForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == name) && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\n\tfunction pageChange(printers, state)\n\t{\n\t\tif (printers == \"\")\n\t\t{\n\t\t\t// Printer is not in a pool\n\t\t\treturn;\n\t\t}\n\n\t\t/*\n\t\t// Printer Agents in pool with selected printer\n\t\t*/\n\t\tvar printersInPool = printers.split(\"+\");\n\n\t\tvar len = document.auditingForm.length;\n\t\tvar messageGiven = false;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.auditingForm.elements[i];\n\n\t\t\tif (elem.name == \"auditing\")\n\t\t\t{\n\t\t\t\tfor (var index=0; index ");
      out.write("< printersInPool.length; index++)\n\t\t\t\t{\n\t\t\t\t\tvar printerName = printersInPool[index];\t\t  // remove leading space\n\t\t\t\t\t//alert(\"ELEM.VALUE: \" + elem.value + \"\\nPrinterName: \" + printerName);\n\n\t\t\t\t\tif (elem.value == printerName)\n\t\t\t\t\t{\n\t\t\t\t\t\tif (!messageGiven)\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\talert(\"");
      out.print( _conduit.string("Auditing.PoolWarning") );
      out.write("\");\n\t\t\t\t\t\t\tmessageGiven=true;\n\t\t\t\t\t\t}\n\t\t\t\t\t\telem.checked = state;\n\t\t\t\t\t\tbreak;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      out.write("<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n\t");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\tvalue=\"");
      // The current taskId is echoed back, HTML-escaped, so the post returns to the same task.
      out.print( escapeHtml(_conduit.var("taskId")) );
      out.write("\">\n\t");
      // Names the result page to merge after the post; together with nextState below it sets where
      // the submission leads.
      out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\tvalue=\"iPrintX.AuditingEnablePrintersResult\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\tvalue=\"enableAuditing\">\n\n\t");

   // Set up the task header.
   _conduit.set("TaskHeader.title", 
            JSPConduit.formatMessage( _conduit.string("Auditing.EnableOnManager"), 
                                   new String[] {_conduit.var("ManagerName")}));
   _conduit.set("TaskHeader.iconUrl", "dir/iPrintPrinter.gif");
   _conduit.set("TaskHeader.iconAlt", _conduit.string("iPrint.Printer"));
   // Unlike the result page, this page also gives the task header a help file.
   _conduit.set("TaskHeader.helpFile", "iPrintX/Printer_Auditing.htm");

      out.write("\n\n\t");
      // Included after the TaskHeader entries are set so they are in the conduit when it runs.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, (_conduit.getPath("dev/TaskHeader_inc.jsp")), out, true);
      out.write("\n\n\t");
      out.write("<BR>\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">");
      out.write("<NOBR>\n\t\t\t\t");
      out.print( _conduit.string("iPrint.PrinterAgents") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD colspan=\"1\" class=\"head4margin4\">\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD colspan=\"1\" class=\"head4margin4\">\n\t\t\t\t");
      out.write("<div align=\"right\">\n\t\t\t\t\t");
      out.print( _conduit.string("iPrint.Count") );
      out.write("&nbsp;");
      // Writes the count as stored, without escaping.
      out.print( _conduit.var("pas.count") );
      out.write("\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"13%\" height=\"14\">\n\t\t\t\t");
      // The header box passes its own state to markAll for every checkbox named auditing. Clicking
      // any row box clears this header box again.
      out.write("<INPUT type=\"checkbox\" name=\"markallEnabled\" \n\t\t\t\t\t\t onclick=\"markAll('auditing', this.checked)\" ");
      // Written verbatim into the tag, here and on every row checkbox, so whatever attribute text
      // it holds applies to all of them.
      out.print( _conduit.var("checkIfOperator") );
      out.write(">");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print( _conduit.string("iPrint.Enabled") );
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"34%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print( _conduit.string("iPrint.Name") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"52%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print( _conduit.string("iPrint.DSNames") );
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");

   // Runs i from 0 while it is below pas.count; with pas.count = 2, rows 0 and 1 are written.
   _conduit.set("i", "0");
   while (_conduit.lt(_conduit.var("i"), _conduit.var("pas.count")))
   {
	   // Even indexes get the shaded row, so rows alternate starting with a shaded one.
	   if (_conduit.mod(_conduit.var("i"), "2").equals("0")) {
	      out.write("\n\t\t\t\t");
	      out.write("<TR bgcolor=\"#EFEEE9\"> ");
	   } else {
	      out.write("\n\t\t\t\t");
	      out.write("<TR> ");

      }
	      out.write("\n\n\t\t\t\t");
      out.write("<TD width=\"1%\"  class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.write("<div align=\"center\">");
      out.write("</div>\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD width=\"13%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // The value the browser sees after entity decoding is the raw name, which is what pageChange
      // compares with the pool members.
      out.write("<INPUT type=\"checkbox\" name=\"auditing\" value=\"");
      out.print( escapeHtml(_conduit.var("pas." + _conduit.var("i") + ".name")) );
      out.write("\" \n\t\t\t\t\t\t\t onclick=\"document.auditingForm.markallEnabled.checked = false;pageChange('");
      // Escaped for JavaScript first and then for HTML, because the browser decodes the attribute
      // entities before parsing the script. For example, O'Neil becomes O\'Neil and then
      // O\&#39;Neil; the browser turns this back into O\'Neil, and the script reads O'Neil.
      out.print( escapeHtml(escapeJs(_conduit.var("pas." + _conduit.var("i") + ".poolPrinters"))) );
      out.write("', this.checked);\" \n\t\t\t\t\t\t\t ");
      // Written unescaped inside the input tag, so its text becomes attribute text of the row
      // checkbox.
      out.print( _conduit.var("pas." + _conduit.var("i") + ".auditing") );
      out.write(" ");
      out.print( _conduit.var("checkIfOperator") );
      out.write(">\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD width=\"34%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print( escapeHtml(_conduit.var("pas." + _conduit.var("i") + ".name")) );
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD width=\"52%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // Escaped like the name; with i = 1 the key is pas.1.dsnames.
      out.print( escapeHtml(_conduit.var("pas." + _conduit.var("i") + ".dsnames")) );
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");

      // Advances the conduit-held index; without it the lt test would never turn false.
      _conduit.inc("i"); 
  }
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, (_conduit.getPath("dev/Bar_inc.jsp")), out, true);
      out.write("\n\n\t");
      // Submits auditingForm, posting the checked auditing values with the hidden fields.
      out.write("<A href=\"javascript:document.auditingForm.submit()\">");
      out.write("<IMG src=\"");
      out.print( _conduit.getModulesUrl() + "/dev/images/" + _conduit.string("Button.OK.image") );
      out.write("\" alt=\"");
      out.print( _conduit.string("Button.OK.alt") );
      out.write("\" border=\"0\">");
      out.write("</A>\n\t");
      // Cancel control is included after the OK link, inside the same form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, (_conduit.getPath("dev/Cancel_inc.jsp")), out, true);
      out.write("\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Restores the page writer and, if buffered, discards unflushed output; anything already
      // flushed by an include stays sent.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Runs only when the page context was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on success or failure.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
