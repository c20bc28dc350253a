package com.novell.service.iPrint.ipp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
* Internet Print Protocol service operations.
*
* All requests consist of a 2 byte version number,
* a 2 byte operation id and a 4 byte request id,
* followed by attribute groups of name: value pairs.
*/

public class IPPService extends IPP {
	/**
	 * Fallback directory server port: the constructor starts directoryServerPort at this value,
	 * and setConfig sends and caches it in place of any negative port argument.
	 */
	final int		defaultDSPort = 524;

	/**
	 * Parsed form of ippUri; setConfig rebuilds it right after changing ippUri and then rebuilds
	 * httpRef from it, so the three stay in step.
	 */
	IPPUri			uri;
	/**
	 * Sent as the service-uri attribute by most operations; setConfig replaces its last path
	 * segment with a new server name.
	 */
	String			ippUri;
	/**
	 * Connection every operation sends through and reads its reply from. Each method disconnects
	 * it after a successful reply, except getProfileData, which leaves it open for the caller.
	 */
	IPPHttp			httpRef;
	IPPJob			ippJobRef;

	/**
	 * Filled only by getConfig from a service-hostname reply attribute; it stays null until such a
	 * reply is read, because setConfig does not touch it.
	 */
	String			serviceHostname;
	/**
	 * Together with objectPassword and directoryServerName, this is set by getConfig from reply
	 * attributes or by setConfig from its arguments after a successful reply; all three are null
	 * before either call.
	 */
	String			treeName;
	String			objectPassword;
	String			directoryServerName;
	/**
	 * Starts at defaultDSPort. getConfig overwrites it with an Integer ds-server-port value, and
	 * setConfig overwrites it with its argument, mapping negative values to the default.
	 */
	int				directoryServerPort;

	// userName is passed to constructors. It can be null
    private String                      userName;
    /**
     * The password and tree are kept only so that setConfig can build a new IPPHttp with the same
     * credentials when it changes the service URI.
     */
    private String                      password;
    private String						tree;

	/**
	* Create a Service class for the given service URI.
	* The directory server port is set to the default port.
	*
	* @param thisIppUri - the URI of the Service.
	* @param userName - the requesting user name, can be null.
	*/
	public IPPService(String thisIppUri, String userName, String password, String tree) throws IPPException {

		// IPPUri and IPPHttp are built here, so any IPPException they raise comes out of the
		// constructor before an operation can be called.
		this.ippUri = thisIppUri;
		this.uri = new IPPUri(ippUri);
		this.httpRef = new IPPHttp(uri, userName, password, tree);
		// This stays the default until getConfig or setConfig supplies a port.
		this.directoryServerPort = defaultDSPort;
		this.userName = userName;
        this.password = password;
        this.tree = tree;
	}

	/**
	 * Sends shutdown-service. dsServerName is optional; when it is null, the ds-server-name
	 * attribute is left out of the request.
	 */
	public void shutdownService(String dsServerName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SHUTDOWN-SERVICE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		// This group tag is followed by the attributes-charset and then the
		// attributes-natural-language attribute, which IPP requires to come first and in that
		// order.
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		// requesting-user-name is sent only when the constructor was given a non-null user name;
		// the other operations follow the same rule.
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "shutdown-service");
		if (dsServerName != null) {
			newReq.addStringAttribute((byte) 66, "ds-server-name", dsServerName);
		}
		// End-of-attributes marker; nothing follows it in this request.
		newReq.addByte((byte) 3);

		/* send the request out */
		try {
			// If the send fails, this method disconnects before rethrowing; the other operations
			// let a send failure propagate without that call.
			httpRef.sendSimpleRequest(newReq);
		} catch (IPPException e) {
			httpRef.disconnect();
			throw e;
		}

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			// A read failure is logged and rethrown without a disconnect call in this method. The
			// parsed groups are not examined, so success means only that the reply was read
			// without an IPPException.
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.shutdownService - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		// Disconnect is reached on success here. An exception from sending or reading closes the
		// connection before it leaves the method.
		httpRef.disconnect();
	}

	/**
	 * Sends startup-service with the same optional ds-server-name as shutdownService. On error
	 * code 1028 it rebuilds the exception so that its message names a directory object.
	 */
	public void startupService(String dsServerName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_STARTUP-SERVICE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "startup-service");
		if (dsServerName != null) {
			newReq.addStringAttribute((byte) 66, "ds-server-name", dsServerName);
		}
		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			// Without the separate catch, a certificate exception carrying code 1028 would be
			// rebuilt below as a plain IPPException and lose its type.
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPCertException e) {   // subclass of IPPException so check first
			throw e;
		} catch (IPPException e) {
			// For code 1028, the message becomes the first value of the first ds-object-name
			// attribute found in the groups that resultAttrSet holds after the failed read, and
			// the code is kept. For example, a group with ds-object-name "X" yields
			// IPPException("X", 1028). If no group has a value, the message is "unknown".
			if (e.getErrorCode() == 1028) {
				for (int i = 0; i < resultAttrSet.attrGroupPtr.size(); i++) {
					IPPAttribute objectName = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-name");
					if (objectName != null) {
						IPPValue objValue = objectName.next();
						if (objValue != null) {
							throw new IPPException((String)objValue.value, 1028);
						}
					}
				}
				throw new IPPException("unknown", 1028);
			} else {
				// Any other code is rethrown unchanged, without logging or disconnecting.
				throw e;
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends create-printer with the IPP printer name and the directory object name in the
	 * operation group, followed by the printer settings from attrGroup when it is non-null.
	 */
	public void createPrinter(String ippName, String dsObjectName, IPPAttributeGroup attrGroup) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_CREATE-PRINTER ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "create-printer");
		newReq.addStringAttribute((byte) 66, "printer-name", ippName);
		newReq.addStringAttribute((byte) 66, "ds-object-name", dsObjectName);

		/* add any Printer Attribute Groups */
		if (attrGroup != null) {
			// This call must stay before the end marker written next, because anything added after
			// that marker would follow end-of-attributes.
			IPPPrinterAttribute.addPrinterAttributes(attrGroup, newReq);
		}

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.createPrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends remove-printer, which identifies the printer only by its IPP name, without a directory
	 * object name.
	 */
	public void removePrinter(String ippName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_REMOVE-PRINTER ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "remove-printer");
		newReq.addStringAttribute((byte) 66, "printer-name", ippName);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.removePrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends add-printer-object, pairing printerName with dsObjectName; removePrinterObject sends
	 * the same pair under remove-printer-object.
	 */
	public void addPrinterObject(String printerName, String dsObjectName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_ADD-PRINTER-OBJECT ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "add-printer-object");
		newReq.addStringAttribute((byte) 66, "printer-name", printerName);
		newReq.addStringAttribute((byte) 66, "ds-object-name", dsObjectName);
		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.addPrinterObject - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Same attributes as addPrinterObject; only the operation-name differs.
	 */
	public void removePrinterObject(String printerName, String dsObjectName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_REMOVE-PRINTER-OBJECT ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "remove-printer-object");
		newReq.addStringAttribute((byte) 66, "printer-name", printerName);
		newReq.addStringAttribute((byte) 66, "ds-object-name", dsObjectName);
		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.removePrinterObject - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends create-pool with a single pool-name; removePool sends the same request with
	 * remove-pool.
	 */
	public void createPool(String poolName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_CREATE-POOL ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "create-pool");
		newReq.addStringAttribute((byte) 66, "pool-name", poolName);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.createPool - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	public void removePool(String poolName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_REMOVE-POOL ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "remove-pool");
		newReq.addStringAttribute((byte) 66, "pool-name", poolName);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.removePool - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends add-printer-to-pool with pool-name before printer-name, the same order that
	 * removePrinterFromPool uses.
	 */
	public void addPrinterToPool(String poolName, String printerName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_ADD-PRINTER-TO-POOL ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "add-printer-to-pool");
		newReq.addStringAttribute((byte) 66, "pool-name", poolName);
		newReq.addStringAttribute((byte) 66, "printer-name", printerName);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.addPrinterToPool - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	public void removePrinterFromPool(String  poolName, String printerName) throws IPPException {
		IPPAttributeSet	resultAttrSet=new IPPAttributeSet();
		IPPRequest		newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_REMOVE-PRINTER-FROM-POOL ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "remove-printer-from-pool");
		newReq.addStringAttribute((byte) 66, "pool-name", poolName);
		newReq.addStringAttribute((byte) 66, "printer-name", printerName);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.removePrinterFromPool - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends list-printers and returns the reply groups whose delimiter tag is 4, as
	 * IPPAttributeGroup objects in reply order. neededAttrs chooses the values of
	 * requested-attributes.
	 */
	public ArrayList listPrinters(String [] neededAttrs) throws IPPException {
		ArrayList				listPrinterNames=new ArrayList();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_OPERATION_NOVELL_LIST_PRINTERS ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);

		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}

		newReq.addStringAttribute((byte) 68, "operation-name", "list-printers");

		// A null or empty neededAttrs asks only for printer-name. Otherwise the attributes go into
		// one requested-attributes with several values: for {"a", "b", "c"}, "a" starts it and "b"
		// and "c" follow as additional values.
		if (neededAttrs == null || neededAttrs.length == 0) {
			newReq.addStringAttribute((byte) 68, "requested-attributes", "printer-name");
		} else {
			// add first attribute to be returned
			newReq.addStringAttribute((byte) 68, "requested-attributes", neededAttrs[0]);
			for (int i=1; i < neededAttrs.length; i++) {
				newReq.addAdditionalStringValue((byte) 68, neededAttrs[i]);
			}
		}
		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.listPrinters - readAttributes FAILED");
			throw e;
		}

		// Only groups tagged 4 are collected, the same delimiter these requests write before
		// banner and profile attributes. Groups with any other tag are dropped, so an empty list
		// means no group tagged 4 came back.
		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			if (((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).delimiterTag == 4) {
				listPrinterNames.add(resultAttrSet.attrGroupPtr.get(i));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return listPrinterNames;
	}

	/**
	 * Variant of printer listing that uses operation id 16410. It sends no service-uri or
	 * operation-name, only a fixed ipp-server attribute, and returns every reply group whatever
	 * its tag.
	 */
	public ArrayList listPrintersOld() throws IPPException {
		ArrayList				listPrinterNames=new ArrayList();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_OPERATION_NOVELL_LIST_PRINTERS ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16410);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");

		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "ipp-server", "ippSrvr");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.listPrinters - readAttributes FAILED");
			throw e;
		}

		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			listPrinterNames.add(resultAttrSet.attrGroupPtr.get(i));
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return listPrinterNames;
	}

	/**
	 * Sends list-pools and, like listPrinters, keeps only the reply groups tagged 4.
	 */
	public ArrayList listPools() throws IPPException {
		ArrayList				listPools=new ArrayList();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_LIST-POOLS ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "list-pools");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.listPools - readAttributes FAILED");
			throw e;
		}

		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			if (((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).delimiterTag == 4) {
				listPools.add(resultAttrSet.attrGroupPtr.get(i));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return listPools;
	}

	/**
	 * Returns the value cached by getConfig.
	 */
	public String getServiceHostname() {
		return serviceHostname;
	}

	/**
	 * Cached by getConfig from tree-name or by setConfig from its treeName argument.
	 */
	public String getTreeName() {
		return treeName;
	}

	/**
	 * Cached by getConfig from ds-object-password or by setConfig from its objectPassword
	 * argument.
	 */
	public String getObjectPassword() {
		return objectPassword;
	}

	/**
	 * Cached by getConfig from ds-server-name or by setConfig from its directoryServerName
	 * argument; the latter is not the dsServerName that setConfig sends.
	 */
	public String getDirectoryServerName() {
		return directoryServerName;
	}

	/**
	 * Returns defaultDSPort until getConfig or setConfig changes it.
	 */
	public int getDirectoryServerPort() {
		return directoryServerPort;
	}

	/**
	 * Sends get-service-configuration and copies five reply attributes into the cached fields that
	 * the getters above read; the method returns nothing.
	 */
	public void getConfig() throws IPPException {
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET_SERVICE_CONFIG ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "get-service-configuration");
		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.getConfig - readAttributes FAILED");
			throw e;
		}

		// Each group is searched for each of the five attributes. If several groups carry the same
		// attribute, the last one wins; an attribute missing from the reply leaves its field
		// unchanged.
		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			IPPAttribute serviceHostAttr = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("service-hostname");
			if (serviceHostAttr != null) {
				// Only the first value of each attribute is read, through next().
				IPPValue hostName = serviceHostAttr.next();
				this.serviceHostname = hostName.value.toString();
			}
			IPPAttribute treeNameAttr = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("tree-name");
			if (treeNameAttr != null) {
				IPPValue treeName = treeNameAttr.next();
				this.treeName = treeName.value.toString();
			}
			IPPAttribute objPassword = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-password");
			if (objPassword != null) {
				IPPValue objectPassword = objPassword.next();
				this.objectPassword = objectPassword.value.toString();
			}
			IPPAttribute dsServerNameAttr = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-name");
			if (dsServerNameAttr != null) {
				IPPValue dsServer = dsServerNameAttr.next();
				this.directoryServerName = dsServer.value.toString();
			}
			IPPAttribute dsServerPortAttr = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-port");
			if (dsServerPortAttr != null) {
				IPPValue dsPort = dsServerPortAttr.next();
				// The cast requires ds-server-port to arrive as an Integer; the other four values
				// are stored through toString().
				this.directoryServerPort = ((Integer)dsPort.value).intValue();
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return;
	}

	/**
	 * Repoints this object at a renamed service, sends set-service-configuration, and caches the
	 * new settings once the reply is read. sHostName goes only into the service-uri that is sent,
	 * and serverName renames the service path. dsServerName is sent, while directoryServerName is
	 * what gets cached.
	 */
	public void setConfig(String sHostName, String dsServerName, String treeName, String serverName, String objectPassword, String directoryServerName, int directoryServerPort) throws IPPException {
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();

		// replace the trailing part of the old url with the new server name
		this.ippUri = this.ippUri.substring(0, this.ippUri.lastIndexOf('/') + 1) + IPPUri.encode(serverName);
		this.uri = new IPPUri(ippUri);

		// service uri on the given host, sent in the request
		IPPUri hostUri = new IPPUri(this.uri.fullURL.getProtocol() + "://" + sHostName + (this.uri.fullURL.getPort() == -1 ? "" : ":" + this.uri.port) + this.uri.fullURL.getPath());
		// The connection is rebuilt for the renamed uri, not for hostUri, using the constructor's
		// credentials. This happens before sending, so the new ippUri, uri and httpRef remain even
		// if the request then fails.
		this.httpRef = new IPPHttp(this.uri, userName, password, tree);

		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SET_SERVICE_CONFIG ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", hostUri.fullURL.toString());
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "set-service-configuration");

		newReq.addStringAttribute((byte) 66, "ds-server-name", dsServerName);
		// A negative port is replaced by defaultDSPort, the same rule applied to the cached field
		// below.
		newReq.addIntegerAttribute((byte) 33, "ds-server-port", new Integer(directoryServerPort<0? defaultDSPort : directoryServerPort));
		newReq.addStringAttribute((byte) 66, "tree-name", treeName);
		newReq.addStringAttribute((byte) 65, "ds-object-password", objectPassword);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {

			IPPError.printDebugString("IPPService.setConfig - readAttributes FAILED");
			throw e;
		}

		// The cached fields change only after readAttributes returns normally; serviceHostname
		// keeps whatever getConfig last stored.
		this.treeName = treeName;
		this.objectPassword = objectPassword;
		this.directoryServerName = directoryServerName;
		this.directoryServerPort = (directoryServerPort < 0) ? defaultDSPort : directoryServerPort;

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return;
	}

	/**
	 * Sends set-default-service with only the common attributes; the reply is read and then
	 * discarded.
	 */
	public void setDefault() throws IPPException {
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SET_DEFAULT_SERVICE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "set-default-service");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.setDefault - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * Sends delete-service for ippUri; deleteServiceDatabase below differs only in its
	 * operation-name.
	 */
	public void deleteService() throws IPPException {
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_DELETE_SERVICE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "delete-service");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {

			IPPError.printDebugString("IPPService.deleteService - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * Sends delete-service-database for ippUri; the reply is read only to detect an error.
	 */
	public void deleteServiceDatabase() throws IPPException {
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_DELETE_SERVICE_DATABASE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "delete-service-database");
		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {

			IPPError.printDebugString("IPPService.deleteServiceDatabase - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * Sends set-service-attributes, with the contents of the group written by
	 * IPPServiceAttribute.addServiceAttributes. attributes must be non-null, because resetIterator
	 * is called on it.
	 */
	public void setObjectAttributes(IPPAttributeGroup attributes) throws IPPException {
		ArrayList				listPrinterAttrNames = new ArrayList();
		IPPAttributeSet				resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SET_SERVICE_ATTRS ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		// Here operation-name comes before requesting-user-name, the reverse of the order in most
		// other operations.
		newReq.addStringAttribute((byte) 68, "operation-name", "set-service-attributes");
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}

		// Called first so that addServiceAttributes reads the group from a reset iterator.
		attributes.resetIterator();
		IPPServiceAttribute.addServiceAttributes(attributes, newReq);

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.setObjectAttributes - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return;
	}

	/**
	 * Sends query-service and returns the first non-null ds-object-name value, searching the
	 * groups in order and each attribute's values in order. It returns null when there is no such
	 * value.
	 */
	public String query() throws IPPException {
		ArrayList				listPrinterAttrNames = new ArrayList();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_QUERY_SERVICE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		newReq.addStringAttribute((byte) 68, "operation-name", "query-service");
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.setObjectAttributes - readAttributes FAILED");
			throw e;
		}

		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			IPPAttribute dsObject;

			if (null != (dsObject = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-name"))) {
				while (dsObject.hasNext()) {
					IPPValue name = dsObject.next();
					if (name.value != null) {
						IPPError.printDebugString("Disconnecting");
						// This early return disconnects here because it skips the disconnect at
						// the end of the method.
						httpRef.disconnect();
						return ((String)name.value);
					}
				}
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return null;
	}

	/**
	 * Sends create-banner, with banner-name in the operation group and the position and options in
	 * a following group tagged 4.
	 */
	public void createBanner(String bannerName, int bannerPos, Integer [] types) throws IPPException {
		IPPAttributeSet				resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_CREATE-BANNER ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);

		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "create-banner");
		newReq.addStringAttribute((byte) 66, "banner-name", bannerName);

		// add Banner Attributes
		newReq.addByte((byte) 4);

		newReq.addIntegerAttribute((byte) 33, "banner-position", new Integer(bannerPos));
		// banner-options is always sent. For a null or empty types it gets a null value; otherwise
		// types[0] starts it and the loop below appends types[1] onward. For example, types {5, 9}
		// sends 5 and then 9 as values of one attribute.
		if (types == null || types.length == 0) {
			newReq.addIntegerAttribute((byte) 33, "banner-options", null);
		} else {
			newReq.addIntegerAttribute((byte) 33, "banner-options", types[0]);
		}
		// The null check in the condition covers the null-types case chosen above; with a single
		// element the body never runs.
		for (int i=1; types != null && i < types.length; i++) {
			newReq.addAdditionalIntegerValue((byte) 33, types[i]);
		}

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.createBanner - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends remove-banner. On error code 1089 it rebuilds the exception so that its message lists
	 * printer names from the reply.
	 */
	public void removeBanner(String bannerName) throws IPPException {
		IPPAttributeSet				resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_REMOVE-BANNER ========");

		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "remove-banner");
		newReq.addStringAttribute((byte) 66, "banner-name", bannerName);

		newReq.addByte((byte) 3);

		// send the request out;
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			// For code 1089, the printer-name values of the first group that yields any are joined
			// with ", " and thrown with the same code; for example, "p1" and "p2" give "p1, p2". A
			// null value stops the joining, and a group whose list stays empty is skipped. If no
			// group yields names, the message is "unknown".
			if (e.getErrorCode() == 1089) {
				for (int i = 0; i < resultAttrSet.attrGroupPtr.size(); i++) {
					IPPAttribute printerName = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("printer-name");
					if (printerName != null) {
						StringBuffer listOfPrinters = new StringBuffer();
						while (printerName.hasNext()) {
							IPPValue pName = printerName.next();
							if (pName == null) {
								break;
							}
							listOfPrinters.append((String)pName.value);
							// hasNext is checked after a value is taken, so the separator goes
							// only between names and never after the last one.
							if (printerName.hasNext()) {
								listOfPrinters.append(", ");
							}
						}
						if (listOfPrinters.length() > 0) {
							throw new IPPException(listOfPrinters.toString(), 1089);
						}
					}
				}
				throw new IPPException("unknown", 1089);
			} else {
				// Other codes are logged and rethrown unchanged.
				IPPError.printDebugString("IPPService.removeBanner - readAttributes FAILED");
				throw e;
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends modify-banner with the same group tagged 4 and the same banner-options rules as
	 * createBanner.
	 */
	public void modifyBanner(String bannerName, int bannerPos, Integer [] types) throws IPPException {
		IPPAttributeSet				resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_MODIFY-BANNER ========");

		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "modify-banner");
		newReq.addStringAttribute((byte) 66, "banner-name", bannerName);

		// add Banner Attributes
		newReq.addByte((byte) 4);

		newReq.addIntegerAttribute((byte) 33, "banner-position", new Integer(bannerPos));
		if (types == null || types.length == 0) {
			newReq.addIntegerAttribute((byte) 33, "banner-options", null);
		} else {
			newReq.addIntegerAttribute((byte) 33, "banner-options", types[0]);
		}
		for (int i=1; types != null && i < types.length; i++) {
		    newReq.addAdditionalIntegerValue((byte) 33, types[i]);
		}

		newReq.addByte((byte) 3);

		// send the request out;
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.modifyBanner - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends list-banners and returns the reply groups tagged 4, the same filter that listPrinters
	 * uses.
	 */
	public ArrayList listBanners() throws IPPException {
		ArrayList				listBanners=new ArrayList();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_list-banners ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "list-banners");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.listBanners - readAttributes FAILED");
			throw e;
		}

		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			if (((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).delimiterTag == 4) {
				listBanners.add(resultAttrSet.attrGroupPtr.get(i));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return listBanners;
	}

	/**
	 * Sends create-profile in three parts: the profile identity in the operation group, a group
	 * tagged 4 with profile-keyname and profile-time, and then the raw profile bytes after the end
	 * marker.
	 */
	public void createProfile(String profileName, String uri, String osString, String mimeType, byte [] data, int resourceIds) throws IPPException {
		IPPAttributeSet			resultAttrSet = new IPPAttributeSet();
		IPPRequest				newReq = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_CREATE-PROFILE ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "create-profile");
		newReq.addStringAttribute((byte) 66, "profile-name", profileName);
		newReq.addStringAttribute((byte) 66, "driver-profile-uri", uri);
		newReq.addStringAttribute((byte) 66, "driver-profile-platform-os", osString);

		// Add Resource Data Attributes
		newReq.addByte((byte) 4);

		// mimeType is sent as profile-keyname and resourceIds as profile-time; the parameter names
		// differ from the attributes they fill.
		newReq.addStringAttribute((byte) 66, "profile-keyname", mimeType);
		newReq.addIntegerAttribute((byte) 33, "profile-time", new Integer(resourceIds));

		// end of attributes, the profile data follows
		newReq.addByte((byte) 3);

		// data.length is read, so data must be non-null; the length is passed to addOctetString as
		// a short.
		newReq.addOctetString(data, (short)data.length);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.createProfile - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return;
	}

	/**
	 * Sends remove-profile, which identifies the profile by name, driver URI and platform string.
	 * It rewrites error 1089 in the same way as removeBanner.
	 */
	public void removeProfile(String profileName, String uri, String platformOs) throws IPPException {
		IPPAttributeSet				resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_REMOVE-PROFILE ========");

		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "remove-profile");
		newReq.addStringAttribute((byte) 66, "profile-name", profileName);
		newReq.addStringAttribute((byte) 66, "driver-profile-uri", uri);
		newReq.addStringAttribute((byte) 66, "driver-profile-platform-os", platformOs);

		newReq.addByte((byte) 3);

		// send the request out;
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			if (e.getErrorCode() == 1089) {
				for (int i = 0; i < resultAttrSet.attrGroupPtr.size(); i++) {
					IPPAttribute printerName = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("printer-name");
					if (printerName != null) {
						StringBuffer listOfPrinters = new StringBuffer();
						while (printerName.hasNext()) {
							IPPValue pName = printerName.next();
							if (pName == null) {
								break;
							}
							listOfPrinters.append((String)pName.value);
							if (printerName.hasNext()) {
								listOfPrinters.append(", ");
							}
						}
						if (listOfPrinters.length() > 0) {
							throw new IPPException(listOfPrinters.toString(), 1089);
						}
					}
				}
				throw new IPPException("unknown", 1089);
			} else {
				IPPError.printDebugString("IPPService.removeProfile - readAttributes FAILED");
				throw e;
			}
		}
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends modify-profile with only profile-time in the group tagged 4; the new data follows the
	 * end marker, as in createProfile.
	 */
	public void modifyProfile(String profileName, String uri, String platformOs, byte [] data, int resourceId) throws IPPException {
		IPPAttributeSet		resultAttrSet = new IPPAttributeSet();
		IPPRequest			newReq = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_MODIFY-PROFILE ========");

		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "modify-profile");
		newReq.addStringAttribute((byte) 66, "profile-name", profileName);
		newReq.addStringAttribute((byte) 66, "driver-profile-uri", uri);
		newReq.addStringAttribute((byte) 66, "driver-profile-platform-os", platformOs);

		/* add the resource modification attributes */
		newReq.addByte((byte) 4);

		newReq.addIntegerAttribute((byte) 33, "profile-time", new Integer(resourceId));

		/* end of attributes, then the resource data */
		newReq.addByte((byte) 3);

		newReq.addOctetString(data, (short)data.length);

		// send the request out;
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.modifyProfile - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Sends list-profiles, requesting four attributes as one requested-attributes with additional
	 * values, and returns the reply groups tagged 4.
	 */
	public ArrayList listProfiles() throws IPPException {
		ArrayList				listProfiles=new ArrayList();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_LIST-PROFILES ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "list-profiles");
		newReq.addStringAttribute((byte) 68, "requested-attributes", "profile-name");
		newReq.addAdditionalStringValue((byte) 68, "driver-profile-uri");
		newReq.addAdditionalStringValue((byte) 68, "driver-profile-platform-os");
		newReq.addAdditionalStringValue((byte) 68, "profile-time");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.listProfiles - readAttributes FAILED");
			throw e;
		}

		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			if (((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).delimiterTag == 4) {
				listProfiles.add(resultAttrSet.attrGroupPtr.get(i));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return listProfiles;
	}

	/**
	 * Fetches profile data and returns httpRef.inStream after readAttributes has read the reply
	 * attributes from it. Unlike every other operation, it does not call disconnect after a
	 * successful reply.
	 */
	public InputStream getProfileData(String profileName, String uri, String platformOs, int profileTimeStamp) throws IPPException {
		IPPAttributeSet			resultAttrSet = new IPPAttributeSet();
		int						platformId = -1;
		// Maps platformOs to a numeric id for the query; any string not listed leaves -1.
		// platformOs must be non-null, because equals is called on it.
		if (platformOs.equals("windows-95")) {
			platformId = 2;
		} else if (platformOs.equals("linux-2.4")) {
			platformId = 3;
		} else if (platformOs.equals("windows-nt-4")) {
			platformId = 7;
		} else if (platformOs.equals("windows-nt-5")) {
			platformId = 8;
		} else if (platformOs.equals("windows-nt-5.1")) {
			platformId = 10;
		}
		IPPRequest			newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET_RESOURCE_DATA ========");

		/* create the request */
		newReq.addShort((short) 257);
		// This request has its own operation id, 16417, instead of the 16412 shared by the named
		// operations, and it sends no service-uri or operation-name.
		newReq.addShort((short) 16417);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		// Builds a query of name=value entries, each ended by '<'. For example, "windows-nt-5",
		// uri "u", profileName "p" and profileTimeStamp 42 give
		// "id=8<inf=u<name=<profile-name=p<profile-time=42<". The name entry is always empty.
		StringBuffer dsProfileQuery = new StringBuffer();
		dsProfileQuery.append("id=").append(platformId).append('<');
		dsProfileQuery.append("inf=").append(uri).append('<');
		dsProfileQuery.append("name=").append('<');
		dsProfileQuery.append("profile-name=").append(profileName).append('<');
		dsProfileQuery.append("profile-time=").append(String.valueOf(profileTimeStamp)).append('<');
		// The query attribute follows the language attribute directly, and the optional user name
		// comes after it, the reverse of the other requests.
		newReq.addStringAttribute((byte) 65, "client-print-support-files-query", dsProfileQuery.toString());
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPIDSResource.getResourceData - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Not Disconnecting");
		// the connection stays open so the caller can read the profile data
		return httpRef.inStream;
	}

	/**
	 * Sends get-server-version and returns its server-version value split into Properties. If no
	 * group has a usable server-version, the returned Properties is empty.
	 */
	public Properties getServerVersion() throws IPPException {
		Properties versionProps = new Properties();
		IPPAttributeSet			resultAttrSet=new IPPAttributeSet();
		IPPRequest				newReq=new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET-SERVER-VERSION ========");

		/* create the request */
		newReq.addShort((short) 257);
		newReq.addShort((short) 16412);
		newReq.addInt((int)getTransactionId());
		newReq.addByte((byte) 1);
		newReq.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		newReq.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		newReq.addStringAttribute((byte) 69, "service-uri", this.ippUri);
		if (this.userName != null) {
		    newReq.addStringAttribute((byte) 66, "requesting-user-name", this.userName);
		}
		newReq.addStringAttribute((byte) 68, "operation-name", "get-server-version");

		newReq.addByte((byte) 3);

		/* send the request out */
		httpRef.sendSimpleRequest(newReq);

		IPPError.printDebugString("Ready to get results back... ");

		/* Go get the results */
		try {
			resultAttrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPService.getServerVersion - readAttributes FAILED");
			throw e;
		}

		for (int i=0; i < resultAttrSet.attrGroupPtr.size(); i++) {
			IPPAttribute versionAttrs;
			// The first group whose server-version has a non-null first value is used. The cast
			// below requires that value to be a byte array, which new String decodes with the
			// platform default charset.
			if (null != (versionAttrs = ((IPPAttributeGroup)resultAttrSet.attrGroupPtr.get(i)).findAttributeInGroup("server-version"))) {
				IPPValue sVersion = versionAttrs.next();
				if (sVersion.value != null) {
					IPPError.printDebugString("Disconnecting");
					httpRef.disconnect();
					// the value is a '<' separated list of name=value pairs
					String [] listAttrs =  new String((byte[])sVersion.value).split("<");
					for (int attrIdx = 0; attrIdx < listAttrs.length; attrIdx++) {
						// For example, "a=1<b<c=2=3" gives a=1 and b="", while c=2=3 splits into
						// three parts and is dropped. String.split discards trailing empty pieces,
						// so a final '<' adds nothing.
						String [] nameValue = listAttrs[attrIdx].split("=");
						if (nameValue.length == 2) {
							versionProps.setProperty(nameValue[0], nameValue[1]);
						} else if (nameValue.length == 1){
							versionProps.setProperty(nameValue[0], "");
						}
					}
					// break ends the group loop after the first match, and the disconnect below
					// then runs as well.
					break;
				}
			}
		}
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return versionProps;
	}

}
