/*
 * Renders the form for creating a custom banner: a name field, a top, middle or bottom position
 * list, and twelve pairs of option and font-size lists, posted to webacc with fixed hidden fields.
 * A single service method writes the page in document order. It takes localized text, URLs and
 * option data from a JSPConduit obtained from the request, and pulls in shared fragments for frame
 * scripts, the task header, a bar and the cancel control. Browser script checks the banner name
 * before submission and fills the empty select lists once the form markup exists.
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

/**
 * JSP page servlet; the HttpJspBase base class routes each request to _jspService, which holds all
 * of this page's logic.
 */
public class CreateCustomBanner_jsp extends HttpJspBase {

  /**
   * Static, so one list is shared by every instance of the page; getIncludes hands back this same
   * reference.
   */
  private static Vector _jspx_includes;

  public List getIncludes() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All four locals start as null so that the catch and finally blocks can tell how far setup
    // got before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any output is written, so that the ISO-8859-1 charset governs the whole page,
      // including the included fragments.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: no error page URL, a session is required, an 8192 buffer and auto-flush on.
      // Output stays in memory until the buffer fills, so the catch block can still discard a
      // partly written page.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps a second reference to the writer for the error path in the catch block.
      _jspx_out = out;

      out.write("\n");
 
    // Every localized string, URL and variable written below comes from this one conduit instance,
    // looked up once per request.
    JSPConduit pap = JSPConduit.getJSPConduit(request);
    // Both stringTable calls run before any pap.string lookup in the page, so they must stay ahead
    // of the first output that uses localized text.
    pap.stringTable("DevResources");
    pap.stringTable("iPrintXResources");

  
      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n	");
      out.write("<LINK href=\"");
      // Builds the stylesheet URL from the modules URL; for example, a modules URL of /m gives
      // /m/dev/css/hf_style.css.
      out.print( new StringBuffer().append(pap.getModulesUrl()).append("/dev/css/hf_style.css").toString() );
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n	");
      // The final true flushes the page's buffered output first, so the markup already written
      // comes out ahead of the included fragment's output.
      JspRuntimeLibrary.include(request, response, pap.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n\n	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( pap.getModulesUrl());
      out.write("/iPrintX/javascripts/URLEncode.js\">");
      out.write("</SCRIPT>\n	");
      out.write("<SCRIPT language=\"JavaScript\" src=\"");
      out.print( pap.getModulesUrl());
      out.write("/iPrintX/javascripts/ValueList.js\">");
      out.write("</SCRIPT>\n	");
      // The client-side check runs in a fixed order: an empty name is rejected first, then a name
      // containing any forbidden character. In both cases an alert is shown and focus returns to
      // the name field.
      out.write("<SCRIPT language=\"JavaScript\">\n\n	function setFocus()\n	{\n		document.CreateCustomBannerForm.CustomBannerName.focus();\n	}\n\n	function checkCreateCustomBannerInput()\n	{\n		if (document.CreateCustomBannerForm.CustomBannerName.value == null ||\n			 document.CreateCustomBannerForm.CustomBannerName.value.length == 0)\n		{\n			alert(\"");
      // Fills the localized "need input" message with the localized banner label as its single
      // argument, and writes it straight into a double-quoted JavaScript string.
      out.print( JSPConduit.formatMessage(pap.string("iPrint.NeedInputWithName"), new String[]{pap.string("CustomBanner.CustomBanner")}) );
      // The Java literal '\\\\' becomes '\\' in the page, which JavaScript reads as one backslash.
      // The list therefore holds thirteen single characters. The loop condition "i <
      // invalidChars.length" is split across this write and the next one, but the output text is
      // contiguous.
      out.write("\");\n			setFocus();\n			return(false);\n  		}\n\n		var invalidChars=['+', '#', '\\\\', '/', '=', '&', '?', '%', ':', '*', '!', ';', '.'];\n		for (var i=0; i ");
      out.write("< invalidChars.length; i++)\n		{\n			if (document.CreateCustomBannerForm.CustomBannerName.value.indexOf(invalidChars[i]) != -1)\n			{\n				alert(\"");
      out.print( JSPConduit.formatMessage(pap.string("iPrint.InvalidCharacter"), new String[]{pap.string("CustomBanner.CustomBanner")}) );
      // On success the function returns nothing, so onSubmit receives undefined and the post goes
      // ahead. Trimming runs only after the character checks, so a name with leading or trailing
      // spaces passes and is sent without them.
      out.write("\");\n				setFocus();\n				return false;\n			}\n		}\n\n		/*\n		// Remove leading and trailing spaces from banner name - URLEncode.js\n		*/\n		document.CreateCustomBannerForm.CustomBannerName.value = trim(document.CreateCustomBannerForm.CustomBannerName.value);\n	}\n\n	");
      out.write("</SCRIPT>\n");
      out.write("</HEAD>\n\n\n");
      // The setFocus call on load puts the cursor in the name field as soon as the page appears.
      out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setFocus()\">\n");
      // The form's onSubmit returns whatever checkCreateCustomBannerInput returns, so only a false
      // result from that function stops the post.
      out.write("<FORM name=\"CreateCustomBannerForm\" method=\"post\" action=\"webacc\" onSubmit=\"return(checkCreateCustomBannerInput())\">\n\n	");
      out.write("<input type=hidden name=\"taskId\"		value=\"");
      // Echoes the current taskId back to the server so the post is tied to the same task.
      out.print( pap.var("taskId") );
      out.write("\">\n	");
      out.write("<input type=hidden name=\"merge\"		value=\"iPrintX.GenMsg\">\n	");
      out.write("<input type=hidden name=\"error\"		value=\"iPrintX.GenMsg\">\n	");
      out.write("<input type=hidden name=\"nextState\"	value=\"createCustomBanner\">\n\n	");

	// These four TaskHeader values are stored on the conduit before the header include below runs.
	// Moving them after that include would leave them unset when it executes. The title fills the
	// localized message with the ManagerName variable.
	pap.set("TaskHeader.title", JSPConduit.formatMessage(pap.string("CustomBanner.CreateOnManager"), new String[]{pap.var("ManagerName")}));
	pap.set("TaskHeader.iconUrl", "iPrintX/iPrint_ban16.gif");
       pap.set("TaskHeader.iconAlt", pap.string("CustomBanner.CustomBanner"));
   	pap.set("TaskHeader.helpFile", "iPrintX/BannerConfig.htm");

	
      out.write("\n	");
      // The header fragment is rendered at this point inside the form, after the hidden fields and
      // before the input tables.
      JspRuntimeLibrary.include(request, response, pap.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n\n	");
      out.write("<BR>\n\n	");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n		");
      out.write("<TR>\n			");
      out.write("<TD>\n				");
      out.print( JSPConduit.formatMessage(pap.string("iPrint.NameField"), new String[]{pap.string("CustomBanner.CustomBanner")}) );
      out.write("\n			");
      out.write("</TD>\n			");
      out.write("<TD>\n				");
      // The browser limits the typed name to 31 characters. The script adds no length check of its
      // own.
      out.write("<input type=text name=\"CustomBannerName\" value=\"\" size=31 maxlength=31>\n			");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      out.write("<TR>\n			");
      out.write("<TD>\n				");
      out.print( pap.string("CustomBanner.Position") );
      out.write(":\n			");
      out.write("</TD>\n			");
      out.write("<TD>\n				");
      // Posts 0, 1 or 2 as BannerPosition. Top, with value 0, is preselected, so a position is
      // always sent.
      out.write("<select name=\"BannerPosition\">\n					");
      out.write("<option value='0' selected>");
      out.print( pap.string("CustomBanner.Top") );
      out.write("</option>\n					");
      out.write("<option value='1'>");
      out.print( pap.string("CustomBanner.Middle") );
      out.write("</option>\n					");
      out.write("<option value='2'>");
      out.print( pap.string("CustomBanner.Bottom") );
      out.write("</option>\n				");
      out.write("</select>\n			");
      out.write("</TD>\n		");
      out.write("</TR>\n	");
      out.write("</TABLE>\n\n	");
      out.write("<hr noshade size=\"1\">\n\n	");
      out.write("<TABLE border=\"0\" cellpadding=\"3\">\n		");
      out.write("<TR>\n			");
      // The colspan of 7 matches the seven cells in each item row: label, option, font, spacer,
      // then label, option and font again. The header row also adds up to 7, with 1+1+1+2+1+1.
      out.write("<TD colspan=\"7\" class=\"smalltext2d\" style=\"line-height: 1.5em;\" align=\"center\">\n				");
      out.print( pap.string("CustomBanner.Select") );
      out.write("\n			");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      out.write("<TR>\n			");
      out.write("<TD>&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD class=\"head5b\"> ");
      out.print( pap.string("CustomBanner.BannerOption") );
      out.write(" ");
      out.write("</TD>\n			");
      out.write("<TD class=\"head5b\"> ");
      out.print( pap.string("CustomBanner.FontSize") );
      out.write(" ");
      out.write("</TD>\n			");
      out.write("<TD colspan=\"2\">&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD class=\"head5b\"> ");
      out.print( pap.string("CustomBanner.BannerOption") );
      out.write(" ");
      out.write("</TD>\n			");
      out.write("<TD class=\"head5b\"> ");
      out.print( pap.string("CustomBanner.FontSize") );
      out.write(" ");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      // Each row pairs item n with item n+6. This row holds items 1 and 7, and the sixth row holds
      // items 6 and 12. Field names carry the item number, for example BannerOption7Select and
      // BannerOption7SelectFont.
      out.write("<TR>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;1: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      // Every option and font select is written empty here and gets its entries from the ValueList
      // script after the table.
      out.write("<select name=\"BannerOption1Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption1SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;7: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption7Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption7SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n		");
      out.write("</TR>\n ");
      out.write("\n		");
      out.write("<TR>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;2: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption2Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption2SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;8: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption8Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption8SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      out.write("<TR>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;3: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption3Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption3SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;9: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption9Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption9SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      out.write("<TR>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;4: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption4Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption4SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;10: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption10Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption10SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      out.write("<TR>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;5: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption5Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption5SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;11: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption11Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption11SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n		");
      out.write("</TR>\n\n		");
      out.write("<TR>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;6: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption6Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption6SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.print( pap.string("CustomBanner.Item") );
      out.write("&nbsp;12: ");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption12Select\">");
      out.write("</select>");
      out.write("</TD>\n			");
      out.write("<TD>");
      out.write("<select name=\"BannerOption12SelectFont\">");
      out.write("</select>");
      out.write("</TD>\n		");
      out.write("</TR>\n	");
      out.write("</TABLE>\n\n	");
      out.write("<BR>\n\n	");
      // This script must come after the table, because each ValueList is bound to a select element
      // that has to exist in the document already. Every list is initialised from the same
      // bannerOptions or fontOptions string, embedded in a single-quoted JavaScript literal.
      out.write("<SCRIPT language=\"JavaScript\">\n		option1List = new ValueList(document.CreateCustomBannerForm.BannerOption1Select);\n		option1List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option1List.sel('");
      // Item 1 preselects the localized JobOwner entry, item 2 JobName and item 3 SubmitTime. The
      // match is by localized text, so the same strings must appear in bannerOptions.
      out.print( pap.string("CustomBanner.JobOwner"));
      out.write("');\n		option1FontList = new ValueList(document.CreateCustomBannerForm.BannerOption1SelectFont);\n		option1FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option1FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option2List = new ValueList(document.CreateCustomBannerForm.BannerOption2Select);\n		option2List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option2List.sel('");
      out.print( pap.string("CustomBanner.JobName"));
      out.write("');\n		option2FontList = new ValueList(document.CreateCustomBannerForm.BannerOption2SelectFont);\n		option2FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option2FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option3List = new ValueList(document.CreateCustomBannerForm.BannerOption3Select);\n		option3List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option3List.sel('");
      out.print( pap.string("CustomBanner.SubmitTime"));
      out.write("');\n		option3FontList = new ValueList(document.CreateCustomBannerForm.BannerOption3SelectFont);\n		option3FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option3FontList.sel('");
      // Item 3 is the only font list that defaults to Small; every other font list preselects
      // Medium.
      out.print( pap.string("CustomBanner.Small"));
      // From item 4 through item 12 no banner option is preselected. Only their font lists get a
      // default selection.
      out.write("');\n\n		option4List = new ValueList(document.CreateCustomBannerForm.BannerOption4Select);\n		option4List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option4FontList = new ValueList(document.CreateCustomBannerForm.BannerOption4SelectFont);\n		option4FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option4FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option5List = new ValueList(document.CreateCustomBannerForm.BannerOption5Select);\n		option5List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option5FontList = new ValueList(document.CreateCustomBannerForm.BannerOption5SelectFont);\n		option5FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option5FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option6List = new ValueList(document.CreateCustomBannerForm.BannerOption6Select);\n		option6List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option6FontList = new ValueList(document.CreateCustomBannerForm.BannerOption6SelectFont);\n		option6FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option6FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option7List = new ValueList(document.CreateCustomBannerForm.BannerOption7Select);\n		option7List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option7FontList = new ValueList(document.CreateCustomBannerForm.BannerOption7SelectFont);\n		option7FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option7FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option8List = new ValueList(document.CreateCustomBannerForm.BannerOption8Select);\n		option8List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option8FontList = new ValueList(document.CreateCustomBannerForm.BannerOption8SelectFont);\n		option8FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option8FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option9List = new ValueList(document.CreateCustomBannerForm.BannerOption9Select);\n		option9List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option9FontList = new ValueList(document.CreateCustomBannerForm.BannerOption9SelectFont);\n		option9FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option9FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option10List = new ValueList(document.CreateCustomBannerForm.BannerOption10Select);\n		option10List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option10FontList = new ValueList(document.CreateCustomBannerForm.BannerOption10SelectFont);\n		option10FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option10FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option11List = new ValueList(document.CreateCustomBannerForm.BannerOption11Select);\n		option11List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option11FontList = new ValueList(document.CreateCustomBannerForm.BannerOption11SelectFont);\n		option11FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option11FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n\n		option12List = new ValueList(document.CreateCustomBannerForm.BannerOption12Select);\n		option12List.init('");
      out.print( pap.var("bannerOptions"));
      out.write("', true);\n		option12FontList = new ValueList(document.CreateCustomBannerForm.BannerOption12SelectFont);\n		option12FontList.init('");
      out.print( pap.var("fontOptions"));
      out.write("', true);\n		option12FontList.sel('");
      out.print( pap.string("CustomBanner.Medium"));
      out.write("');\n	");
      out.write("</SCRIPT>\n\n	");
      // Shared bar fragment, placed between the option lists and the Next button.
      JspRuntimeLibrary.include(request, response, pap.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n\n	");
      // An image input submits the form when clicked, which runs the onSubmit check. Browsers post
      // its click position as Next.x and Next.y.
      out.write("<input type=image name=\"Next\" alt=\"");
      out.print( pap.string("Button.Next.alt") );
      out.write("\" src=\"");
      // The image path is built from the localized image name; for example, a modules URL of /m
      // and an image name of next.gif give /m/dev/images/next.gif.
      out.print( new StringBuffer().append(pap.getModulesUrl()).append("/dev/images/").append(pap.string("Button.Next.image") ).toString());
      out.write("\" border=0>\n	");
      // The cancel fragment is included inside the form, just before it closes.
      JspRuntimeLibrary.include(request, response, pap.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\n\n");
      out.write("</FORM>");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // A partly written page in the buffer is discarded, so error handling does not start after
      // half a page. This is done only when the writer exists and is buffered.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      // The failure is passed on to the page context only if one was created. An exception thrown
      // before that point goes no further.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure, releasing the page context obtained at the start. It is
      // skipped only if the factory itself was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
