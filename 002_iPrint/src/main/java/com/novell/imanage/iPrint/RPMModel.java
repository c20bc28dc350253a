/*
 * Loads the RPM settings of a directory object into plain fields, lets a page edit them through
 * getters and setters, and writes them back in two steps. read caches each NSObject attribute it
 * finds and decodes its first value; save rewrites those cached attributes, creating any that read
 * did not find, and also builds a separate JNDI attribute for the PAP printers; apply then sends
 * that JNDI attribute through NDSObjectUtil. So apply only sends PAP list changes after save has
 * run, because read clears that attribute. Printers live in one map keyed by lower-cased name, and
 * PAP names leave this class with periods escaped.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDSObjectUtil;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.TypedName;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public class RPMModel
{
	private static final String CONTROL_FLAGS = "NDPS Control Flags";

	private static final String DEFAULT_PRINTER = "NDPS Default Printer";

	private static final String DEFAULT_PUBLIC_PRINTER = "NDPS Default Public Printer";

	private static final String PRINTER_INSTALL_LIST = "NDPS Printer Install List";

	private static final String PRINTER_INSTALL_TIMESTAMP = "NDPS Printer Install Timestamp";

	private static final String REPLACE_ALL_CLIENT_PRINTERS = "NDPS Replace All Client Printers";

	private static final String PERIOD = ".";

	/**
	 * PAP names are shown with each period replaced by this, so a name with no period marks a PAP
	 * printer; for example PAP "a.b" is shown as "a%2Eb", which setters recognise as PAP and turn
	 * back into "a.b".
	 */
	private static final String PERIOD_ESCAPED = "%2E";

	private NSObjectWrapper ow;

	private ObjectAttribute attrControlFlag;

	private ObjectAttribute attrDefaultPrinter;

	private ObjectAttribute attrDefaultPublicPrinter;

	private ObjectAttribute attrPrinterInstallList;

	/**
	 * Built by save from the PAP entries of the printer map and sent by apply; it is null after
	 * read, and apply then does nothing.
	 */
	private Attribute attrPublicPrinterInstallList;

	private ObjectAttribute attrPrinterInstallTimestamp;

	private ObjectAttribute attrReplaceAllClientPrinters;

	/**
	 * A timestamp of -1 means disabled; save writes the current time in seconds when enabled, and
	 * read treats every other value as enabled.
	 */
	private static final long RPM_OFF = -1;

	private static final long SHOW_RESULTS_ON = 1L;

	private static final long SHOW_RESULTS_OFF = 0L;

	private boolean showResults; // Control Flags attribute

	private String defaultPrinter; // Default Printer attribute

	private boolean enabled; // Printer Install Timestamp attribute

	// map of Printer Install List attribute
	private HashMap printers; // String (printer name) => RPMPrinter

	private boolean replaceAll; // Replace All Client Printers attribute

	/**
	 * Chooses which of the two default-printer attributes save fills; true sends the name to the
	 * public attribute.
	 */
	private boolean defaultPrinterPAP;

	public RPMModel(NSObject ns, TaskContext context) throws NamingException
	{
		ow = new NSObjectWrapper(ns);
		read(context);
	} // constructor(2)

	/**
	 * Every field is reset first, so an attribute missing on the object leaves its default:
	 * showResults off, no default printer, enabled on, no printers, replaceAll off.
	 */
	public void read(TaskContext context) throws NamingException
	{
		// initialize instance variables before reading values from printer object
		showResults = false;
		defaultPrinter = null;
		enabled = true;
		printers = new HashMap();
		replaceAll = false;
		defaultPrinterPAP = false;
		attrPublicPrinterInstallList = null;
		NDSObjectUtil ou = (NDSObjectUtil) NDPSUtil.getFactory(context).createNDSObjectUtil();

		// read values from printer object
		NSObject ns = ow.getNSObject();
		attrControlFlag = (ObjectAttribute) ns.getAttribute(CONTROL_FLAGS);
		if (attrControlFlag != null)
		{
			Enumeration en = attrControlFlag.getValueComponents();
			if (en != null && en.hasMoreElements())
			{
				LongValue v = (LongValue) en.nextElement();
				// Only the value 1 turns showResults on; 0 and any other number leave it off.
				showResults = (v.getValue() == SHOW_RESULTS_ON ? true : false);
			}
		}
		attrDefaultPrinter = (ObjectAttribute) ns.getAttribute(DEFAULT_PRINTER);
		if (attrDefaultPrinter != null)
		{
			Enumeration en = attrDefaultPrinter.getValueComponents();
			if (en != null && en.hasMoreElements())
			{
				StringValue v = (StringValue) en.nextElement();
				defaultPrinter = v.getValue();
			}
		}
		// attributes "NDPS Default Printer" and "NDPS Default Public Printer" are mutually exclusive,
		// therefore getting PAP printer if non-PAP printer is not specified
		attrDefaultPublicPrinter = (ObjectAttribute) ns.getAttribute(DEFAULT_PUBLIC_PRINTER);
		// The public default is read only when the plain default is empty, so if both hold values
		// the plain one wins and defaultPrinterPAP stays false.
		if (attrDefaultPublicPrinter != null && (defaultPrinter == null || defaultPrinter.length() <= 0))
		{
			Enumeration en = attrDefaultPublicPrinter.getValueComponents();
			if (en != null && en.hasMoreElements())
			{
				StringValue v = (StringValue) en.nextElement();
				// Escaping removes every period, so the value shown to the page will be taken as
				// PAP again when it comes back through setDefaultPrinter.
				defaultPrinter = NDPSUtil.replace(v.getValue(), PERIOD, PERIOD_ESCAPED);
				defaultPrinterPAP = true;
			}
		}
		attrPrinterInstallList = (ObjectAttribute) ns.getAttribute(PRINTER_INSTALL_LIST);
		if (attrPrinterInstallList != null)
		{
			Enumeration en = attrPrinterInstallList.getValueComponents();
			while (en != null && en.hasMoreElements())
			{
				ValueList vl = (ValueList) en.nextElement();
				TypedNameFacade tn = (TypedNameFacade) vl.createFacade();
				// Keys are lower-cased, so names differing only in case collapse to one entry, and
				// a PAP entry read below with the same lower-cased name replaces it.
				printers.put(tn.getObject().toLowerCase(), new RPMPrinter(tn.getObject(), tn.getLevel(), tn.getInterval()));
			}
		}
		// The PAP install list is fetched by OID through NDSObjectUtil rather than through the
		// NSObject, which is why apply writes it back the same way.
		Oid[] attrs = { Oid.NDPS_ATT_NDS_INSTALL_PAP };
		Attributes attrSet = ou.getAttributeSet(ow.getObjectDN(), attrs);
		Attribute attr = attrSet.get(Oid.NDPS_ATT_NDS_INSTALL_PAP.getString());
		if (attr != null)
		{
			int sz = attr.size();
			for (int i = 0; i < sz; i++)
			{
				TypedName tn = (TypedName) attr.get(i);
				if (tn != null)
				{
					// The TypedName level becomes the printer's update value and its interval the
					// install value, matching how save writes them back.
					printers.put(tn.getName().toLowerCase(), new RPMPrinter(tn.getName(), tn.getLevel(), tn.getInterval(),
						true));
				}
			}
		}
		attrPrinterInstallTimestamp = (ObjectAttribute) ns.getAttribute(PRINTER_INSTALL_TIMESTAMP);
		if (attrPrinterInstallTimestamp != null)
		{
			Enumeration en = attrPrinterInstallTimestamp.getValueComponents();
			if (en != null && en.hasMoreElements())
			{
				LongValue v = (LongValue) en.nextElement();
				// Only -1 disables; any stored timestamp, including 0, leaves the feature enabled.
				enabled = (v.getValue() == RPM_OFF ? false : true);
			}
		}
		attrReplaceAllClientPrinters = (ObjectAttribute) ns.getAttribute(REPLACE_ALL_CLIENT_PRINTERS);
		if (attrReplaceAllClientPrinters != null)
		{
			Enumeration en = attrReplaceAllClientPrinters.getValueComponents();
			if (en != null && en.hasMoreElements())
			{
				BooleanValue v = (BooleanValue) en.nextElement();
				replaceAll = v.getValue();
			}
		}
	} // read

	/**
	 * Each attribute is reused from read or created and added to the object, then cleared and
	 * given the current field value; the PAP install list is only prepared here and is sent by
	 * apply.
	 */
	public void save() throws NamespaceException, SPIException, ComponentCreationException, SnapinVetoException
	{
		ObjectEntry oe = ow.getObjectEntry();
		NDSNamespace ns = (NDSNamespace) ow.getNamespace();
		NSObject object = ow.getNSObject();
		long ts_secs = System.currentTimeMillis() / 1000;

		if (attrControlFlag == null)
		{
			attrControlFlag = (ObjectAttribute) ((ns.getAttributeDefinition(oe, CONTROL_FLAGS)).createAttribute());
			object.addAttribute(attrControlFlag);
		}
		attrControlFlag.removeAllComponents();
		attrControlFlag.addComponent(new LongValue(NDSSyntax.SYN_INTEGER, (showResults ? SHOW_RESULTS_ON : SHOW_RESULTS_OFF)));

		if (attrDefaultPrinter == null)
		{
			attrDefaultPrinter = (ObjectAttribute) ((ns.getAttributeDefinition(oe, DEFAULT_PRINTER)).createAttribute());
			object.addAttribute(attrDefaultPrinter);
		}
		attrDefaultPrinter.removeAllComponents();
		// The plain default is written as a distinguished name only for a non-PAP printer;
		// otherwise the attribute is left with no value.
		if (defaultPrinter != null && defaultPrinter.length() > 0 && !defaultPrinterPAP)
		{
			attrDefaultPrinter.addComponent(NDSSyntax.SYN_DIST_NAME.createValueComponent(defaultPrinter));
		}

		// attributes "NDPS Default Printer" and "NDPS Default Public Printer" are mutually exclusive,
		// therefore saving PAP printer here
		if (attrDefaultPublicPrinter == null)
		{
			// When no public-default attribute exists, one is built and added with a single-space
			// value, which the following lines clear at once.
			NDSAttributeDefinition attrDef = (NDSAttributeDefinition) ns.getAttributeDefinition(oe,
				DEFAULT_PUBLIC_PRINTER);
			NDSSyntax synDef = (NDSSyntax) attrDef.getSyntax();
			attrDefaultPublicPrinter = new NDSObjectAttribute(attrDef);
			attrDefaultPublicPrinter.addComponent(synDef.createValueComponent(" "));
			object.addAttribute(attrDefaultPublicPrinter);
		}
		attrDefaultPublicPrinter.removeAllComponents();
		if (defaultPrinter != null && defaultPrinter.length() > 0 && defaultPrinterPAP)
		{
			attrDefaultPublicPrinter.addComponent(NDSSyntax.SYN_CI_STRING.createValueComponent(defaultPrinter));
		}
		else
		{
			// Without a PAP default the attribute is deleted and the field nulled, so the next
			// save builds it again.
			object.deleteAttribute(DEFAULT_PUBLIC_PRINTER);
			attrDefaultPublicPrinter = null;
		}

		if (attrPrinterInstallList == null)
		{
			attrPrinterInstallList = (ObjectAttribute) ((ns.getAttributeDefinition(oe, PRINTER_INSTALL_LIST)).createAttribute());
			object.addAttribute(attrPrinterInstallList);
		}
		attrPrinterInstallList.removeAllComponents();
		// A fresh attribute is built on every save; if no PAP printers remain it stays empty, and
		// apply then removes the attribute instead of replacing it.
		attrPublicPrinterInstallList = new BasicAttribute(Oid.NDPS_ATT_NDS_INSTALL_PAP.getString());
		for (Iterator it = printers.values().iterator(); it.hasNext();)
		{
			RPMPrinter printer = (RPMPrinter) it.next();
			if (printer.isPAP())
			{
				// Update and install are cast to int here; the -1 and -2 update markers and the
				// install codes fit unchanged.
				attrPublicPrinterInstallList.add(new TypedName(printer.getName(), (int) printer.getUpdate(),
					(int) printer.getInstall()));
			}
			else
			{
				attrPrinterInstallList.addComponent(TypedNameFacade.createValueList(printer.getName(), printer.getUpdate(),
					printer.getInstall()));
			}
		}

		if (attrPrinterInstallTimestamp == null)
		{
			attrPrinterInstallTimestamp = (ObjectAttribute) ((ns.getAttributeDefinition(oe, PRINTER_INSTALL_TIMESTAMP)).createAttribute());
			object.addAttribute(attrPrinterInstallTimestamp);
		}
		attrPrinterInstallTimestamp.removeAllComponents();
		// When enabled, the current time in seconds is stored, so every save while enabled writes
		// a new timestamp.
		attrPrinterInstallTimestamp.addComponent(new LongValue(NDSSyntax.SYN_INTEGER, (enabled ? ts_secs : RPM_OFF)));

		if (attrReplaceAllClientPrinters == null)
		{
			attrReplaceAllClientPrinters = (ObjectAttribute) ((ns.getAttributeDefinition(oe,
				REPLACE_ALL_CLIENT_PRINTERS)).createAttribute());
			object.addAttribute(attrReplaceAllClientPrinters);
		}
		attrReplaceAllClientPrinters.removeAllComponents();
		attrReplaceAllClientPrinters.addComponent(new BooleanValue(NDSSyntax.SYN_BOOLEAN, replaceAll));
	} // save

	// commit changes to PAPs
	public void apply(TaskContext context)
	{
		// A non-empty PAP list replaces the attribute on the object; an empty one removes it.
		// Nothing happens if save has not run since the last read.
		NDSObjectUtil ou = (NDSObjectUtil) NDPSUtil.getFactory(context).createNDSObjectUtil();
		if (attrPublicPrinterInstallList != null)
		{
			BasicAttributes ax = new BasicAttributes();
			ax.put(attrPublicPrinterInstallList);
			if (attrPublicPrinterInstallList.size() > 0)
			{
				ou.modifyAttrs(ow.getObjectDN(), DirContext.REPLACE_ATTRIBUTE, ax);
			}
			else
			{
				ou.modifyAttrs(ow.getObjectDN(), DirContext.REMOVE_ATTRIBUTE, ax);
			}
		}
	} // apply

	public boolean getShowResults()
	{
		return showResults;
	} // getShowResults

	public void setShowResults(boolean showResults)
	{
		this.showResults = showResults;
	} // setShowResults(1)

	public String getDefaultPrinter()
	{
		return NDPSUtil.checkNull(defaultPrinter);
	} // getDefaultPrinter

	/**
	 * A non-empty name with no period is taken as PAP and unescaped: "lab%2Ep1" is stored as
	 * "lab.p1" with PAP on, while "p1.lab" is stored unchanged with PAP off. A null or empty name
	 * clears the default and leaves the PAP flag as it was, which save then ignores.
	 */
	public void setDefaultPrinter(String printer)
	{
		if (printer != null && printer.length() > 0)
		{
			boolean pap = (printer.indexOf(PERIOD) == -1);
			if (pap)
			{
				// default printer is PAP - unescape period for value saving
				printer = NDPSUtil.replace(printer, PERIOD_ESCAPED, PERIOD);
			}
			defaultPrinterPAP = pap;
			defaultPrinter = printer;
		}
		else
		{
			defaultPrinter = null;
		}
	} // setDefaultPrinter

	public boolean getEnabled()
	{
		return enabled;
	} // getEnabled

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	} // setEnabled

	/**
	 * With install true only entries whose install value is INSTALL are listed; with false every
	 * other entry, such as REMOVE, is listed. PAP names are escaped so the page can tell them
	 * apart.
	 */
	public String getPrinters(boolean install, TaskContext context)
	{
		StringList l = new StringList();
		for (Iterator it = printers.values().iterator(); it.hasNext();)
		{
			RPMPrinter printer = (RPMPrinter) it.next();
			if (install && printer.isInstall() || !install && !printer.isInstall())
			{
				if (printer.isPAP())
				{
					// escape PAP printer
					l.add(NDPSUtil.replace(printer.getName(), PERIOD, PERIOD_ESCAPED));
				}
				else
				{
					l.add(printer.getName());
				}
			}
		}
		return (l.getList(context));
	} // getPrinters(2)

	public String getInstallPrinters(TaskContext context)
	{
		return getPrinters(true, context);
	} // getInstallPrinters

	public String getRemovePrinters(TaskContext context)
	{
		return getPrinters(false, context);
	} // getRemovePrinters

	/**
	 * The printer map is rebuilt from the three lists, so any printer named in neither install nor
	 * remove is dropped. Each installed printer keeps its old update value, or the current time if
	 * it is new; each time its name appears in the update list that value switches: -1 becomes -2,
	 * and anything else becomes -1. For example, an old value of 500 with one match becomes -1,
	 * and a name listed twice in update switches back.
	 */
	public void setPrinters(String install, String remove, String update, TaskContext context)
	{
		// XOR update and toggle install attributes and install and remove
		// lists into a final printer map
		Object printer = null;
		long now_secs = System.currentTimeMillis() / 1000;
		long u = RPMPrinter.UPDATE_1;
		long j = RPMPrinter.INSTALL;
		HashMap map = new HashMap(); // String (printer name) => RPMPrinter

		StringList ins = new StringList(install, context);
		StringList rem = new StringList(remove, context);
		StringList upd = new StringList(update, context);

		// printers that should be updated and/or installed on this pass
		for (Iterator it = ins.iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			boolean pap = (name.indexOf(PERIOD) == -1);
			if (pap)
			{
				// unescape
				name = NDPSUtil.replace(name, PERIOD_ESCAPED, PERIOD);
			}
			long t = now_secs;
			// The lookup uses the unescaped, lower-cased name, which matches the keys read stores
			// for both plain and PAP entries.
			RPMPrinter printer_old = (RPMPrinter) printers.get(name.toLowerCase());
			if (printer_old != null)
			{
				t = printer_old.getUpdate();
			}
			for (Iterator jt = upd.iterator(); jt.hasNext();)
			{
				String s = (String) jt.next();
				if (name.equalsIgnoreCase(s))
				{
					if (t == RPMPrinter.UPDATE_1)
					{
						t = RPMPrinter.UPDATE_2;
					}
					else
					{
						t = RPMPrinter.UPDATE_1;
					}
				}
			}
			printer = new RPMPrinter(name, t, j, pap);
			map.put(name.toLowerCase(), printer);
		}

		// printers that should be updated and/or removed on this pass
		for (Iterator it = rem.iterator(); it.hasNext();)
		{
			String name = (String) it.next();
			boolean pap = (name.indexOf(PERIOD) == -1);
			if (pap)
			{
				// unescape
				name = NDPSUtil.replace(name, PERIOD_ESCAPED, PERIOD);
			}
			// Removal entries get the current time and REMOVE. The remove loop runs second, so a
			// name in both lists ends up as a removal.
			printer = new RPMPrinter(name, now_secs, RPMPrinter.REMOVE, pap);
			map.put(name.toLowerCase(), printer);
		}

		// The whole map is replaced, so nothing from the previous map survives except update
		// values copied above.
		printers = map;
	} // setPrinters(4)

	public boolean getReplaceAll()
	{
		return replaceAll;
	} // getReplaceAll

	public void setReplaceAll(boolean replaceAll)
	{
		this.replaceAll = replaceAll;
	} // setReplaceAll(1)

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("RPM Model: ");
		sb.append((ow.getObjectEntry()).getFullName());
		sb.append("\nEnabled: ");
		sb.append(enabled);
		sb.append("\nReplace All: ");
		sb.append(replaceAll);
		sb.append("\nShow Results: ");
		sb.append(showResults);
		sb.append("\nDefault Printer: ");
		sb.append(defaultPrinter);
		sb.append("\nPrinters:\n");
		for (Iterator it = printers.values().iterator(); it.hasNext();)
		{
			RPMPrinter printer = (RPMPrinter) it.next();
			sb.append(printer);
		}
		return (sb.toString());
	} // toString
} // class RPMModel
