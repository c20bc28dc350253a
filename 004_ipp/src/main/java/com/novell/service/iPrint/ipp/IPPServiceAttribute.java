package com.novell.service.iPrint.ipp;

/**
 * Writes a group of service attributes (such as printer-driver-store) into a set-service-attributes
 * request. They travel in an 0x04 group, with value tags chosen as for printer attributes.
 */
public class IPPServiceAttribute
{
	public static void addServiceAttributes(IPPAttributeGroup group, IPPRequest req)
	{
		IPPPrinterAttribute.addPrinterAttributes(group, req);
	}
}
