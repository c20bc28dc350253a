/*
 * Renders the results page shown after banners are assigned to printer agents. It builds a table
 * with one row per agent, read from the conduit variables pas.count and pas.<i>.name,
 * .currentBanner and .error, and each row shows either an error text or a success label.
 * _jspService takes the JSPConduit for the request and stores the task header values on it. It
 * then writes the page in order, pulling in the header and bar fragments, and ends with an OK link
 * that posts the form to webacc. Row values go through htmlEncode, while labels from c.string are
 * printed as they are.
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

public class AssignCustomBannerResult_jsp extends HttpJspBase {

    private static Vector _jspx_includes;

    public AssignCustomBannerResult_jsp( ) {
    }

    public List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Escapes the five HTML-significant characters so row values can sit in element text. For
     * example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null input comes back as null,
     * which JspWriter.print writes as the text "null".
     */
    private static String htmlEncode(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // These are declared outside the try so that catch and finally can reach them; they stay
        // null if setup fails early, and the null checks at the end rely on that.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the writer is obtained, so the ISO-8859-1 charset
            // applies to everything written.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments mean no error page URL, a session is required, an 8192-character
            // buffer, and autoflush on, so output past the buffer size goes to the client as it is
            // written.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write('\n');

// Every dynamic value on this page, whether a label, a URL or row data, is read through this one
// conduit bound to the request.
JSPConduit c = JSPConduit.getJSPConduit(request);
// Both string tables are registered before the first c.string lookup further down.
c.stringTable("DevResources");
c.stringTable("iPrintXResources");


            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<LINK href=\"");
            out.print( c.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n");
            out.write("</HEAD>\n\n\n");
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\">\n");
            out.write("<FORM name=\"AssignCustomBannerForm\" method=\"post\" action=\"webacc\">\n\n   ");
            // These hidden fields are posted when the OK link submits the form: fw.HomePage as
            // task and merge target, iPrintX.GenMsg as the error value.
            out.write("<INPUT type=\"hidden\" name=\"taskId\"           value=\"fw.HomePage\">\n   ");
            out.write("<INPUT type=\"hidden\" name=\"merge\"            value=\"fw.HomePage\">\n   ");
            out.write("<INPUT type=\"hidden\" name=\"error\"            value=\"iPrintX.GenMsg\">\n\n\t");
 
	// The title is the localized CurrentBanners pattern with ManagerName as its single argument;
	// all TaskHeader values are placed on the conduit before the header include below runs.
	c.set( "TaskHeader.title",     JSPConduit.formatMessage( c.string("CustomBanner.CurrentBanners"),
													new String[] {c.var("ManagerName")}) );
	c.set( "TaskHeader.iconUrl",   "dir/iPrintManager.gif");
	c.set( "TaskHeader.iconAlt",   c.string("CustomBanner.CustomBanner"));


            out.write(" \n\t");

	// With flush set to true, everything written so far is flushed before the included header adds
	// its own output.
	JspRuntimeLibrary.include(request, response, c.getPath("dev/TaskHeader_inc.jsp"), out, true);


            out.write("\n\n\t");
            out.write("<BR>\n     \n\t");
            out.write("<TABLE border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"4\" class=\"head4margin4\">\n\t\t\t\t");
            out.print(c.string("iPrint.Results"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD class=\"formdescriptext\" width=\"1%\" height=\"14\">\n\t\t\t\t&nbsp;\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\">\n\t\t\t\t");
            out.print(c.string("CustomBanner.PrinterName"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"30%\" height=\"14\">\n\t\t\t\t");
            out.print(c.string("CustomBanner.CurrentBanner"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD class=\"head5b\" width=\"38%\" height=\"14\">\n\t\t\t\t");
            out.print(c.string("iPrint.Results"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
 
	// The counter i is held as a conduit string starting at "0", and each row's keys are built
	// from it, such as pas.0.name, then pas.1.name; the loop repeats while c.lt returns true for i
	// and pas.count.
	c.set("i", "0");
	while ( c.lt ( c.var("i"), c.var("pas.count") ) )
	{
		// Shade every other row
		if ( c.mod ( c.var("i"), "2" ).equals("0"))
		{
			out.write("\n\t\t\t\t");
            out.write("<TR bgcolor=\"#EFEEE9\"> ");
		}
         else 
		{
			out.write("\n\t\t\t\t");
            out.write("<TR> ");
		}
 


            out.write("\n\n\t\t\t\t");
            out.write("<TD width=\"1%\"  class=\"mediumtext\"  height=\"15\">\n\t\t\t\t\t&nbsp;\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD width=\"30%\" class=\"mediumtext\"  height=\"15\">\n\t\t\t\t\t");
            // The agent name and current banner come from row data and are HTML-encoded, so a name
            // like "a<b" prints as text, not markup.
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".name")));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD width=\"30%\" class=\"mediumtext\" height=\"15\">\n\t\t\t\t\t");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".currentBanner")));
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\n\t\t\t\t");
            out.write("<TD width=\"38%\" class=\"mediumtext\" height=\"15\">");
 
					// A row is shown as failed when c.def returns true for its pas.<i>.error key;
					// the encoded error text then follows a bold localized Error label, otherwise
					// only the Success label is printed.
					if ( c.def("pas." + c.var("i") + ".error"))
					{

                                        out.write("\n\t\t\t\t\t\t");
            out.write("<B>");
            out.print(c.string("iPrint.Error"));
            out.write("</B>&nbsp;\n\t\t\t\t\t\t");
            out.print(htmlEncode(c.var("pas." + c.var("i") + ".error")));

					} 
					else 
					{
						
                                        out.write("\n\t\t\t\t\t\t");
            out.print(c.string("iPrint.Success"));

					}

				
            out.write("\n\t\t\t\t");
            out.write("</TD>\n\t\t\t");
            out.write("</TR>\n\t\t \n\t\t\t");
 
		// This is the loop's only update to i before the next c.lt check.
		c.inc("i"); 
	} 


            out.write("\n\n\t");
            out.write("</TABLE>\n\n\t");
            out.write("<BR>\n  \n\t");

		JspRuntimeLibrary.include(request, response, c.getPath("dev/Bar_inc.jsp"), out, true);
	

            out.write("\n\n\t");
            // The OK image is a JavaScript link that submits AssignCustomBannerForm, so the hidden
            // fields above are what reach webacc.
            out.write("<A href=\"javascript:document.AssignCustomBannerForm.submit()\">\n\t");
            out.write("<IMG src=\"");
            out.print(c.getModulesUrl() + "/dev/images/" + c.string("Button.OK.image"));
            out.write("\" \n\t\talt=\"");
            out.print(c.string("Button.OK.alt"));
            out.write("\" border=\"0\">");
            out.write("</A>\n   \n");
            out.write("</FORM>");
            out.write("</BODY>\n");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // On any failure, output that is still buffered is discarded so the error handling
            // starts from an empty buffer; a buffer size of 0 means nothing is held back to clear.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0) _jspx_out.clearBuffer();
            // handlePageException forwards to the page's error page if one is set, and otherwise
            // passes the exception on; none was given to getPageContext above.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // This runs on success and failure alike and returns the PageContext to the factory it
            // came from.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
