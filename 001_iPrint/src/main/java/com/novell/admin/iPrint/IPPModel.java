/*
 * Loads a printer agent's security-enabled flag and IPP URI into memory, lets the page change only
 * the flag, and writes that flag back. The constructor fetches or creates the PrinterAgentWrapper
 * kept in the property book cache under "iPrint.PrinterAgentWrapper", so every model built from
 * the same book with that key shares one wrapper. The constructor then calls read. apply depends
 * on the attribute set that read stored.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

public class IPPModel 
{
    private PrinterAgentWrapper paw;
    private boolean secureEnabled;

    private String acceptedURI;

    private iPrintAttrSetUtil attrSetUtil;
    
    public IPPModel(DirPropertyBook dirPropertyBook, TaskContext ctx) throws iPrintException
    {
		// A wrapper is created only on a cache miss, and later models from the same book reuse the
		// stored instance.
		Hashtable cachedObjects = dirPropertyBook.getCache();
		paw = (PrinterAgentWrapper)cachedObjects.get("iPrint.PrinterAgentWrapper");
		if( paw == null )
		{    
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(), 
			ctx);
			cachedObjects.put("iPrint.PrinterAgentWrapper",paw);
		}
        read();
    }
    
    public void read() throws iPrintException
    {
	    AttrId[] attrIds= { AttrId.SECURITY_ENABLED, AttrId.PRINTER_IPP_URI };
		// The returned set is kept in attrSetUtil because apply edits and saves this same object.
		attrSetUtil = paw.getAttributeSet(attrIds);
	    secureEnabled = attrSetUtil.getAttributeValueBoolean( AttrId.SECURITY_ENABLED );
	    
	    acceptedURI = attrSetUtil.getAttributeValueString( AttrId.PRINTER_IPP_URI );
    }
    
    public void apply() throws iPrintException
    {
		// the IPP URI is not written back
		attrSetUtil.removeAttribute(AttrId.PRINTER_IPP_URI);
		// update the security enabled attribute
	    attrSetUtil.setAttributeValue( AttrId.SECURITY_ENABLED, secureEnabled );
	    
	    paw.saveAttributeSet( attrSetUtil );
    }
    
    public boolean getSecureEnabled()
    {
        return secureEnabled;
    }
    
    public void setSecureEnabled( boolean enabled )
    {
        secureEnabled = enabled;
    }
    
    public String getAcceptedURI()
    {
        return acceptedURI;
    }

	public String toString()
	{
		StringBuffer strBuff = new StringBuffer();
		strBuff.append( "IPP Model: " );
		strBuff.append( paw.getObjectEntry().getFullName() );
		strBuff.append( "\nSecure Enabled: " + secureEnabled );
		strBuff.append( "\nAccepted URI: " + acceptedURI );
		return strBuff.toString();
	}
}
