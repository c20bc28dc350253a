/*
 * Renders an HTML form that lists custom banners, each with a checkbox, so the user can choose
 * which ones to delete and post the choice to webacc. Each request fetches the request's
 * JSPConduit and registers two string tables. It then writes the page in one pass: a head with
 * script, hidden routing fields, an included task header, a table whose rows come from the indexed
 * banners.N.* variables up to bannerCount, and the Next and Cancel controls. The htmlEncode helper
 * escapes each banner value before it is printed. A failure discards buffered output and passes
 * the throwable to the page context.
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

public class DeleteCustomBanner_jsp extends HttpJspBase {


  /**
   * Never assigned in this class, so it stays null and getIncludes returns null.
   */
  static private Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Replaces the five HTML-significant characters with entities so a banner value can sit in
   * element text or a double-quoted attribute; for example a"<b becomes a&quot;&lt;b. Every other
   * character is copied unchanged. Null input comes back as null, which JspWriter.print writes as
   * the text null.
   */
  private static String htmlEncode(String s) {
    if (s == null) return s;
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
      // The content type and charset are set before the page context, and with it the writer, is
      // created, so the ISO-8859-1 encoding applies to all output.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, session enabled, an 8192-character buffer and auto-flush on;
      // the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\n");

   // Both string tables are registered on the conduit before any jspd.string call below.
   JSPConduit jspd = JSPConduit.getJSPConduit( request );
   jspd.stringTable( "DevResources" );
   jspd.stringTable( "iPrintXResources" );


      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print( jspd.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n   ");
      // The script's loop text is split across this write and the next at i<len; the browser
      // receives it as one continuous statement. The functions find inputs by the names
      // DeleteCustomBannerForm, banners and markall, so renaming those inputs below needs the same
      // change here.
      out.write("<SCRIPT language=\"JavaScript\">\n     \n   // Mark all of the checkboxes in this document\n   function markAll(state)\n   {\n      var len = document.DeleteCustomBannerForm.length;\n          \n      // List through all form elements\n      for (var i=0; i");
      out.write("<len; i++)\n      {\n         var elem = document.DeleteCustomBannerForm.elements[i];\n           \n         // Is the element a checkbox\n         if ((elem.name == \"banners\") && (elem.type == \"checkbox\"))\n         {\n            // Change the state of the checkbox\n            elem.checked = state;\n         }\n      }\n   }\n\n   function checkDeleteBannerInput()\n   {\n\t\t/*\n\t\t// Make sure a banner has been selected.\n\t\t*/\n      var len = document.DeleteCustomBannerForm.length;\n\t\tvar someThingChecked=false;\n          \n      // List through all form elements\n      for (var i=0; i");
      out.write("<len; i++)\n      {\n         var elem = document.DeleteCustomBannerForm.elements[i];\n\n         // Is the element a checkbox\n         if ((elem.name == \"banners\") && (elem.type == \"checkbox\") && (elem.checked))\n         {\n            // Change the state of the checkbox\n            someThingChecked=true;\n         }\n      }\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      // The MustSelect message takes the singular banner label as its one parameter and is written
      // straight into the alert string.
      out.print(JSPConduit.formatMessage(jspd.string("iPrint.MustSelect"),new String[]{jspd.string( "CustomBanner.CustomBanner" )}));
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.DeleteCustomBannerForm.markall.checked= false;\n   }\n\n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      // On submit, checkDeleteBannerInput returns false and cancels the post when no banners
      // checkbox is checked.
      out.write("<FORM name=\"DeleteCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkDeleteBannerInput())\">\n\n   ");
      out.write("<INPUT type=\"hidden\" name=\"taskId\"    value=\"");
      out.print( jspd.var( "taskId" ) );
      out.write("\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"merge\"     value=\"iPrintX.GenMsg\">\n   ");
      out.write("<INPUT type=\"hidden\" name=\"error\"     value=\"iPrintX.GenMsg\">\n   ");
      // These hidden fields are posted with every submit: taskId echoes the current task and
      // nextState carries deleteBanners.
      out.write("<INPUT type=\"hidden\" name=\"nextState\" value=\"deleteBanners\">\n\n   ");

      // The title message takes two parameters: the lower-cased plural banner label and the
      // ManagerName variable.
      jspd.set( "TaskHeader.title", JSPConduit.formatMessage(jspd.string("iPrint.SelectDelete"),
			new String[]{JSPConduit.toLower(jspd.string("CustomBanner.CustomBanners")),jspd.var("ManagerName")}) );
      jspd.set( "TaskHeader.iconUrl", "iPrintX/iPrint_ban16.gif" );
      jspd.set( "TaskHeader.iconAlt", jspd.string("CustomBanner.CustomBanner") );

      out.write(" \n\t");
      // Included after the three TaskHeader values are stored, so the included page sees them if
      // it reads those keys.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
      out.write("\n\n   ");
      out.write("<BR>\n     \n   ");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n      ");
      out.write("<TR>\n\t      ");
      out.write("<TD colspan=\"3\" class=\"head4margin4\">");
      out.write("<NOBR>\n\t      \t");
      out.print( jspd.string("PageDisplayName.CustomBanners"));
      out.write("</NOBR>\n\t      ");
      out.write("</TD>\n\n\t      ");
      out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t         ");
      out.write("<div align=\"right\">\n\t         \t");
      out.print( jspd.string("iPrint.Count"));            
      out.write("&nbsp;");
      // bannerCount also bounds the row loop below, so the count shown and the number of rows
      // written come from the same variable.
      out.print( jspd.var("bannerCount") );
      out.write("\n\t         ");
      out.write("</div>\n\t      ");
      out.write("</TD>\n\t   ");
      out.write("</TR>\n\n\t   ");
      out.write("<TR>\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n            ");
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n         ");
      out.write("</TD>\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\" valign=\"bottom\">\n            ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n            \t");
      out.print( jspd.string("CustomBanner.BannerName"));	
      out.write("</NOBR>\n            ");
      out.write("</div>\n         ");
      out.write("</TD>\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"15%\" height=\"14\" valign=\"bottom\">\n\t\t      ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t         ");
      out.print( jspd.string("CustomBanner.TextLocation"));
      out.write("</NOBR>\n\t\t      ");
      out.write("</div>\n\t\t   ");
      out.write("</TD>\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t      ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t         ");
      out.print( jspd.string("CustomBanner.BannerOptions"));
      out.write("</NOBR>\n\t\t      ");
      out.write("</div>\n\t\t   ");
      out.write("</TD>\n\t   ");
      out.write("</TR>\n\t\n      ");

      // i is kept as a string in jspd and compared through jspd.lt, so the loop runs for i from 0
      // up to bannerCount minus one; with bannerCount 0 no rows are written.
      jspd.set( "i", "0" );
      while( jspd.lt( jspd.var("i"), jspd.var("bannerCount")))
      {
         // Alternate row shading on even rows
         if (jspd.mod( jspd.var("i"), "2" ).equals("0"))
         {
      	
      // For i=0 jspd.mod returns "0", so rows at index 0, 2, 4 and so on get the shaded
      // background. For i=1 it returns "1", so that row is plain.
      out.write("\n      \t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");

         }
         else
         {
      	
      out.write("\n      \t\t");
      out.write("<TR> ");

         }
      
      out.write("\n\t\t\n         \t");
      out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n            \t");
      out.write("<INPUT type=\"checkbox\" name=\"banners\" \n            \t\t\t value=\"");
      // The checkbox value is the entity-encoded banner name. The browser decodes the entities, so
      // the posted banners value is the original name, even when it contains quotes or ampersands.
      out.print( htmlEncode( jspd.var("banners." + jspd.var("i" ) + ".name") ) );
      out.write("\" \n            \t\t\t onclick=\"clearMarkAll()\">\n            ");
      out.write("</TD>\n\n         \t");
      out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t      \t");
      out.print( htmlEncode( jspd.var("banners." + jspd.var("i") + ".name" ) ));
      out.write("\n\t\t      ");
      out.write("</TD>\n\n         \t");
      out.write("<TD width=\"15%\" class=\"mediumtext\" height=\"15\">\n\t\t      \t");
      // Each field is read from a key built as banners.<i>.<field>; for i=2 this cell reads
      // banners.2.position.
      out.print( htmlEncode( jspd.var("banners." + jspd.var("i") + ".position") ) );
      out.write("\n\t\t      ");
      out.write("</TD>\n\n         \t");
      out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t      \t");
      out.print( htmlEncode( jspd.var("banners." + jspd.var("i") + ".options") ) ); 
      out.write("\n\t\t      ");
      out.write("</TD>\n\t   \t");
      out.write("</TR>\n      \t");
 // Advances i at the end of each pass; without it the loop condition would see the same i every
 // time.
 jspd.inc( "i" );
       }
    
      out.write("\n\n   ");
      out.write("</TABLE>\n\n   ");
      out.write("<BR>\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/Bar_inc.jsp" ), out, true);
      out.write("\n   \n   ");
      // The image input posts under the name Next. Its picture path is the modules URL plus
      // /dev/images/ plus a localized file name.
      out.write("<INPUT type=image name=\"Next\" alt=\"");
      out.print( jspd.string( "Button.Next.alt" ));
      out.write("\" src=\"");
      out.print( jspd.getModulesUrl() );
      out.write("/dev/images/");
      out.print( jspd.string( "Button.Next.image" ));
      out.write("\" border=0>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/Cancel_inc.jsp" ), out, true);
      out.write("\n   \n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Discards output that is buffered but not yet sent, so error handling doesn't append to a
      // half-written page; anything already flushed stays sent.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      // pageContext is null only when the failure came before it was created; in that case the
      // throwable is not passed on here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every exit path, including when handlePageException itself
      // throws.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
