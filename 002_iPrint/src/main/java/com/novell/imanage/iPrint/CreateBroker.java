package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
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
 * Web task that creates a Broker object under a chosen container. It is driven by the "nextState"
 * request parameter: "initialState" fills the form, "doCreateBroker" creates the object.
 */
public class CreateBroker extends Task
{
/* ###########################################################################
   Class Data
########################################################################### */
    public static final String CREATEBROKER_HTMLPARAM_CONTEXT = "CreateBrokerContext";
    public static final String CREATEBROKER_HTMLPARAM_NAME = "CreateBrokerName";

    public static final String CREATEBROKER_HTMLPARAM_ENABLESRS = "EnableSrs";
    public static final String CREATEBROKER_HTMLPARAM_ENABLERMS = "EnableRms";
    public static final String CREATEBROKER_HTMLPARAM_ENABLENOT = "EnableEns";
    public static final String CREATEBROKER_HTMLPARAM_VOLUME    = "RmsVolume";

    HttpServletRequest  req;
    TaskContext         context;

    /**
     * Only showInitialForm assigns namespace, treeOE and userOE, and doCreateBroker reads them.
     * The initial state must therefore have run on this instance before a create request.
     */
    NDSNamespace        namespace;
    ObjectEntry         treeOE;
    ObjectEntry         userOE;

/* ###########################################################################
    ITask Method(s)
########################################################################### */
    /**
     * Execute task handler for CreateBroker task.
     * @param context instance's invocation context
     * @param props invocation instance properties (unused by this task)
     * @return true on success; otherwise false
     */
    public boolean execute(TaskContext context, Properties props)
    {
        this.context = context;

        req = context.getRequest();

        String nextState = req.getParameter("nextState");

        // Check if we should show the CreateBrokerForm
        if ("initialState".equalsIgnoreCase(nextState))
        {
            return showInitialForm();
        }

        // Any exception thrown while reading the form or creating the object ends in false.
        // Such an exception is reported with its own text as the failure message.
        if ("doCreateBroker".equalsIgnoreCase(nextState))
        {
            try
            {
                String brokerContext = req.getParameter(CREATEBROKER_HTMLPARAM_CONTEXT);
                String name = req.getParameter(CREATEBROKER_HTMLPARAM_NAME);

                String enableSrs = req.getParameter(CREATEBROKER_HTMLPARAM_ENABLESRS);
                String enableEns = req.getParameter(CREATEBROKER_HTMLPARAM_ENABLENOT);
                String enableRms = req.getParameter(CREATEBROKER_HTMLPARAM_ENABLERMS);
                String rmsVolume = req.getParameter(CREATEBROKER_HTMLPARAM_VOLUME);

                return doCreateBroker(brokerContext, name, enableSrs, enableEns, enableRms, rmsVolume);
            }
            catch (Exception e)
            {
                setFailureResult(e.toString());
                return false;
            }
        }

        // An unrecognised nextState shows the form again rather than failing.
        return showInitialForm();
    }

/* ###########################################################################
    Private Method(s)
########################################################################### */
    /**
     * Show initial CreateBroker dialog. The Default Context field is retrieved
     * from the authenticated user's parent container.
     *
     * @return true on success; false if the authenticated identity cannot be read
     */
    private boolean showInitialForm()
    {
        // Get Namespace from the auth session then the user's DN
        treeOE = (ObjectEntry)context.getAuthenticationBroker().getAPIObject("NDSNamespace");
        namespace = (NDSNamespace)treeOE.getNamespace();
        // The user's own container becomes the form's default context. If the user has no parent,
        // "defaultContext" is left unset.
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
     *  Creates the Broker after this data has been provided:
     *      name=Broker name
     *      nctx=Broker context
     *      rmsVolume=Broker RMS server volume
     *      enableSrs=Service Registry Service
     *      enableEns=Event notification Service
     *      enableRms=Resource Management Service with this rmsVolume
     *  If successful, output the create Broker successful dialog; otherwise
     *  output a failed dialog.
     * @param nctx
     * @param name
     * @param enableSrs
     * @param enableEns
     * @param enableRms
     * @param rmsVolume
     * @return true on success or false on any failure
     */
    private boolean doCreateBroker(String nctx, String name, String enableSrs, String enableEns, String enableRms, String rmsVolume)
    {
        String ctxName = nctx;

        // Bit set of the services chosen below. bkrName joins name and the context with a dot, e.g.
        // "B1" and "Sales.Acme" give "B1.Sales.Acme".
        int rmsServerType = 0;

        if (D.isDebugEnabled())
        {
            System.out.println("CreateBrokerTask: Context: "+ctxName+", Name: "+name+", Srs: "+enableSrs+", Not: "+enableEns+", Rms: "+enableRms+", Vol: "+rmsVolume);
        }

        /* ----------------------------------------------------------------
                    Validate name and context, and create the Broker.
           ---------------------------------------------------------------- */

        if ( ctxName.indexOf("\\") == 0)
            ctxName = ctxName.substring(1);

        // assemble full bkrName
        String bkrName = new StringBuffer().append(name).append(".").append(ctxName).toString();


        // Check that the context exists
        Object nullObject = null;
        ObjectEntry ctxOE = null;

        // The lookup uses ctxName, which has had one leading backslash dropped, so "\Sales.Acme"
        // is looked up as "Sales.Acme". A lookup failure is reported as container-not-found.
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
        // Only the exact, case-sensitive type names "Organization" and "Organizational Unit" count
        // as containers.
        if ((objectType.compareTo("Organization") != 0) &&
            (objectType.compareTo("Organizational Unit") != 0))
        {
            // Selected context is not an container
            String msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NotAContainer", context);
            setFailureResult(msg + " " + ManagerTaskWrapper.htmlEncode(ctxName));
            return false;
        }
        // The container goes into history only once it has been validated as a container.
        context.addToHistory(ctxOE);

        /*---------------------------------------------------------------------
            Create the Broker
        ---------------------------------------------------------------------*/

        try
        {
            NDSObjectUtil obj = NDPSUtil.getFactory(context).createNDSObjectUtil();
            // An HTML checkbox sends "on" when ticked and nothing when not, so null means off. The
            // bits add up: all three ticked gives 1+4+2 = 7, Srs and Ens only gives 5.
            if (enableSrs != null && enableSrs.equalsIgnoreCase("on")) rmsServerType += 1;  // Service Registry Service
            if (enableEns != null && enableEns.equalsIgnoreCase("on")) rmsServerType += 4;  // Event Notification Service
            // Only the RMS variant takes a volume and database path. Without RMS, rmsVolume is
            // ignored and is not added to history.
            if (enableRms != null && enableRms.equalsIgnoreCase("on"))
            {
                rmsServerType += 2;  // Resource Management Service

                String rmsDatabasePath = "/ndps/resdir";
                obj.createBrokerObject(bkrName, rmsVolume, rmsDatabasePath, rmsServerType);
                context.addToHistory("Volume",rmsVolume);
            }
            else
            {
                obj.createBrokerObject(bkrName, rmsServerType);
            }

        }
        catch (NSIException e)
        {
            // Also check the security access rights in Object rights and all property rights
            int ccode = e.getCCode();
            // A failed create is checked against the user's effective rights on the container.
            // Missing Add object rights or Write on all attributes replaces whatever code the
            // create returned.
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
                // If the rights cannot be read, the create's own code is kept.
                System.out.println("Create Broker Exception: " + ignore.toString());
            }

            String msg;
            // Each known code picks a localized message. -601 and 720900 share the invalid-volume
            // text, with the volume name appended.
            switch (ccode)
            {
                case -601:
                case 720900:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "NDPSInvalidVol", context);
                    msg = msg + " " + ManagerTaskWrapper.htmlEncode(rmsVolume);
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

                // The same code gets a "select a NetWare volume" message when the volume carries a
                // Linux mount point, and the generic RMS-volume message otherwise.
                case 720907:
                    if (isSelectedVolumeLinux(rmsVolume) == true)
                    {
                        // User selected a linux volume and RMS is only allowed on Netware servers
                        String mustSelect = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.MustSelect", context);
                        String netwareVolume = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NetwareVolume", context);
                        String[] selectArgs = {netwareVolume};
                        msg = eMFrameUtils.formatMessage(mustSelect,selectArgs);
                    }
                    else
                    {
                        msg = eMFrameUtils.getLocalizedString("iPrintResources", "CreateBroker.InvalidRMSOnVolume", context);
                    }
                    break;

                // Unknown codes show the exception text itself.
                default:
                    msg = e.toString();
            }
            setFailureResult(msg);
            req.setAttribute("GeneralMsg.Mode","error");
            return false;
        }

        /*---------------------------------------------------------------------
            Show Success Message
        ---------------------------------------------------------------------*/
        String fs = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
        // The title is the success pattern filled with the task's display name. The body names the
        // full bkrName.
        String createBroker = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreateBroker", context);
        String[] fs_args = {createBroker};
        String msgTitle = eMFrameUtils.formatMessage(fs, fs_args);
        String bkr = eMFrameUtils.getLocalizedString("iPrintResources", "CreateBroker.WasCreated", context);
        String[] bkr_args = {bkrName};
        String msgBody = eMFrameUtils.formatMessage(bkr, bkr_args);
        req.setAttribute("GeneralMsg.MsgTitle",msgTitle);
        req.setAttribute("GeneralMsg.MsgBody",msgBody);
        req.setAttribute("GeneralMsg.Mode","success");
        context.addToHistory("NDPS Broker",bkrName);

        // These attributes let the result page offer the Manage Broker task on the new object.
        req.setAttribute("GeneralMsg.ShowModifyObject", "true");
        req.setAttribute("GeneralMsg.ModifyObjectName", bkrName);
        req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrint.Manage Broker");

        return true;
    }

    /*
     * Check whether the selected RMS volume is on a Linux server.
     */
    private boolean isSelectedVolumeLinux(String volName)
    {
        // A volume counts as Linux when its "linuxNCPMountPoint" attribute is non-null. A failed
        // lookup or read is logged and yields false.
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
        // set here, so callers only need to supply the body.
        String failure = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
        String createBroker = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreateBroker", context);
        String title = eMFrameUtils.formatMessage(failure, new String[]{createBroker});

        req.setAttribute("GeneralMsg.MsgTitle",title);
        req.setAttribute("GeneralMsg.MsgBody",message);
        req.setAttribute("GeneralMsg.Mode","error");
    }
}
