package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * An AccessControlModel object maintains the model of Users, Operators and
 * Managers.
 *
 * The AccessControModel object collaborates with the presentation layer, the
 * AccessControlPage, to synchronize the model with the view and with Directory
 * Services.
 *
 * An AccessControlModel object maintains Managers and, if the NDPS object is
 * an NDPS Printer, also Users and Operators.
 *
 * An AccessControModel object describes the read-write state of the StringLists
 * for the object it manages, identifies the type of object it is managing and
 * modifies the object's ACLs in directory services.
 */
public class AccessControlModel {
	/**
	 * Attribute names and object class names below are compared with equals(), so they must match
	 * the directory's spelling exactly.
	 */
	private static final String ACL = "ACL";

	private static final String NETWORK_ADDRESS = "Network Address";

	private static final String PRINTER = "NDPS Printer";

	/**
	 * A user attribute with a string that is the DN of a user who is allowed
	 * to print.
	 */
	private static final String USER_ROLE = "NDPS User Role";

	/**
	 * A user attribute with a string that is the DN of a user who is an
	 * operator manager.
	 */
	private static final String OPERATOR_ROLE = "NDPS Operator Role";

	/** An attribute name for an ACL entry's "Entry Rights" privileges. */
	private static final String ENTRY_RIGHTS = "[Entry Rights]";

	/** An attribute name for an ACL entry's "All Attributes Rights" privileges. */
	private static final String ALL_ATTR_RIGHTS = "[All Attributes Rights]";

	private static final String USER = "User";

	private static final String GROUP = "Group";

	private static final String ORGANIZATIONAL_UNIT = "Organizational Unit";

	private static final String ORGANIZATIONAL_ROLE = "Organizational Role";

	private static final String ORGANIZATION = "Organization";

	/**
	 * Privilege bit masks. Each holds one bit, so hasPrivileges() tests exactly that right. Entry
	 * supervisor (0x10) and attribute supervisor (0x20) are different bits.
	 */
	private static final long DS_ATTR_READ = 0x0000002;

	private static final long DS_ATTR_SELF = 0x0000008;

	private static final long DS_ATTR_SUPERVISOR = 0x0000020;

	private static final long DS_ENTRY_SUPERVISOR = 0x0000010;

	/** Used to create a manager ACLs. */
	private static final String[] MANAGER_ATTRS_ADD = {ENTRY_RIGHTS};

	/**
	 * Parallel to MANAGER_ATTRS_ADD. saveAdd() pairs attrs[i] with privs[i], so both arrays must
	 * have the same length.
	 */
	private static final long[] MANAGER_PRIVS_ADD = {DS_ENTRY_SUPERVISOR};

	/** Used to delete manager ACLs. */
	private static final String[] MANAGER_ATTRS_REMOVE = {ENTRY_RIGHTS, ALL_ATTR_RIGHTS};

	private static final long[] MANAGER_PRIVS_REMOVE = {DS_ENTRY_SUPERVISOR, DS_ATTR_SUPERVISOR};

	/**
	 * An operator gets Self on the role attribute and Read on ACL and Network Address. This pairs
	 * with OPERATOR_PRIVS by index.
	 */
	private static final String[] OPERATOR_ATTRS = {OPERATOR_ROLE, ACL, NETWORK_ADDRESS};

	private static final long[] OPERATOR_PRIVS = {DS_ATTR_SELF, DS_ATTR_READ,
			DS_ATTR_READ};

	private static final String[] USER_ATTRS = {USER_ROLE, ACL, NETWORK_ADDRESS};

	private static final long[] USER_PRIVS = {DS_ATTR_SELF, DS_ATTR_READ,
			DS_ATTR_READ};

	/**
	 * A String that identifies the type of Object whose Access Control is being
	 * manipulated.
	 */
	private String type;

	/**
	 * Contains true if the NDPSObject is an NDPS Printer, otherwise false.
	 */
	private boolean printer;

	private NSObjectWrapper objectWrapper;

	private ObjectAttribute attrACL;

	private StringList users;

	private StringList operators;

	private StringList managers;

	private StringList currentUsers;

	private StringList currentOperators;

	private StringList currentManagers;

	/**
	 * Always true on a constructed model, because the constructor throws when the caller is not a
	 * manager.
	 */
	private boolean callerIsAManager;

	/**
	 * Creates a new AccessControlModel for the object of the specified
	 * DirPropertyBook and reads its ACLs. Fails if the caller is not a
	 * manager of the object.
	 *
	 * @param page
	 * @param context
	 * @throws NDPSException
	 * @throws SPIException
	 * @throws IncompatibleComponentException 
	 */
	public AccessControlModel(DirPropertyBook page, TaskContext context)
			throws NDPSException, SPIException, IncompatibleComponentException {
		objectWrapper = new NSObjectWrapper(page.getNSObject());

		// Only Managers can modify object attributes.
		if (!(callerIsAManager = objectWrapper.isManager())) {
			ExtendedErrorInfoString additionalInfo = new ExtendedErrorInfoString(
					0, objectWrapper.getObjectDN());
			throw new NDPSExtendedException(
					67829773,
					additionalInfo);
		}

		type = objectWrapper.getObjectEntry().getObjectType()
				.getName();

		// Only the exact class name counts, so every other type keeps only a Managers list.
		printer = PRINTER.equals(type); // Not AGENT, MANAGER, or BROKER.

		read();
	}

	/**
	 * Read ACLs and build Users, Operators and Managers StringList. Objects
	 * type is Printer, Agent, Manager or Broker.
	 *
	 * @throws SPIException
	 * @throws IncompatibleComponentException 
	 */
	public void read() throws SPIException, IncompatibleComponentException {
		// ACL Helper Strings.
		String attrName;

		long privileges;

		// Fresh lists, so calling read() again discards any unsaved edits from the set methods.
		users = new StringList();
		operators = new StringList();
		managers = new StringList();

		// Null when the object has no ACL attribute yet. save() then creates one.
		attrACL = objectWrapper.getNSObject().getAttribute(ACL);
		if (attrACL != null) {
			for (Enumeration iter = attrACL.getValueComponents(); iter != null
					&& iter.hasMoreElements();) {
				ObjectACLFacade acl = new ObjectACLFacade((ValueList) iter
						.nextElement());
				attrName = acl.getProtectedAttrName();
				privileges = acl.getPrivileges();

				// The non-short-circuit & evaluates every operand. The result is unchanged because
				// hasPrivileges() has no side effects.
				if (printer & USER_ROLE.equals(attrName)
						& hasPrivileges(privileges, DS_ATTR_SELF))
					checkedAdd(users, acl.getSubjectName());

				else if (printer & OPERATOR_ROLE.equals(attrName)
						& hasPrivileges(privileges, DS_ATTR_SELF))
					checkedAdd(operators, acl.getSubjectName());

				else if (ENTRY_RIGHTS.equals(attrName)
						& hasPrivileges(privileges, DS_ENTRY_SUPERVISOR)) {
					// A subject that qualifies here may also have been added through the role
					// branches above.
					if (printer) {
						// Managers of a Printer are also its Users and
						// Operators.
						checkedAdd(users, acl.getSubjectName());
						checkedAdd(operators, acl.getSubjectName());
					}
					checkedAdd(managers, acl.getSubjectName());
				}
			}
		}
		// Snapshots of what was read. save() compares the edited lists against them to decide what
		// to rewrite.
		currentUsers = new StringList(users);
		currentOperators = new StringList(operators);
		currentManagers = new StringList(managers);
	}

	private boolean hasPrivileges(long privileges, long requested) {
		// True if any requested bit is set, not only when all of them are.
		return (privileges & requested) != 0;
	}

	/**
	 * Rewrites ACL components only for the lists that changed since read(). Users and Operators
	 * are written only for printers.
	 */
	public void save() 
		throws SPIException, NamespaceException, IncompatibleComponentException {
		// If there are no ACLs then create a new attribute.
		if (attrACL == null) {
			// The object had no ACL, so a new attribute is created from its schema definition and
			// attached empty.
			attrACL = objectWrapper.getNamespace().getAttributeDefinition(
					objectWrapper.getObjectEntry(), ACL)
					.createAttribute();
			objectWrapper.getNSObject().addAttribute(attrACL);
			attrACL.removeAllComponents();
		}
		// Modify Manager ACLs.
		if (!currentManagers.equals(managers)) {
			// Old managers lose both Entry Rights and All Attributes Rights entries. New managers'
			// Entry Rights entries are removed next, so saveAdd() does not add a second entry.
			saveRemove(currentManagers, MANAGER_ATTRS_REMOVE);
			saveRemove(managers, MANAGER_ATTRS_ADD);
			saveAdd(managers, MANAGER_ATTRS_ADD, MANAGER_PRIVS_ADD);
		}
		// Modify User and Operator ACLs.
		if (printer
				&& (!currentOperators.equals(operators) || !currentUsers
						.equals(users))) {
			// All removals run before the adds. Removing after adding would delete the entries
			// just added for subjects that stay in the lists.
			saveRemove(currentOperators, OPERATOR_ATTRS);
			saveRemove(currentUsers, USER_ATTRS);
			saveAdd(operators, OPERATOR_ATTRS, OPERATOR_PRIVS);
			saveAdd(users, USER_ATTRS, USER_PRIVS);
		}
	}

	/**
	 * Removes every entry whose subject is in the list and whose protected attribute is in attrs,
	 * whatever privilege bits it carries.
	 */
	private void saveRemove(StringList oldses, String[] attrs) 
		throws IncompatibleComponentException
	{
		String attrName;
		String subjectName;
		ObjectACLFacade acl;

		Enumeration values = attrACL.getValueComponents();
		// Matches are collected first and removed afterwards, so the ACL's components are not
		// changed while they are being enumerated.
		ArrayList matches = new ArrayList();
		while (values != null && values.hasMoreElements()) {
			acl = new ObjectACLFacade((ValueList) values.nextElement());
			subjectName = acl.getSubjectName();
			if (oldses.contains(subjectName)) {
				attrName = acl.getProtectedAttrName();
				for (int i = 0; i < attrs.length; i++)
					if (attrs[i].equals(attrName))
						matches.add(acl.getValueList());
			}
		}
		for (Iterator iter = matches.iterator(); iter.hasNext();)
			attrACL.removeComponent((ValueList) iter.next());
	}

	/**
	 * Adds one entry per subject per attribute. For example, 2 operators × 3 attributes gives 6
	 * entries. An empty list adds nothing.
	 */
	private void saveAdd(StringList news, String[] attrs, long[] privs)
			throws NamespaceException {
		ValueList valueList;

		for (Iterator iter = news.iterator(); iter.hasNext();) {
			String dn = (String) iter.next();
			for (int i = 0; i < attrs.length; i++) {
				valueList = ObjectACLFacade.createValueList(attrs[i], dn, privs[i]);
				attrACL.addComponent(valueList);
			}
		}
	}

	public boolean isPrinter() {
		return printer;
	}

	/**
	 * Processes a list of entries sent from the client HTML browser to create
	 * a user StringList. That User list is the next contiguous list state for
	 * this page.
	 *
	 * @param paramValue
	 *            A list from the client HTML Browser.
	 * @param context
	 *            The current TaskContext.
	 */
	public void setUsers(String paramValue, TaskContext context) {
		// Replaces the list. The snapshot from read() is kept, so save() sees the difference.
		users = new StringList(paramValue, context);
	}

	/**
	 * Processes a list of entries sent from the client HTML browser to create
	 * an operator StringList. That Operator list is the next contiguous list
	 * state for this page.
	 *
	 * @param paramValue
	 *            A list from the client HTML Browser.
	 * @param context
	 *            The current TaskContext.
	 */
	public void setOperators(String paramValue, TaskContext context) {
		operators = new StringList(paramValue, context);
	}

	/**
	 * Processes a list of entries sent from the client HTML browser to create
	 * an admin StringList. That Administrator list is the next contiguous list
	 * state for this page.
	 *
	 * @param paramValue
	 *            A list from the client HTML Browser.
	 * @param context
	 *            The current TaskContext.
	 */
	public void setManagers(String paramValue, TaskContext context) {
		managers = new StringList(paramValue, context);
	}

	/**
	 * Returns the user list.
	 *
	 * @return A string list.
	 */
	public String getUsers(TaskContext context) {
		return users.getList(context);
	}

	/**
	 * Returns the operator list.
	 *
	 * @return A string list.
	 */
	public String getOperators(TaskContext context) {
		return operators.getList(context);
	}

	/**
	 * Returns the admin list.
	 *
	 * @return A string list.
	 */
	public String getManagers(TaskContext context) {
		return managers.getList(context);
	}

	// Add the entry if it is an object class that the user should be allowed
	// to assign.
	private void checkedAdd(StringList list, String entry)
			throws SPIException {
		String type = objectWrapper.getNamespace().getObjectEntry(entry)
				.getObjectType().getName();
		if (USER.equals(type) || GROUP.equals(type)
				|| ORGANIZATIONAL_UNIT.equals(type)
				|| ORGANIZATIONAL_ROLE.equals(type)
				|| ORGANIZATION.equals(type))
			list.add(entry);
	}

	/**
	 * Null arguments produce no output. A StringList is passed here, so it is usable as an
	 * ArrayList.
	 */
	private void appendList(StringBuffer b, String title, ArrayList list) {
		if (b == null || title == null || list == null)
			return;

		b.append("\n");
		b.append(title);
		b.append(":\n");

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			b.append("\t");
			b.append((String) iter.next());
			b.append("\n");
		}
	}

	/**
	 * Returns if the caller was a manager.
	 *
	 * @return boolean true is caller is a manager, otherwise false.
	 */
	public boolean callerIsAManager() {
		return callerIsAManager;
	}

	/**
	 * Prints the contents of the AccessControlModel.
	 */
	public String toString() {
		StringBuffer b = null;

		b = new StringBuffer();

		b.append("Access Control Model: ");
		b.append(objectWrapper.getObjectEntry().getFullName());
		b.append("\nObject Type: ");
		b.append(type);
		b.append("\n");

		if (printer) {
			appendList(b, "Users", users);
			appendList(b, "Operators", operators);
		}
		appendList(b, "Managers", managers);

		return b.toString();
	}

	/**
	 * Dumps NDS ACLs for debug.
	 */
	private void dumpACLs() {
		String attrName;
		String subjectName;
		long privileges;

		System.out
				.println("\n\n-------------------------------DUMP ACLS----------------------------------");
		if (attrACL != null) {
			for (Enumeration iter = attrACL.getValueComponents(); iter != null
					&& iter.hasMoreElements();) {
				// Errors are caught per entry, so one unreadable entry does not stop the rest of
				// the dump.
				try {
					ObjectACLFacade acl = new ObjectACLFacade((ValueList) iter
							.nextElement());

					attrName = acl.getProtectedAttrName();
					privileges = acl.getPrivileges();
					subjectName = acl.getSubjectName();

					System.out.println("ACL: " + attrName + "\tSubject: "
							+ subjectName + "\tPrivilege: " + privileges);
				} catch (Exception e) {
					System.out.println("Error listing ACLs: " + e.toString());
				}
			}
		}
	}

}
