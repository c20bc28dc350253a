/*
 * Renders a form where the user types or browses for the name of a directory object to delete,
 * then posts it to webacc with nextState doDeleteObject. The request's JSPConduit supplies
 * localized strings, variables and include paths. Several values are stored in it just before the
 * task header and object selector pages are included. Client script blocks an empty name on submit
 * and focuses the name field on load. Failures discard buffered output and go to the page
 * context's exception handling, and the context is released in every case.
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

public class DeleteObject_jsp extends HttpJspBase {


  /**
   * Never assigned here, so getIncludes returns null.
   */
  static private Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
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
      // Set before the page context and writer are created, so the charset applies to the whole
      // response.
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\n");

   // The conduit is fetched per request, and both string tables are registered before any
   // jspd.string call.
   JSPConduit jspd = JSPConduit.getJSPConduit( request );
   jspd.stringTable( "DevResources" );
   jspd.stringTable( "iPrintXResources" );


      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n   ");
      out.write("<TITLE>");
      out.print( jspd.string( "DeleteObject.Title" ) );
      out.write("</TITLE>\n\t");
      out.write("<LINK href=\"");
      out.print( jspd.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      // Two script pages are included in the head, ahead of the inline script block.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/eMFrameScripts_inc.jsp" ), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/OSScripts_inc.jsp" ), out, true);
      out.write("\n   ");
      // checkDeleteObjectNullInput returns false, which cancels the submit, when DeleteObjectName
      // is empty. setFocusToFormElement runs from the body onLoad. Both refer to the form and
      // field by name, so those names must match the markup below.
      out.write("<script language=\"JavaScript\">\n\n   function checkDeleteObjectNullInput()\n   {\n\t\tif (document.DeleteObjectForm.DeleteObjectName.value == null || \n\t\t    document.DeleteObjectForm.DeleteObjectName.value.length == 0)\n     \t{\n\t\t\talert(\"");
      out.print( jspd.string("DeleteObject.iPrintObjectNameRequired") );
      out.write("\");\n\t\t\treturn false;\n\t\t}\n      return true;\n\t}\n\n   function setFocusToFormElement()\n   {\n      document.DeleteObjectForm.DeleteObjectName.focus();\n   }\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"setFocusToFormElement()\">\n");
      out.write("<FORM name=\"DeleteObjectForm\" method=post action=\"webacc\" onSubmit=\"return(checkDeleteObjectNullInput())\">\n\n   ");
      out.write("<input type=hidden name=\"taskId\" value=\"");
      out.print( jspd.var( "taskId" ) );
      out.write("\">\n   ");
      out.write("<input type=hidden name=\"merge\" value=\"iPrintX.GenMsg\">\n   ");
      out.write("<input type=hidden name=\"error\" value=\"iPrintX.GenMsg\">\n   ");
      // nextState doDeleteObject is posted together with taskId and the typed object name.
      out.write("<input type=hidden name=\"nextState\" value=\"doDeleteObject\">\n\n   ");

      // Stored before the task header page is included, so any read of these keys by that page
      // gets this page's title and icon.
      jspd.set( "TaskHeader.title", jspd.string( "DeleteObject.Title" ) );
      jspd.set( "TaskHeader.iconUrl", "dir/Printer.gif" );
      jspd.set( "TaskHeader.iconAlt", jspd.string("DeleteObject.iPrintObject"));

      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/TaskHeader_inc.jsp" ), out, true);
      out.write("\n\n   ");
      out.write("<BR>");
      out.write("<NOBR>\n\n   ");
      out.write("<div class=\"mediumtext\">\n      ");
      out.print( jspd.string( "DeleteObject.iPrintObjectName" ) );
      out.write("<BR>\n      ");
      out.write("<input type=text name=\"DeleteObjectName\" value=\"\" size=35>\n      ");

     	// Settings for the object selector include
     	jspd.set( "OS.TypeFilter", "iPrintPrinter,iPrintManager,iPrintDriverStore" );
     	// The selector starts at the defaultContext variable. OS.Control names the
     	// DeleteObjectName text input, so renaming that field means changing this value too.
     	jspd.set( "OS.InitialContext", jspd.var( "defaultContext" ) );
     	jspd.set( "OS.MultiSelect", "true" );
     	jspd.set( "OS.Windowed", "true" );
     	jspd.set( "OS.Control", "DeleteObjectName" );
		
      out.write("\n\t\t");
      // Included only after all five OS values are set.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/OS_inc.jsp" ), out, true);
      out.write("\n      ");
      out.write("<BR>");
      out.write("<BR>\n   ");
      out.write("</div>\n\n\t");
      out.write("</NOBR>\n   \n\t");
      out.write("<!-- Needed my own width, using smalltext2d instead of smalltext2c -->\n\t");
      out.write("<div class=\"smalltext2d\"  style=\"line-height: 1.1em; width: 320px\">\n      ");
      out.print( jspd.string( "DeleteObject.PsmWarning" ) );
      out.write("\n      ");
      out.write("<BR>");
      out.write("<BR>\n   ");
      out.write("</div>\n\n\t");
      out.write("<NOBR>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/Bar_inc.jsp" ), out, true);
      out.write("\n\n   ");
      out.write("<input type=image name=\"Delete\" alt=\"");
      out.print( jspd.string( "DeleteObject.Delete" ) );
      out.write("\" src=\"");
      // The Delete button reuses the OK button image but has its own localized alt text.
      out.print( jspd.getModulesUrl()+"/dev/images/"+jspd.string( "Button.OK.image" ) );
      out.write("\" border=0>\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/Cancel_inc.jsp" ), out, true);
      out.write("\n\n\t");
      out.write("</NOBR>\n\n");
      out.write("</FORM>\n\t");
      // The selector footer page is included after the form is closed, still inside BODY.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspd.getPath( "dev/OSFooter_inc.jsp" ), out, true);
      out.write("\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Drops buffered output so error handling starts from an empty buffer.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
