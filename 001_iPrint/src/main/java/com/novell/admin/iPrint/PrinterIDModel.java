package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.Registry;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Controller class for the Identification tab of a printer. <br>
 * Performs the functions of reading, saving and applying the Description,
 * Location and Printer Control plugin data of the printer.
 */
public class PrinterIDModel
{
	private static final String PA_NAME = "iPrintPrinterPAName"; // NOI18N

	/**
	 * These are directory attribute names read and saved through the wrapper. L holds the
	 * location.
	 */
	private static final String MANAGER = "iPrintPrinterManager"; // NOI18N
	private static final String DESCRIPTION = "Description"; // NOI18N
	private static final String L = "L"; // NOI18N

	// Wrapper used to access the printer agent
	private PrinterAgentWrapper paw;

	// String to hold the description of the printer
	private String description;

	// String to hold the location of the printer
	private String location;

	// String to hold the name of the printer manager for this printer
	private String manager;

	// List of the network addresses of the printer
	private ArrayList networkAddresses;

	// String to hold the make and model of the printer
	private String model;

	// List of available Printer Control plugins
	private StringList printerControlPlugins;

	// String to hold the selected Printer Control plugin
	private String printerControlPlugin;

	// The Attribute Set utility for this printer
	private iPrintAttrSetUtil attrSetUtil;

	private TaskContext context;

	/**
	 * Constructor of the Identification tab controller class. <br>
	 * Gets the PrinterAgentWrapper object from the cache of the book that
	 * is the context of this plug-in- if it can't be found, create it.
	 *
	 * @param book The Directory Property Book that is the context of this plug-in
	 * @param context The task context in which this class executes
	 * @throws iPrintException
	 */
	public PrinterIDModel(DirPropertyBook book, TaskContext context) throws iPrintException
	{
		// find the PrinterAgentWrapper object for this printer in the cache

		Hashtable cache = book.getCache();
		// The same cache key as PrinterDriverModel, so both tabs share one wrapper and any state
		// it holds.
		this.paw = (PrinterAgentWrapper) cache.get("iPrint.PrinterAgentWrapper"); //NOI18N

		if (this.paw == null)
		{
			// it isn't there - create it and add it
			this.paw = new PrinterAgentWrapper(book.getNSObject(), context);
			cache.put("iPrint.PrinterAgentWrapper", paw);
		}

		// context must be set before read(), because findAvailablePlugins() uses it to look up
		// display names.
		this.context = context;
		read();
	}

	/**
	 * Retrieve the description, location, manager, network address, list of
	 * available plugins and the selected plugin through the PrinterAgentWrapper
	 * object
	 *
	 * @throws iPrintException
	 */
	public void read() throws iPrintException
	{
		// Read attributes of the printer
		manager = this.paw.readStringAttribute(MANAGER);
		this.description = this.paw.readStringAttribute(DESCRIPTION);
		this.location = this.paw.readStringAttribute(L);

		// Read network address information
		this.networkAddresses = this.paw.getIdentPageAddressesFromURI();

		AttrId[] attrIds = {AttrId.PRINTER_MAKE_AND_MODEL, AttrId.PRINTER_CONTROL_PLUGIN};
		// Make/model and the control plugin come from a single attribute-set fetch.
		this.attrSetUtil = this.paw.getAttributeSet(attrIds);
		this.model = this.attrSetUtil.getAttributeValueString(AttrId.PRINTER_MAKE_AND_MODEL);

		findAvailablePlugins();

		this.printerControlPlugin =
			this.attrSetUtil.getAttributeValueString(AttrId.PRINTER_CONTROL_PLUGIN);
	}

	/**
	 * Save the Description and Location to the printer object.
	 *
	 * @throws SPIException
	 * @throws ComponentCreationException
	 * @throws NamespaceException
	*/
	public void save() throws SPIException, ComponentCreationException, NamespaceException
	{
		// Save the description
		this.paw.saveAttribute(DESCRIPTION, this.description);

		// Save the location
		this.paw.saveAttribute(L, this.location);
	}

	/**
	 * Saves the description, location and plugin selection to the
	 * printer agent
	 * 
	 * @throws iPrintException
	 */
	public void apply() throws iPrintException
	{
		// Location and description are sent only when non-null, so a null leaves the agent's value
		// unchanged. The plugin is sent even when null.
		BasicAttributes idPageAttrs = new BasicAttributes();

		// Save Printer Location
		if (location != null)
		{
			idPageAttrs.put(new BasicAttribute(AttrId.PRINTER_LOCATION.getId(), location));
		}

		// Save Printer Description
		if (description != null)
		{
			idPageAttrs.put(new BasicAttribute(AttrId.PRINTER_DESCRIPTION.getId(), description));
		}

		// Save Printer Control Plugin
		idPageAttrs.put(new BasicAttribute(AttrId.PRINTER_CONTROL_PLUGIN.getId(), printerControlPlugin));

		try
		{
			this.paw.getPrinterAgent().modifyAttrs(idPageAttrs);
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
	}

	/**
	 * Return the DN of the printer represented by this Identification tab.
	 * 
	 * @return PrinterDN of the printer represented by this Identification tab.
	 */
	public String getPrinterDN()
	{
		return this.paw.getPrinterDN();
	}

	/**
	 * Return the description of the printer represented by this Identification tab.
	 * 
	 * @return Description of the printer represented by this Identification tab.
	 */
	public String getDescription()
	{
		return this.description;
	}


	/**
	 * Set the description of the printer represented by this Identification tab.
	 * 
	 * @param description The description of the printer represented by this 
	 * Identification tab.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Return the location of the printer represented by this Identification tab.
	 * 
	 * @return Location of the printer represented by this Identification tab.
	 */
	public String getLocation()
	{
		return this.location;
	}

	/**
	 * Set the location of the printer represented by this Identification tab.
	 * 
	 * @param location The location of the printer represented by this 
	 * Identification tab.
	 */
	public void setLocation(String location)
	{
		this.location = location;
	}

	/**
	 * Return Printer Agent name of the printer represented by this Identification tab.
	 *
	 * @return Printer Agent name of the printer represented by this Identification tab.
	 */
	public String getPrinterAgentName()
	{

		return this.paw.getPrinterAgentName();
	}

	/**
	 * Return the name of the Printer Manager of the printer represented by this Identification tab.
	 * 
	 * @return Printer Manager name of the printer represented by this Identification tab.
	 */
	public String getManager()
	{
		return this.manager;
	}

	/**
	 * Return the network addresses of the printer represented by this Identification tab.
	 * 
	 * @return Network addresses of the printer represented by this Identification tab.
	 */
	public ArrayList getNetworkAddress()
	{
		return this.networkAddresses;
	}

	/**
	 * Return the Make and Model of the printer represented by this Identification tab.
	 * 
	 * @return Make and Model of the printer represented by this Identification tab.
	 */
	public String getModel()
	{
		return this.model;
	}

	/**
	 * Store the directory object of the printer represented by this Identification tab.
	 * 
	 * @param nsObject The directory object of the printer represented by this Identification tab.
	 */
	public void setNSObject(NSObject nsObject)
	{
		// The wrapper is shared through the book cache, so this also affects the Driver/Profile
		// tab.
		this.paw.setNSObject(nsObject);
	}

	/**
	 * Return the plugin associated with the printer represented by this Identification tab.
	 * 
	 * @return The plugin associated with the printer represented by this Identification tab.
	 */
	public String getPrinterControlPlugin()
	{
		return this.printerControlPlugin;
	}


	/**
	 * Set the Printer Control plugin associated with the printer represented by this Identification tab.
	 * @param printerControlPlugin The plugin associated with the printer represented by this Identification tab.
	 */
	public void setPrinterControlPlugin(String printerControlPlugin)
	{
		this.printerControlPlugin = printerControlPlugin;
	}

	/**
	 * Check for installed plugins to Printer Control and place them in the StringList
	 * printerControlPlugins
	 */
	private void findAvailablePlugins()
	{
		this.printerControlPlugins = new StringList();

		// Go look in the registry
		Registry registry = Registry.getRegistry("Global");
		ArrayList plugins = registry.getPrinterControlPlugins();

		int len = plugins.size();

		if (D.isDebugEnabled())
			System.out.println("Number of printer control plugins found: " + len);

		if (len > 0)
		{
			for (int i = 0; i < len; i++)
			{
				Document doc = (Document) plugins.get(i);
				Element root = doc.getRootElement();

				// get the display name
				String displayName = eMFrameUtils.getDisplayName(doc, context);
				// The trimmed id becomes the list value, and the localized display name becomes
				// the label.
				String pluginId = root.getChildTextTrim("id");

				if (D.isDebugEnabled())
				{
					System.out.println("Printer Control Display Name: " + displayName);
					System.out.println("Printer Control ID: " + pluginId);
				}

				// Add the Printer Control plugin to the StringList
				this.printerControlPlugins.add(displayName, pluginId, context);
			}
		}
	}

	/**
	 * Return the available plugins for this printer.
	 * 
	 * @return StringList of available plugins for this printer.
	 */
	public StringList getAvailablePlugins()
	{
		return this.printerControlPlugins;
	}


	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
	    
		buffer.append("\nName: ");
		buffer.append(this.paw.getPrinterDN());
	    
		buffer.append("\nDescription: ");
		buffer.append(this.description);
	    
		buffer.append("\nLocation: ");
		buffer.append(this.location);
	    
		buffer.append("\nPrinter Agent Name: ");
		buffer.append(this.paw.getPrinterAgentName());
	    
		buffer.append("\nPrinter Control plugin: ");
		buffer.append(this.printerControlPlugin);
	    
		buffer.append("\nManager: ");
		buffer.append(this.manager);
	    
		buffer.append("\nNetwork Address: ");
		buffer.append(this.networkAddresses);
	    
		buffer.append("\nModel: ");
		buffer.append(this.model);
	    
	    return buffer.toString();
	 }

}
