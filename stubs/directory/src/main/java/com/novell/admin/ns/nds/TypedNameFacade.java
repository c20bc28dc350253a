// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import java.util.List;

/** Reads a typed name value: object name, level and interval. */
public class TypedNameFacade
{
	private final ValueList value;

	public TypedNameFacade(ValueList value) throws IncompatibleComponentException
	{
		if (value.getSyntax() != NDSSyntax.SYN_TYPED_NAME) throw new IncompatibleComponentException("not a typed name");
		this.value = value;
	}

	public static ValueList createValueList(String object, long level, long interval)
	{
		return (ValueList) NDSSyntax.SYN_TYPED_NAME.createValueComponent(List.of(object, level, interval));
	}

	public String getObject() { return ((StringValue) value.get(0)).getValue(); }

	public long getLevel() { return ((LongValue) value.get(1)).getValue(); }

	public long getInterval() { return ((LongValue) value.get(2)).getValue(); }
}
