// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.application.console.snapin;

import com.novell.admin.ns.nds.NDSNamespace;

/** The object class of an entry. */
public class ObjectType
{
	private final String name;
	private final NDSNamespace namespace;

	public ObjectType(String name, NDSNamespace namespace)
	{
		this.name = name;
		this.namespace = namespace;
	}

	public String getName() { return name; }

	public NDSNamespace getNamespace() { return namespace; }
}
