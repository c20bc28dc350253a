/*
 * Runs a three-step wizard for changing a printer driver profile, chosen by the nextState
 * parameter. In the first step, initialState checks rights, opens a DriverStore, parses OSPlatform
 * into an OS type and lists that OS's profiles as indexed request attributes. In the second,
 * selectDriverProfile finds the chosen profile by name, gives its driver location to the wrapper
 * for a hidden printer-agent form and saves its id. In the last, modifyDriverProfile sends the
 * hex-encoded settings from the form to the manager under that id. osType, driverProfiles and
 * profileId are fields filled by earlier steps, so the steps need the same instance and this
 * order.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.DriverProfile;
import com.novell.service.iPrint.DriverProfileId;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.ResourcePrinterId;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class ModifyPrinterDriverProfile extends Task
{
	private final String CREATE_DRIVER_HTML_DRIVER_SETTING = "driverSetting";
	private final String CREATE_DRIVER_HTML_OS_NAME = "OSPlatform";

	TaskContext context;
	HttpServletRequest req;
		
	DriverProfileWrapper driverProfileWrap;
	DriverStore driverStore;
	DriverProfileId profileId;
	DriverProfile[] driverProfiles;
	ResourceOSType osType;
	
	/**
	 * Returns true only when a step finished. The first two steps catch any Exception, so a
	 * non-numeric OSPlatform that makes new Integer throw is also reported through the wrapper,
	 * while the modify step catches only iPrintException.
	 */
	public boolean execute(TaskContext context, Properties params)
	{
		this.context = context;
		req = context.getRequest();
		
		boolean completed = false;

		String state = req.getParameter("nextState");
		if (state.equalsIgnoreCase("initialState")) {
			driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Modify");
			try {
				driverProfileWrap.verifyManagerCheckRights(context);
				driverStore = new DriverStore(driverProfileWrap.psm.getCredential(), driverProfileWrap.psm.getTreeObjectEntry(), driverProfileWrap.psm.getObjectEntry());
				String osTypeName = req.getParameter(CREATE_DRIVER_HTML_OS_NAME);
				Integer osNum = new Integer(osTypeName);
				osType = new ResourceOSType(osNum.intValue());
				driverProfileWrap.setOSNameInRequest(context, osType);
				completed = setDriverProfilesForOS();
			}
			catch (Exception e) {
				driverProfileWrap.processManagerException(context, e);
			}
		}
		else if (state.equalsIgnoreCase("selectDriverProfile")) {
			// The manager and OS names go into the request before the try, so the form has them
			// even if the profile lookup below fails.
			driverProfileWrap.setManagerNameInRequest(req);
			driverProfileWrap.setOSNameInRequest(context, osType);
			try {
				// Get form name for hidden form
				driverProfileWrap.setURLForHiddenPA(req);
				// Get profile name
				String profileName = req.getParameter("profiles");
				req.setAttribute("DriverProfileName", profileName);
				// Now get the path & driver names for PA
				setTempPrinterAttrsForExistingProfile(profileName);
				completed = true; // Retry - get results to new form
			}
			catch (Exception e) {
				driverProfileWrap.processManagerException(context, e);
			}
		}
		else if (state.equalsIgnoreCase("modifyDriverProfile")) {
			try {
				if (modifyDriverProfile() == false) {
					completed = false;
				}
				else {
					success();
					completed = true;
				}
			}
			catch (iPrintException e) {
				driverProfileWrap.processManagerException(context, e);
			}
		}

		return completed;
	}
		
	private void setTempPrinterAttrsForExistingProfile(String profileName) throws iPrintException
	{
		// Get profile id from DriverProfile object array 
		DriverProfile profile = null;
		int i;
		// Exact, case-sensitive match against the list saved by initialState; i ends equal to the
		// length only when no name matched.
		for (i = 0; i < driverProfiles.length; i++) {
			if (profileName.compareTo(driverProfiles[i].getProfileName()) == 0) {
				profile = driverProfiles[i];
				break;
			}
		}
		if (i == driverProfiles.length) {
			throw new iPrintException("Profile not selected");
		}
		// Get actual profileId for selected profile
		profile = driverProfiles[i];
		ResourceOSType resourceOS = profile.getResourceOS();
		String resourcePath = profile.getResourceURI();
		// Built from the profile's OS, driver name and resource URI so the hidden form can locate
		// the driver the profile uses.
		ResourcePrinterId printerId = new ResourcePrinterId(resourceOS, profile.getDriverName(), resourcePath);
		// Tell form how to get the driver selected by user
		driverProfileWrap.setHiddenPAAttrs(printerId, profile.getProfileId());
		// Save profile id for use in the modify method
		profileId = profile.getProfileId();
	}
	
	private boolean modifyDriverProfile() throws iPrintException
	{
		// Get configuration info
		String settingStr = req.getParameter(CREATE_DRIVER_HTML_DRIVER_SETTING);
		// An empty setting string fails the step with a generic error and nothing is sent to the
		// manager.
		if (settingStr.length() == 0) {
			driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.GenericError");
			return false;
		}
		byte[] setting = eMFrameUtils.hexStringToByteArray(settingStr);
		// Whole seconds since the epoch; the integer division drops the milliseconds.
		long timestamp = System.currentTimeMillis()/1000;
		driverProfileWrap.getManager().modifyProfile(profileId, setting, timestamp);
		return true;
	}

	private boolean setDriverProfilesForOS() throws iPrintException
	{
		// Get array of profiles for OS type
		driverProfiles = driverProfileWrap.getProfiles(true, osType);
		// With no profiles for the OS the wizard stops with a failure message instead of showing
		// an empty list.
		if (driverProfiles.length == 0) {
			driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.NoProfiles");
			return false;
		}
		// Set up result object
		req.setAttribute("profileCount", Integer.toString(driverProfiles.length));
		for (int i = 0; i < driverProfiles.length; i++) {
			req.setAttribute("profiles." + i + ".name", driverProfiles[i].getProfileName());
			req.setAttribute("profiles." + i + ".date", driverProfiles[i].getDate());
			req.setAttribute("profiles." + i + ".driver", driverProfiles[i].getDriverName());
		}
		return true;
	}

	private void success()
	{
		String task =  eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.Modify", context);
		String msgTitle = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context), new String[] {task});
		// The message names the profile through the id saved in the select step.
		String msgBody = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "DriverProfile.WasModified", context), new String[] {profileId.getProfileName()});
		req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
		req.setAttribute("GeneralMsg.MsgBody", msgBody);
		req.setAttribute("GeneralMsg.Mode", "success" );
	}

}
