/*
 * Runs a two-step web task that lists a manager's driver profiles and deletes the ones the user
 * selects. The initial state checks the manager and the user's rights through a
 * DriverProfileWrapper, then publishes each profile's name, OS and driver as indexed request
 * attributes. The delete state reads the selected indexes and display names, deletes each profile
 * by id through the wrapper's manager, and writes a success message. The delete state uses the
 * wrapper created in the initial state, and success() reads the profileCount that deleteProfiles
 * sets.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.DriverProfile;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class DeletePrinterDriverProfile extends Task 
{    
    TaskContext 			context;
    HttpServletRequest 		req;
    /**
     * Created only in the initial state and reused by the delete state for profile lookup and
     * error reporting.
     */
    DriverProfileWrapper	driverProfileWrap;
    /**
     * Positions in the wrapper's profile list, parsed from the comma-separated "items" parameter.
     */
    int []					indexes = null;
    String []				profileNames;
    int 					profileCount;

    public boolean execute(TaskContext context, Properties task_arg)
    {        
        boolean		bResult = false; 
        this.context = context;
        req = context.getRequest();
       
        String nextState = req.getParameter("nextState");
       // A nextState matching neither value returns false without setting any message.
       if(nextState.equalsIgnoreCase("initialState")) 
        {
            driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Delete");
            try {
	            // Rights are verified before the profiles are listed, and any failure is reported
	            // through the wrapper.
	            driverProfileWrap.verifyManagerCheckRights(context);
	            bResult = setDriverProfiles();
            }
            catch (Exception e) {
            	driverProfileWrap.processManagerException(context, e);
            	bResult = false;
            }
        }    
        else if(nextState.equalsIgnoreCase("deleteProfiles"))
        {
            try {           
	            String items = req.getParameter("items");
	            if (items != null) {
	            	// For example "0,2" becomes indexes {0, 2}.
	            	String [] selected = items.split(",");	            	
	            	if (selected != null && selected.length > 0) {
	            		indexes = new int [selected.length];
	            		for (int i=0; i < selected.length; i++) {
	            			indexes[i] = Integer.parseInt(selected[i]);
	            		}
	            	}
	            }
	            // Display names arrive separately; success() lists the first profileCount of them.
	            profileNames = req.getParameterValues("profiles");
	            
	        	bResult = deleteProfiles();
	        	if (bResult)
	        		success();
            }
            catch(iPrintException e) {
            	driverProfileWrap.processManagerException(context, e);
            	bResult = false;
            }
        }
        return bResult;
    }

    /**
     * Looks up each selected index in the wrapper and deletes that profile by id. The first
     * failure ends the loop and earlier deletions stay done. Returns false only in the in-use
     * case; with no indexes it sets profileCount to 0 and returns true.
     */
    private boolean deleteProfiles() throws iPrintException {
    	
    	if (indexes != null && indexes.length > 0) {
    		profileCount = indexes.length;
    		DriverProfile profile;
    	
    		for (int i=0; i < profileCount; i++) {
    			profile = driverProfileWrap.getProfile(indexes[i]);
    			if (D.isDebugEnabled()) {
    				System.out.println("Deleting profile: " + profile.getProfileName());
    				System.out.println("\tOS name: " + profile.getResourceOS().getName());
    				System.out.println("\tDriver URI: " + profile.getResourceURI());
    				System.out.println("\tDriver Name: " + profile.getDriverName());
    			}
    			
    			try {
    				driverProfileWrap.getManager().deleteProfile(profile.getProfileId());
    			} catch (iPrintException pe) {
    				// For this library error code the error info carries a config file path, and
    				// the message joins the assigned-to-PAs text (profile name and path) with the
    				// object-in-use text. Other errors are rethrown to execute, which hands them
    				// to the wrapper.
    				if (pe.getLibError() == 33554435) {
    					String config_file_path = pe.getErrorInfo();
    					
    					String pname = profile.getProfileName();
    					StringBuffer pa_key = new StringBuffer("DriverProfile.AssignedToPAs");
    					String pa_msg = eMFrameUtils.getLocalizedString("iPrintXResources",
    																	pa_key.toString(), context);
    					pa_msg = eMFrameUtils.formatMessage(pa_msg, 
    													new String [] { pname, config_file_path });
    					
    					StringBuffer obj_key = new StringBuffer("iPrint.ObjectInUse");
        				String msg = eMFrameUtils.getLocalizedString("iPrintXResources", 
        														obj_key.toString(), context);
        				msg = eMFrameUtils.formatMessage(msg, new String [] { profile.getProfileName() });
        				
                        pa_msg = pa_msg + " " + msg;
                        driverProfileWrap.setResultStringsFailure(context, pa_msg);
                        return false;
    				}
    				
    				throw pe;		//let higher level handle it
    			}
    		}
    	}
    	else
    		profileCount = 0;
    	
    	return true;
    }

    private boolean setDriverProfiles() throws iPrintException
    {
		//set the profile info
		DriverProfile [] dprofiles = driverProfileWrap.getProfiles(false, null);
		// An empty list sets the no-profiles failure and returns false, so the form is not shown.
		if (dprofiles.length == 0) {
			driverProfileWrap.setFailureWithBodyKey(context,"DriverProfile.NoProfiles");
			return false;
		}

		// Attributes are keyed by position, for example the second profile's OS is stored under
		// "profiles.1.os".
		req.setAttribute("profileCount", Integer.toString(dprofiles.length));
		DriverProfile profile;
		String osName, attrName;

		for (int i=0; i < dprofiles.length; i++) 
		{
			profile = dprofiles[i];
			osName = driverProfileWrap.getOSNameFromOSType (context, profile.getResourceOS());
			
			attrName = "profiles." + i + ".name";
			req.setAttribute(attrName, profile.getProfileName());
			attrName = "profiles." + i + ".os";
			req.setAttribute(attrName, osName);
			attrName = "profiles." + i + ".driver";
			req.setAttribute(attrName, profile.getDriverName());
		}
		
		return true;
    }

    /**
     * Escapes the five HTML special characters and passes null through, for example turning a<b
     * into a&lt;b.
     */
    private static String escapeHtml(String s)
    {
    	if (s == null)
    		return null;
    	StringBuffer sb = new StringBuffer(s.length());
    	for (int i = 0; i < s.length(); i++) {
    		char c = s.charAt(i);
    		switch (c) {
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }

    private void success ()
    {
    	// names starts with a space so it follows the heading, for example " A, B".
    	String names = new String(" ");
    	for (int i=0; i < profileCount; i++) {
    		if (i != 0)
    			names += ", ";
    		names += escapeHtml(profileNames[i]);
    	}
    	
    	String key = "DriverProfile.Delete";
    	String msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources", 
    					"iPrint.RequestSuccess",
    					context);
    	// Derive delete profile title
    	String titleVal = eMFrameUtils.getLocalizedString("iPrintXResources",
    						key, context);
    	// The title is the RequestSuccess format filled with the localized delete-profile task
    	// name.
    	msgTitle = eMFrameUtils.formatMessage(msgTitle, new String [] { titleVal });

    	StringBuffer key1 = new StringBuffer ("DeleteObject.ObjectDeleted");
    	String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", 
    											key1.toString(), context);
    	// Derive delete driver profile body
    	String driver_profile_str = eMFrameUtils.getLocalizedString("iPrintXResources",
    							"DriverProfile.DriverProfile", context);
    	// The body is the ObjectDeleted format filled with the driver-profile label, followed by
    	// the names.
    	msgBody = eMFrameUtils.formatMessage(msgBody, new String [] { driver_profile_str });
    	msgBody = msgBody + names;
    	req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
    	req.setAttribute("GeneralMsg.MsgBody", msgBody);
    	req.setAttribute("GeneralMsg.Mode", "success");     
    }
}
