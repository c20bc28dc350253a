/*
 * Renders an HTML page that lists driver profiles as a table of checkboxes inside a POST form and
 * lets the user pick one to modify. _jspService gets a JSPConduit from the request and loads two
 * string tables. It then writes markup, taking labels from j.string and request values from j.var;
 * every j.var value printed directly goes through htmlEncode first. Shared fragments are included
 * in place at fixed points, and the task header's title and icon are put into the conduit before
 * that header's include. Any throwable discards buffered output and is passed to the page context,
 * which the finally block releases.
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public class ModifyPrinterDriverProfile_jsp extends org.apache.jasper.runtime.HttpJspBase {
  private static java.util.Vector includes;

  public java.util.List getIncludes() {
    return includes;
  }

  /**
   * Returns null for null input, and JspWriter.print then writes the text "null". Both quote kinds
   * are escaped so the result fits in a double- or single-quoted attribute value; for example,
   * a<"b" becomes a&lt;&quot;b&quot;.
   */
  private static String htmlEncode(String s) {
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
      // Set before the page context is created, so the ISO-8859-1 charset is in force before any
      // text is written.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      
	// Both string tables are named before any j.string lookup below, so labels from either table
	// resolve.
	JSPConduit j = JSPConduit.getJSPConduit(request);
	j.stringTable("DevResources");
	j.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(j.getModulesUrl()+"/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      JspRuntimeLibrary.include(request, response, j.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      // checkForMoreThanOne flips a global flag on each checkbox click. On one click it disables
      // every unchecked profiles box, and on the next it enables them all again. For example,
      // ticking A disables B and C, and unticking A re-enables them, so at most one profile can be
      // ticked.
      out.write("<SCRIPT language=\"JavaScript\">\n   \n\t// Global - profile is selected\n\tvar profileSelected = false;\n     \n\t// Clear the mark all checkbox\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyProfileForm.length;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyProfileForm.elements[i];\n\n\t\t\tif (!profileSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"profiles\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\n\n\t\tprofileSelected = !profileSelected;\n\t}\n\n\tfunction checkModifyProfileInput()\n\t{\n\t\t/*\n\t\t// Make sure a profile has been selected.\n\t\t*/\n\t\tvar len = document.ModifyProfileForm.length;\n\t\tvar someThingChecked=false;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      // checkModifyProfileInput returns false when no profiles checkbox is checked, and onSubmit
      // passes that on to cancel the post. When one is checked it returns nothing and the submit
      // goes ahead.
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyProfileForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"profiles\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      // The localized "must select" message gets the driver-profile label as its single argument
      // and becomes the text of the alert call.
      out.print(JSPConduit.formatMessage(j.string("iPrint.MustSelect"),
                                                       new String[] { j.string("DriverProfile.DriverProfile")}));
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      out.write("<FORM name=\"ModifyProfileForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyProfileInput())\">\n\n\t");
      // taskId is carried back on the post in a hidden field, alongside the fixed merge, error and
      // nextState values below.
      out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"");
      out.print(htmlEncode(j.var("taskId")));
      out.write("\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"iPrintX.ModifyPrinterDriverProfile2\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrintX.GenMsg\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"nextState\"        value=\"selectDriverProfile\">\n\n\t");
      // The title format gets two arguments: the lowercased driver-profile label and the
      // ManagerName variable.
      j.set("TaskHeader.title", JSPConduit.formatMessage(j.string("iPrint.SelectModify"),
                                                       new String[] { JSPConduit.toLower(j.string("DriverProfile.DriverProfile")), j.var("ManagerName")}));
		j.set("TaskHeader.iconUrl", "iPrintX/iPrint_profile16.gif");
		j.set("TaskHeader.iconAlt", j.string("DriverProfile.DriverProfile"));
	
      out.write("\n\t");
      // The header include runs only after the three TaskHeader values are set, so any read of
      // them during the include sees this page's values.
      JspRuntimeLibrary.include(request, response, j.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<BR>\n\n\t");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">");
      out.write("<NOBR>\n\t\t\t\t");
      // Only the OS name comes from a request variable, so only that part is encoded.
      out.print(j.string("DriverProfile.DriverProfiles") + "" + " - " + htmlEncode(j.var("OSName")));
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD colspan=\"1\" class=\"head4margin4\">\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t");
      out.write("<div align=\"right\">\n\t\t\t\t\t");
      out.print(j.string("iPrint.Count"));
      out.write("&nbsp;");
      out.print(htmlEncode(j.var("profileCount")));
      out.write("\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print(j.string("DriverProfile.ProfileName"));
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"38%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print(j.string("DriverProfile.DriverName"));
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.print(j.string("iPrint.JobDate"));
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</div>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\t\n\t\t");
 // The row counter lives in the conduit as the variable "i", so lt, mod and inc act on it by name
 // and the row keys are built from its value.
 j.set("i", "0"); 
 while (j.lt(j.var("i"),j.var("profileCount"))) { 
 // Rows for which mod of the index by 2 yields "0" get the shaded background, and the others get a
 // plain row.
 if (j.mod(j.var("i"),"2").equals("0")) { 
      out.write("\n\t\t\t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");
 } else { 
      out.write("\n\t\t\t\t");
      out.write("<TR> ");
}
      out.write("\n\n\t\t\t\t");
      out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      // The checkbox posts the encoded profile name under the field name "profiles"; the next cell
      // shows the same name.
      out.write("<INPUT type=\"checkbox\" name=\"profiles\" \n\t\t\t\t\t\t\t value=\"");
      // Keys are built from the index, so for i equal to "1" this reads profiles.1.name; the cells
      // below read profiles.1.driver and profiles.1.date.
      out.print(htmlEncode(j.var("profiles."+j.var("i")+".name")));
      out.write("\"\n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(htmlEncode(j.var("profiles."+j.var("i")+".name")));
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD width=\"38%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(htmlEncode(j.var("profiles."+j.var("i")+".driver")));
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
      out.print(htmlEncode(j.var("profiles."+j.var("i")+".date")));
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\t\t\t");
 // Advancing i here is what lets the lt test end the loop once i reaches profileCount.
 j.inc("i"); 
 } 
      out.write("\n\n\t");
      out.write("</TABLE>\n\n\t");
      out.write("<BR>\n\n\t");
      JspRuntimeLibrary.include(request, response, j.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n   \n\t");
      // Clicking the image input submits the form, so the same onSubmit check runs before the post
      // is sent.
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print(j.string("Button.Next.alt"));
      out.write("\" src=\"");
      out.print(j.getModulesUrl());
      out.write("/dev/images/");
      out.print(j.string("Button.Next.image"));
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, j.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\n   \n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Any output already buffered from this page is dropped so that the exception handling
      // starts from an empty buffer.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure, so the page context is returned to the factory once the
      // request ends.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
