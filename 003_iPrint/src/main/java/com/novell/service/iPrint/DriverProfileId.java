package com.novell.service.iPrint;

/**
 * DriverProfileId class. A class that identifies an iPrint Drive Profile.
 * The Profile name, Resource URI and the OS type uniquely identify driver 
 * profiles in a driver store.
 */
public class DriverProfileId
{
    /**
     * equals and hashCode are inherited from Object, so two ids holding the same three values are
     * still distinct keys in a Set or HashMap.
     */
    private ResourceOSType resourceOS;

    private String resourceURI;

    private String profileName;

    /**
     * Constructs a DriverProfileId object given a driver storage location and
     * resource name.
     * 
     * @param resourceOSType
     *            Name of the operating system type.
     * 
     * @param resourcrURI
     *            Resource URI string to uniquely identify the resource.
     * 
     * @param profileName
     *            Name of the driver profile.
     */
    public DriverProfileId(ResourceOSType resourceOSType, String resourcrURI,
        String profileName)
    {
        // References are stored as given, with no null checks. display() needs resourceOS to be
        // non-null.
        this.resourceOS = resourceOSType;
        this.resourceURI = resourcrURI;
        this.profileName = profileName;
    }

    /**
     * Returns the OS Type.
     * 
     * @return ResourceOSType - The operation system type.
     */
    public ResourceOSType getResourceOS()
    {
        return resourceOS;
    }

    /**
     * Returns the Driver Location URI.
     * 
     * @return String - The driver location URI in the LDAP Driver Store.
     */
    public String getResourceURI()
    {
        return resourceURI;
    }

    /**
     * Returns the iPrint driver profile.
     * 
     * @return String - ID of the driver profile.
     */
    public String getProfileName()
    {
        return profileName;
    }

    /**
     * Displays the profile name, driver URI and OS type for debugging.
     */
    public void display()
    {
        // Writes straight to standard output rather than through Debug, so it prints whatever
        // Debug.debugEnabled is.
        System.out.println("Profile Name: " + profileName);
        System.out.println("Driver URI: " + resourceURI);
        System.out.println("OS Type: " + resourceOS.getName());
    }
} //end class DriverProfileId
