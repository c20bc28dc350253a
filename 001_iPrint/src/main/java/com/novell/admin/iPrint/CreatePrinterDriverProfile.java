package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.DriverProfile;
import com.novell.service.iPrint.DriverProfileId;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.ResourcePrinterId;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Shows the Create Printer Driver Profile wizard,
 * used to create a printer driver profile on a Driver Store
 * object in the directory.
 * <p>
 * Wizard states (request parameter "nextState"):
 * <p>
 * <ol>
 * <li>initialState
 * <li>setManagerAttributes
 * <li>createDriverProfile
 * </ol>
 */
public class CreatePrinterDriverProfile extends Task
{
    /**
     * One instance carries state across the wizard pages. setManagerAttributes and
     * createDriverProfile read fields that only initialState sets, so the states must run in order
     * on the same instance.
     */
    TaskContext context;                   /* context, for convenience */
    HttpServletRequest req;                /* context.getRequest() */


     // String returned from request.getParameter() must match
     // values used in add hidden field parameters in the JSP
     //
     private final String CREATE_DRIVER_HTML_DSTORE_NAME        = "DriverStoreName";
     private final String CREATE_DRIVER_HTML_CREATE_OPTION      = "CreateOption";
     private final String CREATE_DRIVER_HTML_DRIVER_SELECT      = "DriverSelect";
     private final String CREATE_DRIVER_HTML_DRIVER_SETTING     = "driverSetting";
     private final String CREATE_DRIVER_HTML_PROFILE_NAME       = "DriverProfileName";
     private final String CREATE_DRIVER_HTML_PROFILE_SELECT     = "DriverProfileSelect";
     private final String CREATE_DRIVER_HTML_OS_NAME        = "OSPlatform";


    /* wizard state */
    DriverProfileWrapper   driverProfileWrap;
    DriverStore            driverStore;
    String                 driverProfileName;
    String                 driverName;
    Attributes[]           drivers;        /* set by populateDrivers() */
    DriverProfile[]        driverProfiles; /* set by setProfileNamesForOS() */
    DriverProfileId        profileId;      /* set by setHiddenPAAttrs... */
    ResourceOSType         osType;

    /**
     * Database Task for Create Driver Profile Wizard
     */
    public boolean execute(TaskContext context, Properties props)
    {
        this.context = context;
        req = context.getRequest();    // convenience

        // Get parm set by onClick javascript function for page change.
        // Then, advance to the new page by doing the page work.
        //
        String nextState = req.getParameter("nextState");

        // Only this state builds driverProfileWrap, driverStore and osType. Both later states use
        // them without creating them again.
        if (nextState.equalsIgnoreCase("initialState"))
        {
            driverProfileWrap = new DriverProfileWrapper(
                        context, "DriverProfile.Create");

            try
            {
                // Rights are checked before any driver store is built or any list is read. Without
                // the rights, the user gets the manager error page and sees no lists.
                driverProfileWrap.verifyManagerCheckRights(context);

                // manager object tree selected object name
                driverStore = new DriverStore(
                        driverProfileWrap.psm.getCredential(),
                        driverProfileWrap.psm.getTreeObjectEntry(),
                        driverProfileWrap.psm.getObjectEntry());

                String osParm = req.getParameter(CREATE_DRIVER_HTML_OS_NAME);
                // OSPlatform holds a numeric OS code. A non-numeric value throws
                // NumberFormatException, and the catch below reports it through
                // processManagerException.
                Integer osCode = new Integer (osParm);

                osType = new ResourceOSType (osCode.intValue());

                driverProfileWrap.setOSNameInRequest(context, osType);
                req.setAttribute(CREATE_DRIVER_HTML_DSTORE_NAME,
                    driverStore.getDriverStoreDN());

                // The profile list is put on the request before the driver list. It is therefore
                // set even when populateDrivers returns false for an OS without drivers.
                setProfileNamesForOS();
                return populateDrivers();
            }
            catch (Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                return false;
            }
        }

        //----
        else if (nextState.equalsIgnoreCase("setManagerAttributes"))
        {
            // Redisplay data entered on previous pages.
            //
            driverProfileWrap.setManagerNameInRequest(req);

            req.setAttribute(CREATE_DRIVER_HTML_DSTORE_NAME,
                    driverStore.getDriverStoreDN());

            driverProfileWrap.setOSNameInRequest(context, osType);

            // Kept in a field because both setHiddenPAAttrs branches build profileId from it, and
            // success() shows it.
            driverProfileName = req.getParameter(CREATE_DRIVER_HTML_PROFILE_NAME);
            req.setAttribute(CREATE_DRIVER_HTML_PROFILE_NAME, driverProfileName);

            String createOption = req.getParameter(CREATE_DRIVER_HTML_CREATE_OPTION);


            try
            {
                // Set up the hidden printer agent URL and attributes
                // for the selected driver or profile.
                //
                driverProfileWrap.setURLForHiddenPA (req);    // popup PA page

                // Must follow the driverProfileName assignment above, since both branches copy
                // that name into profileId.
                setHiddenPAAttrs (createOption);
                return true;
            }
            catch (Exception e)
            {
                driverProfileWrap.processManagerException(context, e);
                return false;
            }
        }

        //----
        else if (nextState.equalsIgnoreCase("createDriverProfile"))
        {
            try
            {
                // A false result means createDriverProfile has already set its own failure
                // message, so none is set here.
                boolean ok = createDriverProfile();
                if (!ok)
                {
                    return false;
                }

                success();
                return true;
            }
            catch (Exception e)
            {
                driverProfileWrap.processManagerException (context, e);
                return false;
            }
        }
        return false;    // unknown state
    }


    /**
     * Sets iPrint attrs for the hidden PA from either a newly
     * selected driver or an existing driver profile, and sets
     * the profile id used when creating the profile.
     */
    private void setHiddenPAAttrs (String createOption)
        throws iPrintException
    {
        // Any option other than CreateUseNew, compared ignoring case, is handled as starting from
        // an existing profile.
        if (createOption.compareToIgnoreCase("CreateUseNew") == 0)
        {
            // DriverSelect holds the position that populateDrivers gave the driver in drivers, not
            // a driver name.
            int driverIndex = Integer.parseInt( req.getParameter(
                    CREATE_DRIVER_HTML_DRIVER_SELECT));

            // Catch error for invalid and hand roll URL
            //
            if (driverIndex < 0 ||
                    driverIndex >= drivers.length)
            {
                throw new iPrintException (
                    "Invalid Driver Index Selected");
            }

            // Return the selected driver RPID.
            //
            ResourcePrinterId id =
                    driverStore.createRPIDFromResourceAttrSet (osType, drivers[driverIndex]);
            // The new profile takes the selected driver's URI and the user's profile name under
            // the OS chosen in initialState.
            profileId = new DriverProfileId(
                            osType, id.getResourceURI(), driverProfileName);

            // No existing profile id for a new driver.
            driverProfileWrap.setHiddenPAAttrs(id, null);
            // Kept so createDriverProfile can pass the driver name to createProfile.
            driverName = id.getDriverName();
        }
        else    // Selected Existing.
        {
            setHiddenPAAttrsForExistingProfile();
        }
    }


    /**
     * Creates the driver profile from the hex encoded driver settings
     * in the request.
     * @return FALSE if no driver settings were supplied
     */
    private boolean createDriverProfile()
        throws iPrintException
    {
        String driverHexData = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SETTING);

        // An empty settings string gets the generic error, and no profile is created.
        if (driverHexData.length() == 0)
        {
            driverProfileWrap.setFailureWithBodyKey(context,
                    "DriverProfile.GenericError");
            return false;
        }

        // The settings arrive as a hex string and are stored as the decoded bytes.
        byte[] driverData = eMFrameUtils.hexStringToByteArray(driverHexData);

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------Creating driver profile---------");
            System.out.println("\tOS name: " + profileId.getResourceOS().getName());
            System.out.println("\tDriver URI: " + profileId.getResourceURI());
            System.out.println("\tProfile: " + profileId.getProfileName());
            System.out.println("\tData length: " + driverHexData.length());
        }

        // The creation time is passed in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        long date = System.currentTimeMillis() / 1000; // seconds
        driverProfileWrap.getManager().createProfile(profileId, driverName, driverData, date);
        return true;
    }

    /**
     * Gets list of all driver files for this OS and sets them
     * in the page request as drivers, which are displayed in
     * a combo box for the user to select for driver files
     * which can be used to create a driver profile.
     * <p>
     * @return TRUE if OK, FALSE if OS has no drivers on Driver Store
     *  an error message is set in the page return object
     */
    private boolean populateDrivers()
        throws iPrintException
    {
        // Kept in a field so the index chosen on the next page maps back to this same array.
        drivers = driverStore.getPrinterDrivers(osType );

        StringList dl = new StringList();

        // A null result and an empty one are both treated as no drivers for the OS.
        if (this.drivers == null || this.drivers.length == 0)
        {
             String noDriversMsg =
                 eMFrameUtils.getLocalizedString("iPrintXResources",
                     "DriverProfile.NoDriversForOS",  context);

             String whatOS =
                 eMFrameUtils.getLocalizedString("iPrintXResources",
                     "DriverProfile.DesktopOS",  context);

             String msg = eMFrameUtils.formatMessage(noDriversMsg,
                 new String[] { driverStore.getDriverStoreDN(),
                 whatOS.toLowerCase() });

             driverProfileWrap.setResultStringsFailure(context, msg);


            return false;    // no drivers to list
        }

        for (int i = 0; i < drivers.length; i++)
        {
            String sDriverName = getStringAttribute(
                    drivers[i], AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);

            if (D.isDebugEnabled())
                System.out.println("Driver Name: "+ sDriverName);

            // Drivers without a client file name are left off the list. Each listed value is still
            // its position in drivers, so values may skip numbers, e.g. 0, 2, 3, and still index
            // correctly.
            if (sDriverName != null)
            {
                dl.add(sDriverName, ((Integer)(new Integer(i))).toString(), context );
            }
        }
        req.setAttribute("drivers",dl.getList(context));
        return true;
    }


    /**
     * Get the iPrint Java object attribute as a string.
     * This is used to convert iPrint attributes stored in the
     * printer agent attribute set object into strings that
     * can be manipulated.
     *
     * @param attSet    the Java attribute set object.
     * @param attrId    the iPrint attribute id to retrieve.
     * @return          a string containing the attribute
     *                  null if the attribute not found
     */
    public String getStringAttribute(Attributes attSet, AttrId attrId)
    {
        String result = null;

        // Only the first value of a multi-valued attribute is returned. A missing or empty
        // attribute, or a NamingException, yields null.
        Attribute tmp = attSet.get(attrId.getId());
        if ( tmp != null && tmp.size() > 0)
        {
            try
            {
                result = (String) tmp.get();
            }
            catch (NamingException e)
            {
                // fall through to return null
            }
        }
        return result;
    }

    /**
     * Sets hidden parms for popup printer agent page
     * from information on the user selected driver profile.
     * <p>
     * Sets profileId for later reuse when creating
     * the selected profile.
     */
    private void setHiddenPAAttrsForExistingProfile()
        throws iPrintException
    {
            // DriverProfileSelect holds the position that setProfileNamesForOS gave the profile in
            // driverProfiles.
            int driverProfileIndex = Integer.parseInt(req.getParameter(
                    CREATE_DRIVER_HTML_PROFILE_SELECT));

            // Catch error for invalid and hand roll URL
            //
            if (driverProfileIndex < 0 ||
                    driverProfileIndex >= driverProfiles.length)
            {
                throw new iPrintException
                    ("Invalid Driver Index Selected");
            }

            ResourceOSType resourceOS;
            String resourceURI;

            resourceOS = driverProfiles[driverProfileIndex].getResourceOS();
            resourceURI = driverProfiles[driverProfileIndex].getResourceURI();
            driverName = driverProfiles[driverProfileIndex].getDriverName();

            // Build the RPID of the selected profile's driver.
            //
            ResourcePrinterId id = new ResourcePrinterId (
                    resourceOS, driverName, resourceURI);
            driverProfileWrap.setHiddenPAAttrs(id,
                driverProfiles[driverProfileIndex].getProfileId());

            // The new profile reuses the selected profile's OS and driver URI under the new name.
            // The existing profile's id goes only to the hidden printer agent page.
            profileId = new DriverProfileId(
                    resourceOS, resourceURI, driverProfileName);
    }


    /**
     * Get all driver profiles for this OS and add list
     * to context for display in combo list box.
     */
    private void setProfileNamesForOS()
        throws iPrintException
    {
        // Kept in a field so the index chosen on the next page maps back to this same array.
        this.driverProfiles = driverProfileWrap.getProfiles(
            true, osType);

        StringList pl = new StringList();

        for (int i=0; i < driverProfiles.length; i++)
        {
            pl.add( driverProfiles[i].getProfileName(),
                    String.valueOf(i), context );
        }
        req.setAttribute("driverProfiles", pl.getList(context));
    }


    /**
     * sets result (success) page (attributes) in base
     */
    private void success ()
    {
        String taskName = eMFrameUtils.getLocalizedString(
                "iPrintXResources", "DriverProfile.Create", context);

        String genericSuccess = eMFrameUtils.getLocalizedString(
                "iPrintXResources", "iPrint.RequestSuccess", context);

        // The title names the task and the body names the created profile.
        String task_str_1 = eMFrameUtils.formatMessage( genericSuccess,
                new String[] { taskName });

        String createSuccess = eMFrameUtils.getLocalizedString(
                "iPrintXResources", "DriverProfile.WasCreated", context);

        String task_str_2 = eMFrameUtils.formatMessage(createSuccess,
                new String[] { driverProfileName });

        req.setAttribute("GeneralMsg.MsgTitle", task_str_1);
        req.setAttribute("GeneralMsg.MsgBody", task_str_2);
        req.setAttribute("GeneralMsg.Mode","success");
    }





}
