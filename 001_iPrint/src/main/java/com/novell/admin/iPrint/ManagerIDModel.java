/*
 * Reads and edits the identification attributes of a manager directory object through an
 * NSObjectWrapper. read copies the DN, version, description, location, database path, the manager
 * IDs attribute and addresses parsed from the URI into fields, and the constructor calls it at
 * once. Only description and location have setters, and save writes just those two back. The page
 * sets them from form input before calling save.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;

public class ManagerIDModel {
	private static final String VERSION = "Version"; //$NON-NLS-1$

    private static final String DESCRIPTION = "Description"; //$NON-NLS-1$
    /**
     * "L" is the directory attribute holding the location.
     */
    private static final String LOCATION = "L"; //$NON-NLS-1$
    private static final String PATH = "iPrintManagerDBPath"; //$NON-NLS-1$

    /**
     * Read into driverStoreDN and returned by getDriverStore.
     */
    private static final String MANAGER_IDS = "iPrintManagerIDS"; //$NON-NLS-1$

	private NSObjectWrapper objectWrapper;
    private String name;
    private String version;
    private String description;
    private String location;
    private String path;
    private String driverStoreDN;
    private ArrayList networkAddresses;

    /**
     * Constructor for ManagerIDModel.
     * @param object
     */
    public ManagerIDModel(NSObject object) throws iPrintException {
        super();
        objectWrapper = new NSObjectWrapper(object);
        // Reading in the constructor means the getters are filled as soon as it returns; a read
        // failure propagates and no model is created.
        this.read();
    }

    /**
     * Read all properties from an NSObject
     */
    public void read() throws iPrintException {

        name = objectWrapper.getObjectDN();
        version = objectWrapper.readStringAttribute(VERSION);
        description = objectWrapper.readStringAttribute(DESCRIPTION);
        location= objectWrapper.readStringAttribute(LOCATION);
        path = objectWrapper.readStringAttribute(PATH);
        driverStoreDN = objectWrapper.readStringAttribute(MANAGER_IDS);
        
        // The page publishes this list as a count plus indexed entries.
        networkAddresses = objectWrapper.getIdentPageAddressesFromURI();

    }

    /**
     * Saves NSObject Attributes to data store.
     */
    public void save()
    throws ComponentCreationException, NamespaceException, SPIException {
        // Only these two attributes are written; version, path, driver store and addresses are
        // read only in this model.
        objectWrapper.saveAttribute(DESCRIPTION,description);
        objectWrapper.saveAttribute(LOCATION,location);

    }

    /**
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return String
     */
    public String getLocation() {
        return location;
    }
    
    /**
     * @return String
     */
    public String getDriverStore() {
        return driverStoreDN;
    }

    /**
     * Sets the location.
     * @param location The location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return String
     */
    public String getPath() {
        return path;
    }

    /**
     * Gets the list of network addresses for the Manager
     * @return ArrayList
     */
    public ArrayList getNetworkAddress() {
        // Returns the field itself, so changes made by a caller to the list show up in this model.
        return networkAddresses;
    }

    /* (non Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Driver store and network addresses are not included in this text.
        StringBuffer toStr = new StringBuffer();

        toStr.append("Manager Indentification Model: ");
        toStr.append(objectWrapper.getObjectEntry().getFullName());
        toStr.append("\nName: ");
        toStr.append(name);
        toStr.append("\nVersion: ");
        toStr.append(version);
        toStr.append("\nDescription: ");
        toStr.append(description);
        toStr.append("\nLocation: ");
        toStr.append(location);
        toStr.append("\nPath: ");
        toStr.append(path);
        
        
        return toStr.toString();
    }
}
