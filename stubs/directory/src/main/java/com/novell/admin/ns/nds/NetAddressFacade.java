// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.ValueList;
import java.util.HexFormat;

/** Reads a network address value: type (1 IP, 9 TCP, ...) and address bytes. */
public class NetAddressFacade
{
	private final ValueList value;

	public NetAddressFacade(ValueList value) throws IncompatibleComponentException
	{
		if (value.getSyntax() != NDSSyntax.SYN_NET_ADDRESS) throw new IncompatibleComponentException("not a network address");
		this.value = value;
	}

	public int getAddressType() { return (int) ((LongValue) value.get(0)).getValue(); }

	public byte[] getAddress() { return ((HexValue) value.get(1)).getValue(); }

	public String getAddressString() { return "Type " + getAddressType() + ": " + HexFormat.of().formatHex(getAddress()); }
}
