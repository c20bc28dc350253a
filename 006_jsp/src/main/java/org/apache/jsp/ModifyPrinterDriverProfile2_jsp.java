/*
 * Renders the page that completes modifying a printer driver profile. It shows the print manager
 * and desktop OS from conduit variables and posts a form to webacc whose hidden driverSetting
 * field is filled on the client. When the body loads, configureDriver passes the
 * JavaScript-escaped networkURL to the embedded iPrintAccess object's GetDriverSettings. It copies
 * an accepted result into that field before the user clicks Next. String tables are registered
 * before lookups, and the TaskHeader values are set before the header include.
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

public class ModifyPrinterDriverProfile2_jsp extends HttpJspBase {


  /**
   * Not assigned anywhere in this class, so getIncludes returns null.
   */
  private static Vector _jspx_includes;

  public List getIncludes() {
      return _jspx_includes;
  }

  /**
   * Turns < > & " ' into entities for conduit values placed in attribute values and body text;
   * null is returned unchanged.
   */
  private static String escapeHtml(String s) {
      if (s == null) return null;
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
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

  private static String escapeJs(String s) {
      if (s == null) return null;
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          switch (c) {
              case '\\': sb.append("\\\\"); break;
              case '"': sb.append("\\\""); break;
              case '\'': sb.append("\\'"); break;
              case '\n': sb.append("\\n"); break;
              case '\r': sb.append("\\r"); break;
              case '<': sb.append("\\u003c"); break;
              case '>': sb.append("\\u003e"); break;
              case '&': sb.append("\\u0026"); break;
              case '\u2028': sb.append("\\u2028"); break;
              case '\u2029': sb.append("\\u2029"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

out.write("\n");

    JSPConduit conduit = JSPConduit.getJSPConduit(request);

    // add the string tables of we will use.
    conduit.stringTable("DevResources");
    conduit.stringTable("iPrintXResources");

out.write("\n\n");

out.write("<HTML>\n<HEAD>\n\t");
out.write("<LINK href=\"");
out.print(conduit.getModulesUrl()+"/dev/css/hf_style.css");
out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
out.write("\n\n\t");
// The id must match the name iPrintAccess that configureDriver calls.
out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
out.write("</OBJECT>\n\n\t");
out.write("<SCRIPT language=\"JavaScript\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/iPrintX/javascripts/UploadResource.js\">");
out.write("</SCRIPT>\n\t");
// isPageValid always reports the page as valid. configureDriver alerts and stops when the address
// is empty; otherwise it keeps the control's result only when its first two characters are 5 and
// 0.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n\n\tfunction configureDriver()\n\t{\n\t\tvar netAddressURL = \"");
// escapeJs rather than escapeHtml, because the value sits inside a double-quoted script string.
out.print(escapeJs(conduit.var("networkURL")));
out.write("\";\n\n\t\t// Verify an address\n\t\tif (netAddressURL == \"\")\n\t\t{\n\t\t\talert(\"");
out.print(conduit.string("iPrint.NoIPAddress"));
out.write("\");\n\t\t\treturn false;\n\t\t}\n\n\t\tvar result = iPrintAccess.GetDriverSettings(netAddressURL, \"\", \"\", \"\");\n\n\t\tif (result.charAt(0) == '5' && result.charAt(1) == '0')\n\t\t{\n\t\t\t// first char is a hex 50 which is a P - success\n\t\t\tdocument.SelectDriverForm.driverSetting.value = result;\n\t\t}\n\n\t\t//for (var i=0; i");
out.write("<result.length;i++)\n\t\t//{\n\t\t//\talert(result.charCodeAt(i));\n\t\t//}\n\t\treturn true;\n\t}\n\n\t");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
// configureDriver runs on load because it writes into SelectDriverForm, which must already exist;
// if the result is rejected, driverSetting stays empty and the form still posts.
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"configureDriver()\">\n");
out.write("<FORM name=\"SelectDriverForm\" method=\"post\" action=\"webacc\">\n\n\t");
out.write("<INPUT type=\"hidden\" name=\"taskId\"\t\t\t\tvalue=\"");
out.print(escapeHtml(conduit.var("taskId")));
out.write("\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"merge\"\t\t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"error\"\t\t\t\tvalue=\"iPrintX.GenMsg\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"nextState\"\t\t\tvalue=\"modifyDriverProfile\">\n\t");
// Empty until configureDriver stores the GetDriverSettings result here.
out.write("<INPUT type=\"hidden\" name=\"driverSetting\"\t\tvalue=\"\">\n\n\t");
// The title is DriverProfile.ModifyProfile filled with the profile name, set before the TaskHeader
// include runs.
conduit.set("TaskHeader.title", JSPConduit.formatMessage(conduit.string( "DriverProfile.ModifyProfile"), new String[]{conduit.var("DriverProfileName")}) ); conduit.set("TaskHeader.iconUrl","iPrintX/iPrint_profile16.gif"); conduit.set("TaskHeader.iconAlt", conduit.string("DriverProfile.DriverProfile")); 
out.write("\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\n\n\t");
out.write("<div class=\"mediumtext\">\n\t\t");
out.write("<BR>\n\n\t\t");
// The NameField pattern is filled with the print manager label and followed by the escaped manager
// name.
out.print(JSPConduit.formatMessage(conduit.string("iPrint.NameField"),new String[] {conduit.string("iPrint.PrintManager")}));
out.write("&nbsp;");
out.print(escapeHtml(conduit.var("ManagerName")));
out.write("\n\n\t\t");
out.write("<BR>");
out.write("<BR>\n\n\t\t");
out.print(conduit.string("DriverProfile.DesktopOS"));
out.write(":&nbsp;");
out.print(escapeHtml(conduit.var("OSName")));
out.write("\n\t\t\n\t\t");
out.write("<BR>");
out.write("<BR>");
out.write("<BR>\n\t");
out.write("</div>\n\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\n\n\t");
out.write("<input type=image name=\"Next\" alt=\"");
out.print(conduit.string("Button.Next.alt"));
out.write("\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/dev/images/");
out.print(conduit.string("Button.Next.image"));
out.write("\" border=0>\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\n\n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");
    } catch (Throwable t) {
      // Drops unflushed output before handing the error to the page context.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always returns the page context to the factory, unless the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
