/*
 * Holds one driver profile's identity, driver key name, settings and timestamp for display and
 * deletion pages.
 */
package com.novell.imanage.iPrint;

import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.ObjIdent_DriverProfileId;
import com.novell.service.ndps.ResourceOSType;

import java.text.DateFormat;
import java.util.Date;

/*
 * This class provides support for encapsulating a driver profile.
 */
public class DriverProfile 
{

	private DriverProfileId  profileId;
    private String driverKeyName;
    private int timeStamp;
    private String driverSetting;
    
    DriverProfile(ObjIdent_DriverProfileId id, String driverName, String settings, int timestamp)
    {
    	// The identity is rebuilt from the ObjIdent's OS type, driver name and profile name, and
    	// the name, path and OS getters read from it.
    	profileId = new DriverProfileId(id.getOSType(), id.getDriverName(), id.getProfileName());
        driverKeyName = driverName;
        driverSetting =  settings;
        timeStamp = timestamp;
    }

    public DriverProfileId getProfileId()
    {
    	return profileId;
    }
    
	public String getProfileName()
	{
		return profileId.getProfileName();
	}
	
	public String getDriverPath()
	{
		return profileId.getDriverName();
	}
	
	public int getOSType()
	{
		return profileId.getOSType();
	}
	
	public ResourceOSType getResourceOS()
	{
		return profileId.getResourceOS();
	}
	
	public String getKeyName()
	{
		return driverKeyName;
	}
	
	public int getTimeStamp()
	{
		return timeStamp;
	}
	
	public String getDate()
	{
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		// The timestamp is treated as seconds; multiplying as long keeps large values from
		// overflowing int, so 2000000000 becomes 2000000000000 ms before short date-time
		// formatting.
		long gmTime = timeStamp * (long)1000;
		return df.format(new Date(gmTime));
	}
	
	public String getDriverSetting()
	{
		return driverSetting;
	}
	
}
