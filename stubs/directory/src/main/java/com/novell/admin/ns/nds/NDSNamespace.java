// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.application.console.snapin.ObjectEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * The directory as one logged-in identity sees it: every read and write runs against the one
 * in-memory tree and is checked against that identity's effective rights.
 */
public class NDSNamespace
{
	private static final Tree T = Tree.TREE;
	private final Tree.Node user; // null: the all-rights system namespace

	private NDSNamespace(Tree.Node user) { this.user = user; }

	/** Logs in by dotted, typed, LDAP or bare leaf name; a wrong name or password gives -669. */
	public static NDSNamespace login(String user, String password) throws SPIException
	{
		synchronized (T)
		{
			Tree.Node u = null;
			if (user != null && !user.matches(".*[.,=].*"))
			{
				for (Tree.Node n : T.all())
					if (n.rdn.equalsIgnoreCase(user) && n.password != null) u = n;
			}
			else if (user != null) u = T.find(user);
			if (u == null || u.password == null || !u.password.equals(password))
				throw new UniqueSPIException(-669, "Failed authentication: " + user);
			return new NDSNamespace(u);
		}
	}

	/** A namespace with all rights, for the other stand-ins. */
	public static NDSNamespace system() { return new NDSNamespace(null); }

	public ObjectEntry getTreeEntry() { return entry(T.root); }

	public String getTreeName() { return T.root.rdn; }

	/** Every object of the tree, the tree entry excluded (stand-in entry point for the console's object lists). */
	public List<ObjectEntry> getEntries()
	{
		synchronized (T)
		{
			List<ObjectEntry> out = new ArrayList<>();
			for (Tree.Node n : T.all())
				if (n != T.root) out.add(entry(n));
			return out;
		}
	}

	/** "cn=admin,o=acme" */
	public String getLdapName(ObjectEntry oe) { return typed(oe, ",").toLowerCase(); }

	public String getFullyTypedName(ObjectEntry oe) { return typed(oe, "."); }

	private static String typed(ObjectEntry oe, String sep)
	{
		StringBuilder b = new StringBuilder();
		for (ObjectEntry e = oe; e != null && e.getParent() != null; e = e.getParent())
		{
			String c = e.getObjectType().getName();
			b.append(b.length() == 0 ? "" : sep).append(c.equals("Organization") ? "O" : c.equals("Organizational Unit") ? "OU" : "CN")
					.append('=').append(e.getName());
		}
		return b.toString();
	}

	public String getUnrootedName(ObjectEntry oe) { return oe.getFullName(); }

	private ObjectEntry entry(Tree.Node n)
	{
		return new ObjectEntry(this, n.rdn, n.dn(), n.cls, n.parent == null ? null : entry(n.parent));
	}

	private static UniqueSPIException error(int code, String text) { return new UniqueSPIException(code, text); }

	private Tree.Node node(ObjectEntry oe) throws UniqueSPIException
	{
		Tree.Node n = oe == null ? null : oe.getParent() == null ? T.root : T.find(T.root, Tree.parts(oe.getFullName()));
		if (n == null) throw error(-601, "No such entry: " + (oe == null ? null : oe.getFullName()));
		return n;
	}

	private Set<String> me() { return T.trustees(user); }

	private long objectRights(Tree.Node n) { return user == null ? 31 : T.objectRights(n, me()); }

	private long attrRights(Tree.Node n, String attr) { return user == null ? 47 : T.attrRights(n, attr, me()); }

	/** The logged-in identity (the tree entry for the system namespace). */
	public ObjectEntry getAuthenticatedIdentity(ObjectEntry tree) throws SPIException
	{
		synchronized (T)
		{
			return entry(user == null ? T.root : user);
		}
	}

	public ObjectEntry getObjectEntry(String name) throws SPIException
	{
		return getObjectEntry(null, name);
	}

	/** Resolves a name relative to base (or full, or with a leading dot); -601 when there is none. */
	public ObjectEntry getObjectEntry(ObjectEntry base, String name) throws SPIException
	{
		synchronized (T)
		{
			Tree.Node n = name == null ? null : T.resolve(base == null ? null : node(base), name);
			if (n == null) throw error(-601, "No such entry: " + name);
			return entry(n);
		}
	}

	/** A copy of the object with the attributes the identity may read. */
	public NSObject getDetails(ObjectEntry oe) throws SPIException
	{
		synchronized (T)
		{
			Tree.Node n = node(oe);
			List<ObjectAttribute> attrs = new ArrayList<>();
			for (ObjectAttribute a : n.attrs.values())
				if ((attrRights(n, a.getAttributeDefinition().getName()) & 2) != 0) attrs.add(copy(a));
			NSObject o = new NSObject(entry(n), attrs);
			READ.put(o, values(attrs));
			return o;
		}
	}

	/** A copy of one attribute, or null when the object lacks it or the identity may not read it. */
	public ObjectAttribute getAttribute(ObjectEntry oe, String name) throws SPIException
	{
		synchronized (T)
		{
			Tree.Node n = node(oe);
			ObjectAttribute a = n.attrs.get(name.toLowerCase());
			return a == null || (attrRights(n, name) & 2) == 0 ? null : copy(a);
		}
	}

	private static ObjectAttribute copy(ObjectAttribute a)
	{
		NDSObjectAttribute c = new NDSObjectAttribute((NDSAttributeDefinition) a.getAttributeDefinition());
		for (Enumeration e = a.getValueComponents(); e.hasMoreElements(); ) c.addComponents(new ValueComponent[] { (ValueComponent) e.nextElement() });
		return c;
	}

	public AttributeDefinition getAttributeDefinition(ObjectEntry oe, String name) { return T.def(name); }

	public NDSSchemaDefinition getSchemaDefinition(ObjectEntry oe) throws SPIException { return new NDSSchemaDefinition(T); }

	/** True when the class of the object may hold the attribute and it is not mandatory. */
	public boolean isOptional(String objectClass, String attr)
	{
		return Boolean.FALSE.equals(T.allowed(objectClass, attr));
	}

	public NDSPropertyRights getPropertyEffectiveRights(ObjectEntry oe, ObjectEntry subject, String attr) throws SPIException
	{
		synchronized (T)
		{
			return new NDSPropertyRights(T.attrRights(node(oe), attr, T.trustees(node(subject))));
		}
	}

	public NDSObjectRights getObjectEffectiveRights(ObjectEntry oe, ObjectEntry subject) throws SPIException
	{
		synchronized (T)
		{
			return new NDSObjectRights(T.objectRights(node(oe), T.trustees(node(subject))));
		}
	}

	/** An entry for an object still to be created under parent. */
	public ObjectEntry createObjectEntry(ObjectEntry parent, String name, String objectClass)
	{
		String pdn = parent.getFullName();
		return new ObjectEntry(this, name, pdn.isEmpty() ? name : name + "." + pdn, objectClass, parent);
	}

	public NSObject createNSObject(ObjectEntry oe, Vector attributes) { return new NSObject(oe, attributes); }

	/** Creates the object: -601 no parent, -610 empty or dotted name, -606 exists, -672 no add right, -604 unknown class, -608 attribute not in class. */
	public void create(NSObject object) throws UniqueSPIException
	{
		synchronized (T)
		{
			ObjectEntry oe = object.getObjectEntry();
			Tree.Node p = node(oe.getParent());
			if (oe.getName().isBlank() || oe.getName().contains(".")) throw error(-610, "Illegal name: " + oe.getFullName());
			if (p.kids.containsKey(oe.getName().toLowerCase())) throw error(-606, "Entry already exists: " + oe.getFullName());
			if ((objectRights(p) & 2) == 0) throw error(-672, "No access to create in " + p.dn());
			String cls = oe.getObjectType().getName();
			if (!T.classes.containsKey(cls.toLowerCase())) throw error(-604, "No such class: " + cls);
			Tree.Node n = new Tree.Node(oe.getName(), cls, p);
			for (ObjectAttribute a : object.getAttributes())
			{
				String name = a.getAttributeDefinition().getName().toLowerCase();
				check(n, name);
				List<ValueComponent> v = new ArrayList<>();
				for (Object c : Collections.list(a.getValueComponents())) v.add(canonical((ValueComponent) c));
				n.attrs.put(name, new NDSObjectAttribute(T.def(name), v.toArray(new ValueComponent[0])));
			}
			T.fill(n);
			p.kids.put(n.rdn.toLowerCase(), n);
			READ.put(object, values(object.getAttributes()));
		}
	}

	/** Writes back what changed in the object since it was read, created or last written; -672 without write rights. */
	public void update(NSObject object) throws UniqueSPIException
	{
		synchronized (T)
		{
			Tree.Node n = node(object.getObjectEntry());
			Map<String, Set<ValueComponent>> was = READ.getOrDefault(object, Map.of()), now = values(object.getAttributes());
			Set<String> names = new HashSet<>(was.keySet());
			names.addAll(now.keySet());
			names.remove("object class");
			List<String> changed = new ArrayList<>();
			for (String a : names)
				if (!was.getOrDefault(a, Set.of()).equals(now.getOrDefault(a, Set.of())))
				{
					if ((attrRights(n, a) & 4) == 0) throw error(-672, "No access to " + T.def(a).getName() + " of " + n.dn());
					check(n, a);
					for (ValueComponent c : now.getOrDefault(a, Set.of())) canonical(c);
					changed.add(a);
				}
			for (String a : changed)
			{
				Set<ValueComponent> v = new LinkedHashSet<>();
				if (n.attrs.containsKey(a)) v.addAll(Collections.list(n.attrs.get(a).getValueComponents()));
				for (ValueComponent c : was.getOrDefault(a, Set.of())) if (!now.getOrDefault(a, Set.of()).contains(c)) v.remove(canonical(c));
				for (ValueComponent c : now.getOrDefault(a, Set.of())) v.add(canonical(c));
				if (v.isEmpty()) n.attrs.remove(a);
				else n.attrs.put(a, new NDSObjectAttribute(T.def(a), v.toArray(new ValueComponent[0])));
			}
			READ.put(object, now);
		}
	}

	/** What each NSObject held when it was read, created or last written. */
	private static final Map<NSObject, Map<String, Set<ValueComponent>>> READ = new WeakHashMap<>();

	private static Map<String, Set<ValueComponent>> values(Collection<ObjectAttribute> attrs)
	{
		Map<String, Set<ValueComponent>> m = new HashMap<>();
		for (ObjectAttribute a : attrs) m.put(a.getAttributeDefinition().getName().toLowerCase(), new LinkedHashSet<>(Collections.list(a.getValueComponents())));
		return m;
	}

	private void check(Tree.Node n, String attr) throws UniqueSPIException
	{
		if (!T.def(attr).isDefined()) throw error(-603, "No such attribute: " + attr);
		if (T.allowed(n.cls, attr) == null) throw error(-608, "Illegal attribute " + T.def(attr).getName() + " for " + n.cls);
	}

	/** A value as stored: names in it (DN values, ACL subjects, typed-name objects) made canonical; -601 for a name of no object. */
	private static ValueComponent canonical(ValueComponent v) throws UniqueSPIException
	{
		if (v instanceof StringValue && v.getSyntax() == NDSSyntax.SYN_DIST_NAME && !v.toString().startsWith("[") && T.find(v.toString()) == null)
			throw error(-601, "No such entry: " + v);
		if (v instanceof StringValue && v.getSyntax() == NDSSyntax.SYN_DIST_NAME) return new StringValue(NDSSyntax.SYN_DIST_NAME, T.canonical(v.toString()));
		if (!(v instanceof ValueList) || v.getSyntax() == NDSSyntax.SYN_NET_ADDRESS) return v;
		ValueList l = (ValueList) v;
		List<Object> m = new ArrayList<>();
		for (int i = 0; i < l.size(); i++) m.add(canonical(l.get(i)));
		return v.getSyntax().createValueComponent(m);
	}

	/** Deletes the object and every reference to it; -672 without the delete right. */
	public void delete(ObjectEntry oe) throws UniqueSPIException
	{
		synchronized (T)
		{
			Tree.Node n = node(oe);
			if (n == T.root || (objectRights(n) & 4) == 0) throw error(-672, "No access to delete " + n.dn());
			n.parent.kids.remove(n.rdn.toLowerCase());
			String dn = n.dn();
			for (Tree.Node o : T.all())
				for (ObjectAttribute a : o.attrs.values())
					for (Enumeration e = a.getValueComponents(); e.hasMoreElements(); )
					{
						ValueComponent v = (ValueComponent) e.nextElement();
						ValueComponent name = v instanceof ValueList && ((ValueList) v).size() > 1 ? ((ValueList) v).get(v.getSyntax() == NDSSyntax.SYN_OBJECT_ACL ? 1 : 0) : v;
						if (name.getSyntax() == NDSSyntax.SYN_DIST_NAME && name.toString().equalsIgnoreCase(dn)) a.removeComponent(v);
					}
			for (Tree.Node o : T.all()) o.attrs.values().removeIf(a -> a.getComponentCount() == 0);
		}
	}

	/** Sets an object's password: the object itself or a supervisor of it may; else -672. */
	public void setPassword(ObjectEntry oe, String password) throws UniqueSPIException
	{
		synchronized (T)
		{
			Tree.Node n = node(oe);
			if (n != user && (objectRights(n) & 16) == 0) throw error(-672, "No access to the password of " + n.dn());
			n.password = password;
		}
	}
}
