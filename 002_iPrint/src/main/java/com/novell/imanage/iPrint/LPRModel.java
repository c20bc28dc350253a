package com.novell.imanage.iPrint;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * This class handles iManager requests for LPR administration
 * of Printer Agent objects.
 */
public class LPRModel
{
	private static final java.lang.String NETWORK_ADDRESS = "Network Address";
	private static final java.lang.String UI_SEP = " : ";
	/**
	 * Access filter entries are stored with MOD_SEP and shown with UI_SEP. read() converts one way
	 * and apply() the other, so "a////////b" displays as "a : b". Only the first separator in an
	 * entry is converted.
	 */
	private static final java.lang.String MOD_SEP = "////////";
	private final static int LPR_FILTER_NONE = 0;
	/**
	 * Only this data filter value reads as filtered. Any other stored value reads as unfiltered
	 * and is written back as LPR_FILTER_NONE by apply().
	 */
	private final static int LPR_FILTER_LP = 3;

	private StringList addrRanges;
	private String host;
	public PrinterAgentWrapper paw;
	private boolean enabled;
	private boolean filtered;

	/**
	 * Constructor
	 */
	public LPRModel(DirPropertyBook dirPropertyBook, TaskContext context)
			throws NDPSException, NamingException, IncompatibleComponentException
	{
		// Only create cache wrapper if not present; it may already be
		// shared by other pages associated with the same wrapper
		Hashtable ht = dirPropertyBook.getCache();
		// The key is shared with other pages on the same property book, so they all work on one
		// wrapper.
		paw = (PrinterAgentWrapper)ht.get("NDPS.PrinterAgentWrapper");
		if ( paw == null )
		{
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(), context);
			ht.put("NDPS.PrinterAgentWrapper", paw);
		}
		read(); // Loads into object
	}

	/**
	 * Allows this model to read the LPR properties of the printer agent
	 */
	public void read() throws NDPSException, NamingException, IncompatibleComponentException
	{
		Oid oidArray[] = { Oid.NDPS_ATT_MANAGER_DNS_NAME, Oid.NDPS_ATT_LPR_ENABLED, Oid.NDPS_ATT_LPR_DATA_FILTER, Oid.NDPS_ATT_LPR_ACCESS_FILTER };
		paw.loadAttributeSet(oidArray);
		host = paw.getAttributeValueString(Oid.NDPS_ATT_MANAGER_DNS_NAME);
		// If the manager DNS name attribute is absent, the host is derived from the agent's
		// network addresses.
		if ( host == null )
			host = getDNSAddress();
		enabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_LPR_ENABLED);
		int dataFilter = paw.getAttributeValueInt(Oid.NDPS_ATT_LPR_DATA_FILTER);
		if (dataFilter == LPR_FILTER_LP)
			filtered = true;
		else
			filtered = false;
		addrRanges = new StringList();
		Attribute attrAccessFilter = paw.getAttribute(Oid.NDPS_ATT_LPR_ACCESS_FILTER);
		if ( attrAccessFilter != null )
		{
			for ( int x = 0, size = attrAccessFilter.size(); x < size; x++ )
			{
				byte[] buf = (byte[]) attrAccessFilter.get(x);
				if ( buf != null )
				{
					// Decoded with the platform default charset, which matches getBytes() in
					// apply().
					String addr = new String((byte[]) buf);
					addrRanges.add(addr.replaceFirst(MOD_SEP, UI_SEP));
				}
			}
		}
	}

	/*
	 * Allows this model to save LPR properties to the printer agent
	 */
	public void apply() throws NDPSException
	{
		Oid oidArray[] = { Oid.NDPS_ATT_LPR_ENABLED, Oid.NDPS_ATT_LPR_DATA_FILTER, Oid.NDPS_ATT_LPR_ACCESS_FILTER, Oid.NDPS_ATT_LPR_CONFIGURED_TIME };
		paw.loadAttributeSet(oidArray);
		paw.setAttributeValue(Oid.NDPS_ATT_LPR_ENABLED, enabled);
		paw.setAttributeValue(Oid.NDPS_ATT_LPR_DATA_FILTER, new Integer((filtered ? LPR_FILTER_LP : LPR_FILTER_NONE)));
		// All values are cleared before the current list is added, so the attribute ends up
		// holding exactly addrRanges. An empty list leaves it empty.
		paw.removeAttributeValues(Oid.NDPS_ATT_LPR_ACCESS_FILTER);
		Attribute attrAccessFilter = paw.getAttribute(Oid.NDPS_ATT_LPR_ACCESS_FILTER);
		for (String address : (Iterable<String>) addrRanges)
			attrAccessFilter.add(address.replaceFirst(UI_SEP, MOD_SEP).getBytes());
		long time = System.currentTimeMillis();
		// Milliseconds become whole seconds since the epoch, e.g. 5999 ms gives 5, then narrowed
		// to int.
		time /= 1000;
		paw.setAttributeValue(Oid.NDPS_ATT_LPR_CONFIGURED_TIME, new Integer((int)time));
		paw.saveAttributeSet();
	}

	/**
	 * Getter for host name field
	 */
	public String getHostName()
	{
		return NDPSUtil.checkNull(host);
	}

	/**
	 * Getter for enabled field
	 */
	public boolean getEnabled()
	{
		return enabled;
	}
	
	/**
	 * Setter for enabled field
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	/**
	 * Getter for filtered field
	 */
	public boolean getFiltered()
	{
		return filtered;
	}
	
	/**
	 * Setter for filtered field
	 */
	public void setFiltered(boolean enabled)
	{
		this.filtered = enabled;
	}
	
	/**
	 * Getter for address ranges field
	 */
	public String getAddressRanges(TaskContext context)
	{
		return addrRanges.getList(context);
	}
	
	/**
	 * Setter for address ranges field
	 */
	public void setAddressRanges(String addrRangesList, TaskContext context)
	{
		addrRanges = new StringList(addrRangesList, context);
	}
	
	/**
	 * Gets the DNS name for this Printer Agent; falls back to the
	 * last IP address if no host name could be resolved
	 */
	public String getDNSAddress()
	{
		ArrayList addresses = paw.getNetworkAddress();
		String hostName = null;
		int length = addresses.size();
		for ( int i = 0; i < length; i++ )
		{
			String address = (String) addresses.get(i);
			if ( address.startsWith("IP: ") )
			{
				hostName = address.substring(4);
				try
				{
					// getCanonicalHostName may return the address text itself when no name is
					// found.
					return InetAddress.getByName(hostName).getCanonicalHostName();
				}
				catch ( UnknownHostException e )
				{
					System.out.println("Error getting host name for printer: " + e.toString());
				}
			}
			else if ( address.startsWith("DNS: ") )
			{
				return address.substring(5);
			}
		}
		return hostName;
	}
	
	/*
	 * Output a string containing data useful for debugging
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("LPR Model: ");
		s.append(paw.getObjectEntry().getFullName());
		s.append("\nLPR Host: ");
		s.append(host);
		s.append("\nLPR Printer/Queue: ");
		s.append(paw.getPrinterAgentName());
		s.append("\nEnabled: ");
		s.append(enabled);
		s.append("\nFiltered: ");
		s.append(filtered);
		s.append("\nAddress Ranges:\n");
		for (Object address : addrRanges)
			s.append("\t"+address+"\n");
		return s.toString();
	}
}
