/*
 * Lets an administrator change one custom banner on a print manager over three requests chosen by
 * "nextState". The first request checks manager rights and lists the banners through a
 * CustomBannerWrapper. The second finds the chosen banner and publishes its position and option
 * descriptions. The third builds attributes from the submitted form and sends them to the print
 * manager. The wrapper and the banner name live in fields, so the steps must come in that order on
 * the same instance, and each failure is handed to the wrapper for reporting.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;

import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Modify a custom banner
 */
public class ModifyCustomBanner extends Task
{

    TaskContext context;
    HttpServletRequest req;
    /**
     * Created only in the initial state and reused by the two later states.
     */
    CustomBannerWrapper bannerWrap;
    String bannerName;

    public boolean execute(TaskContext context, Properties userData)
    {
        this.context = context;
        req = context.getRequest();

        String nextState = req.getParameter("nextState");

        if(nextState.equalsIgnoreCase("initialState"))
        {
            bannerWrap = new CustomBannerWrapper(context, "CustomBanner.Modify");

            try
            {
                bannerWrap.verifyManagerCheckRights(context);
                return bannerWrap.setBanners(context);
            }
            catch(Exception e)
            {
                bannerWrap.processManagerException(context, e);
                return false;
            }
        }
        else if(nextState.equalsIgnoreCase("selectBanner"))
        {
            try
            {
                // Taken from the "banners" form field and kept for modifyBanner and the success
                // message.
                bannerName = req.getParameter("banners");
                req.setAttribute("BannerName", bannerName);
                setOptionsForBanner();
                return true;
            }
            catch(Exception e)
            {
                bannerWrap.processManagerException(context, e);
                return false;
            }
        }
        else if(nextState.equalsIgnoreCase("modifyBanner"))
        {
            // Only NDPSException is handled here, while the other two states catch any Exception.
            try
            {
                modifyBanner();
                success();
                return true;
            }
            catch(NDPSException e)
            {
                bannerWrap.processManagerException(context, e);
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Modifies a banner based on the contents of the submitted form.
     *
     * @throws NDPSException
     */
    private void modifyBanner() throws NDPSException
    {
        // Identifies the banner by the name chosen in the previous step.
        ObjIdent_SimpleName objId = new ObjIdent_SimpleName(bannerName);

        // retrieve the banner attributes
        Attributes attrs = bannerWrap.getBannerOptionsFromForm(req);

        // Modify the attributes
        bannerWrap.getPrintManager().modifyAttrs(Oid.NDPS_OC_BANNER,
                objId, 2, attrs);
    }

    /**
     * Sets options for the selected banner
     */
    private void setOptionsForBanner() throws NDPSException, NamingException
    {
        this.bannerWrap.setBannerOptions(context);

        CustomBanner banners[] = this.bannerWrap.getCustomBanners();
        CustomBanner modBanner = null;

        // An exact, case-sensitive name match picks the first such banner; with no match,
        // NDPSException is thrown before the position and option attributes are set.
        for(int i = 0; i < banners.length; i++)
        {
            if(bannerName.compareTo(banners[i].getName()) == 0)
            {
                modBanner = banners[i];
                break;
            }
        }

        if(modBanner == null)
            throw new NDPSException("Banner not selected");

        // set position options for user to select.  Set current position selected
        StringList stringList = new StringList();
        String topString = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Top", context);
        // The values "0", "1" and "2" line up with the position numbers read from the banner
        // below.
        stringList.add(topString, "0", context);
        String middleString = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Middle", context);
        stringList.add(middleString, "1", context);
        String bottomString = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Bottom", context);
        stringList.add(bottomString, "2", context);
        req.setAttribute("positionOptions", stringList.getList(context));

        // A position other than 0, 1 or 2 leaves currentPosition unset.
        switch(modBanner.getPosition())
        {
            case 0:
                req.setAttribute("currentPosition", topString);
                break;

            case 1:
                req.setAttribute("currentPosition", middleString);
                break;

            case 2:
                req.setAttribute("currentPosition", bottomString);
                break;
        }

        // Set options for selected banner
        Integer[] options = modBanner.getOptions();

        // A banner without options publishes no currentBannerOption attributes.
        if(options == null)
            return;

        // optNumber is one-based, so options[0] becomes "currentBannerOption1" and
        // "currentBannerOption1Font".
        for(int i = 0, optNumber = 1;i < options.length;i++, optNumber++)
        {
            // remove flags for font style and font type so that you get an integer
            // that corresponds to the value of the option selected
            int optValue = options[i].intValue();
            // The low 28 bits give the option value and bits 28 to 30 the font flags: 0x10000003
            // yields optVal 3 and fontVal 0x10000000, and bit 31 is dropped from both.
            int optVal = optValue & 0x0fffffff;
            int fontVal = optValue & 0x70000000;

            String optionDesc = bannerWrap.getOptionString(context, optVal);
            String fontDesc = bannerWrap.getFontString(context, fontVal);
            req.setAttribute("currentBannerOption" + optNumber, optionDesc);
            req.setAttribute("currentBannerOption" + optNumber + "Font", fontDesc);
        }
    }

    private void success()
    {
        // Formats the localized success title with the task name and the body with the banner
        // name, then sets mode "success".
        String titleString = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Modify", context);
        String[] args = {titleString};
        String msgTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);

        msgTitle = eMFrameUtils.formatMessage(msgTitle, args);
        String msgBody = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.WasModified", context);
        String[] args2 = {bannerName};
        msgBody = eMFrameUtils.formatMessage(msgBody, args2);

        // set result strings
        req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
        req.setAttribute("GeneralMsg.MsgBody", msgBody);
        req.setAttribute("GeneralMsg.Mode", "success");
    }
}
