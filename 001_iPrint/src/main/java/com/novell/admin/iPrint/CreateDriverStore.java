/*
 * Creates an iPrint driver store object in the directory tree across two request states chosen by
 * nextState; any unknown state falls back to the initial form. The initial state takes the NDS
 * namespace from the authentication broker and builds the user credential and the
 * NDSiPrintObjectUtil. It also pre-fills the form with the logged-in user's container and a host
 * address taken from the Host header. The doCreateDriverStore state checks, in order, the
 * container, the DS server object, that server's DNS address and whether the entered host address
 * resolves. It stops with a message at the first failure, and only after all checks creates the
 * object. treeOE, ns, cred and objectUtil are set only by showInitialForm, so it must have run on
 * this instance before a submit.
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
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CreateDriverStore extends Task
{
    //Our HTML form parameter IDs
    public static final String CREATESTORE_HTMLPARAM_CONTEXT = "CreateDriverStoreContext";
    public static final String CREATESTORE_HTMLPARAM_NAME = "CreateDriverStoreName";
    public static final String CREATESTORE_HTMLPARAM_HOSTADDR = "CreateDriverStoreHostAddress";
    public static final String CREATESTORE_HTMLPARAM_DSSERVER = "CreateDriverStoreDSServer";

    HttpServletRequest req;
    TaskContext context;
    NDSNamespace ns;
    ObjectEntry treeOE;
    NDSiPrintObjectUtil objectUtil;
    IPPCredential cred;

    public boolean execute(TaskContext context, Properties props)
    {
        this.context = context;
        req = this.context.getRequest();
        String nextState = req.getParameter("nextState");

        if( nextState.equalsIgnoreCase("initialState") )
        {
            return showInitialForm();
        }
        else if (nextState.equalsIgnoreCase("doCreateDriverStore"))
        {
            return doCreateDriverStore(req.getParameter(CREATESTORE_HTMLPARAM_CONTEXT),
                                       req.getParameter(CREATESTORE_HTMLPARAM_NAME),
                                       req.getParameter(CREATESTORE_HTMLPARAM_HOSTADDR),
                                       req.getParameter(CREATESTORE_HTMLPARAM_DSSERVER));
        }
        return showInitialForm();
    }


    private boolean showInitialForm()
    {
        AuthenticationBroker auth = context.getAuthenticationBroker();
        // The broker's NDSNamespace API object is the tree entry; its namespace serves every later
        // lookup.
        treeOE = (ObjectEntry)auth.getAPIObject("NDSNamespace");
        ns = (NDSNamespace) treeOE.getNamespace();

        try
        {
            //Start out this container name display with the context of the
            //logged in user if found
            cred = new IPPCredential( auth.getAuthLdapName(),
                                        auth.getAuthPIdentity(),
                                        auth.getAuthNdapAccessDomain());

            // The parent of the authenticated identity is the user's container; its unrooted name
            // becomes the defaultContext attribute for the form.
            ObjectEntry authIdentity = ns.getAuthenticatedIdentity(treeOE).getParent();

            if (authIdentity != null)
            {
                String containerName = ns.getUnrootedName(authIdentity);
                req.setAttribute("defaultContext", containerName);
            }

            objectUtil = new NDSiPrintObjectUtil(cred, ns);
        }
        catch (Exception e)
        {
            // A failure building the credential, the lookups or the object utility is shown as
            // fatal, and the address default is never computed.
            e.printStackTrace();
            setFailureStrings(e.toString(), true);
            return false;
        }

        // Pre-populate the address form field from the request's Host header(s)
        Enumeration iter = req.getHeaders("host");

        // Each Host header that does not start with localhost, in any letter case, overwrites
        // defaultAddress, so the last such header wins. If every header is localhost, the
        // attribute stays unset.
        while ( iter.hasMoreElements() )
        {
            String hostname = (String)iter.nextElement();

            if ( !hostname.toLowerCase().startsWith("localhost") )
            {
                
                // Drops a port suffix before the lookup, so host:8080 becomes host.
                int colon = hostname.indexOf(':');

                if ( colon != -1 )
                {
                    hostname = hostname.substring(0, colon);
                }

                // resolve the host to its canonical name
                String newStr = null;

                try
                {
                    // When the name resolves, its canonical host name replaces it; if resolution
                    // fails, the stripped header value is kept and the error is only printed.
                    InetAddress ip = InetAddress.getByName(hostname);
                    newStr = ip.getCanonicalHostName();
                }
                catch (UnknownHostException uhe)
                {
                    System.out.println("Error getting host name for driver store address: " + uhe.toString());
                }

                // so if we have a new canonical host name, then
                // replace the hostname with the new string
                if (newStr != null)
                {
                    hostname = newStr;
                }

                req.setAttribute( "defaultAddress", hostname );
            }
        }

        return true;
	 }

     //Do the creation of the driver store object
    private boolean doCreateDriverStore(String contextName,
                                        String dname,
                                        String hostAddr,
                                        String msname)
    {
		ObjectEntry contextOE;
		ObjectEntry msOE;
        // Full dotted name of the new object; for example, name DS1 in context sales.corp gives
        // DS1.sales.corp. It is used in messages, in history and in the modify link.
        String driverStoreName = dname + "." + contextName;

        // In debug mode the iPrint library's own debug output is switched on too, and the raw
        // inputs are printed.
        if(D.isDebugEnabled())
        {
			Debug.enableDebug();
            System.out.println(	"CreateDriverStoreTask: Context: " + contextName+
                                ", Name: " + dname+ ", Address: "+ hostAddr );
        }


        //Find the ObjectEntry that represents the container where the store
		//is to be created.
        try
        {
            contextOE = objectUtil.getContextObjectEntry( treeOE, contextName );
        }
        catch( iPrintException e )
        {
            String error = null;

            // Known library errors each pick a localized message; any other error is printed and
            // described by its own message. The escaped container name is appended to show which
            // value failed, and the mode is error rather than fatal.
            switch( e.getLibError() )
            {
				case 10485761:
                	error = eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrint.ContainerNotFound", context);
                	break;
				case 10485766:
                	error = eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrint.NotAContainer", context);
                	break;
				default:
					// Unexpected libError
					e.printStackTrace();
					error = e.getMessage(true);
					break;
            }

			setFailureStrings(error + " " + escapeHtml(contextName), false);
            return false;
        }

        // Each object that is found is added to the task history: the container first, then the
        // server.
        context.addToHistory( contextOE );

        // Get the DS server object recorded in the form by the user
        try
        {
            msOE =  objectUtil.getServerObjectEntry(treeOE, msname);
        }
        catch( iPrintException e )
        {

            String error = null;

            switch( e.getLibError() )
            {
				case 10485765:
                	error = eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrintX.DSServerNotFound", context);
                	break;
				case 10485776:
                	error = eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrintX.NotAServer", context);
                	break;
				default:
					// Unexpected libError
					e.printStackTrace();
					error = e.getMessage(true);
					break;
            }

			setFailureStrings(error + " " + escapeHtml(msname), false);
            return false;
        }

	    context.addToHistory( msOE );

		// Get the network address of the selected server.
        String address = null;

		try{
            // The server's DNS address is passed to createDriverStore alongside the address the
            // user typed.
            address = objectUtil.getNetworkDNSAddress(msOE);
        }
        catch( iPrintException e )
        {
            String error = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                           "iPrintX.AddressNotFound",
                                                            context);

            setFailureStrings(error+" "+escapeHtml(msname), false);
            return false;
        }

		// Confirm that the entered host address resolves.
		try
		{
			// The lookup result is discarded; the call only proves the entered address resolves
			// before anything is created.
			InetAddress.getByName(hostAddr);
		}
		catch (UnknownHostException uhe)
		{
            String error = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                           "iPrintX.AddressNotResolved",
                                                           context);

            setFailureStrings(error+" "+escapeHtml(hostAddr), false);
			return false;
		}

		// All data is verified -- try to create the driver store object.
               try
               {
                       objectUtil.createDriverStore(contextOE, dname, hostAddr, address);
               }
               catch( iPrintException e )
               {
                       String error = null;

                       // Each branch sets its own message, and every case except the not-started
                       // one reaches the return false after the switch.
                       switch( e.getLibError() )
                       {
						case 10485777:
							setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrint.ObjectAlreadyExists", context),
																	false);
							break;
						// Insufficient rights joins two localized lines with a BR and is shown as
						// fatal, as are the config-file, certificate and unexpected cases.
						// Already-exists and server-selected errors are non-fatal.
						case 10485782:
							error = eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrint.InsufficientRights", context) +
								"<BR>" + eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrint.CreateRightsNeeded", context);
							setFailureStrings( error, true);
							break;
						case 14680065:
							setFailureStrings(eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ServerSelected", context), new String[]{eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.OESLinux", context)}),
									false);
								break;
						case 16777217:
							setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources",
																	"CreateDriverStore.ConfigFileNotModified", context) + " " + e.getMessage(true),
																	true);
							break;
						case 13631491:
							// object created, but the driver store was not started
							setSuccessStrings(eMFrameUtils.getLocalizedString("iPrintXResources",
																	"CreateDriverStore.SuccessWithStartupFailure", context), escapeHtml(driverStoreName) + " "+ eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrintX.SuccessNotLoaded", context) + " " + escapeHtml(hostAddr));
							// Returning here skips the history record and the modify-object link
							// that a full success sets.
							return true;
						case 42991617:
						case 42991618:
							// Both certificate errors pass any non-empty error info to the view as
							// GeneralMsg.CertException. The second code selects the mismatch
							// message and the first selects the untrusted one.
							String errorInfo = e.getErrorInfo();
							if (errorInfo != null && errorInfo.length() > 0) {
							    req.setAttribute("GeneralMsg.CertException", errorInfo);
							}
							if (e.getLibError() == 42991618) { 
								setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Mismatch", context), true);
							} else { 
								setFailureStrings(eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.Untrusted", context), true);
							}
							break;
						default:
							// Unexpected libError
							e.printStackTrace();
							setFailureStrings(e.getMessage(true), true);
							break;
                       }

                       return false;
               }

			String messageSuccess = eMFrameUtils.getLocalizedString("iPrintXResources",
																	"iPrintX.SuccessLoaded", context);
			// Name and host address are escaped because the body is shown as HTML.
			String msgbody = escapeHtml(driverStoreName)+ " "+messageSuccess+" "+escapeHtml(hostAddr);

			String s = eMFrameUtils.getLocalizedString("iPrintXResources",
													   "iPrint.RequestSuccess", context);

			String n = eMFrameUtils.getLocalizedString("iPrintXResources",
													   "TaskDisplayName.CreateDriverStore", context);

			// setSuccessStrings takes a ready-made title, so it is formatted here from the
			// request-success pattern and the task name.
			setSuccessStrings(eMFrameUtils.formatMessage(s, new String[]{n}), msgbody);

			// Records the new store in history and sets the attributes that offer a link to open
			// it in the Manage Driver Store task.
			context.addToHistory("iPrintDriverStore", driverStoreName);
			req.setAttribute("GeneralMsg.ShowModifyObject", "true");
			req.setAttribute("GeneralMsg.ModifyObjectName", driverStoreName);
			req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrintX.Manage Driver Store");

		return true;
	}


   	void setSuccessStrings( String title, String message)
    {
        req.setAttribute("GeneralMsg.MsgTitle", title);
        req.setAttribute("GeneralMsg.MsgBody", message);
        req.setAttribute("GeneralMsg.Mode", "success");
    }


    /**
     * The title comes from the localized failure pattern and the task name; isFatal selects fatal
     * mode instead of error.
     */
    void setFailureStrings( String message, boolean isFatal )
    {
        String failure = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                         "iPrint.Failure",
                                                         context);

        String taskname = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                          "TaskDisplayName.CreateDriverStore",
                                                          context);

        String theTitle = eMFrameUtils.formatMessage(failure, new String[] {taskname} );

        req.setAttribute("GeneralMsg.MsgTitle", theTitle);
        req.setAttribute("GeneralMsg.MsgBody", message);
        req.setAttribute("GeneralMsg.Mode", isFatal ? "fatal" : "error");
    }

    /**
     * Uses the same entity replacement as CreateCustomBanner: the five HTML-special characters
     * become entities, other characters pass through, and null stays null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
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
