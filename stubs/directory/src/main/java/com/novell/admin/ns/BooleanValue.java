// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSyntax;

public class BooleanValue extends ValueComponent
{
	private final boolean value;

	public BooleanValue(NDSSyntax syntax, boolean value)
	{
		super(syntax);
		this.value = value;
	}

	public boolean getValue() { return value; }

	protected Object key() { return value; }

	public String toString() { return Boolean.toString(value); }
}
