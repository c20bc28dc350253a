package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.NDSObjectUtil;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Web task that creates a Print Service Manager on a chosen volume and container. It is driven by
 * the "nextState" parameter like the other create tasks.
 */
public class CreateManager extends Task
{
/* ###########################################################################
   Class Data
########################################################################### */
    public static final String CREATEMANAGER_HTMLPARAM_CONTEXT = "CreateManagerContext";
    public static final String CREATEMANAGER_HTMLPARAM_NAME = "CreateManagerName";
    public static final String CREATEMANAGER_HTMLPARAM_VOLUME = "CreateManagerVolume";

    HttpServletRequest  req;
    TaskContext         context;

    /**
     * Only showInitialForm assigns these fields, and doCreateManager reads them. The initial state
     * must have run on this instance first.
     */
    NDSNamespace        namespace;
    ObjectEntry         treeOE;
    ObjectEntry         userOE;


/* ###########################################################################
    ITask Method(s)
########################################################################### */
    /**
     * Execute task handler for CreateManager task.
     * @param context instance's invocation context
     * @param props invocation instance properties (unused by this task)
     * @return true on success; otherwise false
     */
    public boolean execute(TaskContext context, Properties props)
    {
        this.context = context;

        req = context.getRequest();

        String nextState = req.getParameter("nextState");
        if ("initialState".equalsIgnoreCase(nextState))
            return showInitialForm();

        if ("doCreateManager".equalsIgnoreCase(nextState))
        {
            try
            {
                // Get form input parameters
                String managerContext = req.getParameter(CREATEMANAGER_HTMLPARAM_CONTEXT);
                String name = req.getParameter(CREATEMANAGER_HTMLPARAM_NAME);
                String volume = req.getParameter(CREATEMANAGER_HTMLPARAM_VOLUME);

                return doCreateManager(managerContext, name, volume);
            }
            catch (Exception e)
            {
                // Any exception thrown while reading the form or creating the object ends in
                // false, with its text set as the failure message.
                setFailureResult(e.toString());
                return false;
            }
        }

        return showInitialForm();
    }

/* ###########################################################################
    Private Method(s)
########################################################################### */
    /**
     * Show initial CreateManager dialog. The Default Context field is retrieved
     * from the authenticated user's parent container.
     *
     * @return true on success; false if the authenticated identity cannot be read
     */
    private boolean showInitialForm()
    {
        // Get Namespace from the auth session then the user's DN
        treeOE = (ObjectEntry)context.getAuthenticationBroker().getAPIObject("NDSNamespace");
        namespace = (NDSNamespace)treeOE.getNamespace();
        // The default context is the user's parent container. It is left unset when the user has
        // no parent.
        try
        {
            userOE = namespace.getAuthenticatedIdentity(treeOE);

            // Get the user's parent context
            ObjectEntry parentCtx = null;
            parentCtx = userOE.getParent();
            if (parentCtx != null)
            {
                String ctx = namespace.getUnrootedName(parentCtx);
                req.setAttribute("defaultContext",ctx);
            }
        }
        catch (SPIException e)
        {
            setFailureResult(e.toString());
            return false;
        }
        return true;
    }

    /**
     *  Creates the Manager after this data has been provided:
     *      name=Manager name
     *      nctx=Manager context
     *      nvol=Manager volume
     * @param nctx
     * @param name
     * @param nvol
     * @return true on success or false on any failure
     */
    private boolean doCreateManager(String nctx, String name, String nvol)
    {
        // mgrName joins name and the context with a dot, e.g. "PSM1" and "Sales.Acme" give
        // "PSM1.Sales.Acme".
        String ctxName = nctx;

        String volume = nvol;


        if (D.isDebugEnabled())
        {
            System.out.println("CreateManagerTask: Context: "+ctxName+", Name: "+name+", Vol: "+volume);
        }

        /* ----------------------------------------------------------------
                    Validate Manager name and context entry
           ---------------------------------------------------------------- */

        if ( ctxName.indexOf("\\") == 0)
            ctxName = ctxName.substring(1);

        // assemble full mgrName
        String mgrName = new StringBuffer().append(name).append(".").append(ctxName).toString();


        // Check that the context exists
        Object nullObject = null;
        ObjectEntry ctxOE = null;

        // ctxName has had one leading backslash dropped before the lookup. A lookup failure is
        // reported as container-not-found.
        try
        {
            ctxOE = namespace.getObjectEntry(treeOE,ctxName);
        }
        catch (SPIException e)
        {
            // Context does not exist!
            String msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ContainerNotFound", context);
            setFailureResult(msg + " " + ManagerTaskWrapper.htmlEncode(ctxName));
            return false;
        }

        // Check that we selected a container
        String objectType = ctxOE.getObjectType().getName();
        // Only the exact type names "Organization" and "Organizational Unit" are accepted as
        // containers.
        if ((objectType.compareTo("Organization") != 0) &&
            (objectType.compareTo("Organizational Unit") != 0))
        {
            // Selected context is not an container
            String msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NotAContainer", context);
            setFailureResult(msg + " " + ManagerTaskWrapper.htmlEncode(ctxName));
            return false;
        }
        context.addToHistory(ctxOE);

        /*---------------------------------------------------------------------
            Create the Manager
        ---------------------------------------------------------------------*/

        if (isSelectedVolumeLinux(volume) == true)
        {
            // Linux volumes are rejected before any create is attempted, with a "select a NetWare
            // volume" message.
            String mustSelect = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.MustSelect", context);
            String netwareVolume = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NetwareVolume", context);
            String[] selectArgs = {netwareVolume};
            String msg = eMFrameUtils.formatMessage(mustSelect,selectArgs);
            setFailureResult(msg);
            return false;
        }

        try
        {
            NDSObjectUtil obj = NDPSUtil.getFactory(context).createNDSObjectUtil();
            obj.createPsmObject(mgrName, volume);
            // The volume goes into history only after the create succeeds.
            context.addToHistory("Volume",volume);
        }
        catch (NSIException e)
        {
            // Also check the security access rights in Object rights and all property rights
            int ccode = e.getCCode();
            // If the user lacks Add object rights or Write on all attributes for the container,
            // the insufficient-rights message replaces the create's own code.
            try
            {
                NDSObjectRights ctxACL = (NDSObjectRights)namespace.getObjectEffectiveRights(ctxOE,userOE);
                NDSPropertyRights propACL = (NDSPropertyRights)namespace.getPropertyEffectiveRights(ctxOE,userOE,"[All Attributes Rights]");

                if (!ctxACL.hasAddRights() || !propACL.hasWriteRights())
                {
                    ccode = 262145;  // report as insufficient rights
                }
            }
            catch (SPIException ignore)
            {
                // If the rights cannot be read, the create's code is kept.
                System.out.println("NEW EXCEPTION: " + ignore.toString());
            }

            String msg;
            // Each known code picks a localized message. -601 and 720900 share the invalid-volume
            // text with the volume name appended, and -321 gets the server-down text.
            switch (ccode)
            {
                case -601:
                case 720900:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "NDPSInvalidVol", context);
                    msg = msg + " " + ManagerTaskWrapper.htmlEncode(volume);
                    break;

                case 720898:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ObjectAlreadyExists", context);
                    break;

                case -610:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.IllegalName", context);
                    break;

                case 262145:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context) +
                        "\n" + eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", context) +
                        "\n" + eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.FileSystemRightsNeeded", context);
                    break;

                case -321:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "CreateManager.ServerDown", context);
                    break;

                default:
                    msg = e.toString();
            }
            setFailureResult(msg);
            return false;
        }

        // get the Server name to add it to the success message
        String hostServer;
        // This runs after the Manager exists. A failure here reports an error even though the
        // object was created. Only the first value of the volume's "Host Server" attribute is
        // used.
        try
        {
            ObjectEntry volumeoe = namespace.getObjectEntry(treeOE,volume);
            hostServer = ((StringValue)namespace.getDetails(volumeoe).getAttribute("Host Server")
                    .getValueComponents().nextElement()).getValue();
        }
        catch (SPIException e)
        {
            setFailureResult(e.getLocalizedMessage());
            return false;
        }

        /*---------------------------------------------------------------------
            Show Success Message
        ---------------------------------------------------------------------*/
        String fs = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
        String createMgr = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreateManager", context);
        String[] fs_args = {createMgr};
        String msgTitle = eMFrameUtils.formatMessage(fs, fs_args);
        String mgr = eMFrameUtils.getLocalizedString("iPrintResources", "CreateManager.SuccessForManager", context);
        // The body pattern takes the manager's full name first and its host server second.
        String[] mgr_args = {mgrName, hostServer};
        String msgBody = eMFrameUtils.formatMessage(mgr, mgr_args);
        req.setAttribute("GeneralMsg.MsgTitle",msgTitle);
        req.setAttribute("GeneralMsg.MsgBody",msgBody);
        req.setAttribute("GeneralMsg.Mode","success");
        context.addToHistory("NDPS Manager",mgrName);

        // These attributes let the result page offer the Manage Print Service Manager task on the
        // new object.
        req.setAttribute("GeneralMsg.ShowModifyObject", "true");
        req.setAttribute("GeneralMsg.ModifyObjectName", mgrName);
        req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrint.Manage Print Service Manager");

        return true;
    }

    /*
     * Check whether the selected volume is on a Linux server.
     */
    private boolean isSelectedVolumeLinux(String volName)
    {
        // A volume counts as Linux when "linuxNCPMountPoint" is non-null. A failed lookup or read
        // is logged and yields false, so the create is attempted.
        boolean linux = false;

        try
        {
            ObjectEntry volOE = namespace.getObjectEntry(treeOE, volName);
            Object attr = namespace.getAttribute(volOE, "linuxNCPMountPoint");
            if (attr != null)
            {
                // Found Linux NCP Mount Point Attr on Volume OE, so Volume is Linux
                linux = true;
            }
        }
        catch (SPIException e)
        {
            System.out.println("selectedLinuxServer exception: " + e.toString());
        }

        return(linux);
    }

    /**
     * Sets the failure title, message and error mode on the request.
     * @param message is explanation of failure
     */
    private void setFailureResult(String message)
    {
        // The title is the failure pattern filled with this task's display name. The error mode is
        // set here together with the body.
        String failure = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
        String createMgr = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreateManager", context);
        String title = eMFrameUtils.formatMessage(failure, new String[]{createMgr});

        req.setAttribute("GeneralMsg.MsgTitle",title);
        req.setAttribute("GeneralMsg.MsgBody",message);
        req.setAttribute("GeneralMsg.Mode","error");
    }
}
