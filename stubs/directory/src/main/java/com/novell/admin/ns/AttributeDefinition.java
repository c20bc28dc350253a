// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

/** The schema definition of an attribute: its name and syntax. */
public abstract class AttributeDefinition
{
	private final String name;
	private final Object syntax;
	private final boolean defined;

	protected AttributeDefinition(String name, Object syntax, boolean defined)
	{
		this.name = name;
		this.syntax = syntax;
		this.defined = defined;
	}

	public String getName() { return name; }

	public Object getSyntax() { return syntax; }

	/** False for a name the schema does not know. */
	public boolean isDefined() { return defined; }

	public abstract ObjectAttribute createAttribute();
}
