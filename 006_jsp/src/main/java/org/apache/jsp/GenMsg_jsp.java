/*
 * Renders one general message page (success, error, fatal or informational) as UTF-8 HTML for a
 * single request. The code reads and writes variables in the per-request JSPConduit store: it
 * first fills unset GeneralMsg.* values with defaults from string tables and settles the mode,
 * link URL and icon, then writes the head scripts, the title area, the message body, the optional
 * details trace and the button bar. The defaulting steps must run before the output, because the
 * output reads only the settled variables. The page context comes from the default JspFactory and
 * is released in finally, whether or not rendering failed.
 */
package org.apache.jsp;

import com.novell.nps.gadgetManager.BaseGadgetInstance;
import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class GenMsg_jsp extends org.apache.jasper.runtime.HttpJspBase {

  private static java.util.Vector _jspx_includes;

  /**
   * Returns the class-wide static include list as it stands; no per-instance state is involved.
   */
  public java.util.List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Handles one request: it settles the message variables, writes the complete HTML response and
   * turns any Throwable into the page context's exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    GenMsg_jsp page = this;
    JspWriter out = null;
    
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained, so the writer
      // is created with the UTF-8 charset.
      response.setContentType("text/html;charset=utf-8");
      // The arguments mean: no error page URL, a session is required, an 8192-byte output buffer,
      // and autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write('\n');
   //----------------------------------------------------------------
   // This template will produce a general message screen.
   // An icon, Title (message) body, and a link are displayed
   //
   // If the message is a success or error, then these images will be displayed.  
   //  If not there is no image
   //  if icon is set by user, display the provided icon
   //  dev/success32.gif
   //  dev/error32.gif
   //
   //----------------------------------------------------------------

   JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
   // Loads the first string table right after getting the conduit, before any string lookups run.
   jspConduit.stringTable("iPrintXResources");

    // The BGI request attribute may be absent; in that case both flags below stay false and the
    // gadget-specific buttons are never offered.
    BaseGadgetInstance bgi = (BaseGadgetInstance) request.getAttribute("BGI");

    // repeatFlag is later required, together with a defaulted success URL, before the Repeat Task
    // button is written.
    boolean repeatFlag = false;
    // When true, the refreshOV script function is emitted and the OK and Modify links route
    // through it; both uses are guarded by this same flag, so a call is never written without the
    // function.
    boolean refreshFlag = false;  // option to refresh the object view when the gadget exits
    if (bgi != null)
    {
        // Repeat needs both a repeatable gadget and non-null repeat parameters.
        if (bgi.repeatable && bgi.getRepeatParams() != null)
            repeatFlag = true;
        if (jspConduit.var("dev.refreshOV").equals("true"))
            refreshFlag = true;
    }  

   // setup strings as later we might modify them.
   jspConduit.stringTable("DevResources");
   // These tables must be loaded before the string() lookups below, which pull defaults and icon
   // alt texts from them.
   jspConduit.stringTable("FwResources");

   // handle if this is a success message, set some defaults.
   if (jspConduit.var("GeneralMsg.Mode").equals("SuccessAndBack"))
   {
      // Setup defaults here
      jspConduit.set("GeneralMsg.Url", "Javascript:goBackOrClose();");
      // Because Url, Icon and Alt are now non-empty, the later URL and icon defaulting is skipped
      // for SuccessAndBack. The mode itself stays SuccessAndBack, so the title uses the non-error
      // branch and Url.default is never set.
      jspConduit.set("GeneralMsg.Icon", "dev/success32.gif");
      jspConduit.set("GeneralMsg.Alt", jspConduit.string("Icon.Success.alt"));
   }
   
   // The body is tested with notdef, while title and titlebar below are tested for an empty value;
   // a body set explicitly to an empty string is therefore left alone.
   if(jspConduit.notdef("GeneralMsg.MsgBody")) {
      jspConduit.set("GeneralMsg.MsgBody",  jspConduit.string("GeneralMsg.MsgBodyDefault") );
   }
   
   // if message title not set by caller, then get default
   if (jspConduit.var("GeneralMsg.MsgTitle").equals(""))
   {
      // The title is replaced only when the caller's value is empty.
      jspConduit.set("GeneralMsg.MsgTitle",  jspConduit.string("GeneralMsg.MsgTitleDefault") );
   }
   
   // if titlebar not set by caller, then get default
   if (jspConduit.var("GeneralMsg.Titlebar").equals(""))
   {
      // The window title shown in the TITLE element comes from this variable.
      jspConduit.set("GeneralMsg.Titlebar",  jspConduit.string("GeneralMsg.TitlebarDefault") );
   }
  
   // Forcibly set to "fatal"
   if (jspConduit.var("GeneralMsg.Mode").equals("error") && jspConduit.var("nextState").equals("initialState"))
   {
      // Changing error to fatal here makes the URL default to DefaultUrl instead of
      // goBackOrClose(), while the error icon still applies.
      jspConduit.set("GeneralMsg.Mode", "fatal");
   }
                         
   // Set a default Url in the case they hit "ok" and it was a simple success msg.
   jspConduit.set("DefaultUrl", "webacc?NPService=fw.LaunchService&NPAction=Return&returnID=" +
                                 JSPConduit.urlEncode((String)request.getAttribute("GI_ID"))); 
                                 
   // if not set by the caller, then default it.
   if(jspConduit.var("GeneralMsg.Url").equals(""))
   {
      // success and fatal errors return to the default Url.
      if (jspConduit.var("GeneralMsg.Mode").equals("success") || jspConduit.var("GeneralMsg.Mode").equals("fatal"))
      {
         // Only success marks the URL as defaulted; fatal reuses DefaultUrl without the flag. The
         // flag later adds the completion prefix to the title and allows the refresh-based OK link
         // and the Repeat Task button.
         if (jspConduit.var("GeneralMsg.Mode").equals("success"))
            jspConduit.set("GeneralMsg.Url.default", "true"); // flag Url has been defaulted
        // Success and fatal link back through DefaultUrl, the launch service Return action
        // carrying the URL-encoded GI_ID. Error and every other mode get goBackOrClose().
        jspConduit.set("GeneralMsg.Url", jspConduit.var("DefaultUrl"));
      }

      else if (jspConduit.var("GeneralMsg.Mode").equals("error"))
         jspConduit.set("GeneralMsg.Url", "Javascript:goBackOrClose();");
      else
         jspConduit.set("GeneralMsg.Url", "Javascript:goBackOrClose();");
   }

   // Only an exact value of "webacc" matches. The target attribute set here is printed only in the
   // two plain href variants of the OK link.
   if (jspConduit.var("GeneralMsg.Url").equals("webacc"))
   {
      jspConduit.set("target","target=_top");    
   }
      

   // if not set by the caller, then default the icon & alt text.
   if(jspConduit.var("GeneralMsg.Icon").equals(""))
   {
      // Put up an image based on the caller type.
      if (jspConduit.var("GeneralMsg.Mode").equals("success"))
      {
         // Only success, error and fatal get a default icon. Any other mode with no caller icon
         // leaves Icon empty, so no img element is written.
         jspConduit.set("GeneralMsg.Icon", "dev/success32.gif");
         jspConduit.set("GeneralMsg.Alt", jspConduit.string("Icon.Success.alt"));
      }
      else if  (jspConduit.var("GeneralMsg.Mode").equals("error") || jspConduit.var("GeneralMsg.Mode").equals("fatal"))
      {
         // Error and fatal share the error icon and its alt text.
         jspConduit.set("GeneralMsg.Icon", "dev/error32.gif");
         jspConduit.set("GeneralMsg.Alt", jspConduit.string("Icon.Error.alt"));
      }
   }
   
   // The detail URL is the modules URL plus the fixed errors path plus the detail name. For
   // example, a detail value of x.html gives modulesUrl/fw/errors/en_us/x.html. It turns the error
   // title into a link.
   if (jspConduit.def("GeneralMsg.Error.Detail"))
   {
      jspConduit.set("GeneralMsg.Detail.Url", jspConduit.getModulesUrl() + 
                                                "/fw/errors/en_us/" + 
                                                jspConduit.var("GeneralMsg.Error.Detail"));
   }

//
// Begin html output
//

      out.write("\n\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n   ");
      out.write("<TITLE>");
      // The titlebar passes through toDisplay before it goes into the TITLE element.
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.Titlebar")));
      out.write("</TITLE>\n   ");
      out.write("<LINK rel='stylesheet' href='" );
      out.print( jspConduit.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("'>\n   ");
      // Includes the shared frame script fragment inside the HEAD, flushing the writer first.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n   ");
      out.write("<SCRIPT>\n\n   ");

   if (refreshFlag)
   {

      // refreshOV walks parent.ObjectView.Refresh and, when each level exists, points that frame
      // at the object view refresh task. It then sends this window to the given url, so the
      // navigation happens even when no such frames exist.
      out.write("\n      function refreshOV(url)\n      {\n         win = parent;\n         if(win)\n         {\n            win = win.ObjectView;\n            if(win)\n            {\n               win = win.Refresh;\n               if(win)\n               {\n                  win.location = \"webacc?taskId=dev.Empty&merge=fw.OV.OVRefresh&refreshOV=true\";\n               }\n            }\n         }\n         window.location = url;\n      }\n   ");

   }

      // pageInit is run from the BODY onLoad handler.
      out.write("\n\n      function pageInit()\n      {\n\t\t\t");

         // the OK is the default button...so need to set focus so that
         // pressing "enter" will cause us to go to the right link

         if( ! jspConduit.var("GeneralMsg.suppressButtons").equals("true"))
         {
          
      // The OK link carries the id okbutton and is written only under this same suppressButtons
      // test, so the focus call always finds its element.
      out.write("\n            document.getElementById(\"okbutton\").focus();\n         ");

         }
         
      // goBackOrClose goes back when the window has history and closes the window when it has
      // none.
      out.write("\n      }\n\n      function goBackOrClose()\n      {\n\t      var len = \"history.l\" + \"ength\";\n         if(eval(len) != 0)\n         {\n            ");

            if (jspConduit.var("GeneralMsg.Mode").equals("error") && jspConduit.var("nextState").equals("initialState"))
            {
          
      out.write("\n               window.location = '");
      // DefaultUrl is escaped with toScript because it lands inside a single-quoted JavaScript
      // string.
      out.print(JSPConduit.toScript(jspConduit.var("DefaultUrl")));
      out.write("';\n            ");

            }
            else
            {
          
      out.write("\n               history.back();\n            ");

            }
           
      out.write("\n         }\n         else\n         {\n            window.close();\n         }\n      }\n\n\t");

         if (jspConduit.def("errorDetails"))
         {
            
      // showDetails toggles the trace div between block and none. Both the function and the div
      // are written only when errorDetails is defined, so the element is normally present, and the
      // null check covers the rest.
      out.write("\n\t\tfunction showDetails()\n\t\t{\n\t\t\tvar e = document.getElementById(\"trace\");\n         if (e!=null)\n         {\n            if (e.style.display==\"block\")\n            {\n               e.style.display=\"none\";\n            }\n            else\n            {\n               e.style.display=\"block\";\n            }\n         }\n\t\t}\n\t");

         }
         
      out.write("\n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n");
      // onLoad triggers pageInit so focus lands on the OK button once the page loads.
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\" onLoad=\"pageInit();\" TOPMARGIN=\"10\">\n    ");
      out.write("<form name=\"form\">\n        ");
      out.write("<div class=\"head4\">\n            ");
      // The icon is written only when Icon is non-empty after defaulting. The Alt text serves as
      // both alt and title.
      if(  ! jspConduit.var("GeneralMsg.Icon").equals("")) { 
      out.write("\n                ");
      out.write("<img height=\"32\" width=\"32\"\n                    src=\"");
      out.print(jspConduit.getUrl(jspConduit.var("GeneralMsg.Icon")));
      out.write('"');
      out.write('\n');
             out.write("                    alt=\"");
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.Alt")));
      out.write('"');
      out.write('\n');
             out.write("                    title=\"");
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.Alt")));
      out.write('"');
      out.write('\n');
             out.write("                    align=\"absmiddle\">");
} 
      // Everything except error and fatal takes this branch, including SuccessAndBack and unknown
      // modes.
      if ( ((! jspConduit.var("GeneralMsg.Mode").equals("error")) && (! jspConduit.var("GeneralMsg.Mode").equals("fatal")))) {
      out.write(" ");
      out.write("<FONT class=\"head4\">");
 // Set only for success mode with no caller URL; it prefixes the title with the completion string.
 if ((jspConduit.var("GeneralMsg.Url.default").equals("true"))) {
      out.write(" ");
      out.write("<span class=\"typegold1\">");
      out.print( jspConduit.string("GeneralMsg.TitlebarComplete"));
      out.write("</span>\n                    ");
 } 
      out.write("\n                    ");
      out.print( JSPConduit.toDisplay(jspConduit.var("GeneralMsg.MsgTitle")));
      out.write("\n                    ");
 // A non-empty countWarning adds a link whose click shows the truncation message in an alert.
 if (!jspConduit.var("GeneralMsg.countWarning").equals("")) { 
      out.write("&nbsp;");
      out.write("<A href=\"#\" onClick=\"alert('");
      out.print( JSPConduit.toDisplay(jspConduit.string("General.countTruncated")));
      out.write("')\" style=\"color: #03399; text-decoration: underline;\">");
      out.print( JSPConduit.toDisplay(jspConduit.string("General.countWarningLink")));
      out.write("</A>");
 } 
      out.write("\n\n                ");
      out.write("</FONT>\n            ");
 } else {
      //Error case the title can be empty.  Formatting matters so just have the whole thing together
      out.write(" ");
      out.write("<span class=\"typegold1\">");
  // The title length is compared with "0" through the conduit. A title such as "Denied" (length 6)
  // selects the GeneralMsg.Error prefix; an empty title selects ErrorNoTitle.
  if( jspConduit.gt(JSPConduit.length(jspConduit.var("GeneralMsg.MsgTitle")), "0") ) {
out.print( jspConduit.string("GeneralMsg.Error")); } else { out.print( jspConduit.string("GeneralMsg.ErrorNoTitle")); }
      out.write("</span>\n                ");
 // With no detail URL the title is a plain span. Otherwise it links to the detail page in a window
 // named errDetail.
 if ( jspConduit.var("GeneralMsg.Detail.Url").equals("")) { 
      out.write("\n                    ");
      out.write("<span class=\"errorlink\">");
      out.print(JSPConduit.toDisplay(jspConduit.var("GeneralMsg.MsgTitle")));
      out.write("</span>\n                ");
 } else { 
      out.write("\n                    ");
      out.write("<a href=\"");
      out.print( JSPConduit.toDisplay(jspConduit.var("GeneralMsg.Detail.Url")));
      out.write("\" class=\"errorlink\" target=\"errDetail\">");
      out.print( JSPConduit.toDisplay(jspConduit.var("GeneralMsg.MsgTitle")));
      out.write("</a>\n                ");
 } 
      } 
      out.write("\n        ");
      out.write("</div>\n\n        ");
      out.write("<div>\n        ");
      out.write("<p class=\"marginleft3\">\n            ");
 
                  // Produce the message body with the first bold portion bolded.  
                  if( jspConduit.def("GeneralMsg.MsgBodyPlainText") || jspConduit.def("GeneralMsg.UList"))
                  { 
                     // Create and bold the first portion of the message
                     jspConduit.set("GenMsg.BoldDisplay", jspConduit.var("GeneralMsg.MsgBodyBoldText"));
                     // Wraps the bold text in B tags so it can be passed as the first argument of
                     // the formatted body.
                     jspConduit.set("GenMsg.BoldMsg",  jspConduit.plus(jspConduit.plus("<B>", jspConduit.var("GenMsg.BoldDisplay")), "</B>")); 
                     jspConduit.set("GenMsg.PlainMsg", jspConduit.var("GeneralMsg.MsgBodyPlainText"));

                     // The list markup is built in GenMsg.UList and becomes the second
                     // formatMessage argument.
                     if (jspConduit.def("GeneralMsg.UList"))    //Make the list
                     {
                        jspConduit.set("GenMsg.UList", "<UL class=\"marginleft4\">");
      out.write("\n\t\t\t\t\t");
      // listToArray splits UList on UListDelims into listItem.1 through listItem.count. Its return
      // value is printed into the page.
      out.print( jspConduit.listToArray(jspConduit.var("GeneralMsg.UList"),jspConduit.var("GeneralMsg.UListDelims"),"listItem"));
      out.write("\n\t\t\t\t\t");
 // Items are numbered from 1, so the counter starts at 1.
 jspConduit.set("idx", "1");
 
                        // Loops while idx is no greater than count. With a count of 2, items 1 and
                        // 2 are appended and the loop stops when idx reaches 3; a count of 0
                        // appends nothing.
                        while( jspConduit.lte( jspConduit.var("idx"), jspConduit.var("listItem.count")))
                        {
                            jspConduit.set("GenMsg.UList", jspConduit.plus(jspConduit.plus(jspConduit.plus(jspConduit.var("GenMsg.UList"), "<li>"),
                                                      jspConduit.var("listItem." + jspConduit.var("idx"))), "</li>"));
                                
                            // Without this increment the loop condition never changes.
                            jspConduit.inc("idx");
                        }                                
                     jspConduit.set("GenMsg.UList", jspConduit.plus(jspConduit.var("GenMsg.UList"), "</UL>"));
                     }
      out.write("\n                ");
      // PlainMsg is the pattern; argument 0 is the bold text and argument 1 is the list markup.
      out.print( JSPConduit.formatMessage(jspConduit.var("GenMsg.PlainMsg"), new String[] {jspConduit.var("GenMsg.BoldMsg"), jspConduit.var("GenMsg.UList")}));
      out.write("\n            ");
 
                  }
                  else  // not plain text, can't do much formatting in this case
                  { 
                     // Don't do anything fancy, just put up the plain message
      out.write("\n                ");
      // The MsgBodyDefault string applies here when the caller supplied no body.
      out.print( jspConduit.var("GeneralMsg.MsgBody"));
      out.write("\n            ");
       
                  } 
               
            if (jspConduit.var("GeneralMsg.CertException") != null && jspConduit.var("GeneralMsg.CertException").length()>0) { 
               // The certificate exception id is URL-encoded before it is appended as a query
               // parameter.
               String certUrl = "frameservice?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrintX.Certificate+Manager&launcher=fw.HomePage&lifecycle=Recreate&certExceptionID="+JSPConduit.urlEncode(jspConduit.var("GeneralMsg.CertException"));

				
      out.write("\n\t\t\t\t\t\t");
      out.write("<div>\n\t\t\t\t\t\t\t");
      out.write("<p class=\"marginleft3\">\n\t\t\t\t\t\t\t\t");
      // The GoToLink pattern receives the opening bold link tag as argument 0 and its closing tags
      // as argument 1, so the message text itself decides which words become the link.
      out.print( JSPConduit.formatMessage( jspConduit.string("CertificateManager.GoToLink"), 
					new String[]{"<B><a href=\"" + certUrl + "\">", "</a></B>"}));
      out.write("\n\t\t\t\t\t\t");
      out.write("</div>\n\t\t\t\t");
 } 
            
            // There is an optional second plain text message - display it when defined
              if( jspConduit.def("GeneralMsg.MsgBodyPlainText2") )                 
              {      
      // The optional second message follows two line breaks and reuses the same GenMsg working
      // variables, overwriting the values the first body left in them.
      out.write("\n               ");
      out.write("<br>\n               ");
      out.write("<br>\n                ");
  // Create and bold the first portion of the message
                   jspConduit.set("GenMsg.BoldDisplay", jspConduit.var("GeneralMsg.MsgBodyBoldText2"));
                   jspConduit.set("GenMsg.BoldMsg",  jspConduit.plus(jspConduit.plus("<B>", jspConduit.var("GenMsg.BoldDisplay")), "</B>")); 
                   jspConduit.set("GenMsg.PlainMsg", jspConduit.var("GeneralMsg.MsgBodyPlainText2"));
      out.write("\n                ");
      // Only the bold argument is passed here; the second message has no list.
      out.print( JSPConduit.formatMessage(jspConduit.var("GenMsg.PlainMsg"), new String[] {jspConduit.var("GenMsg.BoldMsg") }));
      out.write("\n            ");
 }
 // A details button is written, followed by the hidden trace div that showDetails toggles.
 if (jspConduit.def("errorDetails")){
      out.write("\n\t\t\t\t\t");
      out.write("<br>");
      out.write("<br>\n\t\t\t\t\t");
      out.write("<IMG type=image src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Details.image"));
      out.write('"');
      out.write('\n');
      out.write("\t\t\t\t\t\talt=\"");
      out.print(jspConduit.string("Button.Details.alt"));
      out.write('"');
      out.write('\n');
      out.write("\t\t\t\t\t\ttitle=\"");
      out.print(jspConduit.string("Button.Details.alt"));
      out.write('"');
      out.write('\n');
      // The image's click handler calls showDetails; the id btnDetails names the button.
      out.write("                  style=\"cursor:hand\"\n\t\t\t\t\t\tid=\"btnDetails\"\n\t\t\t\t\t\tonClick=\"showDetails()\">\n\t\t\t\t\t");
      // The trace starts hidden (display:none) and the errorDetails text passes through toDisplay
      // inside a code cell.
      out.write("<div id=\"trace\" style=\"display:none\">\n                  ");
      out.write("<!-- inner html goes here -->\n\n                  ");
      out.write("<table border=1>");
      out.write("<tr>");
      out.write("<td>");
      out.write("<code>");
      out.print(JSPConduit.toDisplay(jspConduit.var("errorDetails")));
      out.write("</code>");
      out.write("</td>");
      out.write("</tr>");
      out.write("</table>");
      out.write("<br>\n\t\t\t\t\t");
      out.write("</div>\n\t\t\t");

   }

 // For the Cookie.missing error, MsgBody is overwritten with the SystemExplain pattern formatted
 // with the escaped NoCookie value, then printed, followed by the try-again text.
 if (jspConduit.var("Error.name").equals("Cookie.missing")) { 
      out.write("\n\t\t\t   ");
      out.write("<div>\n\t\t\t\t   ");
      out.write("<p class=\"marginleft3\">\n\n\t\t\t\t\t");
  jspConduit.set("GeneralMsg.MsgBody", JSPConduit.formatMessage( jspConduit.string("AuthenticateFailed.SystemExplain"), 
																			new String[] {JSPConduit.toDisplay(jspConduit.var("AuthenticateFailed.NoCookie"))}));
      out.write("\n\n\t\t\t\t   ");
      out.print( jspConduit.var("GeneralMsg.MsgBody"));
      out.write("\n\t\t\t\t   ");
      out.write("<br>");
      out.write("<br>\n\t\t\t\t   ");
      out.print( jspConduit.string("AuthenticateFailed.PleaseTryAgain"));
      out.write("\n            ");
      out.write("</div>\n\t\t   ");
 } 
      out.write("\n\n\t\t\t");
 // The whole button bar is written only when buttons are not suppressed; pageInit's focus call
 // depends on the same condition.
 if ( ! jspConduit.var("GeneralMsg.suppressButtons").equals("true")) { 
      out.write("\n\n         ");
      out.write("<div id=\"bar\" style=\"position:absolute;\">\n\t\t\t");
      out.write("<BR>\n   \t\t");
      // The shared bar fragment is included before the buttons.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n\n\t\t\t");
      out.write("\n\t\t\t");
      out.write("<a id=okbutton");
 // The OK link behaves in one of four ways, tried in order: close the window after sending the
 // opener to Url; run the caller's Javascript and then navigate; with a defaulted URL and refresh
 // on, go through refreshOV; otherwise a plain href with the optional target.
 if (jspConduit.var("GeneralMsg.CloseWindow").equals("true")) { 
      out.write(" href=\"#\" onClick=\"javascript: opener.location.href='");
      // The URL is escaped for a JavaScript string first and then for the HTML attribute, because
      // it sits inside a quoted onClick value.
      out.print( JSPConduit.toDisplay(JSPConduit.toScript(jspConduit.var("GeneralMsg.Url"))));
      out.write("'; window.close();\"");
 } else if (!(jspConduit.var("GeneralMsg.Javascript").equals(""))) { 
      out.write(" href=\"#\" onClick=\"");
      // The caller's Javascript is written as is, followed by the navigation statement.
      out.print( jspConduit.var("GeneralMsg.Javascript"));
      out.write(";window.location='");
      out.print( JSPConduit.toDisplay(JSPConduit.toScript(jspConduit.var("GeneralMsg.Url"))));
      out.write("';\"");
 } else if (jspConduit.var("GeneralMsg.Url.default").equals("true") && refreshFlag) {
      out.write(" href=\"javascript:refreshOV('");
      out.print( JSPConduit.toDisplay(JSPConduit.toScript(jspConduit.var("GeneralMsg.Url"))));
      out.write("');\" ");
      out.print( jspConduit.var("target"));
 } else { 
      out.write(" href=\"");
      out.print( JSPConduit.toDisplay(jspConduit.var("GeneralMsg.Url")));
      out.write("\" ");
      out.print( jspConduit.var("target"));
   }
      out.write(">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.OK.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.OK.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.OK.image"));
      out.write('"');
      out.write(' ');
      out.write('b');
      out.write('o');
      out.write('r');
      out.write('d');
      out.write('e');
      out.write('r');
      out.write('=');
      out.write('0');
      out.write('>');
      out.write("</a>");
 // The Repeat Task button appears only for a success with a defaulted URL on a repeatable gadget;
 // the current taskId is passed URL-encoded as realTaskId.
 if ((jspConduit.var("GeneralMsg.Url.default").equals("true")) && (repeatFlag)) { 
      out.write("&nbsp;");
      out.write("<a href=\"webacc?realTaskId=");
      out.print(JSPConduit.urlEncode(jspConduit.var("taskId")));
      out.write("&taskId=fw.HandleRepeatTask\">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.RepeatTask.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.RepeatTask.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.RepeatTask.image"));
      out.write('"');
      out.write(' ');
      out.write('b');
      out.write('o');
      out.write('r');
      out.write('d');
      out.write('e');
      out.write('r');
      out.write('=');
      out.write('0');
      out.write('>');
      out.write("</a>");
 } 
 // The bgi null test comes before the dereference, so short-circuit evaluation keeps the call from
 // running on a missing gadget; the button also needs a gadget assignment without a job
 // assignment.
 if( jspConduit.var("GeneralMsg.ShowModifyObject").equals( "true") && bgi != null && (bgi.getGadgetAssignment().getJobAssignment() == null) ) 
         { 
            //put in modify button and dn
            String modTaskId = jspConduit.var("GeneralMsg.ModifyObjectTaskId");
            // An empty or null task id falls back to fw.ModifyObject.
            if( modTaskId == null || modTaskId.length() == 0 )
              modTaskId = "fw.ModifyObject";
              
            // With refresh on, the Modify link navigates through refreshOV so the object view
            // frame refreshes; otherwise it is a plain href. Both variants URL-encode the object
            // name, task id and launcher id.
            if (refreshFlag) {
      out.write("&nbsp;");
      out.write("<a onClick=\"refreshOV('frameservice?eDir$target=");
      out.print( JSPConduit.urlEncode(jspConduit.var("GeneralMsg.ModifyObjectName")));
      out.write("&NPService=fw.LaunchService&NPAction=Delegate&delegate=");
      out.print( JSPConduit.urlEncode(modTaskId));
      out.write("&launcher=");
      out.print(JSPConduit.urlEncode(jspConduit.var("launcherId")));
      out.write("&lifecycle=Recreate'); \">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Modify.image"));
      out.write('"');
      out.write(' ');
      out.write('b');
      out.write('o');
      out.write('r');
      out.write('d');
      out.write('e');
      out.write('r');
      out.write('=');
      out.write('0');
      out.write('>');
      out.write("</a>");
}
            else {
      out.write("&nbsp;");
      out.write("<a href=\"frameservice?eDir$target=");
      out.print( JSPConduit.urlEncode(jspConduit.var("GeneralMsg.ModifyObjectName")));
      out.write("&NPService=fw.LaunchService&NPAction=Delegate&delegate=");
      out.print( JSPConduit.urlEncode(modTaskId));
      out.write("&launcher=");
      out.print(JSPConduit.urlEncode(jspConduit.var("launcherId")));
      out.write("&lifecycle=Recreate\">");
      out.write("<IMG alt=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" title=\"");
      out.print(jspConduit.string("Button.Modify.alt"));
      out.write("\" src=\"");
      out.print(jspConduit.getModulesUrl() + "/dev/images/" + jspConduit.string("Button.Modify.image"));
      out.write('"');
      out.write(' ');
      out.write('b');
      out.write('o');
      out.write('r');
      out.write('d');
      out.write('e');
      out.write('r');
      out.write('=');
      out.write('0');
      out.write('>');
      out.write("</a>");
} 
         }
         // Cancel button
         if ( jspConduit.var("GeneralMsg.ShowCancelButton").equals( "true")) 
         { 
      out.write(' ');
      // The cancel fragment is included only when ShowCancelButton is "true".
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
         } 
      out.write("\n         ");
      out.write("<BR>\n\t\t");
      out.write("</div>\n\n      ");
 } 
      out.write("\n\t");
      out.write("</div>\n    ");
      out.write("</form>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // Partial buffered output is discarded so the exception handling does not mix with
      // half-written HTML; this is skipped when the writer was never obtained or has no buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure, returning the page context to the factory once it was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
