// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

/** Effective entry rights: browse 1, add 2, delete 4, rename 8, supervisor 16. */
public class NDSObjectRights
{
	private final long rights;

	NDSObjectRights(long rights) { this.rights = rights; }

	public boolean hasAddRights() { return (rights & 2) != 0; }

	public boolean hasDeleteRights() { return (rights & 4) != 0; }

	public boolean hasSupervisorRights() { return (rights & 16) != 0; }
}
