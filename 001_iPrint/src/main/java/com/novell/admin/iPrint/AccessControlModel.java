package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.ObjectACLFacade;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/** 
 * This class provides the model for the Access Control property page.
 * 
 * Read - This method takes the current list of users, operators, and managers defined in the 
 * object's ACL attribute and stores them in the model's StringLists defined by the 
 * users, operators, and managers class member variables. The current object that is being 
 * managed is contained by DirPropertyBook. The properties are retrieved from this object by 
 * using the NSObjectWrapper and ObjectACLFacade classes. This method is called from the model 
 * constructor.
 * 
 * Save - This method uses the ObjectACLFacade class to modify the object's ACL attribute with 
 * the users, operators, and managers that are defined by the model's StringLists.
 * 
 * isPrinter, getUsers, getOperators, and getManagers are all helper methods which the GUI 
 * components use in order to render themselves.
 * 
 * setUsers, setOperators, and setManagers are the methods whereby GUI components can set the 
 * StringLists defined in the model.
 */
public class AccessControlModel
{
	/**
	 * Attribute and object class names below are compared with equals(), so they must match the
	 * directory names exactly, including case and brackets.
	 */
	private static final String ACL = "ACL";
	private static final String NETWORK_ADDRESS = "Network Address";
	private static final String PRINTER = "iPrintPrinter";
	private static final String USER_ROLE = "iPrintPrinterUserRole";
	private static final String OPERATOR_ROLE = "iPrintPrinterOperatorRole";
	private static final String ENTRY_RIGHTS = "[Entry Rights]";
	private static final String ALL_ATTR_RIGHTS = "[All Attributes Rights]";
	private static final String USER = "User";
	private static final String GROUP = "Group";
	private static final String ORGANIZATIONAL_UNIT = "Organizational Unit";
	private static final String ORGANIZATIONAL_ROLE = "Organizational Role";
	private static final String ORGANIZATION = "Organization";
	private static final long DS_ATTR_READ = 0x02; // Read
	private static final long DS_ATTR_SELF = 0x08;
	private static final long DS_ATTR_SUPERVISOR = 0x20;
	private static final long DS_ENTRY_SUPERVISOR = 0x10;

	// iPrintPrinter - Supervisor Object Rights
	private static final String[] MANAGER_ATTRS_ADD = { ENTRY_RIGHTS };
	/**
	 * Managers are granted only entry supervisor, but removal in save() matches entries on both
	 * [Entry Rights] and [All Attributes Rights].
	 */
	private static final long[] MANAGER_PRIVS_ADD = { DS_ENTRY_SUPERVISOR };
	private static final String[] MANAGER_ATTRS_REMOVE = { ENTRY_RIGHTS, ALL_ATTR_RIGHTS };
	private static final long[] MANAGER_PRIVS_REMOVE = { DS_ENTRY_SUPERVISOR, DS_ATTR_SUPERVISOR };

	// iPrintPrinter - Manage Operator Role; Read Access to ACL & Network Address attributes
	private static final String[] OPERATOR_ATTRS = { OPERATOR_ROLE, ACL, NETWORK_ADDRESS };
	/**
	 * Parallel to OPERATOR_ATTRS: saveAdd pairs privs[i] with attrs[i], so both arrays must keep
	 * the same length and order.
	 */
	private static final long[] OPERATOR_PRIVS = { DS_ATTR_SELF, DS_ATTR_READ, DS_ATTR_READ };

	// iPrintPrinter - Manage User Role; Read Access to ACL & Network Address attributes
	private static final String[] USER_ATTRS = { USER_ROLE, ACL, NETWORK_ADDRESS };
	private static final long[] USER_PRIVS = { DS_ATTR_SELF, DS_ATTR_READ, DS_ATTR_READ };

	private String type;
	private boolean printer;
	private NSObjectWrapper ow;
	private ObjectAttribute attrACL;
	private StringList users;
	private StringList operators;
	private StringList managers;
	private StringList currentUsers;
	private StringList currentOperators;
	private StringList currentManagers;

	/**
	 * The constructor
	 * 
	 * Construct a new instance of the AccessControlModel class.
	 *
	 * @param  dpb  The DirPropertyBook object
	 * @param  ctx  The TaskContext object
	 *
	 * @throws  iPrintException  Thrown if the user is not a manager.
	 */
	public AccessControlModel(DirPropertyBook dpb, TaskContext ctx) throws SPIException, IncompatibleComponentException,
			iPrintException
	{
		ow = new NSObjectWrapper(dpb.getNSObject());

		// Fails before any ACL is read, so a model never exists for a caller who is not a manager.
		if (!ow.isManager())
			throw new iPrintException(10485781);

		type = ow.getObjectEntry().getObjectType().getName();
		// The printer flag decides whether user and operator roles are read, shown and saved at
		// all.
		printer = PRINTER.equals(type);
		read();
	}

	/**
	 * Populates the model attributes from the information stored in the object's ACL attribute.
	 * 
	 */
	public void read() throws SPIException, IncompatibleComponentException
	{
		users = new StringList();
		operators = new StringList();
		managers = new StringList();
		// Null when the object has no ACL yet; all three lists then stay empty and save() creates
		// the attribute.
		attrACL = ow.getNSObject().getAttribute(ACL);

		if (attrACL != null)
		{
			Enumeration components = attrACL.getValueComponents();

			while ((components != null) && (components.hasMoreElements()))
			{
				var p = new ObjectACLFacade((ValueList) components.nextElement());
				var attr = p.getProtectedAttrName();
				var privs = p.getPrivileges();

				// iPrintPrinter - Manage User Role
				if (printer & USER_ROLE.equals(attr) & hasPrivileges(privs, DS_ATTR_SELF))
					checkedAdd(users, p.getSubjectName());
				// iPrintPrinter - Manage Operator Role
				else if (printer & OPERATOR_ROLE.equals(attr) & hasPrivileges(privs, DS_ATTR_SELF))
					checkedAdd(operators, p.getSubjectName());
				// iPrintPrinter - Supervisor Object Rights
				else if ((ENTRY_RIGHTS.equals(attr) & hasPrivileges(privs, DS_ENTRY_SUPERVISOR))
						| (ALL_ATTR_RIGHTS.equals(attr) & hasPrivileges(privs, DS_ATTR_SUPERVISOR)))
				{
					// A supervisor on a printer is listed as user and operator too, so one subject
					// can appear in all three lists.
					if (printer)
					{
						checkedAdd(users, p.getSubjectName());
						checkedAdd(operators, p.getSubjectName());
					}

					checkedAdd(managers, p.getSubjectName());
				}
			}
		}

		// Store the current attribute values for future comparison
		currentUsers = new StringList(users);
		currentOperators = new StringList(operators);
		currentManagers = new StringList(managers);
	}

	private boolean hasPrivileges(long p, long t)
	{
		// Any shared bit counts, e.g. privileges 0x0A tested against 0x08 gives true.
		return ((p & t) != 0);
	}

	/**
	 * Saves the model attributes to the object's ACL attribute.
	 *
	 */
	public void save() throws SPIException, NamespaceException, IncompatibleComponentException
	{
		// The new attribute starts with no components, so the following removals find nothing to
		// delete.
		if (attrACL == null) // ACL attribute doesn't exist - create it.
		{
			attrACL = ow.getNamespace().getAttributeDefinition(ow.getObjectEntry(), ACL)
					.createAttribute();
			ow.getNSObject().addAttribute(attrACL);
			attrACL.removeAllComponents();
		}

		// Set Managers
		if (!currentManagers.equals(managers))
		{
			// Old managers' entries are removed before the new list is added, so a manager kept in
			// both lists gets a fresh entry rather than losing it.
			saveRemove(currentManagers, MANAGER_ATTRS_REMOVE);
			saveAdd(managers, MANAGER_ATTRS_ADD, MANAGER_PRIVS_ADD);
		}

		if (printer)
		{
			// Set Operators & Users
			if (!currentOperators.equals(operators) || !currentUsers.equals(users))
			{
				// Removes must precede adds: saveRemove matches by subject and attribute only, so
				// adding first would delete the entries just written.
				saveRemove(currentOperators, OPERATOR_ATTRS);
				saveRemove(currentUsers, USER_ATTRS);
				saveAdd(operators, OPERATOR_ATTRS, OPERATOR_PRIVS);
				saveAdd(users, USER_ATTRS, USER_PRIVS);
			}
		}
	}

	private void saveRemove(StringList sl, String[] attrs) throws IncompatibleComponentException
	{
		Enumeration components = attrACL.getValueComponents();
		// Matches are gathered first and removed afterwards, so components are not removed while
		// they are being enumerated.
		ArrayList removeTmpList = new ArrayList();

		while ((components != null) && (components.hasMoreElements()))
		{
			var p = new ObjectACLFacade((ValueList) components.nextElement());

			// Every entry of a listed subject on a listed attribute is removed, whatever
			// privileges it holds.
			if (sl.contains(p.getSubjectName()))
			{
				var attr = p.getProtectedAttrName();

				for (var i = 0; i < attrs.length; i++)
				{
					if (attrs[i].equals(attr))
						removeTmpList.add(p.getValueList());
				}
			}
		}

		Iterator it = removeTmpList.iterator();

		while (it.hasNext())
			attrACL.removeComponent((ValueList) it.next());
	}

	private void saveAdd(StringList sl, String[] attrs, long[] privs) throws NamespaceException
	{
		// One ACL value per subject per attribute, e.g. 2 users with 3 USER_ATTRS add 6
		// components.
		for (String obj : (Iterable<String>) sl)
		{
			for (var i = 0; i < attrs.length; i++)
				attrACL.addComponent(ObjectACLFacade.createValueList(attrs[i], obj, privs[i]));
		}
	}

	/**
	 * Checks the iPrint type of the object being managed.
	 * 
	 * @return Returns true if the object being managed is an iPrint printer and false if it is 
	 * something else.
	 */
	public boolean isPrinter()
	{
		return printer;
	}

	/**
	 * Sets the StringList for the Users attribute.
	 * The set values are then accessible through the getUsers() method.
	 * 
	 * @param users List of user names
	 * @see getUsers
	 */
	public void setUsers(String users, TaskContext ctx)
	{
		// Replaces the whole list; the snapshot from read() is left as it was, so save() compares
		// against the loaded values.
		this.users = new StringList(users, ctx);
	}

	/**
	 * Sets the StringList for the Operators attribute.
	 * The set values are then accessible through the getOperators() method.
	 * 
	 * @param operators List of operator names
	 * @see getOperators
	 */
	public void setOperators(String operators, TaskContext ctx)
	{
		this.operators = new StringList(operators, ctx);
	}

	/**
	 * Sets the StringList for the Managers attribute.
	 * The set values are then accessible through the getManagers() method.
	 * 
	 * @param managers List of manager names
	 * @see getManagers
	 */
	public void setManagers(String managers, TaskContext ctx)
	{
		this.managers = new StringList(managers, ctx);
	}

	/**
	 * Gets the StringList for the Users attribute.
	 * 
	 * @return The values in the StringList.
	 * @see setUsers
	 */
	public String getUsers(TaskContext ctx)
	{
		return users.getList(ctx);
	}

	/**
	 * Gets the StringList for the Operators attribute.
	 * 
	 * @return The values in the StringList.
	 * @see setOperators
	 */
	public String getOperators(TaskContext ctx)
	{
		return operators.getList(ctx);
	}

	/**
	 * Gets the StringList for the Managers attribute.
	 * 
	 * @return The values in the StringList.
	 * @see setManagers
	 */
	public String getManagers(TaskContext ctx)
	{
		return managers.getList(ctx);
	}

	private void checkedAdd(StringList sl, String name) throws SPIException
	{
		// Each subject is looked up in the namespace; only users, groups, organizations,
		// organizational units and roles are kept.
		String type = ow.getNamespace().getObjectEntry(name).getObjectType().getName();

		// Other object types (Country, Locality, ...) are not added to the list
		if (USER.equals(type) || GROUP.equals(type) || ORGANIZATIONAL_UNIT.equals(type)
				|| ORGANIZATIONAL_ROLE.equals(type) || ORGANIZATION.equals(type))
			sl.add(name);
	}

	private void appendList(StringBuffer sb, String label, ArrayList values)
	{
		// Any null argument makes this a no-op; each value is cast to String.
		if ((sb != null) && (label != null) && (values != null))
		{
			sb.append("\n");
			sb.append(label);
			sb.append(":\n");

			for (Object value : values)
			{
				sb.append("\t");
				sb.append((String) value);
				sb.append("\n");
			}
		}
	}

	/**
	 * Returns the string representation of the Access Control Model.
	 *
	 * @return  String 
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Access Control Model: ");
		sb.append(ow.getObjectEntry().getFullName());
		sb.append("\nObject Type: ");
		sb.append(type);
		sb.append("\n");

		if (printer)
		{
			appendList(sb, "Users", users);
			appendList(sb, "Operators", operators);
		}

		appendList(sb, "Managers", managers);

		return sb.toString();
	}
}
