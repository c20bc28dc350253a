/*
 * Handles a two-step web task that creates a custom banner through a print manager. The
 * "initialState" request builds a CustomBannerWrapper, checks the user's rights and the manager's
 * connection, then lets the wrapper set the banner options for the form. The "createCustomBanner"
 * request reads the submitted name and options and creates the banner. Either step ends in a
 * success or error message placed on the request.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;

import java.util.Properties;

import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

public class CreateCustomBanner extends Task
{
    private final String CREATE_CUSTOM_BANNER_HTML_NAME = "CustomBannerName";
    private final String CREATE_CUSTOM_BANNER_HTML_POSITION = "BannerPosition";

    TaskContext context;
    HttpServletRequest  req;
    /**
     * Only the "initialState" branch assigns this field, so the create step depends on an earlier
     * initial request having run on the same task instance.
     */
    CustomBannerWrapper bannerWrap;

/* ###########################################################################
    ITask Method(s)
########################################################################### */
    /**
     * Execute task handler for CreateCustomBanner task.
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
        {
            // Create the banner wrapper object for this task
            bannerWrap = new CustomBannerWrapper(context,"CustomBanner.Create");
            try
            {
                // The rights check and the connection status call run before the options are set,
                // so a failure in either skips setBannerOptions.
                bannerWrap.verifyManagerCheckRights(context);
                bannerWrap.getManager().getConnectionStatus();

                bannerWrap.setBannerOptions(context);

                return true;
            }
            catch (Exception ne)
            {
                // Report the error to the user
                bannerWrap.processManagerException(context, ne);
            }
            // Reached only after processManagerException has reported the caught exception.
            return false;
        }

        if ("createCustomBanner".equalsIgnoreCase(nextState))
        {
            try
            {
                return createCustomBanner();
            }
            catch (Exception ne)
            {
                bannerWrap.processManagerException(context, ne);
            }
            return false;
        }

        // Any other nextState, including a missing one, returns false without setting any message.
        return false;
    }

/* ###########################################################################
    Private Method(s)
########################################################################### */
    private boolean createCustomBanner() throws NDPSException
    {
        // Get servlet params

        String bannerName = req.getParameter(CREATE_CUSTOM_BANNER_HTML_NAME);

        // The wrapper turns the posted form fields into the attribute set stored on the new banner
        // object.
        Attributes atrs = bannerWrap.getBannerOptionsFromForm(req);

        // Let's try creating the Custom Banner
        ObjIdent_SimpleName cmb = new ObjIdent_SimpleName(bannerName);
        // An NDPSException thrown here reaches the caller in execute, which reports it and returns
        // false.
        bannerWrap.getPrintManager().createMODObject(Oid.NDPS_OC_BANNER, cmb, false, atrs);

        // The success message is set only after createMODObject returns without throwing.
        success(bannerName);

        return true;
    }
    private void success(String bannerName)
    {
        String job = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Create", context);
        String fs = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
        String[] fs_args = {job};
        // The title fills the "RequestSuccess" pattern with the localized task name.
        String msgTitle = eMFrameUtils.formatMessage(fs, fs_args);

        // Set success message attributes
        String obj = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.WasCreated", context);
        String[] obj_args = {bannerName};
        String msgBody = eMFrameUtils.formatMessage(obj, obj_args);
        req.setAttribute("GeneralMsg.MsgTitle",msgTitle);
        req.setAttribute("GeneralMsg.MsgBody",msgBody);
        req.setAttribute("GeneralMsg.Mode","success");
    }
}
