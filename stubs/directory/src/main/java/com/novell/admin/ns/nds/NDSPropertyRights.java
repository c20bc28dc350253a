// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

/** Effective attribute rights: compare 1, read 2, write 4, self 8, supervisor 32. */
public class NDSPropertyRights
{
	private final long rights;

	NDSPropertyRights(long rights) { this.rights = rights; }

	public boolean hasReadRights() { return (rights & 2) != 0; }

	public boolean hasWriteRights() { return (rights & 4) != 0; }

	public boolean hasSelfRights() { return (rights & 8) != 0; }

	public boolean hasSupervisorRights() { return (rights & 32) != 0; }
}
