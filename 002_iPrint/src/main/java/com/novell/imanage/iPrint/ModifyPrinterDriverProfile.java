/*
 * Lets an administrator replace the driver settings stored in an existing printer driver profile
 * over three requests chosen by "nextState". The first request checks manager rights, parses the
 * chosen OS type and lists that OS's profiles. The second finds the selected profile, sets
 * temporary printer agent attributes from its driver and keeps its id. The third converts the
 * submitted hex settings to bytes and writes them to the profile through the manager. osType,
 * driverProfiles and profileId carry over in fields between requests, so the states must arrive in
 * that order on one instance.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;

import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Modify printer driver profiles
 */
public class ModifyPrinterDriverProfile extends Task
{

    // used to set html variable that dictates Driver Profile Settings
    private final String CREATE_DRIVER_HTML_DRIVER_SETTING = "driverSetting";
    // setting the NDPS OS Name
    private final String CREATE_DRIVER_HTML_OS_NAME = "OSPlatform";

    TaskContext context;
    HttpServletRequest req;
    DriverProfileWrapper driverProfileWrap;
    /**
     * Set in selectDriverProfile; it identifies the profile to modify and gives its name to the
     * success message.
     */
    DriverProfileId profileId;
    /**
     * Profiles for osType, loaded in the initial state and searched by name in the next one.
     */
    DriverProfile driverProfiles[];
    ResourceOSType osType;

    /**
     * Entry point.
     */
    public boolean execute(TaskContext context, Properties userData)
    {
        this.context = context;
        req = context.getRequest();

        String nextState = req.getParameter("nextState");

        if(nextState.equalsIgnoreCase("initialState"))
        {
            driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Modify");

            try
            {
                driverProfileWrap.verifyManagerCheckRights(context);

                // get the OS specified
                String osTypeStr = req.getParameter(CREATE_DRIVER_HTML_OS_NAME);
                // A non-numeric OSPlatform value throws NumberFormatException, which the catch
                // below reports through the wrapper.
                Integer osTypeValue = new Integer(osTypeStr);
                osType = new ResourceOSType(osTypeValue.intValue());
                driverProfileWrap.setOSNameInRequest(context, osType);

                return setDriverProfilesForOS();
            }
            catch(Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                return false;
            }
        }
        else if(nextState.equalsIgnoreCase("selectDriverProfile"))
        {
            driverProfileWrap.setManagerNameInRequest(req);
            // Uses the osType parsed in the initial state, since this step does not read
            // OSPlatform again.
            driverProfileWrap.setOSNameInRequest(context, osType);

            try
            {
                driverProfileWrap.setURLForHiddenPA(req);
                String profileName = req.getParameter("profiles");
                req.setAttribute("DriverProfileName", profileName);
                setTempPrinterAttrsForExistingProfile(profileName);
                return true;
            }
            catch(Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                return false;
            }
        }
        else if(nextState.equalsIgnoreCase("modifyDriverProfile"))
        {
            try
            {
                // A false result means modifyDriverProfile has already set a failure message, so
                // none is added here.
                if(modifyDriverProfile() == true)
                {
                    success();
                    return true;
                }
                return false;
            }
            catch(NDPSException e)
            {
                driverProfileWrap.processManagerException(context, e);
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Sets the temporary printer agent attributes for the selected
     * driver profile.
     */
    private void setTempPrinterAttrsForExistingProfile(String profileName)
            throws NDPSException
    {
        int i;

        // Linear search by exact profile name. The loop body is empty because the condition does
        // the work, and i equal to the length means no match.
        for(i = 0; i < driverProfiles.length
                && profileName.compareTo(driverProfiles[i].getProfileName()) != 0; i++)
        {
        }

        if(i == driverProfiles.length)
            throw new NDPSException("Profile not selected");

        DriverProfile profile = driverProfiles[i];

        ResourcePrinterId resrcPrntrId = new ResourcePrinterId(profile.getKeyName(),
                "", profile.getDriverPath(), profile.getOSType());

        // temporary PA attrs are needed to set driverSettings
        driverProfileWrap.setHiddenPAAttrs(resrcPrntrId, profile.getProfileId());
        // Kept for modifyDriverProfile, which builds the object identifier from it.
        profileId = profile.getProfileId();
    }

    /**
     * Modify a printer driver profile based on the contents of the
     * HttpServletRequest.
     *
     * @return true if the attributes were set successfully.
     * @throws NDPSException
     */
    private boolean modifyDriverProfile() throws NDPSException
    {
        ObjIdent_DriverProfileId objId = new ObjIdent_DriverProfileId(profileId);
        Attributes attrs = new BasicAttributes();

        // driver settings
        Attribute driverSettingsAttr = new BasicAttribute(Oid.NDPS_ATT_DRIVER_PROFILE_DATA.getString());

        String driverSettings = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SETTING);

        // An empty settings field is rejected with a generic error before any call to the manager.
        if(driverSettings.length() == 0)
        {
            driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.GenericError");

            return false;
        }

        // set the value
        driverSettingsAttr.add(eMFrameUtils.hexStringToByteArray(driverSettings));

        // Add the driver settings
        attrs.put(driverSettingsAttr);

        // Modify the attribute(s)
        driverProfileWrap.getManager().modifyAttrs(Oid.NDPS_OC_DRIVER_PROFILE,
                objId, 2, attrs);

        return true;
    }

    /**
     * Sets the driver profiles associated with the selected OS
     * in the request.
     */
    private boolean setDriverProfilesForOS() throws NDPSException, NamingException
    {
        // An empty result ends the step with the NoProfiles message instead of showing an empty
        // list.
        driverProfiles = driverProfileWrap.getProfiles(true, osType.getType());
        if(driverProfiles.length == 0)
        {
            driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.NoProfiles");
            return false;
        }
        // "profileCount" plus "profiles.i.name", ".date" and ".driver" give the page an indexed
        // list in the order of driverProfiles, which the next step searches by name.
        req.setAttribute("profileCount", Integer.toString(driverProfiles.length));

        for(int i = 0; i < driverProfiles.length; i++)
        {
            req.setAttribute("profiles." + i + ".name", driverProfiles[i].getProfileName());
            req.setAttribute("profiles." + i + ".date", driverProfiles[i].getDate());
            req.setAttribute("profiles." + i + ".driver", driverProfiles[i].getKeyName());
        }
        return true;
    }

    private void success()
    {
        // Formats the success title with the task name and the body with the modified profile's
        // name, then sets mode "success".
        String titleString = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.Modify", context);
        String[] args = {titleString};
        String msgTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);

        msgTitle = eMFrameUtils.formatMessage(msgTitle, args);
        String msgBody = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.WasModified", context);
        String[] args2 =
        {
            profileId.getProfileName()
        };
        msgBody = eMFrameUtils.formatMessage(msgBody, args2);

        // set result strings
        req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
        req.setAttribute("GeneralMsg.MsgBody", msgBody);
        req.setAttribute("GeneralMsg.Mode", "success");
    }
}
