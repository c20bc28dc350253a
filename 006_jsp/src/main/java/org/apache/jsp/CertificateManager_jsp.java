/*
 * Renders an HTML form showing why a printer's certificate chain failed checks, and lets the user
 * choose which certificates to trust and which failures to accept. The request's JSPConduit
 * supplies string tables, request variables and include paths. The IPPCertException found through
 * the certExceptionID variable supplies the chain, trust manager, hostname and trusted flag.
 * _jspService first computes the hostname and date results for the subject certificate, then
 * writes the page in order: header, one block per certificate, the three status rows, then OK and
 * Cancel. htmlEncode escapes request and certificate text before it is placed in markup.
 */
package org.apache.jsp;

import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPCertUtil;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;
import com.novell.webaccess.common.JSPConduit;

import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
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

/**
 *
 *  Certificate Manager page
 */
public class CertificateManager_jsp extends HttpJspBase {

  /**
   * Hands back the static _jspx_includes vector declared at the bottom of the class.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Builds the page context, writes the whole page through its buffered writer, and routes any
   * Throwable to the context's page-exception handling. The page context is released in every
   * case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, a session (so getSession below returns one), an
      // 8192-byte buffer and auto-flush. With auto-flush, a page larger than the buffer is flushed
      // as it is written instead of failing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the context's writer, so the catch block can still reach and clear
      // that same writer after an exception.
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');

	// Every later string, request variable, URL and include path on this page is read through this
	// per-request conduit. Both string tables must be set before the first string() call.
	JSPConduit jspConduit = JSPConduit.getJSPConduit(request);
	/*
	 *	The resources pertaining to this task are contained in two resource
	 *	bundles, DevResources and iPrintXResources, so we need to set both tables.
	 */
	jspConduit.stringTable("DevResources");
	jspConduit.stringTable("iPrintXResources");

	// The certExceptionID request variable identifies an exception recorded earlier. The same id
	// is written back into a hidden field below, so the submitted form refers to this same
	// exception.
	IPPCertException eIPPCert = IPPCertException.getThrownException(jspConduit.var("certExceptionID"));

	// Only acerts[0], the subject certificate, feeds the hostname and date checks. The loop
	// further down displays the whole chain.
	X509Certificate[] acerts = null;
	// Store the user's certs; subject cert acerts[0] ... root cert acerts[N-1].
	if (eIPPCert != null)
		acerts = eIPPCert.getCertChain();
	
	// Set up the date format
	SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
	
	// validate the hostname against the certificate
	IPPHostnameVerifier hv = new IPPHostnameVerifier(eIPPCert.getTrustManager().getUser(),
													eIPPCert.getTrustManager().getTree());
	// The verifier is built from the trust manager's user and tree, and compares the exception's
	// hostname with the subject certificate only. Its result picks the icon, the message and
	// whether the hostname.valid checkbox appears.
	boolean validHostname = hv.verify(eIPPCert.getHostname(),acerts[0]);
	
	// validate the dates and save the status
	int validDates = 0;
	// validDates records a three-way result: 0 when checkValidity returns normally, 1 when the
	// certificate is expired, and -1 when it is not yet valid. Any other exception from
	// checkValidity is not caught here and reaches the outer catch.
	try {
		eIPPCert.getTrustManager().checkValidity(acerts[0]);
	} 
	catch( CertificateExpiredException ce) {
		validDates = 1;
	}
	catch( CertificateNotYetValidException cn) {
		validDates = -1;
	}
		
      out.write("\n");
      out.write("\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n");
      out.write("	");
      out.write("<LINK href=\"");
      // The stylesheet URL is the modules URL with a fixed path appended, so the page and its
      // included fragments share one style root.
      out.print(new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/css/hf_style.css").toString());
      out.write("\" rel=\"styleSheet\" type=\"text/css\">\n");
      out.write("\n");
      out.write("	");
      // An include with flush set to true: the writer's buffered content is flushed before the
      // included page writes its scripts into the head.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
      out.write("\n");
      out.write("</HEAD>\n");
      out.write("\n");
      out.write("\n");
      out.write("<BODY TEXT=\"#000000\" LINK=\"#000000\" VLINK=\"#000000\" ALINK=\"#000000\" bgcolor=\"#FFFFFF\">\n");
      out.write("<form name=\"AddCertForm\" method=post action=\"webacc\">\n");
      out.write("\n");
      out.write("	");
      out.write("<input type=hidden name=\"taskId\"				value=\"");
      // taskId comes from the request. Encoding it keeps a quote in the value from ending the
      // attribute early.
      out.print( htmlEncode(jspConduit.var("taskId")) );
      out.write("\">\n");
      out.write("	");
      // merge, error and nextState are fixed values posted with every submission of this form.
      // nextState names doCertificateManager as the state for the post.
      out.write("<input type=hidden name=\"merge\"				value=\"iPrintX.GenMsg\">\n");
      out.write("	");
      out.write("<input type=hidden name=\"error\"				value=\"iPrintX.GenMsg\">\n");
      out.write("	");
      out.write("<input type=hidden name=\"nextState\"			value=\"doCertificateManager\">\n");
      out.write("	");
      out.write("<input type=hidden name=\"certExceptionID\"	value=\"");
      // Echoes the exception id so the post identifies the same certificate exception that this
      // page displays.
      out.print( htmlEncode(jspConduit.var("certExceptionID")) );
      out.write("\">\n");
      out.write("\n");
      out.write("	");
 	// Set up the task header
	jspConduit.set("TaskHeader.title", jspConduit.string("TaskDisplayName.CertificateManager") + " - " + eIPPCert.getTrustManager().getUser() + ", " + eIPPCert.getTrustManager().getTree());
	// The TaskHeader values are set before the task-header include below runs. The title joins the
	// display name with the trust manager's user and tree, in the form "name - user, tree".
	jspConduit.set("TaskHeader.iconUrl","dir/iPrintPrinter.gif");
	jspConduit.set("TaskHeader.iconAlt",jspConduit.string("iPrint.Printer"));
	jspConduit.set("TaskHeader.helpFile", "iPrintX/Certificates.htm");
      out.write("\n");
      out.write("	");
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/TaskHeader_inc.jsp"), out, true);
      out.write("\n");
      out.write("\n");
      out.write("	");
      out.write("<TABLE cellpadding=\"7\">\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD valign=top> ");
 // First row: a check image when the exception reports the chain as trusted, otherwise the failure
 // image. The alt text repeats the outcome as Passed or Failed.
 if(eIPPCert.isTrusted()) { 
      out.write("\n");
      out.write("					");
      out.write("<IMG src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/check.gif\" alt=\"");
      out.print(jspConduit.string("CertificateManager.Passed"));
      out.write("\"> ");
 } else { 
      out.write("\n");
      out.write("					");
      out.write("<IMG src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/iprint_x_16.gif\" alt=\"");
      out.print(jspConduit.string("CertificateManager.Failed"));
      out.write("\"> ");
 } 
      out.write("\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("			\n");
      out.write("			");
      out.write("<TD>\n");
      out.write("				");
      // The trusted flag selects between two messages. When the chain is untrusted, a second
      // message is added that tells the user to mark it as trusted.
      out.print( eIPPCert.isTrusted() ? jspConduit.string("CertificateManager.CertTrusted") : jspConduit.string("CertificateManager.SubjectCertNotTrusted"));

			if( !eIPPCert.isTrusted()) { 
      out.write("\n");
      out.write("					");
      // The wording follows the chain length. A single certificate uses MarkCertAsTrusted, while a
      // chain of, say, three uses MarkCertChainAsTrusted.
      out.print( acerts.length == 1 ? jspConduit.string("CertificateManager.MarkCertAsTrusted") : jspConduit.string("CertificateManager.MarkCertChainAsTrusted"));

			}
      out.write("\n");
      out.write("\n");
      out.write("				");
      out.write("<TABLE width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\"> ");


			// One block per certificate, index 0 first. Each block shows subject name parts,
			// serial number, issuer name parts, validity dates, both fingerprints and, for an
			// untrusted chain, a radio group.
			for( int i = 0; i < acerts.length; i++) { 
      out.write("\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD colspan=2>\n");
      out.write("							");
      out.write("<B>\n");
      out.write("								");
      // Index 0 is labelled the subject certificate. Every later index is labelled an issuer
      // certificate.
      out.print( i == 0 ? jspConduit.string("CertificateManager.SubjectCert") : jspConduit.string("CertificateManager.IssuerCert"));
      out.write(":\n");
      out.write("							");
      out.write("</B>\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("					\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD valign=top>\n");
      out.write("							");
      out.print( jspConduit.string("CertificateManager.Subject") );
      out.write(":\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("						\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.write("<TABLE border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("								");
      out.write("<TR>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( jspConduit.string("CertificateManager.CN") );
      out.write(" (CN):\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										&nbsp;\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      // The false flag is used for the three rows under the Subject heading. The Issuer block
      // below passes true for the same three parts. Each value is encoded because certificate name
      // text can contain markup characters.
      out.print( htmlEncode(IPPCertUtil.getDNPart(acerts[i],"CN",false)) );
      out.write("\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("								");
      out.write("</TR>\n");
      out.write("								");
      out.write("<TR>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( jspConduit.string("CertificateManager.O") );
      out.write(" (O):\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										&nbsp;\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( htmlEncode(IPPCertUtil.getDNPart(acerts[i],"O",false)) );
      out.write("\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("								");
      out.write("</TR>\n");
      out.write("								");
      out.write("<TR>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( jspConduit.string("CertificateManager.OU") );
      out.write(" (OU):\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										&nbsp;\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( htmlEncode(IPPCertUtil.getDNPart(acerts[i],"OU",false)) );
      out.write("\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("								");
      out.write("</TR>\n");
      out.write("							");
      out.write("</TABLE>\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.print( jspConduit.string("CertificateManager.SerialNumber") );
      out.write(":\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("						\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      // The serial number is printed through its string form, which for a BigInteger is decimal
      // digits, so it is written without encoding.
      out.print( acerts[i].getSerialNumber() );
      out.write("\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD valign=top>\n");
      out.write("							");
      out.print( jspConduit.string("CertificateManager.Issuer") );
      out.write(":\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.write("<TABLE border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("								");
      out.write("<TR>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( jspConduit.string("CertificateManager.CN") );
      out.write(" (CN):\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										&nbsp;\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      // Same CN, O and OU layout as the subject table, but with the flag set to true for the
      // Issuer heading.
      out.print( htmlEncode(IPPCertUtil.getDNPart(acerts[i],"CN",true)) );
      out.write("\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("								");
      out.write("</TR>\n");
      out.write("								");
      out.write("<TR>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( jspConduit.string("CertificateManager.O") );
      out.write(" (O):\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										&nbsp;\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( htmlEncode(IPPCertUtil.getDNPart(acerts[i],"O",true)) );
      out.write("\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("								");
      out.write("</TR>\n");
      out.write("								");
      out.write("<TR>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( jspConduit.string("CertificateManager.OU") );
      out.write(" (OU):\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										&nbsp;\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("									");
      out.write("<TD>\n");
      out.write("										");
      out.print( htmlEncode(IPPCertUtil.getDNPart(acerts[i],"OU",true)) );
      out.write("\n");
      out.write("									");
      out.write("</TD>\n");
      out.write("								");
      out.write("</TR>\n");
      out.write("							");
      out.write("</TABLE>\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.print( jspConduit.string("CertificateManager.DatesValid") );
      out.write(":\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      // The two formatted dates fill the DateRange message's placeholders in order: not-before
      // first, then not-after. The format is year/month/day with four-digit years.
      out.print( JSPConduit.formatMessage(jspConduit.string("CertificateManager.DateRange"), new String[] { fmt.format( acerts[i].getNotBefore() ),
													fmt.format( acerts[i].getNotAfter() ) }) );
      out.write("\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.print( jspConduit.string("CertificateManager.SHA1") );
      out.write(":\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      // The flag picks the fingerprint. true is shown on the row labelled SHA1, and false on the
      // row labelled MD5 just below.
      out.print( IPPCertUtil.getCertFingerprint(acerts[i],true) );
      out.write("\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("\n");
      out.write("					");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.print( jspConduit.string("CertificateManager.MD5") );
      out.write(":\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("\n");
      out.write("						");
      out.write("<TD>\n");
      out.write("							");
      out.print( IPPCertUtil.getCertFingerprint(acerts[i],false) );
      out.write("\n");
      out.write("						");
      out.write("</TD>\n");
      out.write("					");
      out.write("</TR>\n");
      out.write("\n");
      out.write("					");
 // Radio groups appear only for an untrusted chain. Each certificate gets its own group named
 // "chain" plus its index, so a two-certificate chain posts chain0 and chain1.
 if( !eIPPCert.isTrusted()) { 
      out.write("\n");
      out.write("						");
      out.write("<TR>\n");
      out.write("						");
      out.write("<TD colspan=2>\n");
      out.write("								");
      out.write("<input type=radio name=\"chain");
      out.print(i);
      out.write("\" value=\"yes\">");
      out.print(jspConduit.string("CertificateManager.TrustCert"));
      out.write("\n");
      out.write("							");
      out.write("</TD>\n");
      out.write("						");
      out.write("</TR>\n");
      out.write("\n");
      out.write("						");
 // The "ca" choice is offered only for issuer certificates (i != 0). For a two-certificate chain,
 // chain0 offers yes and no, while chain1 offers yes, ca and no.
 if( i != 0) { 
      out.write("\n");
      out.write("							");
      out.write("<TR>\n");
      out.write("								");
      out.write("<TD colspan=2>\n");
      out.write("									");
      out.write("<input type=radio name=\"chain");
      out.print(i);
      out.write("\" value=\"ca\">");
      out.print(jspConduit.string("CertificateManager.TrustCACert"));
      out.write("\n");
      out.write("								");
      out.write("</TD>\n");
      out.write("							");
      out.write("</TR> ");
 } 
      out.write("\n");
      out.write("\n");
      out.write("						");
      out.write("<TR>\n");
      out.write("							");
      out.write("<TD colspan=2>\n");
      out.write("								");
      out.write("<input type=radio name=\"chain");
      out.print(i);
      // "no" is pre-checked, so each group posts a value even when the user leaves it alone. By
      // default nothing is trusted.
      out.write("\" value=\"no\" checked>");
      out.print(jspConduit.string("CertificateManager.DontTrust"));
      out.write("\n");
      out.write("							");
      out.write("</TD>\n");
      out.write("						");
      out.write("</TR> ");
 } 
 } 
      out.write("\n");
      out.write("				");
      out.write("</TABLE>\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD valign=top>");
 // Second row: date validity of the subject certificate. The check image appears only for
 // validDates == 0, and both nonzero results show the failure image.
 if( validDates == 0) { 
      out.write("\n");
      out.write("					");
      out.write("<IMG src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/check.gif\" alt=\"");
      out.print(jspConduit.string("CertificateManager.Passed"));
      out.write("\"> ");
 } else { 
      out.write("\n");
      out.write("					");
      out.write("<IMG src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/iprint_x_16.gif\" alt=\"");
      out.print(jspConduit.string("CertificateManager.Failed"));
      out.write("\"> ");
 } 
      out.write("\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("\n");
      out.write("			");
      out.write("<TD> ");
 // The text follows the three-way date result. Expired (1) adds an allowexpired checkbox,
 // not-yet-valid (-1) adds an allownotyetvalid checkbox, and valid (0) adds no checkbox.
 if( validDates == 0) { 
      out.write("\n");
      out.write("					");
      out.print( jspConduit.string("CertificateManager.NotExpired") );
      out.write(" ");
} else if( validDates == 1 ) { 
      out.write("\n");
      out.write("					");
      out.print( jspConduit.string("CertificateManager.Expired") );
      out.write("\n");
      out.write("					");
      out.write("<P>");
      out.write("<input type=checkbox name=\"allowexpired\" value=\"yes\"> ");
      out.print( jspConduit.string("CertificateManager.AllowExpired"));
      out.write(" ");
} else { 
      out.write("\n");
      out.write("					");
      out.print( jspConduit.string("CertificateManager.NotYetValid") );
      out.write("\n");
      out.write("					");
      out.write("<P>");
      out.write("<input type=checkbox name=\"allownotyetvalid\" value=\"yes\"> ");
      out.print( jspConduit.string("CertificateManager.AllowNotYetValid"));
      out.write(" ");
} 
      out.write("\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("\n");
      out.write("		");
      out.write("<TR>\n");
      out.write("			");
      out.write("<TD valign=top> ");
 // Third row: the hostname check result computed above.
 if( validHostname) { 
      out.write("\n");
      out.write("					");
      out.write("<IMG src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/check.gif\" alt=\"");
      out.print(jspConduit.string("CertificateManager.Passed"));
      out.write("\"> ");
 } else { 
      out.write("\n");
      out.write("					");
      out.write("<IMG src=\"");
      out.print( jspConduit.getModulesUrl() );
      out.write("/iPrintX/images/iprint_x_16.gif\" alt=\"");
      out.print(jspConduit.string("CertificateManager.Failed"));
      out.write("\"> ");
 } 
      out.write("\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("\n");
      out.write("			");
      out.write("<TD> ");
 // The hostname is encoded before it is substituted into the message, because formatMessage output
 // is printed as markup. A failed check also adds the hostname.valid checkbox.
 if( validHostname) { 
      out.write("\n");
      out.write("					");
      out.print( JSPConduit.formatMessage(jspConduit.string("CertificateManager.ValidHostname"), new String[] { htmlEncode(eIPPCert.getHostname()) }) );
      out.write(" ");
 } else {  
      out.write("\n");
      out.write("					");
      out.print( JSPConduit.formatMessage(jspConduit.string("CertificateManager.InvalidHostname"), new String[] { htmlEncode(eIPPCert.getHostname()) }) );
      out.write("\n");
      out.write("					");
      out.write("<P>\n");
      out.write("						");
      out.write("<input type=checkbox name=hostname.valid value=yes>");
      out.print( JSPConduit.formatMessage(jspConduit.string("CertificateManager.ValidateHostname"), new String[] { htmlEncode(eIPPCert.getHostname()) }) );
      out.write(" ");
 } 
      out.write("\n");
      out.write("			");
      out.write("</TD>\n");
      out.write("		");
      out.write("</TR>\n");
      out.write("	");
      out.write("</TABLE>\n");
      out.write("\n");
      out.write("	");
      // The bar include separates the status table from the buttons.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Bar_inc.jsp"), out, true);
      out.write("\n");
      out.write("\n");
      out.write("	");
      // An image input submits the form. Under HTML form rules it posts OK.x and OK.y click
      // coordinates rather than a plain OK value. The image file name comes from the string table.
      out.write("<input type=image name=\"OK\" alt=\"");
      out.print(jspConduit.string("Button.OK.alt"));
      out.write("\" src=\"");
      out.print(new StringBuffer().append(jspConduit.getModulesUrl()).append("/dev/images/").append(jspConduit.string("Button.OK.image")).toString());
      out.write("\" border=0>\n");
      out.write("	");
      // The Cancel control comes from a shared include placed inside the same form.
      JspRuntimeLibrary.include(request, response, jspConduit.getPath("dev/Cancel_inc.jsp"), out, true);
      out.write("\n");
      out.write("\n");
      out.write("</FORM>\n");
      out.write("</BODY>");
      out.write("</HTML>\n");
      out.write("\n");
    } catch (Throwable t) {
      // Discards buffered output that has not yet been sent, when the writer has a buffer, so a
      // partial page does not precede the error output. The Throwable is passed on only when a
      // page context was obtained.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on error, so the page context is always returned to the factory that
      // issued it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * This escapes the five characters that are special in HTML text and quoted attributes. For
   * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null input returns null rather than
   * an empty string.
   */
  private static String htmlEncode(String value) {
    if (value == null)
      return null;
    // The buffer starts at the input length. It grows only when an entity, up to six characters
    // long, replaces a single character.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&':  sb.append("&amp;"); break;
        case '<':  sb.append("&lt;"); break;
        case '>':  sb.append("&gt;"); break;
        case '"':  sb.append("&quot;"); break;
        // The apostrophe uses a numeric character reference.
        case '\'': sb.append("&#39;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Static, so the same include list is shared by every instance of this page class.
   */
  private static Vector _jspx_includes;
}
