/*
 * Renders the first step of creating a driver profile: a form, posting to webacc, where the user
 * names the profile and either picks a driver for a new profile or picks an existing profile.
 * Hidden fields carry the task id, merge naming CreatePrinterDriverProfile2, and nextState
 * setManagerAttributes. Both selection lists are filled in the browser by ValueList objects built
 * from the drivers and driverProfiles vars, which the server escapes for single-quoted script
 * literals. On submit, checkCreateDriverProfileInput validates the name against those lists. Error
 * handling and cleanup follow the same catch and finally pattern as
 * CreatePrinterDriverProfile2_jsp.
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

public class CreatePrinterDriverProfile_jsp extends org.apache.jasper.runtime.HttpJspBase {


  public java.util.List getIncludes() {
    return _jspx_includes;
  }
  private static java.util.Vector _jspx_includes;

  /**
   * The rules are the same as in CreatePrinterDriverProfile2_jsp. Null returns null, and an
   * apostrophe becomes &#39; so that single-quoted attributes stay intact.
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
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");

	// Both string tables are registered before the first Bean.string call, which comes in the
	// script block below.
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
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( Bean.getModulesUrl() );
      out.write("/iPrintX/javascripts/iPrintUtil.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( Bean.getModulesUrl() );
      out.write("/iPrintX/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( Bean.getModulesUrl() );
      out.write("/iPrintX/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n\t");
      // setFocus is the onload handler and is also called after each failed name check, so the
      // user lands back on the name field. checkCreateDriverProfileInput runs from onSubmit. It
      // checks in order for an empty name, then reserved characters, then trims the name and looks
      // it up in driverProfileList, and last checks the existing-profile choice.
      out.write("<SCRIPT language=\"JavaScript\">\n     \n\tfunction setFocus()\n\t{\n\t\tdocument.CreateDriverProfile.DriverProfileName.focus();\n\t}\n\n\tfunction checkCreateDriverProfileInput()\n\t{\n\t\tif (document.CreateDriverProfile.DriverProfileName.value == null ||\n\t\t\t document.CreateDriverProfile.DriverProfileName.value.length == 0)\n\t\t{\n\t\t\talert(\"");
      out.print(JSPConduit.formatMessage(Bean.string("iPrint.NeedInputWithName"), new String[]{Bean.string("DriverProfile.DriverProfile") }));
      // The loop stops at the first reserved character found. The '\\\\' in the Java string
      // becomes '\\' in the script, a single backslash, making 13 characters in all. For example,
      // "a.b" fails on '.' and focus returns to the field.
      out.write("\");\n\t\t\tsetFocus();\n\t\t\treturn(false);\n\t\t}\n\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i ");
      out.write("< invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreateDriverProfile.DriverProfileName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print(JSPConduit.formatMessage(Bean.string("iPrint.InvalidCharacter"), new String[]{Bean.string("DriverProfile.DriverProfile") }));
      // Trimming happens after the character check but before the duplicate lookup, so " abc " is
      // stored back as "abc" and then compared as "abc" against driverProfileList.
      out.write("\");\n\t\t\t\tsetFocus();\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\t/*\n\t\t// Remove leading and trailing spaces from profile name - iPrintUtil.js\n\t\t*/\n\t\tdocument.CreateDriverProfile.DriverProfileName.value = trim(document.CreateDriverProfile.DriverProfileName.value);\n\n\t\t/*\n\t\t// Verify that this name isn't already in use for this OS.\n\t\t// Can use same profile name for different OS's.\n\t\t*/\n\t\tif (driverProfileList.doesContain(document.CreateDriverProfile.DriverProfileName.value))\n\t\t{\n\t\t\talert(\"");
      out.print( Bean.string( "iPrint.ObjectAlreadyExists" ) );
      // DriverProfileSelect is enabled only after the CreateUseExisting radio calls
      // disableDriverSelect. This branch therefore applies just when that choice is selected, and
      // it needs at least one loaded profile.
      out.write("\");\n\t\t\tsetFocus();\n\t\t\treturn false;\n\t\t}\n\n\t\t/*\n\t\t// If use existing is selected make sure there is a profile\n\t\t*/\n\t\tif (document.CreateDriverProfile.DriverProfileSelect.disabled==false)\n\t\t{\n\t\t\tif (driverProfileList.getSize() == 0)\n\t\t\t{\n\t\t\t\talert(\"");
      out.print( Bean.string( "DriverProfile.NoProfiles" ) );
      // The two toggles keep exactly one list enabled at a time. DriverProfileSelect starts
      // disabled to match the CreateUseNew radio, which is checked by default.
      out.write("\");\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t}\n\n\tfunction disableDriverSelect()\n\t{\n\t\tdocument.CreateDriverProfile.DriverSelect.disabled=true;\n\t\tdocument.CreateDriverProfile.DriverProfileSelect.disabled=false;\n\t}\n\n\tfunction enableDriverSelect()\n\t{\n\t\tdocument.CreateDriverProfile.DriverSelect.disabled=false;\n\t\tdocument.CreateDriverProfile.DriverProfileSelect.disabled=true;\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus()\">\n");
      out.write("<FORM name=\"CreateDriverProfile\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreateDriverProfileInput())\">\n\n\t");
      out.write("<input type=hidden name=\"taskId\"    value=\"");
      // escapeHtml stops a quote in the task id from ending the value attribute early.
      out.print( escapeHtml( Bean.var("taskId") ) );
      out.write("\">\n\t");
      out.write("<input type=hidden name=\"merge\"     value=\"iPrintX.CreatePrinterDriverProfile2\">\n\t");
      out.write("<input type=hidden name=\"error\"     value=\"iPrintX.GenMsg\">\n\t");
      out.write("<input type=hidden name=\"nextState\" value=\"setManagerAttributes\">\n\n\t");

    // The manager name is HTML-escaped before formatMessage inserts it into the title. Unlike the
    // second page, this page also sets a help file. All four values are set before the TaskHeader
    // include runs in the same request.
    Bean.set( "TaskHeader.title", JSPConduit.formatMessage( Bean.string( "DriverProfile.CreateOnManager"), new String[]{ escapeHtml( Bean.var("ManagerName") ) } ) );
    Bean.set( "TaskHeader.iconUrl", "iPrintX/iPrint_profile16.gif" );
    Bean.set( "TaskHeader.iconAlt", Bean.string( "DriverProfile.DriverProfile" ) );
    Bean.set( "TaskHeader.helpFile", "iPrintX/DriverProfile_config.htm" );

      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, Bean.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<div class=\"mediumtext\">\n\t\t");
      out.write("<BR>\n\n\t\t");
      out.print(JSPConduit.formatMessage(Bean.string("iPrint.NameField"), new String[]{Bean.string("DriverStore.DriverStore") }));
      out.write("&nbsp;");
      out.print(escapeHtml(Bean.var("DriverStoreName")));
      out.write("\n\n\t\t");
      out.write("<BR>");
      out.write("<BR>\n\n\t\t");
      out.print(Bean.string("DriverProfile.DesktopOS"));
      out.write(":&nbsp;");
      out.print(escapeHtml(Bean.var("OSName")));
      out.write("\n\n\t\t");
      out.write("<BR>");
      out.write("<BR>\n\n\t\t");
      out.print(JSPConduit.formatMessage(Bean.string("iPrint.NameField"), new String[]{Bean.string("DriverProfile.DriverProfile") }));
      out.write("\n\t\t");
      out.write("<BR>\n\n\t\t");
      // The browser caps the name at 48 characters and the field starts empty, so the first submit
      // without typing hits the empty-name alert.
      out.write("<input type=text name=\"DriverProfileName\" value=\"\" size=37 maxlength=48>\n\t\t\n\t\t");
      out.write("<BR>");
      out.write("<BR>\n\t");
      out.write("</div>\n\n\t");
      out.write("<input type=\"radio\" name=\"CreateOption\" value=\"CreateUseNew\" onClick=enableDriverSelect() checked>\n\t");
      out.print( Bean.string( "CreateDriverProfile.NewProfile" ) );
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\n\t");
      out.print( Bean.string( "CreateDriverProfile.SelectDriver" ) );
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\t");
      // Both lists render empty. The script block after them fills them, and it has to follow the
      // select elements because it reaches them through document.CreateDriverProfile.
      out.write("<select name=\"DriverSelect\" size=\"10\" style=\"width: 360px\">");
      out.write("</select>");
      out.write("<BR>");
      out.write("<BR>\n\n\t");
      out.write("<input type=\"radio\" name=\"CreateOption\" value=\"CreateUseExisting\" onClick=disableDriverSelect()>\n\t");
      out.print( Bean.string( "CreateDriverProfile.UseExistingProfile" ) );
      out.write("<BR>&nbsp;&nbsp;&nbsp;&nbsp;\n\n\t");
      out.write("<select name=\"DriverProfileSelect\" size=\"5\" style=\"width: 360px\" disabled>");
      out.write("</select>\n    \n\t");
      out.write("<SCRIPT language=\"JavaScript\">\n\t\t// Drivers List Object\n\t\tdriversList = new ValueList(document.CreateDriverProfile.DriverSelect);\n\t\tdriversList.init('");
      // The value goes between single quotes, and ValueList.init receives it with a second
      // argument of true.
      out.print( escapeScript( Bean.var("drivers") ) );
      out.write("', true);\n\n\t\t// Profiles List Object\n\t\tdriverProfileList = new ValueList(document.CreateDriverProfile.DriverProfileSelect);\n\t\tdriverProfileList.init('");
      // driverProfileList is the same object that checkCreateDriverProfileInput queries with
      // doesContain and getSize when the form is submitted.
      out.print( escapeScript( Bean.var("driverProfiles") ) );
      out.write("', true);\n   ");
      out.write("</SCRIPT>\n\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, Bean.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n   \n\t");
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print( Bean.string( "Button.Next.alt" ));
      out.write("\" src=\"");
      // The image URL is built in one concatenation: modules URL, then /dev/images/, then the
      // localized image name.
      out.print( Bean.getModulesUrl() + "/dev/images/" + Bean.string( "Button.Next.image" ));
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
