package com.novell.service.ndps;

import com.novell.service.jncp.NDSException;
import com.novell.service.nds.NdsNetAddress;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * NDPS PrinterAgent class.  An instance of this class is required for all
 * interaction with a Printer Agent. Def:  The basic element of the NDPS
 * architecture is an agent running in a printer or gateway that provides
 * an interface to an individual printer. A Printer Agent also stores,
 * evaluates, and manages attributes associated with the output devices,
 * print jobs, and other objects. Users can query multiple Printer Agents
 * for those that offer maximum performance, minimum cost, required service,
 * or other desired print characteristics. Printer Agents function entirely
 * within the Login, Authentication context of the client that requests service.
 * <p>
 * To instantiate a PrinterAgent, you must obtain an NdsContext from the Ndsi,
 * which requires that would have been through an Ndsi login().
 * Other methods specific for the NdsContext have not been implemented.
 * <p>
 * @see NdsContext
 */
public final class PrinterAgent implements Closeable
{
  private static final boolean DEBUG = false;

  static {
      System.loadLibrary("JNDPS");
  }

    /**
     * One reference manager is shared by every PrinterAgent; the package-private constructors add
     * each new agent to it.
     */
    private static NDPSReferenceManager manager = NDPSReferenceManager.getInstance();

  /**
   * name starts as the constructor argument. nameIsPAName says whether it already holds the
   * Printer Agent's own name; when false, getName queries the agent and replaces it.
   */
  String name;
  int type;
  boolean nameIsPAName;
  /**
   * threadGroup and contextHandle are fixed at construction and passed to every native call.
   */
  int threadGroup;
  int contextHandle;

  /**
   * A zero accessorRef marks the agent unusable. isValid checks only this field, every public
   * operation throws NDPSException while it is zero, and close sets it back to zero. close does
   * not reset printerRef.
   */
  int accessorRef = 0;
  int printerRef = 0;
	
  // NDPS API Command Constants
  
  // Shutdown Modes
  public static final int NWDP_SHUTDOWN_DO_CURRENT_JOBS = 0;
  public static final int NWDP_SHUTDOWN_IMMEDIATE = 1;
  public static final int NWDP_DO_PENDING_JOBS = 2;
  
  // Delete All Jobs mode
  public static final int NWDP_FLG_REMOVE_ONLY_USERS_JOBS=0;   // Only the users jobs are deleted
  public static final int NWDP_FLG_REMOVE_ALL_JOBS=1;          // Need Manager privledges to delete all jobs

  // Types of supported access printers
  public static final int NWDP_CONTROLLED_ACCESS_PRINTER 	= 0;
  public static final int NWDP_PUBLIC_ACCESS_PRINTER 		= 1;	// Notification supported
  
  // flags for the PrtRegisterIppPrinter function
	public static final int NWDP_IPP_SECURE_NONE			= 0x00000001;
	public static final int NWDP_IPP_SECURE_SSL 			= 0x00000002;
	public static final int NWDP_IPP_SECURE_TLS 			= 0X00000004;
	public static final int NWDP_IPP_AUTH_NONE 	= 0X00000100;
	public static final int NWDP_IPP_AUTH_BASIC = 0X00000200;
	public static final int NWDP_IPP_AUTH_DIGEST = 0X00000400;

  // Constructors

  // Generic (Any is actually the FQN, in most cases) Printer
  private PrinterAgent(String paName) throws NDPSException,NDSException
  {
    // Uses threadGroup 0 and contextHandle -1, which every later native call on this agent
    // receives.
    this.name=paName;
    this.type=NWDP_CONTROLLED_ACCESS_PRINTER;
    this.nameIsPAName=false;
    threadGroup = 0;
    contextHandle = -1;
    // The name stays as given with nameIsPAName false, so the first getName call asks the agent
    // for its own name.
    PrtCreateRefBasedOnFQN(threadGroup, contextHandle, paName);
  }
  /**
   * Registers with the reference manager only after the native reference is created. If that call
   * throws, the agent is never registered.
   */
  PrinterAgent(int threadGroup, int contextHandle, String paName) throws NDPSException,NDSException
  {
    this.name=paName;
    this.type=NWDP_CONTROLLED_ACCESS_PRINTER;
    this.nameIsPAName=false;
    this.threadGroup = threadGroup;
    this.contextHandle = contextHandle;
    PrtCreateRefBasedOnFQN(threadGroup, contextHandle, paName);
    manager.add(this);
  }
  private native int PrtCreateRefBasedOnFQN(int threadGroup, int contextHandle, String paName);

/**
 * Create a PrinterAgent object associated with a controlled-access Printer Agent object.
 * <!-- This is a mapping of PrtCreateRefBasedOnPsm -->
 * @param psm is the Print Service Manager object for which the controlled_access Printer Agent belongs.
 * @param pa is a String of the name of the Printer Agent in the Print Service Manager for which a context handle is to be found.
 * @throws NDPSException
 * @see NDPSManager
 * @see NdsContext
 */
  private PrinterAgent(NDPSManager psm, String pa) throws NDPSException
  {
    // A name given under a Print Service Manager is already the agent's name, so getName returns
    // it without a query.
    this.name=pa;
    this.type=NWDP_PUBLIC_ACCESS_PRINTER;
    this.nameIsPAName=true;
    threadGroup = 0;
    contextHandle = -1;
    // Reads psm.psmRef directly; a null psm throws NullPointerException before the native call.
    PrtCreateRefBasedOnPsm(threadGroup, contextHandle, psm.psmRef, pa);
  }
  PrinterAgent(int threadGroup, int contextHandle, NDPSManager psm, String pa) throws NDPSException
  {
    this.name=pa;
    this.type=NWDP_PUBLIC_ACCESS_PRINTER;
    this.nameIsPAName=true;
    this.threadGroup = threadGroup;
    this.contextHandle = contextHandle;
    PrtCreateRefBasedOnPsm(threadGroup, contextHandle, psm.psmRef, pa);
    manager.add(this);
  }
  private native int PrtCreateRefBasedOnPsm(int threadGroup, int contextHandle, int psmRef, String pa);

/**
 * Create a PrinterAgent object associated with a public-access Printer Agent object.
 * <!-- This is a mapping of PrtCreateRefBasedOnAddr -->
 * @param  agentAddress is the agent's network address.
 * @see NdsNetAddress
 */
  private PrinterAgent(NdsNetAddress agentAddress, String printerName) throws NDPSException
  {
    threadGroup = 0;
    contextHandle = -1;
    // The native reference is created before name and type are set. Address type and length are
    // narrowed to int for the call.
    PrtCreateRefBasedOnAddr(threadGroup,contextHandle, printerName, (int)agentAddress.getType(), agentAddress.getAddress(), (int)agentAddress.getLength());
    this.name=printerName;
    this.type=NWDP_PUBLIC_ACCESS_PRINTER;
    this.nameIsPAName=true;
  }
  PrinterAgent(int threadGroup, int contextHandle, NdsNetAddress agentAddress, String printerName) throws NDPSException
  {
    this.threadGroup = threadGroup;
    this.contextHandle = contextHandle;
    // agentAddress is dereferenced three times here, so it must be non-null.
    PrtCreateRefBasedOnAddr(threadGroup, contextHandle, printerName, (int)agentAddress.getType(), agentAddress.getAddress(), (int)agentAddress.getLength());
    this.name=printerName;
    this.type=NWDP_PUBLIC_ACCESS_PRINTER;
    this.nameIsPAName=true;
    // Registered only after the native reference was created without throwing.
    manager.add(this);
  }
  public native int PrtCreateRefBasedOnAddr(int threadGroup, int contextHandle, String printerName, int agentAddrType, byte[] address, int length);

  /**
   * Releases the native reference if close was never called. super.finalize runs even when close
   * throws.
   */
  protected void finalize() throws Throwable
  {
    try
    {
      close();
    }
    finally
    {
      super.finalize();
    }
  }
  
  // Methods
	
  /**
   * Retrieve the attributes of the Printer Agent lite.
   * <!-- This is a mapping of PrtGetAttributeSet, without input parameters. -->
   * @return the printer attributes.
   * The Jncp enumeration must be iterated once before it can be iterated 
   * again.
   * Use the active getAttributeSet(oid[]) for repeatable iterations.
   * @see NdsiEnumeration
   * @see PrinterAttribute
   * @see PrinterAgent
   */
 public BasicAttributes getAttributeSet() throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // Passes null for the requested oids, so this behaves like getAttributeSet(null).
    return PrtGetAttributeSet(threadGroup, contextHandle,accessorRef,printerRef,null);
  }
  /**
   * Retrieve the attributes of the Printer Agent.
   * <!-- This is a mapping of PrtGetAttributeSet -->
   * @param  requestedAttributes are the OIDs identifying the attributes requested. This may be NULL.
   * @return the printer attributes.
   * The BasicAttribues returned may be enumerated multiple times.
   * @see PrinterAttribute
   * @see PrinterAgent
   */
  public BasicAttributes getAttributeSet(Oid[] requestedAttributes) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    return PrtGetAttributeSet(threadGroup,contextHandle,accessorRef,printerRef,requestedAttributes);
  }
  private native BasicAttributes PrtGetAttributeSet(int threadgroup, int handle, int accessor, int printerRef, Oid[] requestedOids);

/**
 * Retrieve the attributes of the MODObject.
 * <!-- This is a mapping of PrtGetMODObjAttrSet -->
 * @param  mlObject a valid oid that identifies the Management Information Object.
 * @param  id The identification of the Object. If null then the attributes for "all objects" of the type are returned.
 * @param  requestedAttributes oids identifying the attributes that are returned,
 * @return the attributes of the object.
 * The Jncp enumeration returned may be enumerated only once.
 */
  public BasicAttributes getAttributeSet(Oid mlObject, ObjIdentification id, Oid[] requestedAttributes) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // mlObject is dereferenced for its raw bytes, so it must be non-null. id and
    // requestedAttributes go to the native call as given.
    return PrtGetMODObjAttrSet(threadGroup, contextHandle,accessorRef,printerRef,mlObject.oid,id,requestedAttributes);
  }
  private native BasicAttributes PrtGetMODObjAttrSet(int threadGroup, int handle, int accessor, int printerRef, byte[] mlObject, ObjIdentification id, Oid[] requestedOids);

  /**
   * Retrieve the status of the Printer Agent.
   * <!-- This is a mapping of PrtGetStatus -->
   * @return the printer status.
   * @see PrinterStatus
   * @see PrinterAgent
   */
  public BasicAttributes getStatus() throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    return PrtGetStatus(threadGroup, contextHandle,accessorRef,printerRef);
  }
  private native BasicAttributes PrtGetStatus(int threadGroup, int handle,int accessor,int printerRef);

/**
 * Modify Attributes of the Printer Agent lite.
 * <!-- This is a mapping of PrtModifyAttrs -->
 * The attributes will be modified according to the operation parameter.
 * @param operation one of the DirContext attribute modification codes.
 * @param attributes new attributes to add.
 */
  public void modifyAttrs(int operation, Attributes attributes) throws NDPSException
  {
    // DirContext codes map to NWDP flags: ADD_ATTRIBUTE to 2, REPLACE_ATTRIBUTE to 1,
    // REMOVE_ATTRIBUTE to 5. Any other code is sent as 0.
    int nwdpOperation = 0;
		
    if (operation == DirContext.ADD_ATTRIBUTE)
      nwdpOperation = 2;// NWDP_FLG_REPLACE_ADDITIONAL_VALUES;
    else if (operation == DirContext.REPLACE_ATTRIBUTE)
      nwdpOperation = 1;// NWDP_FLG_REPLACE;
    else if (operation == DirContext.REMOVE_ATTRIBUTE)
      nwdpOperation = 5;// NWDP_FLG_DELETE_VALUES

    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // The enumeration and its count come from the same Attributes, so the native side receives a
    // matching size. attributes must be non-null.
    PrtModifyAttrs(threadGroup, contextHandle, accessorRef, printerRef, attributes.getAll(), attributes.size(), nwdpOperation);
  }
  public native void PrtModifyAttrs(int threadGroup, int handle, int accessor, int printerRef, NamingEnumeration eAttrs, int size, int operation);

/**
 * Modify Attributes of the Printer Agent lite.
 * <!-- This is a mapping of PrtModifyAttrsWithModItem -->
 * The attributes will be modified according to each modification item.
 * @param mods modifications to apply.
 */
  public void modifyAttrs(ModificationItem[] mods) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtModifyAttrsWithModItem(threadGroup, contextHandle, accessorRef, printerRef, mods);
  }
  public native void PrtModifyAttrsWithModItem(int threadGroup, int handle, int accessor, int printerRef, ModificationItem[] modItems);

/**
 * Modify Attributes of the MODObject.
 * <!-- This is a mapping of PrtModifyMODObjectAttrs -->
 * The attributes will be modified according to the operation parameter.
 * @param mlObject oid of the type of Event Object that an event profile will reference.
 * @param objId The identification of the Object.
 * @param operation one of the DirContext attribute modification codes.
 * @param attributes new attributes to add.
 */
  public void modifyAttrs(Oid mlObject, ObjIdentification objId, int operation, Attributes attributes) throws NDPSException
  {
    // Same DirContext to NWDP mapping as the two-argument modifyAttrs, with 0 for any other code.
    int nwdpOperation = 0;
		
    if (operation == DirContext.ADD_ATTRIBUTE)
      nwdpOperation = 2;// NWDP_FLG_REPLACE_ADDITIONAL_VALUES;
    else if (operation == DirContext.REPLACE_ATTRIBUTE)
      nwdpOperation = 1;// NWDP_FLG_REPLACE;
    else if (operation == DirContext.REMOVE_ATTRIBUTE)
      nwdpOperation = 5;// NWDP_FLG_DELETE_VALUES;

    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // mlObject and attributes are both dereferenced here; objId is passed as given.
    PrtModifyMODObjectAttrs(threadGroup, contextHandle, accessorRef, printerRef, mlObject.oid, objId, attributes.getAll(), attributes.size(),nwdpOperation);
  }
  private native void PrtModifyMODObjectAttrs(int threadGroup, int handle, int accessor, int printerRef,  byte[] oid, ObjIdentification objId, NamingEnumeration eAttrs, int size, int operation);

/**
 * This call supports the process of adding an existing NDS object and its associated
 * Printer Agent to the PSM's database.
 * <!-- This is a mapping of PrtAddPrinterObjToPA -->
 * NOTE: This only supports one object at a time.
 * @param objName the absolute FQN of the printer object to add. Example: ACME_LAB_PA.ACME_LAB.ACME_CO.
 * @throws NDPSException
 */
  public void addPrinterObjToPA(String objName) throws NDPSException,NDSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // Only one object name is passed per call.
    PrtAddPrinterObjToPA(threadGroup, contextHandle, accessorRef,printerRef,objName);
  }
  private native void PrtAddPrinterObjToPA(int threadGroup, int handle, int accessor, int printerRef, String objName);

/**
 * This call supports the process of removing an existing NDS object from its associated
 * Printer Agent.
 * <!-- This is a mapping of PrtRemovePrinterObjFromPA -->
 * NOTE: This only supports one object at a time.
 * @param objName the absolute FQN of the printer object to remove. Example: ACME_LAB_PA.ACME_LAB.ACME_CO.
 * @throws NDPSException
 */
  public void removePrinterObjFromPA(String objName) throws NDPSException, NDSException 
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtRemovePrinterObjFromPA(threadGroup, contextHandle, accessorRef,printerRef,objName);
  }
  private native void PrtRemovePrinterObjFromPA(int threadGroup, int handle, int accessor,int printerRef, String objName);

/**
 * Control the specified MODObject.
 * <!-- This is a mapping of PrtControl -->
 * NOTE: The controlled MODObject must exist
 * @param controlObj oid of the MKS control object using in the request.
 */
  public void control(Oid controlObj) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // controlObj is dereferenced for its raw bytes, so it must be non-null.
    PrtControl(threadGroup, contextHandle, accessorRef,printerRef,controlObj.oid);
  }
  private native void PrtControl(int threadGroup, int handle, int accessor, int printerRef, byte[] oid);

/**
 * This call allows an operator to gracefully or abruptly shutdown Printer Agents.
 * <!-- This is a mapping of PrtShutdownPA -->
 * When a Printer Agent is shut down, whether it is gracefully or abruptly shut down,
 * all current and pending jobs are deleted. If the connectionTimeout event profile object is
 * set to TRUE, any Service Manager that had a connection to a Printer Agent being
 * shut down will be notified. In addition, the Service Manager will be notified
 * if a connection later times out so that retransmission of pending jobs may be attempted.
 * Once the Printer Agent has completed it's shutdown, an event notification is sent to
 * all profile objects that have the paAlert event.
 * @param mode is the valid shutdown mode(NWDP_SHUTDOWN_DO_CURRENT_JOBS | NWDP_SHUTDOWN_IMMEDIATE | NWDP_DO_PENDING_JOBS |).
 * @throws NDPSException
 * @see PrinterAgentInfo
 */
  public void shutdown(int mode) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // mode goes to the agent unchecked; see the NWDP_SHUTDOWN_ constants.
    PrtShutdownPA(threadGroup, contextHandle, accessorRef,printerRef,mode);
  }
  private native void PrtShutdownPA(int threadGroup, int handle, int accessor,int printerRef, int mode);

/**
 * This call allows an operator to start up a Printer Agent
 * <!-- This is a mapping of PrtStartupPA -->
 * @see PrinterAgentInfo
 */
  public void startup() throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtStartupPA(threadGroup, contextHandle, accessorRef,printerRef);
  }
  private native void PrtStartupPA(int threadGroup, int handle, int accessor, int printerRef);
  
  
  /**
   * Get the display name of this PrinterAgent
   * This caches the name.
   * @return String the printer name
   */
  public String getName() throws NDPSException
  {
    // Only a successful lookup is cached. When the attribute is missing or unreadable, null is
    // returned and nameIsPAName stays false, so the next call queries again.
    if (!nameIsPAName)
    {
    Oid[] attrNames = new Oid[1];
    attrNames[0] = Oid.NDPS_ATT_PRINTER_AGENT_NAME;
    // Goes through getAttributeSet, so a closed agent throws NDPSException here.
    BasicAttributes basicAttr = getAttributeSet(attrNames);
    // The attribute is looked up by the string form of the same oid that was requested.
    Attribute attr = basicAttr.get(Oid.NDPS_ATT_PRINTER_AGENT_NAME.getString());
    if (attr == null)
    {
      return null;
    }
    try
    {
      // Attribute.get returns only the first value.
      name = (String)attr.get();
    }
    catch ( NamingException e)
    {
      return null;
    }
    nameIsPAName = true;
  }
    return name;
  }
	
	/**
   * Get the type of this PrinterAgent
   * @return int the type:
   * <br>PrinterAgent.NWDP_CONTROLLED_ACCESS_PRINTER
   * <br>PrinterAgent.NWDP_PUBLIC_ACCESS_PRINTER
	 * @see NdsNetAddress
   */
  public int getType()
  {
    return type;
  }

/**
 * Delete the current jobs that are queued or printing on the Printer Agent.
 * <!-- This is a mapping of PrtDeleteAllJobs -->
 * @param mode is the flag to indicate is all jobs should be deleted for all users. &nbsp
 *             This requires the connection authenication is a Printer Manager &nbsp
 *             NWDP_FLG_REMOVE_ONLY_USERS_JOBS	&nbsp
 *             NWDP_FLG_REMOVE_ALL_JOBS
 * @throws NDPSException
 */
  public void deleteAllJobs(int mode) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // mode goes to the agent unchecked; see the NWDP_FLG_REMOVE_ constants.
    PrtDeleteAllJobs(threadGroup, contextHandle, accessorRef,printerRef, mode);
  }
  private native void PrtDeleteAllJobs(int threadGroup, int handle, int accessor, int printerRef, int mode);


/**
 * This call supports querying a Printer Agent for a list of their Job Objects.
 * <!-- This is a mapping of PrtListJobs -->
 * @param allJobs if TRUE all jobs on the Printer Agent will be returned, regardless of the owner. &nbsp
 *                This requires Manager privileges. &nbsp
 *                If FALSE only the calling users jobs will be returned.
 * @throws NDPSException
 * @see JobInfo
 */
  public JobInfo[] getJobs(boolean allJobs) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    return PrtListJobs(threadGroup, contextHandle, accessorRef,printerRef, allJobs);
  }
  private native JobInfo[] PrtListJobs(int threadGroup, int handle, int accessor,int printerRef, boolean allJobs);


/**
 * This call supports the process retrieving all the events supported by
 * a Printer Agent.
 * <!-- This is a mapping of PrtGetSupportedEvents -->
 * @throws NDPSException
 * @return the events supported by the Printer Agent.
 * @see NotifySupportedEventsObject
 */
  public NotifySupportedEventsObject[] getSupportedEventNotification() throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    return PrtGetSupportedEvents(threadGroup, contextHandle, accessorRef,printerRef);
  }
  private native NotifySupportedEventsObject[] PrtGetSupportedEvents(int threadGroup, int handle, int accessor, int printerRef);

/**
 * This call supports the process of adding event notification support to the Printer Agent.
 * <!-- This is a mapping of PrtAddProfile -->
 * @throws NDPSException
 * @see EventHandlingProfile
 */
  public void addNotificationProfile(EventHandlingProfile profileInfo) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtAddProfile(threadGroup, contextHandle, accessorRef,printerRef, profileInfo);
  }
  private native void PrtAddProfile(int threadGroup, int handle, int accessor, int printerRef, EventHandlingProfile profileInfo);

/**
 * This call supports the process of removing a profile object from the Printer Agent.
 * <!-- This is a mapping of PrtRemoveProfile -->
 * @param profileId is the permnenet profileID returned by PrtAddProfile();
 */
  public void removeNotificationProfile(int profileId) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // profileId is the identifier the agent returned when the profile was added.
    PrtRemoveProfile(threadGroup, contextHandle, accessorRef,printerRef,profileId);
  }
  private native void PrtRemoveProfile(int threadGroup, int handle, int accessor,int printerRef, int profileId);

/**
 * This call supports the process of modifying a notification profile.
 * <!-- This is a mapping of PrtModifyProfile -->
 * @throws NDPSException
 * @see EventHandlingProfile
 */
  public void modifyNotificationProfile(EventHandlingProfile profile) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtModifyProfile(threadGroup, contextHandle, accessorRef,printerRef, profile);
  }
  private native void PrtModifyProfile(int threadGroup, int handle, int accessor, int printerRef, EventHandlingProfile profile);

/**
 * This call supports the process of listing event profiles.
 * <!-- This is a mapping of PrtListProfiles -->
 * @throws NDPSException
 * @return the event profiles of the Printer Agent.
 * @see EventHandlingProfile
 */
  public EventHandlingProfile[] getNotificationProfiles() throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    return PrtListProfiles(threadGroup, contextHandle, accessorRef,printerRef);
  }
  private native EventHandlingProfile[] PrtListProfiles(int threadGroup, int handle, int accessor, int printerRef);

/**
 * The purpose of the PrtCreateMODObject function is to implement a way for adding new "non-internal"
 * MKS objects such as drivers, miscellaneous files, etc. to the IRS cache managed Printer Agents
 * interface to the IRS.
 * <!-- This is a mapping of PrtCreateMODObject -->
 * @param mgObject is the MKS object to created
 * @param oid is the control oid to indicate how to handle the isLocalObject parameter setup.
 * @param isLocalObject if the file being loaded is resident on the client and not yet in the MKS
 *                      -- for drivers on disk such as Windows. &nbsp
 *                      Some objects have an attribute associated with them that indicate their
 *                      specific handle (Sys-ID) type, thus if the OID is present the obj is resident
 *                      -- for drivers on disk in NetWare
 * @throws NDPSException
 * @see Attributes
 */
  public void createMODObject(Oid mgObject, ObjIdentification oid, boolean isLocalObject, Attributes newAttributes) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

		// With no attributes, a null enumeration and a size of 0 are passed.
		if (newAttributes != null)
    {
			PrtCreateMODObject(threadGroup, contextHandle, accessorRef,printerRef, mgObject.oid, oid, isLocalObject, newAttributes.getAll() , newAttributes.size());	
		}
		else
      PrtCreateMODObject(threadGroup, contextHandle, accessorRef,printerRef, mgObject.oid, oid, isLocalObject, (NamingEnumeration)null, 0);
	}
  private native void PrtCreateMODObject(int threadGroup, int handle, int accessor, int printerRef, byte[] mgObject, ObjIdentification oid, boolean isLocalObject, NamingEnumeration newAttributes, int size);

/**
 * The purpose of the PrtDeleteMODObject function is to implement a way for deleting existing
 * MKS objects such as drivers, miscellaneous files, etc. associated with the IRS cache managed Printer
 * Agents interface to the IRS. The delete will propagate online or offine up to the IRS, DS and
 * WebServer based on what the policy is set to for the non-internal object.
 * <!-- This is a mapping of PrtDeleteMODObject -->
 * @param mgObject is the MKS type oid to delete
 * @param oid is the control oid to indicate how to handle the isLocal parameter setup
 * @throws NDPSException
 */
  public  void deleteMODObject(Oid mgObject, ObjIdentification oid) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtDeleteMODObject(threadGroup, contextHandle, accessorRef,printerRef, mgObject.oid, oid);
  }
  private native void PrtDeleteMODObject(int threadGroup, int handle, int accessor, int printerRef, byte[] mgObject, ObjIdentification oid);

/**
 * This call supports querying a Printer Agent for a list of their ML Object Info.
 * <!-- This is a mapping of PrtListMODObjects -->
 * @param mgObject is the MKS type oid to retrieve
 * @param attrsToReturn is an array of the Oid attributes of the MKS type.
 * @return MODObjectInfo array
 * @throws NDPSException
 * @see MODObjectInfo
 */
  public MODObjectInfo[] getMODObjects(Oid mgObject, Oid[] attrsToReturn) throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    // mgObject must be non-null; attrsToReturn is passed as given.
    return PrtListMODObjects(threadGroup, contextHandle, accessorRef,printerRef, mgObject.oid, attrsToReturn);
  }
  private native MODObjectInfo[] PrtListMODObjects(int threadGroup, int handle, int accessor, int printerRef, byte[] mgObject, Oid[] attrsToReturn);

/**
 * This ResyncWithNameService is a re-synchronization call supports the process of "replacing" the PA and. 
 * <!-- This is a mapping of PrtResyncWithNameService -->
 * This call also supports the Directory Services drop-down resync call.
 * Update the attributes of the PA with the new attributes in th DS NDPS Broker object.
 * @throws NDPSException
 */
  public void resyncWithNameService() throws NDPSException
  {
    if (!isValid())
      throw new NDPSException("PrinterAgent.isValid() == false");

    PrtResyncWithNameService(threadGroup, contextHandle, accessorRef, printerRef);
  }
  private native void PrtResyncWithNameService(int threadGroup, int handle, int accessor, int printerRef);

/**
 * Call printer cleanup if you have created this printer context handle.
 * <!-- This is a mapping of PrtCleanUp -->
 * The principal purpose of the PrtCleanUp service is to clean up server resources
 * allocated by PrtCreateRefBasedOnFQN and PrtCreateRefBasedOnAddr.
 */
  public void close() throws NDPSException
  {
    // Cleanup runs only while the agent is valid, so a second close, or finalize after an explicit
    // close, does nothing. The finally clears accessorRef even if PrtCleanUp throws, and that
    // exception still reaches the caller.
    if (isValid())
    {
      try{PrtCleanUp(threadGroup, contextHandle, accessorRef, printerRef);}
      catch(NDPSException e){throw e;}
      finally
      {
        accessorRef=0;
      }//end try-finally
    }//end if
  }
  private native void PrtCleanUp(int threadGroup, int handle, int accessorRef, int printerRef);

  private boolean isValid()
  {
    // Only accessorRef decides validity; printerRef is not consulted.
    return accessorRef != 0;
  }

} // END CLASS
