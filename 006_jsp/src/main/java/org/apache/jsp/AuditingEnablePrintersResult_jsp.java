/*
 * Renders the HTML page that reports the outcome of enabling auditing on printer agents. It loads
 * two string tables into the request's JSPConduit and writes a task header. It then writes a table
 * with one row per agent, read from conduit variables keyed pas.<i>.name, pas.<i>.audited and
 * pas.<i>.error, with pas.count giving the row count. The loop index i is also kept in the
 * conduit, so the set, lt, mod and inc calls together drive the rows. The page ends with an OK
 * link that posts back toward the home page task.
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
 *<p>Title: AuditingEnablePrintersResult.jsp</p>
 *
 *<p>Description:  JSP to display the results of enabling auditing</p>
 *
 */


public class AuditingEnablePrintersResult_jsp extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static list returned by getIncludes; nothing in this class assigns it, so the returned value
   * stays null.
   */
  static private java.util.Vector _jspx_includes;

  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Replaces the five HTML-special characters with entities so conduit text can go in element
   * content or a double-quoted attribute. For example, O'Neil & Co becomes O&#39;Neil &amp; Co. A
   * null input returns null, which out.print writes as the text null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // Starts at the input length; the buffer grows as longer entities are appended.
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
      // Set before the page context builds its writer, so the charset is in place before any
      // output.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, a session is required, an 8192-char buffer and autoflush on;
      // the buffer is what the catch block can still clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page's own writer so the catch block clears that one.
      _jspx_out = out;

      out.write('\n');

// Obtain the JSPConduit for this request.
JSPConduit _conduit = JSPConduit.getJSPConduit(request);

// Add UIStrings to the display map.
_conduit.stringTable("DevResources");
// Both tables are loaded before the first _conduit.string lookup further down.
_conduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( _conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\">\n\t");
      out.write("</SCRIPT>\n\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"auditingForm\" method=\"post\" action=\"webacc\">\n\n   ");
      // Submitting the form posts these hidden fields to webacc, with fw.HomePage as both task and
      // merge value and iPrintX.GenMsg as the error value.
      out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"fw.HomePage\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"fw.HomePage\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrintX.GenMsg\">\n\n\t");

   // Set up the task header.
   _conduit.set("TaskHeader.title", 
            JSPConduit.formatMessage( _conduit.string("Auditing.EnableOnManager"), 
                                   new String[] {_conduit.var("ManagerName")}));
   // The TaskHeader entries are placed in the conduit before TaskHeader_inc.jsp is included, so
   // they exist when it runs.
   _conduit.set("TaskHeader.iconUrl", "dir/iPrintPrinter.gif");
   _conduit.set("TaskHeader.iconAlt", _conduit.string("iPrint.Printer"));

      out.write(" \n\t");
      // The final true flushes the buffer before including, so output written so far is sent and
      // can no longer be cleared by the catch block.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, (_conduit.getPath("dev/TaskHeader_inc.jsp")), out, true);
      out.write("\n\n\t");
      out.write("<BR>\n     \n   ");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"70%\">\n      ");
      out.write("<TR>\n\t\t   ");
      out.write("<td colspan=\"4\" class=\"head4margin4\">\n\t\t   \t");
      out.print( _conduit.string("iPrint.Results") );
      out.write("\n\t\t   ");
      out.write("</td>\n\t   ");
      out.write("</TR>\n\n\t   ");
      out.write("<TR>\n         ");
      out.write("<td class=\"formdescriptext\" width=\"1%\" height=\"14\">\n         \t&nbsp;\n         ");
      out.write("</td>\n\n\t\t   ");
      out.write("<td class=\"head5b\" width=\"39%\" height=\"14\">\n\t\t   \t");
      out.print( _conduit.string("iPrint.Name") );
      out.write("\n\t\t   ");
      out.write("</td>\n\n\t\t   ");
      out.write("<td class=\"head5b\" width=\"30%\" height=\"14\" align=\"center\">\n\t\t   \t");
      out.print( _conduit.string("iPrint.Enabled") );
      out.write("\n\t\t   ");
      out.write("</td>\n\n\t\t   ");
      out.write("<td class=\"head5b\" width=\"30%\" height=\"14\" align=\"center\">\n\t\t   \t");
      out.print( _conduit.string("iPrint.Results") );
      out.write("\n\t\t   ");
      out.write("</td>\n\t   ");
      out.write("</TR>\n\t\n      ");

   // The index is held as a string in the conduit and compared with pas.count; with pas.count = 3,
   // rows 0, 1 and 2 are written.
   _conduit.set("i", "0");
   while (_conduit.lt(_conduit.var("i"), _conduit.var("pas.count")))
   {
	   // mod returns a string, so even indexes compare equal to "0" and get the shaded row: rows 0
	   // and 2 are shaded and row 1 is plain.
	   if (_conduit.mod(_conduit.var("i"), "2").equals("0")) {
	      out.write("\n      \t\t");
	      out.write("<TR bgcolor=\"#EFEEE9\"> ");
	   } else {
	      out.write("\n      \t\t");
	      out.write("<TR> ");

      }
	   out.write("\n\t\t\n\t\t   \t");
      out.write("<td width=\"1%\"  class=\"mediumtext\"  height=\"15\">\n\t\t   \t");
      out.write("</td>\n\n\t\t   \t");
      out.write("<td width=\"40%\" class=\"mediumtext\"  height=\"15\">\n\t\t      \t");
      out.write("<NOBR>");
      // The key is built from the current index, for example pas.2.name when i is 2, and the value
      // is HTML-escaped.
      out.print( escapeHtml(_conduit.var("pas." + _conduit.var("i") + ".name")) );
      out.write("</NOBR>\n\t\t   \t");
      out.write("</td>\n\n\t\t   \t");
      out.write("<td width=\"30%\" align=\"center\">");

			// def only tests whether the entry exists: any defined audited entry shows the check
			// icon, otherwise a blank cell.
			if (_conduit.def("pas."+_conduit.var("i")+".audited"))
		{
			      out.write("\n\t\t    \t\t\t");
			      out.write("<IMG src=\"");
			      out.print(_conduit.getModulesUrl());
			      out.write("/iPrintX/images/check.gif\" \n\t\t    \t\t\t     alt=\"");
			      out.print(_conduit.string("iPrintX.Enabled"));
			      out.write("\" border=\"0\">");
		} else	{
			   	  out.write("\n\t\t    \t\t\t&nbsp;");
		}
		      out.write("\n\t\t   \t");
      out.write("</td>\n\n\t\t   \t");
      out.write("<td width=\"20%\" align=\"center\" class=\"mediumtext\" height=\"15\">");

			// When an error entry exists, the bold error label is followed by the escaped message;
			// otherwise the success string is shown.
			if (_conduit.def("pas."+_conduit.var("i")+".error")) {

				      out.write("\n\t\t   \t\t\t");
				      out.write("<B>");
				      out.print( _conduit.string("iPrintX.Error") );
				      out.write("</B>&nbsp;\n\t\t   \t\t\t");
				      out.print( escapeHtml(_conduit.var("pas." + _conduit.var("i") + ".error")) );
			} else {
				      out.write("\n\t\t   \t\t\t");
				      out.print( _conduit.string("iPrintX.Success") );
			}
			      out.write("\n\t\t   \t");
      out.write("</td>\n\t   \t");
      out.write("</TR>\n          \n      \t");

      // Advances the conduit-held index; the lt test reads it back on the next pass.
      _conduit.inc("i"); 
  }
  	
      out.write("\n\t\n   ");
      out.write("</TABLE>\n\t\n   ");
      out.write("<BR>\n     \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, (_conduit.getPath("dev/Bar_inc.jsp")), out, true);
      out.write("\n\n   ");
      // The link submits auditingForm by script, posting the hidden fields above.
      out.write("<A href=\"javascript:document.auditingForm.submit()\">\n   ");
      out.write("<IMG src=\"");
      out.print( _conduit.getModulesUrl() + "/dev/images/" + _conduit.string("Button.OK.image") );
      out.write("\" \n   \t  alt=\"");
      out.print( _conduit.string("Button.OK.alt") );
      out.write("\" border=\"0\">");
      out.write("</A>\n   \n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Restores the page writer and, if buffered, discards the part of the page not yet flushed.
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
