/*
 * Renders an HTML page whose form holds one checkbox for enabling iPrint direct printing, plus
 * localized note text. A per-request JSPConduit supplies string tables, variables, module URLs and
 * include paths. Output goes through a buffered JspWriter obtained from the page context. On any
 * Throwable the unsent buffer is cleared and the error is passed to the page context. The page
 * context is released in finally on every path.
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

public class iPrintDirectPage_jsp extends HttpJspBase {


  static private Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are: no error page, a session required, an 8192-byte buffer and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Kept so the catch block can reach the writer obtained here. It is still null if the
      // failure happens before getOut.
      _jspx_out = out;

      out.write("\n");

	// Both string tables are registered here, before the first conduit.string lookup further down.
	JSPConduit conduit = JSPConduit.getJSPConduit(request);
	conduit.stringTable("DevResources");
	conduit.stringTable("iPrintXResources");
	
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n	");
      out.write("<TITLE>");
      out.print( JSPConduit.toDisplay(conduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( conduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      // With flush set to true, buffered output is flushed before the included page writes into
      // the same response.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( conduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n	");
      // isPageValid always returns true, so this page never blocks a save.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"directPrintForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // The three includes run in this order inside the form, so any fields they emit are posted
      // with the checkbox.
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n	");
      JspRuntimeLibrary.include(request, response, conduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<NOBR>\n\n\t");

/*
* Enable iPrint checkbox +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
*/
	
      out.write("<INPUT type=\"checkbox\" name=\"directPrintEnabled\" ");
      // The raw value is printed inside the INPUT tag, so it acts as attribute text rather than
      // visible content.
      out.print( conduit.var("enabled") );
      out.write(">\n	");
      out.print( conduit.string("DirectPrint.EnableiPrintDirect") );
      out.write("\n\n\t");
      out.write("</NOBR>\n\n\t");
      out.write("<BR>");
      out.write("<BR>\n\n\t");
      out.write("<div class=\"smalltext2d\" style=\"line-height: 1.1em; width: 420px\">\n");
      out.write("		");
      // The three localized strings are joined with non-breaking spaces into one note paragraph.
      out.print( conduit.string("DriverProfile.Note") );
      out.write("&nbsp;");
      out.print( conduit.string("DirectPrint.Feature") );
      out.write("&nbsp;");
      out.print( conduit.string("DirectPrint.Limit") );
      out.write("\n	");
      out.write("</div>\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      out = _jspx_out;
      // Clearing applies only to a buffered writer; output already flushed by an include stays
      // sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The release in finally runs after success and after handled failure alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
