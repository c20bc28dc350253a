package com.novell.service.iPrint;

import java.text.DateFormat;
import java.util.Date;

/**
 * DriverProfile class. A class that provides detailed information on an
 * iPrint Drive Profile.
 */
public class DriverProfile
{

    private DriverProfileId profileId;

    private String driverName;

    private String driverSetting;

    private int timeStamp;

    /**
     * Package-private, so only code in this package creates profiles. No argument is checked, and
     * a null driverProfileId makes the three getters that delegate to it throw
     * NullPointerException.
     */
    DriverProfile(DriverProfileId driverProfileId, String driver,
        String setting, int stamp)
    {
        profileId = driverProfileId;
        driverName = driver;
        driverSetting = setting;
        timeStamp = stamp;
    }

    /**
     * Returns the Profile ID of a driver profile.
     * 
     * @return DriverProfileId
     */
    public DriverProfileId getProfileId()
    {
        return profileId;
    }

    /**
     * Returns the Driver Name of a driver profile.
     * 
     * @return String
     */
    public String getDriverName()
    {
        return driverName;
    }

    /**
     * Returns the time stamp of the profile, in seconds.
     * 
     * @return Int - Time stamp of the profile.
     */
    public int getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * Returns the time stamp as a formatted date.
     * 
     * @return String - Time stamp date.
     */
    public String getDate()
    {
        // Formatted on each call in the default locale and time zone, so the same stamp can print
        // differently on different machines.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
            DateFormat.SHORT);
        // The 1000L widens to long before multiplying. An int product would overflow for any stamp
        // above 2,147,483 seconds (about 24.8 days past the epoch); for example, 1,000,000,000 s
        // must become 1,000,000,000,000 ms.
        Date d = new Date(timeStamp * 1000L);

        return dateFormat.format(d);
    }

    /**
     * Returns the driver settings.
     * 
     * @return String - Driver Settings.
     */
    public String getDriverSetting()
    {
        return driverSetting;
    }

    /**
     * Returns the resource operating system type.
     * 
     * @return ResourceOSType
     */
    public ResourceOSType getResourceOS()
    {
        return profileId.getResourceOS();
    }

    /**
     * Returns the Driver Location URI to the LDAP Driver Store.
     * 
     * @return String - driver location URI.
     */
    public String getResourceURI()
    {
        return profileId.getResourceURI();
    }

    /**
     * Returns the iPrint driver profile.
     * 
     * @return String - name of the driver profile.
     */
    public String getProfileName()
    {
        return profileId.getProfileName();
    }
}
