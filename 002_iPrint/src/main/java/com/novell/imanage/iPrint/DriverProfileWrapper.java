/*
 * Wraps a print manager handle to serve driver-profile administration pages. It reads every driver
 * profile object from the manager, keeps them in a name-sorted array and hands them out by index.
 * It also writes the printer resource and driver profile attributes on the manager object for
 * hidden print administration. It places display values (operating system name, hidden-PA URL,
 * user identity) into the servlet request. Failures from broker or profile calls become a
 * localized message passed to setResultStringsFailure. getProfile works only after getProfiles has
 * filled the cached array, which is built once per wrapper.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.ObjIdent_QualifiedName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.SecurityErrorReturnInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class DriverProfileWrapper extends ManagerTaskWrapper
{
	/**
	 * Cached, name-sorted result of getDriverProfiles. It is null until getProfiles first runs and
	 * is never reset, so one wrapper keeps the first list it built.
	 */
	private DriverProfile[] driverProfiles = null;
	/**
	 * Request attribute key under which setOSNameInRequest stores the localized operating system
	 * name.
	 */
	private final String DRIVER_OS_HTML_NAME = "OSName";

	public DriverProfileWrapper(TaskContext tc, String mgrContext)
	{
		super(tc, mgrContext);
	}

	/**
	 * Builds the wrapper around an existing manager handle instead of one from a task context;
	 * only psm is assigned here.
	 */
	public DriverProfileWrapper(NDPSManager psm)
	{
		this.psm = psm;
	}

	public void setOSNameInRequest(TaskContext tc, ResourceOSType resOsType)
	{
		HttpServletRequest request = tc.getRequest();
		// The value comes from getOSNameFromOSType, so an unmatched type stores an empty string.
		request.setAttribute(DRIVER_OS_HTML_NAME,
						getOSNameFromOSType(tc, resOsType));
	}

	public String getOSNameFromOSType(TaskContext tc,
										ResourceOSType resOsType)
	{
        // Stays empty when the type code matches none of the five branches below, so callers get
        // an empty string rather than null.
        String osName = "";
		int type = resOsType.getType();

		// Each recognized type code selects one localized key from the iPrintResources bundle.
		if (type == 2)
			osName = eMFrameUtils.getLocalizedString("iPrintResources",
					 "iPrint.W95", tc);
		else if (type == 3)
			osName = eMFrameUtils.getLocalizedString("iPrintResources",
					 "iPrint.Linux", tc);
		else if (type == 7)
			osName = eMFrameUtils.getLocalizedString("iPrintResources",
					 "iPrint.NT4", tc);
		else if (type == 8)
			osName = eMFrameUtils.getLocalizedString("iPrintResources",
					 "iPrint.W2000", tc);
		else if (type == 10)
			osName = eMFrameUtils.getLocalizedString("iPrintResources",
					 "iPrint.XP", tc);
			return osName;
	}

	public void setHiddenPAAttrs(ResourcePrinterId resourcePrinterId,
								 DriverProfileId profileId)
		throws NDPSException
	{
		// Sets the printer resource and driver profile attributes used for
		// hidden print administration on the manager.

		ObjIdent_QualifiedName qname =
			new ObjIdent_QualifiedName("." + getManagerDN(), null);
		
		// The resource printer ID always goes into the set written at the end; the profile is
		// added only when one is given.
		BasicAttributes attrSet = new BasicAttributes();
		Attribute attrResource =
			new BasicAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString(),
							   resourcePrinterId);
		attrSet.put(attrResource);
		Attributes secAttrSet = null;
		// Together with the call at the end, this shows the manager attributes before and after
		// the change when debugging is on.
		checkPsmAttrs();
		if (profileId != null)
		{
			Attribute attrProfile = 
				new BasicAttribute(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE
												  .getString(),
								   profileId);
			attrSet.put(attrProfile);
		}
		else
		{
			// No profile given, so remove the driver profile attribute.
			secAttrSet = new BasicAttributes();
			Attribute secAttrDriverProfile = 
				new BasicAttribute(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE
												  .getString());
			secAttrSet.put(secAttrDriverProfile);
			// This separate modifyAttrs call runs before the main write below, so the profile
			// attribute is gone by the time the resource ID is written.
			psm.modifyAttrs(Oid.NDPS_OC_MANAGER, qname,
							3, secAttrSet);
		}
		
		if (D.isDebugEnabled())
		{
			System.out.println("\n" 
							   + "--------------Setting Manager Attributes-----------------");
			System.out.println("Printer Resource Printer ID Attribute");
			System.out.println("\tKey name: "+ resourcePrinterId.getKeyName());
			System.out.println("\tManufacturer name: " + resourcePrinterId.getMfrName());
			System.out.println("\tINF: "+ resourcePrinterId.getInfFileName());
			System.out.println("\tOS type: "+ resourcePrinterId.getOSType());
 			if (profileId != null)
			{
				System.out.println("Printer Driver Profile Attribute");
				System.out.println("\tProfile name: "+ profileId.getProfileName());
				System.out.println("\tDriver name: "+ profileId.getDriverName());
				System.out.println("\tOS type: "+ profileId.getOSType());
			}
			else
			{
				System.out.println("Printer Driver Profile Attribute is null - Removing attribute");
			}
		}
		
		// Writes the collected set: the resource ID and, when profileId is non-null, the profile
		// too.
		psm.modifyAttrs(Oid.NDPS_OC_MANAGER, qname, 2, attrSet);
		checkPsmAttrs();
	}
	
	private void getDriverProfiles(boolean filteredList, int OSType)
		throws NDPSException, NamingException
		{
		// Only the profile time and key name are requested with each object; profile name, driver
		// name and OS type come from the object's identifier.
		Oid[] attrlist = new Oid[2];
		attrlist[0] = Oid.NDPS_ATT_DRIVER_PROFILE_TIME;
		attrlist[1] = Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME;
               ArrayList filterList = new ArrayList();

		String keyName0 = null;
		MODObjectInfo[] driverObjs = 
			psm.getMODObjects(Oid.NDPS_OC_DRIVER_PROFILE, attrlist);
		int time = 0;
		String profileName0 = null;

		if (D.isDebugEnabled())
			System.out.println("\n--------------Listing All Profiles-----------------");
		for (int i = 0; i < driverObjs.length; i++)
		{
			// keyName0 and time are reset per object, so a profile lacking an attribute does not
			// inherit the previous profile's value.
			keyName0 = null;
			time = 0;

			// Get the stuff we want into local space asap.

			ObjIdent_DriverProfileId driverProfId =
			(ObjIdent_DriverProfileId)driverObjs[i].getId();
			profileName0 = driverProfId.getProfileName();

			int osType0 = driverProfId.getOSType();
			Attributes attrSet0 = driverObjs[i].getAttributeSet();
			Attribute attr0 = 
				attrSet0.get(Oid.NDPS_ATT_DRIVER_PROFILE_KEYNAME.getString());
			// Key name stays null when the attribute is absent.
			if (attr0 != null)
				keyName0 = (String)attr0.get();
			Attribute attrTime0 = 
				attrSet0.get(Oid.NDPS_ATT_DRIVER_PROFILE_TIME.getString());
			if (attrTime0 != null)
			{
				// A value that is not an Integer is caught here and logged, leaving time at 0.
				try 
				{
				Integer i1 = (Integer) attrTime0.get();
				if (i1 != null)
					time = i1.intValue();
				}
				catch (Exception e)
				{
					System.out.println("Could not get time value for profile: "
									   + e.toString());
				}
			}
			if ( D.isDebugEnabled() )
			{
				System.out.println("\nOS Type: " + driverProfId.getOSType());
				System.out.println("Driver name: " + driverProfId.getDriverName());
				System.out.println("Profile name: " + profileName0);
				System.out.println("Driver key name: " + keyName0);

				DateFormat df = 
					DateFormat.getDateTimeInstance(DateFormat.SHORT,
												   DateFormat.SHORT);
				// time is in seconds. The long factor keeps the millisecond product from
				// overflowing an int, e.g. 2,000,000,000 s becomes 2,000,000,000,000 ms.
				Date date0 = new Date((long)1000 * time);
				System.out.println("Date: " + df.format(date0) );
			}

			// Determine the alphabetical slot to insert this one.

			int last = filterList.size(), first = 0;
			int next = first;
 			// Linear scan past every entry whose name compares less than or equal to the new one
 			// (case-sensitive String.compareTo), so equal names keep their arrival order. Example:
 			// with [Alpha, Gamma] and the new name Beta, next moves past Alpha and stops at Gamma,
 			// so Beta goes in at index 1.
 			while ((next < last) &&
					(profileName0.compareTo(
						((DriverProfile)filterList.get(next))
							.getProfileName()) >= 0))
 				next++;

			// Add it unless filtering by an OS type it does not match.

            if ( !filteredList || ((OSType == osType0)) )
				filterList.add(next,new DriverProfile(driverProfId, keyName0, null, time));
		}
		// An empty manager or a filter matching nothing yields a zero-length array, not null, so
		// getProfiles will not rebuild it.
		driverProfiles = new DriverProfile[filterList.size()];
		driverProfiles = (DriverProfile[]) filterList.toArray(driverProfiles);
	}

	/** Builds the sorted profile list on first use and returns the cached list afterwards.
	  */
	public DriverProfile[] getProfiles(boolean filteredList, int OSType)
		throws NDPSException, NamingException
	{
		// The arguments matter only on the first call; later calls return the array built then,
		// whatever filter they pass.
		if ( driverProfiles == null )
			getDriverProfiles(filteredList, OSType);
		return driverProfiles;
	}

	public DriverProfile getProfile(int profileIndex)
	{
		// Requires a prior getProfiles call; the index refers to the sorted order of that cached
		// array.
		return driverProfiles[profileIndex]; 
	}

	public NDPSManager getPrintManager()
	{
		return psm;
	}

	public void processBrokerProfileException(
		TaskContext tc, String brokerDN, Exception ex)
	{
		String displayMsg = null;
		int state;
		HttpServletRequest request = tc.getRequest();
		// Default back link for the error page; the security-error branch below overrides it.
		request.setAttribute("GeneralMsg.Url",
							 "Javascript:goBackOrClose();");


		if ( D.isDebugEnabled() )
			ex.printStackTrace();

		// Only NSIException completion codes are mapped to specific messages. Any other exception
		// shows its message, or its toString when the message is null.
		if ( ex instanceof NSIException )
		{
			NSIException nex = ( NSIException ) ex;
			switch (nex.getCCode())
			{
				case 983043:
					displayMsg = eMFrameUtils.getLocalizedString("iPrintResources",
																"iPrint.ObjectAlreadyExists",
																 tc);
					break;
				case 720901:
					// getBrokerState returns 0 when the broker lookup fails. That case falls to
					// the broker-not-loaded message, together with every state other than 1 and 2.
					if ((state = getBrokerState(tc, brokerDN))
							== 1)
						displayMsg = 
							eMFrameUtils.getLocalizedString("iPrintResources",
														   "ErrorRMSDisabledMsg",
														   tc);
					else if (state  == 2)
						displayMsg = 
							eMFrameUtils.getLocalizedString("iPrintResources",
														  "iPrint.RMSInitializing",
														  tc);
					else
						displayMsg = 
                            eMFrameUtils.getLocalizedString("iPrintResources",
                                "ErrorBrokerNotLoaded",
                                tc)
                            + "\n"
							+ eMFrameUtils.getLocalizedString("iPrintResources",
							                                   "ErrorBrokerNotLoadedMsg",
														     tc);
 					break;
                case 655371:
				// Both codes share the not-found message, formatted with the localized broker
				// label and followed by the broker DN.
				case 720899:
					String objectTitle = 
						eMFrameUtils.getLocalizedString("iPrintResources",
														 "iPrint.ObjectNotFound",
														 tc);
					String brokenerTitle = 
						eMFrameUtils.getLocalizedString("iPrintResources",
														 "CreateBroker.Broker",
														 tc);
					String[] paramArray = new String[1];
					paramArray[0] = brokenerTitle;
					objectTitle = eMFrameUtils.formatMessage(objectTitle,
															 paramArray);
					objectTitle = objectTitle + " " + brokerDN;
					
					displayMsg = objectTitle;
 					break;

				case 1376257:
					// This branch casts the exception, so it relies on this code arriving only on
					// an NDPSExtendedException.
					NDPSExtendedException nex2 = 
						( NDPSExtendedException ) ex;
					// With otherError at 0, the extended info is read as a
					// SecurityErrorReturnInfo, the back link is cleared and the task is pointed at
					// fw.GoHome.
					if ( nex2.extended.otherError == 0)
					{
                        displayMsg = ((SecurityErrorReturnInfo)nex2.extended).getString();
                        request.setAttribute("GeneralMsg.Url", "");
                        request.setAttribute("taskId", 
                                                "fw.GoHome");
					}
					else
						displayMsg = nex2.toString();
					break;

				case 7340048:

						displayMsg = 
							eMFrameUtils.getLocalizedString("iPrintResources",
															"ErrorBrokerNotLoadedMsg",
														   tc);
					// Besides setting the message, records the broker DN in the task history under
					// the NDPS Broker label.
					tc.addToHistory("NDPS Broker",brokerDN);
					break;
                
 
				default:
					displayMsg = nex.toString();
					break;
			}
		}
		else
		{
			displayMsg = ex.getMessage();
			if ( displayMsg == null )
				displayMsg = ex.toString();
		}
		
		// Every branch above leaves a message set before this call.
		setResultStringsFailure(tc, displayMsg);
	}

	/**
	 * Resolves the broker by DN relative to the manager's tree entry, reads its details and asks
	 * BrokerNDSWrapper for the state. Any SPIException leaves the result at 0.
	 */
	private int getBrokerState(TaskContext tc, String brokerDN)
	{
		int brokerState = 0;
		BrokerNDSWrapper bnsw0 = null;

		ObjectEntry oe0 = managerOEWrap.getTreeObjectEntry();
		NDSNamespace ns0 = managerOEWrap.getNamespace();
		try
		{
 			ObjectEntry oe1 = 
				ns0.getObjectEntry(oe0, brokerDN);
			NSObject nso1 = ns0.getDetails(oe1);
			bnsw0 = new BrokerNDSWrapper(nso1);
			brokerState = bnsw0.getBrokerState(false);
		}
		catch (SPIException exc0)
		{
			;// swallow
		}
		return brokerState ;
	}


	public void setURLForHiddenPA(HttpServletRequest req)
					throws SPIException
	{
		NSObjectWrapper nsow = new NSObjectWrapper(managerOEWrap.getObjectEntry());
		// The suffix carries the IPP port 631 and the hidden-PA profile path; NSObjectWrapper
		// combines it with the manager's object entry.
		nsow.setResultWithDNSOrIPAddress(req,
							 false,
							 ":631/ipp/iPrint-driver-profile-hiddenPA");
	}

	public void setUserInfo(TaskContext tc)
					throws AuthBrokerException
	{
		AuthenticationBroker authBroker = tc.getAuthenticationBroker();
		HttpServletRequest request = tc.getRequest();

		// The identity array must hold at least two entries; the second one is stored as the
		// password attribute.
		String[] credentials = authBroker.getIdentity();
		request.setAttribute("ldapUserDN",
							 authBroker.getAuthLdapName());
        request.setAttribute("userPassword", credentials[1]);
		request.setAttribute("treeName", managerOEWrap.getTree());
	}

	public void checkPsmAttrs()
		throws NDPSException
	{
		// The attribute read happens only when debugging is on, so otherwise this makes no manager
		// call.
		if ( D.isDebugEnabled() )
		{
			BasicAttributes psmAttrs = psm.getAttributeSet(Oid.NDPS_OC_MANAGER,null,null);
			System.out.println("\n" + "--------------------"
						+ "CURRENT MANAGER ATTRIBUTES"
						+ "----------------------");
			NDPSUtil.displayAttrSet(psmAttrs);
		}
	}

}
