package com.novell.service.iPrint.ipp;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds an IPP request body in network byte order (RFC 8010): the header, then attributes as
 * tag, name length, name, value length, value. A value that follows without a name (name length
 * 0) is one more value of the attribute before it.
 */
public class IPPRequest
{
	/** Tag of an out-of-band "no-value", sent for a null value. */
	static final byte TAG_NO_VALUE = 0x13;

	ByteArrayOutputStream rqstBaos = new ByteArrayOutputStream();

	public void addByte(byte b)
	{
		rqstBaos.write(b);
	}

	public void addShort(short s)
	{
		rqstBaos.write(s >> 8);
		rqstBaos.write(s);
	}

	public void addInt(int i)
	{
		addShort((short) (i >> 16));
		addShort((short) i);
	}

	public void addStringAttribute(byte tag, String name, String val)
	{
		addValue(val == null ? TAG_NO_VALUE : tag, name, val == null ? new byte[0] : val.getBytes(StandardCharsets.UTF_8));
	}

	public void addAdditionalStringValue(byte tag, String val)
	{
		addStringAttribute(tag, "", val);
	}

	/**
	 * v is an Integer (integer 0x21, enum 0x23 or boolean 0x22 as 0/1), a Boolean or a Byte for
	 * the boolean tag, or null for no value.
	 */
	public void addIntegerAttribute(byte tag, String name, Object v)
	{
		if (v == null)
			addValue(TAG_NO_VALUE, name, new byte[0]);
		else if (tag == 0x22)
		{
			boolean b = (v instanceof Boolean) ? ((Boolean) v).booleanValue() : ((Number) v).intValue() != 0;
			addValue(tag, name, new byte[] { (byte) (b ? 1 : 0) });
		}
		else
		{
			int i = ((Number) v).intValue();
			addValue(tag, name, new byte[] { (byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i });
		}
	}

	public void addAdditionalIntegerValue(byte tag, Object v)
	{
		addIntegerAttribute(tag, "", v);
	}

	public void addOctetAttribute(byte tag, String name, byte[] d, short len)
	{
		byte[] val = new byte[len];
		System.arraycopy(d, 0, val, 0, len);
		addValue(tag, name, val);
	}

	public void addAdditionalOctetValue(byte tag, byte[] d, short len)
	{
		addOctetAttribute(tag, "", d, len);
	}

	/**
	 * Appends raw data, as the document data that follows the end-of-attributes tag.
	 */
	public void addOctetString(byte[] d, short len)
	{
		rqstBaos.write(d, 0, len);
	}

	void addValue(byte tag, String name, byte[] val)
	{
		byte[] n = name.getBytes(StandardCharsets.UTF_8);
		addByte(tag);
		addShort((short) n.length);
		rqstBaos.write(n, 0, n.length);
		addShort((short) val.length);
		rqstBaos.write(val, 0, val.length);
	}
}
