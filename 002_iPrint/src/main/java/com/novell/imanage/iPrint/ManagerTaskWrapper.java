package com.novell.imanage.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.AttributeErrorReturnInfo;
import com.novell.service.ndps.ExtendedErrorInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.SecurityErrorReturnInfo;
import com.novell.service.ndps.SelectionErrorReturnInfo;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.servlet.http.HttpServletRequest;

/** Wraps a NDPS Manager for the JNCP Task code.
*/

public class ManagerTaskWrapper
{
    /**
     * Request attribute through which the manager DN is written back, HTML-encoded, for the page.
     * It has the same literal as the parameter read in the constructor.
     */
    private final String MANAGER_TASK_HTML_PSM_NAME = "ManagerName";

    protected NDPSManager psm;
    protected ObjectEntryWrapper managerOEWrap;

    /** The Manager's DN.
    */
    private String managerDN;

    /** The message key for this task in iPrintResources.properties.
    */
    private String managerTaskKey;

    /** Read the Manager's DN from the request.
    *<p>
    * @param tcontext    Gives access to the request, response, and eMFrame.
    * @param managerTaskKey The key for this task. The key is added to
    *                    the failure messages when they are formatted.
    *                    Must be in iPrintResources.properties.
    */
    public ManagerTaskWrapper( TaskContext tcontext, String managerTaskKey )
    {
        // managerDN is null if the request has no ManagerName parameter.
        HttpServletRequest request = tcontext.getRequest();

        // Get the DN for the Manager.
        managerDN = request.getParameter( "ManagerName");

        this.managerTaskKey = managerTaskKey;
    }
    
    /**
     * Leaves managerDN, managerTaskKey and psm null.
     */
    public ManagerTaskWrapper() {
        
    }    

    /** Bind to the Manager and check the user's rights to it.
    */ 
    public void verifyManagerCheckRights(TaskContext tcontext) 
            throws NDPSException
    {
        // Bind first, then write the DN into the request, then check rights. The DN is in the
        // request even if checkRights throws, and history is added only after the check passes.
        psm = NDPSUtil.getFactory(tcontext).createNDPSManager( managerDN );

        /* Set the manager dn back into the task context. */
        this.setManagerNameInRequest( tcontext.getRequest() );

        checkRights(tcontext);

        // Save the accessed object as History for the current java snapin context.
        tcontext.addToHistory("NDPS Manager", managerDN);
    }

    /** Update the request attributes with the manager DN.
    */
    public void setManagerNameInRequest( HttpServletRequest request )
    {
        // Encoded because the DN comes from the request and is shown in HTML.
        request.setAttribute( MANAGER_TASK_HTML_PSM_NAME, htmlEncode(managerDN) );
    }

    /** Encode a plain text value for display in HTML. */
    static String htmlEncode( String s )
    {
        // Null in gives null out. Each of & < > " ' becomes an entity, and other characters are
        // unchanged; for example a<b'c becomes a&lt;b&#39;c.
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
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

    /** Get the NDPSmanager.
    * @return The manager, or null, if it has not been bound yet. */
    public NDPSManager getManager()
    {
        return psm;
    }

    /** Get the Manager's DN.
    */
    public String getManagerDN()
    {
        return managerDN;
    }

    /** Verify that the object is an NDPS Manager, otherwise throw a security error. */
    void checkRights(TaskContext tcontext)
            throws NDPSException
    {
        // Any failure looking up or wrapping the entry is printed and counted as not a manager, so
        // it ends in the same security error.
        boolean isM = false;
        
        ObjectEntry rootNSOE = (ObjectEntry)tcontext.getAuthenticationBroker().getAPIObject("NDSNamespace");
        NDSNamespace ns = (NDSNamespace)rootNSOE.getNamespace();
        try 
        {
            ObjectEntry oe = ns.getObjectEntry(rootNSOE, managerDN);
            managerOEWrap= new ObjectEntryWrapper(rootNSOE, oe);
            isM = managerOEWrap.isManager();
        }
        catch (Exception ignore)
        { 
            ignore.printStackTrace(System.err);
        }

        if (!isM)
        {
            // processManagerException handles code 1376257 through its extended-error branch,
            // where otherError selects the message.
            SecurityErrorReturnInfo efo = new SecurityErrorReturnInfo(2);
            throw new NDPSExtendedException(1376257, efo);
        }
    }
    
    /**
    * Process the exception and set the failure data in the task context.
    */
    public void processManagerException(TaskContext tcontext, Exception pe )
    {
        HttpServletRequest req = tcontext.getRequest();
        // Default back-button target. Branches that set this to "" suppress the button.
        req.setAttribute( "GeneralMsg.Url", 
                "Javascript:goBackOrClose();");

        if (D.isDebugEnabled())
        {
            pe.printStackTrace();
        }

        String msgBody;

        // Only NSIException codes are mapped. Other exceptions use getMessage, or toString when
        // the message is null.
        if (pe instanceof NSIException)
        {
            NSIException epe = (NSIException)pe;
            
            switch (epe.getCCode())
            {

                case 655369:
                {
                    msgBody = eMFrameUtils.getLocalizedString(
                        "iPrintResources",
                        "iPrint.NotAManager",
                        tcontext) + " " + htmlEncode(managerDN);
                    
                    break;
                }

                case 720899:
                {
                    msgBody = eMFrameUtils.getLocalizedString(
                      "iPrintResources",
                      "iPrint.ManagerNotFound",
                      tcontext) + " " + htmlEncode(managerDN);
                    break;
                }

                // Both codes give the not-loaded message and also record the manager in history.
                case 720901:
                case 7340048:
                {
                    String which = eMFrameUtils.getLocalizedString(
                        "iPrintResources",
                        "iPrint.PrintManager",
                        tcontext);
                    String fmt = eMFrameUtils.getLocalizedString(
                        "iPrintResources",
                        "iPrint.IsNotLoaded",
                        tcontext) ;

                    msgBody = eMFrameUtils.formatMessage( fmt, new String[]{ which, htmlEncode(managerDN) } )
                      + " "
                      + eMFrameUtils.getLocalizedString(
                        "iPrintResources",
                        "iPrint.ManagerLoadTask",
                        tcontext);
                    
                    tcontext.addToHistory("NDPS Manager", managerDN);
                    /* Suppress the button that would show along with this error box. */
                    req.setAttribute( "GeneralMsg.Url", "");

                    break;
                }

                case 983043:
                {
                    msgBody = eMFrameUtils.getLocalizedString(
                      "iPrintResources",
                      "iPrint.ObjectAlreadyExists",
                      tcontext);
                    break;
                }

                case 1114117:
                { // The snapin is disabled.
                    msgBody = eMFrameUtils.getLocalizedString(
                      "iPrintResources",
                      "ErrorRMSDisabledMsg",
                      tcontext);
                    break;
                }

                case 1376257:
                {
                    
                    // An NSIException with this code is expected to be an NDPSExtendedException;
                    // the cast throws otherwise.
                    NDPSExtendedException extendedException = (NDPSExtendedException) epe;
                   ExtendedErrorInfo  extendedError = extendedException.extended;

                    // A security error.
                    if (extendedError.otherError == 0 )
                    {
                        // otherError selects the subclass cast: 0 security, 6 attribute, 4
                        // selection. Any other value falls back to the exception text.
                        SecurityErrorReturnInfo secType = 
                          (SecurityErrorReturnInfo) extendedError;
                        msgBody = secType.getString();

                        /* Suppress the button that would show along with this error box. */
                        req.setAttribute( "GeneralMsg.Url", "");                
                    }
                    else if (extendedError.otherError == 6)
                    {
                        String objectNames = "";
                        String bannerName = "";
                        String localizedMsg = null;
                        AttributeErrorReturnInfo attrError = 
                          (AttributeErrorReturnInfo) extendedError;
                        Attribute a = attrError.attribute;
                        
                        // The in-use message is built only when the failing attribute is the
                        // printer agent name. Its values are joined with ", ", for example "PA1,
                        // PA2"; values that cannot be read are skipped.
                        if (a != null && a.getID().compareToIgnoreCase(Oid.NDPS_ATT_PRINTER_AGENT_NAME.getString()) == 0)
                        {
                            for (int i=0; i < a.size(); i++)
                            {
                                try
                                {
                                    String value = (String)a.get(i);
                                    if (i == 0)
                                        objectNames = value;
                                    else
                                        objectNames += ", " + value;
                                }
                                catch (NamingException e) {}
                            }

                            if (attrError.objectIdentification instanceof ObjIdent_SimpleName)
                            {
                                ObjIdent_SimpleName objName = (ObjIdent_SimpleName)attrError.objectIdentification;
                                bannerName = objName.getName();
                                localizedMsg = eMFrameUtils.getLocalizedString(
                                    "iPrintResources",
                                    "CustomBanner.AssignedToPAs",
                                    tcontext);                                
                            }
                            else if (attrError.objectIdentification instanceof ObjIdent_DriverProfileId)
                            {
                                ObjIdent_DriverProfileId objName = (ObjIdent_DriverProfileId)attrError.objectIdentification;
                                bannerName = objName.getProfileName();
                                localizedMsg = eMFrameUtils.getLocalizedString(
                                    "iPrintResources",
                                    "DriverProfile.AssignedToPAs",
                                    tcontext);                                
                            }
                            
                            // If objectIdentification is neither type, localizedMsg is still null
                            // and bannerName is still empty here.
                            objectNames = eMFrameUtils.formatMessage(
                                    localizedMsg,
                                    new String[] {bannerName, objectNames});
                            
                            String inUseStr = eMFrameUtils.getLocalizedString(
                                    "iPrintResources", "iPrint.ObjectInUse", tcontext);
                            
                            inUseStr = eMFrameUtils.formatMessage( inUseStr, 
                                new String[] { bannerName } );
                            
                            msgBody = objectNames + " " + inUseStr;
                            /* Suppress the button that would show along with this error box. */
                            req.setAttribute( "GeneralMsg.Url", "");
                            // Leaves the switch, skipping the generic exception text below.
                            break;
                        }
                        
                        /* Suppress the button that would show along with this error box. */
                        req.setAttribute( "GeneralMsg.Url", "");
                        msgBody = pe.toString();
                    }
                    else if ( extendedError.otherError == 4 )
                    {
                        // Only selectionProblem 0 gets the newer-manager message.
                        if (((SelectionErrorReturnInfo)extendedError).selectionProblem == 0)
                        {
                            msgBody = 
                              eMFrameUtils.getLocalizedString(
                                "iPrintResources",
                                "iPrint.NewerManagerRequired",
                                tcontext);
                            /* Suppress the button that would show along with this error box. */
                            req.setAttribute( "GeneralMsg.Url", "");
                            break;
                        }
                        /* Suppress the button that would show along with this error box. */
                        req.setAttribute( "GeneralMsg.Url", "");
                        msgBody = pe.toString();
                    }
                    else
                    {
                        /* Suppress the button that would show along with this error box. */
                        req.setAttribute( "GeneralMsg.Url", "");
                        msgBody = pe.toString();
                    }
                    break;
                }
                default: // Any unrecognized JNCP exception
                {
                    /* Suppress the button that would show along with this error box. */
                    req.setAttribute( "GeneralMsg.Url", "");
                    msgBody = pe.toString();
                    break;
                }
            }
        }
        else
        {
            msgBody = pe.getMessage();
  
            if (msgBody == null)
                msgBody = pe.toString();
        }

        setResultStringsFailure(tcontext, msgBody);
    }

    /** Set the failure data in the task context.
     * @param bodyKey The key in iPrintResources.properties that
     *    is used as the body of the message.
     */
    public void setFailureWithBodyKey(TaskContext tcontext, String bodyKey)
    {
        // bodyKey must exist in iPrintResources.
        String bodyText = 
            eMFrameUtils.getLocalizedString (
                "iPrintResources", 
                bodyKey,
                tcontext);

        setResultStringsFailure(tcontext, bodyText);
    }

    /** Set the failure data in the task context and uses the 
    *  managerTaskKey in the message title.
    */
    public void setResultStringsFailure(TaskContext tcontext, String bodyText)
    {
        HttpServletRequest request = tcontext.getRequest();

        //error message title
        String msgTitle = eMFrameUtils.getLocalizedString ("iPrintResources", "iPrint.Failure", tcontext);
        //error task
        String msgTask = eMFrameUtils.getLocalizedString ("iPrintResources", managerTaskKey, tcontext);
        //formatted error title
        String msgTitleFmt = eMFrameUtils.formatMessage(msgTitle, new String[]{msgTask});

        // Title is iPrint.Failure with the task's localized name as its argument. managerTaskKey
        // must be set, so the no-arg constructor does not fit here.
        request.setAttribute ("GeneralMsg.MsgTitle", msgTitleFmt);
        request.setAttribute ("GeneralMsg.MsgBody", bodyText);
        request.setAttribute ("GeneralMsg.Mode", "fatal");
    } 
}
