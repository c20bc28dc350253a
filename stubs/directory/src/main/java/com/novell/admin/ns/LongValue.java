// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSyntax;

public class LongValue extends ValueComponent
{
	private final long value;

	public LongValue(NDSSyntax syntax, long value)
	{
		super(syntax);
		this.value = value;
	}

	public long getValue() { return value; }

	protected Object key() { return value; }

	public String toString() { return Long.toString(value); }
}
