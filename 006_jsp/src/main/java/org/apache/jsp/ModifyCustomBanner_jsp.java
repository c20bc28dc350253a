/*
 * Renders the page for choosing one custom banner to modify: an HTML form that lists each banner
 * from the request's conduit variables as a checkbox row with its name, text location and options,
 * and posts the choice to webacc. All page data comes from the JSPConduit fetched for the request.
 * The string tables are registered on it before any conduit.string lookup, and the TaskHeader
 * values are set before the header include runs. Client script limits the list to one checked box
 * and cancels submission when none is checked. Errors clear buffered output and are passed to the
 * page context's exception handling.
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

public class ModifyCustomBanner_jsp extends HttpJspBase {


  /**
   * Not assigned anywhere in this class, so getIncludes returns null.
   */
  private static Vector _jspx_includes;

  public List getIncludes() {
      return _jspx_includes;
  }

  /**
   * Returns null for null input, and out.print then writes the text "null". Escaping both quote
   * kinds lets the result sit in text or in a single- or double-quoted attribute without closing
   * it; for example a<b&"c becomes a&lt;b&amp;&quot;c.
   */
  private static String escapeHtml(String s) {
      if (s == null) return null;
      // The input length is only the starting capacity; the buffer grows whenever a character
      // expands into an entity.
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
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page URL, a session required, an 8192-character buffer and auto-flush on; the
      // buffer is what lets the catch block discard output that has not yet been flushed.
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
// checkForMoreThanOne flips the global bannerSelected on each click. When it was false, every
// unchecked banners box is disabled, so only the box just checked stays usable. When it was true,
// every form element is re-enabled. For example, checking row 2 disables the others, and
// unchecking it turns them all back on.
out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Global - banner is selected\n\tvar bannerSelected = false;\n     \n\t// Make sure only one box can be checked.\n\tfunction checkForMoreThanOne()\n\t{\n\t\tvar len = document.ModifyCustomBannerForm.length;\n          \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyCustomBannerForm.elements[i];\n\n\t\t\tif (!bannerSelected)\n\t\t\t{\n\t\t\t\tif ((elem.name == \"banners\") && (!elem.checked))\n\t\t\t\t{\n\t\t\t\t\telem.disabled=true;\n\t\t\t\t}\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\telem.disabled=false;\n\t\t\t}\n\t\t}\n\t\tbannerSelected = !bannerSelected;\n\t}\n\n\tfunction checkModifyBannerInput()\n\t{\n\t\t/*\n\t\t// Make sure a banner has been selected.\n\t\t*/\n\t\tvar len = document.ModifyCustomBannerForm.length;\n\t\tvar someThingChecked=false;\n    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
// checkModifyBannerInput is the onSubmit guard: it returns false, which cancels the post, only
// when no banners checkbox is checked, after alerting the message printed below.
out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.ModifyCustomBannerForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"banners\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\n\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
// Alert text: the iPrint.MustSelect pattern filled with the custom-banner label as its single
// argument.
out.print(JSPConduit.formatMessage(conduit.string("iPrint.MustSelect"),new String[] {conduit.string("CustomBanner.CustomBanner")}));
out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n\t// Clear the mark all checkbox\n\tfunction clearMarkAll()\n\t{\n\t\tdocument.ModifyCustomBannerForm.markall.checked= false;\n\t}\n\n   ");
out.write("</SCRIPT>\n");
out.write("</HEAD>\n\n\n");
out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
// Posts back to webacc; the hidden fields carry the task id and the merge, error and nextState
// values for the server.
out.write("<FORM name=\"ModifyCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkModifyBannerInput())\">\n\n\t");
out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
// Escaped because the task id lands inside a double-quoted attribute value.
out.print(escapeHtml(conduit.var("taskId")));
out.write("\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrintX.ModifyCustomBanner2\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrintX.GenMsg\">\n\t");
out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"selectBanner\">\n\n\t");
// The title is iPrint.SelectModify filled with the lowercased banner label and the manager name;
// these conduit values are set before the TaskHeader include so they are present when it runs.
conduit.set("TaskHeader.title", JSPConduit.formatMessage(conduit.string("iPrint.SelectModify"), new String[] { JSPConduit.toLower(conduit.string("CustomBanner.CustomBanner")), conduit.var("ManagerName") }) ); conduit.set("TaskHeader.iconUrl", "iPrintX/iPrint_ban16.gif"); conduit.set("TaskHeader.iconAlt", conduit.string("CustomBanner.CustomBanner")); 
out.write(" \n\t");
// The final true flushes out first, so the included output follows what this page has already
// written.
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
out.write("\n\n\t");
out.write("<BR>\n     \n\t");
out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
out.write("<TR>\n\t\t\t");
out.write("<TD colspan=\"3\" class=\"head4margin4\">");
out.write("<NOBR>\n\t\t\t\t");
out.print(conduit.string("PageDisplayName.CustomBanners"));
out.write("</NOBR>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t\t\t\t");
out.write("<div align=\"right\">\n\t\t\t\t\t");
out.print(conduit.string("iPrint.Count"));
out.write("&nbsp;");
// The same bannerCount variable also bounds the row loop below.
out.print(escapeHtml(conduit.var("bannerCount")));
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
out.print(conduit.string("CustomBanner.BannerName"));
out.write("</NOBR>\n\t\t\t\t");
out.write("</div>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD class=\"head5b\" width=\"15%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
out.write("<div align=\"left\">");
out.write("<NOBR>\n\t\t\t\t\t");
out.print(conduit.string("CustomBanner.TextLocation"));
out.write("</NOBR>\n\t\t\t\t");
out.write("</div>\n\t\t\t");
out.write("</TD>\n\n\t\t\t");
out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t\t\t");
out.write("<div align=\"left\">");
out.write("<NOBR>\n\t\t\t\t\t");
out.print(conduit.string("CustomBanner.BannerOptions"));
out.write("</NOBR>\n\t\t\t\t");
out.write("</div>\n\t\t\t");
out.write("</TD>\n\t\t");
out.write("</TR>\n\n\t\t");
// The index i lives in the conduit as a string variable. It is read back with conduit.var on each
// pass and advanced only by conduit.inc at the end of the body. Setting it to "0" makes the first
// row read the banners.0.* variables.
conduit.set("i", "0");
while (conduit.lt(conduit.var("i"),conduit.var("bannerCount"))) {
out.write("\n\t\t\t\t");
// Rows for which conduit.mod(i, "2") returns "0" get the #EFEEE9 background; the rest use the
// default.
if (conduit.mod(conduit.var("i"), "2").equals("0")) { 
out.write("<TR bgcolor=\"#EFEEE9\"> ");
} else { 
out.write("<TR> ");
}
out.write("\n\n\t\t\t\t");
out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.write("<INPUT type=\"checkbox\" name=\"banners\"\n\t\t\t\t\t\t\t value=\"");
// The checkbox value is the banner name, so the posted banners parameter carries the checked row's
// name; the same variable is escaped again for the visible name cell.
out.print(escapeHtml(conduit.var("banners."+conduit.var("i")+".name")));
out.write("\" \n\t\t\t\t\t\t\t onclick=\"checkForMoreThanOne()\">\n\t\t\t\t");
out.write("</TD>\n\n\t\t\t\t");
out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print(escapeHtml(conduit.var("banners."+conduit.var("i")+".name")));
out.write("\n\t\t\t\t");
out.write("</TD>\n\n\t\t\t\t");
out.write("<TD width=\"15%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print(escapeHtml(conduit.var("banners."+conduit.var("i")+".position")));
out.write("\n\t\t\t\t");
out.write("</TD>\n\n\t\t\t\t");
out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
out.print(escapeHtml(conduit.var("banners."+conduit.var("i")+".options")));
out.write("\n\t\t\t\t");
out.write("</TD>\n\t\t\t");
out.write("</TR>\n\n\t\t\t");
// Must stay the last step of the body; without it the loop condition would be tested on the same i
// forever.
conduit.inc("i");
		}
out.write("\n\n\t");
out.write("</TABLE>\n\n\t");
out.write("<BR>\n   \n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Bar_inc.jsp"), out, true);
out.write("\n   \n\t");
out.write("<INPUT type=image name=\"Next\" alt=\"");
out.print(conduit.string("Button.Next.alt"));
out.write("\" src=\"");
out.print(conduit.getModulesUrl());
out.write("/dev/images/");
out.print(conduit.string("Button.Next.image"));
out.write("\" border=0>\n\t");
JspRuntimeLibrary.include(request, response, conduit.getPath("dev/Cancel_inc.jsp"), out, true);
out.write("\n   \n");
out.write("</FORM>");
out.write("</BODY>\n");
out.write("</HTML>\n");
    } catch (Throwable t) {
      // Discards output still in the buffer so a partial page does not precede the error handling;
      // output already flushed, as by the includes, cannot be withdrawn.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike; it is skipped only if getting the default factory
      // failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
