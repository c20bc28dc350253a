/*
 * Adapts a directory printer object to the print service. The constructor builds a PrinterAgent
 * from the task's authentication broker credentials and reads the agent name, and every later
 * service call goes through that agent. The print manager, driver profile wrapper, printer DN,
 * driver store and the assigned driver and profile lists are created on first request and cached
 * in fields for the life of the wrapper. One private loader fetches a single attribute set and
 * fills the driver store and both lists, so getDriverStore, getAssignedDrivers and
 * getAssignedProfiles share its work. Attribute reads and writes go through getAttributeSet and
 * saveAttributeSet, which turn an empty read or a failed write into iPrintException.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.DriverProfileId;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.PrinterAgent;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.ResourcePrinterId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * A class to translate between the object centric NSObject and 
 * the service centric PrinterAgent and PrintManager.
 */
public class PrinterAgentWrapper extends NSObjectWrapper {

    private static final String PRINTER_MANAGER_NAME  = "iPrintPrinterManager";
    /**
     * Directory attribute that holds the printer agent name; the constructor reads it as a hex
     * string.
     */
    private static final String PRINTER_AGENT_NAME    = "iPrintPrinterPAName";

    /**
     * Service-side agent created once in the constructor; every service call in this class, and
     * every control call in PrinterControlModel, goes through it.
     */
    private PrinterAgent pa;
    /**
     * Null until getPrintManager is first called, then reused for every later call.
     */
    private PrintManager psm = null;
    /**
     * Set by getDriverStoreAndLoadDriverAttrs; getDriverStore treats null as the signal to run
     * that loader.
     */
    private DriverStore driverStore = null;
    /**
     * Created on the first getDriverProfileWrapper call from the cached print manager.
     */
    private DriverProfileWrapper profileWrap = null;
    
    private String paName;
    private String printerDN = null;
    /**
     * Hold ResourcePrinterId and DriverProfileId entries. Null means not yet loaded, and the
     * getters use null to decide whether to run the loader. An empty list means the attributes
     * could not be read.
     */
    private ArrayList assignedDrivers = null;
    private ArrayList assignedProfiles = null;



	/* ----------------------------------------------------------------------
	 * Constructors
	 * ---------------------------------------------------------------------- */

    /**
     * Constructor for PrinterAgentWrapper.
     * The PrintManager will be obtained using the
     * PrintManagerName attribute at the request of the object.
     * @param object Directory object of the printer.
     * @param context Task context supplying the authentication broker.
     */
    public PrinterAgentWrapper(NSObject object, TaskContext context) throws iPrintException {
        super(object);

        // Turns on the service library's debug output whenever the framework's debug flag is on,
        // so both layers log together.
        if (D.isDebugEnabled()) {
            com.novell.service.iPrint.Debug.enableDebug();
        }

        // Create the printer agent

        try {
            // The credential is built from the broker's LDAP name, identity and NDAP access
            // domain, and the agent makes all of its later calls with that credential.
            AuthenticationBroker broker = context.getAuthenticationBroker();
            IPPCredential authCred = new IPPCredential(broker.getAuthLdapName(),
                                                       broker.getAuthPIdentity(),
                                                       broker.getAuthNdapAccessDomain() );
            pa = new PrinterAgent(authCred, oe);
        } catch (AuthBrokerException ae) {
            // Broker failures are rethrown as iPrintException, so callers handle a single
            // exception type.
            throw new iPrintException(ae);
        }

        // Read once here; getPrinterAgentName returns this value without reading the directory
        // again.
        paName = (String) this.readHexStringAttribute(PRINTER_AGENT_NAME);
    }


	/* ----------------------------------------------------------------------
	 * Public methods
	 * ---------------------------------------------------------------------- */

    /**
     * Return the PrinterAgent itself. Should not need to access
     * this very often.
     */
    public PrinterAgent getPrinterAgent() {
        return pa;
    }


    /**
     * Returns a PrintManager for this printer's print manager.
     * @return The PrintManager for this printer.
     */
    public PrintManager getPrintManager() throws iPrintException {
        // The first call asks the agent for its manager; later calls return the cached instance.
        if (psm == null) {
            // Get a new print service manager.
            psm = this.pa.getPrintManager();
        }
        return psm;
    }


    /**
     * getDriverProfileWrapper
     * 
     * @return DriverProfileWrapper
     * @throws iPrintException
     */
    public DriverProfileWrapper getDriverProfileWrapper() throws iPrintException {
	    if (profileWrap == null) {
		    // Built from getPrintManager, so the first call here may also create the print
		    // manager.
		    profileWrap = new DriverProfileWrapper(getPrintManager());
	    }
	    return profileWrap;
    }


    /**
     * getPrinterAgentName
     * 
     * @return String The printer agent name
     */
    public String getPrinterAgentName() {
	    return paName;
    }
    

    /**
     * getPrinterDN
     * 
     * Returns the printer agent's object distinguished name
     * 
     * @return String The printer agent's object DN
     */
    public String getPrinterDN() {
	    // Cache the printer DN
	    if (printerDN == null) {
	        // getObjectDN comes from the superclass. If it returns null, the next call asks again,
	        // because null is the not-yet-cached marker.
	        printerDN = this.getObjectDN();
	    }
	    return printerDN;
    }


    /**
     * getDriverStoreAndLoadDriverAttrs
     * 
     * Obtains the driver store path and loads the assigned and installed driver ID attributes.
     */
    private void getDriverStoreAndLoadDriverAttrs() throws iPrintException {

        // Load attr set with driver attrs

        AttrId[] attrId = new AttrId[] {
                                AttrId.RESOURCE_DRIVER_CLIENT_FILENAME,
                                AttrId.RESOURCE_DRIVER_PLATFORM_OS,
                                AttrId.RESOURCE_URI,
                                AttrId.PRINTER_DRIVER_STORE,
                                AttrId.PROFILE_OS,
                                AttrId.PROFILE_DRIVER_URI,
                                AttrId.PROFILE_NAME
                           };
		// All seven attributes come back in one call, and getAttributeSet throws if the agent
		// returns no set at all.
		iPrintAttrSetUtil attrs = getAttributeSet(attrId);

		// Obtain and get a reference to the driver store

        String driverStoreStr = (String) attrs.getAttributeValueString(AttrId.PRINTER_DRIVER_STORE);

        // Driver store indicates this printer's assigned resources location

        if (driverStoreStr == null) throw new iPrintException(
                15728641,
                AttrId.PRINTER_DRIVER_STORE.getId());

        // The store is assigned before the list checks below. If building a list later throws,
        // driverStore is already set, so getDriverStore will not run the loader again.
        driverStore = new DriverStore(pa.getCredential(), this.getTreeObjectEntry(), driverStoreStr);

        // Get assigned resource list -- may be no assigned drivers

        Attribute atClientFilenames;
        Attribute atPlatformOSes;
        Attribute atResourceURIs;
        int numberOfResources;

        // If any resource attribute cannot be read, both lists are set to empty and the profile
        // section is skipped entirely.
        try {

		    atClientFilenames = (Attribute)attrs.getAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);
		    atPlatformOSes = (Attribute)attrs.getAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS);
		    atResourceURIs = (Attribute)attrs.getAttribute(AttrId.RESOURCE_URI);

        } catch (iPrintException ie) {

		    assignedDrivers = new ArrayList();
	        assignedProfiles = new ArrayList();
	        return;
        }

        // The three resource attributes are parallel multi-valued lists: value i of each one forms
        // one driver entry. All three must be present and the same size, or an iPrintException is
        // thrown. Example: 2 filenames, 2 OS values and 2 URIs give two entries; sizes 2, 2 and 1
        // throw.
        if (atClientFilenames != null && atPlatformOSes != null &&
            atResourceURIs != null) {

            // Count the resources

	        numberOfResources = atClientFilenames.size();
	        if (numberOfResources == atPlatformOSes.size()
	            && numberOfResources == atResourceURIs.size()) {

                // Build the resource printer ID list

	            assignedDrivers = new ArrayList(numberOfResources);
		        for (int i = 0; i < numberOfResources; i++) {

			        try {
				        String platformOS = (String)atPlatformOSes.get(i);
				        String clientFilename = (String)atClientFilenames.get(i);
				        String resourceURI = (String)atResourceURIs.get(i);

				        // The constructor takes the values as OS type, then client filename, then
				        // URI, and each entry is added at the same index it was read from.
				        assignedDrivers.add(i,  new ResourcePrinterId(
						        new ResourceOSType(platformOS), clientFilename, resourceURI));

			        } catch (NamingException e) {
			            // Any value that cannot be read stops the whole load with a fixed error
			            // code.
			            throw new iPrintException(11534339);
			        }
	            }
            } else {
                // This message goes to standard output whatever the debug flag is set to.
                System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some resource printer ID attrs are not the same size");
                throw new iPrintException(11534339);
            }
	    } else {
	        System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some resource printer ID attrs are null");
	        throw new iPrintException(11534339);
	    }


        // Get installed profile ID list -- may be no installed profiles

        Attribute atProfileOSes;
        Attribute atProfileNames;
        Attribute atProfileURIs;
        int numberOfInstalledProfiles;

        // Profiles follow the same parallel-attribute rule as the drivers. A read failure here
        // leaves an empty profile list but keeps the driver list already built.
        try {

		    atProfileOSes = (Attribute)attrs.getAttribute(AttrId.PROFILE_OS);
		    atProfileNames = (Attribute)attrs.getAttribute(AttrId.PROFILE_NAME);
		    atProfileURIs = (Attribute)attrs.getAttribute(AttrId.PROFILE_DRIVER_URI);

        } catch (iPrintException ie) {

	        assignedProfiles = new ArrayList();
	        return;
        }

        // Example: three OS values, three names and three driver URIs produce three
        // DriverProfileId entries; any null attribute or size mismatch throws.
        if (atProfileOSes != null && atProfileNames != null &&
            atProfileURIs != null) {

            // Count the installed profiles

	        numberOfInstalledProfiles = atProfileOSes.size();
	        if (numberOfInstalledProfiles == atProfileNames.size()
	            && numberOfInstalledProfiles == atProfileURIs.size()) {

                // Build the driver profile ID list

	            assignedProfiles = new ArrayList(numberOfInstalledProfiles);
		        for (int j = 0; j < numberOfInstalledProfiles; j++) {

			        try {

				        String platformOS = (String)atProfileOSes.get(j);
				        String profileName = (String)atProfileNames.get(j);
				        String resourceURI = (String)atProfileURIs.get(j);

				        // The argument order here is OS type, URI, then profile name, which
				        // differs from the order the values were read in.
				        assignedProfiles.add(j, new DriverProfileId(
						        new ResourceOSType(platformOS), resourceURI, profileName));

			        } catch (NamingException e) {
			            throw new iPrintException(11534338);
			        }
	            }
            } else {
                System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some driver profile ID attrs are not the same size");
                throw new iPrintException(11534338);
            }
	    } else {
	        System.out.println("\niPrintAdmin-> paw.getDriverStoreAndLoadDriverAttrs() - Some driver profile ID attrs are null");
	        throw new iPrintException(11534338);
	    }

    }


    /**
     * getDriverStore
     * 
     * @return DriverStore
     * @throws iPrintException
     */
    public DriverStore getDriverStore() throws iPrintException {
	    // A null store triggers the full load, which also rebuilds both lists.
	    if (driverStore == null) {
		    getDriverStoreAndLoadDriverAttrs();
	    }
	    return driverStore;
    }


    /**
     * getAssignedDrivers
     * 
     * @return ArrayList
     * @throws iPrintException
     */
    public ArrayList getAssignedDrivers() throws iPrintException {
        // Loads only while the list is null. An empty list left by a failed read is returned as it
        // is and is not loaded again.
        if (assignedDrivers == null) {
            getDriverStoreAndLoadDriverAttrs();
        }
        // The debug listing runs on every call, not just after a load.
        if (D.isDebugEnabled()) displayAssignedDrivers();
	    return assignedDrivers;
    }


    /**
     * getAssignedProfiles
     * 
     * @return ArrayList
     * @throws iPrintException
     */
    public ArrayList getAssignedProfiles() throws iPrintException {
        if (assignedProfiles == null) {
            getDriverStoreAndLoadDriverAttrs();
        }
        if (D.isDebugEnabled()) displayAssignedProfiles();
	    return assignedProfiles;
    }
    

    /**
     * displayAssignedDrivers - For debugging
     */
    private void displayAssignedDrivers() {
        // assignedDrivers is non-null here, because the loader either sets it on every path that
        // returns normally or throws before this is reached.
        int num = assignedDrivers.size();
        System.out.println("iPrintAdmin-> paw.displayAssignedDrivers() - Number of assigned drivers platforms: " + num);
        for (int i = 0; i < num; i++) {
	        ResourcePrinterId retrId = (ResourcePrinterId) assignedDrivers.get(i);
	        System.out.println("\nAttribute" + i);
	        System.out.println("\tOS Value: " + retrId.getResourceOS().getName());
	        System.out.println("\tDriver name: " + retrId.getDriverName());
	        System.out.println("\tResource URI: " + retrId.getResourceURI());
        }
    }


    /**
     * displayAssignedProfiles
     */
    private void displayAssignedProfiles() {
        // As with drivers, every normal return from the loader leaves assignedProfiles non-null
        // before this runs.
        int num = assignedProfiles.size();
        System.out.println("iPrintAdmin-> paw.displayAssignedProfiles() - Number of assigned drivers profiles: " + num);
        for (int i = 0; i < num; i++) {
	        DriverProfileId retrProfile = (DriverProfileId) assignedProfiles.get(i);
	        System.out.println("\nAttribute" + i);
	        System.out.println("\tOS Value: " + retrProfile.getResourceOS().getName());
	        System.out.println("\tProfile name: " + retrProfile.getProfileName());
	        System.out.println("\tResource URI: " + retrProfile.getResourceURI());
        }
    }


    /**
     * getAttributeSet
     * 
     * @param attrIds
     * @return iPrintAttrSetUtil
     */
    public iPrintAttrSetUtil getAttributeSet(AttrId[] attrIds) throws iPrintException {
        // Only a null result from the agent is treated as an error here. An attribute missing from
        // a non-null set is left for callers to detect.
        Attributes attrs = pa.getAttributeSet(attrIds);
        if (attrs == null) {
	        // Retrieved no attribute values
	        throw new iPrintException(15728643);
        }
        return new iPrintAttrSetUtil(attrs);
    }


    /**
     * saveAttributeSet
     * 
     * @param attrList
     * @throws iPrintException
     */
    public void saveAttributeSet(iPrintAttrSetUtil attrList) throws iPrintException {
        // A null or empty set is skipped without contacting the agent.
        if (attrList != null && attrList.size() > 0) {

            if (D.isDebugEnabled()) {
                System.out.println("\niPrintAdmin-> paw.saveAttributeSet()");
                attrList.displayAttrSet();
            }

            try {
                pa.modifyAttrs(attrList.getAttrSet());
            } catch (iPrintException e) {
	            // When the write fails and the user is not an operator, the agent's error is
	            // replaced by an exception with a fixed code. Operators receive the original
	            // exception.
	            if (!isOperator()) {
		            throw new iPrintException(10485782);
	            }
	            throw e;
	        }
        }
    }

}
