/*
 * Renders a property page showing an object's status and one button that shuts the object down or
 * starts it up, depending on the conduit's "active" flag. _jspService sets up the page context and
 * writer, gets the request's JSPConduit and loads two string tables. It then writes the head, the
 * shared fragments, the form and the matching button, in that order. In the browser,
 * submit(action) stores "shutdown" or "startup" in the hidden dscAction field and posts dscForm to
 * webacc. On load, checkForStateChanging reposts with "stateChanging" whenever the printed
 * stateChanging value is "true".
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class DriverStoreControlPage_jsp extends HttpJspBase {


  private static java.util.Vector _jspx_includes;


  /**
   * Returns the static include list; nothing in this class fills it, so the result is null.
   */
  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the writer is obtained, so the writer encodes
      // the page as ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, require a session (one is created if absent), use an
      // 8192-byte buffer and turn auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
/*
 * DriverStoreControlPage.jsp shows whether the driver store object is active
 * and manages its state with the Startup and Shutdown buttons.
 */

      out.write("\n");

	// Initialize jspConduit and include tables
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	// Both tables are loaded before any string(...) lookup further down.
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( JSPConduit.toDisplay(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n\n\t");
      out.write("<LINK href=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      // The last argument flushes the writer before the fragment runs, so the fragment's output
      // follows what has already been written.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/javascripts/PageScripts.js");
      out.write("\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\t// refresh\n\tfunction checkForStateChanging()\n\t{\n\t\tvar refreshRequired = \"");
      // The value lands inside a JavaScript string literal, so the script compares it as text
      // against "true"; any other value, including empty, leaves the page as it is.
      out.print(jspConduit.var("stateChanging"));
      out.write("\";\n\t\tif (refreshRequired == \"true\")\n\t\t{\n\t\t\tdocument.dscForm.dscAction.value = \"stateChanging\";\n\t\t\tdocument.dscForm.submit();\n\t\t}\n\t}\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Save action\n\t\tdocument.dscForm.dscAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.dscForm.submit();\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"checkForStateChanging()\">\n");
      out.write("<FORM name=\"dscForm\" method=\"post\" action=\"webacc\">\n\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      // dscAction starts empty; submit(action) and checkForStateChanging set it just before
      // posting, so the server reads which action was chosen from it.
      out.write("<INPUT type=\"hidden\" name=\"dscAction\" value=\"\">\n\n\t");
      out.print(jspConduit.string("iPrint.Status"));
      out.write("&nbsp;");
      out.write("<B>");
      out.print(jspConduit.var("status"));
      out.write("</B>");
      out.write("<BR>\n\t");
      // Only one branch is written per request: when def("active") holds, the link posts
      // 'shutdown', otherwise 'startup'. Each branch takes its image file name and alt text from
      // the string table under its own key pair.
      if (jspConduit.def("active"))
      {
		// Object is active, button should offer a shutdown
      out.write("\n\t\t\t");
      out.write("<NOBR>\n\t\t\t");
      out.write("<A href=\"javascript:submit('shutdown')\">\n\t\t\t");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.Button.Shutdown.image"));
      out.write("'\n\t\t\t\t  alt='");
      out.print(jspConduit.string("iPrint.Button.Shutdown.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t");
      out.write("</NOBR> ");
      }
      else
      {
		// Object is not active, button should offer a start up
      out.write("\n\t\t\t");
      out.write("<NOBR>\n\t\t\t");
      out.write("<A href=\"javascript:submit('startup')\">\n\t\t\t");
      out.write("<IMG src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/iPrintX/images/");
      out.print(jspConduit.string("iPrint.Button.Startup.image"));
      out.write("' \n\t\t\t\t  alt='");
      out.print(jspConduit.string("iPrint.Button.Startup.alt"));
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t");
      out.write("</NOBR> ");
      }
      out.write("\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Output still in the buffer is discarded so that a half-written page does not reach the
      // client. Anything already flushed by auto-flush or an include has been sent and stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The throwable is handed to the page context to be reported; pageContext is null only if
      // setup failed before it was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on success and on error alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
