/*
 * Renders an HTML page that lists print jobs in a table, with a checkbox for each job and toolbar
 * links that submit the form under an action name. _jspService gets a page context and writer,
 * obtains a JSPConduit for the request and loads two string tables. It then writes fixed markup
 * mixed with localized text from string() and values from var(). Job rows come from a loop over
 * conduit variables named printJobs.<i>.<field>, with the row index held in the conduit variable
 * "i". Only the name and owner fields pass through htmlEncode; errors go to the page context,
 * which is released in a finally block.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * HttpJspBase handles each request by calling _jspService, so all of the page output is produced
 * by that one method.
 */
public class JobListPage_jsp extends HttpJspBase {

    
  private static java.util.Vector _jspx_includes;

  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Replaces the five characters that are special in HTML text and in quoted attributes, so the
   * result can sit in either. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null
   * value becomes the text "null", because String.valueOf renders it that way. The buffer starts
   * at the input length and grows as entities lengthen the output.
   */
  private static String htmlEncode(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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
   * Writes the whole page in document order: head and script, form and includes, toolbar, header
   * rows, one row per job, then the closing tags.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // Each request gets its own factory reference, page context and writer from here; none of
      // them is kept in a field.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context creates the writer, so the
      // writer encodes with ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the writer is kept so that the catch block can clear the buffer even
      // if out is reassigned.
      _jspx_out = out;
      out.write('\n');

              // One conduit per request supplies every dynamic value on the page: localized
              // strings, URLs, included page paths and job data.
              JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
              // Both string tables are named here, before any string() lookup in the rest of the
              // method.
              jspConduit.stringTable("DevResources");
              jspConduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");	
      out.write("<HEAD>\n   ");
      out.write("<TITLE>");
      out.print(JSPConduit.toDisplay(jspConduit.var("bookTitle")));
      out.write("</TITLE>\n   \n\t");
      out.write("<LINK href=\"");
      // The stylesheet URL is the modules URL with a fixed relative path added, built in one
      // expression before printing.
      out.print(jspConduit.getModulesUrl()+"/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n   ");
      // The script text is split across write calls just before "< len", so the browser still
      // receives the complete loop condition "i < len".
      out.write("<SCRIPT language=\"JavaScript\">\n   \n   // Destination Printer Agent Window\n   //var paWindow = null;\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // ok\n      return true;\n   }\n\n   // Mark all of the checkboxes in this document\n   function markAll(state)\n   {\n      var len = document.jobForm.length;\n      \n      // List through all form elements\n      for(var i=0; i ");
      out.write("< len; i++)\n      {\n         var elem = document.jobForm.elements[i];\n         \n         // Is the element a checkbox\n         if ((elem.name == \"jobs\") && (elem.type == \"checkbox\"))\n         {\n            // Change the state of the checkbox\n            elem.checked = state;\n         }\n      }\n   }\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.jobForm.markall.checked= false;\n   }\n\n   // Are any jobs selected\n   function areJobsSelected()\n   {\n      var result = false;\n\n      var len = document.jobForm.length;\n      \n      // List through all form elements\n      for(var i=0; i ");
      // The client submit(action) function writes the action into the hidden jobAction field and
      // posts the form. It requires at least one checked "jobs" box unless the action is
      // "refresh".
      out.write("< len; i++)\n      {\n         var elem = document.jobForm.elements[i];\n         \n         // Is the element a checkbox\n         if ((elem.name == \"jobs\")\n             && (elem.type == \"checkbox\")\n             && (elem.checked == true))\n         {\n            result = true;\n            break;\n         }\n      }\n      return result;\n   }\n\n   // Submit this form\n   function submit(action)\n   {\n      // Check that jobs are selected\n      if ((action != \"refresh\") && (!areJobsSelected()))\n      {\n         alert(\"");
      // The localized no-jobs message is printed between the double quotes of the alert call, so
      // it ends up inside a JavaScript string literal.
      out.print(jspConduit.string("iPrint.NoJobs"));
      out.write("\");\n         return;\n      }\n\n      // Save action\n      document.jobForm.jobAction.value= action;\n\n      // Submit form\n      document.jobForm.submit();\n   }\n   \n   // Callback from the printer agent window\n/*\n//    function move(sc)\n//    {\n//       // Is something selected?\n//       if (sc.selectedIndex >= 0)\n//       {\n//          // Save printer agent\n//          document.jobForm.printerAgent.value= sc.options[sc.selectedIndex].value;\n//       }\n// \n//       // Close window\n//       checkClose();\n//       \n//       // Submit form\n//       submit('move');\n//    }\n*/\n\n   // Show the printer agent window\n/*\n//    function showPAWindow()\n//    {\n//       // Check that jobs are selected\n//       if (!areJobsSelected())\n//       {\n//          alert(\"");
      out.print(jspConduit.string("iPrint.NoJobs"));
      out.write("\");\n//          return;\n//       }\n// \n//       if ((paWindow != null) && !paWindow.closed)\n//       {\n//          paWindow.close();\n//       }\n// \n//       var w = 584, h = 206, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n// \n//       paWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h);\n//    \n//       paWindow.moveTo(x, y);\n// \n//       paWindow.document.open();\n// \n//       paWindow.document.writeln(\"");
      out.write("<HTML>\");\n//       paWindow.document.writeln(\"");
      out.write("<HEAD>\");\n//       paWindow.document.writeln(\"");
      out.write("<LINK rel='stylesheet' href='");
      out.print(jspConduit.var("Templates.StyleSheets.url"));
      out.write("/dev/hf_style.css'>\");\n//       paWindow.document.writeln(\"");
      out.write("</HEAD>\");\n//       paWindow.document.writeln(\"");
      out.write("<BODY>\");\n// \n//       paWindow.document.writeln(\"");
      out.write("<FORM name='paForm'>\");\n//       paWindow.document.writeln(\"");
      out.write("<TABLE border='0'>\");\n//       paWindow.document.writeln(\"  ");
      out.write("<TR>\");\n//       paWindow.document.writeln(\"    ");
      out.write("<TD class='formhead1'>");
      out.write("<B>");
      out.print(jspConduit.string("iPrint.PrinterAgents"));
      out.write("</TD>\");\n//       paWindow.document.writeln(\"  ");
      out.write("</TR>\");\n//       paWindow.document.writeln(\"  ");
      out.write("<TR>");
      out.write("<TD>&nbsp;");
      out.write("</TD>");
      out.write("</TR>\");\n//       paWindow.document.writeln(\"  ");
      out.write("<TR>\");\n//       paWindow.document.writeln(\"    ");
      out.write("<TD>");
      out.write("<SELECT name='printerAgents' size='5' style='width: 540px'>>\");\n//       \n//       ");

       jspConduit.set("j", "0");

      out.write("\n//       \tpaWindow.document.writeln(\"    ");
      out.write("<OPTION value='");
      out.print(jspConduit.var("printerAgents."+jspConduit.var("j")+".name"));
      out.write("'>");
      out.print(jspConduit.var("printerAgents."+jspConduit.var("j")+".name"));
      out.write(" (");
      out.print(jspConduit.var("printerAgents."+jspConduit.var("j")+".status"));
      out.write(")");
      out.write("</OPTION>\");\n//       \t");

       jspConduit.inc("j");

      out.write("\n//       \n//       paWindow.document.writeln(\"    ");
      out.write("</SELECT>");
      out.write("</TD>\");\n//       paWindow.document.writeln(\"  ");
      out.write("</TR>\");\n//       paWindow.document.writeln(\"  ");
      out.write("<TR>");
      out.write("<TD>&nbsp;");
      out.write("</TD>");
      out.write("</TR>\");\n//       paWindow.document.writeln(\"  ");
      out.write("<TR>\");\n//       paWindow.document.writeln(\"    ");
      out.write("<TD colspan='2' align='center'>\");\n//       paWindow.document.writeln(\"    ");
      out.write("<NOBR>");
      out.write("<A href='javascript:opener.move(document.paForm.printerAgents);'>");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/dev/images/");
      out.print(jspConduit.string("Button.OK.image"));
      out.write("' alt='");
      out.print(jspConduit.string("Button.OK.alt"));
      out.write("' border='0'>");
      out.write("</A>");
      out.write("</NOBR>\");\n//       paWindow.document.writeln(\"    ");
      out.write("<NOBR>");
      out.write("<A href='javascript:this.close();'>");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/dev/images/");
      out.print(jspConduit.string("Button.Cancel.image"));
      out.write("' alt='");
      out.print(jspConduit.string("Button.Cancel.alt"));
      out.write("' border='0'>");
      out.write("</A>");
      out.write("</NOBR>\");\n//       paWindow.document.writeln(\"    ");
      out.write("</TD>\");\n//       paWindow.document.writeln(\"  ");
      out.write("</TR>\");\n//       paWindow.document.writeln(\"");
      out.write("</TABLE>\");\n//       paWindow.document.writeln(\"");
      out.write("</FORM>\");\n//       \n//       paWindow.document.writeln(\"");
      out.write("</BODY>");
      out.write("</HTML>\");\n//       \n//       paWindow.document.close();\n//    }\n*/\n\n   // The printer agent window should always have focus until closed\n/*\n//    function checkFocus()\n//    {\n//       if ((paWindow != null) && !paWindow.closed)\n//       {\n//          paWindow.focus();\n//       }\n//    }\n//    \n//    // The printer agent window should always have focus until closed\n//    function checkClose()\n//    {\n//       if ((paWindow != null) && !paWindow.closed)\n//       {\n//          paWindow.close();\n//       }\n//    }\n*/\n\n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<!--");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">-->\n");
      // This BODY tag has no event handlers; the one written just above it is placed inside an
      // HTML comment.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      // The form posts to the relative URL "webacc". The job checkboxes, the hidden fields and
      // anything the included pages write all land inside this one form.
      out.write("<FORM name=\"jobForm\" method=\"post\" action=\"webacc\">\n\n\t");
      //  include
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      //  include
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      //  include
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      // The hidden jobAction field starts empty. Only the client submit function fills it, with
      // delete, pause, resume, promote or refresh, before posting.
      out.write("<INPUT type=\"hidden\" name=\"jobAction\" value=\"\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"printerAgent\" value=\"\">\n\n\t");
      // The "top of page" link written after the table jumps back to this anchor.
      out.write("<a name=\"topanchor\">");
      out.write("</a>\n\n\t");
      // The table is seven columns wide. The toolbar cell spans 7, the title row spans 3 + 4, and
      // both the column-header row and every job row have 7 cells. A change to the columns must
      // keep these counts equal.
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"7\" valign=\"bottom\" align=\"left\">");
      out.write("<NOBR>\n\t\t\t\t");
      // Each toolbar link calls the client submit function with its own action name. The image
      // file name and alt text come from the string table, under keys that follow the pattern
      // iPrint.SmallButton.<Action>.image and .alt.
      out.write("<A href=\"javascript:submit('delete')\"> ");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.SmallButton.Delete.image"));
      out.write("' alt='");
      out.print(jspConduit.string("iPrint.SmallButton.Delete.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('pause')\">  ");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.SmallButton.Pause.image"));
      out.write("' alt='");
      out.print(jspConduit.string("iPrint.SmallButton.Pause.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('resume')\"> ");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.SmallButton.Resume.image"));
      out.write("' alt='");
      out.print(jspConduit.string("iPrint.SmallButton.Resume.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("<A href=\"javascript:submit('promote')\">");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.SmallButton.Promote.image"));
      out.write("' alt='");
      out.print(jspConduit.string("iPrint.SmallButton.Promote.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("<!--");
      out.write("<A href=\"javascript:showPAWindow()\">   ");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.SmallButton.Move.image"));
      out.write("' alt='");
      out.print(jspConduit.string("iPrint.SmallButton.Move.alt"));
      out.write("' border=\"0\">");
      out.write("</A>-->\n\t\t\t\t");
      // Refresh is the one action that posts even when no job is checked, because the client check
      // skips it.
      out.write("<A href=\"javascript:submit('refresh')\">");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.SmallButton.Refresh.image"));
      out.write("' alt='");
      out.print(jspConduit.string("iPrint.SmallButton.Refresh.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TH colspan=\"3\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobList"));
      out.write("\n\t\t\t");
      out.write("</TH>\n\n\t\t\t");
      out.write("<TH colspan=\"4\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
      // The count shown in the header comes from the variable printJobsCount. The number of rows
      // comes from printJobs.count, so the two values are read separately.
      out.print(jspConduit.string("iPrint.Count"));
      out.write("&nbsp;");
      out.print(jspConduit.var("printJobsCount"));
      out.write("\n\t\t\t");
      out.write("</TH>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
      // Clicking this box sets every input named "jobs" of type checkbox to its own checked state,
      // through the client markAll function.
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobID"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobName"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobOwner"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobStatus"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobSize"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\">\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.JobDate"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");

      // The row index is a conduit variable held as the string "0", not a Java int. Every lookup
      // below builds its key from it: when "i" is "2", the name key becomes "printJobs.2.name".
      jspConduit.set("i", "0");

      // The loop goes on while lt reports the current "i" as less than printJobs.count. The two
      // values are compared by the conduit, not by Java arithmetic.
      while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("printJobs.count"))) {
// A row gets the tinted background only when mod of "i" by "2" returns exactly the string "0". Any
// other result gives a plain row, so consecutive rows alternate.
if (jspConduit.mod(jspConduit.var("i"), "2").equals("0")) {
        out.write("\n\t\t\t\t");
        out.write("<TR bgcolor=\"#efeee9\"> ");
}
 else {
        out.write("\n\t\t\t\t");
        out.write("<TR> ");
}
        out.write("\n\n\t\t\t\t");
        out.write("<TD>\n\t\t\t\t\t");
        // Each checkbox is named "jobs" and carries the job id as its value, so the post sends the
        // id of every checked job. These are also the boxes that markAll and areJobsSelected look
        // for on the client.
        out.write("<INPUT type=\"checkbox\" name=\"jobs\" value=\"");
        out.print(jspConduit.var("printJobs."+jspConduit.var("i")+".id"));
        // Clicking any single job box unchecks the mark-all box, so that box no longer claims
        // every job is selected.
        out.write("\"\n\t\t\t\t\t\t\t onclick=\"clearMarkAll()\">\n\t\t\t\t");
        out.write("</TD>\n\n\t\t\t\t");
        out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
        // The id, status, size and date are printed exactly as var returns them. Only the name and
        // owner pass through htmlEncode.
        out.print(jspConduit.var("printJobs."+jspConduit.var("i")+".id"));
        out.write("\n\t\t\t\t");
        out.write("</TD>\n\n\t\t\t\t");
        out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
        // The job name and owner pass through htmlEncode before output. For example, an owner of
        // "a&b" is shown as "a&amp;b".
        out.print(htmlEncode(jspConduit.var("printJobs."+jspConduit.var("i")+".name")));
        out.write("\n\t\t\t\t");
        out.write("</TD>\n\n\t\t\t\t");
        out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
        out.print(htmlEncode(jspConduit.var("printJobs."+jspConduit.var("i")+".owner")));
        out.write("\n\t\t\t\t");
        out.write("</TD>\n\n\t\t\t\t");
        out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
        out.print(jspConduit.var("printJobs."+jspConduit.var("i")+".status"));
        out.write("\n\t\t\t\t");
        out.write("</TD>\n\n\t\t\t\t");
        out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
        out.print(jspConduit.var("printJobs."+jspConduit.var("i")+".size"));
        out.write("\n\t\t\t\t");
        out.write("</TD>\n\n\t\t\t\t");
        out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
        out.print(jspConduit.var("printJobs."+jspConduit.var("i")+".date"));
        out.write("\n\t\t\t\t");
        out.write("</TD>\n\t\t\t");
        out.write("</TR>\n\n\t\t\t");

        // The loop ends only if inc changes "i" so that lt eventually fails. Without this call
        // every pass would read the same row again.
        jspConduit.inc("i");

      }
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      // Links back to the anchor named topanchor, written just above the table.
      out.write("<A href=\"#topanchor\">");
      out.print(jspConduit.string("iPrintX.TopOfPage"));
      out.write("</A>\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // If the page is buffered, output not yet sent is dropped before the error page runs. With
      // auto-flush and an 8192-character buffer, any part already flushed has reached the client
      // and cannot be cleared.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      // The page context is null when the failure happens before getPageContext returns. In that
      // case the error is swallowed here and the finally block still runs.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both normal and failed requests and releases the page context. The factory check
      // covers a failure in getDefaultFactory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
