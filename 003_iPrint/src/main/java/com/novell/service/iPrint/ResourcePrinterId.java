package com.novell.service.iPrint;

/**
 *
 * ResourcePrinterId is used to describe a printer driver.
 *
 */

public class ResourcePrinterId
{
	private ResourceOSType resourceOS;
	private String driverName;
	private String resourceURI;

	/**
	 * Creates an object that represents a specific printer driver. This printer 
	 * object is used within the Resource management portion of the iPrint API
	 *
	 * @param resourceOS
	 * @param driverName
	 * @param resourceURI
	 */
	public ResourcePrinterId(ResourceOSType resourceOS, String driverName,
			String resourceURI)
	{
		// Values are stored as given without checks; any may be null, and the getters return the
		// same references.
		this.resourceOS = resourceOS;
		this.driverName = driverName;
		this.resourceURI = resourceURI;
	}

	public ResourceOSType getResourceOS()
	{
		return resourceOS;
	}

	public String getDriverName()
	{
		return driverName;
	}

	public String getResourceURI()
	{
		return resourceURI;
	}
}
