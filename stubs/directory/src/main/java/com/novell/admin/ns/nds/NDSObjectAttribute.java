// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;

public class NDSObjectAttribute extends ObjectAttribute
{
	public NDSObjectAttribute(NDSAttributeDefinition definition) { super(definition); }

	public NDSObjectAttribute(AttributeDefinition definition, ValueComponent[] values)
	{
		super(definition);
		addComponents(values);
	}

	public void addComponents(ValueComponent[] values)
	{
		for (ValueComponent v : values) add(v);
	}
}
