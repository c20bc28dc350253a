/*
 * Renders a page for editing a load string in a single textarea, below which sits a hidden notice.
 * _jspService sets up the page context, gets the request's JSPConduit and loads two string tables.
 * It writes the head with its stylesheet and scripts, includes three shared fragments, then writes
 * the form. isPageValid always returns true, so nothing on the client side blocks a save. Clicking
 * the textarea calls pageChange, which shows the applyMsg DIV holding the GatewayLoadNote text.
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

public class GatewayModifyPage_jsp extends HttpJspBase {


  private static java.util.Vector _jspx_includes;


  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Turns &, <, >, " and ' into entities and leaves every other character alone; a null input
   * returns null. For example, x>1 & 'y' becomes x&gt;1 &amp; &#39;y&#39;.
   */
  private static String escapeHtml(String s) {
    if (s == null) return s;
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
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The page requires a session, buffers 8192 bytes with auto-flush and names no error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
/*
 * GatewayModifyPage.jsp is the page used to modify the gateway load string.
 */

      out.write("\n");

	// Initialize jspConduit
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	// Both tables are loaded before the GatewayLoad and GatewayLoadNote lookups below.
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( JSPConduit.toDisplay(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n\t  \n\t");
      out.write("<LINK href=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/javascripts/PageScripts.js");
      out.write("\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/iPrintX/javascripts/ValueList.js");
      out.write("\">");
      out.write("</SCRIPT>\n\t");
      // pageChange finds the notice by the id applyMsg, so the DIV below must keep that id.
      // Setting display to 'inline' undoes the DIV's initial display: none.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\t// Something on the page has changed\n\tfunction pageChange()\n\t{\n\t\tdocument.getElementById(\"applyMsg\").style.display = 'inline';\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<FORM name=\"gatewayModifyForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // Each include flushes the writer first, so fragment output lands at this point in the form.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<TABLE border=\"0\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.GatewayLoad"));
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // The handler is onClick, so the notice appears as soon as the field is clicked, even if
      // nothing is typed.
      out.write("<TEXTAREA name=\"loadString\" size=\"40\" rows=\"5\" style=\"width: 420px\" onClick=\"pageChange();\">");
      // Escaping keeps a load string that contains </TEXTAREA> or & from breaking the element or
      // changing its text.
      out.print(escapeHtml(jspConduit.var("loadString")));
      out.write("</TEXTAREA>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD width=\"420px\">\n\t\t\t\t");
      // The notice starts hidden and only pageChange reveals it; nothing on the page hides it
      // again.
      out.write("<DIV id=\"applyMsg\" class=\"head5a\" style=\"display: none\">\n\t\t\t\t\t");
      out.write("<IMG height=\"16\" width=\"16\" src='");
      out.print(jspConduit.getModulesUrl());
      out.write("/fw/images/notice_status16.gif' align=\"absbottom\">\n\t\t\t\t\t");
      out.print(jspConduit.string("iPrint.GatewayLoadNote"));
      out.write("\n\t\t\t\t");
      out.write("</DIV>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t");
      out.write("</TABLE>\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Buffered output is cleared so a partial form is not sent after a failure.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is always released, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
