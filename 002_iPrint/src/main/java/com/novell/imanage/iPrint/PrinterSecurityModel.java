/*
 * Holds a printer agent's security level and whether IPP is enabled without being secure, read
 * from the directory through a PrinterAgentWrapper shared in the property book's cache. The
 * constructor finds or creates that wrapper and then calls read. setLevel changes the level in
 * memory only. apply writes the level back, and also sets the IPP security attribute when the
 * level is HIGH on an agent whose IPP is enabled but not secure.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public class PrinterSecurityModel{

	/**
	 * Level value that, together with ippEnabledNotSecure, makes apply also write the IPP security
	 * attribute.
	 */
	static final int HIGH=3;

	private PrinterAgentWrapper paw;

	private int level;
	/**
	 * True only when IPP is enabled and getAttributeValueSecurity reports false; recomputed on
	 * each read.
	 */
	private boolean ippEnabledNotSecure;

	public PrinterSecurityModel(DirPropertyBook book, TaskContext context) throws NDPSException, NamingException {

		// The wrapper is cached under "NDPS.PrinterAgentWrapper", the same key QueuesModel uses,
		// so pages of one property book share one wrapper.
		Hashtable cache = book.getCache();

		paw = (PrinterAgentWrapper)cache.get("NDPS.PrinterAgentWrapper");
		if ( paw == null) {		
			paw = new PrinterAgentWrapper(book.getNSObject(), context);
			cache.put("NDPS.PrinterAgentWrapper", paw);
		}
		read();
	}

	public void read() throws NDPSException, NamingException {

		// All three attributes are loaded in one call before the typed getters below read them
		// from the wrapper.
		Oid[] names = {
			Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL,
			Oid.NDPS_ATT_IPP_ENABLED,
			Oid.NDPS_ATT_IPP_SECURITY_CONFIGED};

		paw.loadAttributeSet(names);

		level = paw.getAttributeValueInt( Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL );


		boolean ippEnabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_IPP_ENABLED );
		boolean ippSecure = paw.getAttributeValueSecurity();
		if (ippEnabled && !ippSecure ) { 
			ippEnabledNotSecure = true;
		} else { 
			ippEnabledNotSecure = false; 
		}

		if (D.isDebugEnabled()){
			System.out.println("IppEnabled: " + ippEnabled );
			System.out.println("IppSecure: " + ippSecure);
			System.out.println("IppEnabledNotSecure: " + ippEnabledNotSecure);
		}

	}

	public void apply() throws NDPSException {
		Attributes attributes = new BasicAttributes();
		attributes.put( Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL.getString(), new Integer(level));

		// Example: level 3 on an agent with IPP enabled but not secure replaces both attributes;
		// level 2 replaces only the security level.
		if (ippEnabledNotSecure && level == HIGH ) {
			attributes.put( new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString(), new Integer(0x0202)));
		}

		// REPLACE_ATTRIBUTE overwrites any existing values of each attribute in the set.
		paw.getPrinterAgent().modifyAttrs( DirContext.REPLACE_ATTRIBUTE, attributes );
	}

	public int getLevel(){
		return level;
	}

	public boolean getIppEnabledNotSecure() {
		return ippEnabledNotSecure;
	}


	public void setLevel( int newlevel ){
		level = newlevel;
	}

	public String toString(){
		StringBuffer display = new StringBuffer();
		display.append("Printer Security Model: ");
		display.append(paw.getObjectEntry().getFullName());
		display.append("\nSecurity Level: ");
		display.append(level);
		display.append("\nIpp Enabled but Not Secure: ");
		display.append(ippEnabledNotSecure);
		return display.toString();
	}

}
