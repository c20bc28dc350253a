package com.novell.service.ndps;

/**
 * This class is a wrapper for profile identification items required to 
 * identify a specific Printer Agent profile.
 */
public class DriverProfileId
{
    private int osType;
    private String driverName;
    private String profileName;
    private ResourceOSType resourceOS;

    /**
     * @param rt resource type
     * @param dn driver public name
     * @param pn profile name
     */
    public DriverProfileId(ResourceOSType rt, String dn, String pn)
    {
        // rt must be non-null. osType is a cached copy of its type value.
        this.osType = rt.getType();
        this.driverName = dn;
        this.profileName = pn;
        this.resourceOS = rt;
    }

    /**
     * Creates ResourceOS type from int value.
     *
     * @param ot resource type value
     * @param dn driver public name
     * @param pn profile name
     */
    public DriverProfileId(int ot, String dn, String pn)
    {
        this.osType = ot;
        this.driverName = dn;
        this.profileName = pn;
        // Builds a fresh ResourceOSType from the raw value, so osType and resourceOS agree from
        // the start.
        this.resourceOS = new ResourceOSType(ot);
    }

    /**
     * Copy constructor.
     *
     * @param dpi DriverProfileId to copy
     */
    public DriverProfileId(DriverProfileId dpi)
    {
        this.osType = dpi.getOSType();
        this.driverName = dpi.getDriverName();
        this.profileName = dpi.getProfileName();
        // The copy shares the same ResourceOSType instance as the source rather than creating a
        // new one.
        this.resourceOS = dpi.getResourceOS();
    }

    public String getProfileName()
    {
        return profileName;
    }

    public String getDriverName()
    {
        return driverName;
    }

    public ResourceOSType getResourceOS()
    {
        return resourceOS;
    }

    public int getOSType()
    {
        // Reads the type from resourceOS, not from the cached osType field, which display prints.
        return resourceOS.getType();
    }

    public void display()
    {
        System.out.println("ProfileName: " + profileName);
        System.out.println("DriverName: " + driverName);
        System.out.println("OS Type: " + osType);
        System.out.println("OS Name: " + resourceOS.getName());
    }
}
