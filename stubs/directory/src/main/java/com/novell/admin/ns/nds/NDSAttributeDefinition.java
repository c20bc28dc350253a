// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;

public class NDSAttributeDefinition extends AttributeDefinition
{
	NDSAttributeDefinition(String name, NDSSyntax syntax, boolean defined) { super(name, syntax, defined); }

	public ObjectAttribute createAttribute() { return new NDSObjectAttribute(this); }
}
