package com.novell.service.iPrint;

/**
 * Read-only description of one driver; values are stored as given, including null, and the getters
 * return them unchanged.
 */
public class PrinterDriverInfo
{

	/* ----------------------------------- Fields -------------------------------*/
	private String printerTypeName;
	private String printerMfrName;
	private String infFileName;
	private String printerDeviceId;

	/* --------------------------------- Constructors ---------------------------*/
	/**
	 * Creates a PrinterDriverInfo object that contains information about a driver.
	 * 
	 * @param printerTypeName The user friendly name for the driver.
	 * @param printerMfrName The name of the vendor for this driver.
	 * @param infFileName The name of the inf file for this driver.
	 * @param printerDeviceId The ID of this driver.
	 */
	public PrinterDriverInfo(String printerTypeName, String printerMfrName,
			String infFileName, String printerDeviceId)
	{
		this.printerTypeName = printerTypeName;
		this.printerMfrName = printerMfrName;
		this.infFileName = infFileName;
		this.printerDeviceId = printerDeviceId;
	}

	/**
	 * Returns the printer type name, not the vendor name.
	 */
	public String getName()
	{
		return printerTypeName;
	}

	public String getMfrName()
	{
		return printerMfrName;
	}

	public String getInfFileName()
	{
		return infFileName;
	}

	public String getPrinterDeviceId()
	{
		return printerDeviceId;
	}
}
