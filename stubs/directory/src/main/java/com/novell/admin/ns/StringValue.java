// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSyntax;

public class StringValue extends ValueComponent
{
	private final String value;

	public StringValue(NDSSyntax syntax, String value)
	{
		super(syntax);
		this.value = value;
	}

	public String getValue() { return value; }

	protected Object key() { return value.toLowerCase(); }

	public String toString() { return value; }
}
