// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The one in-memory directory of the JVM: schema, objects, names and effective rights. */
final class Tree
{
	static final Tree TREE = load("/directory-seed.txt");

	static final class Cls
	{
		final String name;
		final Cls sup;
		final Map<String, Boolean> attrs = new HashMap<>(); // lower-case name -> mandatory

		Cls(String name, Cls sup)
		{
			this.name = name;
			this.sup = sup;
		}
	}

	static final class Node
	{
		final String rdn;
		final String cls;
		final Node parent;
		final Map<String, Node> kids = new LinkedHashMap<>();
		final Map<String, ObjectAttribute> attrs = new LinkedHashMap<>();
		String password;

		Node(String rdn, String cls, Node parent)
		{
			this.rdn = rdn;
			this.cls = cls;
			this.parent = parent;
		}

		String dn() { return parent == null ? "" : parent.parent == null ? rdn : rdn + "." + parent.dn(); }
	}

	final Map<String, NDSAttributeDefinition> defs = new HashMap<>();
	final Map<String, Cls> classes = new HashMap<>();
	Node root;

	/**
	 * Seed lines, fields split by '|': "attr|name|syntax", "class|name|superclass|attr,*mandatory,..",
	 * "tree|name", "obj|class|dotted name", "val|attribute|value" and "pwd|password" for the last object.
	 */
	static Tree load(String resource)
	{
		Tree t = new Tree();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Tree.class.getResourceAsStream(resource), StandardCharsets.UTF_8)))
		{
			Node cur = null;
			for (String line; (line = r.readLine()) != null; )
			{
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] f = line.split("\\|", -1);
				switch (f[0])
				{
				case "attr": t.defs.put(f[1].toLowerCase(), new NDSAttributeDefinition(f[1], NDSSyntax.byName(f[2]), true)); break;
				case "class":
					Cls c = new Cls(f[1], f[2].isEmpty() ? null : t.classes.get(f[2].toLowerCase()));
					for (String a : f[3].split(",")) if (!a.isBlank()) c.attrs.put(a.trim().replace("*", "").toLowerCase(), a.trim().startsWith("*"));
					t.classes.put(f[1].toLowerCase(), c);
					break;
				case "tree": cur = t.root = new Node(f[1], "Tree", null); break;
				case "obj":
					String[] p = f[2].split("\\.", 2);
					Node parent = p.length > 1 ? t.find(p[1]) : t.root;
					cur = new Node(p[0], f[1], parent);
					parent.kids.put(p[0].toLowerCase(), cur);
					t.fill(cur);
					break;
				case "val": t.attr(cur, f[1]).addComponents(new ValueComponent[] { t.syntax(f[1]).createValueComponent(f[2]) }); break;
				case "pwd": cur.password = f[1]; break;
				default: throw new IllegalArgumentException("bad seed line: " + line);
				}
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException("directory seed " + resource + ": " + e, e);
		}
		return t;
	}

	NDSAttributeDefinition def(String name)
	{
		NDSAttributeDefinition d = defs.get(name.toLowerCase());
		return d != null ? d : new NDSAttributeDefinition(name, NDSSyntax.SYN_CI_STRING, false);
	}

	NDSSyntax syntax(String attr) { return (NDSSyntax) def(attr).getSyntax(); }

	/** The stored attribute of a node, made empty when absent. */
	NDSObjectAttribute attr(Node n, String name)
	{
		return (NDSObjectAttribute) n.attrs.computeIfAbsent(name.toLowerCase(), k -> new NDSObjectAttribute(def(name)));
	}

	/** Null when the class may not hold the attribute, else whether it is mandatory. */
	Boolean allowed(String cls, String attr)
	{
		for (Cls c = classes.get(cls.toLowerCase()); c != null; c = c.sup)
		{
			Boolean m = c.attrs.get(attr.toLowerCase());
			if (m != null) return m;
		}
		return null;
	}

	/** Sets Object Class and the naming attribute CN (where the class has it) on a new node. */
	void fill(Node n)
	{
		if (!n.attrs.containsKey("object class")) attr(n, "Object Class").addComponents(new ValueComponent[] { new StringValue(NDSSyntax.SYN_CLASS_NAME, n.cls) });
		if (!n.attrs.containsKey("cn") && allowed(n.cls, "CN") != null) attr(n, "CN").addComponents(new ValueComponent[] { new StringValue(NDSSyntax.SYN_CI_STRING, n.rdn) });
	}

	/** The components of a typeless ("a.b"), typed ("CN=a.O=b") or LDAP ("cn=a,o=b") name, leaf first. */
	static List<String> parts(String name)
	{
		String s = name.trim();
		if (s.startsWith(".")) s = s.substring(1);
		if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
		List<String> out = new ArrayList<>();
		if (s.isEmpty()) return out;
		for (String p : s.split(s.contains(",") && s.contains("=") ? "," : "\\."))
			out.add(p.substring(p.indexOf('=') + 1).trim());
		return out;
	}

	/** The node named by the parts below the given node (a trailing tree name is skipped), or null. */
	Node find(Node from, List<String> parts)
	{
		Node n = from;
		int top = parts.size() - (from == root && !parts.isEmpty() && parts.get(parts.size() - 1).equalsIgnoreCase(root.rdn) ? 2 : 1);
		for (int i = top; i >= 0 && n != null; i--) n = n.kids.get(parts.get(i).toLowerCase());
		return n;
	}

	Node find(String name) { return "[Root]".equalsIgnoreCase(name.trim()) ? root : find(root, parts(name)); }

	/** A name relative to base (unless it starts with a dot), else a full name. */
	Node resolve(Node base, String name)
	{
		if (base != null && base != root && !name.trim().startsWith("."))
		{
			List<String> p = parts(name);
			p.addAll(parts(base.dn()));
			Node n = find(root, p);
			if (n != null) return n;
		}
		return find(name);
	}

	List<Node> all()
	{
		List<Node> out = new ArrayList<>();
		List<Node> todo = new ArrayList<>(List.of(root));
		while (!todo.isEmpty())
		{
			Node n = todo.remove(todo.size() - 1);
			out.add(n);
			todo.addAll(n.kids.values());
		}
		return out;
	}

	/** A name as stored: DNs that resolve are kept in their canonical dotted form. */
	String canonical(String name)
	{
		if (name.startsWith("[")) return name;
		Node n = find(name);
		return n == null || n == root ? name : n.dn();
	}

	/** The subject, its containers, its security equivalences and groups, [Root] and [Public]. */
	Set<String> trustees(Node subject)
	{
		Set<String> t = new HashSet<>(Set.of("[root]", "[public]"));
		for (Node n = subject; n != null && n != root; n = n.parent) t.add(n.dn().toLowerCase());
		for (String a : List.of("security equals", "group membership"))
			for (String dn : strings(subject.attrs.get(a))) t.add(dn.toLowerCase());
		return t;
	}

	static List<String> strings(ObjectAttribute a)
	{
		List<String> out = new ArrayList<>();
		if (a != null) for (Enumeration e = a.getValueComponents(); e.hasMoreElements(); ) out.add(e.nextElement().toString());
		return out;
	}

	/** The privileges the node's ACL grants the trustees on one protected attribute. */
	private long acl(Node n, String attr, Set<String> trustees, boolean here)
	{
		long r = 0;
		ObjectAttribute a = n.attrs.get("acl");
		if (a == null) return 0;
		for (Enumeration e = a.getValueComponents(); e.hasMoreElements(); )
		{
			ValueList v = (ValueList) e.nextElement();
			long p = ((com.novell.admin.ns.LongValue) v.get(2)).getValue();
			if (v.get(0).toString().equalsIgnoreCase(attr) && trustees.contains(v.get(1).toString().toLowerCase())
					&& (here || attr.startsWith("[") || (p & 0x40) != 0))
				r |= p;
		}
		return r;
	}

	/** Entry rights, inherited down the tree; supervisor implies all. */
	long objectRights(Node o, Set<String> trustees)
	{
		long r = 0;
		for (Node n = o; n != null; n = n.parent) r |= acl(n, "[Entry Rights]", trustees, n == o);
		return (r & 16) != 0 ? 31 : r;
	}

	/** Rights to an attribute (or "[All Attributes Rights]"); entry or attribute supervisor implies all. */
	long attrRights(Node o, String attr, Set<String> trustees)
	{
		if ((objectRights(o, trustees) & 16) != 0) return 47;
		long r = 0;
		for (Node n = o; n != null; n = n.parent)
		{
			r |= acl(n, "[All Attributes Rights]", trustees, n == o);
			if (!attr.startsWith("[")) r |= acl(n, attr, trustees, n == o);
		}
		return (r & 32) != 0 ? 47 : r;
	}
}
