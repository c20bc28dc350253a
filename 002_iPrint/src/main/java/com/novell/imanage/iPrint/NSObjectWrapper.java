package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.Oid;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.server.ServerDirContext;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.servlet.http.HttpServletRequest;

/*
* Class to abstract all low-level Name Service APIs
*/
public class NSObjectWrapper extends ObjectEntryWrapper {
	// Class Variables
	private static final String HOST_DEVICE = "Host Device";
	private static final String HOST_SERVER = "Host Server";
    private static final String RMS_VOLUME = "Resource Mgr Database Volume";
	private static final String NETWORK_ADDRESS = "Network Address";

	// Instance Variables
	private NSObject nsObject;
	private ServerDirContext serverContext=null;
    private ArrayList networkAddress=null;

	/**
	 * Wraps an NSObject that has already been read, so no directory call is made here.
	 */
	public NSObjectWrapper(NSObject nsObject) {
		super(nsObject.getObjectEntry());
		this.nsObject=nsObject;
	}

	/**
	 * Reads the object's schema details at construction, which is why this constructor can throw
	 * SPIException.
	 */
	public NSObjectWrapper(ObjectEntry oe) throws SPIException {
		super(oe);

		// get schema details for this object
		nsObject = ns.getDetails(oe);
	}

	public NSObject getNSObject() {
		return nsObject;
	}

	public void setNSObject(NSObject nsObject) {
		this.nsObject=nsObject;
		networkAddress=null;
	}

	/**
	 * Replaces the cached NSObject with a fresh read, so local edits not yet passed to
	 * updateNSObject are discarded.
	 */
	public void refreshNSObject() throws SPIException {
		nsObject = ns.getDetails(oe); // get schema details for this object
		networkAddress=null;
	}

	/**
	 * Writes every pending local change (saveAttribute, saveIntegerAttribute, rights edits) back
	 * in one update.
	 */
	public void updateNSObject() throws SnapinVetoException, SPIException {
		ns.update(nsObject);
	}

	// attribute (value) readers
	public Object getAttributeValue(String attrName) throws NDPSException {
		// Only the first value is returned, so any further values of a multi-valued attribute are
		// ignored.
		ObjectAttribute oa = nsObject.getAttribute(attrName); // get attribute from NSObject
		if (oa != null) {
            Enumeration vcs = oa.getValueComponents();
            if ((vcs != null) && vcs.hasMoreElements()) {
			    return vcs.nextElement(); // return the first ValueComponent
            }
		}

		// Either attribute not found OR ...
        // Check if the attribute is defined in the schema
        if (!nsObject.isAttributeOptional(attrName)) {
			// The three exceptions use distinct codes. The first is for a name the class does not
			// list as optional, the second for no read rights, the third for no value.
			System.out.println("NSObjectWrapper.getAttributeValue: Attribute Not In Schema: "+attrName);
			ExtendedErrorInfoString info = new ExtendedErrorInfoString(0, attrName);
			throw new NDPSExtendedException(67829774, info);
        }

		// ... attribute is defined in the schema

		// check user rights to the attribute
		try {
			// An SPIException from the rights lookup is ignored, so the caller gets the no-value
			// error instead.
			if (!((NDSPropertyRights) ns.getPropertyEffectiveRights(oe,
			getUserObjectEntry(),attrName)).hasReadRights()) {
				// We do not have read rights to the attribute
				System.out.println("NSObjectWrapper.getAttributeValue: User does not have read rights to: "+attrName);
				ExtendedErrorInfoString info = new ExtendedErrorInfoString(0, attrName);
				throw new NDPSExtendedException(67829775, info);
			}
		}
		catch (SPIException spie) {
			// ignore
		}

		if(D.isDebugEnabled()) {
			System.out.println("NSObjectWrapper.getAttributeValue: Attribute Not Found: "+attrName);
		}

		// The attribute has no value
		ExtendedErrorInfoString info = new ExtendedErrorInfoString(0, attrName);
		throw new NDPSExtendedException(67829772, info);
	}

	public long readLongAttribute(String attrName) throws NDPSException {
		LongValue lv = (LongValue) getAttributeValue(attrName);
		return lv.getValue();
	}

	public boolean readBooleanAttribute(String attrName) throws NDPSException {
		BooleanValue bv = (BooleanValue) getAttributeValue(attrName);
		return bv.getValue();
	}

	/**
	 * Unlike the long and boolean readers, this returns null rather than throwing NDPSException.
	 */
	public String readStringAttribute(String attrName) {
		try {
			StringValue sv = (StringValue) getAttributeValue(attrName);
			return sv.getValue();
		} catch (NDPSException e) {
			return null;
		}
	}

	public Oid readOIDAttribute(String attrName) {
		try {
			HexValue hv = (HexValue) getAttributeValue(attrName);
			Oid oid = new Oid(hv.getValue());
			return oid;
		} catch (NDPSException e) {
			return null;
		}
	}

	/**
	 * Any failure returns null, including a wrong value type or an unsupported charset.
	 */
	public String readHexStringAttribute(String attrName) {
        String data = null;
		try {
			HexValue hv = (HexValue) getAttributeValue(attrName);
			byte[] b = hv.getValue();
			// The bytes are decoded as little-endian UTF-16. trim then drops padding, meaning
			// leading and trailing characters up to U+0020, NUL included.
			data = new String(b,"UnicodeLittle");
            data=data.trim();
		}
		catch (Exception e) {
			// returns null on any failure
		}

		return data;
	}

	public ArrayList getNetworkAddress() {
		// A non-empty result is cached. An empty one is retried on every call, first from the
		// local object and then from eDirectory.
		if ((networkAddress==null) || networkAddress.isEmpty()) {
			// Get local Network Address
			ObjectAttribute oa = nsObject.getAttribute(NETWORK_ADDRESS); // get attribute from NSObject
			networkAddress=getNetworkAddressFromAttribute(oa);
			if (networkAddress.isEmpty()) {
				// not found in local cache
				// try reading the attribute from eDirectory
				try {
					oa=ns.getAttribute(oe,NETWORK_ADDRESS);
					networkAddress=getNetworkAddressFromAttribute(oa);
				}
				catch(SPIException spie) {
					// On a read failure the empty list from the local attempt is returned, never
					// null.
					System.out.println("Error reading network address: "+spie.toString());
					// Assert: networkAddress = { } - return empty string list
				}
			}
		}
		// returns network address data values
		return networkAddress;
	}

	// network address is a Octet List
	// Type 1 = IP
	public ArrayList getNetworkAddressFromAttribute(ObjectAttribute oa) {
		// The NetworkAddress attribute is a list (Set) of Opaque (Octet List) values
		// Each value (item) in the list can have a different type

		ArrayList naList=new ArrayList();

		if (oa==null) {
			return naList;
		}

		Enumeration vcs = oa.getValueComponents();
		if (vcs != null) {
			while (vcs.hasMoreElements()) {
				NetAddressFacade address;
				ValueList ol = (ValueList) vcs.nextElement(); // Every ValueComponent is an octet list
				try {
					// Values the facade cannot interpret are logged and skipped.
					address = new NetAddressFacade(ol);
				}
				catch (IncompatibleComponentException ice) {
					System.out.println("IncompatibleComponent exception in get network address");
				    continue;
			    }

				// Each IP is inserted at the front, then its DNS name is inserted ahead of it. For
				// values IP A (resolves to hA), other X and IP C, the list is [IP: C, DNS: hA, IP:
				// A, X].
				if (address.getAddressType() == 1L) {
					String ipaddr = NDPSUtil.parseAddress(address.getAddress());
					naList.add(0,"IP: "+ipaddr); // IP in front of list
					// This makes one reverse lookup per IP address, which can block on DNS.
					String DNSname=getDNSNameFromIPAddress(ipaddr);
					if (DNSname!=null) {
						naList.add(0,"DNS: "+DNSname); // DNS in front of list
					}
				} else {
					// default processing for other type of values
					naList.add(address.getAddressString());
				}
			} // end of while
		}

		// Assert ArrayList is non-null
		// DNS and IP entries are placed in front of the list
		return naList;
	}

	public ObjectAttribute saveAttribute(String attributeName, String attributeValue)
				throws SPIException, ComponentCreationException, NamespaceException {
		ObjectAttribute oa = nsObject.getAttribute(attributeName); // get attribute from NSObject
		// With no existing attribute and an empty value this does nothing and returns null.
		if ((oa != null) || ((attributeValue != null) && (attributeValue.length() > 0))) {
			if (oa == null) {
				NDSAttributeDefinition ad = (NDSAttributeDefinition) ns.getAttributeDefinition(oe,attributeName);
				NDSSyntax nss = (NDSSyntax) ad.getSyntax();
				oa = new NDSObjectAttribute(ad);

				// Assert: This attribute is to be added to eDirectory
				//         so it must always have a value
				oa.addComponent(nss.createValueComponent(" "));
				nsObject.addAttribute(oa);
			}

			oa.removeAllComponents();
			if ((attributeValue!=null) && (attributeValue.length() > 0)) {
				NDSSyntax nss = (NDSSyntax) (oa.getAttributeDefinition()).getSyntax();
				oa.addComponent( nss.createValueComponent(attributeValue));
			} else {
				// An empty value removes the attribute from the local object, and null is
				// returned. Nothing reaches eDirectory until updateNSObject.
				nsObject.deleteAttribute(attributeName);
				oa=null;
			}
		}

		return oa;
	}

	public void saveIntegerAttribute(String attrName, int value)
				throws SPIException, ComponentCreationException, NamespaceException {
		ObjectAttribute oa = nsObject.getAttribute(attrName); // get attribute from NSObject
		// The value is stored with integer syntax and replaces all existing values. The change
		// stays local until updateNSObject.
		LongValue longVal = new LongValue(NDSSyntax.SYN_INTEGER,value);

		if (oa == null) {
            AttributeDefinition ad = (AttributeDefinition) ns.getAttributeDefinition(oe,attrName);
            ValueComponent vc = longVal;
            ValueComponent[] vcArray = new ValueComponent[1];
            vcArray[0]= vc;
			oa = new NDSObjectAttribute(ad, vcArray);

			// Assert: This attribute is to be added to eDirectory
			//         so it must always have a value
			nsObject.addAttribute(oa);
		}
		else {
			oa.removeAllComponents();
			oa.addComponent(longVal);
		}
	}

	public ServerDirContext getServerDirContext(TaskContext tc)
					throws NDPSException, NamingException, SPIException {

		// return the cached context if present
		if (serverContext!=null) {
            return serverContext;
        }

		String server = null;

		// Determine the Server which hosts this (NDPS Printer) object
		// try "Host Device" first
		// if attribute is not found only then use the Resource Mgr Database Volume
		ObjectAttribute oa = nsObject.getAttribute(HOST_DEVICE); // get attribute from NDPSPrinter
		// The volume fallback is used only when Host Device is absent. A Host Device attribute
		// with no values leaves server null.
		if (oa != null) {
			Enumeration vcs = oa.getValueComponents();
			if ((vcs != null) && vcs.hasMoreElements()) {
				StringValue sv = (StringValue) vcs.nextElement(); // return the first ValueComponent
				String server_dn =sv.getValue();

				// check if the user has write rights to the server object
				if (!hasWriteRightsToServer(tc,server_dn)) {
					// Null is not cached, so the rights check runs again on the next call.
					return null;
				}

				// get Host Server
				// The server name is the last component of the DN

				Name svrDN= new NdsNameParser().parse(server_dn); // CompositeName object
				server=svrDN.get(svrDN.size()-1);
			}
		}
		else {
			// Host Device is not found
			// so get the name of server from the Resource Mgr Database Volume attribute
			ObjectAttribute volAttr = nsObject.getAttribute(RMS_VOLUME);
			if (volAttr==null) {
				// didn't find resource volume
				throw new NDPSException(83886093);
			}

			// The volume's DN is resolved and read to find its Host Server.
			Enumeration vcs = volAttr.getValueComponents();		// one value
			StringValue sv = (StringValue) vcs.nextElement();
			String svol = sv.getValue(); // dn of volume
			ObjectEntry voe = ns.getObjectEntry(svol);
			NSObject no = ns.getDetails(voe);

			// get host server
			ObjectAttribute oa1 = no.getAttribute(HOST_SERVER);
			if (oa1==null) {
				// couldn't find host server
				throw new NDPSException(83886093);
			}
			vcs = oa1.getValueComponents();		// one value
			if ((vcs != null) && vcs.hasMoreElements()) {
				sv = (StringValue) vcs.nextElement();
				String server_dn =sv.getValue(); // dn of host server

				// check if the user has write rights to the server object
				if (!hasWriteRightsToServer(tc,server_dn)) {
					return null;
				}

				Name svrDN= new NdsNameParser().parse(server_dn); // CompositeName object
				server=svrDN.get(svrDN.size()-1);
			}
		}

		NDPSObjectFactory factory = NDPSUtil.getFactory(tc);

		Hashtable env = new Hashtable();
		env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,
	           "com.novell.service.server.ServerInitialContextFactory");
		// Passes the NDPS factory's session manager to the server context factory.
		env.put("java.naming.session.manager", factory.getSessionManager());
		env.put(javax.naming.Context.PROVIDER_URL, (String) server);
		InitialDirContext ctx = new InitialDirContext(env);
		// An empty name looks up the server's own context.
		serverContext = (ServerDirContext) ctx.lookup ("") ;
        return serverContext;
	}

	public boolean hasWriteRightsToServer(TaskContext tc, String host_server_name) {
		// Method to determine if the user has write rights to the object
		// that hosts the current NDPS printer object
		try {

			ObjectEntry oeroot = getTreeObjectEntry();
			// The server DN is resolved relative to the tree root.
			ObjectEntry svr_oe = ns.getObjectEntry(oeroot,host_server_name);

			if (((NDSPropertyRights) ns.getPropertyEffectiveRights(svr_oe,
					getUserObjectEntry(),"[All Attributes Rights]")).hasWriteRights()) {
				if (D.isDebugEnabled())  {
					System.out.println("------YOU HAVE WRITE RIGHTS--------------");
				}
				return true;
			}
			if (D.isDebugEnabled())  {
				System.out.println("------YOU DO NOT HAVE WRITE RIGHTS--------------");
			}

		}
		catch(Exception e) {
			System.out.println("Exception occurred in NSObjectWrapper:hasWriteRightsToServer()");
			return false;
		}
		return false;
	}

	public void setResultWithDNSOrIPAddress(HttpServletRequest request, boolean secure, String page) {
		String ipaddr = null;
		ArrayList naList = getNetworkAddress();
	    int size = naList.size();
		// The first DNS entry wins and stops the scan. Without one, the last IP entry seen is
		// used.
		for(int index=0; index < size; index++) {
			String addr = (String) naList.get(index);
			if (addr.startsWith("IP: ")) {
				ipaddr = addr.substring(4);
			} else if (addr.startsWith("DNS: ")) {
				ipaddr = addr.substring(5);
				break;
			}
		}

		if (ipaddr != null) {
			String base;
			if (secure) {
				base = "https://"; // secure http
			} else {
				base = "http://"; // non-secure http
			}

			// page is appended right after the host, so it must carry its own leading separator.
			// With no address found, the attribute is not set.
			request.setAttribute("networkURL",
				base + ipaddr + page);
		}
	}

	private String getDNSNameFromIPAddress(String ipAddress) {
		String DNSname = null;
       InetAddress inet=null;
		try {
			inet = InetAddress.getByName(ipAddress);
			// The JDK returns the IP text itself when reverse lookup fails, so this is null only
			// if getByName throws.
			DNSname = inet.getHostName();
		}
		catch(UnknownHostException uhe) {
			if (D.isDebugEnabled()) {
				System.out.println("Error getting DNS name from ipAddress: "+uhe.toString());
			}
		}
		return DNSname; // returns null if DNS is not found
	}

    public boolean checkAndGrantUserRightsToAttr(String attrName) {
        // this method takes in input an attribute of the current object
        // checks if the object itself has read rights to it
        // if no read rights then grant read rights to the attribute
		try {
				// The object itself is checked as trustee of its own attribute, not the logged-in
				// user.
				if (((NDSPropertyRights) ns.getPropertyEffectiveRights(oe
                        ,oe,attrName)).hasReadRights()) {
					// We have read rights to the attribute
					return true;
				}
                else {
                    // Assert: The object does not have read rights to the attribute
                    // So grant them
                    System.out.println(" Object '"+this.getObjectDN()
                        +"' does not have read rights to attribute: "+attrName);
					// Adds the object as trustee of the attribute with rights mask 67.
					new eDirRightsObject(nsObject).setPropertyRights(attrName, getObjectDN(), 67, 0);
					// This also writes any other pending local changes on nsObject.
					updateNSObject();
					System.out.println("\tRights granted - Added trustee to object for attribute: "+attrName);
                    // Returns true whether the rights were already present or just granted; false
                    // only on an exception.
                    return true;
                }
		}
		catch (Exception e) {
			System.out.println("Exception occurred in checkUsersRightsToAttr: '"+
                                attrName+"'.\n"+e.toString());
			return false;
		}
    }
}
