package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Wraps a printer and handles IPP-model attributes on it.
 */
public class IPPModel {
	// =====================================================================
	// Private data
	// =====================================================================

	private static final String URI_PREFIX = "uri=";

	// security level: high
	private static final int PrinterSecurityHigh = 0x0003;

	private PrinterAgentWrapper paw;

	private boolean enabled;

	private boolean secure;

	private boolean wrongVersion;

	private StringList urls;

	private int level;

	private boolean showWarning;

	// =====================================================================
	// Constructor
	// =====================================================================

	/**
	 * Constructor.
	 * 
	 * @param dirPropBook
	 *            The property book whose cache and directory object are used.
	 * @param context
	 *            The task context.
	 * @throws NDPSException
	 *             Thrown if serious error.
	 * @throws NamingException
	 *             Thrown if the printer wasn't found.
	 */
	public IPPModel(DirPropertyBook dirPropBook, TaskContext context) throws NDPSException, NamingException {

		// Get the PrinterAgentWrapper for using agents
		Hashtable cache = dirPropBook.getCache();
		// One PrinterAgentWrapper per property book is shared through the cache under this key.
		paw = (PrinterAgentWrapper) cache.get("NDPS.PrinterAgentWrapper");
		if (paw == null) {
			paw = new PrinterAgentWrapper(dirPropBook.getNSObject(), context);
			cache.put("NDPS.PrinterAgentWrapper", paw);
		}

		read();
	}

	// =====================================================================
	// Core methods
	// =====================================================================

	/**
	 * Reads the iPrint IPP model attributes. Throws an error on failure.
	 * 
	 * @throws NDPSException
	 */
	public void read() throws NDPSException, NamingException {
		// Reset the URL list because they may become outdated
		urls = new StringList();

		// Reset the wrong-version and warning flags
		wrongVersion = false;
		// Cleared on every read, so a warning shows only for the read that wrote the security
		// value.
		showWarning = false;

		// Read all of the attributes at once, and keep the values around
		Oid attributes[] = { Oid.NDPS_ATT_IPP_ENABLED, Oid.NDPS_ATT_IPP_SECURITY_CONFIGED,
				Oid.NDPS_ATT_XRI_SUPPORTED, Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL };
		// All four attributes are loaded in one call before the individual getters below read
		// them.
		paw.loadAttributeSet(attributes);

		// Get the IPP enabled information.
		enabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_IPP_ENABLED);

		// Check the security level
		try {
			secure = paw.getAttributeValueSecurity();
		} catch (NDPSException ex) {
			// Only this library error sets wrongVersion, and secure then keeps its earlier value.
			// Other errors propagate.
			if (ex.getLibError() != 1048579) throw ex;
			wrongVersion = true;
		}

		// Get the direct IPP URLs (if any). The URL may contain other
		// non-IPP information. We are only interested in IPP URLs.
		Attribute urlAttr = paw.getAttribute(Oid.NDPS_ATT_XRI_SUPPORTED);
		if (urlAttr != null) {
			// Go through all values
			int size = urlAttr.size();
			for (int i = 0; i < size; i++) {
				String url = (String) urlAttr.get(i);
				if (url != null && url.toLowerCase().startsWith(URI_PREFIX.toLowerCase())) {
					String iPrintURL = url.substring(URI_PREFIX.length());
					int delimIndex = iPrintURL.indexOf("<");
					if (delimIndex != -1) {
						iPrintURL = iPrintURL.substring(0, delimIndex);
					}
					urls.add(iPrintURL);
				}
			}
		}

		// Get printer security level. Needs to be high if secured.
		level = paw.getAttributeValueInt(Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL);
		// read() can write: when IPP is enabled, the level is high and security is not configured,
		// the value is sent to the agent right away. secure and showWarning are then set for the
		// page.
		if (enabled && level == PrinterSecurityHigh && !secure) {
			// Build up the IPP attribute set for just the security configured
			BasicAttributes ippAttrs = new BasicAttributes(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString(),
					new Integer(514));
			paw.getPrinterAgent().modifyAttrs(2, ippAttrs);

			// Set value to show nag dialog
			secure = true;
			showWarning = true;
		}
	}

	/**
	 * Modifies the iPrint IPP model attributes in one step.
	 * 
	 * @throws NDPSException
	 */
	public void apply() throws NDPSException {
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: IPPModel.apply() --------------------\n");
		}

		// Prepare to write back enabled
		Attributes ippAttrs = new BasicAttributes(Oid.NDPS_ATT_IPP_ENABLED.getString(), new Integer(enabled ? 1
				: 0));

		// Reset security configured to create transaction
		Attribute mvSecurity = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
		// The attribute is put into the set before its values are added. The values added below
		// still count because the set holds this same attribute object.
		ippAttrs.put(mvSecurity);

		// Add other attributes that were set in this transaction:
		// Security defaults
		mvSecurity.add(new Integer(514));

		// Remove the "Require secure communications" bit
		if (!secure) {
			mvSecurity.add(new Integer(257));
		}

		// Call agent to modify attributes
		paw.getPrinterAgent().modifyAttrs(2, ippAttrs);
	}

	// =====================================================================
	// Public methods for getting and setting values for the page
	// =====================================================================

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public boolean getSecure() {
		return secure;
	}

	public int getLevel() {
		return level;
	}

	public boolean getShowWarning() {
		return showWarning;
	}

	public void setSecure(boolean value) {
		secure = value;
	}

	public boolean getWrongVersion() {
		return wrongVersion;
	}

	public String getURLs(TaskContext context) {
		// urls is never null once the constructor has run, because read() always replaces it.
		return urls.getList(context);
	}

	// =====================================================================
	// Debugging
	// =====================================================================

	/**
	 * Formats the IPP object wrapper as text.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("IPP Model: ");
		sb.append(paw.getObjectEntry().getFullName());
		sb.append("\nEnabled: ");
		sb.append(enabled);
		sb.append("\nSecure: ");
		sb.append(secure);
		sb.append("\nSecurity Level: ");
		sb.append(level);
		sb.append("\nAccepted URLs:\n");
		Iterator iURL = urls.iterator();
		while (iURL.hasNext()) {
			sb.append("\t");
			sb.append(iURL.next());
			sb.append("\n");
		}
		return sb.toString();
	}
}
