/*
 * Holds the ICM policy settings of one directory object in memory and moves them to and from that
 * object's attributes. The settings are two integer bit sets (client options and printer options),
 * a typed-name list of printers to install or remove, and a proxy URL and a link URL. read() must
 * run before the getters, toString() or any save method, because it fills the flags and builds
 * printerList from the install-list attribute. Pages toggle single bits through the paired getters
 * and setters, then call the save method for their page. checkTrustees() makes sure the object can
 * read each of these attributes, granting rights where they are missing.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class ICMObjectWrapper extends NSObjectWrapper {

    //  ICM attributes
    private static final String CLIENT_FLAGS = "iPrintiCMClientFlags";
    private static final String LINK_URL = "iPrintiCMClientTrayURI";
    private static final String PROXY_URL = "iPrintiCMClientProxyURI";
    private static final String PRINTER_FLAGS = "iPrintiCMPrinterFlags";
    private static final String PRINTER_INSTALL_LIST = "iPrintiCMPrinterList";

    //  Client policy flags
    private static final int CLIENT_FLAG_ENABLE_UPDATE = 0x00000001;
    /**
     * Each client constant is a separate bit of clientFlags, so options combine by OR. For
     * example, tray icon plus notification is 0x04|0x08 = 0x0C.
     */
    private static final int CLIENT_FLAG_SHOW_UI = 0x00000002;
    private static final int CLIENT_FLAG_SHOW_TRAY_ICON = 0x00000004;
    private static final int CLIENT_FLAG_SHOW_NOTIFICATION = 0x00000008;
    private static final int CLIENT_FLAG_SHOW_PRINTER_FOLDER = 0x00000010;
    private static final int CLIENT_FLAG_ALLOW_SAVE_PASSWORD = 0x00000020;
    private static final int CLIENT_FLAG_SHOW_LOGIN_USER = 0x00000040;
    private static final int CLIENT_FLAG_NO_GRACE_LOGINS = 0x00000080;
    private static final int CLIENT_FLAG_USE_PROXY_URL = 0x00000100;
    private static final int CLIENT_FLAG_USE_LINK_URL = 0x00000200;
    private static final int CLIENT_FLAG_STOP_TREE_WALK = 0x00000400;

    //  Printer policy flags
    private static final int PRINTER_FLAG_ENABLE_ICM = 0x00000001;
    /**
     * Printer constants are bits of printerFlags, a separate word from the client bits. The same
     * value 0x01 therefore means different options in the two sets.
     */
    private static final int PRINTER_FLAG_SHOW_RESULTS_WINDOW = 0x00000002;
    private static final int PRINTER_FLAG_ALLOW_ONLY_SELECTED = 0x00000004;

    /**
     * These are working copies. Setters only change these fields, and nothing is written until one
     * of the save methods stores them.
     */
    private int clientFlags;
    private int printerFlags;
    /**
     * Kept from read(). savePrinterSettings() fetches it again, or creates it when it is missing.
     */
    private ObjectAttribute attrPrinterInstallList;
    /**
     * Name of the entry that carries the default bit, or null when no entry is marked.
     */
    private String defaultPrinter;
    private ArrayList printerList;  //  ICMPrinter objects
    private String proxyURL, linkURL;

    //  Flag to indicate if the user rights have been checked
    private boolean checkedTrustees = false;

    public ICMObjectWrapper(NSObject nsObject) {
        super(nsObject);
    }

    public void read() throws iPrintException {
        //  Get all the attributes.
        try {
            // The attribute is read as a long and narrowed to int; every flag bit defined here
            // fits in the low 11 bits.
            printerFlags = (int) readLongAttribute(PRINTER_FLAGS);
        } catch (iPrintException e) {
            // Only library error 10485780 leads to the defaults; any other iPrintException
            // propagates to the caller. The pages pass it to iPrintUtil.throwPageException.
            if (e.getLibError() != 10485780)
                throw e;
            //  Set defaults
            printerFlags = 0;
        }
        try {
            clientFlags = (int) readLongAttribute(CLIENT_FLAGS);
        } catch (iPrintException e) {
            // The fallback turns on six options: 0x80|0x40|0x20|0x10|0x08|0x04 = 0xFC (252).
            // Update, results UI, proxy, link and stop-tree-walk stay off.
            if (e.getLibError() != 10485780)
                throw e;
            //  Set defaults
            clientFlags = CLIENT_FLAG_NO_GRACE_LOGINS |
                    CLIENT_FLAG_SHOW_LOGIN_USER |
                    CLIENT_FLAG_ALLOW_SAVE_PASSWORD |
                    CLIENT_FLAG_SHOW_PRINTER_FOLDER |
                    CLIENT_FLAG_SHOW_NOTIFICATION |
                    CLIENT_FLAG_SHOW_TRAY_ICON;
        }

        //  Put the install list values into a list of ICMPrinter
        //  objects for use by the console.
        defaultPrinter = null;
        // A fresh list on every read() discards any printer edits that were not saved.
        printerList = new ArrayList();
        attrPrinterInstallList = getNSObject().getAttribute(PRINTER_INSTALL_LIST);
        if (attrPrinterInstallList != null) {
            Enumeration e = attrPrinterInstallList.getValueComponents();
            // For each typed name, the object becomes the printer name, the level becomes the
            // timestamp and the interval becomes the ICMPrinter flag word. This is the same order
            // savePrinterSettings() writes back.
            while (e != null && e.hasMoreElements()) {
                ValueList value = (ValueList) e.nextElement();
                TypedNameFacade entry = (TypedNameFacade) value.createFacade();
                // Bit 4 matches ICMPrinter.PRINTER_FLAG_DEFAULT. If several entries carry it, the
                // last one read becomes defaultPrinter, but every entry is still added to the
                // list.
                if ((entry.getInterval() & 4) != 0)
                    defaultPrinter = entry.getObject();
                printerList.add(new ICMPrinter(entry.getObject(), entry.getLevel(), entry.getInterval()));
            }
        }

        //  Get the link and proxy URL values
        proxyURL = readStringAttribute(PROXY_URL);
        linkURL = readStringAttribute(LINK_URL);
    }

    public String getDefaultPrinter() {
        return iPrintUtil.checkNull(defaultPrinter);
    }

    /**
     * Names are compared case-insensitively, and only the first match gets the default bit.
     * Default bits already set on other entries are not cleared. A null or empty name resets only
     * the field and leaves the entry bits as they are.
     */
    public void setDefaultPrinter(String name) {
        //  If no default, set value to null
        if (name == null || name.length() == 0) {
            defaultPrinter = null;
            return;
        }

        //  Set default
        defaultPrinter = name;
        ICMPrinter p;
        for (int i = 0; i < printerList.size(); i++) {
            p = (ICMPrinter) printerList.get(i);
            if (p.getName().compareToIgnoreCase(name) == 0) {
                p.setAsDefault();
                break;
            }
        }
    }

    /**
     * Each getter tests one bit; each setter ORs the bit in or masks it out with its complement,
     * leaving the other bits untouched. For example, printerFlags 0x03 after setICMEnabled(false)
     * becomes 0x02.
     */
    public boolean getICMEnabled() {
        return (printerFlags & PRINTER_FLAG_ENABLE_ICM) != 0;
    }

    public void setICMEnabled(boolean value) {
        if (value)
            printerFlags |= PRINTER_FLAG_ENABLE_ICM;
        else
            printerFlags &= ~PRINTER_FLAG_ENABLE_ICM;
    }

    public boolean getShowPrinterResults() {
        return (printerFlags & PRINTER_FLAG_SHOW_RESULTS_WINDOW) != 0;
    }

    public void setShowPrinterResults(boolean value) {
        if (value)
            printerFlags |= PRINTER_FLAG_SHOW_RESULTS_WINDOW;
        else
            printerFlags &= ~PRINTER_FLAG_SHOW_RESULTS_WINDOW;
    }
    
    /**
     * Despite the name, this pair reads and writes PRINTER_FLAG_ALLOW_ONLY_SELECTED, bit 0x04 of
     * printerFlags.
     */
    public boolean getReplaceAll() {
        return (printerFlags & PRINTER_FLAG_ALLOW_ONLY_SELECTED) != 0;
    }

    public void setReplaceAll(boolean value) {
        if (value)
            printerFlags |= PRINTER_FLAG_ALLOW_ONLY_SELECTED;
        else
            printerFlags &= ~PRINTER_FLAG_ALLOW_ONLY_SELECTED;
    }

    /**
     * The client page shows the complement of this bit as its not-enabled box and stores the
     * negated box value back.
     */
    public boolean getEnableUpdate() {
        return (clientFlags & CLIENT_FLAG_ENABLE_UPDATE) != 0;
    }

    public void setEnableUpdate(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_ENABLE_UPDATE;
        else
            clientFlags &= ~CLIENT_FLAG_ENABLE_UPDATE;
    }

    /**
     * Client results use CLIENT_FLAG_SHOW_UI in clientFlags. The advanced page sets this bit next
     * to the printer results bit, which lives in printerFlags.
     */
    public boolean getShowClientResults() {
        return (clientFlags & CLIENT_FLAG_SHOW_UI) != 0;
    }

    public void setShowClientResults(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_SHOW_UI;
        else
            clientFlags &= ~CLIENT_FLAG_SHOW_UI;
    }

    /**
     * Stop-tree-walk is bit 0x400. With the default word 0xFC it starts off, and setting it gives
     * 0x4FC.
     */
    public boolean getStopTreeWalk() {
        return (clientFlags & CLIENT_FLAG_STOP_TREE_WALK) != 0;
    }

    public void setStopTreeWalk(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_STOP_TREE_WALK;
        else
            clientFlags &= ~CLIENT_FLAG_STOP_TREE_WALK;
    }

    public boolean getShowTrayIcon() {
        return (clientFlags & CLIENT_FLAG_SHOW_TRAY_ICON) != 0;
    }

    public void setShowTrayIcon(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_SHOW_TRAY_ICON;
        else
            clientFlags &= ~CLIENT_FLAG_SHOW_TRAY_ICON;
    }

    public boolean getShowNotification() {
        return (clientFlags & CLIENT_FLAG_SHOW_NOTIFICATION) != 0;
    }

    public void setShowNotification(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_SHOW_NOTIFICATION;
        else
            clientFlags &= ~CLIENT_FLAG_SHOW_NOTIFICATION;
    }

    public boolean getShowPrinterFolder() {
        return (clientFlags & CLIENT_FLAG_SHOW_PRINTER_FOLDER) != 0;
    }

    public void setShowPrinterFolder(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_SHOW_PRINTER_FOLDER;
        else
            clientFlags &= ~CLIENT_FLAG_SHOW_PRINTER_FOLDER;
    }

    public boolean getSavePassword() {
        return (clientFlags & CLIENT_FLAG_ALLOW_SAVE_PASSWORD) != 0;
    }

    public void setSavePassword(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_ALLOW_SAVE_PASSWORD;
        else
            clientFlags &= ~CLIENT_FLAG_ALLOW_SAVE_PASSWORD;
    }

    public boolean getShowUserName() {
        return (clientFlags & CLIENT_FLAG_SHOW_LOGIN_USER) != 0;
    }

    public void setShowUserName(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_SHOW_LOGIN_USER;
        else
            clientFlags &= ~CLIENT_FLAG_SHOW_LOGIN_USER;
    }

    public boolean getNoGraceLogins() {
        return (clientFlags & CLIENT_FLAG_NO_GRACE_LOGINS) != 0;
    }

    public void setNoGraceLogins(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_NO_GRACE_LOGINS;
        else
            clientFlags &= ~CLIENT_FLAG_NO_GRACE_LOGINS;
    }

    public boolean getProxyURLFlag() {
        return (clientFlags & CLIENT_FLAG_USE_PROXY_URL) != 0;
    }

    public void setProxyURLFlag(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_USE_PROXY_URL;
        else
            clientFlags &= ~CLIENT_FLAG_USE_PROXY_URL;
    }

    /**
     * Returns null when no URL is set, and in that case the client page does not set the
     * proxyServerURL request attribute.
     */
    public String getProxyURL() {
        return proxyURL;
    }

    public void setProxyURL(String url) {
        //  If no url, set to null to avoid adding empty attribute
        if (url == null || url.length() == 0)
            proxyURL = null;
        else
            proxyURL = url;
    }

    public boolean getLinkURLFlag() {
        return (clientFlags & CLIENT_FLAG_USE_LINK_URL) != 0;
    }

    public void setLinkURLFlag(boolean value) {
        if (value)
            clientFlags |= CLIENT_FLAG_USE_LINK_URL;
        else
            clientFlags &= ~CLIENT_FLAG_USE_LINK_URL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String url) {
        //  If no url, set to null to avoid adding empty attribute
        if (url == null || url.length() == 0)
            linkURL = null;
        else
            linkURL = url;
    }

    /**
     * The install list is rewritten in full. It is fetched, or created from its attribute
     * definition and added when missing, then emptied and refilled from printerList in list order.
     * ICM is switched off only when printerFlags is exactly 0x01 and the list is empty; for
     * example, 0x03 with an empty list is saved unchanged.
     */
    public void savePrinterSettings() throws ComponentCreationException,
                NamespaceException, SPIException {
        //  Get the ICM Printer list, create it if it doesn't exist yet.
        attrPrinterInstallList = getNSObject().getAttribute(PRINTER_INSTALL_LIST);
        if (attrPrinterInstallList == null) {
            //  Add a new attribute object.
            NDSNamespace ns = (NDSNamespace) getNamespace();
            ObjectEntry oe = getObjectEntry();
            NSObject nsObject = getNSObject();
            attrPrinterInstallList = (ObjectAttribute) ns.getAttributeDefinition(oe, PRINTER_INSTALL_LIST)
                    .createAttribute();
            nsObject.addAttribute(attrPrinterInstallList);
        }

        //  First remove all the value components in the attribute
        attrPrinterInstallList.removeAllComponents();

        //  Then add single value components for each of the printers in the new list.
        ICMPrinter p;
        for (int i = 0; i < printerList.size(); i++) {
            p = (ICMPrinter) printerList.get(i);
            // Each ICMPrinter goes back as name, timestamp and flag word, mirroring how read()
            // unpacks the typed names.
            attrPrinterInstallList.addComponent(
                    TypedNameFacade.createValueList(p.getName(), p.getTimeStamp(),
                                                    p.getInstallFlag()));
        }

        //  If no printers are listed, turn off ICM enabled printer flag.
        if (printerFlags == PRINTER_FLAG_ENABLE_ICM && printerList.size() == 0)
            setICMEnabled(false);

        //  Update the printer flags
        saveIntegerAttribute(PRINTER_FLAGS, printerFlags);
    }

    /**
     * Writes only the client flag word and the two URL strings; printer flags and the install list
     * are left to the other save methods.
     */
    public void saveClientSettings() throws ComponentCreationException,
                NamespaceException, SPIException {
        //  Update the client flags and the link/proxy URLs
        saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
        saveAttribute(PROXY_URL, proxyURL);
        saveAttribute(LINK_URL, linkURL);
    }

    /**
     * The advanced page edits bits in both words, so both flag attributes are written here. The
     * printer list itself is not rewritten, though its size still decides the ICM-off rule.
     */
    public void saveAdvancedSettings() throws ComponentCreationException,
                NamespaceException, SPIException {
        //  If no printers are listed, turn off ICM enabled printer flag.
        if (printerFlags == PRINTER_FLAG_ENABLE_ICM && printerList.size() == 0)
            setICMEnabled(false);

        //  Update the flags
        saveIntegerAttribute(PRINTER_FLAGS, printerFlags);
        saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
    }

    /**
     *  Gets the install (or remove) list of printers.
     */
    public String getPrinters(boolean insList, TaskContext context) {
        StringList printers = new StringList();
        ICMPrinter p;
        for (int i = 0; i < printerList.size(); i++) {
            p = (ICMPrinter) printerList.get(i);
            // An entry goes to the install list when its INSTALL bit is set and to the remove list
            // otherwise. So an entry with neither bit set still shows as a removal. Volatile
            // entries get the "* " prefix that setPrinters() strips again.
            if ((insList && p.isInstall()) || (!insList && !p.isInstall())) {
                if (p.isVolatile())
                    printers.add("* "+p.getName());  //  Mark volatile printers
                else
                    printers.add(p.getName());
            }
        }
        return printers.getList(context);
    }

    public String getInstallPrinters(TaskContext context) {
        return getPrinters(true, context);
    }

    public String getRemovePrinters(TaskContext context) {
        return getPrinters(false, context);
    }

    /**
     *  Sets the lists of printers.
     */
    public void setPrinters(String newInsList, String newRemoveList,
                            TaskContext context) {
        //  Clear out the list
        this.printerList.clear();

        // The cleared list is rebuilt from the two strings, install entries first. Flags that came
        // from read(), such as the default bit, are lost until setDefaultPrinter() runs again.
        StringList insList = new StringList(newInsList, context);
        StringList removeList = new StringList(newRemoveList, context);
        String printer;
        // Every entry from this call gets the same timestamp in whole seconds; for example, 12,345
        // ms becomes 12.
        long timestamp = System.currentTimeMillis()/1000;  //Unix seconds

        //  Add printers to the list.
        for (Iterator i = insList.iterator(); i.hasNext();) {
            printer = (String) i.next();
            // A leading "*" marks a volatile printer. substring(2) drops the two-character "* "
            // marker, so "* P1" becomes P1 with flags 0x01|0x08 = 0x09.
            if (printer.startsWith("*"))
                this.printerList.add(new ICMPrinter(printer.substring(2), timestamp,
                                                    ICMPrinter.PRINTER_FLAG_INSTALL |
                                                    ICMPrinter.PRINTER_FLAG_VOLATILE));
            else
                this.printerList.add(new ICMPrinter(printer, timestamp,
                                                    ICMPrinter.PRINTER_FLAG_INSTALL));
        }

        //  Add remove printers.
        for (Iterator i = removeList.iterator(); i.hasNext();) {
            // Remove entries get only the REMOVE bit, 0x02, and their names are stored as given.
            printer = (String) i.next();
            this.printerList.add(new ICMPrinter(printer, timestamp,
                                                ICMPrinter.PRINTER_FLAG_REMOVE));
        }
    }

    /**
     *  Check to ensure that current user has read rights to each property.
     */
    public boolean checkTrustees() {
        //  If checked already, skip this step.
        if (checkedTrustees)
            return true;

        //  Try to add read rights to each attribute.
        if (checkAndGrantUserRightsToAttr(PRINTER_FLAGS) &&
            checkAndGrantUserRightsToAttr(PRINTER_INSTALL_LIST) &&
            checkAndGrantUserRightsToAttr(CLIENT_FLAGS) &&
            checkAndGrantUserRightsToAttr(PROXY_URL) &&
            checkAndGrantUserRightsToAttr(LINK_URL)) {
            // Success is cached, so later commits from any page sharing this wrapper skip the
            // rights queries. A failure is not cached, and the && chain stops at the first
            // attribute that fails.
            checkedTrustees = true;
            return true;
        }

        return false;
    }

    /**
     * Returns true both when read rights already exist and after they are granted. Any exception
     * from the query, the grant or the update turns into false.
     */
    public boolean checkAndGrantUserRightsToAttr(String attr) {
        //  Check to make sure there are read rights to the property.
        try {
            NDSPropertyRights ndspr = (NDSPropertyRights) ns.getPropertyEffectiveRights(oe, oe, attr);
            if (!ndspr.hasReadRights()) {
                System.out.print("\nObject '"+getObjectDN()+"' does not have read rights to attribute: "+attr+".");
                // The grant names the object's own DN as trustee for this one attribute, and
                // updateNSObject() writes it before the method returns.
                eDirRightsObject rightsObj = new eDirRightsObject(getNSObject());
                rightsObj.setPropertyRights(attr,
                                            getObjectDN(),
                                            67,
                                            0);
                updateNSObject();
                System.out.println(" Granted read rights by adding this object as a trustee of itself with this attribute as a property.");
            }
            return true;
        } catch (Exception e) {
            //  Report failure for any problem, since ICM is not going to work.
            System.out.println("Exception occurred in checkUsersRightsToAttr: '"+attr+"'.\n"+e.toString());
            return false;
        }
    }

    @Override
    public String toString() {
        // Flags print in decimal, so the default client word shows as 252; each printer then
        // appends its own tab-indented line.
        StringBuffer buffer = new StringBuffer();
        buffer.append("ICM Object Wrapper: ");
        buffer.append(getObjectEntry().getFullName());
        buffer.append("\nICM Client Flags: ");
        buffer.append(clientFlags);
        buffer.append("\nProxy URL: ");
        buffer.append(proxyURL);
        buffer.append("\nMenu Link URL: ");
        buffer.append(linkURL);
        buffer.append("\nICM Printer Flags: ");
        buffer.append(printerFlags);
        buffer.append("\nDefault Printer: ");
        buffer.append(defaultPrinter);
        buffer.append("\nPrinters:\n");
        for (int i = 0; i < printerList.size(); i++)
            buffer.append((ICMPrinter) printerList.get(i));
        return buffer.toString();
    }
}
