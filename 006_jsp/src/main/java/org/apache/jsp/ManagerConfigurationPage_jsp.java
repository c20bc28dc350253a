/*
 * Renders an HTML settings form with two text inputs, a directory server name and a driver store,
 * each prefilled from a value held by the request's JSPConduit and passed through htmlText. The
 * service method gets a page context from the default JspFactory, loads two string tables into the
 * conduit, then writes the head, several shared include pages, the form table and a footer
 * include, in document order. Before the object-selector include it sets five OS.* values on the
 * conduit, so they are in place when that include runs. Any Throwable clears buffered output and
 * goes to the page context's handler, and the finally block always releases the context.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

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

import org.apache.jasper.runtime.HttpJspBase;

public class ManagerConfigurationPage_jsp extends HttpJspBase {


    private static Vector _jspx_includes;

    public List getIncludes() { return _jspx_includes; }

  /**
   * Escapes the five HTML-special characters so a value can sit in element text or in a
   * double-quoted attribute. For example, a<b"c becomes a&lt;b&quot;c. String.valueOf runs first,
   * so a null value prints as the four letters "null".
   */
  private static String htmlText(Object value) {
    // String.valueOf turns null into the text "null" instead of throwing, so callers never need a
    // null check.
    String s = String.valueOf(value);
    // Sized to the input length; escaping only adds characters, so the buffer can grow but never
    // wastes space on plain input.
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
	// The charset is fixed before the page context obtains the response writer, because it cannot
	// change once that writer exists.
	response.setContentType("text/html;charset=ISO-8859-1");
	// Arguments mean no error page URL, a session is joined or created, an 8192-character output
	// buffer, and auto-flush on; the buffer is what lets the catch block discard partial output.
	pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
	application = pageContext.getServletContext();
	config = pageContext.getServletConfig();
	session = pageContext.getSession();
	out = pageContext.getOut();
	// Keeps the first writer so the catch block still has it even if out was reassigned.
	_jspx_out = out;

      out.write('\n');

  // Both string tables are loaded here, before any string() lookup further down needs them.
  JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
  jspConduit.stringTable("DevResources");
  jspConduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( htmlText(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      // Each include flushes the buffered output first (the final true), so text written before it
      // can no longer be cleared on error.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n\t");
      // isPageValid always returns true, so a save from the page container is never blocked by
      // this page.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"mdStoreForm\" method=\"post\" action=\"webacc\">\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
      // The label comes from one NameField pattern with a single resource string substituted; the
      // next row reuses the same pattern with a different argument.
      out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), 
                                new String[] { jspConduit.string("iPrintX.eDirServer") }) );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD nowrap>\n\t\t\t\t");
      // maxlength 64 is enforced only by the browser; the server gets whatever is posted.
      out.write("<input type=\"text\" name=\"ManagerDSServer\" size=\"");
      out.print( jspConduit.string("UI.textboxSize") );
      out.write("\"\n\t\t\t\t\t\t maxlength=\"64\" value=\"");
      out.print( htmlText(jspConduit.var("dsServer")) );
      out.write("\">\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=mediumtext nowrap>\n\t\t\t\t");
      out.print( JSPConduit.formatMessage(jspConduit.string("iPrint.NameField"), 
                                new String[] { jspConduit.string("DriverStore.DriverStore") }) );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD nowrap>\n\t\t\t\t");
      out.write("<input type=\"text\" name=\"ManagerDriverStore\" size=\"");
      out.print( jspConduit.string("UI.textboxSize") );
      // The driver store field allows up to 256 characters, four times the server field.
      out.write("\"\n\t\t\t\t\t\t maxlength=\"256\" value=\"");
      out.print( htmlText(jspConduit.var("driverStore")) );
      out.write("\">\n\t\t\t\t");

					/* OS Button/Variables Set. */
					jspConduit.set("OS.TypeFilter", "iPrintDriverStore");
					// The initial context is copied from the conduit's defaultContext value, and
					// OS.Control holds the same name as the input above, ManagerDriverStore.
					jspConduit.set("OS.InitialContext", jspConduit.var("defaultContext"));
					jspConduit.set("OS.Control", "ManagerDriverStore");
					jspConduit.set("OS.History", "true");
					jspConduit.set("OS.Windowed", "true");
				
      out.write("\n\t\t\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t");
      out.write("</TABLE>\n\n");
      out.write("</FORM>\n\t");
      // The footer include runs after the form is closed, so its output sits outside mdStoreForm.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch( Throwable t ) {
      // Restores the original writer and clears only unflushed output; anything already flushed by
      // an include stays in the response.
      out = _jspx_out;
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();

      if (pageContext != null) pageContext.handlePageException(t);

    } finally {
      // Runs on both success and failure, so the page context is returned to the factory exactly
      // once per request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
