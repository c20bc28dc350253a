package com.novell.service.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * This class is intended to provide Utility functions to manipulating NDS objects.
 */
public class NDSObjectUtil
{
	NDSNamespace ns;	/** Reference to the members of NDSNamespace.java that this class needs access to */

	/**
	The constructor.  The NDSNamespace class is passed in.
	
	@param ns An object of type NDSNamespace.
	*/
	public NDSObjectUtil(NDSNamespace ns)
	{
		this.ns = ns;
	}

	/**
	Given all components of the printer, this function will create the printer object in the given container
	and set up the ACL's of the new object.

	Note: The description and location attributes are optional.  To not volunteer them, pass null or "" for them in.
	
	@param parent The container the printer object is created in.
	@param cn	A string representing the printer's relative distinguished name.
	@param managerDN A string representing the manager's distinguished name.
	@param ippuri A string representing the IPP URI of the printer.
	@param paname A string representing the PA name associated with this printer.
	@param location A string representing the location description of the printer, optional and can be set to "".
	@param description A string representing the description of the printer, optional and can be set to "".
	*/
	protected void
	createPrinter(ObjectEntry parent, String cn, String managerDN, String ippuri, String paname,
		String location, String description) throws iPrintException
	{
		//////////////////////////////////////////////////////////////////////////////////////////////////////
		// Get the DNs
		// 1 - Printer DN
		// 2 - Authenticated user's DN
		String parentdn = this.ns.getUnrootedName(parent);
		// The DN is dotted, with the relative name first: cn "p1" under "ou1.o1" gives
		// "p1.ou1.o1". It names the printer as a trustee in acltrustee6.
		String printerdn = cn + "." + parentdn;
		Debug.println("\niPrintLib-> Create Printer DN: " + printerdn);

		// Get the identity of the logged in user, this user gets [Entry Rights] on the printer.
		String lpqclientName;
		NDSSchemaDefinition schema;
		try
		{
			ObjectEntry lpqclientEntry = this.ns.getAuthenticatedIdentity(parent);
			lpqclientName = this.ns.getUnrootedName(lpqclientEntry);
			Debug.println("iPrintLib-> Create Printer User DN: " + lpqclientName);
			// The schema read from the parent supplies every attribute definition used below. A
			// failure here or in reading the identity aborts before any object is created.
			schema = (NDSSchemaDefinition) this.ns.getSchemaDefinition(parent);
		}
		catch (SPIException spie)
		{ 
			spie.printStackTrace();
			throw new iPrintException(spie);
		}

		//////////////////////////////////////////////////////////////////////////////////////////////////////
		// Setup for creating printer
		ValueComponent[] objclass = new ValueComponent[1];
		ValueComponent[] printeropsvalue = new ValueComponent[1];
		ValueComponent[] useroperatorvalue = new ValueComponent[1];
		ValueComponent[] cnvalue_class = new ValueComponent[1];
		// Sized for exactly the four ACL values set before creation. The two later entries go in
		// through tempvalue after create.
		ValueComponent[] aclvalue_class = new ValueComponent[4];
		ValueComponent[] tempvalue = new ValueComponent[1];
		ValueComponent[] panamevalue = new ValueComponent[1];
		ValueComponent[] managervalue = new ValueComponent[1];
		ValueComponent[] ippurivalue = new ValueComponent[1];

		//////////////////////////////////////////////////////////////////////////////////////////////////////
		// Do required values of the printer
		// 1 - Object Class
		// 2 - CN
		// 3 - Printer Manager
		// 4 - IPP URI
		StringValue objectvalue = new StringValue(NDSSyntax.SYN_CLASS_NAME, "iPrintPrinter");
		StringValue operatorvalue = new StringValue(NDSSyntax.SYN_CI_STRING, "any trustee of this attribute");
		StringValue uservalue = new StringValue(NDSSyntax.SYN_CI_STRING, "any trustee of this attribute");
		StringValue cnvalue = new StringValue(NDSSyntax.SYN_CI_STRING, cn);
		StringValue manager_attribute = new StringValue(NDSSyntax.SYN_DIST_NAME, managerDN);
		StringValue ippuri_attribute = new StringValue(NDSSyntax.SYN_CI_STRING, ippuri);

		// Setup the object classes, etc... before you create the printer
		objclass[0] = objectvalue;
		printeropsvalue[0] = operatorvalue;
		useroperatorvalue[0] = uservalue;
		cnvalue_class[0] = cnvalue;
		managervalue[0] = manager_attribute;
		ippurivalue[0] = ippuri_attribute;

		///////////////////////////////////////////////////////////////////////////////////////////////////////
		// ACL entries of the printer object
		// 1) [Entry Rights] for the printer manager
		// 2) [All Attributes Rights] for [Root]
		// 3) [Entry Rights] for [Root]
		// 4) iPrintPrinterUserRole for the parent container
		// After the object is created, [Entry Rights] for the printer object itself and for the
		// authenticated user are added.
		///////////////////////////////////////////////////////////////////////////////////////////////////////
		int printermgradd = 16;
		int all_attributes_rights_browse = 1;
		int all_attributes_rights = 2;
		int prunerroles_rights_browse = 1;
		int useroperator_rights = 8;

		///////////////////////////////////////////////////////////////////////////////////////////////////////
		// 1/3
		// Printer Manager Rights
		Vector acltrustee1 = new Vector(); // the acl trustee
		acltrustee1.addElement("[Entry Rights]");
		acltrustee1.addElement(managerDN);
		// The same value 16 is given to the manager, the authenticated user and the printer
		// itself.
		acltrustee1.addElement(new Long(printermgradd));

		Debug.println("iPrintLib-> Create Printer Manager DN: " + managerDN);

		// 2/3
		// All Attributes Rights
		Vector acltrustee3 = new Vector(); // [Root]
		acltrustee3.addElement("[All Attributes Rights]");
		acltrustee3.addElement("[Root]");
		// 2 | 1 gives 3 for [Root] on [All Attributes Rights].
		acltrustee3.addElement(new Long(all_attributes_rights | all_attributes_rights_browse));

		// 3/3
		// Entry Rights for [Root]
		Vector acltrustee2 = new Vector(); // [Root]
		acltrustee2.addElement("[Entry Rights]");
		acltrustee2.addElement("[Root]");
		acltrustee2.addElement(new Long(prunerroles_rights_browse));

		// 4/4
		// useroperator_rights
		Vector acltrustee5 = new Vector(); // the parent container
		acltrustee5.addElement("iPrintPrinterUserRole");
		acltrustee5.addElement(parentdn);
		acltrustee5.addElement(new Long(useroperator_rights));

		// The authenticated user, added after the object is created
		Vector acltrustee4 = new Vector(); // the lpqclient
		acltrustee4.addElement("[Entry Rights]");
		acltrustee4.addElement(lpqclientName);
		acltrustee4.addElement(new Long(printermgradd));

		// [Entry Rights] for the printer object itself, added after the object is created
		Vector acltrustee6 = new Vector(); // the printer
		acltrustee6.addElement("[Entry Rights]");
		acltrustee6.addElement(printerdn);
		acltrustee6.addElement(new Long(printermgradd));

		NDSObjectAttribute aclattrib;
		ObjectEntry newEntry;
		NSObject nso;
		try
		{
			// Any failure from here through create ends in an iPrintException before anything is
			// written, including a null paname, which fails in getBytes and lands in the general
			// catch.
			aclvalue_class[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee1);	    

			// 2/3
			// All Attributes Rights for [root]
			aclvalue_class[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee3);	    

			// 3/3
			aclvalue_class[2] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee2);	    

			// 4/4
			aclvalue_class[3] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee5);	    

			// The PA name is stored as an octet string
			panamevalue[0] = NDSSyntax.SYN_OCTET_STRING.createValueComponent(paname.getBytes());

			Debug.println("iPrintLib-> Create Printer PA NAME: " + paname + "\n");

			///////////////////////////////////////////////////////////////////////////////////////////////////////
			// Object Class
			NDSObjectAttribute objectattrib =
					new NDSObjectAttribute(schema.getAttributeDefinition("Object Class"), objclass);

			///////////////////////////////////////////////////////////////////////////////////////////////////////
			// Operator and User roles
			NDSObjectAttribute printeropsattrib =
					new NDSObjectAttribute(schema.getAttributeDefinition("iPrintPrinterOperatorRole"),
						printeropsvalue);

			NDSObjectAttribute useropsattrib =
					new NDSObjectAttribute(schema.getAttributeDefinition("iPrintPrinterUserRole"),
						useroperatorvalue);

			///////////////////////////////////////////////////////////////////////////////////////////////////////
			// CN
			NDSObjectAttribute cn_attribute_class =
					new NDSObjectAttribute(schema.getAttributeDefinition("CN") , cnvalue_class);

			// ACL ATTRIBUTE
			aclattrib =
					new NDSObjectAttribute(schema.getAttributeDefinition("ACL") , aclvalue_class);

			///////////////////////////////////////////////////////////////////////////////////////////////////////
			// iPrintPrinterPAName
			NDSObjectAttribute papsattrib =
					new NDSObjectAttribute(schema.getAttributeDefinition("iPrintPrinterPAName") , panamevalue);  

			///////////////////////////////////////////////////////////////////////////////////////////////////////
			// iPrintPrinterManager
			NDSObjectAttribute manageratt =
					new NDSObjectAttribute(schema.getAttributeDefinition("iPrintPrinterManager") ,
						managervalue);

			// IPPURI
			NDSObjectAttribute ippuriatt =
					new NDSObjectAttribute(schema.getAttributeDefinition("iPrintPrinterIPPURI") ,
						ippurivalue);

			Vector attribvector = new Vector();
			attribvector.addElement(objectattrib);
			attribvector.addElement(printeropsattrib);
			attribvector.addElement(useropsattrib);
			attribvector.addElement(cn_attribute_class);
			attribvector.addElement(aclattrib);
			attribvector.addElement(papsattrib);
			attribvector.addElement(manageratt);
			attribvector.addElement(ippuriatt);

			//////////////////////////////////////////////////////////////////////////////////////////////////////
			// OPTIONAL ATTRIBUTE 1/2

			// Location
			if (location != null && location.matches("") == false)
			{
				ValueComponent[] locationvalue = new ValueComponent[1];
				StringValue locationvalue2 = new StringValue(NDSSyntax.SYN_CI_STRING, location);
				locationvalue[0] = locationvalue2;

				NDSObjectAttribute locationattrib =
						new NDSObjectAttribute(schema.getAttributeDefinition("L"), locationvalue);

				attribvector.addElement(locationattrib);
			}

			//////////////////////////////////////////////////////////////////////////////////////////////////////
			// OPTIONAL ATTRIBUTE 2/2
			// Description
			if (description != null && description.matches("") == false)
			{
				ValueComponent[] descvalue = new ValueComponent[1];
				StringValue descvalue2 = new StringValue(NDSSyntax.SYN_CI_STRING, description);
				descvalue[0] = descvalue2;

				NDSObjectAttribute descattrib =
						new NDSObjectAttribute(schema.getAttributeDefinition("Description") , descvalue);

				attribvector.addElement(descattrib);
			}

			/////////////////////////////////////////////////////////////////////////////////////////////////
			// Create the printer object
			newEntry = this.ns.createObjectEntry(parent, cn , "iPrintPrinter");
			nso = this.ns.createNSObject(newEntry,attribvector);
			// nso and aclattrib are kept after create, and both later ACL updates reuse them.
			this.ns.create(nso);
		}
		///////////////////////////////////////////////////////////////////////////////////////////////////////
		// exception leads to custom message override of error code
		catch (UniqueSPIException spie)
		{ 
			// Two directory error codes become fixed iPrintException codes: -672 becomes 10485782
			// and -606 becomes 10485777. Every other code is logged and wrapped as it is. In all
			// of these cases the printer was never created, so nothing needs to be removed.
			switch (spie.getErrorCode())
			{
			case -672:
			{ 
				throw new iPrintException(10485782);
			}
			case -606:
			{ 
				throw new iPrintException(10485777);
			}

			default:
			{ 
				spie.printStackTrace();
				throw new iPrintException(spie);
			}
			}
		}
		catch (Exception gen)
		{
			gen.printStackTrace();
			throw new iPrintException(gen);
		}

		// Give the printer object [Entry Rights] on itself, remove the printer if this fails
		try
		{
			// This runs only after create has succeeded, and it makes the printer a trustee of
			// itself. aclattrib is the same object that nso holds in its attribute list, so adding
			// the component to it changes what update sends. If this step fails, the new printer
			// is deleted, so no printer is left without this entry.
			tempvalue[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee6);
			aclattrib.addComponents(tempvalue);
			this.ns.update(nso);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				this.ns.delete(newEntry);
			}
			catch (Exception e2) {}
			throw new iPrintException(e);
		}

		// Give the authenticated user [Entry Rights], an already existing value (-614) is not an error
		try
		{
			tempvalue[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee4);
			aclattrib.addComponents(tempvalue);
			this.ns.update(nso);
		}
		catch (Exception e)
		{
			// Only a UniqueSPIException with code -614 is tolerated. In that case the method
			// returns normally and the user's entry stays as it is. Any other failure deletes the
			// new printer and is rethrown wrapped.
			if (!(e instanceof UniqueSPIException) || ((UniqueSPIException)e).getErrorCode() != -614)
			{
				e.printStackTrace();
				try
				{
					// A failed delete is ignored here, as in the step above, so the caller sees
					// the error that caused the rollback rather than the cleanup error.
					this.ns.delete(newEntry);
				}
				catch (Exception e2) {}
				throw new iPrintException(e);
			}
		}
	}  

	/**
	Deletes a printer object (or a driver store) using the object's distinguish name (or
	the object actual).
		
	@param dn A string representing the object's complete distinguished name.
	@param objectEntry The object entry of the object, used instead of dn if it is not null.
	*/
	protected void 
	deletePrinter(String dn, ObjectEntry objectEntry) throws iPrintException
	{ 
		// Retrieve the objectEntry of the object that is trying to be removed, if the
		// object entry was not passed in, let's go grab it by the DN in the string
		try
		{
			// dn is read only when objectEntry is null. A given entry always takes precedence over
			// the DN.
			if (objectEntry == null)
			{
				objectEntry = this.ns.getObjectEntry(dn);
			}
			this.ns.delete(objectEntry);
		}
		catch (Exception ge)
		{
			ge.printStackTrace();
			throw new iPrintException(ge);
		}
	}

	/**
	Retrieve the IPP URI that is associated with a particular object, using the given objectEntry.  If 
	an IPP URI is found, it will be returned as a string.  If not found this function throws and exception. 
	
	@param objectEntry The object entry of which the IPP URI is needed to be found.
	@return The IPP URI value, returned as a string.
	*/
	public String
	getIPPURI(ObjectEntry objectEntry) throws iPrintException
	{
		// What kind of object is this.  Given this type, we need to retrieve
		// iPrintManagerIPPURI, iPrintPrinterIPPURI OR iPrintDriverStoreIPPURI
		ObjectAttribute ippuriattrib;
		String ippuristr = null;
		StringValue stringval;
		Enumeration enumeration;
		
		String objecttype;
		String attributename;
		
		try
        {
			// Type names are compared exactly and case-sensitively. Any type other than
			// iPrintManager or iPrintPrinter reads the driver store attribute.
			objecttype = objectEntry.getObjectType().getName();
			if (objecttype.compareTo("iPrintManager") == 0)
			{
				attributename = "iPrintManagerIPPURI";
			}
			else if (objecttype.compareTo("iPrintPrinter") == 0)
			{
				attributename = "iPrintPrinterIPPURI";
			}
			else
			{
				// Any other object is treated as a driver store
				attributename = "iPrintDriverStoreIPPURI";
			}
			ippuriattrib = this.ns.getAttribute(objectEntry, attributename);
		}
		catch (SPIException spie)
		{
			spie.printStackTrace();
			throw new iPrintException(10485778);
		}
		
		if (ippuriattrib != null)
		{
			enumeration = ippuriattrib.getValueComponents();
			if(enumeration != null && enumeration.hasMoreElements())
			{
				// Only the first value is returned, and the cast expects a StringValue.
				stringval = (StringValue)enumeration.nextElement();
				ippuristr = stringval.getValue();
				return ippuristr;
			}
		}
		else
		{
			// The attribute came back null. If the authenticated identity lacks read rights on it,
			// this is reported as 10485782. Otherwise control falls through to the "does not
			// exist" exception below.
			try
			{
				// FAILED, 
				// Lets check for reading permission on the attribute,
				// without read rights access is denied

				ObjectEntry cameFrom = this.ns.getAuthenticatedIdentity(objectEntry.getRoot());
				NDSPropertyRights propertyRights = (NDSPropertyRights)this.ns.getPropertyEffectiveRights(objectEntry, cameFrom, attributename);
				if (propertyRights.hasReadRights() == false)
				{
					throw new iPrintException(10485782);
				}
			}
			catch (SPIException spi)
			{
				spi.printStackTrace();
				throw new iPrintException(10485778);
			}
		}

		// Reached when the attribute exists but has no values, or when it is null while read
		// rights are present.
		throw new iPrintException(10485778,
				"IPP URI does not exist on NDS object: " + this.ns.getUnrootedName(objectEntry));
	}

	/**
	Returns the address part of an IPP URI, the text between the "//" and the next '/'.

	@param ippuri The IPP URI.
	@return The address part of the IPP URI.
	*/
	public String
	getAddressFromIPPURI(String ippuri)
	{
		// skip the "//" that follows the scheme
		int start = ippuri.indexOf('/') + 2;
		return ippuri.substring(start, ippuri.indexOf('/', start));
	}

	/**
	Retrieve the IPv4 network address of an object from its "Network Address" attribute.
	This will not work for IPv6 addresses.

	@param printerEntry This is the entry of the object whose network address is looked up.
	@return The IP address in the form xxx.xxx.xxx.xxx.
	*/
	public String 
	getNetworkAddress(ObjectEntry printerEntry) throws iPrintException
	{
		ObjectAttribute neta = null;

		// get the Network Address attribute
		try
		{
			neta = this.ns.getAttribute(printerEntry, "Network Address");
		}
	    catch (SPIException spi)
		{
			spi.printStackTrace();
	    }

		// A lookup error is only logged. Both it and a missing attribute end in 10485779.
		if (neta == null)
		{
			throw new iPrintException(10485779);
		}

		// Only address types 9 and 1 are used
		Enumeration values = neta.getValueComponents();

		// Do we have addresses
		if (values != null) 
		{
			NetAddressFacade netadr;
			byte[] array;

			while (values.hasMoreElements())
			{
				try
				{
					netadr = new NetAddressFacade((ValueList)values.nextElement());
				}
				catch (IncompatibleComponentException ex)
				{
					ex.printStackTrace();
					continue;
				}
				
				// Address types 9 and 1
				if (netadr.getAddressType() == 9 || netadr.getAddressType() == 1)
				{
					array = netadr.getAddress();

					// Do we have an address?
					// at least 4 bytes
					if ((array != null) && (array.length >= 4))
					{
						// We want to make sure that we return to the user xxx.xxx.xxx.xxx
						// built from the last 4 bytes of the address
						int j = array.length - 1;
						StringBuffer buffer = new StringBuffer();
						buffer.insert(0, Integer.toString((array[j--] & 0xff)));
						buffer.insert(0, '.');
						buffer.insert(0, Integer.toString((array[j--] & 0xff)));
						buffer.insert(0, '.');
						buffer.insert(0, Integer.toString((array[j--] & 0xff)));
						buffer.insert(0, '.');
						buffer.insert(0, Integer.toString((array[j--] & 0xff)));

						// Mission accomplished
						String ipstr = new String(buffer);
						return ipstr;
					}
				}
			}
		}

		// Also thrown when the attribute has no values, or none of type 9 or 1 with at least 4
		// bytes.
		throw new iPrintException(10485779);
	}

	/**
	Retrieves the network address perserving, if possible, the DNS name and not the IP address.  If a DNS name can't be found
	the IP address is returned.

	@param objectEntry The object from which the DNS name of its IP address is to be obtained.
	@return A String representing either the DNS name, or if not found, the IP address.
	*/
	public String
	getNetworkDNSAddress(ObjectEntry objectEntry) throws iPrintException
	{
		// return either the IP address or the DNS address of the object itself
		String ipstr = this.getNetworkAddress(objectEntry);

		String host = null;
		try
		{
			// getByName on a dotted address makes no DNS query. The reverse lookup happens in
			// getCanonicalHostName, which returns the literal address text when no name is found,
			// so ipstr can come back unchanged.
			InetAddress address = InetAddress.getByName(ipstr);
			host = address.getCanonicalHostName();
		}
		catch (UnknownHostException e)
		{
			// The failure is only printed, and the IP address is returned instead.
			System.out.println("Error getting host name for object: " + e.toString());
		}

		if (host != null)
		{
			ipstr = host;
		}

		return ipstr;
	}

	/**
	Returns the printer control agent name as a string from a given objectEntry.
	
	@param objectEntry An object entry representing the object in question.
	@return A string representing the printer control agent name.
	*/
	public String 
	getPrinterAgentName(ObjectEntry objectEntry) throws iPrintException
	{
		ObjectAttribute hexvalue = null;
		String panamestr = null;

		try
		{
			// See it the Object has the attribute iPrintPrinterPAName
			hexvalue = this.ns.getAttribute(objectEntry, "iPrintPrinterPAName");
		}
		catch (SPIException spi)
		{
		}
	    
		// A lookup error, a missing attribute and an empty value list all end in 11534340.
		if (hexvalue != null)
		{
			Enumeration enumeration = hexvalue.getValueComponents();

			if(enumeration != null && enumeration.hasMoreElements())
			{
				// we have a name
				HexValue value = (HexValue)enumeration.nextElement();
				byte[] pa = value.getValue(); // get bytes		

				try
				{
					// The bytes are decoded as UTF-8 and then trimmed. A value made only of spaces
					// gives "" and is returned, because only null raises 11534340.
					panamestr = new String(pa, "UTF8");
					panamestr = panamestr.trim(); // trim spaces
				}
				catch (UnsupportedEncodingException coder)
				{
					panamestr = null; // reported as a missing PA name below
				}
			}
		}

		if (panamestr == null)
		{
			throw new iPrintException(11534340);
		}

		return panamestr;
	}

	/**
	Retrieves the manager's driver store from a given manager's objectEntry.

	@param objectEntry An object representing a manager.
	@return A string representing the driver store DN.
	*/
	public String 
	getManagerDriverStore(ObjectEntry objectEntry) throws iPrintException
	{
		ObjectAttribute manageridsattrib = null;
		String managerIds = null;

		try
		{
			// See it the Object has the attribute iPrintManagerIDS
			manageridsattrib = this.ns.getAttribute(objectEntry, "iPrintManagerIDS");
		}
		catch (SPIException spi)
		{
		}
	    
		// A lookup error, a missing attribute, no values or a null first value all end in
		// 12582913. Only the first value is read.
		if (manageridsattrib != null)
		{
			Enumeration enumeration = manageridsattrib.getValueComponents();

			if(enumeration != null && enumeration.hasMoreElements())
			{
				// we have a name
				StringValue value = (StringValue)enumeration.nextElement();

				if (value != null)
				{
					managerIds = value.getValue();
				}
			}
		}

		if (managerIds == null)
		{
			throw new iPrintException(12582913);
		}

		return managerIds;
	}

	/**
	Given a valid printer entry, the printer manager for that printer is returned.
	
	@param objectEntry An object entry representing an iPrintPrinter object.
	@return A string representing the printer manager's name.
	*/
	public String 
	getPrinterManager(ObjectEntry objectEntry) throws iPrintException
	{
		ObjectAttribute managerattrib = null;
		String managerstr = null;

		try
		{
			// See it the Object has the attribute iPrintPrinterManager
			managerattrib = this.ns.getAttribute(objectEntry, "iPrintPrinterManager");
		}
		catch (SPIException spi)
		{
		}
	    
		// A lookup error, a missing attribute, no values or a null first value all end in
		// 11534337. Only the first value is read.
		if (managerattrib != null)
		{
			Enumeration enumeration = managerattrib.getValueComponents();

			if(enumeration != null && enumeration.hasMoreElements())
			{
				// we have a name
				StringValue value = (StringValue)enumeration.nextElement();

				if (value != null)
				{
					managerstr = value.getValue();
				}
			}
		}

		if (managerstr == null)
		{
			throw new iPrintException(11534337);
		}

		return managerstr;
	}

	/**
	Retrieves an object entry facade that corresponds to the distinguish name passed in.  See
	NDSNamespace for how the object entry is constructed and returned.  Verification is done to make
	sure that the object entry is that of either an organization or organizational unit object.

	@param passedin An object entry the container name is resolved against.
	@param container The distinguished name of the container to check.
	@return An object entry that corresponds to that of an verified context
	*/
	public ObjectEntry
	getContextObjectEntry(ObjectEntry passedin, String container) throws iPrintException
	{
		ObjectEntry contextEntry = null;
		try
		{
			// take this defaultContext and see where it belongs on the tree
			contextEntry = this.ns.getObjectEntry(passedin, container);
		}
		catch (SPIException spi)
		{
			throw new iPrintException(10485761, spi);
		}

		// Only Organization and Organizational Unit are accepted, compared exactly. Any other type
		// gives 10485766. A failed lookup gives 10485761 with the cause attached.
		String contextEntryType = contextEntry.getObjectType().getName();

		// Make sure that this context is meeting the Organizational requirements
		if ((contextEntryType.compareTo("Organization") != 0) && 
			(contextEntryType.compareTo("Organizational Unit") != 0))
		{ 

			throw new iPrintException(10485766);
		}

		return contextEntry;
	}

	/**
	Retrieves an object entry facade that corresponds to the distinguish name passed in.  See
	NDSNamespace for how the object entry is constructed and returned.  Verification is done to make
	sure that the object entry is that of a printer object.

	@param container An object entry representing that of the 'base location'.
	@param printerdn The distinguished name of the printer, relative or full, to test for.
	@return An object entry that corresponds to that of an verified printer object.
	*/
	public ObjectEntry 
	getPrinterObjectEntry(ObjectEntry container, String printerdn) throws iPrintException
	{
		// Resolve the printer DN against the base location
		ObjectEntry printerEntry;
		try
        {   
			printerEntry = this.ns.getObjectEntry(container,printerdn);

            if (printerEntry.getObjectType().getName().compareTo("iPrintPrinter") == 0)
			{
				return printerEntry;
			}

            throw new iPrintException(10485769, printerdn);
		}
		catch (SPIException spi)
        { 
			// A failed lookup is reported as 10485764 with the DN as given. The SPIException
			// itself is not passed on.
			throw new iPrintException(10485764, printerdn);
		}
	}

	/**
	Retrieves an object entry facade that corresponds to the distinguish name passed in.  See
	NDSNamespace for how the object entry is constructed and returned.  Verification is done to make
	sure that the object entry is that of a driver store object.

	@param container An object entry representing that of the 'base location'.
	@param driverstore DN relative or absolute of the driver store to retrieve.
	@return An object entry that corresponds to that of an verified driver store object.
	*/
	public ObjectEntry 
	getDriverStoreObjectEntry(ObjectEntry container, String driverstore) throws iPrintException
	{	
		// Resolve the driver store DN against the base location
		ObjectEntry driverStoreEntry;
		try
        {
			driverStoreEntry = this.ns.getObjectEntry(container, driverstore);

            if (driverStoreEntry.getObjectType().getName().compareTo("iPrintDriverStore") == 0)
			{
				return driverStoreEntry;
			}

            throw new iPrintException(10485767, driverstore);
		}
		catch (SPIException spi)
		{
			// A failed lookup is reported as 10485762 with the given name. The cause is not passed
			// on.
			throw new iPrintException(10485762, driverstore);
		}
	}

	/**
	Retrieves an object entry facade that corresponds to the distinguish name passed in.  See
	NDSNamespace for how the object entry is constructed and returned.  Verification is done to make
	sure that the object entry is that of a NCP server object.

	@param container An object entry representing that of the 'base location'.
	@param server DN relative or absolute of the NCP server to retrieve.
	@return An object entry that corresponds to that of an verified NCP server object.
	*/
	public ObjectEntry 
	getServerObjectEntry(ObjectEntry container, String server) throws iPrintException
	{
		// Resolve the server DN and verify that this is a server entry
		ObjectEntry serverEntry;

		try
        {
			serverEntry = this.ns.getObjectEntry(container, server);

			if (serverEntry.getObjectType().getName().compareTo("NCP Server") == 0)
			{
				return serverEntry;
			}

            throw new iPrintException(10485776, server);
		}
		catch (SPIException spi)
		{
			// A failed lookup is reported as 10485765 with the given name. The cause is not passed
			// on.
			throw new iPrintException(10485765, server);
		}
	}

	/**
	Retrieves an object entry facade that corresponds to the distinguish name passed in.  See
	NDSNamespace for how the object entry is constructed and returned.  Verification is done to make
	sure that the object entry is that of a manager object.

	@param container An object entry representing that of the 'base location'.
	@param manager DN relative or absolute of the manager to retrieve.
	@return An object entry that corresponds to that of an verified manager object.
	*/
	public ObjectEntry 
	getManagerObjectEntry(ObjectEntry container, String manager) throws iPrintException
	{
		ObjectEntry managerEntry;

		// Resolve the manager DN against the base location
		try
        {
			managerEntry = this.ns.getObjectEntry(container, manager);

			// in order to verify that this NDS entry is a Printer Manager, we check its object type
			if (managerEntry.getObjectType().getName().compareTo("iPrintManager") == 0)
			{
				return managerEntry;
			}

			throw new iPrintException(10485768, manager);
		}
		catch (SPIException spi)
		{
			// A failed lookup is reported as 10485763 with the given name. The cause is not passed
			// on.
			throw new iPrintException(10485763, manager);
		}
	}

	/**
	Given a valid printer entry, the status of that printer is returned
	
	@param objectEntry An object entry representing an iPrintPrinter object.
	@return The value of the printer's Status attribute.
	*/
	public int
	getStatus(ObjectEntry objectEntry) throws iPrintException
	{
		ObjectAttribute statusattrib = null;

		try
        {   
			// See it the Object has the attribute Status
			statusattrib = this.ns.getAttribute(objectEntry, "Status");
		}
		catch (SPIException spi)
		{
		}

		// If we find the attribute return its value, otherwise the attribute is reported missing
		if (statusattrib != null)
		{
			Enumeration enumeration = statusattrib.getValueComponents();
			if(enumeration != null && enumeration.hasMoreElements())
			{
				LongValue value = (LongValue)enumeration.nextElement();
				// Only the first value is read, and the long is narrowed to int.
				return (int)value.getValue();
			}
		}

		// A lookup error, a missing attribute and an empty value list all end here.
		throw new iPrintException(10485780, "Status");
	}

	/**
	Pass in an ObjectEntry and get the tree name back that the object is in.
	
	@param objectEntry An entry representing a valid object.
	@return A string representing the name of the tree without leading or trailing periods.
	*/
	public String
	getTreeName(ObjectEntry objectEntry)
	{
		// The root name may start or end with a period, strip them
		String treestring = objectEntry.getRoot().getName();

		// Only one period is removed at each end: ".T." gives "T", while "..T" gives ".T".
		if (treestring.startsWith(".") == true)
		{
			treestring = treestring.substring(1);
		}

		if (treestring.endsWith(".") == true)
		{
			treestring = treestring.substring(0,treestring.length() - 1);
		}

		return treestring;
	}

	/**
	Generates a random password for e-directory users.
	
	@return A string representing a random alphabet string.
	*/
	public String 
	generateRandomPassword()
	{
		String letters = new String();
		// SecureRandom picks both the length and every letter.
		Random rand = new SecureRandom();

		// between 10 and 31 characters
		int total = 10 + rand.nextInt(22);

		for (int i = 0; i < total; i++)
		{
			// random lower case letter from 'a' to 'y'
			char c = (char)(97 + rand.nextInt(25));
			letters = letters + c;
		}

		return letters;
	}  

	/**
	Returns true if the given ippaddress is an IP address.

	@param ippaddress Vague term for an IP address to test.
	@return Returns true if this is a valid IP address, else returns false.
	*/
	public boolean 
	isIPAddress(String ippaddress)
	{
		// Go ahead and chop it up
		String[] address = ippaddress.split("\\.");

		// split drops trailing empty strings, so "1.2.3.4." still gives four parts and passes.
		// "1..2.3" gives four parts with an empty one, which fails to parse below.
		if (address.length != 4)
		{
			// only allow 4
			return false;
		}

		for (int i = 0; i < address.length; i++)
		{	
			try
			{
				Integer num = new Integer(address[i]);
				if (num.intValue() < 0 || num.intValue() > 255)
				{
					return false;
				}
			}
			catch (NumberFormatException nfe)
			{
				// not a number
				return false;
			}
		}

		// passed the test
		return true;
	}
}
