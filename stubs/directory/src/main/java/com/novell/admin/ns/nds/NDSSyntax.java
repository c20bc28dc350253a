// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An attribute syntax; makes values from Java objects or from the seed file text form. */
public final class NDSSyntax
{
	public static final NDSSyntax SYN_CI_STRING = new NDSSyntax("ci");
	public static final NDSSyntax SYN_DIST_NAME = new NDSSyntax("dn");
	public static final NDSSyntax SYN_CLASS_NAME = new NDSSyntax("class");
	public static final NDSSyntax SYN_INTEGER = new NDSSyntax("int");
	public static final NDSSyntax SYN_BOOLEAN = new NDSSyntax("bool");
	public static final NDSSyntax SYN_OCTET_STRING = new NDSSyntax("octet");
	public static final NDSSyntax SYN_OBJECT_ACL = new NDSSyntax("acl");
	public static final NDSSyntax SYN_TYPED_NAME = new NDSSyntax("typed");
	public static final NDSSyntax SYN_NET_ADDRESS = new NDSSyntax("net");
	static final List<NDSSyntax> ALL = List.of(SYN_CI_STRING, SYN_DIST_NAME, SYN_CLASS_NAME, SYN_INTEGER,
			SYN_BOOLEAN, SYN_OCTET_STRING, SYN_OBJECT_ACL, SYN_TYPED_NAME, SYN_NET_ADDRESS);

	private final String name;

	private NDSSyntax(String name) { this.name = name; }

	static NDSSyntax byName(String name)
	{
		for (NDSSyntax s : ALL) if (s.name.equals(name)) return s;
		throw new IllegalArgumentException("unknown syntax " + name);
	}

	/**
	 * A value of this syntax from a String (any syntax, seed text form), Number, Boolean, byte[] or,
	 * for the structured syntaxes, a Vector of the members: ACL [attribute, subject, Long rights],
	 * typed name [dn, level, interval], net address [type, bytes] (text "type;a.b.c.d:port").
	 */
	public ValueComponent createValueComponent(Object v)
	{
		if (v instanceof ValueComponent) return (ValueComponent) v;
		switch (name)
		{
		case "int": return new LongValue(this, v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim()));
		case "bool": return new BooleanValue(this, v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString().trim()));
		case "octet": return new HexValue(this, v instanceof byte[] ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_8));
		case "acl": return list(v, SYN_CI_STRING, SYN_DIST_NAME, SYN_INTEGER);
		case "typed": return list(v, SYN_DIST_NAME, SYN_INTEGER, SYN_INTEGER);
		case "net": return list(v, SYN_INTEGER, SYN_OCTET_STRING);
		default: return new StringValue(this, v.toString());
		}
	}

	private ValueList list(Object v, NDSSyntax... members)
	{
		List<?> in = v instanceof List ? (List<?>) v : Arrays.asList(v.toString().split(";", -1));
		if (in.size() != members.length) throw new IllegalArgumentException("bad " + name + " value " + v);
		List<ValueComponent> out = new ArrayList<>();
		for (int i = 0; i < members.length; i++)
		{
			Object m = in.get(i);
			out.add(members[i].createValueComponent(this == SYN_NET_ADDRESS && m instanceof String && i == 1 ? ip((String) m) : m));
		}
		return new ValueList(this, out);
	}

	/** "a.b.c.d:port" as the 6 address bytes: port (big endian), then the IPv4 address. */
	private static byte[] ip(String s)
	{
		String[] hp = s.split(":");
		int port = hp.length > 1 ? Integer.parseInt(hp[1]) : 0;
		String[] q = hp[0].split("\\.");
		byte[] b = { (byte) (port >> 8), (byte) port, 0, 0, 0, 0 };
		for (int i = 0; i < 4; i++) b[2 + i] = (byte) Integer.parseInt(q[i]);
		return b;
	}

	public String toString() { return name; }
}
