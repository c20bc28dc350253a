/*
 * Holds the print manager chosen by the user for a task and reports failures of that task. The
 * constructor takes the manager DN from the "ManagerName" request parameter and keeps a resource
 * key for the task's title. verifyManagerCheckRights opens a PrintManager with the current user's
 * credentials, writes the DN back into the request, checks that the object is a manager and
 * records it in the history. processManagerException turns an exception into a localized message
 * body, and setResultStringsFailure writes the GeneralMsg attributes for a fatal message page. The
 * no-argument constructor leaves the DN and the task key null.
 */
package com.novell.admin.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.iPrintException;

import javax.servlet.http.HttpServletRequest;

//
//      Contents:  Wrapper class for the iPrint Manager object
//                  to be used with a task
//
public class ManagerTaskWrapper
{
	/**
	 * One name serves as both the request parameter that is read and the request attribute that is
	 * written.
	 */
	private final String MANAGER_TASK_HTML_PSM_NAME = "ManagerName";

	protected PrintManager psm;

	private String managerDN;
	private String managerTaskKey;

	//------------------
	// Constructors
	//------------------
	public ManagerTaskWrapper( TaskContext ctx, String mtk )
	{
		HttpServletRequest req = ctx.getRequest();
		// The DN is null when the request has no ManagerName parameter.
		managerDN = req.getParameter(MANAGER_TASK_HTML_PSM_NAME);
		managerTaskKey = mtk;
	}

	public ManagerTaskWrapper( )
	{
	}

	public void verifyManagerCheckRights( TaskContext ctx ) throws iPrintException
	{
		// get the ObjectEntry for the manager DN and set into the iPrintManager wrapper
		AuthenticationBroker ab = ctx.getAuthenticationBroker();
		ObjectEntry oe = (ObjectEntry)ab.getAPIObject("NDSNamespace");

		if (D.isDebugEnabled()) {
			Debug.enableDebug();
		}

		try
		{
			// AuthBrokerException is wrapped in iPrintException, so callers only have to handle
			// one exception type.
			IPPCredential cred = new IPPCredential(ab.getAuthLdapName(), ab.getAuthPIdentity(),ab.getAuthNdapAccessDomain());
			psm = new PrintManager(cred, oe, managerDN);
		}
		catch (AuthBrokerException e)
		{
			throw new iPrintException(e);
		}
		
		// Store the manager name to be passed to the next page.
		HttpServletRequest req = ctx.getRequest();
		// The name is put into the request before the manager check, so it is already there when
		// that check throws.
		setManagerNameInRequest( req );

		// find out if the user selected object is really a manager
		if ( !( new ObjectEntryWrapper(oe, psm.getObjectEntry())).isManager() )
		{
			// processManagerException maps this code to the insufficient-rights message followed
			// by the manager-rights hint.
			throw new iPrintException( 10485781 );
		}

		// Add the PSM name to the history list so that subsequent visits to
		// iPrint path show the PSM.
		ctx.addToHistory("iPrintManager", managerDN);
	}

	public void setManagerNameInRequest(HttpServletRequest req)
	{
		req.setAttribute(MANAGER_TASK_HTML_PSM_NAME, managerDN);
	}

	public PrintManager getManager()
	{
		return psm;
	}

	public String getManagerDN()
	{
		return managerDN;
	}

	/**
	 * The default return URL is goBackOrClose; the not-loaded case, the default case and
	 * non-iPrint exceptions replace it with an empty string.
	 */
	public void processManagerException( TaskContext ctx, Exception exc )
	{
		String msgBody;
		HttpServletRequest req = ctx.getRequest();
		String jsClose = "Javascript:goBackOrClose();";
		String jsEmpty = "";

		req.setAttribute("GeneralMsg.Url", jsClose);		

		if (D.isDebugEnabled()) {
			exc.printStackTrace();
		}

		if (exc instanceof iPrintException)
		{
			iPrintException iExc = (iPrintException)exc;

			switch (iExc.getLibError())
			{
				case 1088:
					msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ObjectAlreadyExists", ctx);
					break;
				case 10485763:
					// The DN comes from the request and is HTML-escaped before it is joined into
					// the message body.
					msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ManagerNotFound", ctx)
								+ " " + escapeHtml(managerDN);
					break;
				case 10485768:
					msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NotAManager", ctx)
								+ " " + escapeHtml(managerDN);
					break;
				case 10485781:
					msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InsufficientRights", ctx)
								+ "<BR>" + eMFrameUtils.getLocalizedString("iPrintXResources", "CreatePrinter.ManagerRightsNeeded", ctx);
					break;
				case 10485782:
					msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InsufficientRights", ctx);
					break;
				case 12582912:
					// Add the PSM name to the history list so that subsequent visits to
					// iPrint path show the PSM.
					String failure = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.PrintManager", ctx);
					String isnotloaded = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.IsNotLoaded", ctx);
					// The localized pattern takes two arguments, the "print manager" label and the
					// escaped DN, and the load-task hint is then appended.
					msgBody = eMFrameUtils.formatMessage( isnotloaded, new String[] { failure, escapeHtml(managerDN) });
					msgBody += " " + eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ManagerLoadTask", ctx);
					ctx.addToHistory("iPrintManager", managerDN);
					req.setAttribute("GeneralMsg.Url", jsEmpty);
					break;
				case 42991617:
				case 42991618:
					// Both certificate codes pass along non-empty certificate details in their own
					// attribute. 42991618 selects the mismatch text, 42991617 the untrusted text,
					// and the close URL is kept.
					String certError = iExc.getErrorInfo();
					if ((certError != null) && (certError.length() > 0))
						req.setAttribute("GeneralMsg.CertException", certError);
					if (iExc.getLibError() == 42991618)
						msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Mismatch", ctx);
					else
						msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Untrusted", ctx);
					break;
				default:
					req.setAttribute("GeneralMsg.Url", jsEmpty);
					msgBody = iExc.getMessage(true);
			}
		}
		else {
			req.setAttribute("GeneralMsg.Url", jsEmpty);
			// For exceptions that are not iPrintException, the message is used, or toString when
			// the message is null.
			msgBody = exc.getMessage();
			if (msgBody == null)
				msgBody = exc.toString();
		}
		setResultStringsFailure(ctx, msgBody );
	}

	public void setFailureWithBodyKey(TaskContext ctx, String msgKey )
	{
		String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", msgKey, ctx);

		setResultStringsFailure(ctx, msgBody);
	}

	public void setResultStringsFailure(TaskContext ctx, String msgBody )
	{
		HttpServletRequest req = ctx.getRequest();

		String failure = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Failure", ctx);
		// managerTaskKey is used as a resource key, so the failure pattern is filled with the
		// task's localized name to build the title.
		String managerTaskName = eMFrameUtils.getLocalizedString("iPrintXResources", managerTaskKey, ctx);
		String title = eMFrameUtils.formatMessage(failure, new String[] { managerTaskName });

		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", msgBody );
		req.setAttribute("GeneralMsg.Mode", "fatal");
	}

	/**
	 * Replaces the five HTML special characters with entities, so "a<b" becomes "a&lt;b". Null is
	 * returned as null.
	 */
	static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		// The buffer starts at the input length and grows as each entity adds characters.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<':  sb.append("&lt;"); break;
				case '>':  sb.append("&gt;"); break;
				case '&':  sb.append("&amp;"); break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
}
