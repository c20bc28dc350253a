/*
 * Renders the page that follows the profile-name step: a form that posts to webacc with the task
 * id, fixed merge, error and nextState values, and a hidden driverSetting field. The body shows
 * the manager, driver store and desktop OS names from Bean.var, each HTML-escaped, under a task
 * header whose title, icon and alt text are set on Bean just before the header include. On load,
 * embedded script passes the server-supplied network URL to GetDriverSettings on the iPrintAccess
 * OBJECT and may copy the result into driverSetting. Rendering errors clear buffered output and go
 * to the page context's exception handling, and the finally block releases the page context.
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
import javax.servlet.jsp.PageContext;

public class CreatePrinterDriverProfile2_jsp extends org.apache.jasper.runtime.HttpJspBase {


  public java.util.List getIncludes() {
    return _jspx_includes;
  }
  private static java.util.Vector _jspx_includes;

  /**
   * Replaces the five HTML-significant characters with entities, so the result can sit in element
   * text or in a single- or double-quoted attribute. Null comes back as null and an empty string
   * as empty. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
   */
  private static String escapeHtml(String s) {
    if (s == null) return s;
    StringBuffer b = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  private static String escapeScript(String s) {
    if (s == null) return s;
    StringBuffer b = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == 0x2028 || c == 0x2029) {
        String hex = Integer.toHexString(c);
        b.append("\\u").append("0000".substring(hex.length())).append(hex);
      } else {
        b.append(c);
      }
    }
    return b.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
  		throws java.io.IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter    _jspx_out = null;
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for a session, an 8192-character output buffer and auto-flush, so the
      // writer obtained below buffers through this page context.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

	// The two string tables are registered before any Bean.string lookup on this page.
	JSPConduit Bean = JSPConduit.getJSPConduit(request);
	Bean.stringTable( "DevResources" );
	Bean.stringTable( "iPrintXResources" );

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(Bean.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, Bean.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
      out.write("</OBJECT>\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( Bean.getModulesUrl() );
      out.write("/iPrintX/javascripts/UploadResource.js\">");
      out.write("</SCRIPT>\n\t");
      // configureDriver runs from the BODY onload handler. It alerts and stops when the address is
      // empty. Otherwise it calls GetDriverSettings and copies the result into driverSetting only
      // when the result's first two characters are '5' and '0'.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\tfunction configureDriver()\n\t{\n\t\tvar netAddressURL = \"");
      out.print( escapeScript( Bean.var("networkURL") ) );
      out.write("\";\n\n\t\t// Verify an address\n\t\tif (netAddressURL == \"\")\n\t\t{\n\t\t\talert(\"");
      out.print( Bean.string("iPrint.NoIPAddress") );
      out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\tvar result = iPrintAccess.GetDriverSettings(netAddressURL, \"\", \"\", \"\");\n\n\t\tif (result.charAt(0) == '5' && result.charAt(1) == '0')\n\t\t{\n\t\t\tdocument.SelectDriverForm.driverSetting.value = result;\n\t\t}\n\n\t\t//for (var i=0; i");
      out.write("<result.length;i++)\n\t\t//{\n\t\t//\talert(result.charAt(i));\n\t\t//}\n\t\treturn true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"configureDriver()\">\n");
      out.write("<FORM name=\"SelectDriverForm\" method=\"post\" action=\"webacc\">\n\n\t");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
      // escapeHtml stops a quote in the task id from ending the value attribute early.
      out.print( escapeHtml( Bean.var("taskId") ) );
      out.write("\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"createDriverProfile\">\n\t");
      // driverSetting starts empty and is filled only by configureDriver on load, so it stays
      // empty when the address check or the '5','0' test fails.
      out.write("<INPUT type=\"hidden\" name=\"driverSetting\"\t\tvalue=\"\">\n\n\t");

    // The profile name is HTML-escaped before formatMessage inserts it into the localized title.
    // All three TaskHeader values are set before the TaskHeader include below runs in the same
    // request.
    Bean.set( "TaskHeader.title", JSPConduit.formatMessage( Bean.string( "DriverProfile.SaveProfile"), new String[]{ escapeHtml( Bean.var( "DriverProfileName" ) ) } ) );
    Bean.set( "TaskHeader.iconUrl", "iPrintX/iPrint_profile16.gif" );
    Bean.set( "TaskHeader.iconAlt", Bean.string( "DriverProfile.DriverProfile" ) );

      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, Bean.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<div class=\"mediumtext\">\n\t\t");
      out.write("<BR>\n\n\t\t");
      out.print(JSPConduit.formatMessage(Bean.string("iPrint.NameField"), new String[]{Bean.string("iPrint.PrintManager") }));
      out.write("&nbsp;");
      out.print(escapeHtml(Bean.var("ManagerName")));
      out.write("\n\t\t");
      out.write("<BR>");
      out.write("<BR>\n\n\t\t");
      out.print(JSPConduit.formatMessage(Bean.string("iPrint.NameField"), new String[]{Bean.string("DriverStore.DriverStore") }));
      out.write("&nbsp;");
      out.print(escapeHtml(Bean.var("DriverStoreName")));
      out.write("\n\t\t");
      out.write("<BR>");
      out.write("<BR>\n\n\t\t");
      out.print( Bean.string( "DriverProfile.DesktopOS") );
      out.write(":&nbsp;");
      out.print( escapeHtml( Bean.var("OSName") ) );
      out.write("\n\t\t\n\t\t");
      out.write("<BR>");
      out.write("<BR>");
      out.write("<BR>\n\t");
      out.write("</div>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, Bean.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print( Bean.string( "Button.Next.alt" ));
      out.write("\" src=\"");
      out.print( Bean.getModulesUrl() );
      out.write("/dev/images/");
      out.print( Bean.string( "Button.Next.image" ));
      out.write("\" border=0>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, Bean.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // clearBuffer drops only what is still buffered. It does not throw when earlier output has
      // already been flushed.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs after both success and failure, so the page context taken from the factory is always
      // handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
