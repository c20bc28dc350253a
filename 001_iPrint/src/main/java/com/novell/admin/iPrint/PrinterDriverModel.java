package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.DriverProfile;
import com.novell.service.iPrint.DriverProfileId;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.ResourcePrinterId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Controller class for the Driver/Profile tab of a printer.  <br>
 * Performs the functions of reading the driver, setting and retrieving the
 * selected driver, the currently assigned driver, and applying any changes
 * to the driver/profile assignments to the printer.
 */
public class PrinterDriverModel
{
	// The PrinterAgentWrapper object - used to access the Printer Agent
	private PrinterAgentWrapper paw;
	
	// Class used to enumerate supported operating system data
	private ResourceOSType osType;

	// arrays of objects used to store the currently assigned
	// and currently selected driver

	private Attributes[] drivers;
	/**
	 * Holds profiles for every OS. getProfiles() lists only this OS's entries but keeps their
	 * positions in this array, and setSelectedProfile() indexes into the full array.
	 */
	private DriverProfile[] profiles;

	/**
	 * "current" is what the printer holds for this OS, and "selected" is the pending choice. Both
	 * are null when nothing is assigned. They are equal after read() and after a successful
	 * apply().
	 */
	private ResourcePrinterId currentDriver;
	private ResourcePrinterId selectedDriver;
	
	private DriverProfileId currentProfile;
	private DriverProfileId selectedProfile;
	
	/**
	 * -1 when the printer has no driver for this OS. Otherwise it is the position in the full
	 * assigned list.
	 */
	private int currentDriverIndex;
	private int currentProfileIndex;
	
	// ArrayLists used to store assigned drivers
	private ArrayList assignedDrivers;
	/**
	 * The assigned lists hold entries for every OS, not just this one. apply() edits this OS's
	 * entry and rewrites the whole list.
	 */
	private ArrayList assignedProfiles;

	/**
	 * Constructor of the Driver/Profile tab controller class.
	 *
	 * @param book The Directory Property Book that is the context of this plug-in
	 * @param context The task context in which this class executes
	 * @param osType Class used to enumerate supported operating system data
	 * @throws iPrintException
	 */
	public PrinterDriverModel(
		DirPropertyBook book,
		TaskContext context,
		ResourceOSType osType)
		throws iPrintException
	{
		// find the PrinterAgentWrapper object for this printer in the cache
		Hashtable cache = book.getCache();
		// This key is shared with PrinterIDModel, so every tab of one property book uses the same
		// wrapper.
		paw = (PrinterAgentWrapper) cache.get("iPrint.PrinterAgentWrapper");

		if (paw == null)
		{
			// it isn't there - create it and add it
			paw = new PrinterAgentWrapper(book.getNSObject(), context);
			cache.put("iPrint.PrinterAgentWrapper", paw);
		}

		this.osType = osType;
		// The model is read at construction so the getters have data before the first show().
		read();
	}

	/**
	 * Retrieve the drivers from the driver store for the supplied OS Type,
	 * then retrieve the driver profiles.  Also sets the current
	 * and selected assigned driver and profile.
	 *
	 * @throws iPrintException
	 */
	public void read() throws iPrintException
	{
		// Only drivers for this OS are returned. The position of each driver in this array is the
		// option value that getDrivers() sends to the page.
		drivers = paw.getDriverStore().getPrinterDrivers(this.osType);
		if (D.isDebugEnabled())
			displayReturnedDrivers();

		profiles = paw.getDriverProfileWrapper().getProfiles(false, osType);
		// current and selected start out equal, so an apply() with no user change writes nothing.
		currentDriver = selectedDriver = getAssignedResource();
		currentProfile = selectedProfile = getAssignedProfile();
	}

	/**
	 * Write driver or printer profile changes to the printer object.
	 * The actual work is performed by modifying the list of assigned
	 * drivers and/or profiles for the associated OS Type and then
	 * adding these updated lists to the printer.
	 *
	 * @throws iPrintException
	 */
	public void apply() throws iPrintException
	{
		// See if there are changes to be saved to the printer
		boolean driverChanged = checkForDriverChange();
		boolean profileChanged = checkForProfileChange();

		// Both checks run first. The printer is written only if at least one of the two differs.
		if (!driverChanged && !profileChanged)
			return;

		// get a list of the currently assigned drivers for the printer
		assignedDrivers = paw.getAssignedDrivers();
		// The lists are fetched again so other OS entries reflect the printer's current state
		// before this OS's entry is edited.
		assignedProfiles = paw.getAssignedProfiles();

		// Drivers and profiles are handled independently, each as delete, add or replace,
		// depending on which of current and selected is null.
		if (selectedDriver == null)
		{
			// Delete Case
			if (currentDriver != null)
			{
				if (D.isDebugEnabled())
					System.out.println(
						"Driver apply ("
							+ osType.getName()
							+ ")--> "
							+ "Driver ("
							+ currentDriver.getDriverName()
							+ ") has been removed.");

				removeResourceForThisPlatform();
			}
		}
		else if (currentDriver == null)
		{
			// New Case - there wasn't one before - add it

			if (D.isDebugEnabled())
				System.out.println(
					"Driver apply ("
						+ osType.getName()
						+ ")--> No driver for this OS before - new assigned "
						+ "driver: "
						+ selectedDriver.getDriverName());

			assignedDrivers.add(selectedDriver);
		}
		else
		{
			// Edit Case - make it replace the old one

			if (D.isDebugEnabled())
				System.out.println(
					"Driver apply ("
						+ osType.getName()
						+ ")-->"
						+ " Previous driver: "
						+ currentDriver.getDriverName()
						+ ", "
						+ " New driver: "
						+ selectedDriver.getDriverName());

			// The old entry is removed before the new one is added, so this OS keeps a single
			// driver entry.
			removeResourceForThisPlatform();
			assignedDrivers.add(selectedDriver);
		}

		if (selectedProfile == null)
		{
			// Delete Case
			if (currentProfile != null)
			{
				if (D.isDebugEnabled())
					System.out.println(
						"Profile apply ("
							+ osType.getName()
							+ ")--> "
							+ "Profile ("
							+ currentProfile.getProfileName()
							+ ") has been removed.");

				removeProfileForThisPlatform();
			}
		}
		else if (currentProfile == null)
		{
			// New Case - there wasn't one before - add it

			if (D.isDebugEnabled())
				System.out.println(
					"Profile apply ("
						+ osType.getName()
						+ ")--> No profile for this OS before - new assigned "
						+ "profile: "
						+ selectedProfile.getProfileName());

			assignedProfiles.add(selectedProfile);
		}
		else
		{
			// Edit Case - make it replace the old one

			if (D.isDebugEnabled())
				System.out.println(
					"Profile apply ("
						+ osType.getName()
						+ ")-->"
						+ " Previous profile: "
						+ currentProfile.getProfileName()
						+ ", "
						+ " New profile: "
						+ selectedProfile.getProfileName());

			removeProfileForThisPlatform();
			assignedProfiles.add(selectedProfile);
		}

		// Save the Driver/Profile assignments as changed or not changed
		// but wipe out the existing ones and replace with new set
		
		Attributes allDriverAndProfileAttributes = new BasicAttributes();
		// Ordered attributes are used, so value i of the OS, name and URI attributes describe the
		// same driver, and duplicate values (e.g. one driver name used for two OSes) are allowed.
		Attribute DriverOSChanges =
			new BasicAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(), true);
		Attribute DriverNameChanges =
			new BasicAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(), true);
		Attribute DriverURIChanges =
			new BasicAttribute(AttrId.RESOURCE_URI.getId(), true);

		// Add the blank attributes to the attribute set
		// These will remove any existing Driver of this type
		allDriverAndProfileAttributes.put(DriverOSChanges);
		allDriverAndProfileAttributes.put(DriverNameChanges);
		allDriverAndProfileAttributes.put(DriverURIChanges);

		// Step thru the assignedDrivers list of RPIds and create
		// new values for the attributes
		int numDrivers = this.assignedDrivers.size();
		// Every remaining assignment for every OS is written back. An empty list leaves the three
		// attributes valueless, which clears all of them.
		for (int i = 0; i < numDrivers; i++)
		{
			ResourcePrinterId Rpid = (ResourcePrinterId) this.assignedDrivers.get(i);
			DriverOSChanges.add(i, Rpid.getResourceOS().getName());
			DriverNameChanges.add(i, Rpid.getDriverName());
			DriverURIChanges.add(i, Rpid.getResourceURI());
		}

		// The profile attributes use the same ordered, index-aligned layout as the driver
		// attributes above.
		Attribute ProfileOSChanges =
			new BasicAttribute(AttrId.PROFILE_OS.getId(), true);
		Attribute ProfileNameChanges =
			new BasicAttribute(AttrId.PROFILE_NAME.getId(), true);
		Attribute ProfileURIChanges =
			new BasicAttribute(AttrId.PROFILE_DRIVER_URI.getId(), true);

		// Add the blank attributes to the attribute set
		// These will remove any existing Profile of this type
		allDriverAndProfileAttributes.put(ProfileOSChanges);
		allDriverAndProfileAttributes.put(ProfileNameChanges);
		allDriverAndProfileAttributes.put(ProfileURIChanges);

		// Step thru the assignedProfiles list of profile ids and create
		// new values for the attributes
		int numProfiles = this.assignedProfiles.size();
		for (int i = 0; i < numProfiles; i++)
		{
			DriverProfileId Dpid = (DriverProfileId) this.assignedProfiles.get(i);
			ProfileOSChanges.add(i, Dpid.getResourceOS().getName());
			ProfileNameChanges.add(i, Dpid.getProfileName());
			ProfileURIChanges.add(i, Dpid.getResourceURI());
		}

		if (D.isDebugEnabled())
		{
			// build and display the resource attr set
			iPrintAttrSetUtil attrSetUtil =
				new iPrintAttrSetUtil(allDriverAndProfileAttributes);

			System.out.println("\nDriver and Profile Attribute set to be saved");
			attrSetUtil.displayAttrSet();
		}

		try
		{
			// Drivers and profiles go to the printer in one call, so the whole set is replaced
			// together.
			paw.getPrinterAgent().modifyAttrs(allDriverAndProfileAttributes);
		}
		catch (iPrintException ex)
		{
			// A non-operator gets this error code instead of the underlying one. An operator sees
			// the original exception.
			if (!paw.isOperator())
			{
				throw new iPrintException(10485782);
			}
			else
			{
				throw ex;
			}
		}
		// This runs only after a successful write. A failed apply keeps the pending change so it
		// can be retried.
		currentDriver = selectedDriver;
		currentProfile = selectedProfile;
	}

	/**
	 * Retrieve the currently assigned driver and return the driver name.
	 *
	 * @return Name of the currently assigned driver.
	 */
	public String getCurrentDriver()
	{
		String currentDriverName = "";
		if (currentDriver != null)
		{
			currentDriverName = currentDriver.getDriverName();
		}

		return currentDriverName;
	}

	/**
	 * Return the name of the currently selected driver.
	 *
	 * @return Name of the currently selected driver.
	 */
	public String getSelectedDriver()
	{
		String selectedDriverName = "";
		if (selectedDriver != null)
		{
			selectedDriverName = selectedDriver.getDriverName();
		}

		return selectedDriverName;
	}

	/**
	 * Retrieve the currently assigned profile and return the profile name.
	 *
	 * @return Name of the currently assigned profile.
	 */
	public String getCurrentProfile()
	{
		String currentProfileName = "";
		if (currentProfile != null)
		{
			currentProfileName = currentProfile.getProfileName();
		}

		return currentProfileName;
	}

	/**
	 * Return the name of the currently selected profile.
	 * @return Name of the currently selected profile.
	 */
	public String getSelectedProfile()
	{
		String selectedProfileName = "";
		if (selectedProfile != null)
		{
			selectedProfileName = selectedProfile.getProfileName();
		}

		return selectedProfileName;
	}

	/**
	 * Returns the list of all drivers, built with a StringList
	 *
	 * @param context The task context in which this class executes
	 * @return The list of all drivers
	 */
	public String getDrivers(TaskContext context)
	{
		StringList driverList = new StringList();

		if (this.drivers != null)
		{

			String driverName;

			for (int i = 0; i < this.drivers.length; i++)
			{
				driverName =
					new iPrintAttrSetUtil(this.drivers[i])
						.getAttributeValueString(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);

				// Entries without a client filename are skipped. The option value stays i, so a
				// selection still maps to drivers[i].
				if (driverName != null)
				{
					driverList.add(driverName, String.valueOf(i), context);
				}
			}
		}

		return driverList.getList(context);
	}

	/**
	 * Returns the list of the profiles for this OS Type, built with a StringList
	 *
	 * @param context The task context in which this class executes
	 * @return The list of the profiles for this OS Type
	 */
	public String getProfiles(TaskContext context)
	{
		StringList profileList = new StringList();

		if (this.profiles != null)
		{
			for (int i = 0; i < this.profiles.length; i++)
			{
				// Only profiles whose OS type matches this page are offered. Their value is the
				// index into the full profiles array.
				if (osType.getType()
					== ((DriverProfile) profiles[i]).getResourceOS().getType())
					profileList
						.add(
							profiles[i].getProfileName(),
							String.valueOf(i),
							profiles[i].getDriverName(),
							context);
			}
		}

		return profileList.getList(context);
	}


	/**
	 * Set the currently selected driver based on the index that was passed in.
	 *
	 * @param driverIndex The index number of the driver to set
	 * @throws iPrintException
	 */
	public void setSelectedDriver(int driverIndex) throws iPrintException
	{
		// The selection is cleared first, so an out-of-range index such as -1 means no driver.
		// read() must have filled drivers.
		selectedDriver = null;

		if (driverIndex >= 0 && driverIndex < this.drivers.length)
		{
			selectedDriver =
				paw.getDriverStore().createRPIDFromResourceAttrSet(osType, drivers[driverIndex]);
		}
	}

	/**
	 * Set the currently selected profile based on the index that was passed in.
	 *
	 * @param profileIndex The index number of the profile to set
	 * @throws iPrintException
	 */
	public void setSelectedProfile(int profileIndex) throws iPrintException
	{
		// As with drivers, an out-of-range index leaves no profile selected. The index refers to
		// the unfiltered profiles array.
		selectedProfile = null;

		if (profileIndex >= 0 && profileIndex < this.profiles.length)
		{
			selectedProfile = profiles[profileIndex].getProfileId();
		}
	}

	/**
	 * Retrieve the resource (driver) currently assigned to the printer
	 * for this OS Type.
	 *
	 * @return The currently assigned resource (driver) currently assigned
	 * to the printer for this OS Type
	 * @throws iPrintException
	 */
	public ResourcePrinterId getAssignedResource() throws iPrintException
	{
		assignedDrivers = paw.getAssignedDrivers();
		// A null list from the wrapper means no driver is assigned for any OS.
		if (assignedDrivers == null)
		{
			currentDriverIndex = -1;
			return null;
		}

		ResourcePrinterId assignedResource;

		if (D.isDebugEnabled())
		{
			String msg = "\n" + "Current Platform osTypeString: "
					+ osType.getName();
			System.out.println(msg);
		}

		// Read through the assignedDrivers arraylist to find the RPID
		// for the current OS Type

		int numDrivers = assignedDrivers.size();
		for (int i = 0; i < numDrivers; i++)
		{
			assignedResource = (ResourcePrinterId) assignedDrivers.get(i);

			// OSes are matched by name, and the first match wins.
			if (assignedResource.getResourceOS().getName().compareTo(osType.getName()) == 0)
			{
				currentDriverIndex = i;
				return assignedResource;
			}
		}
		currentDriverIndex = -1;
		return null;
	}

	/**
	 * Retrieve the profile currently assigned to the printer for this OS Type.
	 *
	 * @return The currently assigned resource (profile) currently assigned
	 * to the printer for this OS Type
	 * @throws iPrintException
	 */
	public DriverProfileId getAssignedProfile() throws iPrintException
	{
		assignedProfiles = paw.getAssignedProfiles();
		DriverProfileId profile;

		// Read through the assignedProfiles arraylist to find the profile id
		// for the current OS Type
		int numProfiles = assignedProfiles.size();
		for (int i = 0; i < numProfiles; i++)
		{
			profile = (DriverProfileId) assignedProfiles.get(i);

			// As for drivers, the first entry whose OS name matches is the assigned profile.
			if (profile.getResourceOS().getName().compareTo(osType.getName()) == 0)
			{
				currentProfileIndex = i;
				return profile;
			}
		}
		currentProfileIndex = -1;
		return null;
	}

	/**
	 * Removes the currently assigned driver for the selected OS Type from the
	 * ArrayList of RPIDS for the printer.
	 *
	 * @throws iPrintException
	 */
	private void removeResourceForThisPlatform() throws iPrintException
	{
		int i,
			numDrivers;
		String test;
		String test2;
		numDrivers = this.assignedDrivers.size();

		if (D.isDebugEnabled())
		{
			String msg1 = "\n"
					+ "Removing Resource For this platform: "
					+ osType.getName();
			System.out.println(msg1);

			String msg2 = "\n" + "Number of platforms: " + numDrivers;
			System.out.println(msg2);
		}

		ResourcePrinterId Rpid;
		for (i = 0; i < numDrivers; i++)
		{
			Rpid = (ResourcePrinterId) this.assignedDrivers.get(i);
			test = Rpid.getResourceOS().getName();

			if (D.isDebugEnabled())
			{
				test2 = "Member" + i + ": " + test;
				System.out.println(test2);
			}

			if (test.compareTo(osType.getName()) == 0)
			{
				if (D.isDebugEnabled())
				{
					test2 = "Index on found value: " + i;
					System.out.println(test2);
				}
				// Only the first match is removed. The break is required because removal shifts
				// later entries and numDrivers no longer matches the list size.
				assignedDrivers.remove(i);
				break;
			}
		}
	}

	/**
	 * Removes the currently assigned profile for the selected OS Type from the
	 * ArrayList of profile ids for the printer.
	 *
	 * @throws iPrintException
	 */
	private void removeProfileForThisPlatform() throws iPrintException
	{
		int i,
			numProfiles;
		String test;
		String test2;
		numProfiles = this.assignedProfiles.size();

		if (D.isDebugEnabled())
		{
			String msg1 = "\n"
					+ "Removing Profile for this platform: "
					+ osType.getName();
			System.out.println(msg1);

			String msg2 = "\n" + "Number of platforms: " + numProfiles;
			System.out.println(msg2);
		}

		DriverProfileId Dpid;
		for (i = 0; i < numProfiles; i++)
		{
			Dpid = (DriverProfileId) this.assignedProfiles.get(i);
			test = Dpid.getResourceOS().getName();

			if (D.isDebugEnabled())
			{
				test2 = "Member" + i + ": " + test;
				System.out.println(test2);
			}

			if (test.compareTo(osType.getName()) == 0)
			{
				if (D.isDebugEnabled())
				{
					test2 = "Index on found value: " + i;
					System.out.println(test2);
				}
				// Only the first match is removed. The break stops the loop from using the stale
				// numProfiles after the list shrinks.
				assignedProfiles.remove(i);
				break;
			}
		}
	}

	/**
	 * Check to see if there are changes to the currently assigned driver
	 * and the selected driver
	 *
	 * @return True if the currently assigned driver and the selected driver
	 * are mismatched.
	 */
	private boolean checkForDriverChange()
	{
		// A change from null to a driver, or from a driver to null, counts as a change. Otherwise
		// the two are compared by driver name and resource URI.
		if ((currentDriver != null) && (selectedDriver != null))
			return !(Objects.equals(currentDriver.getDriverName(), selectedDriver.getDriverName())
				&& Objects.equals(currentDriver.getResourceURI(), selectedDriver.getResourceURI()));
		else if ((currentDriver == null) && (selectedDriver == null))
			return false;
		else
			return true;
	}
	
	/**
	 * Check to see if there are changes to the currently assigned profile
	 * and the selected profile
	 *
	 * @return True if the currently assigned profile and the selected profile
	 * are mismatched.
	 */
	private boolean checkForProfileChange()
	{
		// The same rule applies as for drivers, comparing profile name and driver URI.
		if ((currentProfile != null) && (selectedProfile != null))
			return !(Objects.equals(currentProfile.getProfileName(), selectedProfile.getProfileName())
				&& Objects.equals(currentProfile.getResourceURI(), selectedProfile.getResourceURI()));
		else if ((currentProfile == null) && (selectedProfile == null))
			return false;
		else
			return true;
	}
	
	private void displayReturnedDrivers()
	{
		iPrintAttrSetUtil attrSetUtil;

		System.out.println("\nPrinterDriverModel:displayReturnedDrivers");
		System.out.println("Number of drivers: " + this.drivers.length);
		for (int i = 0; i < this.drivers.length; i++)
		{
			System.out.println("\n");
			attrSetUtil = new iPrintAttrSetUtil(this.drivers[i]);
			attrSetUtil.displayAttrSet();
		}
	}
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
	    
		buffer.append("Driver Model: ");
		buffer.append(paw.getObjectEntry().getFullName());
		buffer.append("\nOS Type: ");
		buffer.append(osType.getName());
		
	    if (currentDriver != null)
		{
	    	buffer.append("\nCurrent: ");
			buffer.append(getCurrentDriver());
		}
	    
		if (selectedDriver != null)
		{
			buffer.append("\nDriver: ");
			buffer.append(getSelectedDriver());
		}
		
		if (drivers != null)
		{
			buffer.append("\nDrivers Count: ");
			buffer.append(drivers.length);
		}
	    
	    return buffer.toString();
	 }
}
