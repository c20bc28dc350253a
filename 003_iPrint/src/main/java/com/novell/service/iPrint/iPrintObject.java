package com.novell.service.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

/**
 * Base of the print-service objects (printer agent, print manager, driver store): the directory object,
 * the IPP URI and server address read from it, and the credentials used to reach the server.
 */
public class iPrintObject
{
	protected NDSObjectUtil ndsObjectUtil;
	protected IPPCredential cred;
	protected ObjectEntry iPrintOE;
	protected String objectURI;
	protected String address;
	private ObjectEntry treeOE;

	/**
	 * Resolves the object's DN against the base location and checks its class.
	 *
	 * @param type 1 = printer, 2 = manager, 3 = driver store.
	 * @param cred Credentials for the print server.
	 * @param base The object entry the DN is resolved against.
	 * @param dn The DN of the object, relative or full.
	 */
	public iPrintObject(int type, IPPCredential cred, ObjectEntry base, String dn) throws iPrintException
	{
		this(base, cred);
		if (type == 1)
		{
			iPrintOE = ndsObjectUtil.getPrinterObjectEntry(base, dn);
		}
		else if (type == 2)
		{
			iPrintOE = ndsObjectUtil.getManagerObjectEntry(base, dn);
		}
		else
		{
			iPrintOE = ndsObjectUtil.getDriverStoreObjectEntry(base, dn);
		}
		objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
		address = ndsObjectUtil.getAddressFromIPPURI(objectURI);
	}

	/**
	 * @param cred Credentials for the print server.
	 * @param objectEntry The object entry of the print-service object.
	 */
	public iPrintObject(IPPCredential cred, ObjectEntry objectEntry) throws iPrintException
	{
		this(objectEntry, cred);
		iPrintOE = objectEntry;
		objectURI = ndsObjectUtil.getIPPURI(iPrintOE);
		address = ndsObjectUtil.getAddressFromIPPURI(objectURI);
	}

	/**
	 * Sets only the credentials and the directory access; the subclass then sets iPrintOE,
	 * objectURI and address.
	 *
	 * @param base An object entry in the tree of the print-service object.
	 * @param cred Credentials for the print server.
	 */
	public iPrintObject(ObjectEntry base, IPPCredential cred)
	{
		this.cred = cred;
		this.treeOE = base.getRoot();
		this.ndsObjectUtil = new NDSObjectUtil((NDSNamespace) base.getNamespace());
	}

	/**
	 * @return The server address of the object's IPP URI, host and optional port.
	 */
	public String getAddress()
	{
		return address;
	}

	/**
	 * @return The tree entry of the tree the object is in.
	 */
	public ObjectEntry getTreeObjectEntry()
	{
		return treeOE;
	}

	public ObjectEntry getObjectEntry()
	{
		return iPrintOE;
	}

	public IPPCredential getCredential()
	{
		return cred;
	}

	public String getURI()
	{
		return objectURI;
	}
}
