/*
 * Renders a control panel page with startup or shutdown, move and refresh buttons, status and
 * network address rows, and two monitor links that appear only when the conduit reports "active".
 * Every button calls the client-side submit(action), which stores the action in the hidden
 * mcAction field and posts mcForm to webacc. The move button instead opens a popup whose move()
 * callback fills managerAddress and managerDSServer and then submits "move". Conduit values reach
 * HTML through htmlText and JavaScript string literals through jsText. The page context lifecycle
 * and error handling follow the same try, catch and finally pattern, with an 8192-character
 * buffer.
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

public class ManagerControlPage_jsp extends HttpJspBase {


    private static Vector _jspx_includes;

    public List getIncludes() { return _jspx_includes; }

  /**
   * Escapes HTML-special characters for element text or quoted attributes. For example, & becomes
   * &amp; and ' becomes &#39;. A null value prints as "null".
   */
  private static String htmlText(Object value) {
    // A null value becomes "null", so the escaped output is never empty for a missing variable.
    String s = String.valueOf(value);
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

  private static String jsText(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || (int) c == 0x2028 || (int) c == 0x2029) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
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
	// The charset is set before the page context obtains the response writer, because it cannot
	// change after that.
	response.setContentType("text/html;charset=ISO-8859-1");
	pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
	application = pageContext.getServletContext();
	config = pageContext.getServletConfig();
	session = pageContext.getSession();
	out = pageContext.getOut();
	_jspx_out = out;

      out.write('\n');

  // The string tables are loaded before any string() lookup in the page body.
  JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
  jspConduit.stringTable("DevResources");
  jspConduit.stringTable("iPrintXResources");

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<TITLE>");
      out.print( htmlText(jspConduit.var("bookTitle")) );
      out.write("</TITLE>\n   \n\t");
      out.write("<LINK href=\"");
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css" );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/dev/javascripts/PageScripts.js\">");
      out.write("</SCRIPT>\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/javascripts/IPUtils.js\">");
      out.write("</SCRIPT>\n\t");
      // mWin holds the single popup; showMoveWindow closes any open one before opening a new one
      // centred on screen. For a 1024 by 768 available area, x = (1024-584)/2 = 220 and y =
      // (768-282)/2 = 243.
      out.write("<SCRIPT language=\"JavaScript\">\n   \n   // Destination Manager Window\n   var mWin = null;\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\treturn true;\n\t}\n   \n   // Callback from the manager move window\n   function move(newAddress, newDSServer)\n   {\n\t\t/*\n\t\t// Parameters have already been checked\n\t\t*/\n\t\tdocument.mcForm.managerAddress.value = newAddress;\n\t\tdocument.mcForm.managerDSServer.value = newDSServer;\n\n      // Close window\n\t\tcheckClose();\n      \n\t\t// Submit form\n\t\tsubmit('move');\n   }\n\n\n   // Show the move manager window\n   function showMoveWindow()\n   {\n\t\tif ((mWin != null) && !mWin.closed)\n\t\t{\n\t\t\tmWin.close();\n\t\t}\n\n\t\tvar w = 584, h = 282, x = (screen.availWidth-w)/2, y = (screen.availHeight-h)/2;\n\n\t\tmWin = window.open(\"webacc?taskId=dev.Empty&merge=iPrintX.ManagerMove\", \"\", \"toolbar=no,location=no,directories=no,menubar=no,scrollbars=yes,resizable=yes,width=\" + w + \",height=\" + h);\n   \n\t\tmWin.moveTo(x, y);\n   }\n\n\n\t// Submit this form\n\tfunction submit(action)\n\t{\n\t\t// Save action\n");
      out.write("\t\tdocument.mcForm.mcAction.value= action;\n\n\t\t// Submit form\n\t\tdocument.mcForm.submit();\n\t}\n\n\n\t// refresh\n\tfunction checkForStateChanging()\n\t{\n      var refreshRequired = \"");
      // The value is placed inside a double-quoted literal; only the exact text "true" makes the
      // onLoad handler resubmit the form with action "stateChanging".
      out.print( jsText(jspConduit.var("stateChanging")) );
      out.write("\";\n      if (refreshRequired == \"true\")\n\t\t{\n   \t   document.mcForm.mcAction.value = \"stateChanging\";\n      \tdocument.mcForm.submit();\n\t\t}\n\t}\n\n\n\t// The manager window should always have focus until closed\n\tfunction checkFocus()\n\t{\n\t\tif ((mWin != null) && !mWin.closed)\n\t\t{\n\t\t\tmWin.focus();\n\t\t}\n\t}\n\n\n\t// Close the manager window if still opened.\n\tfunction checkClose()\n\t{\n\t\tif ((mWin != null) && !mWin.closed)\n\t\t{\n\t\t\tmWin.close();\n\t\t}\n\t}\n\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitor()\n\t{\n\t\t//window.open(\"https://\" + netAddress + \"/PsmStatus\");\n\n\t\tvar managerMonitorURL = \"");
      // An empty networkURL makes viewHealthMonitor show the alert below instead of opening a
      // window.
      out.print( jsText(jspConduit.var("networkURL")) );
      out.write("\";\n\n\t\t// Verify an address\n\t\tif (managerMonitorURL != \"\")\n\t\t{\n\t\t\t// iChain needs open in one variable\n\t\t\twindow.open(managerMonitorURL);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
      // The alert text sits inside double quotes in script, so it goes through jsText rather than
      // htmlText.
      out.print( jsText(jspConduit.string("iPrint.NoIPAddress")) );
      out.write("\");\n\t\t}\n   }\n\n\n\t// Open a window and show the health monitor for the manager\n\tfunction viewHealthMonitorReport()\n\t{\n\t\t//window.open(\"https://\" + netAddress + \"/PsmStatus/GenerateReportSettings\");\n\n\t\tvar managerReportURL = \"");
      // The report link uses the same networkURL with "/GenerateReportSettings" appended
      // client-side, so both links depend on one conduit value.
      out.print( jsText(jspConduit.var("networkURL")) );
      out.write("\";\n\n\t\t// Verify an address\n\t\tif (managerReportURL != \"\")\n\t\t{\n\t\t\t// iChain needs open in one variable\n\t\t\tmanagerReportURL = managerReportURL + \"/GenerateReportSettings\";\n\t\t\twindow.open(managerReportURL);\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// If there is no address, it falls into here\n\t\t\talert(\"");
      out.print( jsText(jspConduit.string("iPrint.NoIPAddress")) );
      out.write("\");\n\t\t}\n\t}\n\n\t");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      // onfocus keeps the move popup in front, onunload closes it with the page, and onLoad runs
      // the state check once the form exists.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onfocus=\"checkFocus()\" onunload=\"checkClose()\"  onLoad=\"checkForStateChanging()\">\n");
      out.write("<FORM name=\"mcForm\" method=\"post\" action=\"webacc\">\n   \n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/BookVars_inc.jsp"), out, true);
      out.write("\n\t");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
      out.write("\n   \n\t");
      // mcAction stays empty until submit(action) or the state check fills it just before posting.
      out.write("<INPUT type=\"hidden\" name=\"mcAction\" value=\"\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"managerAddress\" value=\"");
      // managerAddress starts as the current network address; managerDSServer stays empty unless
      // the move callback sets it.
      out.print( htmlText(jspConduit.var("networkAddress")) );
      out.write("\">\n\t");
      out.write("<INPUT type=\"hidden\" name=\"managerDSServer\" value=\"\">\n\n\t");
      out.write("<TABLE border=\"0\">\n\t\t");
      out.write("<TR>\n\t\t\t");
      // Each of the four left cells spans five rows, so the button rows below fill only the fifth
      // column.
      out.write("<TD rowspan='5'>\n\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/iprint_64.gif' \n\t\t\t\t\t  alt='");
      out.print( jspConduit.string("PageDisplayName.ManagerControl") );
      out.write("' border=\"0\">\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD rowspan='5'>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD rowspan='5'>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD rowspan='5'>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>");
 // The same def("active") test decides both this button and the monitor links further down; an
 // active state shows shutdown, anything else shows startup.
 if (jspConduit.def("active") == true) { 
      out.write("\n\t\t\t\t\t");
      out.write("<A href=\"javascript:submit('shutdown')\">\n\t\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/");
      out.print( jspConduit.string("iPrint.Button.Shutdown.image") );
      out.write("'\n\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.Button.Shutdown.alt") );
      out.write("' border=\"0\">");
      out.write("</A> ");
 }else { 
      out.write("\n\t\t\t\t\t");
      out.write("<A href=\"javascript:submit('startup')\">\n\t\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/");
      out.print( jspConduit.string("iPrint.Button.Startup.image") );
      out.write("'\n\t\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.Button.Startup.alt") );
      out.write("' border=\"0\">");
      out.write("</A> ");
 } 
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // This button only opens the popup; nothing is posted until the popup calls move().
      out.write("<A href=\"javascript:showMoveWindow()\">\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/");
      out.print( jspConduit.string("iPrint.Button.Move.image") );
      out.write("'\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.Button.Move.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      // Refresh posts the form with action "refresh" and no other changed fields.
      out.write("<A href=\"javascript:submit('refresh')\">\n\t\t\t\t\t");
      out.write("<IMG src='");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/");
      out.print( jspConduit.string("iPrint.Button.Refresh.image") );
      out.write("'\n\t\t\t\t\t\t  alt='");
      out.print( jspConduit.string("iPrint.Button.Refresh.alt") );
      out.write("' border=\"0\">");
      out.write("</A>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"4\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.Status") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.write("<B>");
      // Status and address are escaped because they are conduit values placed in element text.
      out.print( htmlText(jspConduit.var("status")) );
      out.write("</B>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"4\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.NetworkAddress") );
      out.write("\n\t\t\t");
      out.write("</TD>\n\n\t\t\t");
      out.write("<TD>\n\t\t\t\t");
      out.print( htmlText(jspConduit.var("networkAddress")) );
      out.write("\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD>\n\t\t\t\t&nbsp;\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
 // The two monitor links are written only while active, matching the shutdown button shown above.
 if (jspConduit.def("active") == true) { 
      out.write("\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"5\">\n\t\t\t\t");
      out.write("<A href=\"javascript:viewHealthMonitor()\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.psmMonitor") );
      out.write("</A>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\n\n\t\t");
      out.write("<TR>\n\t\t\t");
      out.write("<TD colspan=\"5\">\n\t\t\t\t");
      out.write("<A href=\"javascript:viewHealthMonitorReport()\">\n\t\t\t\t");
      out.print( jspConduit.string("iPrint.reportLink") );
      out.write("</A>\n\t\t\t");
      out.write("</TD>\n\t\t");
      out.write("</TR>\t");
 } 
      out.write("\n\n\t");
      out.write("</TABLE>\n\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch( Throwable t ) {
      // Restores the original writer and clears only output not yet flushed; include flushes make
      // earlier content permanent.
      out = _jspx_out;
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();

      if (pageContext != null) pageContext.handlePageException(t);

    } finally {
      // Runs after both success and failure, so the page context is always returned to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
