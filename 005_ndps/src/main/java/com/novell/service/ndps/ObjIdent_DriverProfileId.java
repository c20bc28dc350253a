/*
 * Object identification for a driver profile, passing 10 to the superclass. It is built either
 * from a separate OS type, driver name and profile name, or from a DriverProfileId whose getters
 * supply the same three values.
 */
package com.novell.service.ndps;

public class ObjIdent_DriverProfileId extends ObjIdentification {

    private int osType;
    private String driverName;
    private String profileName;

    public ObjIdent_DriverProfileId(int osType, String driverName,
                    String profileName) {
        super(10);

        this.osType = osType;
        this.driverName = driverName;
        this.profileName = profileName;
    }

    public ObjIdent_DriverProfileId(DriverProfileId driverProfileId) {
        super(10);

        this.osType = driverProfileId.getOSType();
        this.driverName = driverProfileId.getDriverName();
        this.profileName = driverProfileId.getProfileName();
    }

    public String getProfileName() {
        return profileName;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getOSType() {
        return osType;
    }

    public Object clone() {
        // The three fields are set again on the object returned by the superclass clone; they are
        // two Strings and an int.
        ObjIdent_DriverProfileId idf = (ObjIdent_DriverProfileId) super.clone();
        idf.driverName = driverName;
        idf.profileName = profileName;
        idf.osType = osType;

        return idf;
    }

    /**
     * Builds a multi-line text: the localized object identification heading, then tab-indented
     * driver name, profile name and OS type lines, with the OS type printed as its number.
     */
    public String getString() {
        String result = NDPSException.getString("OBJECT_IDENTIFICATION");
        result += "\n\t" + NDPSException.getString("DRIVER_NAME");
        result += ": " + driverName;
        result += "\n\t" + NDPSException.getString("PROFILE_NAME");
        result += ": " + profileName;
        result += "\n\t" + NDPSException.getString("OS_TYPE") + ": " + osType;
        return result;
    }

}
