package com.novell.service.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDS;
import com.novell.service.iPrint.ipp.IPPIDSRepository;
import com.novell.service.iPrint.ipp.IPPIDSResource;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPStringWithLang;
import com.novell.service.iPrint.ipp.IPPValue;

import java.io.InputStream;
import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * iPrint Driver Store class. A class that features management functionality
 * for the iPrint object. This class features methods to query and start
 * information for the driver store object.
 */
public class DriverStore extends iPrintObject
{
    /**
     * Assigned by createIPPIDS in every constructor. If that fails the constructor throws, so a
     * constructed DriverStore always has it set.
     */
    private IPPIDS ippIDS;

    /**
     * Holds whichever form the constructor had: the RDN as passed, the unrooted name of the object
     * entry, or the value read from the manager's driver store setting. It is handed to IPPIDS
     * unchanged and returned by getDriverStoreDN.
     */
    private String driverStoreDN;

    /**
     * Constructs a Driver Store object. This object need not exist at time of
     * creation and may remain inactive. Use this constructor if the driver
     * store doesn't exist.
     * 
     * @param iPrintCredential
     *            Credential information to authenticate to the iPrint server.
     * 
     * @param containerOE
     *            ObjectEntry object identifying the container to create this
     *            Driver Store
     * 
     * @param driverStoreRDN
     *            Relative Distinguished Name of the driver store tree.
     * 
     * @throws iPrintException
     *             If unable to initiate the Driver Store.
     */
    public DriverStore(IPPCredential iPrintCredential, ObjectEntry containerOE,
        String driverStoreRDN) throws iPrintException
    {
        // 3 is the driver store object type
        super(3, iPrintCredential, containerOE,
            driverStoreRDN);

        // Kept as the relative name given; it is not expanded to a full DN.
        driverStoreDN = driverStoreRDN;
        createIPPIDS();
    }

    /**
     * Constructs a driver store object. Use this constructor if the driver
     * store already exists.
     * 
     * @param iPrintCredential
     *            Credential name to authorize to the Driver Store.
     * 
     * @param driverStoreOE
     *            Object entry of the driver store.
     * 
     * @throws iPrintException
     *             If unable to initiate the Driver Store
     */
    public DriverStore(IPPCredential iPrintCredential, ObjectEntry
        driverStoreOE) throws iPrintException
    {
        super(iPrintCredential, driverStoreOE);
        driverStoreDN = ndsObjectUtil.ns.getUnrootedName(driverStoreOE);
        createIPPIDS();
    }//end constructor

    /**
     * Constructs a Driver Store object. Use this constructor to create a driver 
     * store object from a Print Manager object.
     *
     * @param managerCredential
     *            Credential information to authenticate to the iPrint server.
     *
     * @param managerOE
     *             ObjectEntry identifying the container of the printer object.
     * 
     * @param driverStoreOE
     *            ObjectEntry from which the driver store DN is read.
     * 
     * @throws iPrintException
     *             If unable to initiate the Driver Store.
     */
    public DriverStore(IPPCredential managerCredential, ObjectEntry managerOE, 
                        ObjectEntry driverStoreOE ) throws iPrintException
    {
        super(managerOE, managerCredential);
        driverStoreDN = ndsObjectUtil.getManagerDriverStore( driverStoreOE );
        // Order matters here. iPrintOE must be set before objectURI is read from it, objectURI
        // before address is parsed out of it, and createIPPIDS must come last because it uses
        // objectURI.
        this.iPrintOE = ndsObjectUtil.getDriverStoreObjectEntry( managerOE, driverStoreDN );
        this.objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
        this.address = ndsObjectUtil.getAddressFromIPPURI(objectURI);

        createIPPIDS();
    } // end constructor




    /**
     * Creates an IPPIDS for the iPrint Driver Store.
     * 
     * @throws iPrintException
     *             If unable to initiate the IDS object.
     */
    private void createIPPIDS() throws iPrintException
    {
        // IPPError debug is switched on through a static call and is never switched off here;
        // setIPPLibDebug(false) does that.
        if (Debug.debugEnabled)
        { // Turn on IPPLib debug info
            IPPError.enableDebug();
            Debug.println("\niPrintLib-> Driver Store URI: " +
                 objectURI + "\n" + "            Driver Store Address: " +
                 address);
        } // end if
        
        try
        {
            /* create new IPPIDS object to manipulate Driver Store */
            ippIDS = new IPPIDS(objectURI, driverStoreDN, cred
                .getLdapUserDN(), cred.getUserPassword(), cred
                .getTreeName());
        }
        catch ( IPPException e )
        {
            // processException always throws, so on failure ippIDS stays unset and the constructor
            // aborts.
            processException(e);
        } // end catch
    }//end createIPPIDS()




    /**
     * Returns the list of printer driver IPP ResourceId attributes from a Driver
     * Store for the specified OS type.
     * 
     * @param resourceOSType
     *            The operating system.
     * 
     * @return Attributes[] - Array of attribute name and value pairs
     * 
     * @throws iPrintException
     *             If unable to retrieve printer drivers
     */
    public Attributes[] getPrinterDrivers(ResourceOSType resourceOSType)
        throws iPrintException
    {
        // Listing uses the object URI (secure true), as addPrinterDriver and deletePrinterDriver do.
        String repositoryURI = getRepositoryURI(true, resourceOSType);
        ArrayList drivers = null;
        
        // Need to get file names, OS types, and driver names
        try
        {
            // Create SDK-specific object for working with an IDS
            IPPIDSRepository ippIDSRep = new IPPIDSRepository(repositoryURI,
                cred.getLdapUserDN(), cred.getUserPassword(), cred
                    .getTreeName());

            // Get list of drivers
            String[] matchAttribs =
                { AttrId.RESOURCE_URI.getId(),
                  AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(),
                  AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId() };

            // The first two match attributes are the ones createRPIDFromResourceAttrSet reads back
            // by name, so each returned set can be passed to it directly.
            drivers = ippIDSRep.listResources(matchAttribs);
        }
        catch ( IPPException e )
        {
            processException(e);
        } // end catch

        // Reached only when listResources returned normally, since processException always throws.
        // An empty list gives a zero-length array.
        int size = drivers.size();
        BasicAttributes[] attrSet = new BasicAttributes[size];

        // Convert array list of IPPAttributeGroup to
        // an Attributes[] containing attribute name/value pairs
        for (int i = 0; i < size; i++)
        {
            attrSet[i] = new BasicAttributes();
            BasicAttribute attribute = null;
            IPPAttributeGroup group = (IPPAttributeGroup) drivers.get(i);

            while (group.hasNext())
            {
                IPPAttribute ippAttribute = group.next();
                // Each IPP attribute becomes one BasicAttribute holding all of its values in
                // order. A later attribute with the same name replaces the earlier one on put.
                attribute = new BasicAttribute(ippAttribute.getName());

                while (ippAttribute.hasNext())
                {
                    IPPValue ippValue = ippAttribute.next();

                    // Language-tagged strings are reduced to their text, so callers get plain
                    // Strings and the language tag is dropped. Every other value type is stored
                    // unchanged.
                    if (ippValue.value instanceof IPPStringWithLang)
                    {
                        attribute.add(((IPPStringWithLang) ippValue.value)
                            .getText());
                    }
                    else
                    {
                        attribute.add(ippValue.value);
                    } // end else
                } // end while
                attrSet[i].put(attribute);
            } //end while
        } //end for

        return attrSet;
    } // end getPrinterDrivers()


    /**
     * Returns a list of repositories that match the specified attribute.
     * 
     * @param repositoryAttrIds
     *            Resource Attribute IDs - Or null for the complete list
     * 
     * @return Attributes[] - Array of attribute name and value pairs
     * 
     * @throws iPrintException
     *             If unable to retrieve repositories
     */
    public Attributes[] getRepositories(AttrId[] repositoryAttrIds)
        throws iPrintException
    {
        ArrayList repositories = null;

        String[] attrIds = null;

        // A null argument is passed on as null, meaning the complete attribute list. An empty
        // array is passed as an empty array, not as null, and a null element throws
        // NullPointerException at getId.
        if ( repositoryAttrIds != null )
        {
            attrIds = new String[repositoryAttrIds.length];
            for (int i = 0; i < repositoryAttrIds.length; i++) 
            {
                attrIds[i] = repositoryAttrIds[i].getId();
            } // end for
        } //end if

        try
        {
            repositories = ippIDS.listRepositories("driver", attrIds);
        }
        catch ( IPPException e )
        {
            processException(e);
        } // end catch

        int size = repositories.size();
        Attributes[] attrSet = new BasicAttributes[size];

        for (int i = 0; i < size; i++)
        {
            IPPAttributeGroup group = (IPPAttributeGroup) repositories.get(i);
            iPrintAttrSetUtil itu = new iPrintAttrSetUtil(group);
            if (Debug.debugEnabled) // Display repository
                itu.displayAttrSet();
            attrSet[i] = itu.getAttrSet();
        } // end for

        return attrSet;
    } // end getRepositories()


    /**
     * Tests status for the IDS. Calls listObjectAttrs request. If an IPP
     * Exception is thrown, then the IDS is either down or you don't have
     * permission to access it.
     * 
     * @return boolean - Returns true if the IDS is available, otherwise false
     *         is returned
     */
    public boolean isDriverStoreRunning()
    {
        boolean retVal = false;
        try
        {
            String[] attrIds =
                { "repository-subclasses-supported" };

            // Used only as a probe: the reply is discarded and success alone means running. Any
            // IPPException, whatever its code, reports false; other exception types are not
            // caught.
            ippIDS.listObjectAttributes(attrIds);

            retVal = true;
        }
        catch ( IPPException e )
        {
            retVal = false;
        } // end catch
        return retVal;
    } // end isDriverStoreRunning()


    /**
     * Returns the Repository URI for this particular operating system type.
     * 
     * @param secure
     *            true to base the URI on the object URI, otherwise
     *            false to base it on an http URI built from the address.
     * 
     * 
     * @param resourceOSType
     *            the operating system type to use.
     * 
     * @return String - repository URI string.
     */
    public String getRepositoryURI(boolean secure,
        ResourceOSType resourceOSType)
    {
        String useURI = null;

        if (secure == true)
        {
            useURI = objectURI;
        } // end if
        else
        {
             useURI = "http://" + address + "/ids";
        } // end else

         useURI += "/driver_" + resourceOSType.getName() + "_x86-32_en";
         
         return useURI;
    }//end getRepositoryURI()


    /**
     * This method is used to install printer drivers on the iPrint Gateway machine.
     * 
     * @param resourceOSType
     *            Resource OS Type
     * 
     * @param resourceName
     *            Identifies the resource in the driver storage location
     * 
     * @param zipStream
     *            ZIP file in a stream.
     * 
     * @exception iPrintException
     *                On installation errors.
     */
    public void addPrinterDriver(ResourceOSType resourceOSType,
        String resourceName, InputStream zipStream) throws iPrintException
    {
        // Uploads use the object URI (secure true), as getPrinterDrivers does.
        String repositoryURI = getRepositoryURI(true, resourceOSType);

        try
        {
            // Constructing the resource is the whole operation in this method; the instance is not
            // kept.
            IPPIDSResource ippIDSResource = new IPPIDSResource(repositoryURI,
                cred.getLdapUserDN(), cred.getUserPassword(), cred
                     .getTreeName(), resourceName,
                zipStream, "deflate", "printer-driver", resourceName);
        } //end try
        catch ( IPPException e )
        {
            processException(e);
        } // end catch
    } // end addPrinterDriver()


    /**
     * Deletes an installed printer driver on the iPrint Gateway machine using
     * the specified driver store location and resource name.
     * 
     * @param resourceOSType
     *            Operating system type.
     *
     * @param resourceName
     *            Identifies the resource in the driver storage location
     * 
     * @exception iPrintException
     *                On edit properties errors.
     */
    public void deletePrinterDriver(ResourceOSType resourceOSType,
        String resourceName) throws iPrintException
    {

        String repositoryURI = getRepositoryURI(true, resourceOSType);

        try
        {
            IPPIDSRepository ippIDSRep = new IPPIDSRepository(repositoryURI,
                cred.getLdapUserDN(), cred.getUserPassword(), cred
                    .getTreeName());

            Debug.println("\niPrintLib-> deletePrinterDriver() ResourceURI: " +
                resourceName);

            ippIDSRep.deleteObject(resourceName);
        } //end try
        catch ( IPPException e )
        {
            processException(e);
        } // end catch
    } //end deletePrinterDriver()


    /**
     * Returns a resource printer ID, which uniquely identify a driver in the
     * Driver Store used to install a printer on this iPrint system.
     * 
     * @param resourceOSType
     *            The OS type
     * 
     * @param driverAttrSet
     *            Driver Resource name
     * 
     * @return ResourcePrinterId - Resource printer ID
     * 
     * @throws iPrintException
     *             If unable to retrieve printer drivers
     */
    public ResourcePrinterId createRPIDFromResourceAttrSet(
            ResourceOSType resourceOSType, 
            Attributes driverAttrSet )
        throws iPrintException
    {
        Attribute fileNameAttr = null;
        Attribute resourceURIAttr = null;
        String clientFileName = null;
        String resourceURIString = null;

        // Get file name and resource URI
        fileNameAttr = driverAttrSet.get(
            AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId());
        // Lookup is by the AttrId strings, so the set must come from getPrinterDrivers or use the
        // same names.
        resourceURIAttr = driverAttrSet.get(
            AttrId.RESOURCE_URI.getId());

        // If attribute doesn't exist return error else populate the values
        if (fileNameAttr == null || resourceURIAttr == null)
        {
            // A missing attribute, a null value and a NamingException all end in the same
            // iPrintException code, so callers cannot tell them apart.
            System.out
                .println("File Name Attr of Resource URI Attr are NULL");
            // return error
            throw new iPrintException(13631489);
        } // end if
        try
        {
            // get() reads a single value, and any further values are ignored. A value that is not
            // a String throws ClassCastException, which is not caught here.
            clientFileName = (String) fileNameAttr.get();
            resourceURIString = (String) resourceURIAttr.get();

            if (clientFileName == null || resourceURIString == null)
            { // if either attr is null, abort
                System.out
                    .println("CreateRPIDFromResourceAttrSet - invalid attrSet");
                throw new iPrintException(13631489);
            } // end if
        } //end try
        catch ( NamingException nE )
        {
            throw new iPrintException(13631489);
        } // end catch
        Debug.println("\niPrintLib-> Creating Resource Printer ID From Resource Attrs\n"+
            "\tclientFileName: " + clientFileName + 
            "\n" + "\tresourceURI: " + resourceURIString + 
            "\n" + "\tOS type String: " + resourceOSType.getName());
        return new ResourcePrinterId(resourceOSType, clientFileName,
            resourceURIString);
    } // end createRPIDFromResourceAttrSet()


    /**
     * Shuts down this Driver Store.
     * 
     * @throws iPrintException
     *             If unable to shutdown the Driver Store object
     */
    public void shutdown() throws iPrintException
    {
        try
        {
            ippIDS.shutdownService(address);
        } // end try
        catch ( IPPException e )
        {
            processException(e);
        } // end catch
    } //end shutdown()


    /**
     * Starts up this Driver Store
     * 
     * @throws iPrintException
     *             If unable to startup the Driver Store.
     */
    public void startup() throws iPrintException
    {
        try
        {
            ippIDS.startupService(address);
        } //end try
        catch ( IPPException e )
        {
            processException(e);
        } //end catch
    } //end startup()




    /**
     * Restarts this Driver Store
     * 
     * @throws iPrintException
     *             If unable to restart Driver Store.
     */
    public void restart() throws iPrintException
    {
        // startup runs only after the status reaches down. If shutdown throws or the wait fails,
        // startup is never attempted.
        shutdown();
        if (waitUntilShutdown() == false)
        { throw new iPrintException(13631491); } // end if
        startup();
    } //end restart()


    /**
     * Updates the configuration file with this iPrint service
     * 
     * @param NDSAddress
     *            The NDS host name.
     * 
     * @param TreeName
     *            The Novell eDirectory tree name
     * 
     * @param DriverStorePwd
     *            The Driver Store Admin user's password.      
     *
     * @throws iPrintException
     *             If unable to create the iPrint service in the configuration
     *             file.
     */
    public void addServiceToConfigFile(String NDSAddress, String TreeName,
        String DriverStorePwd) throws iPrintException
    {
        try
        {
            Debug.println("\niPrintLib-> Driver Store setConfigFile NDS "+
            "Address: " + NDSAddress + "\n" +
            "            Driver Store setConfigFile TreeName: " + 
                TreeName);
            String distinguishedName = ndsObjectUtil.ns.getFullyTypedName(
                iPrintOE);
 
            // The fully typed name of iPrintOE is sent here, not driverStoreDN.
            ippIDS.setConfig(NDSAddress,TreeName, distinguishedName, 
                DriverStorePwd,NDSAddress,-1);
        } //end try
        catch ( IPPCertException e )
        {
            // Certificate errors are wrapped as they are, without the fixed code used for other
            // IPP errors below.
            throw new iPrintException(e);
        } // end IPPCertException
        catch ( IPPException e )
        {
            throw new iPrintException(16777217, e);
        } // end IPPException
    } //end addServiceToConfigFile()


    /**
     * Turn the iPrint Library debug messages on or off..
     * 
     * @param keepDebug
     *            Boolean flag (If true debug info is shown)
     */
    public void setIPPLibDebug(boolean keepDebug)
    {
        // Both branches call static IPPError methods, so the setting is not tied to this driver
        // store.
        if (keepDebug == true)
        { // Turn on IPPLib debug info
            IPPError.enableDebug();
        } // end if
        else
        { // Turn off IPPLib debug info
            IPPError.disableDebug();
        } // end else
    } // end setIPPLibDebug()


    /**
     * Returns the driver store DN for troubleshooting or verification.
     * 
     * @return String - The Driver Store DN.
     */
    public String getDriverStoreDN()
    {
        return driverStoreDN;
    } //end getDriverStoreDN()


    /**
     * Removes the iPrint service from the configuration file.
     * 
     * @throws iPrintException
     *             If unable to remove this iPrint service from the
     *             configuration file.
     */
    void removeServiceFromConfigFile() throws iPrintException
    {
        try
        {
            ippIDS.deleteService();
        } //end try
        catch ( IPPException e )
        {
            processException(e);
        } // end catch
    } //end removeServiceFromConfigFile()




    /**
     * Returns true if the driver store is running on a Linux server.
     * 
     * @return boolean - True for Linux server else false.
     * 
     * @throws iPrintException - On error, check status codes
     */
    public boolean isLinuxServer() throws iPrintException
    {
        boolean status = false;
        try
        {
            // Need to get the server type
            String ippsURI = "https://" + address + "/ipps";

            IPPService is = null;
            
            is = new IPPService(ippsURI, cred.getLdapUserDN(),
                cred.getUserPassword(), cred.getTreeName());

             // Case-insensitive substring test: any sysname containing "linux" in any case counts
             // as Linux.
             if ( is.getServerVersion().getProperty("sysname").toLowerCase()
                 .indexOf("linux") != -1 )
             {
                 status = true;
             } //end if
        } //end try
        catch ( IPPException e )
        {
            processException(e);
        } //end catch

        return status;

    } //end isLinuxServer()




    /**
     * Polls every 500 ms until ndsObjectUtil.getStatus reports 1. Timing out takes 21 sleeps,
     * about 10.5 seconds, before it returns false. An interruption also returns false at once.
     */
    private boolean waitUntilShutdown() throws iPrintException
    {
        int i = 0;
        do
        {
            try
            {
                System.out
                    .println("Sleeping 1/2 second waiting for Driver Store to shutdown");
                Thread.sleep(500);
            } //end try
            catch ( InterruptedException iE )
            {
                return false;
            } //end InterruptedException
        } while ( ( ndsObjectUtil.getStatus(iPrintOE) != 
                       1 ) && (i++ < 20) ); // 1 is the down status

        // i exceeds 20 only when the counter ended the loop. When the status reaches 1, the
        // short-circuit skips i++ and i stays at 20 or less.
        if (i > 20)
        {
            System.out
                .println("Driver Store did not reach desired state after 10 seconds");
            return false;
        } //end if
        return true;
    } //end waitUntilShutdown()



    /**
     * Always throws, and callers rely on this: code after each catch assumes the call succeeded.
     * Error code 1280 gets its own mapping with the original as cause; every other code is wrapped
     * unchanged.
     */
    private void processException(IPPException ippE) throws iPrintException
    {
        switch (ippE.getErrorCode())
        {
            case 1280:
                // NOT_FOUND
                throw new iPrintException(13631488, ippE);
            default:
                throw new iPrintException(ippE);
        } //end switch
    } //end processException()

} //end class DriverStore
