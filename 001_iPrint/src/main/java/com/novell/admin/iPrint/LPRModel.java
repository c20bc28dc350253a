package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * This class represents the LPR Page values handling.
 * 
 */
public class LPRModel
{
	// constants
	private static final String NETWORK_ADDRESS = "Network Address"; //what to search for in the address array
	private static final String UI_SEP = " : "; //separator for use in displaying the address range in the UI
	/**
	 * Stored form of an address range. read() turns the first MOD_SEP into UI_SEP and apply()
	 * reverses it, so a stored "a////////b" shows as "a : b". Only the first separator in each
	 * value is converted.
	 */
	private static final String MOD_SEP = "////////"; //separator for storing the address range
	private static final int LPR_FILTER_NONE = 0; // no filter access
	/**
	 * LPR_DATA_FILTER is stored as this code when filtered and as LPR_FILTER_NONE otherwise. When
	 * read back, any value other than 3 counts as not filtered.
	 */
	private static final int LPR_FILTER_LP = 3; // filter the following
	
	// local variables
	public PrinterAgentWrapper paw;
	
	// page data      
	private boolean enabled;
	private boolean filtered;
	private StringList addrRanges;
	private String host;

	private iPrintAttrSetUtil attrSetUtil; //attribute set utility
	
	/**
	 * Constructor.
	 */
	public LPRModel(DirPropertyBook dpb, TaskContext taskData) throws iPrintException, NamingException
	{
		//initialize the PrinterAgentWrapper if one doesn't already exist in the DPBook
		Hashtable cache = dpb.getCache();
		// Other pages of the same property book get this wrapper from the book cache under this
		// key, so they all share one instance.
		paw = (PrinterAgentWrapper)cache.get("iPrint.PrinterAgentWrapper");
		if (paw == null)
		{
			paw = new PrinterAgentWrapper(dpb.getNSObject(), taskData);
			// save the wrapper class into the cache
			cache.put("iPrint.PrinterAgentWrapper", paw);
		}
		
		// populate page data values from the database
		read();
	}

	/**
	 * Reads the current LPR configuration for printer object.
	 */
	public void read() throws iPrintException, NamingException
	{
		//setup the variables
		addrRanges = new StringList();
		
		// query LPR configuration attribute set from database
		AttrId[] attrList = { AttrId.LPR_MANAGER_HOSTNAME,
									 AttrId.LPR_ENABLED,
									 AttrId.LPR_DATA_FILTER,
									 AttrId.LPR_ACCESS_FILTER };
		attrSetUtil = paw.getAttributeSet(attrList);
		
		// parse attribute set
      host = attrSetUtil.getAttributeValueString(AttrId.LPR_MANAGER_HOSTNAME);
      // With no stored manager host name, fall back to the printer's network address. That can
      // still be null, which is why getHostName() passes it through checkNull.
      if (host == null)
      {	//default to atleast the Network Address IP Address
	      host = getDNSAddress();
      }
		enabled = attrSetUtil.getAttributeValueByte(AttrId.LPR_ENABLED);

		if(attrSetUtil.getAttributeValueInt(AttrId.LPR_DATA_FILTER) == LPR_FILTER_LP) //convert code back to boolean
		{
			filtered = true;
		}
		else
		{
			filtered = false;
		}
		
		// The access filter attribute may be absent. A failure here is ignored and leaves
		// addrRanges empty rather than failing the whole read.
		try
		{	//may not exist
			Attribute attr = attrSetUtil.getAttribute(AttrId.LPR_ACCESS_FILTER);
			if(attr != null)
			{
				int size = attr.size();
				for(int x = 0; x<size; x++)
				{
					byte[] byteRange = (byte[])attr.get(x); //read the short syntax byte array

					if(byteRange != null)
					{
						// Decoded with the platform default charset. apply() encodes with
						// getBytes(), which uses the same default.
						String theRange = new String(byteRange);
						addrRanges.add(theRange.replaceFirst(MOD_SEP, UI_SEP));					}
				}
			}
		}
		catch(iPrintException e)
		{ //just don't worry about it
		}
		
	}
	
	/**
	 * Save new LPR configuration to directory.
	 */	
	public void apply() throws iPrintException
	{
		// query LPR configuration attribute set from database **do this again to avoid lost data if multiple propertybooks are open**
		AttrId[] attrList = { AttrId.LPR_ENABLED,
									 AttrId.LPR_DATA_FILTER,
									 AttrId.LPR_ACCESS_FILTER,
									 AttrId.LPR_CONFIGURED_TIME };
		// Re-read right before writing so values changed by another open property book since
		// read() are not overwritten with stale ones. The host name is not in this list and is
		// never written.
		attrSetUtil = paw.getAttributeSet(attrList);

		// write changed LPR attributes
		attrSetUtil.setAttributeValue(AttrId.LPR_ENABLED, enabled);

		if(filtered)
		{	//store the filter code
			attrSetUtil.setAttributeValue(AttrId.LPR_DATA_FILTER, new Integer(LPR_FILTER_LP));
		}
		else
		{
			attrSetUtil.setAttributeValue(AttrId.LPR_DATA_FILTER, new Integer(LPR_FILTER_NONE));
		}
				
		//remove the current access exclusions
		attrSetUtil.removeAttributeValues(AttrId.LPR_ACCESS_FILTER);
		// All old values were removed above, so the attribute ends up holding exactly addrRanges.
		// An empty list leaves it with no values.
		Attribute theAttribute = attrSetUtil.getAttribute(AttrId.LPR_ACCESS_FILTER);
		
		//iterate through the address ranges storing them
		byte theRange[] = null;
		String aRange = null;
		Iterator e = addrRanges.iterator();
		while(e.hasNext())
		{
			aRange = ((String)e.next()).replaceFirst(UI_SEP, MOD_SEP);
			theRange = aRange.getBytes();
			theAttribute.add(theRange);
		}
		// Configured time is stored as whole seconds since the epoch, narrowed to int.
		long now = System.currentTimeMillis()/1000;
      
		attrSetUtil.setAttributeValue(AttrId.LPR_CONFIGURED_TIME, new Integer((int)now));

		// save attribute set to DB
		paw.saveAttributeSet(attrSetUtil);
	}
	
	public String getHostName()
	{
		return (iPrintUtil.checkNull(host));
	}
	
	public boolean getEnabled()
	{
		return (enabled);
	}
	
	public void setEnabled(boolean en)
	{
		enabled = en;
	}
	
	public boolean getFiltered()
	{
		return (filtered);
	}
	
	public void setFiltered(boolean fi)
	{
		filtered = fi;
	}
	
	public String getAddressRanges(TaskContext taskData)
	{
		return (addrRanges.getList(taskData));
	}
	
	public void setAddressRanges(String theList, TaskContext taskData)
	{
		addrRanges = new StringList(theList, taskData);
	}

	/**
	 * Get the Network Address IP address that is assiciated with a Printer Object i.e.
	 * IP: 192.168.1.70
	 * 
	 * This is parsed and the address is passed to
	 * InetAddress.getByName to get the host name.
	 * 
	 * @return String - the host name, the DNS name, the IP address, or null if not found.
	 */
	public String getDNSAddress()
	{
		String IPaddr = null;
		
		// look through the network addresses for an "IP: " or "DNS: " entry
		ArrayList netAddr = paw.getNetworkAddress();
		int size = netAddr.size();
		for (int i = 0; i < size; i++)
		{
			String next = (String)netAddr.get(i);
			
			// get the address portion for strings that start with a type code
			if (next.startsWith("IP: "))
			{
				IPaddr = next.substring(4);
				
				// get the INET address of the host                   
				try
				{
					return(InetAddress.getByName(IPaddr).getCanonicalHostName());
				}
				catch (UnknownHostException e)
				{
					System.out.println("Error getting host name for printer: " + e.toString());
				}
			}
			else if (next.startsWith("DNS: "))
			{
				return(next.substring(5));
			}
		}
			
		// Reached only when no entry resolved. This returns the text of the last unresolved IP
		// entry, or null if there was no IP or DNS entry.
		return (IPaddr);
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("LPR Model: ");
		sb.append(paw.getObjectEntry().getFullName());
		sb.append("\nLPR Host: ");
		sb.append(host);
		sb.append("\nLPR Printer/Queue: ");
		sb.append(paw.getPrinterAgentName());
		sb.append("\nEnabled: ");
		sb.append(enabled);
		sb.append("\nFiltered: ");
		sb.append(filtered);
		sb.append("\nAddress Ranges:\n");
		Iterator it = addrRanges.iterator();
		while(it.hasNext())
		{
			sb.append("\t");
			sb.append(it.next());
			sb.append("\n");
		}
		return (sb.toString());
	}
}
