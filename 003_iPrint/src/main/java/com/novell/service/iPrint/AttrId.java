/*
 * Defines a fixed set of constants that each wrap one IPP attribute name string, in the type-safe
 * enum style. Because the constructor is private, the instances declared here are the only ones
 * that can exist, so two AttrId references can be compared by identity. DriverStore, for example,
 * passes getId() strings to the IPP library as the attributes to request, and uses the same
 * strings as keys when reading the returned Attributes sets.
 */
package com.novell.service.iPrint;

/**
 * Attribute Id class. A class that defines the ID's used to identify 
 * iPrint IPP object attributes..
 */
public final class AttrId 
{   
    /**
     * Private, so no code outside this class can add IDs; the string given here is the exact name
     * sent and matched on the wire.
     */
    private AttrId(String s)
    {
        attrId = s;
    }

    // **********************************
    // IPP Attribute IDs
    // **********************************  
    public static final AttrId BANNER_NAME                   = new AttrId("banner-name");
    public static final AttrId BANNER_POSITION               = new AttrId("banner-position");
    public static final AttrId BANNER_OPTIONS                = new AttrId("banner-options");
    public static final AttrId DIRECT_PRINT_ENABLED          = new AttrId("direct-print-enabled");
    public static final AttrId DS_OBJECT_NAME                = new AttrId("ds-object-name");
    public static final AttrId GATEWAY_COMMAND               = new AttrId("gateway-command");
    /**
     * The constant's name is not always its wire name: here JOB_COPIES maps to plain "copies", so
     * search by the string, not the constant name, when matching server replies.
     */
    public static final AttrId JOB_COPIES                    = new AttrId("copies");
    /**
     * Another renamed mapping, where JOB_COUNT is sent as "queued-job-count".
     */
    public static final AttrId JOB_COUNT                     = new AttrId("queued-job-count");      
    public static final AttrId JOB_CREATION_TIME             = new AttrId("time-at-creation");    
    public static final AttrId JOB_CUSTOM_BANNER_ENABLED     = new AttrId("job-custom-banner-enabled");
    public static final AttrId JOB_ID                        = new AttrId("job-id");
    public static final AttrId JOB_NAME                      = new AttrId("job-name");
    public static final AttrId JOB_K_OCTETS                  = new AttrId("job-k-octets");
    public static final AttrId JOB_K_OCTETS_PROCESSED        = new AttrId("job-k-octets-processed");
    /**
     * The owner is requested under "job-originating-user-name", not a "job-owner" attribute.
     */
    public static final AttrId JOB_OWNER                     = new AttrId("job-originating-user-name");
    public static final AttrId JOB_STATE                     = new AttrId("job-state");
    public static final AttrId LPR_ACCESS_FILTER             = new AttrId("lpr-access-filter");
    public static final AttrId LPR_CONFIGURED_TIME           = new AttrId("lpr-configured-time");
    public static final AttrId LPR_DATA_FILTER               = new AttrId("lpr-data-filter");
    public static final AttrId LPR_ENABLED                   = new AttrId("lpr-enabled");
    public static final AttrId LPR_MANAGER_HOSTNAME          = new AttrId("lpr-manager-hostname");
    public static final AttrId PRINTER_AUDIT_FLAG            = new AttrId("printer-audit-flag");
    public static final AttrId PRINTER_CONSOLE_BUFFER        = new AttrId("printer-console-buffer");
    public static final AttrId PRINTER_CONTROL_PLUGIN        = new AttrId("printer-control-plugin");
    /**
     * PRINTER_DESCRIPTION reads the "printer-info" attribute.
     */
    public static final AttrId PRINTER_DESCRIPTION           = new AttrId("printer-info");      
    public static final AttrId PRINTER_DRIVER_STORE          = new AttrId("printer-driver-store");
    public static final AttrId PRINTER_IPP_URI               = new AttrId("printer-ipp-uri");
    /**
     * PRINTER_INPUT_ENABLED reads "printer-is-accepting-jobs", so its value reports whether the
     * printer accepts new jobs.
     */
    public static final AttrId PRINTER_INPUT_ENABLED         = new AttrId("printer-is-accepting-jobs");
    public static final AttrId PRINTER_LOCATION              = new AttrId("printer-location");    
    public static final AttrId PRINTER_MAKE_AND_MODEL        = new AttrId("printer-make-and-model");
    public static final AttrId PRINTER_NAME                  = new AttrId("printer-name");
    public static final AttrId PRINTER_POOL_NAME             = new AttrId("pool-name");
    public static final AttrId PRINTER_STATE                 = new AttrId("printer-state");
    public static final AttrId PRINTER_STATE_REASONS         = new AttrId("printer-state-reasons");
    public static final AttrId PRINTER_UP_TIME               = new AttrId("job-printer-up-time");
    public static final AttrId PROFILE_DATA                  = new AttrId("profile-data");    
    public static final AttrId PROFILE_DRIVER_NAME           = new AttrId("profile-keyname");
    public static final AttrId PROFILE_DRIVER_URI            = new AttrId("driver-profile-uri");
    public static final AttrId PROFILE_NAME                  = new AttrId("profile-name");  
    public static final AttrId PROFILE_OS                    = new AttrId("driver-profile-platform-os");
    public static final AttrId PROFILE_TIME                  = new AttrId("profile-time");
    /**
     * In DriverStore, this ID together with RESOURCE_URI and RESOURCE_DRIVER_PLATFORM_OS makes up
     * the attribute list asked for when listing drivers. createRPIDFromResourceAttrSet then
     * requires the first two to be present.
     */
    public static final AttrId RESOURCE_DRIVER_CLIENT_FILENAME = new AttrId("driver-client-file-name");
    public static final AttrId RESOURCE_DRIVER_PLATFORM_OS   = new AttrId("resource-driver-platform-os");
    public static final AttrId RESOURCE_NAME                 = new AttrId("resource-name");
    public static final AttrId RESOURCE_URI                  = new AttrId("resource-uri");
    public static final AttrId SECURITY_ENABLED              = new AttrId("security-enabled");
    
    /**
     * Returns the attribute name exactly as passed to the constructor, for example "printer-info"
     * for PRINTER_DESCRIPTION.
     */
    public String getId()
    {
        return attrId;
    }

    /**
     * Holds the wire name returned by getId and is set by the constructor.
     */
    String attrId;
} //end class AttrId
