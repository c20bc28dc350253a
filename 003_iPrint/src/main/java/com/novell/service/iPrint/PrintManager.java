package com.novell.service.iPrint;

import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPService;
import com.novell.service.iPrint.ipp.IPPUri;
import com.novell.service.iPrint.ipp.IPPValue;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Client-side handle for one print manager. Every operation goes through ippService, which is
 * bound to objectURI when the object is built, or to the new location after move(). Methods that
 * catch IPPException rely on processException, which always throws, so code after such a catch
 * block runs only when the call succeeded.
 */
public class PrintManager extends iPrintObject
{
    private IPPService ippService;
    private String managerDN;
    /**
     * Cached by the first call to getDSAddressFromConfigFile or getPasswordFromConfigFile; later
     * calls skip getConfig.
     */
    private String dsAddress = null;

    /**
     * Constructor to be used while creating a new manager.
     *
     * @param cred      iPrint user credentials
     * @param managerOE ObjectEntry representing the new print manager
     * @param managerDN Print manager DN
     *
     * @throws iPrintException
     */
    public PrintManager(IPPCredential cred, ObjectEntry managerOE, String managerDN) throws iPrintException
    {
        super(2, cred, managerOE, managerDN);
        this.managerDN = managerDN;
        createIPPService();
    }

    /**
     *
     * @param cred       iPrint user credentials
     * @param managerOE     ObjectEntry representing the print manager
     *
     * @throws iPrintException
     */
    public PrintManager(IPPCredential cred, ObjectEntry managerOE) throws iPrintException
    {
        super(cred, managerOE);
        // managerDN is the unrooted name here. shutdown, startup and isManagerRunning compare the
        // running manager against this value ignoring case, while setConfigurationFile sends the
        // fully typed name instead.
        managerDN = ndsObjectUtil.ns.getUnrootedName(managerOE);
        createIPPService();
    }

    /**
     *
     * @param cred       iPrint user credentials
     * @param managerOE     ObjectEntry representing the print manager
     * @param printerOE     ObjectEntry representing the printer
     *
     * @throws iPrintException
     */
    public PrintManager(IPPCredential cred, ObjectEntry managerOE, ObjectEntry printerOE)
            throws iPrintException
    {
        super(managerOE, cred);
        // The manager is looked up from the printer's manager attribute, and iPrintOE, objectURI
        // and address are all derived from it. They must be set before createIPPService, which
        // reads objectURI.
        managerDN = ndsObjectUtil.getPrinterManager(printerOE);
        iPrintOE = ndsObjectUtil.getManagerObjectEntry(managerOE, managerDN);
        objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
        address = ndsObjectUtil.getAddressFromIPPURI(objectURI);
        createIPPService();
    }

    /**
     * Binds ippService to objectURI with the caller's credentials. Each constructor calls this
     * last because objectURI and address must already be set.
     */
    private void createIPPService() throws iPrintException
    {
        if (Debug.debugEnabled)
        {
            IPPError.enableDebug();
            Debug.println("\niPrintLib-> Manager URI: " + objectURI
                    + "\n            Manager Address: " + address);
        }

        try
        {
            ippService = new IPPService(objectURI,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());
        }
        catch (IPPException e)
        {
            processException(e);
        }
        return;
    }

    /**
     * Add an existing printer to a printer pool.
     *
     * @param printerPool Printer pool name
     * @param printer printer name
     *
     * @throws iPrintException
     */
    public void addPrinterToPool (String printerPool, String printer)
    throws iPrintException
    {
        try
        {
            ippService.addPrinterToPool(printerPool, printer);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Create a printer pool.
     *
     * @param pool Printer pool name
     *
     * @throws iPrintException
     */
    public void createPrinterPool (String pool) throws iPrintException
    {
        try
        {
            ippService.createPool(pool);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Delete a printer pool.
     *
     * @param pool Printer pool name
     *
     * @throws iPrintException
     */
    public void deletePrinterPool (String pool) throws iPrintException
    {
        try
        {
            ippService.removePool(pool);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Remove printer from a printer pool.
     *
     * @param pool Printer pool name
     * @param printer printer name
     *
     * @throws iPrintException
     */
    public void removePrinterFromPool (String pool, String printer)
    throws iPrintException
    {
        try
        {
            ippService.removePrinterFromPool(pool, printer);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Create a banner
     *
     * @param bannerName Banner type to create
     * @param bannerPosition Banner position (START or END or BOTH)
     * @param bannerAttrs Banner options
     *
     * @throws iPrintException
     */
    public void createBanner (String bannerName,
                              int bannerPosition,
                              Integer[] bannerAttrs)
                              throws iPrintException
    {
        try
        {
            ippService.createBanner(bannerName, bannerPosition, bannerAttrs);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Delete a banner
     *
     * @param bannerName Banner type to delete.
     *
     * @throws iPrintException
     */
    public void deleteBanner (String bannerName) throws iPrintException
    {
        try
        {
            ippService.removeBanner(bannerName);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Modify a banner
     *
     * @param bannerName Type of banner file on the manager
     * @param bannerPosition Banner position (START or END or BOTH)
     * @param bannerAttrs Banner options
     *
     * @throws iPrintException
     */
    public void modifyBanner (String bannerName,
                              int bannerPosition,
                              Integer[] bannerAttrs)
                              throws iPrintException
    {
        try
        {
            ippService.modifyBanner(bannerName, bannerPosition, bannerAttrs);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Create a driver profile
     *
     * @param profileId Profile Id
     * @param driverName Name of the driver
     * @param profileContents Profile in text form
     * @param enabled number of users that have enabled the profile
     *
     * @throws iPrintException
     */
    public void createProfile (DriverProfileId profileId,
                               String driverName,
                               byte[] profileContents,
                               long enabled)
                               throws iPrintException
    {
        try
        {
            // enabled is narrowed to int, so values above Integer.MAX_VALUE keep only their low 32
            // bits. For example, 4294967301 (2^32 + 5) arrives as 5.
            ippService.createProfile(profileId.getProfileName(),
                                     profileId.getResourceURI(),
                                     profileId.getResourceOS().getName(),
                                     driverName,
                                     profileContents,
                                     (int)enabled);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Delete a combination of driver, os and profile name from the db
     *
     * @param profileId Profile Id
     *
     * @throws iPrintException
     */
    public void deleteProfile (DriverProfileId profileId) throws iPrintException
    {
        try
        {
            ippService.removeProfile(profileId.getProfileName(),
                                     profileId.getResourceURI(),
                                     profileId.getResourceOS().getName());
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Modify a driver profile
     *.
     * @param profileId Profile Id
     * @param profileContents Profile in text form
     * @param enabled number of users that have enabled the profile
     *
     * @throws iPrintException
     */
    public void modifyProfile (DriverProfileId profileId,
                               byte[] profileContents,
                               long enabled)
                               throws iPrintException
    {
        try
        {
            // Same narrowing of enabled to int as in createProfile.
            ippService.modifyProfile(profileId.getProfileName(),
                                     profileId.getResourceURI(),
                                     profileId.getResourceOS().getName(),
                                     profileContents,
                                     (int)enabled);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Create a printer: the directory object and the printer agent on the
     * manager.
     *.
     * @param printerOE Container ObjectEntry for the printer
     * @param printerName Printer name
     * @param location Printer location
     * @param description Printer description
     * @param attrSet Attribute set
     *
     * @throws iPrintException
     */
    public void createPrinter (ObjectEntry printerOE,
                               String printerName,
                               String location,
                               String description,
                               Attributes attrSet)
                        throws iPrintException
    {
        // Agent names are capped at 31 characters. A 40-character printerName gives a paName of
        // its first 31 characters, while the directory DN keeps the full name. Two names sharing
        // their first 31 characters map to the same agent name and URI.
        String paName;
        // Create DS object and IPP object, delete DS object on failure
        if (printerName.length() > 31)
        {
            paName = printerName.substring(0, 31);
        }
        else
        {
            paName = printerName;
        }
        String managerCN = ndsObjectUtil.ns.getUnrootedName(printerOE);
        String printerDN= printerName + "." + managerCN;
        String printerURI = null;
        // If encoding fails, processException throws before any directory object exists, so there
        // is nothing to undo.
        try
        {
            printerURI = "ipp://" + address + "/ipp/" +
                IPPUri.encode(paName);
        }
        catch(IPPException e){processException(e);}
        
        Debug.println("\niPrintLib-> createPrinter() - Printer DN: " +
            printerDN);
        Debug.println("iPrintLib-> createPrinter() - PA Name: " +
            paName);
        Debug.println("iPrintLib-> createPrinter() - URI: " + printerURI);

        // The directory object is created first. If creating the agent below fails, it is deleted
        // again, so the two stay paired.
        ndsObjectUtil.createPrinter(printerOE,
                                    printerName,
                                    managerDN,
                                    printerURI,
                                    paName,
                                    location, description);

        // group stays null when there is no attribute set, location or description, and
        // createPrinter then receives a null group.
        IPPAttributeGroup group = null;
        if (attrSet != null)
            group = convertAttrSet(attrSet);
        // matches("") is true only for the empty string, so an empty location adds nothing.
        if (location != null && location.matches("") == false)
        {
            if (group == null)
                group = new IPPAttributeGroup();
            group.createAttribute((byte) 0, AttrId.PRINTER_LOCATION.getId()).addAttributeValue(new IPPValue(location));
        }
        if (description != null && description.matches("") == false)
        {
            if (group == null)
                group = new IPPAttributeGroup();
            group.createAttribute((byte) 0, AttrId.PRINTER_DESCRIPTION.getId()).addAttributeValue(new IPPValue(description));
        }

        try
        {
            ippService.createPrinter(paName, printerDN, group);
        }
        catch (IPPException e)
        {
            // The directory object is rolled back before rethrowing; the caller still gets the
            // original IPP error.
            ndsObjectUtil.deletePrinter(printerDN, null);
            e.printStackTrace();
            processException(e);
        }
    }

    /**
     * Delete a printer agent by name
     *.
     * @param printerName printer name
     *
     * @throws iPrintException
     */
    public void deletePrinter (String printerName) throws iPrintException
    {
        try
        {
            ippService.removePrinter(printerName);
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Shuts down the manager if it is the one currently running.
     *.
     * @return true or false if manager was shutdown or not
     *.
     * @throws iPrintException
     */
    public boolean shutdown() throws iPrintException
    {
        try {
            // make sure we are controlling the manager we think we
            // are and not some manager that just happens to share the same
            // address
            String runningDN = getRunningManager();
            // A null running DN, which includes a failed query, means nothing is shut down and
            // false is returned.
            if (runningDN != null &&
                runningDN.compareToIgnoreCase(this.managerDN) == 0)
            {
                ippService.shutdownService(address);
                return true;
            }
        }
        catch (IPPException e){processException(e);}

        return false;
    }

    /**
     * returns name of currently running manager.
     * Sling query() call to get running name
     *
     * @return String
     *
     * @throws iPrintException
     */
    public String getRunningManager() throws iPrintException
    {
        // Returns null both when no manager runs and when the query fails for any reason other
        // than a certificate problem.
        String runningManagerDN = null;
        try
        {
            runningManagerDN = ippService.query();
             Debug.println("\niPrintLib-> Running Manager: " + runningManagerDN);
        }
        catch (IPPCertException e2)
        {
            // Certificate errors are the only query failures passed to the caller; they are
            // handled before the general IPPException catch.
            throw new iPrintException(e2);
        }
        catch (IPPException e1)
        {
            // we can treat a query failure as no manager running
            runningManagerDN = null;
            System.out.println("iPrintLib->query(): " + e1.toString());
        }

        return runningManagerDN;
    }

    /**
     * Sling query() call to get running name compare to this manager
     *
     * @return boolean if this manager is running or not
     */
    public boolean isManagerRunning()
    {
        try
        {
            String runningDN = null;
            runningDN = getRunningManager();
            
            if (runningDN != null &&
                managerDN.compareToIgnoreCase(runningDN) == 0)
            {
                return true;
            }
        }
        catch (iPrintException e){ /* we really are keeping this simple */ }

        return false;
    }

    /**
     * Starts up the manager.
     *.
     * @throws iPrintException
     */
    public void startup() throws iPrintException
    {
        try
        {
            // setDefault runs before startupService, so a failed start can leave this manager
            // marked default. The 1028 branch below makes the running manager the default again.
            ippService.setDefault();
            Debug.println("iPrintLib-> Starting up manager: " + managerDN);
            ippService.startupService(address);
        }
        catch (IPPException e)
        {
            if (e.getErrorCode() == 1028)
            {
                // some other service already running
                String runningDN = e.getMessage();
                Debug.println("iPrintLib-> Starting up manager but another manager running: " + runningDN);

                // if this manager is already the default manager
                // then there is nothing else to do
                if (managerDN.compareToIgnoreCase(runningDN) == 0)
                {
                    Debug.println("iPrintLib-> The manager we want is already running: " + runningDN);
                    return;
                }
                
                // make the running manager the default again
                try
                {
                    // Restoring the default is best effort: any failure is only printed, and the
                    // original error is still thrown below.
                    ObjectEntry runningManagerOE =
                         ndsObjectUtil.getManagerObjectEntry(null, runningDN);
                    PrintManager printManager =
                         new PrintManager(cred, runningManagerOE);

                    printManager.setDefault();
                }
                catch (Exception e1)
                {
                    System.out.println("iPrintLib-> Could not make PrintManager for: " + runningDN
                        + "\n" + e1.toString());
                }
            }

            // Reached for every error except 1028 with a matching DN, so a different running
            // manager still makes startup fail.
            processException(e);
        }
    }

    /**
     * This method moves a manager service from the old address to the
     * new address.
     *
     * @param address New location of the manager
     * @param ndsAddress Address of server running NDS (or user, cert server)
     *
     * @throws iPrintException
     */
    public void move(String address, String ndsAddress) throws iPrintException
    {
        // Inside this method, address is the new location (the parameter) and this.address is the
        // current one.
        String configPassword = null;
        boolean deleteDatabase = true;
        IPPService oldService = this.ippService, newService = null;

        Debug.println("\niPrintLib --Move Manager--\n" +
            "\t\tNew Manager Address: " + address + "\n" +
            "\t\tNew DS Address: " + ndsAddress);

        // Test to see if the server is already on the new address
        // If so, don't bother trying anything.
        try
        {
            String testNewAddress = address, testCurrentAddress = this.address;

            if (ndsObjectUtil.isIPAddress(address) == false)
                testNewAddress = InetAddress.getByName(address).getHostAddress();

            if (ndsObjectUtil.isIPAddress(this.address) == false)
                testCurrentAddress = InetAddress.getByName(this.address).getHostAddress();

            Debug.println("\niPrintLib --Move Manager--\n" +
                "\t\tCurrentLocation IP Address: " + testCurrentAddress + "\n" +
                "\t\tNewLocation IP Address: " + testNewAddress);

            if (testNewAddress.compareTo(testCurrentAddress) == 0)
            {
                return; // we are done.
            }
        }
        catch (UnknownHostException e)
        {
            throw new iPrintException(33554434, address);
        }

        try
        {
            // Read while ippService is still the old service.
            configPassword = getPasswordFromConfigFile();
        }
        catch (iPrintException e)
        {
            // Error 262145 leaves configPassword null. The move continues, a new password is
            // generated further down, and the old database is kept.
            if (e.getIPPError() == 262145)
            {
                // we can still do a move just won't have to delete entries
                deleteDatabase = false;
            }
            else
            {
                throw e;
            }
        }

        try
        {
            // connect to the service at the address we are moving to
            objectURI = "https://" + address + "/ipps/" +
                IPPUri.encode(managerDN);

            this.ippService = new IPPService(objectURI,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());

            newService = this.ippService; // save it for later
        }
        catch(IPPException e){processException(e);}

        // This check and getRunningManager below query the new location, since ippService now
        // holds newService. Any failure there (a certificate not yet trusted too) restores the old
        // service before throwing, so this object still targets the current manager.
        try
        {
            if (isLinuxServer() == false)
                throw new iPrintException(14680065);

            // check to see if a manager is already running, if so
            // throw another exception so the caller know why the
            // move went bad
            String runningManager = getRunningManager();
            if (runningManager != null)
                throw new iPrintException(33554433, runningManager);
        }
        catch (iPrintException e)
        {
            this.ippService = oldService;
            throw e;
        }

        this.ippService = oldService; // now shutdown old
        // shutdown acts only if the manager running at the old location is this one; otherwise it
        // returns false and the move continues.
        shutdown();
        this.ippService = newService;   // now startup new

        if (configPassword == null)
        {
            try
            {
                // With no readable password, a fresh one is generated and stored on the directory
                // object, so the new config file and the directory agree.
                configPassword = ndsObjectUtil.generateRandomPassword();
                ndsObjectUtil.ns.setPassword(iPrintOE, configPassword);
            }
            catch (Exception e1){ processException(e1); }
        }

        // need to set the DS name and resolve before setConfigurationFile()
        // get's called
        if (ndsObjectUtil.isIPAddress(this.address))
            this.address = address;

        // By here this.address holds the new location only if it was an IP address before; a host
        // name is left unchanged. startup then passes the address field to startupService on
        // newService.
        setConfigurationFile(ndsAddress, configPassword);
        startup();

        if (deleteDatabase)
        {
            // Cleanup runs against the old service, and its failure is only logged because the new
            // manager has already started. ippService is then switched back to newService.
            try {
                this.ippService = oldService; // switch to old to clean up
                deleteDatabaseRemoveEntry();  // to cleanup DB and DS
            }
            catch (iPrintException e)
            {
                e.printStackTrace();
                System.out.println("Error cleaning up database on move: " + e.toString());
            }
            this.ippService = newService;   // switch back to new
        }
    }

    /**
     * Get print agents for this manager
     *.
     * @param attrIds attributes to fetch
     *
     * @return MODObjectInfo[]
     *.
     * @throws iPrintException
     */
    public MODObjectInfo[] getPrinterAgents (AttrId [] attrIds) throws iPrintException
    {
        ArrayList paInfoList = null;
        String[] attrIdStrings = null;

        // A null attrIds is passed to listPrinters as null.
        if (attrIds != null)
        {
            attrIdStrings = new String[attrIds.length];
            for (int i = 0; i < attrIds.length; i++)
            {
                attrIdStrings[i] = attrIds[i].getId();
            }
        }

        try
        {
            paInfoList = ippService.listPrinters(attrIdStrings);
        }
        catch (IPPException e)
        {
             processException(e);
        }
        // Reached only after listPrinters returned, since processException has already thrown on
        // failure.
        int count = paInfoList.size();

        Debug.println("iPrintLib-> getPrinterAgents() - Number: "+count);
        MODObjectInfo[] pas = new MODObjectInfo[count];

        for (int i = 0; i < count; i++)
        {
            IPPAttributeGroup attrGroup = (IPPAttributeGroup)paInfoList.get(i);
            iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);
            // Each entry is named from PRINTER_NAME and carries its full attribute set.
            String poaName = attrSetUtil.getAttributeValueString(AttrId.PRINTER_NAME);
            pas[i] = new MODObjectInfo(poaName, attrSetUtil.getAttrSet());
        }
        
        return pas;
    }

    /**
     * Get print agents for this manager
     *.
     * @return PrinterAgentInfo[]
     *.
     * @throws iPrintException
     */
    public PrinterAgentInfo[] getPrinterAgents() throws iPrintException
    {
        ArrayList paInfoList = null;
        String[] attrList = new String[]
        {
            AttrId.PRINTER_NAME.getId(),
            AttrId.DS_OBJECT_NAME.getId(),
            AttrId.PRINTER_INPUT_ENABLED.getId(),
            AttrId.PRINTER_STATE.getId(),
            AttrId.PRINTER_LOCATION.getId(),
            AttrId.GATEWAY_COMMAND.getId()
        };

        try
        {
            paInfoList = ippService.listPrinters(attrList);
        }
        catch (IPPException e)
        {
             processException(e);
        }
        int count = paInfoList.size();

        Debug.println("iPrintLib-> getPrinterAgents() - Number: "+count);
        PrinterAgentInfo[] pas = new PrinterAgentInfo[count];

        for (int i = 0; i < count; i++)
        {
            IPPAttributeGroup attrGroup = (IPPAttributeGroup)paInfoList.get(i);

            IPPAttribute paNameEntry = attrGroup.findAttributeInGroup(AttrId.PRINTER_NAME.getId());
            IPPAttribute paLocationEntry = attrGroup.findAttributeInGroup(AttrId.PRINTER_LOCATION.getId());
            IPPAttribute paStateEntry = attrGroup.findAttributeInGroup(AttrId.PRINTER_STATE.getId());
            IPPAttribute paEnabledEntry = attrGroup.findAttributeInGroup(AttrId.PRINTER_INPUT_ENABLED.getId());
            IPPAttribute paDSNameEntry = attrGroup.findAttributeInGroup(AttrId.DS_OBJECT_NAME.getId());
            IPPAttribute paLocalCommandEntry = attrGroup.findAttributeInGroup(AttrId.GATEWAY_COMMAND.getId());

            String paName = null, paDSName = null, paLocation = null, paAddress = null;
            boolean paEnabled = false;
            // Defaults when an attribute is missing: null strings, state -1 and enabled false.
            int paState = -1;

            if (paNameEntry != null) {
                paName = (String)paNameEntry.next().value;
            }
            if (paLocationEntry != null) {
                paLocation = (String)paLocationEntry.next().value;
            }
            if (paStateEntry != null) {
                paState = ((Integer)paStateEntry.next().value).intValue();
            }
            if (paEnabledEntry != null) {
                // Input-enabled arrives as a Byte, and only the value 1 counts as enabled.
                paEnabled = ((Byte)paEnabledEntry.next().value).intValue() == 1;
            }
            if (paDSNameEntry != null) {
                paDSName = (String)paDSNameEntry.next().value;
            }
            if (paLocalCommandEntry != null) {
                String localCommand = (String)paLocalCommandEntry.next().value;
                if (localCommand != null)
                {
                    String findString = "HOSTADDRESS=";
                    String findStringName = "HOSTNAME=";
                    int index = localCommand.indexOf(findString);
                    if (index != -1) {
                        index += findString.length();
                    } else {
                        index = localCommand.indexOf(findStringName);
                        if (index != -1) {
                            index += findStringName.length();
                        }
                    }

                    if (index != -1) {
                        int index2 = localCommand.indexOf(" ", index);
                        if (index2 != -1) {
                            paAddress = localCommand.substring(index, index2);
                        } else {
                            paAddress = localCommand.substring(index);
                        }
                    }

                }
            }

            Debug.println("\niPrintLib-> PAList Name: " + paName + "\n" +
                "            PAList State: " + paState + "\n" +
                "            PAList Enabled: " + paEnabled + "\n" +
                "            PAList Address: " + paAddress + "\n" +
                "            PAList DS Name: " + paDSName + "\n" +
                "            PAList Location: " + paLocation);

            PrinterAgentInfo pa = new PrinterAgentInfo(paName, paAddress, paState, paEnabled, paDSName, paLocation);

            pas[i] = pa;
        }

        return pas;
    }

    /**
     * Set the non-directory attributes associated with a printer agent.
     *.
     * @param printerName Printer name
     * @param attrSet attribute set
     *.
     * @throws iPrintException
     */
    public void modifyAttrs(String printerName, Attributes attrSet) throws iPrintException
    {
        Debug.println("\niPrintLib-> PrintManager.modifyAttrs() ---------- Begin");

        iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrSet);
        
        if (Debug.debugEnabled)
            attrSetUtil.displayAttrSet();
            
        // Starts the timer that getTimeDifference reads after the call.
        Debug.setStartTime();
        
        try
        {
            // The agent is addressed by its name on this manager's host rather than through
            // ippService.
            String uri = "ipp://" + address + "/ipp/" +
                IPPUri.encode(printerName);

            IPPPrinter printer = new IPPPrinter(uri,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());

            printer.setObjectsAttributes(attrSetUtil.getAttrGroup());
        }
        catch(Exception e){processException(e);}

        if (Debug.debugEnabled)
        {
            Debug.println(" iPrintIPP-> IPPPrinter.setObjectsAttributes() took: " +
                Debug.getTimeDifference() + " milliseconds\n");

            Debug.println("iPrintLib-> PrinterManager.modifyAttrs() ---------- End");
        }
    }

    /**
     * Get the list of HiddenPA attributes
     *.
     * @param attrIds attributes to fetch
     *
     * @return Attributes
     *
     * @throws iPrintException
     */
    public Attributes getHiddenPAAttrs (AttrId[] attrIds) throws iPrintException
    {
        IPPAttributeGroup attrGroup = null;
        String[] attrIdStrings = null;

        if (attrIds != null)
        {
            attrIdStrings = new String[attrIds.length];
            for (int i = 0; i < attrIds.length; i++)
            {
                attrIdStrings[i] = attrIds[i].getId();
            }
        }

        try
        {
            // The hidden agent has a fixed name on this manager's host.
            String uri = "ipp://" + address + "/ipp/" +
                "iPrint-driver-profile-hiddenPA";

            IPPPrinter printer = new IPPPrinter(uri,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());

            attrGroup = printer.listObjectAttributes(attrIdStrings);
        }
        catch(Exception e){processException(e);}

        iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrGroup);
        
        if (Debug.debugEnabled)
            attrSetUtil.displayAttrSet();

        return attrSetUtil.getAttrSet();
    }

    /**
     * Set the non-directory attributes associated with hiddenPA.
     *.
     * @param attrSet attribute set
     *.
     * @throws iPrintException
     */
    public void modifyHiddenPAAttrs(Attributes attrSet) throws iPrintException
    {
        iPrintAttrSetUtil attrSetUtil = new iPrintAttrSetUtil(attrSet);
        
        if (Debug.debugEnabled)
            attrSetUtil.displayAttrSet();

        try
        {
            String uri = "ipp://" + address + "/ipp/" +
                "iPrint-driver-profile-hiddenPA";
                
            IPPPrinter printer = new IPPPrinter(uri,
                cred.getLdapUserDN(), cred.getUserPassword(), cred.getTreeName());
                
            printer.setObjectsAttributes(attrSetUtil.getAttrGroup());
        }
        catch(Exception e){processException(e);}
    }

    /**
     * Get custom banners for this manager
     *.
     * @return CustomBanner[]
     *.
     * @throws iPrintException
     */
    public CustomBanner[] getCustomBanners() throws iPrintException
    {
        ArrayList bannerInfoList = null;

        try
        {
            bannerInfoList = ippService.listBanners();
        }
        catch (IPPException e)
        {
            processException(e);
        }
        int count = bannerInfoList.size();
        Debug.println("\niPrintLib-> getCustomBanners() - Number: " + count);

        CustomBanner[] cb_array = new CustomBanner[count];
        for (int i = 0; i < count; i++)
        {
            IPPAttributeGroup attrGroup = (IPPAttributeGroup)bannerInfoList.get(i);
            IPPAttribute name = attrGroup.findAttributeInGroup(AttrId.BANNER_NAME.getId());
            IPPAttribute position = attrGroup.findAttributeInGroup(AttrId.BANNER_POSITION.getId());
            IPPAttribute options = attrGroup.findAttributeInGroup(AttrId.BANNER_OPTIONS.getId());
            String bannerName = null;
            Integer[] bannerOptions = null;
            // Missing attributes leave a null name, position -1 and null options.
            int bannerPosition = -1, optionCount;

            if (name != null)
            {
                bannerName = (String)name.next().value;
                Debug.println("Banner Name: " + bannerName);
            }

            if (position != null)
            {
                bannerPosition = ((Integer)position.next().value).intValue();
                Debug.println("Banner Position: " + bannerPosition);
            }

            if (options != null)
            {
                optionCount = 0;
                // The array is sized from the attribute's value count, and every value is cast to
                // Integer.
                bannerOptions = new Integer[options.size()];
                while (options.hasNext())
                {
                    IPPValue optionVal = options.next();
                    bannerOptions[optionCount++] = (Integer)optionVal.value;
                    Debug.println("\tOption: " + bannerOptions[optionCount - 1].intValue());
                }
            }

            cb_array[i] = new CustomBanner(bannerName, bannerPosition,
                bannerOptions);
        }

      return cb_array;
    }

    /**
     * Get printer pools for this manager
     *.
     * @return PrinterPool[]
     *.
     * @throws iPrintException
     */
    public PrinterPool[] getPrinterPools() throws iPrintException
    {
        PrinterPool[] pp_array = null;
        ArrayList poolList = null;

        try
        {
            poolList = ippService.listPools();
        }
        catch (IPPException e)
        {
            processException(e);
        }

        int count = poolList.size();
        Debug.println("\niPrintLib-> getPrinterPools() - Number: "+count);
        pp_array = new PrinterPool[count];

        for (int i = 0; i < count; i++)
        {
            IPPAttributeGroup attrGroup = (IPPAttributeGroup)poolList.get(i);
            IPPAttribute poolName = attrGroup.findAttributeInGroup(AttrId.PRINTER_POOL_NAME.getId());
            // Pool members come from PRINTER_NAME values. A pool without that attribute passes null,
            // which PrinterPool takes as no members.
            IPPAttribute paList = attrGroup.findAttributeInGroup(AttrId.PRINTER_NAME.getId());
            String name = null;
            String[] pas = null;
            IPPValue value;

            if (poolName != null)
            {
                name = (String)poolName.next().value;
                Debug.println("PoolName: " + name);
            }

            if (paList != null)
            {
                int j = 0;
                pas = new String[paList.size()];
                while (paList.hasNext())
                {
                    value = paList.next();
                    pas[j++] = (String)value.value;
                    Debug.println("\tPA Name: " + value.value);
                }
            }

            pp_array[i] = new PrinterPool(name, pas);
        }

        return pp_array;
    }

    /**
     * Get installed driver profile information for this manager,
     * sorted by profile name.
     *.
     * @param filterByOS Return only profiles for the given OS type
     * @param os     OS Type
     *
     * @return DriverProfile[]
     *
     * @throws iPrintException
     */
    public DriverProfile[] getDriverProfiles (boolean filterByOS, ResourceOSType os)
        throws iPrintException
    {
        ArrayList profileInfoList = null;
        ArrayList driverList = new ArrayList();

        try
        {
            profileInfoList = ippService.listProfiles();
        }
        catch (IPPException e)
        {
            processException(e);
        }

        int profileCount = profileInfoList.size();
        Debug.println("\niPrintLib-> getDriverProfiles() - Number: " + profileCount);
        for (int i = 0; i < profileCount; i++)
        {
            // Missing fields default to "" and 0, so every profile has a name to sort on.
            String profileName = "", driverName = "", uri = "";
            int time = 0, osInt = -1;
            IPPAttributeGroup attrGroup = (IPPAttributeGroup)profileInfoList.get(i);
            IPPAttribute osType = attrGroup.findAttributeInGroup(AttrId.PROFILE_OS.getId());
            
            if (osType != null)
                osInt = ((Integer)osType.next().value).intValue();
            // A missing OS gives ResourceOSType(-1). Such profiles are kept only when filterByOS
            // is false or os has type -1.
            ResourceOSType type = new ResourceOSType(osInt);
            Debug.println("Driver platform: " + type.getName());

            // os is read only when filterByOS is true; with false, every profile is returned and
            // os may be null.
            if (!filterByOS || (os.getType() == osInt))
            {
                IPPAttribute profileNameEntry = attrGroup.findAttributeInGroup(AttrId.PROFILE_NAME.getId());
                IPPAttribute driverNameEntry = attrGroup.findAttributeInGroup(AttrId.PROFILE_DRIVER_NAME.getId());
                IPPAttribute driverURIEntry = attrGroup.findAttributeInGroup(AttrId.PROFILE_DRIVER_URI.getId());
                IPPAttribute profileTimeEntry = attrGroup.findAttributeInGroup(AttrId.PROFILE_TIME.getId());

                if (profileNameEntry != null)
                {
                    profileName = (String)profileNameEntry.next().value;
                    Debug.println("Profile Name: " + profileName);
                }

                if (driverNameEntry != null)
                {
                    driverName = (String)driverNameEntry.next().value;
                    Debug.println("Driver Name: " + driverName);
                }

                if (driverURIEntry != null)
                {
                    uri = (String)driverURIEntry.next().value;
                    Debug.println("Driver URI: " + uri);
                }

                if (profileTimeEntry != null)
                {
                    time = ((Integer)profileTimeEntry.next().value).intValue();
                    Debug.println("Profile Time: " + time);
                }

                // insert keeping the list sorted by profile name
                DriverProfileId profileId = new DriverProfileId(type, uri, profileName);
                // Each profile is inserted after all names that compare less than or equal, so the
                // list stays sorted by String.compareTo and equal names keep listing order. That
                // order is case-sensitive, with uppercase before lowercase. For example, inserting
                // "B" into [A, C] lands at index 1.
                int driverCount = 0;
                while (driverCount < driverList.size() &&
                       profileName.compareTo(((DriverProfile)driverList.get(driverCount)).getProfileId().getProfileName()) >= 0) {
                    driverCount++;
                }
                driverList.add(driverCount, new DriverProfile(profileId, driverName, null, time));
            }
        }

        DriverProfile [] driverArr = new DriverProfile[driverList.size()];
        driverList.toArray(driverArr);
        return driverArr;
    }

    /**
     * Set the new dn address and new password in the manager's config file
     *.
     * @params dsAddress DN Address
     * @params password password
     *
     * @throws iPrintException
     */
    public void setConfigurationFile(String dsAddress, String password) throws iPrintException
    {
        Debug.println("\niPrintLib-> Manager Service Name: " + getAddress() + "\n" +
            "            Manager NDS Address: " + dsAddress);

        try {
            // ndsObjectUtil should be authenticated as by the time we get here
            String managerDN = ndsObjectUtil.ns.getFullyTypedName(iPrintOE);
            
            // dsAddress is passed in two positions.
            ippService.setConfig(
                getAddress(),
                dsAddress,
                "",
                managerDN,
                password,
                dsAddress,
                -1);
            this.dsAddress = dsAddress;
        }
        catch (IPPCertException e2)
        {
            throw new iPrintException(e2);
        }
        catch (IPPException e1)
        {
            // Non-certificate failures are wrapped with code 16777217; certificate errors keep
            // their own wrapping.
            throw new iPrintException(16777217, e1);
        }
    }

    /**
     * Get DS Address for the manager
     *.
     * @return String DS Address
     *.
     * @throws iPrintException
     */
    public String getDSAddressFromConfigFile() throws iPrintException
    {
        // Fetched once per instance; setConfigurationFile keeps it in step with what it writes.
        if (dsAddress == null) {
            try 
            {
                ippService.getConfig();
                dsAddress = ippService.getDirectoryServerName();
            }
            catch(IPPException e)
            {
                processException(e);
            }
        }

        return dsAddress;
    }

    /**
     * Get password for the manager from the config file
     *.
     * @return password String
     *.
     * @throws iPrintException
     */
    public String getPasswordFromConfigFile() throws iPrintException
    {
        // getConfig runs only while dsAddress is uncached; otherwise the password comes from
        // whatever configuration ippService already holds.
        if (dsAddress == null) {
            try 
            {
                ippService.getConfig();
                dsAddress = ippService.getDirectoryServerName();
            }
            catch(IPPException e)
            {
                processException(e);
            }
        }

        return ippService.getObjectPassword();
    }

    /**
     * Send notification to manager that the driver store changed.
     * 
     * @param osName String representing the OS name
     *.
     * @throws iPrintException
     */
    public void notifyDriverStoreChange(String osName) throws iPrintException
    {
        // A single attribute carrying the OS name.
        IPPAttributeGroup attrGroup = new IPPAttributeGroup();
        IPPAttribute attr;

        attr = attrGroup.createAttribute((byte) 0,
                                         AttrId.PRINTER_DRIVER_STORE.getId());
        attr.addAttributeValue(new IPPValue(osName));

        try
        {
            ippService.setObjectAttributes(attrGroup);
        }
        catch(IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Make this manager the default manager
     *.
     *.
     * @throws iPrintException
     */
    void setDefault() throws iPrintException
    {
        try
        {
            ippService.setDefault();
        }
        catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Delete manager database and service entry.
     *.
     *.
     * @throws iPrintException
     */
    void deleteDatabaseRemoveEntry() throws iPrintException
    {
         try
         {    
            // The database is deleted first, then the service entry. If the database delete
            // throws, the entry is left in place.
            ippService.deleteServiceDatabase();
            ippService.deleteService();
         }
         catch (IPPException e)
        {
            processException(e);
        }
    }

    /**
     * Find out if this manager is on a Linux server.
     *.
     * @return true or false if it is Linux box or not
     *.
     *.
     * @throws iPrintException
     */
    public boolean isLinuxServer() throws iPrintException
    {
        boolean isLinuxBox = false;

        try
        {
            // The test is a case-insensitive substring match on sysname, so "Linux" and
            // "GNU/Linux" both count.
            String stringValue = ippService.getServerVersion().getProperty("sysname");

            stringValue = stringValue.toLowerCase();

            if (stringValue.indexOf("linux") != -1) {
                isLinuxBox = true;
            }
        }
        catch(IPPException e)
        {
            processException(e);
        }

        return isLinuxBox; 
    }

    /**
     * Convert LDAP attribute set to ipp attribute group.
     *.
     * @param ldapAttrSet LDAP attribute set
     *
     * @return IPPAttributeGroup
     *.
     * @throws iPrintException
     */
    public IPPAttributeGroup convertAttrSet(Attributes ldapAttrSet) throws iPrintException
    {
        // Every LDAP attribute becomes an IPP attribute with the same ID. Non-String values become
        // empty IPPValues, and an attribute with no values yields an IPP attribute with none.
        NamingEnumeration ane = ldapAttrSet.getAll();
        IPPAttributeGroup attrGroup = new IPPAttributeGroup();

        try {
            while (ane.hasMore()) {
                Attribute attribute = (Attribute)ane.next();
                IPPAttribute ippAttr = attrGroup.createAttribute((byte) 0, attribute.getID());
                int counter = attribute.size();

                for (int i = 0; i < counter; i++) {
                    Object item = attribute.get(i);
                    IPPValue ippValue;
                    if (item instanceof String) {
                        ippValue = new IPPValue((String)item);
                    } else {
                        ippValue = new IPPValue();
                    }
                    ippAttr.addAttributeValue(ippValue);
                }
            }
        } catch (NamingException e1) {
            e1.printStackTrace();
            throw new iPrintException(e1);
        }

        return attrGroup;
    }

    /**
     * Get the Manager DN
     *.
     * @return managerDN
     */
    public String getManagerDN() {
        return managerDN;
    }

    /**
     * This method maps an exception to the iPrintException code
     *.
     * @param e     Exception to be processed.
     *.
     * @throws iPrintException
     */
    private void processException(Exception e) throws iPrintException
    {
        // Always throws. IPP errors are wrapped, and a UniqueSPIException with code -672 maps to
        // 10485782 without a stack trace. Everything else is printed and wrapped.
        if (e instanceof IPPException) {
            throw new iPrintException((IPPException)e);
        } else if ((e instanceof UniqueSPIException) && ((UniqueSPIException)e).getErrorCode() == -672) {
            throw new iPrintException(10485782);
        }

        e.printStackTrace();
        throw new iPrintException(e);
    }
}
