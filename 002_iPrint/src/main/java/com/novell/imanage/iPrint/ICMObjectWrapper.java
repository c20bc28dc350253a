package com.novell.imanage.iPrint;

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
import com.novell.service.ndps.NDPSException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Wraps an eDirectory object and handles iPrint ICM (iPrint Client Management)
 * attributes on it.
 */
public class ICMObjectWrapper extends NSObjectWrapper {
	// =====================================================================
	// Private data
	// =====================================================================

	// iPrint ICM attribute name constants
	private static final String CLIENT_FLAGS = "iPrintiCMClientFlags";

	private static final String LINK_URL = "iPrintiCMClientTrayURI";

	private static final String PROXY_URL = "iPrintiCMClientProxyURI";

	private static final String PRINTER_FLAGS = "iPrintiCMPrinterFlags";

	private static final String PRINTER_INSTALL_LIST = "iPrintiCMPrinterList";

	// iPrintiCMClientFlags bits
	private static final int CLIENT_FLAG_ENABLE_UPDATE = 0x00000001; // client update enabled

	private static final int CLIENT_FLAG_SHOW_UI = 0x00000002; // ICM UI displayed on user desktops

	private static final int CLIENT_FLAG_SHOW_TRAY_ICON = 0x00000004; // ICM icon displayed in system tray

	private static final int CLIENT_FLAG_SHOW_NOTIFICATION = 0x00000008; // notify about printer changes

	private static final int CLIENT_FLAG_SHOW_PRINTER_FOLDER = 0x00000010; // ICM controlled Printers folder

	private static final int CLIENT_FLAG_ALLOW_SAVE_PASSWORD = 0x00000020; // user can save PWs

	private static final int CLIENT_FLAG_SHOW_LOGIN_USER = 0x00000040; // show logged in user name

	private static final int CLIENT_FLAG_NO_GRACE_LOGINS = 0x00000080; // no grace login support

	private static final int CLIENT_FLAG_USE_PROXY_URL = 0x00000100; // use url from clientProxy

	private static final int CLIENT_FLAG_USE_LINK_URL = 0x00000200; // use url for iPrint central link

	private static final int CLIENT_FLAG_STOP_TREE_WALK = 0x00000400; // should not walk the tree beyond

	// iPrintiCMPrinterFlags bits
	private static final int PRINTER_FLAG_ENABLE_ICM = 0x00000001; // iPrint Client Manager enabled

	private static final int PRINTER_FLAG_SHOW_RESULTS_WINDOW = 0x00000002; // popup window shows on client

	private static final int PRINTER_FLAG_ALLOW_ONLY_SELECTED = 0x00000004; // don't merge trusted printers

	// iPrint Client Manager settings
	private int clientFlags; // iPrintiCMClientFlags attr value

	private int printerFlags; // iPrintiCMPrinterFlags attr value

	// iPrint Client Manager install list settings
	private ObjectAttribute attrPrinterInstallList; // iPrintiCMPrinterList attr value

	private String defaultPrinter; // name of the default printer

	private ArrayList printerList; // array of individual printers (ICMPrinters)

	private String proxyURL; // iPrintiCMClientProxyURI attr value

	private String linkURL; // iPrintiCMClientTrayURI attr value

	/**
	 * Set once the rights check has succeeded, so it is done only once.
	 */
	private boolean checkedTrustees = false;

	// =====================================================================
	// Constructor and some core methods
	// =====================================================================

	/**
	 * Constructor.
	 * 
	 * @param ns
	 *            The directory object.
	 */
	public ICMObjectWrapper(NSObject ns) {
		super(ns);
	}

	/**
	 * Reads iPrint ICM attributes.
	 * 
	 * @throws NDPSException
	 *             On error.
	 */
	public void read() throws NDPSException {
		// Read ICM attributes
		try {
			// A missing attribute (that one library error) falls back to 0, which leaves ICM off.
			// Any other error is rethrown. The cast keeps only the low 32 bits of the stored
			// value, and every defined bit fits there.
			printerFlags = (int) readLongAttribute(PRINTER_FLAGS);
		} catch (NDPSException ex) {
			// If not found, instead of throwing the exception
			if (ex.getLibError() != 67829772) throw ex;
			// set some relevant default values
			printerFlags = 0;
		}
		try {
			// When the attribute is absent, the defaults are tray icon, notification, printer
			// folder, save password, login user and no grace logins. That is
			// 0x04|0x08|0x10|0x20|0x40|0x80 = 0xFC (252). Update, UI, proxy URL, link URL and
			// stop-tree-walk stay off.
			clientFlags = (int) readLongAttribute(CLIENT_FLAGS);
		} catch (NDPSException ex) {
			// If not found, instead of throwing the exception
			if (ex.getLibError() != 67829772) throw ex;
			// set some relevant default values
			clientFlags = CLIENT_FLAG_SHOW_TRAY_ICON | CLIENT_FLAG_SHOW_NOTIFICATION | CLIENT_FLAG_SHOW_PRINTER_FOLDER
					| CLIENT_FLAG_ALLOW_SAVE_PASSWORD | CLIENT_FLAG_SHOW_LOGIN_USER | CLIENT_FLAG_NO_GRACE_LOGINS;
		}
		// Reset before rebuilding, so a second read() never keeps entries or a default from an
		// earlier read.
		defaultPrinter = null;
		printerList = new ArrayList();
		attrPrinterInstallList = getNSObject().getAttribute(PRINTER_INSTALL_LIST);
		if (attrPrinterInstallList != null) {
			Enumeration mvEnum = attrPrinterInstallList.getValueComponents();
			// A null enumeration is treated the same as an attribute with no values.
			while (mvEnum != null && mvEnum.hasMoreElements()) {
				ValueList mvIndex = (ValueList) mvEnum.nextElement();
				// Grab printer name, timestamp, and flags from MV component
				TypedNameFacade tnf = (TypedNameFacade) mvIndex.createFacade();
				// The default printer is indicated by a bit in the flags
				if ((tnf.getInterval() & ICMPrinter.PRINTER_FLAG_DEFAULT) != 0) {
					// If several entries carry the default bit, the last one read wins.
					defaultPrinter = tnf.getObject();
				}
				// The facade's level becomes the timestamp and its interval becomes the flags.
				// savePrinterSettings passes them back to createValueList in the same order.
				printerList.add(new ICMPrinter(tnf.getObject(), tnf.getLevel(), tnf.getInterval()));
			}
		}
		proxyURL = readStringAttribute(PROXY_URL);
		linkURL = readStringAttribute(LINK_URL);
	}

	// =====================================================================
	// Public methods for getting and setting ICM printer attrs
	// =====================================================================

	public String getDefaultPrinter() {
		return NDPSUtil.checkNull(defaultPrinter);
	}

	/**
	 * Sets a new default printer. If its not already in the install list, no printer gets the default flag.
	 */
	public void setDefaultPrinter(String newDefPrinter) {
		// Null or empty clears only the name. A printer that already carries the default bit keeps
		// it, because nothing here clears that bit.
		if (newDefPrinter == null || newDefPrinter.length() == 0) {
			defaultPrinter = null;
			// Don't look at printer flag or write to list here.
			return;
		}

		// Set local default printer name. It might not be found, in which
		// case no printer flag is changed.
		defaultPrinter = newDefPrinter;

		// Find it in our install list, and set it as default.
		for (int i = 0; i < printerList.size(); i++) {
			ICMPrinter print = (ICMPrinter) printerList.get(i);
			// Names match without regard to case, and only the first match gets the default bit.
			// Earlier default bits are not cleared here; setPrinters rebuilds the list without
			// them.
			if (print.getName().compareToIgnoreCase(newDefPrinter) == 0) {
				print.setAsDefault();
				break;
			}
		}
	}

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

	public boolean getReplaceAll() {
		return (printerFlags & PRINTER_FLAG_ALLOW_ONLY_SELECTED) != 0;
	}

	public void setReplaceAll(boolean value) {
		if (value)
			printerFlags |= PRINTER_FLAG_ALLOW_ONLY_SELECTED;
		else
			printerFlags &= ~PRINTER_FLAG_ALLOW_ONLY_SELECTED;
	}

	public boolean getEnableUpdate() {
		// These getters compare against literals equal to each bit's value. If a CLIENT_FLAG
		// constant changes, its literal must change with it.
		return (clientFlags & CLIENT_FLAG_ENABLE_UPDATE) == 0x01;
	}

	public void setEnableUpdate(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_ENABLE_UPDATE;
		else
			clientFlags &= ~CLIENT_FLAG_ENABLE_UPDATE;
	}

	public boolean getShowClientResults() {
		return (clientFlags & CLIENT_FLAG_SHOW_UI) == 0x02;
	}

	public void setShowClientResults(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_SHOW_UI;
		else
			clientFlags &= ~CLIENT_FLAG_SHOW_UI;
	}

	public boolean getStopTreeWalk() {
		return (clientFlags & CLIENT_FLAG_STOP_TREE_WALK) == CLIENT_FLAG_STOP_TREE_WALK;
	}

	public void setStopTreeWalk(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_STOP_TREE_WALK;
		else
			clientFlags &= ~CLIENT_FLAG_STOP_TREE_WALK;
	}

	public boolean getShowTrayIcon() {
		return (clientFlags & CLIENT_FLAG_SHOW_TRAY_ICON) == 0x04;
	}

	public void setShowTrayIcon(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_SHOW_TRAY_ICON;
		else
			clientFlags &= ~CLIENT_FLAG_SHOW_TRAY_ICON;
	}

	public boolean getShowNotification() {
		return (clientFlags & CLIENT_FLAG_SHOW_NOTIFICATION) == 0x08;
	}

	public void setShowNotification(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_SHOW_NOTIFICATION;
		else
			clientFlags &= ~CLIENT_FLAG_SHOW_NOTIFICATION;
	}

	public boolean getShowPrinterFolder() {
		return (clientFlags & CLIENT_FLAG_SHOW_PRINTER_FOLDER) == 0x10;
	}

	public void setShowPrinterFolder(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_SHOW_PRINTER_FOLDER;
		else
			clientFlags &= ~CLIENT_FLAG_SHOW_PRINTER_FOLDER;
	}

	public boolean getSavePassword() {
		return (clientFlags & CLIENT_FLAG_ALLOW_SAVE_PASSWORD) == 0x20;
	}

	public void setSavePassword(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_ALLOW_SAVE_PASSWORD;
		else
			clientFlags &= ~CLIENT_FLAG_ALLOW_SAVE_PASSWORD;
	}

	public boolean getShowUserName() {
		return (clientFlags & CLIENT_FLAG_SHOW_LOGIN_USER) == 0x40;
	}

	public void setShowUserName(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_SHOW_LOGIN_USER;
		else
			clientFlags &= ~CLIENT_FLAG_SHOW_LOGIN_USER;
	}

	public boolean getNoGraceLogins() {
		return (clientFlags & CLIENT_FLAG_NO_GRACE_LOGINS) == 0x80;
	}

	public void setNoGraceLogins(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_NO_GRACE_LOGINS;
		else
			clientFlags &= ~CLIENT_FLAG_NO_GRACE_LOGINS;
	}

	public boolean getProxyURLFlag() {
		return (clientFlags & CLIENT_FLAG_USE_PROXY_URL) == 0x100;
	}

	public void setProxyURLFlag(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_USE_PROXY_URL;
		else
			clientFlags &= ~CLIENT_FLAG_USE_PROXY_URL;
	}

	public String getProxyURL() {
		return proxyURL;
	}

	/**
	 * Empty input is stored as null, the same as having no URL.
	 */
	public void setProxyURL(String newProxyURL) {
		if (newProxyURL == null || newProxyURL.length() == 0)
			proxyURL = null;
		else
			proxyURL = newProxyURL;
	}

	public boolean getLinkURLFlag() {
		return (clientFlags & CLIENT_FLAG_USE_LINK_URL) == 0x200;
	}

	public void setLinkURLFlag(boolean value) {
		if (value == true)
			clientFlags |= CLIENT_FLAG_USE_LINK_URL;
		else
			clientFlags &= ~CLIENT_FLAG_USE_LINK_URL;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String newLinkURL) {
		if (newLinkURL == null || newLinkURL.length() == 0)
			linkURL = null;
		else
			linkURL = newLinkURL;
	}

	// =====================================================================
	// Do stuff
	// =====================================================================

	/**
	 * Saves the list of printers to be installed or removed from clients and the flags to the directory.
	 * 
	 * @throws ComponentCreationException
	 *             On error.
	 * @throws NamespaceException
	 *             On error.
	 * @throws SPIException
	 *             On error.
	 */
	public void savePrinterSettings() throws ComponentCreationException, NamespaceException, SPIException {
		// Fetched again from the current NSObject, because the page may have swapped it since
		// read(). If the attribute is absent, it is created from its definition and added to the
		// object.
		attrPrinterInstallList = getNSObject().getAttribute(PRINTER_INSTALL_LIST);
		if (attrPrinterInstallList == null) {
			NDSNamespace dongle = getNamespace();
			ObjectEntry container = getObjectEntry();
			NSObject cont = getNSObject();
			attrPrinterInstallList = dongle.getAttributeDefinition(container, PRINTER_INSTALL_LIST).createAttribute();
			cont.addAttribute(attrPrinterInstallList);
		}
		// Clear MV attribute values and add the ones we just read for writing back
		attrPrinterInstallList.removeAllComponents();
		for (int ix = 0; ix < printerList.size(); ix++) {
			ICMPrinter print = (ICMPrinter) printerList.get(ix);
			attrPrinterInstallList.addComponent(TypedNameFacade.createValueList(print.getName(), print.getTimeStamp(),
					print.getInstallFlag()));
		}
		// Disable ICM when it is the only printer flag set and there is nothing to install
		if (printerFlags == PRINTER_FLAG_ENABLE_ICM && printerList.size() == 0) {
			setICMEnabled(false);
		}
		// Write printer flags back
		saveIntegerAttribute(PRINTER_FLAGS, printerFlags);
	}

	/**
	 * Saves the client flags and the proxy and link URLs to the directory.
	 * 
	 * @throws ComponentCreationException
	 *             On error.
	 * @throws NamespaceException
	 *             On error.
	 * @throws SPIException
	 *             On error.
	 */
	public void saveClientSettings() throws ComponentCreationException, NamespaceException, SPIException {
		// Client flags and URLs are written separately from the printer flags and the install
		// list.
		saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
		saveAttribute(PROXY_URL, proxyURL);
		saveAttribute(LINK_URL, linkURL);
	}

	/**
	 * Saves all the "advanced" settings to the directory.
	 * 
	 * @throws ComponentCreationException
	 *             On error.
	 * @throws NamespaceException
	 *             On error.
	 * @throws SPIException
	 *             On error.
	 */
	public void saveAdvancedSettings() throws ComponentCreationException, NamespaceException, SPIException {
		// Disable ICM when it is the only printer flag set and there is nothing to install
		if (printerFlags == PRINTER_FLAG_ENABLE_ICM && printerList.size() == 0) {
			// Uses the printerList loaded by read() or setPrinters, but never writes that list.
			setICMEnabled(false);
		}
		// Don't write installList here
		saveIntegerAttribute(PRINTER_FLAGS, printerFlags);
		saveIntegerAttribute(CLIENT_FLAGS, clientFlags);
	}

	/**
	 * Returns the list of printers to install or remove, depending on the flag.
	 */
	public String getPrinters(boolean install, TaskContext context) {
		StringList printers = new StringList();
		for (int i = 0; i < printerList.size(); i++) {
			ICMPrinter print = (ICMPrinter) printerList.get(i);
			// Remove mode selects every entry without the install bit, including entries that
			// carry no bits at all.
			if (install && print.isInstall() || !install && !print.isInstall()) {
				// Mark volatile printers with "* "
				if (print.isVolatile()) {
					// The prefix is "* " (star and space). setPrinters drops exactly two
					// characters, so this text reads back into the same name.
					printers.add("* " + print.getName());
				} else {
					printers.add(print.getName());
				}
			}
		}
		return printers.getList(context);
	}

	/**
	 * Returns the list of printers to install.
	 */
	public String getInstallPrinters(TaskContext context) {
		return getPrinters(true, context);
	}

	/**
	 * Returns the list of printers to remove.
	 */
	public String getRemovePrinters(TaskContext context) {
		return getPrinters(false, context);
	}

	/**
	 * Flattens list of printers to install and remove into string and creates a printer list.
	 */
	public void setPrinters(String install, String remove, TaskContext context) {
		// The whole list is replaced. Every entry gets the same timestamp in seconds since the
		// epoch, and no entry keeps a default bit.
		printerList.clear();

		// Set list of printers to install
		StringList insList = new StringList(install, context);

		// Set list of printers to remove
		StringList remList = new StringList(remove, context);

		// Get current time
		long time = System.currentTimeMillis() / 1000;

		// Add install printers to printerList and mark volatile ones
		Iterator iter = insList.iterator();
		while (iter.hasNext()) {
			String name = (String) iter.next();
			// Only the "*" is tested, but the first two characters are dropped, matching the "* "
			// prefix written by getPrinters.
			if (name.startsWith("*")) {
				printerList.add(new ICMPrinter(name.substring(2), time,
						ICMPrinter.PRINTER_FLAG_INSTALL | ICMPrinter.PRINTER_FLAG_VOLATILE));
			} else {
				printerList.add(new ICMPrinter(name, time, ICMPrinter.PRINTER_FLAG_INSTALL));
			}
		}

		// Add remove printers to printerList
		iter = remList.iterator();
		while (iter.hasNext()) {
			// Remove entries are never marked volatile.
			printerList.add(new ICMPrinter((String) iter.next(), time, ICMPrinter.PRINTER_FLAG_REMOVE));
		}
	}
	
	/**
	 * Makes sure this object has read rights to all of its ICM attributes, granting them where missing.
	 */
	public boolean checkTrustees() {
		// Success is cached, so later calls skip the checks. Failure is not cached, so the next
		// call tries again. The checks stop at the first failure, and rights granted before it
		// stay granted.
		if (checkedTrustees == false) {
			if (checkAndGrantUserRightsToAttr(PRINTER_FLAGS)
					&& checkAndGrantUserRightsToAttr(PRINTER_INSTALL_LIST)
					&& checkAndGrantUserRightsToAttr(CLIENT_FLAGS)
					&& checkAndGrantUserRightsToAttr(PROXY_URL)
					&& checkAndGrantUserRightsToAttr(LINK_URL)) {
				checkedTrustees = true;
			} else {
				// rights couldn't be granted return
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether this object has read rights to the given attribute. If not, it grants them by adding the object
	 * as a trustee of itself with the attribute as a property.
	 */
	public boolean checkAndGrantUserRightsToAttr(String attrParam) {
		try {
			// The object is both subject and target: these are its own effective rights on its own
			// attribute.
			NDSPropertyRights propRights = (NDSPropertyRights) ns.getPropertyEffectiveRights(oe, oe, attrParam);

			if (propRights.hasReadRights() == true) {
				// user has read rights to attr
				return true;
			}
			// user don't have read rights to attr
			System.out.print("\nObject '" + getObjectDN() + "' does not have read rights to attribute: "
					+ attrParam + ".");

			String objDN = getObjectDN();
			eDirRightsObject rightsObj = new eDirRightsObject(getNSObject());
			// Grants this object rights to the attribute on itself. updateNSObject then applies
			// the change.
			rightsObj.setPropertyRights(attrParam, objDN, 0x43, 0);
			updateNSObject();

			System.out.println(" Granted read rights by adding this object as a trustee of itself with this attribute as a property.");

			return true;
		} catch (Exception ex) {
			System.out.println("Exception occurred in checkUsersRightsToAttr: '" + attrParam + "'.\n" + ex.toString());
			return false;
		}
	}

	// =====================================================================
	// Debugging
	// =====================================================================

	/**
	 * Displays the ICM object wrapper in formatted text.
	 * 
	 * @return The object wrapper in formatted text.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("(NetWare) ICM Object Wrapper: ");
		sb.append(getObjectEntry().getFullName());
		sb.append("\nICM Client Flags: " + clientFlags);
		sb.append("\nProxy URL: " + proxyURL);
		sb.append("\nMenu Link URL: " + linkURL);
		sb.append("\nICM Printer Flags: " + printerFlags);
		sb.append("\nDefault Printer: ");
		sb.append(defaultPrinter);
		sb.append("\nPrinters:\n");

		// Show list of printers in the install list
		for (int i = 0; i < printerList.size(); i++)
			sb.append((ICMPrinter) printerList.get(i));

		return sb.toString();
	}
}
