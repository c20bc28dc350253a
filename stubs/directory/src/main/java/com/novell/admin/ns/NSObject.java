// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A detached copy of an object: its entry and attributes, written back by NDSNamespace.create/update. */
public class NSObject
{
	private final ObjectEntry entry;
	private final Map<String, ObjectAttribute> attributes = new LinkedHashMap<>();

	public NSObject(ObjectEntry entry, Collection<? extends ObjectAttribute> attributes)
	{
		this.entry = entry;
		for (ObjectAttribute a : attributes) addAttribute(a);
	}

	public ObjectEntry getObjectEntry() { return entry; }

	/** The attribute, or null when the object has none of that name (or it may not be read). */
	public ObjectAttribute getAttribute(String name) { return attributes.get(name.toLowerCase()); }

	public void addAttribute(ObjectAttribute attribute)
	{
		attributes.put(attribute.getAttributeDefinition().getName().toLowerCase(), attribute);
	}

	public void deleteAttribute(String name) { attributes.remove(name.toLowerCase()); }

	public Collection<ObjectAttribute> getAttributes() { return attributes.values(); }

	/** True when the schema lists the attribute as optional for the object class. */
	public boolean isAttributeOptional(String name)
	{
		return ((NDSNamespace) entry.getNamespace()).isOptional(entry.getObjectType().getName(), name);
	}
}
