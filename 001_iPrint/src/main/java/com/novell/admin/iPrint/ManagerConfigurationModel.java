package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.NDSObjectUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

/**
 * This class represents the Manager Configuration Page values handling.
 * 
 */
public class ManagerConfigurationModel
{
	// local
	private PrintManagerWrapper pmw;
	/**
	 * Pending driver store. It differs from origDriverStoreDN only between setDriverStore() and
	 * the next read().
	 */
	private String driverStoreDN; // current DS cn attribute value
	/**
	 * The value read from the directory. getDriverStore() returns this, so the page compares new
	 * input against the stored value, not the pending one.
	 */
	private String origDriverStoreDN; // cn dependent value for the current manager
	private NDSObjectUtil ndsObjectUtil = null;
	private String dsAddress;
	
	/**
	 * Dirty flags let apply() touch only the parts that changed. Each flag is cleared only after
	 * its step succeeds, so a failed step is retried on the next apply().
	 */
	private boolean driverStoreChange = false;
	private boolean dsAddressChange = false;
	
	private static final String MANAGER_IDS = "iPrintManagerIDS"; //attribute name of driver store
	
	public ManagerConfigurationModel(DirPropertyBook dpb, TaskContext taskData) throws iPrintException
	{
		//initialize the PrintManagerWrapper if one doesn't already exist in the DPBook
		Hashtable cache = dpb.getCache();
		pmw = (PrintManagerWrapper)cache.get("iPrint.PrintManagerWrapper");
		if (pmw == null)
		{
			pmw = new PrintManagerWrapper(dpb.getNSObject(), taskData);
			// save the wrapper class into the cache
			cache.put("iPrint.PrintManagerWrapper", pmw);
		}
		
		// populate page data values from the database
		read();
	}

	/**
	 * Reads the Manager configuration file.
	 */
	public void read() throws iPrintException
	{
		// Both start equal, which means no driver store change is pending.
		origDriverStoreDN = driverStoreDN = pmw.readStringAttribute(MANAGER_IDS); //save both orig and current
		// go to the manager to get this information, do not read it from the directory.
		dsAddress = pmw.getPrintManager().getDSAddressFromConfigFile();
	}
	
	/**
	 * Save new manager configuration to the manager's configuration file.
	 */	
	public void apply() throws iPrintException
	{
		// Customers are moved to the new store before the manager is told about it.
		// adjustNDSDriverStoreCustomers logs its own failures instead of throwing, so the
		// notification still happens.
		if(driverStoreChange == true)
		{
			//update the current iPrintDriverStoreCustomers if NDS only
			adjustNDSDriverStoreCustomers();
			
			// tell the print manager to change the driver store
	      pmw.getPrintManager().notifyDriverStoreChange(driverStoreDN);
	      
			driverStoreChange = false;
		}
		
		if(dsAddressChange == true)
		{	//update the configuration file with new DS address
	      // The config file is rewritten with the new address and the password it already holds.
	      pmw.getPrintManager().setConfigurationFile(dsAddress,
	      		pmw.getPrintManager().getPasswordFromConfigFile());
			dsAddressChange = false;
		}
	}

	public String getDSAddress()
	{
		return (dsAddress);
	}
	
	public String getDriverStore()
	{
		return (origDriverStoreDN);
	}
	
	public void setDriverStore(String value) throws SPIException, ComponentCreationException, NamespaceException
	{
		driverStoreChange = true;
		driverStoreDN = value;
		
		// set the memory driver store attribute for the page refresh in case they don't cancel
		pmw.saveAttribute(MANAGER_IDS, value);
	}
	
	public void setDSAddress(String value)
	{
		dsAddressChange = true;
		dsAddress = value;
	}
	
	public void resetDriverStore()
	{
		//set back to the original for the case the commit fails from the apply call above and the user does not cancel
		try
		{
			// Restore the original value both in memory and on the directory object, so a re-shown
			// page does not present an uncommitted store. driverStoreDN is reset only if both
			// calls succeed.
			pmw.saveAttribute(MANAGER_IDS, origDriverStoreDN);
			pmw.updateNSObject();
			driverStoreDN = origDriverStoreDN;
		}
		catch(Exception e)
		{
			System.out.println("Error reseting Driver Store: " + e.toString());
		}
	}
	
	private NDSObjectUtil getNDSObjectUtil()
	{
		if (ndsObjectUtil == null)
			ndsObjectUtil = new NDSObjectUtil(pmw.getNamespace());
		return (ndsObjectUtil);
	}
	
	/**
	 * Adjust the Driver Store Customers for the current Manager (NDS only), moving it from old to new.
	 */
	private void adjustNDSDriverStoreCustomers() throws iPrintException
	{
		// only work on the NDS namespace
		ObjectEntry treeObjectEntry = pmw.getTreeObjectEntry();
		NDSNamespace ndsNS = pmw.getNamespace();
		ObjectEntry origDriverStore = getNDSObjectUtil().getDriverStoreObjectEntry(treeObjectEntry, origDriverStoreDN);
		ObjectEntry newDriverStore = getNDSObjectUtil().getDriverStoreObjectEntry(treeObjectEntry, driverStoreDN);
		
		try
		{
			NSObject origDriverStoreDetails = ndsNS.getDetails(origDriverStore);
			NSObject newDriverStoreDetails = ndsNS.getDetails(newDriverStore);

			ObjectAttribute origDSCustomers = origDriverStoreDetails.getAttribute("iPrintDriverStoreCustomers");
			ObjectAttribute newDSCustomers = newDriverStoreDetails.getAttribute("iPrintDriverStoreCustomers");

			// the manager as a distinguished name value
			StringValue newManager = new StringValue(NDSSyntax.SYN_DIST_NAME, pmw.getManagerDN());

			// The new store has no customer list yet, so create the attribute with this manager as
			// its only value.
			if (newDSCustomers == null)
			{
				// create an attribute
				ValueComponent[] valueArray = new ValueComponent[1];
				valueArray[0] = newManager;

            NDSSchemaDefinition nsd = (NDSSchemaDefinition)ndsNS.getSchemaDefinition(newDriverStore);

				NDSObjectAttribute attr = new NDSObjectAttribute(nsd.getAttributeDefinition("iPrintDriverStoreCustomers"), valueArray);
				newDriverStoreDetails.addAttribute(attr);
			}
			else
			{
				// add the manager to the attribute
				newDSCustomers.addComponent(newManager);
			}

			// delete the manager from the original driver store attribute
			if (origDSCustomers != null)
				origDSCustomers.removeComponent(newManager);
			ndsNS.update(newDriverStoreDetails);
			if (origDSCustomers != null)
				ndsNS.update(origDriverStoreDetails);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("\niManager-> DriverStoreAssignment - Could not modify iPrintDriverStoreCustomers attribute");
		}
	}	

	public void setNSObject(NSObject nso)
	{
		pmw.setNSObject(nso);
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Manager Configuration Model: ");
		sb.append(pmw.getManagerDN());
		sb.append("\nDriver Store: ");
		sb.append(driverStoreDN);
		sb.append("\nDS Address: ");
		sb.append(dsAddress);
		return (sb.toString());
	}
}
