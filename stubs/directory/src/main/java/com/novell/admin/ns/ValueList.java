// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.admin.ns.nds.TypedNameFacade;
import java.util.List;

/** A structured value (ACL entry, typed name, network address): an ordered list of member values. */
public class ValueList extends ValueComponent
{
	private final List<ValueComponent> items;

	public ValueList(NDSSyntax syntax, List<ValueComponent> items)
	{
		super(syntax);
		this.items = List.copyOf(items);
	}

	public ValueComponent get(int i) { return items.get(i); }

	public int size() { return items.size(); }

	/** The facade that reads this value by its syntax. */
	public Object createFacade()
	{
		try
		{
			if (syntax == NDSSyntax.SYN_OBJECT_ACL) return new ObjectACLFacade(this);
			if (syntax == NDSSyntax.SYN_TYPED_NAME) return new TypedNameFacade(this);
			return new NetAddressFacade(this);
		}
		catch (IncompatibleComponentException e)
		{
			throw new IllegalStateException(e);
		}
	}

	protected Object key() { return List.of(syntax, items); }

	public String toString() { return items.toString(); }
}
