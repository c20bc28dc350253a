// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSyntax;

/** One value of an attribute. Values are immutable and compare by syntax and content (strings ignore case). */
public abstract class ValueComponent
{
	protected final NDSSyntax syntax;

	protected ValueComponent(NDSSyntax syntax) { this.syntax = syntax; }

	public NDSSyntax getSyntax() { return syntax; }

	protected abstract Object key();

	@Override
	public boolean equals(Object o)
	{
		return o != null && o.getClass() == getClass() && key().equals(((ValueComponent) o).key());
	}

	@Override
	public int hashCode() { return key().hashCode(); }
}
