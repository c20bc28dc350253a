/*
 * Handles a pending certificate exception from a secure IPP connection. The user can trust the
 * certificate chain, accept a hostname mismatch, or accept an expired or not-yet-valid
 * certificate. execute routes on the nextState request parameter. The initial state builds the
 * credential and checks that an exception is pending for certExceptionID. The submit state applies
 * the user's choices to that exception's trust manager and builds an HTML list of outcomes. The
 * cred field is filled only by showInitialForm and is read by doCertificateManager, so the initial
 * state must run on the same instance first.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPCertUtil;
import com.novell.service.iPrint.ipp.IPPHostnameVerifier;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CertificateManager extends Task 
{
	HttpServletRequest req;
	TaskContext context;
	/**
	 * Credential of the logged-in user, set in showInitialForm and used later to record an
	 * accepted hostname under that user's DN and tree.
	 */
	IPPCredential cred;

	public boolean execute(TaskContext context, Properties props) 
	{
		this.context = context;
		req = this.context.getRequest();
		String nextState = req.getParameter("nextState");

		try {
			// Any other nextState value returns false without setting a message; any exception
			// from either state is printed and reported as a failure using its toString text.
			if(nextState.equalsIgnoreCase("initialState") )
				return showInitialForm();
			else if (nextState.equalsIgnoreCase("doCertificateManager") )
				return doCertificateManager();

			// Error case
			return false;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			setFailureStrings(e.toString());
			return false;
		}
	}

	private boolean showInitialForm() throws AuthBrokerException
	{
		AuthenticationBroker auth = context.getAuthenticationBroker();
		cred = new IPPCredential( auth.getAuthLdapName(),
				auth.getAuthPIdentity(),
				auth.getAuthNdapAccessDomain());
		// The view shows a pending certificate exception; without one there is nothing to show.
		if (IPPCertException.getThrownException(req.getParameter("certExceptionID")) == null)
		{
			// The view gets an error-mode message with the localized no-pending text instead of
			// the form.
			setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.NoPending", context));
			return false;
		}
		return true;
	}

	private boolean doCertificateManager() throws Exception
	{		
		boolean needSave = false;
		X509Certificate[] certs = null;
		IPPCertException currentExceptionHolder = null;

		// Look up the pending certificate exception by the id sent with the form
		currentExceptionHolder = IPPCertException.getThrownException(req.getParameter("certExceptionID")); 
		// Nothing pending (e.g. a form sent again): say so, as opening the task does
		if (currentExceptionHolder == null)  
		{
			setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.NoPending", context));
			return false;
		}
		// The trust loop walks the whole chain, but the validity, hostname and date handling below
		// look only at certs[0].
		certs = currentExceptionHolder.getCertChain();

		// The verifier is built for the user and tree held by the exception's trust manager, not
		// from cred.
		IPPHostnameVerifier ipv = new IPPHostnameVerifier(currentExceptionHolder.getTrustManager().getUser(),
				currentExceptionHolder.getTrustManager().getTree());
		StringBuffer messageStr = new StringBuffer(256);

		// Holds the result of the validity check on certs[0]: 0 for valid, 1 for expired, -1 for
		// not yet valid. It later decides which date option is read from the form.
		int dateError = 0;

		try 
		{
			currentExceptionHolder.getTrustManager().checkValidity((X509Certificate)certs[0]);
		}
		catch(CertificateExpiredException cee)
		{
			dateError = 1;
		}
		catch (CertificateNotYetValidException cnyve)
		{
			dateError = -1;
		}

		// Chains that are already trusted skip the per-certificate choices. Otherwise the form
		// carries one parameter per chain position: chain0, chain1 and so on. For a
		// two-certificate chain with chain0=yes and chain1=no, certs[0] is trusted, certs[1] gets
		// a not-trusted line, and needSave becomes true.
		if (!currentExceptionHolder.isTrusted())
		{   
			for (int i = 0; i < certs.length; i++)
			{
				String trustChain = req.getParameter("chain" + i );

				//trust up the "yes" chain	
				if (trustChain.equals("yes"))
				{
					// The false flag trusts this certificate alone; the ca branch passes true to
					// trust it as a CA as well.
					currentExceptionHolder.getTrustManager().trustCert((X509Certificate)certs[i], false);
					needSave = true;

					messageStr.append("<li>");
					String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
							"CertificateManager.CertNowTrusted", 
							context);

					// The CN is HTML-escaped because it is placed inside the list markup built
					// here.
					messageStr.append( eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[i], "CN", false))}));
					messageStr.append("<br>\n");
				}
				//trust up the "yes" chain but say CA trusted as well
				else if (trustChain.equals("ca"))
				{
					currentExceptionHolder.getTrustManager().trustCert((X509Certificate)certs[i], true);
					needSave = true;
					messageStr.append("<li>");
					String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
							"CertificateManager.CANowTrusted", 
							context);

					messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[i], "CN", false))}));
					messageStr.append("<br>\n");
				}
				else
				{
					// the chain is still not trusted
					messageStr.append("<li>");
					String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
							"CertificateManager.CertNotTrusted", 
							context);

					messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[i], "CN", false))}));
				}
			}

			// something in the chain was trusted, so drop the pending chain
			if (needSave)
			{
				currentExceptionHolder.getTrustManager().deleteChain(currentExceptionHolder.getCertChain());
			}
		}

		// The hostname item appears only when verification fails. Accepting it through
		// hostname.valid=yes stores the pairing of certs[0] with the hostname under the
		// credential's user DN and tree.
		if (!ipv.verify( currentExceptionHolder.getHostname(), (X509Certificate)certs[0]))
		{
			String hostPart = req.getParameter("hostname.valid");

			// let the user accept the hostname... 
			if ( (hostPart != null) && (hostPart.equals("yes")) )
			{
				// they accept the hostname...
				IPPHostnameVerifier.addCert(cred.getLdapUserDN(), cred.getTreeName(), 
						(X509Certificate)certs[0], 
						currentExceptionHolder.getHostname()); 

				messageStr.append("<li>");
				String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
						"CertificateManager.HostnameNowValid", 
						context);

				messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(currentExceptionHolder.getHostname()),ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[0], "CN", false))}));	                   
				messageStr.append("<br>\n");
			}
			else
			{
				// the hostname is still not good...
				messageStr.append("<li>");
				String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
						"CertificateManager.HostnameNotValid", 
						context);

				messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(currentExceptionHolder.getHostname()),ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[0], "CN", false))}));
			}

		}
		// the date is expired
		if (dateError == 1)
		{
			// Only an explicit yes accepts the expired certificate; a missing or different value
			// reports it as still not accepted.
			String dateOption = req.getParameter("allowexpired");

			if ((dateOption != null)  && (dateOption.equals("yes")))
			{
				// The trust manager records the exception with the kind expired; the not-yet-valid
				// branch below records notyetvalid.
				currentExceptionHolder.getTrustManager().addDateException((X509Certificate)certs[0], "expired");

				messageStr.append("<li>");
				String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
						"CertificateManager.ExpiredNowValid", 
						context);

				messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[0], "CN", false))}));
				messageStr.append("<br>\n");
			}	
			else
			{
				// the expired certificate is still not accepted
				messageStr.append("<li>");
				String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
						"CertificateManager.ExpiredNotValid", 
						context);

				messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[0], "CN", false))}));
			}
		}
		if (dateError == -1)
		{
			String dateOption = req.getParameter("allownotyetvalid");

			if ((dateOption != null) && (dateOption.equals("yes")))
			{
				currentExceptionHolder.getTrustManager().addDateException((X509Certificate)certs[0], "notyetvalid");

				messageStr.append("<li>");
				String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
						"CertificateManager.NotYetValidNowValid", 
						context);
				messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[0], "CN", false))}));
				messageStr.append("<br>\n");

			}
			else
			{
				// it is still not valid
				messageStr.append("<li>");
				String pattern = eMFrameUtils.getLocalizedString("iPrintXResources", 
						"CertificateManager.NotYetValidNotValid", 
						context);
				messageStr.append(eMFrameUtils.formatMessage(pattern, new String[] {ManagerTaskWrapper.escapeHtml(IPPCertUtil.getDNPart(certs[0], "CN", false))}));
			}
		}

		// The list opener is inserted at the front only after every item is appended, so the body
		// is a single ul element whichever branches ran, and an empty list when none did.
		messageStr.insert( 0, "<ul>\n");
		messageStr.append("</ul>\n");

		currentExceptionHolder.dontSave();
		setSuccessStrings(messageStr.toString());
		return true;
	}

	/**
	 * Fills the localized success pattern with the task's display name to form the title, then
	 * stores title, body and success mode as request attributes for the general message view.
	 */
	void setSuccessStrings( String message)
	{
		String success = eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.RequestSuccess", 
				context);

		String taskname = eMFrameUtils.getLocalizedString("iPrintXResources", 
				"TaskDisplayName.CertificateManager", 
				context);

		String theTitle = eMFrameUtils.formatMessage(success, new String[] {taskname});

		req.setAttribute("GeneralMsg.MsgTitle", theTitle);
		req.setAttribute("GeneralMsg.MsgBody", message);
		req.setAttribute("GeneralMsg.Mode", "success");
	}

	/**
	 * Same as setSuccessStrings but uses the failure pattern and error mode; the message is stored
	 * without escaping.
	 */
	void setFailureStrings( String message )
	{
		String failure = eMFrameUtils.getLocalizedString("iPrintXResources", 
				"iPrint.Failure", 
				context);

		String taskname = eMFrameUtils.getLocalizedString("iPrintXResources", 
				"TaskDisplayName.CertificateManager", 
				context);

		String theTitle = eMFrameUtils.formatMessage(failure, new String[] {taskname});

		req.setAttribute("GeneralMsg.MsgTitle", theTitle);
		req.setAttribute("GeneralMsg.MsgBody", message);
		req.setAttribute("GeneralMsg.Mode", "error");
	}

}
