/*
 * Reads a few settings of every printer agent on a print manager and carries the user's edits
 * until they are written back. The PrintManagerWrapper is shared through the property book's
 * cache. read fills two parallel arrays that are both sorted by name and share indexes:
 * currentPASettings as read from the server, and newPASettings as an editable copy.
 * setResultStrings publishes the editable copy to the request. saveData rewrites its four flags
 * from the posted checkbox indexes, and apply compares each pair and sends only the attributes
 * that changed. Calling read again replaces both arrays, so any edits not yet applied are
 * discarded.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.MODObjectInfo;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

//
//      Contents:  Wrapper class for iPrint Printer Agent objects.
//

public class ManagerPAServicesListModel
{
	private final int PrinterSecurityHigh = 3;

	/**
	 * This value is placed in the request instead of a checkbox state when the box must not be
	 * usable for that agent.
	 */
	private static final String DisableBox = "disabled";

	private PrintManagerWrapper pmw;

	// the current state of the printer agents list, last read from the server.
	public PA[] 		currentPASettings;

	// the latest state of the printer agent settings list, as selected by UI.
	public PA[]			newPASettings;

	//------------------
	// Constructors
	//------------------
	public ManagerPAServicesListModel(DirPropertyBook dpb, TaskContext ctx) throws iPrintException
	{
		// See if we have a cached print manager
		Hashtable htCache = dpb.getCache();
		// The wrapper is reused from the cache under "iPrint.PrintManagerWrapper", so every model
		// built on the same property book shares one wrapper. It is created and stored only when
		// the cache does not have it yet.
		pmw = (PrintManagerWrapper)htCache.get("iPrint.PrintManagerWrapper");
		if (pmw == null)
		{
			pmw = new PrintManagerWrapper(dpb.getNSObject(), ctx);
			htCache.put("iPrint.PrintManagerWrapper", pmw);
		}
		read();
	}

	public void read() throws iPrintException
	{
		Attributes attrs;
		String		name;
		boolean		secure;
		boolean		auditing;
		boolean		directPrinter;
		String		loadString;
		boolean		lprEnabled;

		AttrId[] ids = new AttrId[] { AttrId.PRINTER_NAME, AttrId.SECURITY_ENABLED,
			AttrId.PRINTER_AUDIT_FLAG, AttrId.DIRECT_PRINT_ENABLED,
			AttrId.GATEWAY_COMMAND, AttrId.LPR_ENABLED };

		MODObjectInfo[] moi = pmw.getPrintManager().getPrinterAgents( ids );

		ArrayList paList = new ArrayList();
		for (int i = 0; i < moi.length; i++)
		{
			name = moi[i].getName();

			attrs = moi[i].getAttributeSet();
			iPrintAttrSetUtil attrUtil = new iPrintAttrSetUtil(attrs);
			
			int audit, ndpsAtt, index;
			audit = attrUtil.getAttributeValueInt( AttrId.PRINTER_AUDIT_FLAG );
			auditing = (audit >= 1) ? true : false;

			secure = attrUtil.getAttributeValueBoolean( AttrId.SECURITY_ENABLED );
			
			ndpsAtt = attrUtil.getAttributeValueInt( AttrId.DIRECT_PRINT_ENABLED );
			directPrinter = (ndpsAtt >= 1) ? true : false;

			lprEnabled = attrUtil.getAttributeValueByte( AttrId.LPR_ENABLED );

			loadString = attrUtil.getAttributeValueString( AttrId.GATEWAY_COMMAND );

			// build the list of PAs sorted by name
			for (index = 0; index < paList.size(); index++)
			{
				if (name.compareTo(((PA)paList.get(index)).name) < 0 )
				{
					break;
				}
			}

			paList.add(index, new PA(name, secure, auditing, directPrinter, loadString, lprEnabled));
		}

		currentPASettings = new PA[paList.size()];
		currentPASettings = (PA[])paList.toArray(currentPASettings);

		// Each editable entry is a separate copy, so saveData can change newPASettings without
		// touching currentPASettings, and apply relies on that difference.
		newPASettings = new PA[paList.size()];
		for (int i = 0; i < paList.size(); i++)
		{
			newPASettings[i] = new PA(currentPASettings[i]);
		}
	}

	public void setResultStrings( HttpServletRequest req )
	{
		String pasPrefix = "pas";
		// The count comes from currentPASettings but the values come from newPASettings; read
		// always gives both arrays the same length.
		int totalPAs = currentPASettings.length;

		req.setAttribute(pasPrefix + ".count", Integer.toString(totalPAs));
		for (int i = 0; i < totalPAs; i++)
		{
			PA pa = newPASettings[i];
			// The id is the array index, and saveData gets it back as the checkbox value.
			req.setAttribute(pasPrefix + "." + i + ".id", String.valueOf(i));
			req.setAttribute(pasPrefix + "." + i + ".name", pa.name);
			req.setAttribute(pasPrefix + "." + i + ".secure", iPrintUtil.checkCheckBox( pa.secure ));
			req.setAttribute(pasPrefix + "." + i + ".auditing", iPrintUtil.checkCheckBox( pa.auditing ));
			// The direct-print box is offered only for agents whose gateway command starts with
			// "iprintgw "; for all others it is disabled.
			req.setAttribute(pasPrefix + "." + i + ".directPrinter", (pa.ndpsgw) ? iPrintUtil.checkCheckBox( pa.directPrinter ) : DisableBox);
			req.setAttribute(pasPrefix + "." + i + ".loadString", iPrintUtil.checkNull(pa.loadString));
			// The LPR box is disabled when the agent name contains a space after its first
			// character.
			req.setAttribute(pasPrefix + "." + i + ".lprPrinter", (pa.spaceInPAName) ? DisableBox : iPrintUtil.checkCheckBox( pa.lprEnabled ));

			if (D.isDebugEnabled())
			{
				System.out.println("PA: " + pa.name +
					" Secure: " + pa.secure +
					" Auditing: " + pa.auditing +
					" DirectPrinter: " + pa.directPrinter +
					" LPR: " + pa.lprEnabled +
					" Gateway: " + pa.loadString);
			}
		}
	}

	// Set the latest printer agent settings in the PA objects.
	public void saveData(String[] secure, String[] auditing, String[] directPrinter, String[] lpr)
	{
		// set all the newPASettings flags false
		for (int i = 0; i < newPASettings.length; i++)
		{
			// Every flag is cleared first because a browser does not submit an unchecked checkbox,
			// so an index that is missing from a list means false.
			newPASettings[i].secure = false;
			newPASettings[i].auditing = false;
			newPASettings[i].directPrinter = false;
			newPASettings[i].lprEnabled = false;
		}

		// indicate in the newPASettings all selected (true) attributes
		if (secure != null)
		{
			for (int i = 0; i < secure.length; i++)
			{
				// Each value is parsed as an index into newPASettings: secure = {"0","2"} turns on
				// secure printing for agents 0 and 2.
				newPASettings[Integer.parseInt(secure[i])].secure = true;
			}
		}

		if (auditing != null)	
		{
			for (int i = 0; i < auditing.length; i++)
			{
				newPASettings[Integer.parseInt(auditing[i])].auditing = true;
			}
		}

		if (directPrinter != null)	
		{
			for (int i = 0; i < directPrinter.length; i++)
			{
				newPASettings[Integer.parseInt(directPrinter[i])].directPrinter = true;
			}
		}

		if (lpr != null)	
		{
			for (int i = 0; i < lpr.length; i++)
			{
				newPASettings[Integer.parseInt(lpr[i])].lprEnabled = true;
			}
		}
	}

	// Commit the user selected changes to the PAs to eDir
	public void apply() throws iPrintException
	{
		for (int i = 0; i < newPASettings.length; i++)
		{
			// A fresh attribute set is built for each agent and receives only the flags that
			// differ from the values last read.
			iPrintAttrSetUtil patts = new iPrintAttrSetUtil();

			/* Secure Printing */
			if (newPASettings[i].secure != currentPASettings[i].secure ) {
				patts.setAttributeValue(AttrId.SECURITY_ENABLED, newPASettings[i].secure);
			}

			/* Print Auditing Log */
			if (newPASettings[i].auditing != currentPASettings[i].auditing ) {
				patts.setAttributeValue(AttrId.PRINTER_AUDIT_FLAG, newPASettings[i].auditing);
			}

			/* Direct Printer Access */
			if (newPASettings[i].directPrinter != currentPASettings[i].directPrinter ) {
				patts.setAttributeValue(AttrId.DIRECT_PRINT_ENABLED, newPASettings[i].directPrinter);
			}

			/* LPR/LPD Printer Access */
			if (newPASettings[i].lprEnabled != currentPASettings[i].lprEnabled ) {
				patts.setAttributeValue(AttrId.LPR_ENABLED, newPASettings[i].lprEnabled);
			}

			if (D.isDebugEnabled())
			{
				System.out.println("\nAttribute set to be saved for printer: " + newPASettings[i].name);
				patts.displayAttrSet();
			}
			// An agent with no changed flags gets no server call at all.
			if (patts.size() > 0)
			{
				pmw.getPrintManager().modifyAttrs(newPASettings[i].name, patts.getAttrSet());
			}
		}
	}

	/**
	 * The dump shows currentPASettings, the values as last read, not the pending edits.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("Printer Agents:\n");
		if (currentPASettings != null)
		{
			for (int i = 0; i < currentPASettings.length; i++)
			{
				PA pa = currentPASettings[i];
				sb.append("Name: " + pa.name + "\n" +
					"   Secure: " + pa.secure + ", " + "\n" +
					"   Auditing/DirectPrint: " + pa.auditing + ", " + pa.directPrinter + "\n" +
					"   LPR Enabled:          " + pa.lprEnabled + "\n\n" );
			}
		}
		return sb.toString();
	}

	// A local class to hold selected settings of a printer agent
	class PA
	{
		String		name;
		boolean		secure;
		boolean		auditing;
		boolean		directPrinter;
		String		loadString;
		boolean		ndpsgw;
		boolean		lprEnabled;
		boolean		spaceInPAName;

		PA(String n, boolean s, boolean a, boolean d, String l, boolean lpr) {
			name = n;
			secure = s;
			auditing = a;
			directPrinter = d;
			loadString = l;
			// The prefix check ignores case and includes the trailing space across 9 characters,
			// so "IPRINTGW port" matches, while "iprintgwx" and a null command do not.
			if ((loadString == null) || (!loadString.regionMatches(true, 0, "iprintgw ", 0, 9)))
			{
				ndpsgw = false;
			}
			else
			{
				ndpsgw = true;
			}

			lprEnabled = lpr;

			// A space counts only at position 1 or later: "HP 4000" sets the flag, and a name
			// whose only space is at position 0 does not.
			if (n.indexOf(" ") > 0) {
				spaceInPAName = true;
			} else {
				spaceInPAName = false;
			}
		}

		/**
		 * Copy constructor that gives newPASettings its own entries; it copies the derived flags
		 * directly instead of computing them again.
		 */
		PA(PA pa) {
			name = pa.name;
			secure = pa.secure;
			auditing = pa.auditing;
			directPrinter = pa.directPrinter;
			loadString = pa.loadString;
			ndpsgw = pa.ndpsgw;
			lprEnabled = pa.lprEnabled;
			spaceInPAName = pa.spaceInPAName;
		}
	}	// end class
}
