package com.novell.service.iPrint.ipp;

import java.util.Arrays;
import java.util.List;

/**
 * Writes a group of printer attributes into a request. Callers build the group with tag 0, so the
 * value tag is chosen here by attribute name and value type. An attribute without values is sent
 * as delete-attribute (RFC 3380), which removes it on the printer.
 */
public class IPPPrinterAttribute
{
	static final List<String> URI_NAMES = Arrays.asList("gateway-command", "printer-more-info",
		"printer-more-info-manufacturer", "printer-driver-installer", "printer-ipp-uri", "resource-uri",
		"driver-profile-uri");
	static final List<String> TEXT_NAMES = Arrays.asList("printer-location", "printer-info",
		"printer-make-and-model", "printer-console-buffer");
	static final List<String> BOOLEAN_NAMES = Arrays.asList("lpr-enabled", "printer-is-accepting-jobs");
	static final List<String> ENUM_NAMES = Arrays.asList("printer-state", "job-state");

	/**
	 * Opens a printer attributes group (0x04) and writes every attribute of the group.
	 */
	public static void addPrinterAttributes(IPPAttributeGroup group, IPPRequest req)
	{
		req.addByte((byte) 4);
		for (IPPAttribute a : group.attributes)
		{
			if (a.values.isEmpty())
				req.addValue((byte) 0x16, a.name, new byte[0]);
			String name = a.name;
			for (IPPValue v : a.values)
			{
				addValue(req, a.name, name, v.value);
				name = "";
			}
		}
	}

	/**
	 * Writes one value; name is "" for the second and later values of an attribute.
	 */
	static void addValue(IPPRequest req, String attrName, String name, Object o)
	{
		if (o instanceof IPPStringWithLang)
			o = ((IPPStringWithLang) o).text;
		if (o == null)
			req.addValue(IPPRequest.TAG_NO_VALUE, name, new byte[0]);
		else if (o instanceof String)
			req.addStringAttribute(URI_NAMES.contains(attrName) ? (byte) 0x45
				: TEXT_NAMES.contains(attrName) ? (byte) 0x41 : (byte) 0x42, name, (String) o);
		else if (o instanceof Number || o instanceof Boolean)
			req.addIntegerAttribute(BOOLEAN_NAMES.contains(attrName) || o instanceof Boolean ? (byte) 0x22
				: ENUM_NAMES.contains(attrName) ? (byte) 0x23 : (byte) 0x21, name, o);
		else if (o instanceof IPPRange)
			req.addOctetAttribute((byte) 0x33, name, ((IPPRange) o).getBytes(), (short) 8);
		else if (o instanceof IPPResolution)
			req.addOctetAttribute((byte) 0x32, name, ((IPPResolution) o).getBytes(), (short) 9);
		else
			req.addOctetAttribute((byte) 0x30, name, (byte[]) o, (short) ((byte[]) o).length);
	}
}
