/*
 * Renders an HTML page that lists retained print jobs as a form, with one checkbox row per job
 * plus delete and refresh links. _jspService gets a page context and writer from the JSP factory
 * and a JSPConduit for the request. It then writes the head, the client script, three included
 * fragments, a header row and one table row per job. Each job value is read through conduit.var
 * with keys built as "printJobs.<i>.<field>". Client script fills the hidden jobAction field and
 * posts the form to "webacc". On any error, buffered output is cleared and the throwable goes to
 * the page context, and the context is released whether or not an error occurs.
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
 * HttpJspBase's service entry point calls _jspService for each request. Every request therefore
 * runs the same method on one shared instance, and per-request state lives only in locals and in
 * the request's conduit.
 */
public class JobRetainedListPage_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    /**
     * Returns the shared static Vector itself rather than a copy, so any caller that changes the
     * list changes it for every later caller.
     */
    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Turns any value into HTML text by replacing the five characters that carry markup meaning
     * with entities and copying every other character unchanged. A null value becomes the four
     * letters "null" through String.valueOf. For example, the value a<b & 'c' comes out as a&lt;b
     * &amp; &#39;c&#39;. The result fits inside element text and inside attributes quoted with
     * either kind of quote.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        // The buffer starts at the input length, and escapes can only lengthen the text, so it may
        // grow. For example, "a<b" has 3 characters and becomes "a&lt;b" with 6.
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            // The loop works one char at a time. Only five ASCII characters are replaced, so
            // surrogate pairs and all other characters are copied through unchanged and in order.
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
     * Builds the whole page as one sequence of writes to the page writer, with no early return.
     * Every piece of data comes from the conduit bound to this request, and the only branching is
     * the job loop and the choice of row colour. Output is buffered, so an exception before the
     * first flush can still discard what was written.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // These locals start as null so the catch and finally blocks can tell how far setup got
        // before a failure.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Holds on to the writer obtained at setup, so the catch block clears that writer even if
        // out was reassigned in between.
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context creates the writer, so
            // the writer encodes using ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are: no error page URL, a session is required, an 8192-byte buffer,
            // and autoflush on. If more than 8192 bytes are written before an include, the buffer
            // flushes on its own, and that output can no longer be cleared.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n");

	// The conduit is looked up from the request, so each request works with its own set of
	// variables. Both string tables are registered here, before the first conduit.string lookup
	// further down.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);
	conduit.stringTable("DevResources");
	conduit.stringTable("iPrintXResources");

            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            // The title comes from the bookTitle variable and passes through JSPConduit.toDisplay
            // rather than escapeHtml.
            out.print(JSPConduit.toDisplay(conduit.var("bookTitle")));
            out.write("</TITLE>\n   \n\t");
            out.write("<LINK href=\"");
            // The stylesheet URL is the modules URL with a fixed path appended. The same base URL
            // is reused below for scripts and button images.
            out.print(conduit.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(conduit.getModulesUrl());
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\n\t");
            // The inline script is written as several literal chunks that join into one script in
            // the browser. markAll visits every element of jobForm and sets the checked state only
            // on checkboxes named "jobs", so the markall box itself is left alone.
            out.write("<SCRIPT language=\"JavaScript\">\n   \n\t// Destination Printer Agent Window\n\t//var paWindow = null;\n\n\t// Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // ok\n      return true;\n   }\n\n   // Mark all of the checkboxes in this document\n   function markAll(state)\n   {\n      var len = document.jobForm.length;\n      \n      // List through all form elements\n\t\tfor (var i=0; i");
            out.write("<len; i++)\n      {\n         var elem = document.jobForm.elements[i];\n         \n         // Is the element a checkbox\n         if ((elem.name == \"jobs\") && (elem.type == \"checkbox\"))\n         {\n            // Change the state of the checkbox\n            elem.checked = state;\n         }\n      }\n   }\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.jobForm.markall.checked= false;\n   }\n\n   // Are any jobs selected\n   function areJobsSelected()\n   {\n      var result = false;\n\n      var len = document.jobForm.length;\n      \n      // List through all form elements\n      for (var i=0; i ");
            // In the page, submit(action) skips the selection check only for "refresh". Any other
            // action with no job box ticked shows the NoJobs string in an alert and stops before
            // setting jobAction or posting.
            out.write("< len; i++)\n      {\n         var elem = document.jobForm.elements[i];\n         \n         // Is the element a checkbox\n         if ((elem.name == \"jobs\")\n             && (elem.type == \"checkbox\")\n             && (elem.checked == true))\n         {\n            result = true;\n            break;\n         }\n      }\n      return result;\n   }\n\n   // Submit this form\n   function submit(action)\n   {\n      // Check that jobs are selected\n      if ((action != \"refresh\") && (!areJobsSelected()))\n      {\n         alert(\"");
            out.print(conduit.string("iPrint.NoJobs"));
            out.write("\");\n         return;\n      }\n\n      // Save action\n      document.jobForm.jobAction.value= action;\n\n      // Submit form\n      document.jobForm.submit();\n   }\n   \n   // Callback from the printer agent window\n/*\n//    function move(sc)\n//    {\n//       // Is something selected?\n//       if (sc.selectedIndex >= 0)\n//       {\n//          // Save printer agent\n//          document.jobForm.printerAgent.value= sc.options[sc.selectedIndex].value;\n//       }\n// \n//       // Close window\n//       checkClose();\n//       \n//       // Submit form\n//       submit('move');\n//    }\n// \n//    // Show the printer agent window\n//    function showPAWindow()\n//    {\n//       // Check that jobs are selected\n//       if (!areJobsSelected())\n//       {\n//          alert(\"");
            out.print(conduit.string("iPrint.NoJobs"));
            out.write("\");\n//          return;\n//       }\n// \n//       if ((paWindow != null) && !paWindow.closed)\n//       {\n//          paWindow.close();\n//       }\n// \n//       var w = 584, h = 206, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n// \n//       paWindow = window.open(\"\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h);\n//    \n//       paWindow.moveTo(x, y);\n// \n//       paWindow.document.open();\n// \n//       paWindow.document.writeln(\"");
            out.write("<HTML>\");\n//       paWindow.document.writeln(\"");
            out.write("<HEAD>\");\n//       paWindow.document.writeln(\"");
            out.write("<LINK rel='stylesheet' href='");
            out.print(conduit.var("Templates.StyleSheets.url"));
            out.write("/dev/hf_style.css'>\");\n//       paWindow.document.writeln(\"");
            out.write("</HEAD>\");\n//       paWindow.document.writeln(\"");
            out.write("<BODY>\");\n// \n//       paWindow.document.writeln(\"");
            out.write("<FORM name='paForm'>\");\n//       paWindow.document.writeln(\"");
            out.write("<TABLE border='0'>\");\n//       paWindow.document.writeln(\"  ");
            out.write("<TR>\");\n//       paWindow.document.writeln(\"    ");
            out.write("<TD class='formhead1'>");
            out.write("<B>");
            out.print(conduit.string("iPrint.PrinterAgents"));
            out.write("</TD>\");\n//       paWindow.document.writeln(\"  ");
            out.write("</TR>\");\n//       paWindow.document.writeln(\"  ");
            out.write("<TR>");
            out.write("<TD>&nbsp;");
            out.write("</TD>");
            out.write("</TR>\");\n//       paWindow.document.writeln(\"  ");
            out.write("<TR>\");\n//       paWindow.document.writeln(\"    ");
            out.write("<TD>");
            out.write("<SELECT name='printerAgents' size='5' style='width: 540px'>>\");\n//       \n//       ");
            conduit.set("j", "0");
            out.write("\n//       \tpaWindow.document.writeln(\"    ");
            out.write("<OPTION value='");
            out.print(conduit.var("printerAgents." + conduit.var("j") + ".name"));
            out.write("'>");
            out.print(conduit.var("printerAgents." + conduit.var("j") + ".name"));
            out.write(" (");
            out.print(conduit.var("printerAgents." + conduit.var("j") + ".status"));
            out.write(")");
            out.write("</OPTION>\");");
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
            out.print(conduit.getModulesUrl());
            out.write("/dev/images/");
            out.print(conduit.string("Button.OK.image"));
            out.write("' alt='");
            out.print(conduit.string("Button.OK.alt"));
            out.write("' border='0'>");
            out.write("</A>");
            out.write("</NOBR>\");\n//       paWindow.document.writeln(\"    ");
            out.write("<NOBR>");
            out.write("<A href='javascript:this.close();'>");
            out.write("<IMG src='");
            out.print(conduit.getModulesUrl());
            out.write("/dev/images/");
            out.print(conduit.string("Button.Cancel.image"));
            out.write("' alt='");
            out.print(conduit.string("Button.Cancel.alt"));
            out.write("' border='0'>");
            out.write("</A>");
            out.write("</NOBR>\");\n//       paWindow.document.writeln(\"    ");
            out.write("</TD>\");\n//       paWindow.document.writeln(\"  ");
            out.write("</TR>\");\n//       paWindow.document.writeln(\"");
            out.write("</TABLE>\");\n//       paWindow.document.writeln(\"");
            out.write("</FORM>\");\n//       \n//       paWindow.document.writeln(\"");
            out.write("</BODY>");
            out.write("</HTML>\");\n//       \n//       paWindow.document.close();\n//    }\n// \n//    // The printer agent window should always have focus until closed\n//    function checkFocus()\n//    {\n//       if ((paWindow != null) && !paWindow.closed)\n//       {\n//          paWindow.focus();\n//       }\n//    }\n//    \n//    // The printer agent window should always have focus until closed\n//    function checkClose()\n//    {\n//       if ((paWindow != null) && !paWindow.closed)\n//       {\n//          paWindow.close();\n//       }\n//    }\n*/\n\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\n\n");
            out.write("<!--");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\">-->\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
            // The form posts to the relative URL "webacc", resolved against the current page
            // address. Every hidden field and job checkbox below is sent with it.
            out.write("<FORM name=\"jobForm\" method=\"post\" action=\"webacc\">\n\n\t");

	// Includes run in order, each with flush true. Flushing sends everything buffered so far to
	// the client, so the catch block's clearBuffer can only discard output written after the last
	// include.
	JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);

            out.write("\n\t");

	// As with the other includes, the path is resolved through conduit.getPath, and the fragment
	// writes straight into this page's output at this point.
	JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);

            out.write("\n\t");

	// This is the last include with flush, so any error after this point can clear only the table
	// markup and later output.
	JspRuntimeLibrary.include(request, response, conduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);

            out.write("\n   \n\t");
            // The browser's submit() sets jobAction to the action string, such as "delete" or
            // "refresh", just before posting. An empty value is posted only if the form is
            // submitted some other way.
            out.write("<INPUT type=\"hidden\" name=\"jobAction\" value=\"\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"printerAgent\" value=\"\">\n   \n   ");
            // This is the target of the top-of-page link written after the table.
            out.write("<A name=\"topanchor\">");
            out.write("</A>\n   \n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width='100%'>\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"4\" valign=\"bottom\" align=\"left\">");
            out.write("<NOBR>\n\t\t\t\t");
            // The delete link goes through submit('delete'), so with no job ticked the user sees
            // the alert and nothing is posted.
            out.write("<A href=\"javascript:submit('delete')\">\t");
            out.write("<IMG src='");
            out.print(conduit.getModulesUrl());
            out.write("/iPrintX/images/");
            out.print(conduit.string("iPrintX.SmallButton.Delete.image"));
            out.write("' alt='");
            out.print(conduit.string("iPrint.SmallButton.Delete.alt"));
            out.write("' border=\"0\">");
            out.write("</A>\n\t\t\t\t");
            out.write("<!-- ");
            out.write("<A href=\"javascript:showPAWindow()\">\t");
            out.write("<IMG src='");
            out.print(conduit.getModulesUrl());
            out.write("/iPrintX/images/");
            out.print(conduit.string("iPrintX.SmallButton.Move.image"));
            out.write("' alt='");
            out.print(conduit.string("iPrint.SmallButton.Move.alt"));
            out.write("' border=\"0\">");
            out.write("</A>-->\n\t\t\t\t");
            // Refresh is the one action that posts with no job ticked, because submit() skips the
            // selection check for it.
            out.write("<A href=\"javascript:submit('refresh')\">");
            out.write("<IMG src='");
            out.print(conduit.getModulesUrl());
            out.write("/iPrintX/images/");
            out.print(conduit.string("iPrintX.SmallButton.Refresh.image"));
            out.write("' alt='");
            out.print(conduit.string("iPrint.SmallButton.Refresh.alt"));
            out.write("' border=\"0\">");
            out.write("</A>");
            out.write("</NOBR>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n            \n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TH colspan=\"3\" class=\"head4margin4\" align=\"left\">\n\t\t\t\t");
            out.print(conduit.string("iPrintX.RetainedJobList"));
            out.write("\n\t\t\t");
            out.write("</TH>\n\n\t\t\t");
            out.write("<TH colspan=\"4\" class=\"head4margin4\" align=\"right\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.Count"));
            out.write("&nbsp;");
            // The count in the header comes from printJobsCount, while the row loop below is
            // bounded by printJobs.count. The two variables are read separately.
            out.print(conduit.var("printJobsCount"));
            out.write("\n\t\t\t");
            out.write("</TH>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
            // Ticking markall sets every job box to the same state. Each job box's onclick calls
            // clearMarkAll, so changing any single row by hand unticks markall.
            out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD width=\"1%\" valign=\"middle\" class=\"tablecolumnhead2\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.JobID"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.JobName"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.JobOwner"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.JobStatus"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.JobSize"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\">\n\t\t\t\t");
            out.print(conduit.string("iPrint.JobDate"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t\t\n\t\t");

		// One table row per retained print job, even rows shaded
		conduit.set("i", "0");
		// The row counter i lives in the conduit as a variable, not as a Java local, and every key
		// string below reads its current value. The only thing that advances it is conduit.inc at
		// the end of the body. Adding a continue or a skipped branch before that call would repeat
		// the same row forever.
		while (conduit.lt(conduit.var("i"), conduit.var("printJobs.count"))) {
			// The shaded branch is taken when conduit.mod of i and "2" returns exactly the string
			// "0". equals compares text, so any other form of zero would take the plain branch.
			if (conduit.mod(conduit.var("i"), "2").equals("0")) {

            out.write("\n\t\t\t\t");
            out.write("<TR bgcolor=\"#efeee9\"> ");

			}
			else {

            out.write("\n\t\t\t\t");
            out.write("<TR> ");

			}

            out.write("\n\n\t\t\t\t");
            out.write("<TD>\n\t\t\t\t\t");
            out.write("<INPUT type=\"checkbox\" name=\"jobs\" value=\"");
            // Each ticked box posts its job id under the repeated name "jobs", so one submission
            // can carry several ids. The same id is also shown in the next cell.
            out.print(conduit.var("printJobs." + conduit.var("i") + ".id"));
            out.write("\"\n\t\t\t\t\t\t\t onclick=\"clearMarkAll()\">\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
            out.print(conduit.var("printJobs." + conduit.var("i") + ".id"));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
            // Name and owner pass through escapeHtml, so a job named a<b shows as literal text
            // rather than starting a tag. The id, status, size and date are printed exactly as the
            // conduit returns them.
            out.print(escapeHtml(conduit.var("printJobs." + conduit.var("i") + ".name")));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
            out.print(escapeHtml(conduit.var("printJobs." + conduit.var("i") + ".owner")));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
            out.print(conduit.var("printJobs." + conduit.var("i") + ".status"));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
            out.print(conduit.var("printJobs." + conduit.var("i") + ".size"));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD class=\"smalltext\">\n\t\t\t\t\t");
            out.print(conduit.var("printJobs." + conduit.var("i") + ".date"));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\t\t\t");
            out.write("</TR>\n\n\t\t\t");

			// Advances i so the next pass reads the next job's keys and flips the row shading.
			conduit.inc("i");
		}

            out.write("\n\n\t");
            // The table closes only after the loop ends. With a count of zero or less, the table
            // holds just the two header rows and the column titles.
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n\n\t");
            out.write("<A href=\"#topanchor\">");
            out.print(conduit.string("iPrintX.TopOfPage"));
            out.write("</a>\n\n");
            out.write("</FORM>\n");
            out.write("</BODY>");
            out.write("</HTML>\n");
        } catch (Throwable t) {

            // Output goes back to the writer captured at setup before clearing. A buffer size of 0
            // means unbuffered output with nothing held to discard, so clearBuffer is skipped.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The throwable is passed to the page context, which was created without an error page
            // URL. If setup failed before the context existed, this step is skipped.
            if (pageContext != null) pageContext.handlePageException(t);

        } finally {
            // The finally block hands the page context back to the factory exactly once per
            // request, after all output and error handling. It is skipped only when no factory was
            // obtained, and in that case no context exists either.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
