/*
 * Creates a custom print banner through the print manager across two request states chosen by
 * nextState. The initial state builds a CustomBannerWrapper and checks the user's rights. It then
 * throws an iPrintException if the manager is not running, or loads the banner options for the
 * form. The createCustomBanner state reads the name and options from the submitted form and asks
 * the print manager to create the banner. The bannerWrap field is set only in the initial state,
 * and both the create state and its error handler use it, so both states must run on the same
 * instance.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class CreateCustomBanner extends Task
{

    private final String CREATE_CUSTOM_BANNER_HTML_NAME = "CustomBannerName";
    private final String CREATE_CUSTOM_BANNER_HTML_POSITION = "BannerPosition";

    TaskContext context;

    HttpServletRequest req;
    CustomBannerWrapper bannerWrap;


    public boolean execute(TaskContext context, Properties props)
    {
        this.context = context;
        req = this.context.getRequest();
        String nextState = req.getParameter("nextState");
        if (nextState.equalsIgnoreCase("initialState"))
        {
            bannerWrap = new CustomBannerWrapper(context, "CustomBanner.Create");

            try
            {
                bannerWrap.verifyManagerCheckRights(context);

                if (!bannerWrap.getManager().isManagerRunning())
                {
                    // manager is not running
                    throw new iPrintException(12582912);
                }

                bannerWrap.setBannerOptions(context);
                return true;
            }
            catch(iPrintException ipe)
            {
                // Any iPrintException, including the manager-not-running one thrown above, is
                // turned into the view's error message by the wrapper.
                bannerWrap.processManagerException( context, ipe);
                return false;
            }
        }
        else if (nextState.equalsIgnoreCase("createCustomBanner"))
        {
            try
            {
                return createCustomBanner();
            }
            catch (iPrintException ipe)
            {
                bannerWrap.processManagerException( context, ipe);
                return false;
            }
        }
        // An unrecognized nextState returns false without setting any message.
        return false;
    }

    private boolean createCustomBanner() throws iPrintException
    {
        String bannerName = req.getParameter(CREATE_CUSTOM_BANNER_HTML_NAME);
        // Position and options come from the wrapper's parsing of the form; only the name is read
        // here directly.
        CustomBanner staticInfo = bannerWrap.getBannerOptionsFromForm(req);



        bannerWrap.getPrintManager().createBanner(
                                bannerName,
                                staticInfo.getPosition(),
                                staticInfo.getOptions());

        success(bannerName);
        return true;

    }

    /**
     * The title fills the request-success pattern with the create-banner task name. The variable
     * taskname is then reused for the body: the was-created pattern filled with the escaped banner
     * name.
     */
    private void success(String name)
    {
        String taskname = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                          "CustomBanner.Create",
                                                          context);

        String success = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                         "iPrint.RequestSuccess",
                                                          context);

        success = eMFrameUtils.formatMessage(success, new String[] {taskname});


        taskname = eMFrameUtils.getLocalizedString("iPrintXResources",
                                                   "CustomBanner.WasCreated",
                                                    context);

        taskname = eMFrameUtils.formatMessage(taskname, new String[] {escapeHtml(name)});

        req.setAttribute("GeneralMsg.MsgTitle", success);
        req.setAttribute("GeneralMsg.MsgBody", taskname);
        req.setAttribute("GeneralMsg.Mode", "success");
    }

    /**
     * Replaces the five HTML-special characters with entities and passes all other characters
     * through, so a<b becomes a&lt;b. Null input returns null.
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
