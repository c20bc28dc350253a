// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.application.console.snapin;

import com.novell.admin.ns.nds.NDSNamespace;

/**
 * A handle on a directory object as seen through one namespace (one logged-in user). It names the
 * object by its typeless dotted name; the object itself may not exist yet (NDSNamespace.createObjectEntry).
 */
public class ObjectEntry
{
	private final NDSNamespace namespace;
	private final String name;
	private final String dn;
	private final ObjectType type;
	private final ObjectEntry parent;

	public ObjectEntry(NDSNamespace namespace, String name, String dn, String objectClass, ObjectEntry parent)
	{
		this.namespace = namespace;
		this.name = name;
		this.dn = dn;
		this.type = new ObjectType(objectClass, namespace);
		this.parent = parent;
	}

	public NDSNamespace getNamespace() { return namespace; }

	public ObjectType getObjectType() { return type; }

	/** The containing object; the tree entry has none. */
	public ObjectEntry getParent() { return parent; }

	public ObjectEntry getRoot() { return parent == null ? this : parent.getRoot(); }

	/** The relative name (the tree name for the tree entry). */
	public String getName() { return name; }

	/** The typeless dotted name, leaf first ("" for the tree entry). */
	public String getFullName() { return dn; }

	@Override
	public boolean equals(Object o) { return o instanceof ObjectEntry && ((ObjectEntry) o).dn.equalsIgnoreCase(dn); }

	@Override
	public int hashCode() { return dn.toLowerCase().hashCode(); }

	@Override
	public String toString() { return parent == null ? name : dn; }
}
