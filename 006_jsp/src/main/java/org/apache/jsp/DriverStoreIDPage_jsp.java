/*
 * Renders an identity page for a driver store: read-only name, version and network addresses, a
 * customers list built in the browser, and editable location and description fields. Values come
 * from the request's JSPConduit and pass through escapeHtml before they are written into element
 * text or attribute values. The address row loops a conduit-held counter "i" from "0" against
 * networkAddress.count. Before a save, client script checks the description's length. When
 * useDefaultStyle is "true", it also clears the customers list's fixed width on load. A trailing
 * script passes driverStoreCustomers to a ValueList bound to that select.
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

public class DriverStoreIDPage_jsp extends HttpJspBase {


  private static java.util.Vector _jspx_includes;


  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Replaces the five HTML-special characters with entities and copies every other character as
   * is; for example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null input comes back as
   * null, which out.print writes as the text "null".
   */
  private static String escapeHtml(String s) {
    if (s == null) return s;
    // The buffer is sized to the input; it grows as entities make the result longer.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write("\n");

	// Initialize jspConduit
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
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
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/javascripts/PageScripts.js");
      out.write("\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/iPrintX/javascripts/URLEncode.js");
      out.write("\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/iPrintX/javascripts/ValueList.js");
      out.write("\">");
      out.write("</SCRIPT>\n\t");
      // isPageValid blocks a save when the description is longer than 1024 characters and shows
      // the ErrorDescLen message; 1024 characters pass and 1025 fail.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// Check description length\n\t\tif (document.bidForm.description.value.length > 1024)\n\t\t{\n\t\t\talert(\"");
      out.print(jspConduit.string("iPrint.ErrorDescLen"));
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\t\t// ok\n\t\treturn true;\n\t}\n\n\tfunction checkCustomerStyle()\n\t{\n\t\t");
      // This is decided on the server: the width-clearing statement is written into
      // checkCustomerStyle only when useDefaultStyle equals "true". Otherwise the function is
      // empty and the list keeps its 270px width.
      if (jspConduit.var("useDefaultStyle").equals("true"))
      {
      out.write("\n\t\t\t\tdocument.bidForm.customers.style.width=\"\"; // width is now the length of longest member\n \t\t");
    }
      out.write("\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"checkCustomerStyle()\">\n");
      out.write("<FORM name=\"bidForm\" method=\"post\" action=\"webacc\">\n\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.DSName"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // Escaping keeps characters such as < or & in the name from being read as markup.
      out.print(escapeHtml(jspConduit.var("name")));
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Version"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print(escapeHtml(jspConduit.var("version")));
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.NetworkAddress"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD> ");

				// The counter lives in the conduit, not in a Java local. It is reset to "0" here,
				// so the loop starts at the first address.
				jspConduit.set("i", "0");
				// With a count of "2", the loop writes networkAddress.0, a <BR>, then
				// networkAddress.1; with a count of "0", the cell stays empty.
				while (jspConduit.lt(jspConduit.var("i"), jspConduit.var("networkAddress.count")))
				{
					// This is a string comparison, so every address except the first (counter "0")
					// gets a preceding line break.
					if (!jspConduit.var("i").equals("0"))
					{
			
      out.write("\n\t\t\t\t\t\t");
      out.write("<BR> ");
      }
      out.write("\n\n\t\t\t\t\t");
      // The key is built by concatenation; a counter of "1" reads networkAddress.1.
      out.print(escapeHtml(jspConduit.var( "networkAddress." + jspConduit.var("i"))) );
      out.write("\n\t\t\t\t\t");

					// Advancing the counter is what moves the loop toward networkAddress.count;
					// without it, the same address would be printed forever.
					jspConduit.inc("i");
				}
			
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR valign=\"top\">\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print(jspConduit.string("DriverStore.Customers"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // The select is written empty; the script after the table fills it in the browser.
      out.write("<SELECT name=\"customers\" size=\"4\" style=\"width: 270px\">");
      out.write("</SELECT>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Location"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<INPUT type=\"text\" name=\"location\" value=\"");
      // The value sits inside a double-quoted attribute, so a quote in the location is escaped and
      // cannot end the attribute early.
      out.print(escapeHtml(jspConduit.var("location")));
      out.write("\" size=\"40\" \n\t\t\t\t\t\t maxlength=\"128\" style=\"width: 270px\">\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR valign=\"top\">\n\t\t\t");
      out.write("<TD>");
      out.write("<NOBR>\n\t\t\t\t");
      out.print(jspConduit.string("iPrint.Description"));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<TEXTAREA name=\"description\" size=\"40\" rows=\"4\" style=\"width: 270px\">");
      // Escaping keeps text such as </TEXTAREA> in the description from closing the element.
      out.print(escapeHtml(jspConduit.var("description")));
      out.write("</TEXTAREA>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t");
      out.write("</TABLE>\n\n\t");
      // This script comes after the table, so document.bidForm.customers already exists when it
      // runs.
      out.write("<SCRIPT language=\"JavaScript\">\n\t\tcustomerList = new ValueList(document.bidForm.customers);\n\t\tcustomerList.init('");
      // The value is placed inside a single-quoted JavaScript string passed to init.
      out.print(jspConduit.var("driverStoreCustomers"));
      out.write("');\n\t");
      out.write("</SCRIPT>\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Content still in the buffer is cleared before the error is handled; anything already
      // flushed has been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released whether the page succeeded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
