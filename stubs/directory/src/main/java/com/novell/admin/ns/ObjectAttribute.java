// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import java.util.Enumeration;
import java.util.Vector;

/** An attribute of an object: its definition and its values (a set). */
public class ObjectAttribute
{
	private final AttributeDefinition definition;
	private final Vector<ValueComponent> values = new Vector<>();

	public ObjectAttribute(AttributeDefinition definition) { this.definition = definition; }

	public AttributeDefinition getAttributeDefinition() { return definition; }

	public Enumeration getValueComponents() { return new Vector<>(values).elements(); }

	public int getComponentCount() { return values.size(); }

	public void addComponent(ValueComponent value) throws NamespaceException
	{
		if (!definition.isDefined()) throw NamespaceException.INVALID_ATTRIBUTE;
		if (!values.contains(value)) values.add(value);
	}

	public void removeComponent(ValueComponent value) { values.remove(value); }

	public void removeAllComponents() { values.clear(); }

	public void replaceComponent(ValueComponent old, ValueComponent value)
	{
		int i = values.indexOf(old);
		if (i < 0) values.add(value);
		else values.set(i, value);
	}

	/** Adds values without the schema check (values read from the tree). */
	protected void add(ValueComponent value)
	{
		if (!values.contains(value)) values.add(value);
	}
}
