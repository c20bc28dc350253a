/*
 * Lists a print manager's driver profiles for selection and deletes the chosen ones, reporting
 * through GeneralMsg request attributes. The 'initialState' step creates the DriverProfileWrapper,
 * checks rights and publishes each profile as profiles.N.name, os and driver, plus profileCount.
 * The 'deleteProfiles' step reuses that wrapper, so it depends on an earlier initialState call on
 * the same instance. Profiles are deleted by index through the wrapper's print manager, and the
 * success text names them from the separate 'profiles' parameter.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.Oid;

import java.util.Properties;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

/*
 * This task is used to manage the deletion of printer driver profiles
 */
public class DeletePrinterDriverProfile extends Task 
{
    TaskContext context;
	HttpServletRequest req;
	DriverProfileWrapper driverProfileWrap;
	/**
	 * Display names from the 'profiles' parameter. success reads the first profileCount entries,
	 * so this parameter needs at least as many values as there are indexes.
	 */
	String [] profileNames;
	/**
	 * Number of profiles deleted in the last request: the index count, or 0 when no indexes were
	 * given.
	 */
	int profileCount;

	/**
	 * Positions of the profiles to delete, parsed from the comma-separated "items" parameter. None
	 * when that parameter is absent or empty.
	 */
	int[] indexes = null;
	
	/**
	 * Any state other than the two handled returns false without setting a message.
	 */
	public boolean execute(TaskContext context,Properties properties) 
	{
        this.context = context;
		req = context.getRequest();
		
		String nextState = req.getParameter("nextState");

		if(nextState.equalsIgnoreCase("initialState"))
		{
		    driverProfileWrap = new DriverProfileWrapper(context, "DriverProfile.Delete");
		    
            try 
            {
                driverProfileWrap.verifyManagerCheckRights(context);
            	return setDriverProfiles();
            } 
            catch (Exception ex) {
	            // Any exception, including one from the rights check, is turned into an error page
	            // by the wrapper.
	            driverProfileWrap.processManagerException(context, ex);
                return false;
            }

	    }
	    else if(nextState.equalsIgnoreCase("deleteProfiles"))
	    {
            try 
            {
            	
            	String itemIds = req.getParameter("items");
            	indexes = null;
            	if(itemIds != null && itemIds.length() > 0)
            	{
	            	// For example, '0,2' gives indexes {0, 2}. A non-numeric entry throws
	            	// NumberFormatException, which is not an NDPSException and so is not caught
	            	// below.
	            	String[] tmp = itemIds.split(",");
	            	if((tmp != null) && (tmp.length>0) )
	            	{
		            	indexes = new int[tmp.length];
		            	for(int i = 0; i < tmp.length; i++)
		            	{
		            		indexes[i] = Integer.parseInt(tmp[i]);
		            	}
	            	}
            	}
            	
            	profileNames = req.getParameterValues("profiles");
                deleteProfiles();
                success();
                return true;
            } 
            catch (NDPSException ex) {
	            driverProfileWrap.processManagerException(context, ex);
                return false;
            }
		}
		return false;
	}

	/**
	 * Delete the driver profiles identified by the indexes list
	 * @throws NDPSException
	 */
	private void deleteProfiles() throws NDPSException 
	{
		// Each index is resolved to a profile by the wrapper, and the profile is deleted by its OS
		// type, driver path and name identity. An exception stops the loop, and profiles already
		// deleted stay deleted.
		if(indexes != null && indexes.length > 0)
		{
			profileCount = indexes.length;
		    for (int i = 0; i < profileCount; i++) 
		    {
		    	DriverProfile profile = driverProfileWrap.getProfile(indexes[i]);
		    	if (D.isDebugEnabled())
		    	{
		    		System.out.println("Deleting profile: " + profile.getProfileName());
		    		System.out.println("\tOS TYPE: " + profile.getOSType());
		    		System.out.println("\tDriver Path: " + profile.getDriverPath());
		    	}
		    	
		    	ObjIdent_DriverProfileId objProfileId = new ObjIdent_DriverProfileId(profile.getOSType(),
		    		profile.getDriverPath(), profile.getProfileName());
		        driverProfileWrap.getPrintManager().deleteMODObject(
		        	Oid.NDPS_OC_DRIVER_PROFILE, objProfileId);			            
		    }
		}
		else
			profileCount = 0;
	}
   
    /*
     * Set the name, OS and driver of each driver profile
     * to display on the form.
     **/
    private boolean setDriverProfiles() throws NDPSException, NamingException
    {
        String resOS;
        
        // An empty list ends the step with the NoProfiles failure and sets no form data.
        DriverProfile[] profiles = driverProfileWrap.getProfiles(false, 0);
        if (profiles.length == 0)
        {
            driverProfileWrap.setFailureWithBodyKey(context, "DriverProfile.NoProfiles");
            return false;
        }
        req.setAttribute("profileCount", Integer.toString(profiles.length));
        
        for (int i = 0; i < profiles.length; i++)
        {        	
            // The OS column shows a localized name derived from the profile's resource OS type.
            resOS = driverProfileWrap.getOSNameFromOSType(context, profiles[i].getResourceOS());
            
            req.setAttribute("profiles." + i + ".name", profiles[i].getProfileName());
            req.setAttribute("profiles." + i + ".os", resOS );
            req.setAttribute("profiles." + i + ".driver", profiles[i].getKeyName() );
        }
        return true;
    }

    /*
     * Build the driver profiles deleted results string and set the request parameters 
     * used to display the success dialog box.
     */
    private void success()
    {
    	// The list starts with a space so it reads after the formatted heading; names A and B give
    	// ' A, B'.
    	String profileList = new String(" ");
    	for (int i = 0; i < profileCount; i++)
    	{
    		if (i != 0)
    			profileList = profileList.concat(", ");
    		profileList = profileList.concat(encodeHtml(profileNames[i]));
    	}
    	
    	String head = eMFrameUtils.getLocalizedString("iPrintResources", 
    								"DeleteObject.ObjectDeleted", context);
    	
    	String obj = eMFrameUtils.getLocalizedString("iPrintResources", 
				"DriverProfile.DriverProfile", context);

    	// The heading is the ObjectDeleted pattern filled with the localized driver profile label.
    	String results = eMFrameUtils.formatMessage(head, new String[] {obj});
    	results += profileList;
    	String baseRes = eMFrameUtils.getLocalizedString("iPrintResources", 
    											"iPrint.RequestSuccess", context);
    	String title = eMFrameUtils.getLocalizedString("iPrintResources", 
				"DriverProfile.Delete", context);
    	
    	String heading = eMFrameUtils.formatMessage(baseRes, new String[]{title});
    	req.setAttribute("GeneralMsg.MsgTitle", heading);
    	req.setAttribute("GeneralMsg.MsgBody", results);
    	req.setAttribute("GeneralMsg.Mode", "success");
    }

    /**
     * Escapes <, >, &, double and single quotes so names display as text; null returns null.
     */
    private static String encodeHtml(String text)
    {
    	if (text == null)
    		return null;
    	StringBuffer sb = new StringBuffer(text.length());
    	for (int i = 0; i < text.length(); i++)
    	{
    		char c = text.charAt(i);
    		switch (c)
    		{
    		case '<': sb.append("&lt;"); break;
    		case '>': sb.append("&gt;"); break;
    		case '&': sb.append("&amp;"); break;
    		case '"': sb.append("&quot;"); break;
    		case '\'': sb.append("&#39;"); break;
    		default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
}
