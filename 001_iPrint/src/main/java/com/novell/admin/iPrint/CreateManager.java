/*
 * Drives a two-step web task that creates an iPrint manager object in an NDS tree. execute
 * dispatches on the request's nextState: the initial state runs showInitialForm, which builds the
 * credential, namespace and NDSiPrintObjectUtil held in fields and offers the user's container as
 * a default context. doCreateManager then uses those fields to resolve the context, server and
 * driver store and to create the manager, so it needs a prior showInitialForm on the same
 * instance. Errors and results reach the page as GeneralMsg request attributes set by
 * setSuccessStrings, setFailureStrings and setModifyStrings.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.NDSiPrintObjectUtil;
import com.novell.service.iPrint.iPrintException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 *  The CreateManager Task creates a iprint manager
 * 
 */
public class CreateManager extends Task {
	public static final String CREATEMANAGER_HTMLPARAM_CONTEXT = "CreateManagerContext";
	public static final String CREATEMANAGER_HTMLPARAM_NAME = "CreateManagerName";
	public static final String CREATEMANAGER_HTMLPARAM_ADDR_DNS = "CreateManagerAddressDNS";
	public static final String CREATEMANAGER_HTMLPARAM_ADDR_IP = "CreateManagerAddressIP";
	public static final String CREATEMANAGER_HTMLPARAM_DSSERVER = "CreateManagerDSServer";
	public static final String CREATEMANAGER_HTMLPARAM_DSTORE = "CreateManagerDriverStore";

	/**
	 * The request and task context are replaced on each execute call and are read by the message
	 * helpers.
	 */
	HttpServletRequest req;
	TaskContext context;
	/**
	 * ns, treeOE, cred and objectUtil are assigned only in showInitialForm.
	 */
	NDSNamespace ns;
	
	ObjectEntry treeOE;
	NDSiPrintObjectUtil objectUtil; //utility object for accessing the iprint library
	IPPCredential cred;      //credential object of the authenticated user

	/**
	 * Returns the result of the chosen helper; any nextState other than doCreateManager, matched
	 * case-insensitively, shows the initial form again.
	 */
	public boolean execute(TaskContext ctx, Properties theProps)
	{
		context = ctx;
		req = context.getRequest();

		String nextState = req.getParameter("nextState");
		// The request is expected to carry nextState, since it is dereferenced directly.
		if (nextState.equalsIgnoreCase("initialState"))
		{
			return showInitialForm();
		}
		else if (nextState.equalsIgnoreCase("doCreateManager"))
		{
			// This local String shadows the TaskContext field for the rest of the block and is
			// only passed on as the context name.
			String context = req.getParameter(CREATEMANAGER_HTMLPARAM_CONTEXT);
			String name = req.getParameter(CREATEMANAGER_HTMLPARAM_NAME);
			String server = req.getParameter(CREATEMANAGER_HTMLPARAM_DSSERVER);
			String driverStore = req.getParameter(CREATEMANAGER_HTMLPARAM_DSTORE);
			// The startup checkbox is passed to createManager and also chooses between the loaded
			// and not-loaded success texts.
			boolean startup = iPrintUtil.isCheckBoxChecked(req, "startup");

			// The DNS field wins; the IP field is read only when the DNS parameter is absent, so
			// an empty DNS value is still used as is.
			String addr = req.getParameter(CREATEMANAGER_HTMLPARAM_ADDR_DNS);
                        if (addr == null) {
			   addr = req.getParameter(CREATEMANAGER_HTMLPARAM_ADDR_IP);
                        }

			return doCreateManager(context, name, addr, server, driverStore, startup);
		}
		else
		{
			return showInitialForm();
		}
	}


  /**
   * Shows the initial HTML form
   * @return false on error; true otherwise
   */
  private boolean showInitialForm() {
    //get focus container
    AuthenticationBroker ab = context.getAuthenticationBroker();
    // Get nds api object, ndsNamespace
    treeOE = (ObjectEntry)ab.getAPIObject("NDSNamespace");
    // treeOE and ns are kept in fields because doCreateManager resolves every object against them.
    ns = (NDSNamespace)treeOE.getNamespace();
    try {
      // Get a credential
      cred = new IPPCredential(ab.getAuthLdapName(), ab.getAuthPIdentity(),
          ab.getAuthNdapAccessDomain());

      // Get container of authenticated user
      ObjectEntry authId = ns.getAuthenticatedIdentity(treeOE);
      // When the authenticated identity has no parent, no defaultContext attribute is set and the
      // form gets no prefilled context.
      ObjectEntry focusObj = authId.getParent();
      if (focusObj != null) {
        String context = ns.getUnrootedName(focusObj);
        req.setAttribute("defaultContext",context);
      }

      // Create object utility class passing it credential and ns
      objectUtil = new NDSiPrintObjectUtil(cred, ns);
    } catch (Exception e) {
      // Any failure here, including building the credential, is shown as fatal, and objectUtil is
      // not assigned by this call.
      e.printStackTrace();
      setFailureStrings(e.toString(), true);
      return false;
    }

    return true;
  }


	/**
	 * Steps run in a fixed order and stop at the first failure: context, server, the server's DNS
	 * address, resolving addr, then driver store lookup and creation. Each object is added to
	 * history only after it is found. Returns false on failure, and true on success or when the
	 * manager was created but could not be loaded.
	 */
	private boolean doCreateManager(String ctxName, String name, String addr, String server, String driverStore, boolean startup)
	{
		ObjectEntry pserverOE;
		ObjectEntry ctxOE;
		ObjectEntry dsOE;
		String dnsAddr = null;
		// Dotted full name, e.g. name "Mgr1" in context "Sales.Acme" gives "Mgr1.Sales.Acme"; used
		// in messages, history and the modify link.
		String managerName = name+"."+ctxName;

		if (D.isDebugEnabled())
    {
      Debug.enableDebug();
      System.out.println("CreateManagerTask: Context: " + ctxName + ", Name: " + name);
    }

    // Get the object entry of the context
    String tmp = null;
		try
		{
			ctxOE = objectUtil.getContextObjectEntry(treeOE, ctxName);
		}
		catch (iPrintException ex)
		{
			// Two library error codes map to specific localized texts; any other code falls back
			// to the exception's own message and a stack trace. The escaped context name is then
			// appended so the user sees which entry failed.
			switch(ex.getLibError())
      {
  			case 10485761:
  				tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ContainerNotFound", context);
  				break;
			  case 10485766:
				  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NotAContainer", context);
				  break;
			  default:
				  ex.printStackTrace();
				  tmp = ex.getMessage(true);
				  break;
		  }
      tmp += " " + escapeHtml(ctxName);
		  // Lookup failures are reported in the non-fatal "error" mode.
		  setFailureStrings(tmp, false);
		  return false;
		}

		// add the object entry of the context to the context history
		context.addToHistory(ctxOE);

		// Get the object entry of the dsServer
		try
		{
			pserverOE = objectUtil.getServerObjectEntry(treeOE, server);
		}
		catch (iPrintException ex)
		{
			switch(ex.getLibError())
      {
			case 10485765:
				tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DSServerNotFound", context);
				break;
			case 10485776:
				tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotAServer", context);
				break;
			default:
				ex.printStackTrace();
				tmp = ex.getMessage(true);
				break;
			}
      tmp += " " + escapeHtml(server);
			setFailureStrings(tmp, false);
			return false;
		}

		// add the object entry of the server to the context history
		context.addToHistory(pserverOE);

		// get the dns address of the DS Server
		try
		{
			// dnsAddr comes from the directory entry of the server and is passed to createManager
			// alongside the user-entered addr; every lookup error gets the same message.
			dnsAddr = objectUtil.getNetworkDNSAddress(pserverOE);
		}
		catch (iPrintException ex)
		{
			tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotFound", context);
			tmp += " " + escapeHtml(server);
			setFailureStrings(tmp, false);
			return false;
		}

    //make sure address resolves
    try {
      // Only checks that addr resolves, discarding the result; a name that does not resolve stops
      // the task before createManager is called.
      InetAddress.getByName(addr);
    } catch (UnknownHostException e) {
      tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.AddressNotResolved", context);
      tmp += " " + escapeHtml(addr);
      setFailureStrings(tmp, false);
      return false;
    }

		// Get the object entry of the driver store and create the manager
		try
		{
			// Both calls share one catch, so driver store lookup errors and creation errors are
			// told apart only by library error code.
			dsOE = objectUtil.getDriverStoreObjectEntry(treeOE, driverStore);
			objectUtil.createManager(ctxOE, name, addr, dnsAddr, dsOE, startup);
		}
		catch (iPrintException ex)
		{
			switch(ex.getLibError())
      {
  			// Driver store errors append its escaped name; the rights-related codes below are
  			// marked fatal.
  			case 10485762:
  				tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.DriverStoreNotFound", context);
  				tmp += " " + escapeHtml(driverStore);
  				setFailureStrings(tmp, false);
  				break;
			  case 10485767:
				  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.NotADriverStore", context);
				  tmp += " " + escapeHtml(driverStore);
				  setFailureStrings(tmp, false);
				  break;
			  case 10485777:
				  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ObjectAlreadyExists", context);
				  setFailureStrings(tmp, false);
				  break;
			  case 10485782:
				  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.InsufficientRights", context);
				  tmp += "<BR>";
				  tmp += eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.CreateRightsNeeded", context);
				  setFailureStrings(tmp, true);
				  break;
			  case 10485783:
				  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.NoDriverStoreAttrRights", context);
				  tmp += " " + escapeHtml(driverStore);
				  setFailureStrings(tmp, true);
				  break;
			  case 14680065:
				  // The localized server text takes one substitution, the localized OES Linux
				  // string, filled in by formatMessage.
				  String[] substrs=new String[1];
				  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ServerSelected", context);
          substrs[0] = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.OESLinux", context);
				  tmp = eMFrameUtils.formatMessage(tmp, substrs);
				  setFailureStrings(tmp, false);
				  break;
        case 16777217:
          tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.ConfigFileNotModified", context);
          tmp += " " +ex.getMessage(true);
          setFailureStrings(tmp, true);
          break;
        // This branch returns true instead of breaking because the object exists: it shows the
        // modify link and a success page in the non-success mode, whose body joins the
        // load-failure text and the unload-first text. Both carry the escaped manager name and the
        // error info in bold, the error info inserted as given.
        case 33554433:
          // manager was created but could not be loaded
          String errorText = null; 
              
          setModifyStrings(managerName);
          
          String modifiedErrorText = ex.getErrorInfo(); 
          tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.CouldNotBeLoaded", context);
          tmp = eMFrameUtils.formatMessage(tmp, new String[] {"<B>"+escapeHtml(managerName)+"</B>", escapeHtml(addr), "<B>"+modifiedErrorText+"</B>"});
          
          errorText = tmp;
          
          modifiedErrorText = ex.getErrorInfo();
          
          tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.UnloadManagerFirst", context);
          tmp = eMFrameUtils.formatMessage(tmp, new String[] {"<B>"+modifiedErrorText+"</B>", "<B>"+escapeHtml(managerName)+"</B>"});
          
          errorText += "<BR>";
          errorText += tmp;
          
          setSuccessStrings(false, errorText);
          
          return true;
			  // Both certificate codes store the error info, when non-empty, as
			  // GeneralMsg.CertException, then pick the mismatch or untrusted text; both are
			  // fatal.
			  case 42991618:
			  case 42991617:
				  String onlineTutorialLink = ex.getErrorInfo();
				  if ((onlineTutorialLink != null) && (onlineTutorialLink.length() > 0))
					  req.setAttribute("GeneralMsg.CertException", onlineTutorialLink);
				  if(ex.getLibError()== 42991618)
				  {
					  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Mismatch", context);
					  setFailureStrings(tmp, true);
				  }
				  else
				  {
					  tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Untrusted", context);
					  setFailureStrings(tmp, true);
				  }
				  break;
			  default:
				  ex.printStackTrace();
				  setFailureStrings(ex.getMessage(true), true);
				  break;
		  }
		  // Each branch that breaks out of the switch ends here with false; only the load-failure
		  // branch returns true.
		  return false;
		}

		// Driver store and manager history are written only after createManager has succeeded.
		context.addToHistory("iPrintDriverStore", driverStore);

		if (startup == true)
			tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.SuccessLoaded", context);
		else
			tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.SuccessNotLoaded", context);

		// The body reads "<manager> <loaded or not-loaded text> <addr>", with both user values
		// escaped.
		setSuccessStrings(true, escapeHtml(managerName) + " " + tmp + " " + escapeHtml(addr));
		context.addToHistory("iPrintManager", managerName);
		
		setModifyStrings(managerName);
		
		return true;
	}
	
	
	/**
	 * mode true gives the standard request-succeeded title naming this task; false gives the title
	 * for a manager that was created but failed at startup. GeneralMsg.Mode is "success" in both
	 * cases.
	 */
	void setSuccessStrings(boolean mode, String msg)
	{
		String title, tmp;
		
		if (mode)
		{
			tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context);
			tmp = eMFrameUtils.formatMessage(tmp, new String[] {eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CreateManager", context)});
		}
		else
		{
			tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "CreateManager.SuccessWithStartupFailure", context);
		}
		
		title = tmp;
		
		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", "success");
	}


	/**
	 * The title is always the failure title naming this task; fatal only switches GeneralMsg.Mode
	 * between "fatal" and "error".
	 */
	void setFailureStrings(String msg, boolean fatal)
	{			
		String title, tmp;
		
		tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Failure", context);
		tmp = eMFrameUtils.formatMessage(tmp, new String[] {eMFrameUtils.getLocalizedString("iPrintXResources", "TaskDisplayName.CreateManager", context)});
		title = tmp;
		
		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", fatal?"fatal":"error");
	}
	
	/**
	 * Tells the result page to offer the manage-manager task for the named object; called both on
	 * full success and on the load-failure branch.
	 */
	void setModifyStrings(String objectName)
	{
		req.setAttribute("GeneralMsg.ShowModifyObject", "true");
		req.setAttribute("GeneralMsg.ModifyObjectName", objectName);
		req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrintX.Manage iPrint Manager");
	}

	/**
	 * Escapes the five HTML-significant characters, e.g. "a<b&c" becomes "a&lt;b&amp;c". Each
	 * character is handled once, so an input of "&lt;" becomes "&amp;lt;". A null input returns
	 * null, which string concatenation then renders as "null".
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
