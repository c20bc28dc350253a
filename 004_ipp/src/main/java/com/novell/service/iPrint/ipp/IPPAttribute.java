package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

/**
 * A named attribute with its values in order and a cursor over them.
 */
public class IPPAttribute
{
	public String name;
	/** The value tag read from the wire, or the tag given to createAttribute (0 = by name). */
	public byte tag;
	ArrayList<IPPValue> values = new ArrayList<IPPValue>();
	private int cursor = 0;

	public IPPAttribute(byte tag, String name)
	{
		this.tag = tag;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void addAttributeValue(IPPValue v)
	{
		values.add(v);
	}

	public int size()
	{
		return values.size();
	}

	public boolean hasNext()
	{
		return cursor < values.size();
	}

	/**
	 * Returns the next value, or null once all were read.
	 */
	public IPPValue next()
	{
		return hasNext() ? values.get(cursor++) : null;
	}

	public void resetIterator()
	{
		cursor = 0;
	}
}
