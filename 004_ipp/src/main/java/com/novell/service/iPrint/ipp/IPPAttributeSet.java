package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

/**
 * Reads an IPP response (RFC 8010): version, status, request id, then the attribute groups up to
 * and including the end-of-attributes tag. Nothing after that tag is read, so data that follows
 * it stays in the stream for the caller.
 */
public class IPPAttributeSet
{
	public ArrayList<IPPAttributeGroup> attrGroupPtr = new ArrayList<IPPAttributeGroup>();
	public int version;
	public int status;
	public int requestId;

	/**
	 * Reads the whole response first; a status of 0x0400 or above then raises an IPPException with
	 * that status as its code, and the groups read stay in attrGroupPtr.
	 */
	public void readAttributes(IPPHttp h) throws IPPException
	{
		try
		{
			read(h);
		}
		catch (IPPException e)
		{
			// a reply that fails is not read further: its connection is released
			h.disconnect();
			throw e;
		}
	}

	private void read(IPPHttp h) throws IPPException
	{
		h.httpReadResponseHeader();
		version = need(h.getShort()).intValue() & 0xffff;
		status = need(h.getShort()).intValue() & 0xffff;
		requestId = need(h.getInt()).intValue();

		IPPAttributeGroup group = null;
		IPPAttribute attr = null;
		byte tag;
		while ((tag = need(h.getByte()).byteValue()) != 3)
		{
			if (tag >= 0 && tag < 0x10)
			{
				group = new IPPAttributeGroup();
				group.delimiterTag = tag;
				attrGroupPtr.add(group);
				attr = null;
				continue;
			}
			int nameLen = need(h.getShort()).intValue() & 0xffff;
			String name = need(h.getString((short) nameLen));
			IPPValue value = readValue(h, tag, need(h.getShort()).intValue() & 0xffff);
			if (group == null || (nameLen == 0 && attr == null))
				throw new IPPException("Malformed IPP response: value outside an attribute", 262146);
			if (nameLen != 0)
				attr = group.createAttribute(tag, name);
			attr.addAttributeValue(value);
		}

		if (status >= 0x0400)
			throw new IPPException(statusMessage(), status);
	}

	private static IPPValue readValue(IPPHttp h, byte tag, int len) throws IPPException
	{
		if ((tag == 0x21 || tag == 0x23) && len == 4)
			return new IPPValue(need(h.getInt()), 1);
		if (tag == 0x22 && len == 1)
			return new IPPValue(need(h.getByte()), 2);
		if (tag == 0x32 && len == 9)
			return new IPPValue(new IPPResolution(need(h.getInt()).intValue(), need(h.getInt()).intValue(), need(h.getByte()).byteValue()), 6);
		if (tag == 0x33 && len == 8)
			return new IPPValue(new IPPRange(need(h.getInt()).intValue(), need(h.getInt()).intValue()), 5);
		if (tag == 0x35 || tag == 0x36)
		{
			String lang = need(h.getString(need(h.getShort()).shortValue()));
			return new IPPValue(new IPPStringWithLang(lang, need(h.getString(need(h.getShort()).shortValue()))), 8);
		}
		if (tag >= 0x40 && tag <= 0x4f)
			return new IPPValue(need(h.getString((short) len)), 4);
		byte[] data = need(h.getOpaqueData((short) len));
		// Out-of-band values (unsupported, unknown, no-value, ...) carry no value.
		return (tag >= 0x10 && tag < 0x20) ? new IPPValue() : new IPPValue(data, 3);
	}

	/** The status-message of the operation group, else the status in hex. */
	private String statusMessage()
	{
		for (IPPAttributeGroup g : attrGroupPtr)
		{
			IPPAttribute a = (g.delimiterTag == 1) ? g.findAttributeInGroup("status-message") : null;
			IPPValue v = (a == null) ? null : a.next();
			if (v != null && v.value != null)
				return (v.value instanceof IPPStringWithLang) ? ((IPPStringWithLang) v.value).text : v.value.toString();
		}
		return "IPP status 0x" + Integer.toHexString(status);
	}

	private static <T> T need(T v) throws IPPException
	{
		if (v == null)
			throw new IPPException("Unexpected end of IPP response", 262145);
		return v;
	}
}
