/*
 * Holds one printer agent's settings and derived facts, built either from raw values or as a copy
 * of another instance. The constructor derives two values from the load string: whether it starts
 * a gateway command, and the host address it names. It also records whether the agent name
 * contains a space. The IPP, secure, auditing, direct and LPR flags can change later through
 * setters; the other values are fixed once built.
 */
package com.novell.imanage.iPrint;

/**
 * Holds iPrint Printer Agent info.
 */
class ManagerPAInfo
{	
	/**
	 * loadString and printerDSNames may be null; name must not be, because it is searched for a
	 * space.
	 */
	ManagerPAInfo(String name, boolean enabled, boolean secure, int secLevel, boolean auditing,
			boolean directPrinter, String loadString, boolean enableLPR, 
			String location, String printerState, String [] printerDSNames, int printerID)
	{
		this.name = name;
		this.enabled = enabled;
		this.secure = secure;
		this.securityLevel = secLevel;
		this.auditing = auditing;
		this.directPrinter = directPrinter;
		this.loadString = loadString;
		
		// Check whether the load string starts a Novell gateway
		if(loadString != null)
		{
			// Case-insensitive match of the first seven characters including the space, so "ndpsgw
			// x" counts but "NDPSGWX" does not; with a null load string ndpsgw keeps its default
			// false.
			if ( loadString.regionMatches( true, 0, "NDPSGW ", 0, 7 ) == true )
				ndpsgw = true;
			else
				ndpsgw = false;
		}
		
		// Retrieve the address from the load string
		String tmpString = null;
		address = null;
		if(loadString != null)
		{
			// Keys are tried in the order HOSTADDRESS=, HOSTNAME=, ADDRESS=, and the value runs to
			// the next space or to the end; for "X HOSTNAME=prn1 Y=2", begin is 2+9=11, the next
			// space is at 15, and the address is "prn1".
			int begin = loadString.indexOf( "HOSTADDRESS=" );
			if ( begin != -1 )
				begin += 12;
			else
			{
				begin = loadString.indexOf( "HOSTNAME=" );
				if ( begin != -1)
					begin += 9;
				else
				{
					begin = loadString.indexOf( "ADDRESS=");
					if ( begin != -1)
						begin += 8;
				}
			}
			// When none of the keys is present, address stays null.
			if (begin != -1)
			{
				int end = loadString.indexOf(" ", begin);
				if ( end != -1 )
					tmpString = loadString.substring(begin, end);
				else
					tmpString = loadString.substring(begin);

				address = tmpString;
			}
		}
		
		this.lprEnabled = enableLPR;
		// Only a space after the first character counts, so a name whose only space is at index 0
		// gives false.
		if( name.indexOf(" ") > 0 )
			this.spaceInPAName = true;
		else
			this.spaceInPAName = false;

		this.location = location;
		this.printerState = printerState;
		this.printerDNs = printerDSNames;
		this.printerID = printerID;
	}

	ManagerPAInfo( ManagerPAInfo pai )
	{
		this.name = pai.name;
		this.enabled = pai.enabled;
		this.secure = pai.secure;
		this.securityLevel = pai.securityLevel;
		this.auditing = pai.auditing;
		this.directPrinter = pai.directPrinter;
		this.loadString = pai.loadString;
		this.address = pai.address;
		this.ndpsgw = pai.ndpsgw;

		this.lprEnabled = pai.lprEnabled;
		this.spaceInPAName = pai.spaceInPAName;

		this.location = pai.location;
		this.printerState = pai.printerState;
		// The array is shared with the source rather than copied, so element changes show in both
		// instances.
		this.printerDNs = pai.printerDNs;
		this.printerID = pai.printerID;
	}


	public String getPrinterAgentName()
	{
		return name;
	}

	public boolean ippEnabled()
	{
		return enabled;
	}

	public void setIPPEnabled(boolean bEnabled)
	{
		enabled = bEnabled;
	}

	public boolean ippSecureEnabled()
	{
		return secure;
	}

	public void setIPPSecureEnabled(boolean bEnabled)
	{
		secure = bEnabled;
	}
	
	public int getSecurityLevel()
    {
		return securityLevel;
    }
	
	public boolean auditingEnabled()
	{
		return auditing;
	}

	public void setAuditingEnabled(boolean bEnabled)
	{
		auditing = bEnabled;
	}

	public boolean directPrintEnabled()
	{
		return directPrinter;
	}

	public void setDirectPrinterEnabled(boolean bEnabled)
	{
		directPrinter = bEnabled;
	}

	public boolean lprEnabled()
	{
		return lprEnabled;
	}

	public void setLPREnabled(boolean bEnabled)
	{
		lprEnabled = bEnabled;
	}

	public boolean novellGateway()
	{
		return ndpsgw;
	}
	
	public boolean spaceInPAName()
	{
		return spaceInPAName;
	}

	public String getLocation()
	{
		return location;
	}

	public String getStatus()
	{
		return printerState;
	}

	/**
	 * Get the print agent load string
	 */
	public String getLoadString()
	{
		return loadString;
	}

	/**
	 * Get the PA address
	 */
    public String getAddress ()
    {
        return address;
    }

	/**
	 * Get the distinguished names of associated printers
	 */
	public String [] getPrinterDNs ()
	{
	    return printerDNs;
	}

	/**
	 * Return the printer ID
	 * @return int
	 */
	public int getPrinterID()
	{
		return printerID;
	}

	private String name;
	private boolean enabled;
	private boolean secure;
	private int	securityLevel;
	private boolean auditing;
	private boolean directPrinter;
	private String address;
	private String loadString;
	private boolean ndpsgw;

	private boolean lprEnabled;
	private boolean spaceInPAName;
	private String location;
	private String printerState;
	// possibly multiple printer names will be here...
	private String [] printerDNs;
	private int printerID;
}
