/*
 * Wraps one directory ObjectEntry together with the NDS namespace taken from its object type, and
 * answers questions about the current user's rights on that entry. The tree root and the
 * authenticated user's entry are looked up lazily and cached. getUserObjectEntry goes through
 * getTreeObjectEntry, so the identity is resolved against the same cached root. isManager and
 * isOperator ask the namespace for that user's effective rights on the wrapped entry, and both
 * return false on any exception.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.fw.util.D;

/*
* Class to abstract all low-level Name Service APIs
*/
public class ObjectEntryWrapper {
	protected ObjectEntry oe;
	protected NDSNamespace ns;
	/**
	 * Stays null until getTreeObjectEntry fills it from oe.getRoot(), unless the two-argument
	 * constructor supplies it.
	 */
	private ObjectEntry treeOE=null;
	/**
	 * Cached authenticated identity; while null, the next getUserObjectEntry call repeats the
	 * lookup.
	 */
	private ObjectEntry whoamiOE=null;

	protected ObjectEntryWrapper(ObjectEntry oe) {
		this.oe=oe;
		ns = (NDSNamespace) oe.getObjectType().getNamespace();
	}

	/**
	 * The supplied root becomes the tree entry, so getTreeObjectEntry returns it instead of
	 * oe.getRoot().
	 */
	protected ObjectEntryWrapper(ObjectEntry root_oe,ObjectEntry oe) {
		this.oe=oe;
		ns = (NDSNamespace) oe.getObjectType().getNamespace();
		treeOE=root_oe;
	}

	public ObjectEntry getObjectEntry() {
		return oe;
	}

	public NDSNamespace getNamespace() {
		return ns;
	}

	public String getObjectDN() {
		return ns.getUnrootedName(oe);
	}

	/**
	 * Strips one leading and one trailing dot, then upper-cases the result, e.g. ".my_tree."
	 * becomes "MY_TREE".
	 */
	public String getTree() {
		String tree = oe.getRoot().getName();
		if (tree.startsWith(".")) {
			tree = tree.substring(1);
		}
		if (tree.endsWith(".")) {
			tree = tree.substring(0, tree.length()-1);
		}
		return tree.toUpperCase();
	}

	public boolean isManager() {
		try {
			ObjectEntry oe1 = getUserObjectEntry();
			// Manager means supervisor rights in the object rights the user holds on this entry.
			if (((NDSObjectRights) ns.getObjectEffectiveRights(oe,
					oe1)).hasSupervisorRights()) {
				if (D.isDebugEnabled())  {
					System.out.println("------You are a manager of the object--------------");
				}
				return true;
			}
			if (D.isDebugEnabled())  {
				System.out.println("------You are not a manager of the object----------");
			}
		}
		catch(Exception e) {
			System.out.println("Exception occurred in ObjectEntryWrapper:isManager(): "+e.toString());
			return false;
		}
		return false;
	}

	public boolean isOperator() {
		try {
			ObjectEntry oe1 = getUserObjectEntry();
			// Operator means self rights on the "NDPS Operator Role" property, not rights on the
			// object as a whole.
			NDSPropertyRights rights = (NDSPropertyRights) ns.getPropertyEffectiveRights(oe,oe1, "NDPS Operator Role");
			if ((rights).hasSelfRights()) {
				if (D.isDebugEnabled())  {
					System.out.println("------You are an operator of the printer--------------");
				}
				return true;
			}
			if (D.isDebugEnabled())  {
				System.out.println("------You are not a operator of the printer----------");
			}
		}
		catch(Exception e) {
			System.out.println("Exception occurred in ObjectEntryWrapper:isOperator(): "+e.toString());
			return false;
		}
		return false;
	}

	public ObjectEntry getTreeObjectEntry() {
		if (treeOE==null) {
			treeOE=oe.getRoot();
		}
		return treeOE;
	}

	public ObjectEntry getUserObjectEntry() throws SPIException {
		if (whoamiOE==null) {
			ObjectEntry root=getTreeObjectEntry();
			// If this throws SPIException, whoamiOE stays null and the exception reaches the
			// caller.
			whoamiOE=ns.getAuthenticatedIdentity(root);
		}
		return whoamiOE;
	}

}
