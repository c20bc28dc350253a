/*
 * Renders an HTML property page whose form holds a "secure" checkbox and shows the current printer
 * URI, drawing variables, localized strings and module paths from the request's JSPConduit.
 * _jspService first sets up a PageContext and writer, then loads two string tables before any
 * string lookup, writes the head with stylesheet and scripts, includes three fragments inside the
 * form, and finishes with the table. On any Throwable, buffered output is discarded and the page
 * context handles the error; the context is released in the finally block either way.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class IPPPage_jsp extends HttpJspBase {

  private static java.util.Vector _jspx_includes;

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
      // Set before the writer is obtained so the ISO-8859-1 charset applies to everything written
      // through out.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for a session-enabled context with an 8192-byte auto-flushing buffer; the null error
      // page means errors stay with handlePageException below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");
      JSPConduit jspConduit = com.novell.webaccess.common.JSPConduit.getJSPConduit(request);
      // Both tables are loaded before the string(...) calls further down, which look up their
      // keys.
      jspConduit.stringTable("DevResources");
      jspConduit.stringTable("iPrintXResources");
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( JSPConduit.toDisplay(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n   \n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\"");
      out.write(" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n\t");
      // Because isPageValid always returns true, this page never blocks an apply or save.
      out.write("<SCRIPT language=\"JavaScript\">\n   \n\t// Called before an apply() and a save() by eMFrame PropertyPageBook.\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n   \n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"ippForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // The true flag flushes out before each include, so the fragment's output lands in order
      // inside the form.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/Messagebar_inc.jsp" ), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath( "dev/BookVars_inc.jsp" ), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath( "iPrintX/iPrintValidPage_inc.jsp" ), out, true);
      out.write("\n\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<INPUT type=\"checkbox\" name=\"secure\" ");
      // The variable's text is written inside the INPUT tag itself, so it acts as the checkbox's
      // attributes.
      out.print( jspConduit.var("secureEnabled") );
      out.write(">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.IPPSecure") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.IPPCurrentURL") );
      out.write("&nbsp;&nbsp;");
      out.print( jspConduit.var("printer-uri") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t");
      out.write("</TABLE>\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Only unflushed output can be cleared; anything already sent, such as content flushed by
      // the includes, remains in the response.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike, so the page context goes back to the factory after
      // every request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
