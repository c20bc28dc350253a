// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;

/** The schema of the tree: attribute definitions by name. */
public class NDSSchemaDefinition
{
	private final Tree tree;

	NDSSchemaDefinition(Tree tree) { this.tree = tree; }

	/** The definition; for a name the schema lacks, one whose values are refused. */
	public AttributeDefinition getAttributeDefinition(String name) { return tree.def(name); }
}
