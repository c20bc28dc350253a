// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSyntax;
import java.nio.ByteBuffer;

/** An octet string value. */
public class HexValue extends ValueComponent
{
	private final byte[] value;

	public HexValue(NDSSyntax syntax, byte[] value)
	{
		super(syntax);
		this.value = value.clone();
	}

	public byte[] getValue() { return value.clone(); }

	protected Object key() { return ByteBuffer.wrap(value); }

	public String toString() { return java.util.HexFormat.of().formatHex(value); }
}
