package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

/**
 * One attribute group: its delimiter tag (1 operation, 2 job, 4 printer, 13-15 driver store
 * objects) and its attributes in order, with a cursor over them.
 */
public class IPPAttributeGroup
{
	public int delimiterTag;
	ArrayList<IPPAttribute> attributes = new ArrayList<IPPAttribute>();
	private int cursor = 0;

	public boolean hasNext()
	{
		return cursor < attributes.size();
	}

	/**
	 * Returns the next attribute with its value cursor at the first value, or null at the end.
	 */
	public IPPAttribute next()
	{
		if (!hasNext())
			return null;
		IPPAttribute a = attributes.get(cursor++);
		a.resetIterator();
		return a;
	}

	public void resetIterator()
	{
		cursor = 0;
	}

	/**
	 * Returns the attribute of that name with its value cursor at the first value, or null.
	 */
	public IPPAttribute findAttributeInGroup(String name)
	{
		for (IPPAttribute a : attributes)
			if (a.name.equals(name))
			{
				a.resetIterator();
				return a;
			}
		return null;
	}

	/**
	 * Adds a new attribute at the end of the group. Tag 0 leaves the value tag to the encoder.
	 */
	public IPPAttribute createAttribute(byte tag, String name)
	{
		IPPAttribute a = new IPPAttribute(tag, name);
		attributes.add(a);
		return a;
	}
}
