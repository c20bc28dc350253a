/*
 * Holds a snapshot of one printer agent's name, address, state, enabled flag, directory name and
 * location; the constructor sets every field once and the getters only read them.
 */
package com.novell.service.iPrint;

public class PrinterAgentInfo
{

	/* ----------------------------------- Fields -------------------------------*/
	private String		printerAgentName;
	private String      address;
	private int         printerAgentState;

	private boolean		printerEnabled;
	private String      dsPrinterName;
	private String 		location;


	/* --------------------------------- Constructors ---------------------------*/
	public PrinterAgentInfo (String PAName, String PAAddress, int reqdPAState, 
							 boolean reqdPSAvail, String dsPrinterName, String location)
	{
		printerAgentName = PAName;
		address = PAAddress;
		printerAgentState = reqdPAState;
		// The reqdPSAvail argument becomes the flag that isEnabled returns.
		printerEnabled = reqdPSAvail;
		this.dsPrinterName = dsPrinterName;
		this.location = location;
	}

	/**
	 * Returns the agent name passed as PAName; the directory name comes from getDSName instead.
	 */
	public String getPrinterName()
	{
		return printerAgentName;
	}

	public String getPrinterAddress()
	{
		return address;
	}

	public int getStatus()
	{
		return printerAgentState;
	}
	
	public boolean isEnabled()
	{
		return printerEnabled;
	}

	public String getDSName()
	{
		return dsPrinterName;
	}
	
	public String getLocation()
	{
		return location;
	}
}
