/*
 * Builds an HTML form for editing three lists of directory names (users, operators and managers)
 * and writes it through the page's JspWriter, mixing fixed markup, localized strings and values
 * read from a per-request _jspConduit object. Each list section renders a SELECT, sets a group of
 * OS.* keys on the conduit and then includes the dev/OS_inc.jsp fragment, so those keys are
 * overwritten for every section before its include. The users and operators sections are written
 * only when _jspConduit.def("iprintPrinter") is true. The managers section is always written. In
 * the browser, isPageValid copies each ValueList into its hidden input before the form is saved.
 */
package org.apache.jsp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class AccessControlPage_jsp extends org.apache.jasper.runtime.HttpJspBase {
    private static java.util.Vector _jspx_includes;

    /**
     * Returns the static include list as a List, handing back the shared Vector itself.
     */
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes a value for use inside a single- or double-quoted JavaScript string literal.
     * String.valueOf turns null into the text "null".
     */
    private static String jsString(Object value) {
        String s = String.valueOf(value);
        // The extra 16 chars leave room for a few escapes before the buffer has to grow.
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Quotes and backslash could end or alter the literal, and <, > and & are escaped so
            // the value cannot form a closing SCRIPT tag in the surrounding HTML. Control chars
            // below 0x20 and U+2028/U+2029 count as line breaks in JavaScript, so they are escaped
            // too.
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Escapes the five HTML-significant characters for element text or a quoted attribute, so
     * "a<b" becomes "a&lt;b". Each input char is handled once, so an existing "&amp;" becomes
     * "&amp;amp;" rather than staying as it is. A null value becomes "null".
     */
    private static String htmlText(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // A numeric reference is used for the apostrophe, so that single-quoted attributes
                // are covered as well.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the whole page in document order: head and script functions, the optional users and
     * operators sections, the managers section, and then the footer include. Any Throwable goes to
     * the page context's error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and writer are created,
            // so every later write is encoded as ISO-8859-1.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are the servlet, request, response, no error page URL, a session
            // required, an 8192-byte buffer and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // A second reference is kept so that the catch block can reach the writer even if out
            // were reassigned.
            _jspx_out = out;

      out.write("\n");
	// Both stringTable calls run before the first _jspConduit.string(...) lookup further down.
	com.novell.webaccess.common.JSPConduit _jspConduit = com.novell.webaccess.common.JSPConduit.getJSPConduit( request );
	_jspConduit.stringTable("DevResources");
	_jspConduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n   ");
      out.write("<TITLE>");
      // The title is HTML-escaped, so for example "A&B" is written as "A&amp;B".
      out.print( htmlText(_jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n   \n\t");
      out.write("<LINK href=\"");
      out.print( new StringBuffer().append(_jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
      // The final true argument flushes the buffered output before the included page writes. Text
      // written before an include is therefore already sent and cannot be cleared by the catch
      // block.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OSScripts_inc.jsp"), out, true);
      out.write("\n\n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(_jspConduit.getModulesUrl());
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(_jspConduit.getModulesUrl());
      out.write("/iPrintX/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n   ");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(_jspConduit.getModulesUrl());
      out.write("/iPrintX/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n   ");
      // The head script declares iprintPrinter as false. isPageValid then touches usersList and
      // operatorsList only when the flag is true, because those two objects are created only
      // inside the conditional section below.
      out.write("<SCRIPT language=\"JavaScript\">\n\n   // Is this an \"iPrintX Printer\" object\n   var iprintPrinter = false;\n\n   // Called before a save by eMFrame PropertyPageBook\n   function isPageValid()\n   {\n      // Save all options in the select inputs\n      if (iprintPrinter)\n      {\n         document.pacForm.users.value = usersList.getList();\n         document.pacForm.operators.value = operatorsList.getList();\n      }\n      \n      document.pacForm.managers.value = managersList.getList();\n      \n      // ok\n      return true;\n   }\n\n   // Callback function from the Object Selector (OS) to add a new DN\n   function addUserDN(controlName, values)\n   {\n      for (var index=0; index ");
      out.write("< values.length; index++)\n      {\n         var value = values[index];\n\n         // Ignore empty values\n         if ((value != null) && (value != \"\"))\n         {       \n            usersList.add(value);\n         }\n      }\n   }\n   \n   // Delete the selected user dn\n   function delUserDN()\n   {\n      var str = usersList.getSelected();\n      \n      if (str != null)\n      {\n         // Do not delete if it is a member of the manager role\n         if (managersList.contains(str))\n         {\n            alert(\"");
      // The localized message is placed unescaped between double quotes inside the alert call.
      out.print( _jspConduit.string("iPrint.NoDelManager") );
      out.write("\");\n         }\n         else\n         {\n            usersList.del(str);\n         }\n      }\n   }\n   \n   // Callback function from the Object Selector (OS) to add a new DN\n   function addOperatorDN(controlName, values)\n   {\n      for (var index=0; index ");
      out.write("< values.length; index++)\n      {\n         var value = values[index];\n\n         // Ignore empty values\n         if ((value != null) && (value != \"\"))\n         {       \n            operatorsList.add(value);\n         }\n      }\n   }\n   \n   // Delete the selected operator dn\n   function delOperatorDN()\n   {\n      var str = operatorsList.getSelected();\n      \n      if (str != null)\n      {\n         // Do not delete if it is a member of the Manager role\n         if (managersList.contains(str))\n         {\n            alert(\"");
      out.print( _jspConduit.string("iPrint.NoDelManager") );
      out.write("\");\n         }\n         else\n         {\n            operatorsList.del(str);\n         }\n      }\n   }\n\n   // Callback function from the Object Selector (OS) to add a new DN\n   function addManagerDN(controlName, values)\n   {\n      for (var index=0; index ");
      // addManagerDN also adds each non-empty name to the users and operators lists when
      // iprintPrinter is set. delManagerDN removes a manager only while more than one remains,
      // warns when exactly one is left, and does nothing when the list is empty.
      out.write("< values.length; index++)\n      {\n         var value = values[index];\n\n         // Ignore empty values\n         if ((value != null) && (value != \"\"))\n         {       \n            // Managers are automatically users and operators\n            if (iprintPrinter)\n            {\n               usersList.add(value);\n               operatorsList.add(value);\n            }\n            managersList.add(value);\n         }\n      }\n   }\n\n   // Delete the selected manager dn\n   function delManagerDN()\n   {\n      var str = managersList.getSelected();\n\n      if (str != null)\n      {\n         // There must always be at least one manager\n         if (managersList.getSize() > 1)\n         {\n            // Remove manager\n            managersList.del(str);\n            \n            // Remove user and operator\n            if (iprintPrinter && confirm(\"");
      out.print( _jspConduit.string("iPrint.DeleteUserOperator") );
      out.write("\"))\n            {\n               usersList.del(str);\n               operatorsList.del(str);\n            }\n         }\n         else if (managersList.getSize() == 1)\n         {\n             // There must always be at least one manager\n            alert(\"");
      out.print( _jspConduit.string("iPrint.OneManager") );
      out.write("\");\n         }\n      }\n   }\n   \n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"\">\n");
      // The form posts to the relative action "webacc". Its hidden users, operators and managers
      // fields are filled by isPageValid before the save.
      out.write("<FORM name=\"pacForm\" method=\"post\" action=\"webacc\">\n\n\t");
      // These three fragments are included in a fixed order inside the form, ahead of the list
      // tables.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n\n\t");
 // When this is false, neither the users nor the operators markup is written. The client flag then
 // stays false, and only managersList is created.
 if (_jspConduit.def("iprintPrinter"))
            { out.write("\n        \n\t\t");
      // This inline script runs while the page is parsed. It switches the shared flag on before
      // any add, delete or save call can read it.
      out.write("<SCRIPT language=\"JavaScript\">\n\t\t\tiprintPrinter = true;\n\t\t");
      out.write("</SCRIPT>\n      \n\t\t");
      out.write("<TABLE border=\"0\">\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD colspan=\"2\">\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( _jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/group.gif' \n\t\t\t\t\t\t  alt=\"");
      out.print( _jspConduit.string("iPrint.Group") );
      out.write("\" border=\"0\">\n\t\t\t\t\t&nbsp;&nbsp;\n\t\t\t\t\t");
      out.print( _jspConduit.string("iPrint.Users") );
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD rowspan=\"4\">\n\t\t\t\t\t");
      // The name "userDNs" matches the OS.Control value set below and the element handed to the
      // ValueList constructor.
      out.write("<SELECT name=\"userDNs\" size=\"5\" style=\"width: 270px\">");
      out.write("</SELECT>\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD>\n\t\t\t\t   ");

   // These keys are set on the conduit just before the include of OS_inc.jsp that follows them.
   // OS.Control names this section's SELECT, and OS.CallBack names the head-script function
   // addUserDN.
   _jspConduit.set("OS.AltText", _jspConduit.string("Button.Add.alt"));
   _jspConduit.set("OS.TypeFilter", "User,Group,Organizational Unit,Organizational Role, Organization");
   _jspConduit.set("OS.Control", "userDNs");
   _jspConduit.set("OS.CallBack", "addUserDN");
   _jspConduit.set("OS.IconName", _jspConduit.plus("dev/images/", _jspConduit.string("Button.Add.image")));
   // TaskHeader.iconUrl is set only here. The operator and manager sections leave it at this
   // value.
   _jspConduit.set("TaskHeader.iconUrl", "dir/iPrintDriverStore.gif");
   _jspConduit.set("OS.Windowed", "true");
   _jspConduit.set("OS.MultiSelect", "true");

      out.write("\n\t\t\t\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.write("<A name=\"delete\" href=\"javascript:delUserDN()\">\n\t\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( _jspConduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( _jspConduit.string("Button.Delete.image") );
      out.write("' \n\t\t\t\t\t\t\t  alt='");
      out.print( _jspConduit.string("Button.Delete.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t\t");
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("</TABLE>\n\n\t\t");
      out.write("<BR>\n      \n\t\t");
      out.write("<INPUT type=\"hidden\" name=\"users\" value=\"\">\n\n\t\t");
      // usersList is created after its SELECT has been written, so document.pacForm.userDNs
      // already exists when this script runs.
      out.write("<SCRIPT language=\"JavaScript\">\n        \n\t\t\t// User ValueList Object\n\t\t\tusersList = new ValueList(document.pacForm.userDNs);\n\t\t\tusersList.init('");
      out.print( jsString(_jspConduit.var("users")) );
      out.write("');\n        \n\t\t");
      out.write("</SCRIPT>\n\n\t\t");
      out.write("<TABLE border=\"0\">\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD colspan=\"2\">\n\t\t\t\t\t");
      out.write("<IMG src=\"");
      out.print(_jspConduit.getModulesUrl());
      out.write("/iPrintX/images/group.gif\" \n\t\t\t\t\t\t  alt=\"");
      out.print( _jspConduit.string("iPrint.Group") );
      out.write("\" border=\"0\">\n\t\t\t\t\t&nbsp;&nbsp;");
      out.print( _jspConduit.string("iPrint.Operators") );
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD rowspan=\"4\">\n\t\t\t\t\t");
      out.write("<SELECT name=\"operatorDNs\" size=\"5\" style=\"width: 270px\">");
      out.write("</SELECT>\n\t\t\t\t");
      out.write("</TD>\n\n\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t");

   // The same OS.* keys are overwritten with operator values. Only Control and CallBack differ
   // from the users section.
   _jspConduit.set("OS.AltText", _jspConduit.string("Button.Add.alt"));
   _jspConduit.set("OS.TypeFilter", "User,Group,Organizational Unit,Organizational Role, Organization");
   _jspConduit.set("OS.Control", "operatorDNs");
   _jspConduit.set("OS.CallBack", "addOperatorDN");
   _jspConduit.set("OS.IconName", _jspConduit.plus("dev/images/", _jspConduit.string("Button.Add.image")));
   _jspConduit.set("OS.Windowed", "true");
   _jspConduit.set("OS.MultiSelect", "true");

      out.write("\n\t\t\t\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>\n\t\t\t\t\t");
      out.write("<NOBR>\n\t\t\t\t\t");
      out.write("<A name=\"delete\" href=\"javascript:delOperatorDN()\">\n\t\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( _jspConduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( _jspConduit.string("Button.Delete.image") );
      out.write("' alt='");
      out.print( _jspConduit.string("Button.Delete.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t\t");
      out.write("</NOBR>\n\t\t\t\t");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t\t");
      out.write("<TR>\n\t\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n\t\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("</TABLE>\n\n\t\t");
      out.write("<BR>\n      \n\t\t");
      out.write("<INPUT type=\"hidden\" name=\"operators\" value=\"\">\n\n\t\t");
      // operatorsList is bound to the operatorDNs SELECT written just above and is filled from the
      // escaped "operators" value.
      out.write("<SCRIPT language=\"JavaScript\">\n\t\t\t// Operator ValueList Object\n\t\t\toperatorsList = new ValueList(document.pacForm.operatorDNs);\n\t\t\toperatorsList.init('");
      out.print( jsString(_jspConduit.var("operators")) );
      out.write("');\n\t\t");
      out.write("</SCRIPT>\n\n\t");
 } 
      out.write("\n        \n\t");
      out.write("<TABLE border=\"0\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"2\">\n\t\t\t\t");
      out.write("<IMG src=\"");
      out.print( _jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/group.gif\"\n\t\t\t\t\t  alt=\"");
      out.print( _jspConduit.string("iPrint.Group") );
      out.write("\" border=\"0\">\n\t\t\t\t&nbsp;&nbsp;");
      out.print( _jspConduit.string("iPrint.Managers") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD rowspan=\"4\">\n\t\t\t\t");
      out.write("<SELECT name=\"managerDNs\" size=\"5\" style=\"width: 270px\">");
      out.write("</SELECT>\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t   ");

   // The manager section always runs, so this group of keys is the last one set before the final
   // selector include.
   _jspConduit.set("OS.AltText", _jspConduit.string("Button.Add.alt"));
   _jspConduit.set("OS.TypeFilter", "User,Group,Organizational Unit,Organizational Role, Organization");
   _jspConduit.set("OS.Control", "managerDNs");
   _jspConduit.set("OS.CallBack", "addManagerDN");
   _jspConduit.set("OS.IconName", _jspConduit.plus("dev/images/", _jspConduit.string("Button.Add.image")));
   _jspConduit.set("OS.Windowed", "true");
   _jspConduit.set("OS.MultiSelect", "true");

      out.write("\n\t\t\t\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OS_inc.jsp"), out, true);
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<NOBR>\n\t\t\t\t");
      out.write("<A name=\"delete\" href=\"javascript:delManagerDN()\">\n\t\t\t\t");
      out.write("<IMG src='");
      out.print( _jspConduit.getModulesUrl() );
      out.write("/dev/images/");
      out.print( _jspConduit.string("Button.Delete.image") );
      out.write("' alt='");
      out.print( _jspConduit.string("Button.Delete.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t\t");
      out.write("</NOBR>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t");
      out.write("</TABLE>\n   \n\t");
      out.write("<INPUT type=\"hidden\" name=\"managers\" value=\"\">\n\n\t");
      // A fixed field, "kludge", is posted with the value "data" alongside the list fields.
      out.write("<INPUT type=\"hidden\" name=\"kludge\" value=\"data\">\n \n\t");
      // managersList is created unconditionally. isPageValid and all three delete and add
      // functions depend on it existing.
      out.write("<SCRIPT language=\"JavaScript\">\n\t\t// Manager ValueList Object\n\t\tmanagersList = new ValueList(document.pacForm.managerDNs);\n\t\tmanagersList.init('");
      out.print( jsString(_jspConduit.var("managers")) );
      out.write("');\n\t");
      out.write("</SCRIPT>\n\n");
      out.write("</FORM>\n");
      // The footer fragment is included after the FORM has closed, so any output it writes lies
      // outside the posted form.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, _jspConduit.getPath("dev/OSFooter_inc.jsp"), out, true);
      out.write("\n   \n");
      out.write("</BODY>");
      out.write("</HTML>\n");
        } catch (java.lang.Throwable t) {

            // Only output still in the buffer is discarded, which is everything written since the
            // last flush. With a zero-size buffer there is nothing to clear.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            // The page context handles the Throwable. It is null only if the failure happened
            // before the context was created.
            if (pageContext != null) pageContext.handlePageException(t);

        } finally {
            // The page context is always handed back in finally, on success and on failure alike,
            // provided a factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
