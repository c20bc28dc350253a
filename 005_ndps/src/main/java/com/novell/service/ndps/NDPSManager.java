package com.novell.service.ndps;

import com.novell.service.iPrint.PrinterPool;
import com.novell.service.jncp.NDSException;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 *  Abstract representation of the NDPS Manager (PSM object).
 **/

public class NDPSManager implements Closeable
{
	/**
	 * Zero means closed or unusable. isValid tests only this field, and close resets it to 0 even
	 * when cleanup fails.
	 */
	int accessorRef;
	int psmRef;
	int threadGroup;
	int contextHandle;
	private static final boolean DEBUG = false;
	private static NDPSReferenceManager manager;



	static {
		System.loadLibrary("JNDPS");
		manager = NDPSReferenceManager.getInstance();
	}

/**
 * Shutdown after the current jobs have printed.
 */
	final public static	int NWDP_SHUTDOWN_DO_CURRENT_JOBS = 0;
/**
 * Shutdown all Printer Agents immediately.
 */
	public final static int NWDP_SHUTDOWN_IMMEDIATE = 1;
/**
 * Shutdown with all pending jobs printing.
 */
	public final static int NWDP_DO_PENDING_JOBS = 2;

	/**
	 * This constructor uses threadGroup 0 and contextHandle -1. Unlike the package constructor, it
	 * does not register the object with the reference manager.
	 */
	private NDPSManager(String fqdn) throws NDPSException, NDSException
	{
		threadGroup = 0;
		contextHandle = -1;
		PsmCreateRefBasedOnFQN(threadGroup, contextHandle, fqdn);
	}

	/**
	 * The second argument is stored as contextHandle. The object is added to the reference manager
	 * only after the native call returns without throwing.
	 */
	NDPSManager(int threadGroup, int ccode, String fqdn) throws NDPSException, NDSException
	{
		this.threadGroup = threadGroup;
		contextHandle = ccode;
		PsmCreateRefBasedOnFQN(threadGroup, ccode, fqdn);
		manager.add(this);
	}

	private native int PsmCreateRefBasedOnFQN(int threadGroup, int ccode, String fqdn)
	  			throws NDPSException, NDSException;

	/**
	 * Once accessorRef is 0, close makes no native call, so finalizing a closed manager does
	 * nothing native.
	 */
	protected void finalize( ) throws Throwable
    {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

	/**
	 * Adds a NDPS Printer Agent to this object.
	 *
	 * @param fqnPrinter the name of the Printer Agent
	 * @exception NDPSException Thrown if the Printer Agent cannot be added.
	 * @see #removePrinterAgent
	 */
	public void addPrinterAgent(String fqnPrinter) throws NDPSException
	{
		// Every public operation starts with this check, so a call after close throws before any
		// native call is made.
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		PsmAddPrinterAgent(threadGroup, contextHandle, accessorRef, psmRef, fqnPrinter);
	}

	private native void PsmAddPrinterAgent(int threadGroup,
	  										int ccode1,
	  										int accRef,
	  										int psmRef,
	  										String fqnPrinter)  // fqn of the Printer Agent to add
		throws NDPSException;


	/**
	 * Removes a NDPS Printer Agent from this object.
	 *
	 * @param fqnPrinter the name of the Printer Agent
	 * @exception NDPSException	Thrown if the Printer Agent cannot be removed.
	 * @see #addPrinterAgent
	 */
	public void removePrinterAgent(String fqnPrinter) throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		PsmRemovePrinterAgent(threadGroup, contextHandle, accessorRef, psmRef, fqnPrinter);
	}

	private native void PsmRemovePrinterAgent(int threadGroup, int ccode1,
	  											int accRef,
	  											int psmRef,
	  											String fqnPrinter) throws NDPSException;


	/**
	 * Migrates a Printer Agent of this object to another NDPS Manager.
	 *
	 * @param destinationPsm the destination Manager to migrate this Printer Agent to
	 * @param fqnPrinterAgent the name of the Printer Agent.
	 * @exception NDPSException Thrown if the Printer Agent cannot be moved.
	 */
	public void migratePrinterAgent(NDPSManager destinationPsm,
	  										String fqnPrinterAgent) throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		// destinationPsm must be non-null. Only its psmRef is passed; its own validity is not
		// checked.
		PsmMigratePrinterAgent(threadGroup, contextHandle, accessorRef, psmRef, destinationPsm.psmRef, fqnPrinterAgent);
	}

	private native void PsmMigratePrinterAgent(int threadGroup, int ccode1,
	  											int accRef,
	  											int psmRef,
	  											int destPsmRef,
	  											String fqnPrinterAgent) throws NDPSException;


	/**
	 * Shuts down this NDPS Manager.
	 *
	 * @param shutDownType the type of shutdown, one of the NWDP_* constants
	 * @exception NDPSException Thrown if the Manager cannot be shut down.
	 */
	public void shutdown(int shutDownType) throws NDPSException
	{
		if (!isValid())
		{
		throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		// shutDownType is passed through unchecked; the NWDP_ constants above are the values
		// described for it.
		PsmShutdown(threadGroup, contextHandle, accessorRef, psmRef, shutDownType);
	}
	private native void PsmShutdown(int threadGroup, int ccode1,
	  											int accRef,
	  											int psmRef,
	  											int shutdownType) throws NDPSException;


	/**
	 * Returns the NDPS Printer Agents controled by this object.
	 *
	 * @return Array containing the Printer Agents for this object.
	 * @exception NDPSException Thrown if the Printer Agent cannot be retrieved.
	 */
	public PrinterAgentInfo[] getPrinterAgents() throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		return PsmListPAs(threadGroup, contextHandle, accessorRef, psmRef);
	}

	private native PrinterAgentInfo[] PsmListPAs(int threadGroup, int ccode1,
	  											int accRef,
	  											int psmRef) throws NDPSException;

	/**
	 * Returns the attributes of an NDPS Object.
	 *
	 * @param objType		Oid
	 * @param objName		ObjIdentification (id)
	 * @param attrNameEnum	Oid[]
	 * @return Attributes of the object
	 * @exception NDPSException Thrown if the attributes cannot be retrieved.
	 */
	public BasicAttributes getAttributeSet(Oid objType, ObjIdentification objName,
											Oid[] attrNameEnum)
		throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		// objType must be non-null; its raw oid bytes, not the Oid object, are passed to native.
		return PsmGetMODObjAttrSet(threadGroup, contextHandle, accessorRef, psmRef,
									objType.oid, objName, attrNameEnum);
	}

	private native
	BasicAttributes PsmGetMODObjAttrSet(int threadGroup, int ccode1,
			int accRef, int psmRef, byte[] oid, ObjIdentification ident,
							  Oid[] attrNameEnum)
						throws NDPSException;

    /**
     * Returns the NDPS MOD objects of the given type with the requested attributes.
     */
	public MODObjectInfo[] getMODObjects(Oid objType, Oid[] attrNameEnum)
		throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		// objType must be non-null; each returned MODObjectInfo holds its own copies of id, class
		// and attributes.
		return PsmListMODObjects(threadGroup, contextHandle, accessorRef, psmRef,
								objType.oid, attrNameEnum);
	}

	 private native MODObjectInfo[] PsmListMODObjects(int threadGroup, int ident,
	 		int accRef, int psmRef, byte[] objType, Oid[] attrNameEnum)
			throws NDPSException;

	/**
	 * Modifies attributes of an NDPS Object.
	 *
	 * @param objType NDPS MOD Object type
	 * @param objName Identifies which object to modify
	 * @param modOput The DirContext modification operation to perform
	 * (ADD_ATTRIBUTE, REPLACE_ATTRIBUTE or REMOVE_ATTRIBUTE).
	 * @param attrs The attributes to modify.
	 * @exception NDPSException Thrown if the attributes cannot be modified.
	 */
	public void modifyAttrs(Oid objType, ObjIdentification objName, int modOput,
											Attributes attrs) throws NDPSException
	{
		int nativeMod =0; // zero is not valid

		// convert DirContext modification codes (ADD=1, REPLACE=2, REMOVE=3) to NDPS constants
		switch (modOput)
		{
			// Add and replace swap codes (1 to 2, 2 to 1), and remove maps to 5. Any other modOput
			// leaves nativeMod at 0, which is still passed on.
			case 1: nativeMod = 2; break;
			case 2: nativeMod = 1; break;
			case 3: nativeMod = 5; break;
		}

		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}

		// Unlike createMODObject, attrs must be non-null here; its enumeration and its size are
		// passed together.
		PsmModifyMODObjectAttrs(threadGroup, contextHandle, accessorRef, psmRef, objType.oid,
							objName, attrs.getAll(), attrs.size(), nativeMod);
	}

	private native void PsmModifyMODObjectAttrs(int threadGroup, int ccode,
			int accRef, int psmRef, byte[] objType, ObjIdentification objIdent,
			NamingEnumeration ne, int len, int ndpsModType)
		throws NDPSException;

/**
 * Creates an NDPS MOD object.
 *
 * @param objType The type of NDPS MOD object to create.
 * @param id Identifies the new object.
 * @param procObj Boolean value specifying whether another server should process this
 * object or not.
 * @param attrs the attributes for the new object.
 * @exception NDPSException Thrown if the object cannot be created
 */
	 public void createMODObject(Oid objType, ObjIdentification id,
	 					boolean procObj, Attributes attrs) throws NDPSException
	 {
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}

		// A null attrs is sent as a null enumeration with length 0.
		if (attrs != null)
		{
		 	PsmCreateMODObject(threadGroup, contextHandle, accessorRef, psmRef, objType.oid,
		 						id, procObj, attrs.getAll(), attrs.size());
		}
		else
		{
			PsmCreateMODObject(threadGroup, contextHandle, accessorRef, psmRef, objType.oid,
								id, procObj, null, 0);
		}
		return;
	}

	private native void PsmCreateMODObject(int threadGroup,
											int ccode,
											int accRef,
											int psmRef,
											byte[] objType,
											ObjIdentification objIdent,
											boolean server, NamingEnumeration ne, int len)
		throws NDPSException;

	/**
	 * Deletes an NDPS MOD object.
	 *
	 * @param objType Object type
	 * @param id Identifies which object to delete
	 * @exception NDPSException Thrown if the attributes cannot be cannot be deleted.
	 */
	public void deleteMODObject(Oid objType, ObjIdentification id) throws NDPSException
	{
	 	if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		PsmDeleteMODObject(threadGroup, contextHandle, accessorRef, psmRef, objType.oid,
							id);
		return;
	}

	private native void PsmDeleteMODObject(int threadGroup,
											int ccode,
											int accRef,
											int psmRef,
											byte[] objType,
											ObjIdentification objIdent) throws NDPSException;

	/**
	 * Nothing is returned, and the native call declares no exception, so only the validity check
	 * can throw here.
	 */
	public void getConnectionStatus() throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSManager.isValid() == false") ;
		}
		PsmGetConnectionStatus(threadGroup, contextHandle, accessorRef, psmRef);
	}

	private native void PsmGetConnectionStatus(int threadGroup, int ccode,
			int accRef, int psmRef);

	 /**
	  * Reads all printer pools managed by this NDPS Manager.
	  *
	  * @exception NDPSException Thrown if the printer pools could not be read.
	  */
	public PrinterPool[]
		getPrinterPools() throws NDPSException
	{
		Oid[] attributes = new Oid[1];
		List v = new ArrayList();

		attributes[0] = Oid.NDPS_ATT_PRINTER_POOL_PA_NAME; //	Get printer pool Name
		// Only the pool member attribute is requested for each pool object.
		MODObjectInfo[] objects = getMODObjects(Oid.NDPS_OC_PRINTER_POOL, attributes);

		// There is one PrinterPool per object, in the order returned; no objects gives an empty
		// array.
		PrinterPool[] pools = new PrinterPool[objects.length]; //	Initialize the array

		for(int i = 0; i < objects.length; i++)
		{
			//	Get pool infp from the found objects.
			String name = null;
			String[] printers = null;
			// Each id must be an ObjIdent_SimpleName, or this cast throws ClassCastException.
			name = ((ObjIdent_SimpleName)objects[i].getId()).getName();
			// The attribute set is keyed by the Oid's string form.
			Attribute attr = objects[i].getAttributeSet().get
				(Oid.NDPS_ATT_PRINTER_POOL_PA_NAME.getString());

			if(attr != null)	//	in case the pool attr doesn't exist
			{
				int j = attr.size();

				printers = new String[j];
				for(int index = 0; index < j; index++)
				{
					try
					{
						// Each value must be a String. A NamingException while reading any value
						// aborts the whole listing.
						printers[index] = (String)attr.get(index);
					}
					catch(NamingException e)
					{
						throw new NDPSException(e.toString(), e);
					}
				}
			}
			// A pool without the attribute gets a null printers array, not an empty one.
			pools[i] = new PrinterPool(name, printers);
		}
		return pools;
	}


	public void close()  throws NDPSException
	{
		if (isValid())
		{
			try
			{
				PsmCleanUp(threadGroup, contextHandle, accessorRef, psmRef);
			}
			catch (NDPSException e)
			{
				throw e;
			}
			finally
			{
				// This is reset in finally, so the manager counts as closed even if PsmCleanUp
				// throws, and a second close does nothing.
				accessorRef = 0;
			}
		}
	}

	private native void PsmCleanUp(int threadGroup, int ccode, int accRef, int handle);

	private boolean isValid()
	{
		return accessorRef != 0 ? true : false;
	}
}
