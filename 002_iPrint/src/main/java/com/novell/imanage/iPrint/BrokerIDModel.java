/*
 * Holds the broker's identification values (directory name, version, description, location and
 * registry advertising name), read through a BrokerNDSWrapper around the given NSObject. The
 * constructor reads everything at once. Page code changes three of the values with setters, and
 * save writes just those three back; version and name are only read. Getters pass each stored
 * value through NDPSUtil.checkNull before returning it.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;

import java.util.ArrayList;

/**
 * This class contains the model information for the broker identification
 * page.
 */
public class BrokerIDModel {

	/**
	 * Directory attribute names used by read and save; LOCATION is the short attribute name "L".
	 */
	private static final String VERSION = "Version";
	private static final String DESCRIPTION = "Description";
	private static final String LOCATION = "L";
	private static final String SAP = "Registry Advertising Name";
	
	private BrokerNDSWrapper ndsWrapper;
	
	private String name;
	private String version;
	private String description;
	private String location;
	private String sap;
	
	public BrokerIDModel(NSObject obj) throws SPIException, IncompatibleComponentException {
		
	  ndsWrapper =
	    new BrokerNDSWrapper(obj);
	    
	  read();
	}

	public void read() throws SPIException, IncompatibleComponentException {
		
		// Clearing every field first means that if one of the reads below throws, the fields after
		// it stay null instead of keeping values from an earlier read.
		name = null;
		version = null;
		description = null;
		location = null;
		sap = null;
		
    name = ndsWrapper.getObjectDN();
    
    version = ndsWrapper.readStringAttribute(VERSION);
		
		description = ndsWrapper.readStringAttribute(DESCRIPTION);
		
		location = ndsWrapper.readStringAttribute(LOCATION);
		
		sap = ndsWrapper.readStringAttribute(SAP);
	}

	/**
	 * Version is not written here and has no setter, so it stays as read from the directory.
	 */
	public void save() throws SPIException, NamespaceException, ComponentCreationException {
		
		ndsWrapper.saveAttribute(DESCRIPTION, description);
		ndsWrapper.saveAttribute(LOCATION, location);
		ndsWrapper.saveAttribute(SAP, sap);
	}

	public String getName() {
		return NDPSUtil.checkNull(name);
	}
	
	public String getDescription() {
		return NDPSUtil.checkNull(description);
	}
	
	public void setDescription(String value) {
		description = value;
	}
	
	public String getLocation() {
		return NDPSUtil.checkNull(location);
	}
	
	public void setLocation(String value) {
		location = value;
	}
	
	public void setSap(String value) {
		sap = value;
	}
	
	public String getVersion() {
		return NDPSUtil.checkNull(version);
	}
	
	public String getSAP() {
		return NDPSUtil.checkNull(sap);
	}
	
	/**
	 * Comes straight from the wrapper on each call rather than from a field, so read neither
	 * clears nor reloads it.
	 */
	public ArrayList getNetworkAddress() {
		return ndsWrapper.getNetworkAddress();
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("Broker Identification Model: ");
		buffer.append(ndsWrapper.getObjectEntry().getFullName());
		buffer.append("\nName: ");
		buffer.append(name);
		buffer.append("\nVersion: ");
		buffer.append(version);
		buffer.append("\nNetwork Address: ");
		buffer.append(ndsWrapper.getNetworkAddress());
		buffer.append("\nDescription: ");
		buffer.append(description);
		buffer.append("\nLocation: ");
		buffer.append(location);
		buffer.append("\nSAP: ");
		buffer.append(sap);

		return buffer.toString();
	}
}
