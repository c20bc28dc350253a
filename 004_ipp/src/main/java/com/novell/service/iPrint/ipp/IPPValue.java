package com.novell.service.iPrint.ipp;

/**
 * One value of an attribute. type tells the Java type of value: 0 none, 1 Integer, 2 Byte
 * (boolean), 3 byte[], 4 String, 5 IPPRange, 6 IPPResolution, 8 IPPStringWithLang.
 */
public class IPPValue
{
	public Object value;
	public int type;

	public IPPValue()
	{
	}

	public IPPValue(String s)
	{
		this(s, 4);
	}

	public IPPValue(int i)
	{
		this(Integer.valueOf(i), 1);
	}

	public IPPValue(byte[] b)
	{
		this(b, 3);
	}

	IPPValue(Object value, int type)
	{
		this.value = value;
		this.type = type;
	}
}
