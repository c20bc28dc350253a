package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.Registry;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This class gets and sets the printer agent's identification information,
 * which is composed of: Printer Agent Name, DN, description, location,
 * manufacturer, model, and manager.
 */
public class PrinterIDModel
{

    // --------------------- Instance Variables ---------------------------

    private PrinterAgentWrapper paw;

    private String description;

    private String location;

    private String manager;

    private String manufacturer;

    private String model;

    private StringList printerControlPlugins;

    private String printerControlPlugin;

    // Attribute names
    private static final String PA_NAME = "Printer Agent Name";

    private static final String MANAGER = "PSM Name";

    private static final String DESCRIPTION = "Description";

    private static final String L = "L";

    /**
     * Constructor
     * 
     * @param th
     *            DirPropertyBook object associated with the page
     * @param tc
     *            context of page
     * @throws NDPSException
     * @throws NamingException
     */
    public PrinterIDModel(DirPropertyBook th, TaskContext tc)
            throws NDPSException, NamingException, ComponentCreationException,
            PageException
    {
        // See if wrapper is cached
        Hashtable table = th.getCache();
        // This is the same cache key as PrinterDriverModel, so both pages share one wrapper for
        // the object.
        paw = (PrinterAgentWrapper) table
                .get("NDPS.PrinterAgentWrapper");
        if (paw == null)
        {
            paw = new PrinterAgentWrapper(th.getNSObject(), tc);
            table.put("NDPS.PrinterAgentWrapper", paw);
        }
        read(tc);
    }

    /**
     * Reads set of Attributes for Resource ID page
     */
    public void read(TaskContext tc) throws NDPSException, NamingException,
            ComponentCreationException, PageException
    {
        // Require attributes:
        // PSM Name
        // Description
        // L
        manager = paw.readStringAttribute(MANAGER);
        // These three are read by directory attribute name. The NDPS attributes below go through
        // the Oid attribute set instead.
        description = paw.readStringAttribute(DESCRIPTION);
        location = paw.readStringAttribute(L);

        Oid[] sets = new Oid[3];
        sets[0] = Oid.NDPS_ATT_PRINTER_MANUFACTURER;
        sets[1] = Oid.NDPS_ATT_PRINTER_MODEL;
        sets[2] = Oid.NDPS_ATT_PRINTER_CONTROL_PLUGIN;
        // The set is loaded in one call before the getAttributeValueString reads that depend on
        // it.
        paw.loadAttributeSet(sets);

        manufacturer = paw
                .getAttributeValueString(Oid.NDPS_ATT_PRINTER_MANUFACTURER);
        model = paw.getAttributeValueString(Oid.NDPS_ATT_PRINTER_MODEL);
        // The plugin list is built first, and it throws PageException if the registry cannot
        // provide it.
        findAvailablePlugins(tc);
        printerControlPlugin = paw
                .getAttributeValueString(Oid.NDPS_ATT_PRINTER_CONTROL_PLUGIN);
    }

    /**
     * Saves this page
     */
    public void save() throws SPIException, ComponentCreationException,
            NamespaceException
    {

        // Required attributes:
        paw.saveAttribute(DESCRIPTION, description);
        // save writes only the description and location, by directory attribute name. The manager
        // is read but never written.
        paw.saveAttribute(L, location);
    }

    /**
     * Commits attribute changes: "location", "description" and the printer
     * control plugin
     * @throws NDPSException
     */
    public void apply() throws NDPSException
    {
        // Required attributes:
        BasicAttributes attrs = new BasicAttributes();
        
        // A null location leaves the attribute untouched. An empty one is removed with
        // REMOVE_ATTRIBUTE.
        if (location != null)
        {
            // Load the L
            attrs.put(new BasicAttribute(Oid.NDPS_ATT_PRINTER_LOCATIONS
                    .getString(), location));
            // if try to remove the loc, we must use REMOVE.
            if (location.length() == 0)
            {
                paw.getPrinterAgent().modifyAttrs(DirContext.REMOVE_ATTRIBUTE,
                        attrs);
                // The set is reset so the REPLACE call below no longer carries the removed
                // location.
                attrs = new BasicAttributes();
            }
        }

        if (description != null)
        {
            // An empty description is removed by its own call, and a non-empty one is added to the
            // REPLACE set.
            if (description.length() == 0)
            {
                BasicAttributes removeAttrs = new BasicAttributes(
                        Oid.NDPS_ATT_DESCRIPTOR.getString(), description);
                paw.getPrinterAgent().modifyAttrs(DirContext.REMOVE_ATTRIBUTE,
                        removeAttrs);
            }
            else
            {
                attrs.put(new BasicAttribute(Oid.NDPS_ATT_DESCRIPTOR
                        .getString(), description));
            }
        }  
        
        // The plugin is always part of the REPLACE, whether or not it changed.
        attrs.put(new BasicAttribute(
                Oid.NDPS_ATT_PRINTER_CONTROL_PLUGIN.getString(),
                printerControlPlugin));
        // Any removals above have already been sent, before this single REPLACE of the remaining
        // attributes.
        paw.getPrinterAgent().modifyAttrs(DirContext.REPLACE_ATTRIBUTE, attrs);
    }

    /**
     * Gets the printer's LDAP DN
     */
    public String getPrinterDN()
    {
        return paw.getPrinterDN();
    }

    /**
     * Gets the printer's description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the printer's description
     * 
     *@param value --
     *            new description
     */
    public void setDescription(String value)
    {
        description = value;
    }

    /**
     * Gets the printer's location as descriptive text
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * Sets the printer's location as descriptive text
     * 
     *@param value --
     *            description
     */
    public void setLocation(String value)
    {
        location = value;
    }

    /**
     * Gets the printer's agent name
     */
    public String getPrinterAgentName()
    {
        return paw.getPrinterAgentName();
    }

    /**
     * Gets the printer's manager
     */
    public String getManager()
    {
        return manager;
    }

    /**
     * Gets the printer's network address
     */
    public ArrayList getNetworkAddress()
    {
        return paw.getNetworkAddress();
    }

    /**
     * Gets the printer's manufacturer
     */
    public String getManufacturer()
    {
        return manufacturer;
    }

    /**
     * Gets the printer's model
     */
    public String getModel()
    {
        return model;
    }

    /**
     * Sets the nsObject.
     * 
     * @param value --
     *            new object
     */
    public void setNSObject(NSObject value)
    {
        paw.setNSObject(value);
    }

    /**
     * Gets the printer control plugin.
     * 
     * @return String --
     *            printer control plugin id
     */

    public String getPrinterControlPlugin()
    {
        return printerControlPlugin;
    }

    /**
     * Sets the printer control plugin.
     * 
     * @param value --
     * printer control plugin id
     */

    public void setPrinterControlPlugin(String value)
    {
        printerControlPlugin = value;
    }
    
    /**
     * Find and list the available printer control plugins.
     * 
     * @param tc --
     * context of the current task.
     * @throws PageException
     */

    private void findAvailablePlugins(TaskContext tc) throws PageException
    {
        printerControlPlugins = new StringList();
        ArrayList availablePlugins;
        try
        {
            // NoSuchMethodError is raised at runtime when the loaded Registry class lacks
            // getPrinterControlPlugins. It becomes a PageException with the localized read error.
            availablePlugins = Registry.getRegistry("Global")
            .getPrinterControlPlugins();
        }
        catch (NoSuchMethodError ex)
        {
            throw new PageException(eMFrameUtils.getLocalizedString(
                    "iPrintResources", "ErrorPrinterIDRead", tc),
                    "Need version 2.02 field patch 1 or newer version of iManager.");
        }
        
        
        int totalAvailablePlugins = availablePlugins.size();
        if(D.isDebugEnabled())
            System.out.println("Number of printer control plugins found: " + totalAvailablePlugins);

        for (int i = 0; i < totalAvailablePlugins; i++)
        {
            // Each entry is a JDOM document. Its localized display name is shown and the trimmed
            // "id" child is stored.
            Document doc = (Document) availablePlugins.get(i);
            Element rootElement = doc.getRootElement();
            String displayName = eMFrameUtils.getDisplayName(doc, tc);
            String pluginClassName = rootElement.getChildTextTrim("id");
            if(D.isDebugEnabled())
            {
                System.out.println("Printer Control Display Name: " + displayName);
                System.out.println("Printer Control ID: " + pluginClassName);
            }
            // The stored value is the plugin id, which is what setPrinterControlPlugin receives
            // back.
            printerControlPlugins.add(displayName,
                    pluginClassName, tc);            	
        }        
    }
    
    /**
     * Get the available printer control plugins.
     * 
     * @return StringList --
     *             List of available printer control plugins.
     */
    public StringList getAvailablePlugins()
    {
    	return printerControlPlugins;
    }

    /**
     * Dump this page
     */
    public String toString()
    {
        // Add the printer path to the buffer
        StringBuffer buf = new StringBuffer();
        buf.append("Printer Indentification Model: ");
        buf.append(paw.getObjectEntry().getFullName());
        buf.append("\nPrinter Agent Name: ");
        buf.append(getPrinterAgentName());
        buf.append("\nDescription: ");
        buf.append(description);
        buf.append("\nLocation: ");
        buf.append(location);
        buf.append("\nDS Name: ");
        buf.append(getPrinterDN());
        buf.append("\nManager: ");
        buf.append(manager);
        buf.append("\nNetwork Address: ");
        buf.append(getNetworkAddress());
        buf.append("\nManufacturer: ");
        buf.append(manufacturer);
        buf.append("\nModel: ");
        buf.append(model);
        return buf.toString();
    }
}
