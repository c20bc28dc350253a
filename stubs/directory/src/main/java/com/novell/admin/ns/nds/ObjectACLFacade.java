// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import java.util.List;

/** Reads an ACL value: protected attribute, subject (trustee) and privileges. */
public class ObjectACLFacade
{
	private final ValueList value;

	public ObjectACLFacade(ValueList value) throws IncompatibleComponentException
	{
		if (value.getSyntax() != NDSSyntax.SYN_OBJECT_ACL) throw new IncompatibleComponentException("not an ACL value");
		this.value = value;
	}

	public static ValueList createValueList(String attribute, String subject, long privileges)
	{
		return (ValueList) NDSSyntax.SYN_OBJECT_ACL.createValueComponent(List.of(attribute, subject, privileges));
	}

	public String getProtectedAttrName() { return ((StringValue) value.get(0)).getValue(); }

	public String getSubjectName() { return ((StringValue) value.get(1)).getValue(); }

	public long getPrivileges() { return ((LongValue) value.get(2)).getValue(); }

	public ValueList getValueList() { return value; }
}
