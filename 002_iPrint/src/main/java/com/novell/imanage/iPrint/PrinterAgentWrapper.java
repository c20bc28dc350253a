package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.ObjIdent_PrtConfigObjId;
import com.novell.service.ndps.ObjIdentification;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.OidUtil;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceManager;

import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * This class wraps a PrinterAgent for our snapins.
 * There are three states for getting printer information: from just the PrinterAgent,
 * from a particular device on the PrinterAgent, or from the NDPSManager.
 * From the NDPSManager the DriverProfileWrapper can be created.
 */

public class PrinterAgentWrapper extends NSObjectWrapper {
	private static final String PRINTER_STATUS   = "Printer Status";
	private static final String PRINTER_AGENT_NAME   = "Printer Agent Name";
	private static final String PRINTER_MANAGER_NAME     = "PSM Name";
	private static final String PRINTER_PRIM_RESOURCE_SRVC	= "Primary Resource Service";

	private PrinterAgent pa;
	private NDPSManager psm = null;
	private ResourceManager rm = null;
	private DriverProfileWrapper profileWrap = null;
	private String paName;
	private String printerDN;
	private ObjIdent_PrtConfigObjId configObjId = null;
	private NDPSObjectFactory factory;
	private Attributes attrs = null;  // attributes of pa
	private Oid oc = null;
	private ObjIdentification id = null;
	private OidUtil oidUtil = null;

	/**
	 * The constructor throws NDPSExtendedException when the agent name attribute is absent, so
	 * paName is never null afterwards.
	 */
	public PrinterAgentWrapper(NSObject no, TaskContext context) {
		super(no);
		printerDN = getObjectDN();
		factory = NDPSUtil.getFactory(context);
		pa = factory.createPrinterAgent(getTree() + "/" + printerDN);
		paName = readHexStringAttribute(PRINTER_AGENT_NAME);
		if(paName == null) {
			ExtendedErrorInfoString extended = new ExtendedErrorInfoString(0, PRINTER_AGENT_NAME);
			throw new NDPSExtendedException(67829772, extended);
		}
	}

	public PrinterAgent getPrinterAgent() {
		return pa;
	}

	/**
	 * The manager is created on first use and cached. If "PSM Name" is missing this throws and
	 * leaves psm null, so the next call retries.
	 */
	public NDPSManager getPrintManager() throws NDPSException {
		if(psm == null) {
			String psmName = readStringAttribute(PRINTER_MANAGER_NAME);
			if(psmName == null) {
				ExtendedErrorInfoString extended = new ExtendedErrorInfoString(0, PRINTER_MANAGER_NAME);
				throw new NDPSExtendedException(67829772, extended);
			}
			psm = factory.createNDPSManager(getTree() + "/" + psmName);
		}
		return psm;
	}

	/**
	 * Resolution order is the current attribute set, then a fresh agent-level load, then the first
	 * value of the NDS "Primary Resource Service" attribute. The fresh load replaces attrs and
	 * clears oc and id, so any attribute set the caller had loaded is discarded. A null result is
	 * not cached, so later calls try again.
	 */
	public ResourceManager getResourceManager()throws NDPSException, NamingException {
		if (rm == null) {
			String resMgrName = getAttributeValueQN(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV);
  			if(resMgrName == null) {
				// Not in the current set; load it explicitly.
				loadAttributeSet(new Oid[] {Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV});
				resMgrName = getAttributeValueQN(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV);

				// Attempt to get it from NDS as a last resort
				if(resMgrName == null) {
					// The debug text treats reaching this point as the agent being shut down. A
					// failure while parsing the first value is logged and swallowed, leaving
					// resMgrName null.
					ObjectAttribute oa = getNSObject().getAttribute(PRINTER_PRIM_RESOURCE_SRVC);
					if(oa != null) {
						Enumeration values = oa.getValueComponents();
						// grab first value
						if((values != null) &&(values.hasMoreElements())) {
							try {
								TypedNameFacade p = new TypedNameFacade((ValueList)values.nextElement());
								if(p != null) {
									resMgrName = p.getObject();
									if (D.isDebugEnabled())
										System.out.println("Printer Agent is shutdown - retrieved broker from NDS: " + resMgrName);
								}
							}
							catch (Exception e) {
								System.out.println("Failed to get primary resource service from NDS: " + e.toString());
							}
						}
  					}
				}
			}

			if(resMgrName != null)
				rm = factory.createResourceManager(resMgrName);
		}

		return rm;
	}

	public DriverProfileWrapper getDriverProfileWrapper() {
		if(profileWrap == null)
			profileWrap = new DriverProfileWrapper(getPrintManager());
		return profileWrap;
	}

	public String getPrinterAgentName() {
		return paName;
	}

	public String getPrinterDN() {
		return printerDN;
	}

	public NDPSObjectFactory getFactory() {
		return factory;
	}

	/**
	 * Built once from paName and this object's qualified name, then reused.
	 */
	public ObjIdent_PrtConfigObjId getPrinterConfigId() {
		if(configObjId == null) {
			QualifiedName qn = new QualifiedName(getObjectDN(), getTree());
			configObjId = new ObjIdent_PrtConfigObjId(paName, qn);
		}
		return configObjId;
	}

	/**
	 * loadConfigObjAttributeSet loads the attributes for a specific object class on this printer agent.
	 * @param objClass Object class to get info on
	 * @param objAttrs attributes for object class that you want to read
	 * @throws NDPSException
	 */
	public void loadConfigObjAttributeSet(Oid objClass, Oid[] objAttrs) throws NDPSException {
		// On library error 983041 the set becomes empty instead of failing, so getters return
		// null, 0 or false. oc and id stay set, so a later saveAttributeSet modifies and then
		// falls back to create. Other errors propagate.
		try {
			loadAttributeSet(objClass, getPrinterConfigId(), objAttrs);
		} catch (NDPSException ndex) {
			if (ndex.getLibError() == 983041) {
				//Some objects will not have all attributes.
				attrs = new BasicAttributes();
				if (D.isDebugEnabled())
					System.out.println("\t" + interpret(objClass) + " does not exist");
			} else
				throw ndex;
		}
	}

	/**
	 * loadAttributeSet loads the attributes for a particular object/device on this Printer Agent.
	 * @param objOID object class to retrieve
	 * @param id ObjIdentification data
	 * @param oids Oid's for object/device to retrieve
	 * @throws NDPSException
	 */
	public void loadAttributeSet(Oid objOID, ObjIdentification id, Oid[] oids) throws NDPSException {
		// oc and id are stored before the fetch, so if the fetch throws they still point at the
		// new target while attrs keeps its old contents.
		this.oc = objOID;
		this.id = id;
		attrs = pa.getAttributeSet (objOID, id, oids);
	}

	/**
	 * loadManagerAttributeSet loads attributes for this printer agents device from the NDPS Manager.
	 * @param objOID object class to retrieve
	 * @param id ObjIdentification data
	 * @param oids Oid's for object/device to retrieve
	 * @throws NDPSException
	 */
	public void loadManagerAttributeSet(Oid objOID, ObjIdentification id, Oid[] oids) throws NDPSException {
		// Only the read goes through the manager; saveAttributeSet always writes through pa.
		this.oc = objOID;
		this.id = id;
		attrs = getPrintManager().getAttributeSet (objOID, id, oids);
	}

	/**
	 * loadAttributeSet loads attributes for this printer agent device.
	 * @param oids Oid's for Printer Agent to retrieve
	 * @throws NDPSException
	 */
	public void loadAttributeSet (Oid[] oids) throws NDPSException {
		// Clearing oc sends a later saveAttributeSet down the agent-level modify path.
		oc = null;
		id = null;
		attrs = pa.getAttributeSet (oids);
	}

	public int getAttributeCount() {
		int count = 0;
		if(attrs != null)
			count = attrs.size();
		return count;
	}

	public String getAttributeValueString(Oid o) throws NamingException {
		return (String)getAttributeValue(o);
	}

	/**
	 * A missing or empty attribute gives 0.
	 */
	public int getAttributeValueInt(Oid o) throws NamingException {
		int val = 0;
		Integer i = (Integer)getAttributeValue(o);
		if(i != null)
			val = i.intValue();
		return val;
	}

	/**
	 * Returns "tree/name", for example tree "T" and name "P1" give "T/P1". Returns null when
	 * absent.
	 */
	public String getAttributeValueQN(Oid o) throws NamingException {
		String val = null;
		QualifiedName i = (QualifiedName)getAttributeValue(o);
		if(i != null)
			val = i.getTree() + "/" + i.getName();
		return val;
	}

	/**
	 * Any nonzero value is true; a missing attribute is false.
	 */
	public boolean getAttributeValueBoolean(Oid o) throws NamingException {
		return (getAttributeValueInt(o) != 0);
	}


	/**
     * Retrieves whether or not secured printing was enabled. The attribute is stored in
     * the IPP Attribute Set.
     *
     * @return The secure printing value.
     * @throws NamingException
     * @throws NDPSException
     */
	public boolean getAttributeValueSecurity() throws NamingException, NDPSException {
		boolean val = NDPSUtil.getIPPSecurity(attrs);
		return val;
	}


	/**
	 * Returns null, not an empty enumeration, when the attribute is missing or has no values.
	 */
	public NamingEnumeration getAttributeValues(Oid o) throws NamingException {
		NamingEnumeration vals = null;
		Attribute a = getAttribute(o);
		if((a != null) && (a.size() > 0)) {
			vals = a.getAll();
		}
		return vals;
	}

	/**
	 * Only the first value is returned.
	 */
	public Object getAttributeValue(Oid o) throws NamingException {
		Object val = null;

		Attribute a = getAttribute(o);

		if (D.isDebugEnabled()) {
			if (a == null)
				System.out.println("Attribute does not exist: " + interpret(o));
			else
				System.out.println("Attribute exists: " + interpret(o));
		}

		if((a != null) && (a.size() > 0)) {
			val = a.get();
		}
		return val;
	}

	public Attribute getAttribute(Oid o) {
		Attribute attr = null;
		if(attrs != null)
			attr = attrs.get(o.getString());
		return attr;
	}

	/**
	 * Booleans are stored as Integer 1 or 0 to match getAttributeValueBoolean.
	 */
	public void setAttributeValue(Oid oid, boolean value) {
		Object val = null;

		if(value == true)
			val = new Integer(1);
		else
			val = new Integer(0);

		setAttributeValue(oid, val);
	}

	public void setAttributeValue(Oid oid, int value) {
		Integer val = new Integer(value);
		setAttributeValue(oid, val);
	}

	/**
	 * This is a no-op until a set has been loaded or reset. Existing values are replaced, not
	 * appended. A null value leaves the attribute present with no values. Changes stay local until
	 * saveAttributeSet.
	 */
	public void setAttributeValue(Oid oid, Object value) {
		if(attrs == null)
			return;

		Attribute attribute = getAttribute(oid);
		if (attribute == null) {
			attribute = new BasicAttribute(oid.getString());
			attrs.put(attribute);
		} else
			attribute.clear();

		if(value != null)
			attribute.add(value);
  	}

	/**
	 * removeAttribute removes a complete attribute (delete attribute and its values).  This method
	 * is used on attribute that are not part of a Mod object.
	 * Does not check existence before attempting to delete attributes.  A not found error
	 * is ignored.
	 * @param attrOID oid of Attribute to be deleted.
	 * @throws NDPSException
	 */
	public void removeAttribute(Oid attrOID) throws NDPSException {
		// The local attrs shadows the field, so the loaded set is not touched. The single
		// value-less attribute is sent as an agent-level delete.
		Attributes attrs = new BasicAttributes();
		attrs.put(new BasicAttribute(attrOID.getString()));
		removeAttributes(null, attrs);
	}

	/**
	 * removeAttribute removes a complete attribute (delete attribute and its values).
	 * Does not check existence before attempting to delete attributes.  A not found error
	 * is ignored.
	 * @param parentOID oid of object to remove attribute from.
	 * @param attrOID oid of attribute to remove.
	 * @throws NDPSException
	 */
	public void removeAttribute (Oid parentOID, Oid attrOID) throws NDPSException {
		Attributes attrs = new BasicAttributes();
		attrs.put(new BasicAttribute(attrOID.getString()));
		removeAttributes(parentOID, attrs);
	}

	/**
	 * A null parentOID deletes at agent level; otherwise the delete targets that object class
	 * under the printer's config id. Library error 983041 is ignored and everything else is
	 * rethrown.
	 */
	public void removeAttributes (Oid parentOID, Attributes attrs) throws NDPSException {
		try {
			// 3 = delete attribute
			if (parentOID != null)
				pa.modifyAttrs(parentOID, getPrinterConfigId(), 3, attrs);
			else
				pa.modifyAttrs(3, attrs);

		} catch (NDPSException ndex) {
			int sle = ndex.getLibError ();
			if (sle != 983041)
				throw ndex;
		}
	}


	/**
	 * removeAttributeValues remove values from an attribute.
	 * The attribute must already have been read in with loadAttributeSet.
	 * @param oid OID of attribute to remove values from
	 */
	public void removeAttributeValues(Oid oid) {
		// This is local only. The emptied attribute stays in the set, so the next save sends it
		// with no values.
		if (attrs != null) {
			Attribute attribute = attrs.get (oid.getString());
			if (attribute == null) {
				attribute = new BasicAttribute (oid.getString());
				attrs.put (attribute);
			} else
				attribute.clear ();
		}
	}

	/**
	 * saveAttributeSet saves this attribute set to the printer agent in NDPS.
	 * Attempts to save attributes by first attempting a modify, then does a create
	 * if the modify failed because the attributes were not found.
	 * @throws NDPSException
	 */
	public void saveAttributeSet() throws NDPSException {
		// A null or empty set writes nothing. With an object class, this first tries a modify; on
		// library error 983041 it creates the object from the same attributes, and any other error
		// is rethrown. Without an object class, only the agent-level modify runs and nothing is
		// retried.
		if ((attrs != null) && (attrs.size() > 0))  {
			// 2 = modify attribute
			if(oc != null) {
				try {
					pa.modifyAttrs(oc, id, 2,
  								   attrs);
				} catch (NDPSException ndex) {
					if (ndex.getLibError () != 983041)
						throw (ndex);
					pa.createMODObject(oc, id, false, attrs);
				}
			} else
				pa.modifyAttrs(2, attrs);
		}
	}

	/**
	 * resetAttributeSet reset all values of this attribute set.  Our attribute set
	 * can be set back to a non saved state, i.e. the empty state.
	 * @param objClass object class for subsequent saves
	 */
	public void resetAttributeSet(Oid objClass) {
		// Targets the printer's config object, so a later save modifies, or creates, that class on
		// this agent.
		oc = objClass;
		id = getPrinterConfigId();
		attrs = new BasicAttributes();
	}

	/**
	 * resetAttributeSet reset all values of this attribute set.  Our attribute set
	 * can be set back to a non saved state, i.e. the empty state.
	 */
	public void resetAttributeSet() {
		oc = null;
		id = null;
		attrs = new BasicAttributes();
	}

	/**
	 * @return the started state of the printer agent, read from its NDS status attribute
	 */
	public boolean isStarted() throws SPIException {
		// The NDS object is refreshed first so that repeated polling sees the current status. Any
		// status other than shutdown counts as started, and a missing status attribute means not
		// started.
		boolean started = false;

		refreshNSObject();
		ObjectAttribute oa = getNSObject().getAttribute(PRINTER_STATUS);
		if(oa != null) {
			Enumeration values = oa.getValueComponents();
			if((values != null) &&(values.hasMoreElements())) {
				HexValue v = (HexValue)values.nextElement();
				Oid oid = new Oid(v.getValue());
				if(oid != null) {
					if(oid.compareTo(Oid.ID_VAL_PSTATE_SHUTDOWN) != 0)
						started = true;
				}
			}
		}
		return started;
	}

	/**
	 * The OidUtil is created on first use and reused.
	 */
	String interpret(Oid oid) {
		if (oidUtil == null)
		oidUtil = new OidUtil();
		return oidUtil.interpret(oid);
	}
}
