/*
 * Drives a three-step wizard that creates an NDPS driver profile on a print manager. The
 * "nextState" request parameter picks the step. The first step checks rights and server version,
 * finds the manager's primary resource service, and lists its drivers and the existing profiles
 * for the chosen OS. The second step turns the user's choice into a profile id and hidden printer
 * agent attributes. The third step builds the profile's attributes from the posted settings and
 * creates the object. Each later step reads fields filled by the earlier ones, so the steps must
 * run in order on the same task object.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;

import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class CreatePrinterDriverProfile extends Task
{
    // HTML specific values
    private final String CREATE_DRIVER_HTML_BROKER_NAME = "BrokerName";
    /**
     * These names are shared with the pages as request parameter and attribute names, so renaming
     * one means renaming the matching form field or page reference.
     */
    private final String CREATE_DRIVER_HTML_CREATE_OPTION = "CreateOption";
    private final String CREATE_DRIVER_HTML_DRIVER_SELECT = "DriverSelect";
    private final String CREATE_DRIVER_HTML_DRIVER_SETTING = "driverSetting";
    private final String CREATE_DRIVER_HTML_PROFILE_NAME = "DriverProfileName";
    private final String CREATE_DRIVER_HTML_PROFILE_SELECT = "DriverProfileSelect";
    private final String CREATE_DRIVER_HTML_OS_NAME = "OSPlatform";

    // Minimum server version required for driver profiles.
    private final int MAJOR_SERVER_VERSION    = 5;
    /**
     * Together these form the minimum version 5.70.2 that checkServerVersion accepts, each
     * compared against one byte of the packed version value.
     */
    private final int MINOR_SERVER_VERSION    = 70;
    private final int REVISION_SERVER_VERSION = 2;

	/**
	 * The context and request are replaced on every execute call, while the fields below them
	 * carry wizard state from one step to the next.
	 */
	TaskContext context;
	HttpServletRequest req;
    DriverProfileWrapper driverProfileWrap;
	String brokerDN;
	String driverProfileName;
    String driverKeyName;
    PrinterDriverInfo[] drivers;
	DriverProfile[] driverProfiles;
    DriverProfileId profileId;
    ResourceOSType osType;

    // MAIN Entry
	public boolean execute( TaskContext context, Properties descriptor )
	{
		this.context = context;
		req = context.getRequest();

		String nextState = req.getParameter("nextState");

		// show initial page
		if ( nextState.equalsIgnoreCase( "initialState" ) )
		{
            // The wrapper is only created in this step, and the later steps use the one made here.
            driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Create");
			try
			{
				driverProfileWrap.verifyManagerCheckRights(context);

                //  each instance is defined by an OS and display name
                String osName = req.getParameter(CREATE_DRIVER_HTML_OS_NAME);
                // The OS platform arrives as a decimal string, and a non-numeric value throws into
                // the manager exception handler below.
                Integer osId = new Integer(osName);
                osType = new ResourceOSType(osId.intValue());
                driverProfileWrap.setOSNameInRequest(context,osType);

				// Both attributes are fetched in one call, and checkServerVersion and
				// getPreferredRMS each pick their own out of the same set.
				Oid attrNames[] = { Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC, Oid.NDPS_ATT_SERVER_VERSION };
                BasicAttributes attrSet = driverProfileWrap.getPrintManager().getAttributeSet(Oid.NDPS_OC_MANAGER,null, attrNames);

				// The failure message is already set inside checkServerVersion, so this step only
				// stops.
				if (!checkServerVersion(attrSet))
				{
					return false;
				}

				// Kept in a field because the second step puts it back into the request.
				brokerDN = getPreferredRMS(attrSet);
				
				req.setAttribute(CREATE_DRIVER_HTML_BROKER_NAME,brokerDN);
				setProfileNamesForOS();
			}
			catch ( Exception ex )
			{
				driverProfileWrap.processManagerException( context, ex );
				return false;
			}

			// This is a separate try so that broker failures are reported with the broker name
			// instead of as manager errors.
			try
			{
				return populateDrivers ( brokerDN );
			}
			catch ( Exception ex )
			{
				driverProfileWrap.processBrokerProfileException
                  ( context, brokerDN, ex );
				return false;
			}
		}

		// Re-publishes the manager, broker and OS names so the next page can show them again; the
		// broker and OS values come from fields set in the first step.
		if ( nextState.equalsIgnoreCase( "setManagerAttributes" ) )
		{
            driverProfileWrap.setManagerNameInRequest(req);
			req.setAttribute(CREATE_DRIVER_HTML_BROKER_NAME,brokerDN);
            driverProfileWrap.setOSNameInRequest(context,osType);

			driverProfileName = req.getParameter(CREATE_DRIVER_HTML_PROFILE_NAME);
			req.setAttribute(CREATE_DRIVER_HTML_PROFILE_NAME,
				driverProfileName);

            // Any value other than "CreateUseNew" (ignoring case) bases the new profile on an
            // existing one.
            String createOption = req.getParameter(CREATE_DRIVER_HTML_CREATE_OPTION);
            try 
            {
                driverProfileWrap.setURLForHiddenPA(req);
                setManagerAttributes (createOption);
                return true;
            }
            catch (Exception nex)
            {
                driverProfileWrap.processManagerException(context, nex);
                return false;
            }
		}

		// Relies on profileId and driverKeyName from the previous step, and success() runs only
		// when the profile was actually created.
		if ( nextState.equalsIgnoreCase( "createDriverProfile" ) )
		{
            try 
            {
                if (!createDriverProfile ( ))
                    return false;
                
                success();
                return true;
            }
            catch (Exception nex)
            {
                driverProfileWrap.processManagerException(context, nex);
                return false;
            }
		}

		// An unrecognized nextState value falls through to a plain failure.
		return false;
	}

    /**
     * Sets profileId, driverKeyName and the hidden printer agent attributes, either from a newly
     * chosen driver or from an existing profile.
     */
    private void setManagerAttributes( String createOption ) throws NDPSException
    {
        if ( createOption.compareToIgnoreCase ("CreateUseNew") == 0 )
        {
            // The form posts an index into the drivers array filled by populateDrivers; an
            // out-of-range index throws NDPSException and a non-numeric one throws
            // NumberFormatException.
            int driverIdx = Integer.parseInt( req.getParameter( CREATE_DRIVER_HTML_DRIVER_SELECT ) );
            if (driverIdx < 0 || driverIdx >= drivers.length)
                throw new NDPSException("Invalid Driver Index Selected");

            // Keep only the last two path components of the driver InfFileName.
            String fileName = drivers[driverIdx].getInfFileName();
            // Keeps everything after the second-to-last slash. For "a/b/c/d.inf" the last slash is
            // at 5 and the one before it at 3, giving "c/d.inf". With one slash or none, the inner
            // lookup returns -1 and the whole name is kept.
            String driverFile = fileName.substring( fileName.lastIndexOf ("/",
                fileName.lastIndexOf ("/")-1) + 1 );

			ResourcePrinterId id = new ResourcePrinterId( osType,
                                                          drivers[driverIdx].getName(),
                                                          drivers[driverIdx].getMfrName(),
                                                          drivers[driverIdx].getInfFileName());

			// The id combines the OS chosen in the first step, the shortened driver path and the
			// profile name typed on the page.
			profileId = new DriverProfileId ( osType, driverFile, driverProfileName);

			// No profile id is passed here, whereas the existing-profile path passes the chosen
			// profile's id.
			driverProfileWrap.setHiddenPAAttrs( id, null );
            driverKeyName = drivers[driverIdx].getName();
        }
        else
        {
            setHiddenPAAttrsForExistingProfile();
        }
    }

    /**
     * Builds three attributes (profile data, key name and creation time) and creates the driver
     * profile object on the manager under profileId. Returns false with a generic error when no
     * settings were posted.
     */
    private boolean createDriverProfile( ) throws NDPSException
    {
        ObjIdent_DriverProfileId driverProfileId = new ObjIdent_DriverProfileId ( profileId );
        Attributes attrSet = new BasicAttributes();
        
        Attribute attr = new BasicAttribute( Oid.NDPS_ATT_DRIVER_PROFILE_DATA.getString() );
        String driverSetting = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SETTING);
        if (driverSetting.length() == 0)
        {
            driverProfileWrap.setFailureWithBodyKey(context,"DriverProfile.GenericError");
            return false;
        }
        
        // The settings arrive as a hex string and are stored as the decoded bytes.
        attr.add( eMFrameUtils.hexStringToByteArray(driverSetting) );
        attrSet.put( attr );

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------Creating driver profile---------");
            System.out.println( "\tOS type: " + driverProfileId.getOSType());
            System.out.println( "\tDriver Name: " + driverProfileId.getDriverName());
            System.out.println( "\tProfile: " + driverProfileId.getProfileName());
            System.out.println( "\tData length: " + driverSetting.length());
        }

        attr = new BasicAttribute( Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME.getString() );
        attr.add(driverKeyName);
        attrSet.put( attr );

        // Time in seconds since Jan 1, 1970.
        attr = new BasicAttribute( Oid.NDPS_ATT_DRIVER_PROFILE_TIME.getString() );
        // Seconds since the Unix epoch, narrowed to int for the attribute value.
        long currentTime = (System.currentTimeMillis() / 1000);
        attr.add( new Integer( (int)currentTime ));
        attrSet.put( attr );

        // Exceptions from the manager propagate to the handler in execute.
        driverProfileWrap.getPrintManager().createMODObject ( Oid.NDPS_OC_DRIVER_PROFILE,
                                                             driverProfileId, false, attrSet);
        
        return true;
    }


	/**
	 * Asks the resource manager named brokerName for the drivers of the selected OS. The array is
	 * kept in drivers so the next step can resolve the posted index, and the driver names are
	 * published with their indexes as option values. A null or empty result sets a localized "no
	 * drivers" failure and returns false.
	 */
	private boolean populateDrivers( String brokerName )
	{
        try
        {
			drivers = NDPSUtil.getFactory(context).createResourceManager(brokerName).getPrinterDrivers( osType.getType() );

			StringList dList = new StringList();
			if ( drivers == null || drivers.length == 0 )
			{
				String noDriversMsg = eMFrameUtils.getLocalizedString("iPrintResources","DriverProfile.NoDrivers", context);
				String psName = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.DesktopOS", context);

				String errMsg = eMFrameUtils.formatMessage(noDriversMsg,
                                                           new String[]{brokerName,
                                                           psName.toLowerCase()} );
				driverProfileWrap.setResultStringsFailure(context, errMsg);
	       		return false;
			}


			// Create the list
			for ( int index = 0; index < drivers.length; index++ ) 
            {
		  		// The option value is the array index, which setManagerAttributes parses back.
		  		dList.add( drivers[index].getName(), String.valueOf(index), context );
			}

			// store the lists
			req.setAttribute("drivers",dList.getList(context));
        }
        catch (Exception e)
        {
            driverProfileWrap.processBrokerProfileException(context, brokerName,e);
            return false;
        }

			return true;
	}

    /**
     * Resolves the posted index into driverProfiles and takes the key name and driver path from
     * that profile. The new profile still uses the OS chosen in the first step and the name typed
     * on the page.
     */
    private void setHiddenPAAttrsForExistingProfile() throws NDPSException
    {
        int profileIdx = Integer.parseInt (req.getParameter( CREATE_DRIVER_HTML_PROFILE_SELECT ) );
        if (profileIdx < 0 || profileIdx >= driverProfiles.length)
            throw new NDPSException("Invalid Driver Index Selected");

        // Built from the existing profile's key name, driver path and OS type, with an empty
        // string as the second argument.
        ResourcePrinterId id = new ResourcePrinterId(
              driverProfiles[profileIdx].getKeyName(),
              "",
              driverProfiles[profileIdx].getDriverPath(),
              driverProfiles[profileIdx].getOSType());

        driverProfileWrap.setHiddenPAAttrs(id, driverProfiles[profileIdx].getProfileId());
        profileId = new DriverProfileId ( osType,driverProfiles[profileIdx].getDriverPath(),
                                           driverProfileName);
        driverKeyName = driverProfiles[profileIdx].getKeyName();
    }

	/**
	 * Loads the existing profiles for the chosen OS and publishes their names with array indexes
	 * as option values. The array is kept for setHiddenPAAttrsForExistingProfile.
	 */
	private void setProfileNamesForOS ( )
		throws NDPSException, NamingException
	{
		driverProfiles = driverProfileWrap.getProfiles( true, osType.getType() );

		StringList pList = new StringList();

		// Create the list
		for ( int index = 0; index < driverProfiles.length; index++ )
		{
			pList.add( driverProfiles[index].getProfileName(),String.valueOf(index),
				context );
		}

		req.setAttribute("driverProfiles",pList.getList(context));
	}


	/**
	 * Returns the manager's primary resource service name without its first character. Throws
	 * NDPSException when the attribute is missing, empty or holds null.
	 */
	private String getPreferredRMS(Attributes aSet)
		throws NDPSException, NamingException
	{
		String prRMS = null;

        Attribute attr = aSet.get(
            Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString() );

		if ( attr != null && attr.size() > 0 )
		{
			QualifiedName qname = (QualifiedName)attr.get();
			if ( qname != null )
			{
                prRMS = qname.getName().substring(1);
			}
        }

		if ( prRMS == null )
		{
			NDPSException nex = new NDPSException( 1114117 );
			throw nex;
		}

		if (D.isDebugEnabled())
		{
			System.out.println( "Primary Resource Service on manager: " + prRMS );
		}
		return prRMS;
	}

	// Reads the "Server Version" attribute (OID 2.16.840.1.113719.1.4.0.18.2.6)
	// and checks it against the minimum required version.
	private boolean checkServerVersion( Attributes aSet )
		throws NDPSException, NamingException
	{
		Oid versionOID = new Oid(new byte[] { 0x06, 0x0D, 0x60, (byte)0x86,
						(byte)0x48,0x01, (byte)0x86, (byte)0xF8, 0x37, 0x01, 0x04,
						0x00, 0x12, 0x02, 0x06});

        Attribute attr = aSet.get( versionOID.getString() );
		if ( attr == null || attr.size() == 0 )
		{

			driverProfileWrap.setFailureWithBodyKey(context, "iPrint.NewerManagerRequired");
			return false;
		}

		int versionValue = 0;
		// A null value leaves the version at 0, which fails the check.
		Integer tmpValue = (Integer)attr.get();
		if ( tmpValue != null )
			versionValue = tmpValue.intValue();

		boolean passesCheck = false;
		// The version is packed one byte per part. For example, 0x05460200 gives major 5, minor
		// 0x46 = 70 and revision 2, which passes; 0x05460100 fails on revision 1; 0x06000000
		// passes on its major alone.
		int majorV = (versionValue & 0xFF000000) >> 24;
		int minorV = (versionValue & 0x00FF0000) >> 16;
		int debugV = (versionValue & 0x0000FF00) >> 8;
		// A higher major passes outright and an equal major defers to the minor. The revision
		// matters only when the minor equals the required one.
		if ( majorV == MAJOR_SERVER_VERSION )
		{
			if ( minorV == MINOR_SERVER_VERSION )
			{
				if ( debugV >= REVISION_SERVER_VERSION )
					passesCheck = true;
			}
			else
			{
				if ( minorV > MINOR_SERVER_VERSION )
					passesCheck = true;
			}
		}
		else
		{
			if ( majorV > MAJOR_SERVER_VERSION )
				passesCheck = true;
		}

		if ( passesCheck == false )
		{
			String curVer = eMFrameUtils.getLocalizedString("iPrintResources","DriverProfile.CurrentServerVersion",context );
			String reqVer = eMFrameUtils.getLocalizedString("iPrintResources","DriverProfile.RequiredServerVersion", context );
			String psName = eMFrameUtils.getLocalizedString("iPrintResources","DriverProfile.DriverProfiles", context ); //$NON-NLS-1$

			String serverVer = eMFrameUtils.getLocalizedString("iPrintResources","DriverProfile.Version65SP2",context ); //$NON-NLS-1$
			String errMsg = eMFrameUtils.getLocalizedString("iPrintResources","iPrint.VersionReq", context ); //$NON-NLS-1$

			errMsg = eMFrameUtils.formatMessage(errMsg,new String[]{ psName, serverVer });
			// Appends the current and required versions to the localized message, separated by
			// HTML line breaks.
			errMsg = new StringBuffer(errMsg).append("<BR>").append(curVer).append(" ").append(majorV).append(".").append(minorV).append(".").append(debugV).append("<BR>").append(reqVer).append(" ").append(MAJOR_SERVER_VERSION).append(".").append(MINOR_SERVER_VERSION).append(".0").append(REVISION_SERVER_VERSION).toString();

			driverProfileWrap.setResultStringsFailure(context, errMsg);
			return false;
		}

		return true;


	}

	/**
	 * Fills the general message attributes with a localized title and a body naming the created
	 * profile.
	 */
	private void success()
	{
		String tmpStr = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.Create", context);
		String mTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
		mTitle = eMFrameUtils.formatMessage( mTitle, new String[] {tmpStr} );
		String mText = eMFrameUtils.getLocalizedString("iPrintResources", "DriverProfile.WasCreated", context);
		mText = eMFrameUtils.formatMessage( mText, new String[] {driverProfileName} );

		req.setAttribute( "GeneralMsg.MsgTitle", mTitle );
		req.setAttribute( "GeneralMsg.MsgBody", mText );
		req.setAttribute( "GeneralMsg.Mode", "success" );
	}
}
