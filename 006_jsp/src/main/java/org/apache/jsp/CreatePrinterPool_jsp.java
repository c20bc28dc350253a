/*
 * Builds the HTML form for creating a pool from printer agents: a name field, a table with one
 * checkbox row per agent, and client-side checks run before the form posts to webacc. All page
 * text and data come from the JSPConduit taken from the request. Two string tables supply the
 * localized text, jsp.var supplies values such as taskId, paListCount and the per-agent
 * printerAgents entries, and jsp.set passes settings to the shared header fragment. Shared
 * fragments for scripts, header, bar and cancel button are included at fixed points in the page.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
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
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class CreatePrinterPool_jsp extends HttpJspBase {

	private static Vector _jspx_includes;

	/**
	 * Returns the shared static list as is, without copying it.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Escapes the five HTML-special characters so a value can sit in element text or a quoted
	 * attribute. A null argument becomes the text "null". For example, a<b & "c" becomes a&lt;b
	 * &amp; &quot;c&quot;. The buffer starts at the input length and grows as entities are added.
	 */
	private static String htmlEncode(Object value) {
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


  /**
   * Writes the page top to bottom in one pass; any Throwable is handed to the page context, and
   * the page context is released on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Every local starts as null so the catch and finally blocks can tell how far setup got before
    // a failure.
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
      // The content type is set before the page context is created, so the writer it opens uses
      // ISO-8859-1.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Null error page URL, session required, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n");
 
		// The two string tables are loaded here, before any of the jsp.string lookups further
		// down.
		JSPConduit jsp = JSPConduit.getJSPConduit(request);
		jsp.stringTable("DevResources");
		jsp.stringTable("iPrintXResources");
		
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n\t");
      out.write("<LINK href=\"");
      out.print(jsp.getModulesUrl() + "/dev/css/hf_style.css");
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
      // With flush set to true, the text written so far is flushed before the fragment's output is
      // added, so the fragment lands after the stylesheet link.
      JspRuntimeLibrary.include(request, response, jsp.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n\t");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print(jsp.getModulesUrl());
      out.write("/iPrintX/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n\t");
      // The loop test "i<len" is split across this write and the next; the two pieces join
      // unchanged in the output.
      out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Mark all of the checkboxes in this document\n\tfunction markAll(state)\n\t{\n\t\tvar len = document.CreatePoolForm.length;\n\t    \n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.CreatePoolForm.elements[i];\n\t  \n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\"))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\telem.checked = state;\n\t\t\t}\n\t\t}\n\t}\n\n\tfunction setFocusToFormElement()\n\t{\n\t\tdocument.CreatePoolForm.PoolName.focus();\n\t}\n\n   function checkCreatePoolInput()\n\t{\n\t\tif (document.CreatePoolForm.PoolName.value == null ||\n\t\t\t document.CreatePoolForm.PoolName.value.length == 0)\n\t\t{\n\t\t\talert(\"");
      // The alert text is the localized message with the pool label substituted in. It sits inside
      // a double-quoted JavaScript string.
      out.print(JSPConduit.formatMessage(jsp.string("iPrint.NeedInputWithName"), new String[]{jsp.string("PrinterPool.Pool")}));
      // In the Java literal, "\\\\" becomes \\ in the page, which JavaScript reads as a single
      // backslash. A name containing any listed character is rejected.
      out.write("\");\n\t\t\tsetFocusToFormElement();\n\t\t\treturn(false);\n\t\t}\n\n\t\tvar invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n\t\tfor (var i=0; i");
      out.write("<invalidChars.length; i++)\n\t\t{\n\t\t\tif (document.CreatePoolForm.PoolName.value.indexOf(invalidChars[i]) != -1)\n\t\t\t{\n\t\t\t\talert(\"");
      // The pool label is lowercased here because it appears inside a sentence of the message.
      out.print(JSPConduit.formatMessage(jsp.string("iPrint.InvalidCharacter"), new String[]{JSPConduit.toLower(jsp.string("PrinterPool.Pool"))}));
      // trim is not defined in this script block; the page loads URLEncode.js in the head, before
      // this script.
      out.write("\");\n\t\t\t\tsetFocusToFormElement();\n\t\t\t\treturn(false);\n\t\t\t}\n      }\n\n\t\t/*\n\t\t// Remove leading and trailing spaces - URLEncode.js\n\t\t*/\n\t\tdocument.CreatePoolForm.PoolName.value = trim(document.CreatePoolForm.PoolName.value);\n\n\t\t/*\n\t\t// Make sure a PA has been selected.\n\t\t*/\n\t\tvar len = document.CreatePoolForm.length;\n\t\tvar someThingChecked=false;\n\n\t\t// List through all form elements\n\t\tfor (var i=0; i");
      out.write("<len; i++)\n\t\t{\n\t\t\tvar elem = document.CreatePoolForm.elements[i];\n\n\t\t\t// Is the element a checkbox\n\t\t\tif ((elem.name == \"agents\") && (elem.type == \"checkbox\") && (elem.checked))\n\t\t\t{\n\t\t\t\t// Change the state of the checkbox\n\t\t\t\tsomeThingChecked=true;\n\t\t\t}\n\t\t}\n\t\tif (!someThingChecked)\n\t\t{\n\t\t\talert(\"");
      out.print(jsp.string("CreatePool.MustSelectPA"));
      // checkCreatePoolInput returns false to cancel the submit. When every check passes it
      // returns undefined, which does not cancel it.
      out.write("\");\n\t\t\treturn(false);\n\t\t}\n\t}\n\n   // Clear the mark all checkbox\n   function clearMarkAll()\n   {\n      document.CreatePoolForm.markall.checked= false;\n   }\n\n   ");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocusToFormElement()\">\n");
      // Because onSubmit returns the result of checkCreatePoolInput, a false result stops the post
      // to webacc.
      out.write("<FORM name=\"CreatePoolForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreatePoolInput())\">\n\n   ");
      out.write("<input type=hidden name=\"taskId\"    value=\"");
      // taskId is HTML-encoded because it sits inside a quoted attribute.
      out.print(htmlEncode(jsp.var("taskId")));
      out.write("\">\n   ");
      out.write("<input type=hidden name=\"merge\"     value=\"iPrintX.GenMsg\">\n   ");
      out.write("<input type=hidden name=\"error\"     value=\"iPrintX.GenMsg\">\n   ");
      // nextState names the server step that receives the chosen name and agents.
      out.write("<input type=hidden name=\"nextState\" value=\"createPoolAddPAs\">\n");
      // These three inputs sit inside an HTML comment, so the browser neither shows nor submits
      // them, although GI_ID is still read and encoded.
      out.write("<!--\t");
      out.write("<input type=hidden name=\"NPService\" value=\"fw.LaunchService\">\n\t");
      out.write("<input type=hidden name=\"NPAction\"  value=\"ReturnFromDelegate\">\n\t");
      out.write("<input type=hidden name=\"returnID\"  value=\"");
      out.print(htmlEncode(request.getAttribute("GI_ID")));
      out.write("\">-->\n\n   ");
      // The TaskHeader values are set before the header fragment is included below. The title
      // substitutes the manager name into a localized message.
      jsp.set( "TaskHeader.title", JSPConduit.formatMessage(jsp.string("PrinterPool.CreateOnManager"), new String[]{jsp.var("ManagerName")}) );
      jsp.set( "TaskHeader.iconUrl", "dir/iPrintManager.gif" );
      jsp.set( "TaskHeader.iconAlt", jsp.string("PrinterPool.Pool") );
		jsp.set( "TaskHeader.helpFile", "iPrintX/Pool_config.htm" );
      out.write("\n\t");
      JspRuntimeLibrary.include(request, response, jsp.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n   ");
      out.write("<div class=\"mediumtext\">\n\t\t");
      out.write("<BR>\n\t\t");
      out.print(JSPConduit.formatMessage(jsp.string("iPrint.NameField"), new String[]{jsp.string("PrinterPool.Pool")}));
      out.write("<BR>\n      ");
      // maxlength limits the name to 31 characters in the browser only.
      out.write("<input type=text name=\"PoolName\" value=\"\" size=31 maxlength=31>");
      out.write("<BR>");
      out.write("<BR>\n   \t");
      out.print(jsp.string("CreatePool.AddPAs"));
      out.write("     \n   ");
      out.write("</div>\n\n   ");
      out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n      ");
      out.write("<TR>\n\t      ");
      out.write("<TD colspan=\"2\" class=\"head4margin4\">\n\t      \t");
      out.write("<NOBR>\n\t      \t");
      out.print(jsp.string("iPrint.PrinterAgents"));
      out.write("\n\t      \t");
      out.write("</NOBR>\n\t      ");
      out.write("</TD>\n\n\t      ");
      out.write("<TD width=\"45%\" class=\"head4margin4\">\n\t         ");
      out.write("<div align=\"right\">\n\t         \t");
      out.print(jsp.string("iPrint.Count"));
      out.write("\n\t         \t&nbsp;\n\t         \t");
      // paListCount printed here is also the bound of the row loop below.
      out.print(jsp.var("paListCount"));
      out.write("\n\t         ");
      out.write("</div>\n\t      ");
      out.write("</TD>\n\t   ");
      out.write("</TR>\n\n\t   ");
      out.write("<TR>\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"2%\" height=\"14\">\n            ");
      // Clicking markall sets every "agents" checkbox to its state. Clicking any agent checkbox
      // clears markall again.
      out.write("<INPUT type=\"checkbox\" name=\"markall\" onclick=\"markAll(this.checked)\">\n         ");
      out.write("</TD>\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"45%\" height=\"14\" valign=\"bottom\">\n            ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n            \t");
      out.print(jsp.string("iPrint.Name"));
      out.write("</NOBR>\n            ");
      out.write("</div>\n         ");
      out.write("</TD>\n\n\t\t   ");
      out.write("<TD class=\"head5b\" width=\"53%\" height=\"14\" valign=\"bottom\">\n\t\t      ");
      out.write("<div align=\"left\">");
      out.write("<NOBR>\n\t\t      \t");
      out.print(jsp.string("iPrint.DSNames"));
      out.write("</NOBR>\n\t\t      ");
      out.write("</div>\n\t\t   ");
      out.write("</TD>\n\t   ");
      out.write("</TR>\n\t\n      ");
      // The loop counter lives in the conduit as the string "0", not as a Java int. It is read
      // back through jsp.var and compared with jsp.lt.
      jsp.set("i", "0");
      while( jsp.lt( jsp.var("i"), jsp.var("paListCount") )){
      // Rows where jsp.mod of i by 2 gives "0" get the shaded background. If i runs 0, 1, 2, rows
      // 0 and 2 are shaded and row 1 is plain.
      if (jsp.mod( jsp.var("i"), "2").equals( "0" )){ 
      out.write("\n      \t\t");
      out.write("<TR bgcolor=\"#EFEEE9\"> ");
      }else{ 
      out.write("\n      \t\t");
      out.write("<TR> ");
      } 
      out.write("\n\t\t\n\t         ");
      out.write("<TD width=\"2%\" class=\"mediumtext\" height=\"15\">\n\t            ");
      out.write("<INPUT type=\"checkbox\" name=\"agents\" \n\t            \t\t value=\"");
      // Each checked box submits its agent name under the shared field name "agents", so the post
      // carries one value per checked agent.
      out.print(htmlEncode(jsp.var("printerAgents." + jsp.var("i") + ".name")));
      out.write("\" \n\t            \t\t onclick=\"clearMarkAll()\">\n\t         ");
      out.write("</TD>\n\n\t         ");
      out.write("<TD width=\"45%\" class=\"mediumtext\" height=\"15\">\n\t\t\t      ");
      out.print(htmlEncode(jsp.var("printerAgents." + jsp.var("i") + ".name")));
      out.write("\n\t\t\t   ");
      out.write("</TD>\n\n\t         ");
      out.write("<TD width=\"53%\" class=\"mediumtext\" height=\"15\">\n\t\t\t      ");
      // The agent's dsname is looked up from the same indexed key pattern as the name, for example
      // printerAgents.0.dsname for the first row.
      out.print(htmlEncode(jsp.var("printerAgents." + jsp.var("i") + ".dsname")));
      out.write("\n\t\t\t   ");
      out.write("</TD>\n\t   \t");
      out.write("</TR>\n      \t");
      // The loop ends only when jsp.inc changes i so that jsp.lt fails; without this call the loop
      // would not stop.
      jsp.inc("i");
      }
      out.write("\n\t\n   ");
      out.write("</TABLE>\n\t\n   ");
      out.write("<BR>\n   \n\t");
      JspRuntimeLibrary.include(request, response, jsp.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n   \n   ");
      // An image input submits the form when clicked, so onSubmit validation runs first.
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print(jsp.string("Button.Next.alt"));
      out.write("\" src=\"");
      out.print(jsp.getModulesUrl() + "/dev/images/" + jsp.string("Button.Next.image"));
      out.write("\" border=0>\n\t");
      JspRuntimeLibrary.include(request, response, jsp.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // The writer is restored from _jspx_out so the buffer below is cleared on the page's own
      // writer.
      out = _jspx_out;
      // Unflushed page text is discarded before the error is handled. Text already flushed by the
      // includes has been sent and stays.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The throwable goes to the page context to report or rethrow, since no error page was given
      // when the context was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both normal and error paths, so the page context obtained from the factory is
      // always handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
