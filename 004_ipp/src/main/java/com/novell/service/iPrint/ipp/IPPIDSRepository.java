/*
 * Builds binary requests addressed to one repository URI and sends them over the IPPHttp
 * connection created in the constructor, which every operation reuses. Each public method writes
 * the same opening: two shorts, a fresh transaction id and delimiter byte 1. Then come the
 * charset, the language, repository-uri and, when a user name exists, requesting-user-name,
 * followed by the attributes of that operation and the closing byte 3. The method then sends the
 * request, reads the reply into an IPPAttributeSet, keeps the reply groups it needs by delimiter
 * tag, and disconnects.
 */
package com.novell.service.iPrint.ipp;

import java.io.OutputStream;
import java.util.ArrayList;

/*
 * Higher level access to the repository operations of the iPrint resource
 * management interface, sent as IPP requests.
 */

public class IPPIDSRepository extends IPP
{

	/**
	 * The URI given to the constructor; every operation sends it as repository-uri.
	 */
	String ippUri;
	IPPUri uri;
	/**
	 * The connection shared by all operations; each method sends, reads the reply, and then calls
	 * disconnect on it.
	 */
	IPPHttp httpRef;

	/**
	 * Each operation checks userName for null and leaves requesting-user-name out of the request
	 * when it is null.
	 */
	private String userName;
	private String password;
	private String tree;

	public IPPIDSRepository(String uriString, String username, String passwd, String treeName)
			throws IPPException
	{
		this.ippUri = uriString;

		uri = new IPPUri(uriString);
		// The credentials and tree go only to IPPHttp; none of the requests built below writes the
		// password or tree as an attribute.
		httpRef = new IPPHttp(uri, username, passwd, treeName);

		userName = username;
		password = passwd;
		tree = treeName;
	}

	/**
	 * Asks for attributes of the repository itself (context "this") and returns the first reply
	 * group with delimiter tag 14, or null if there is none. With resAttrs null or empty it
	 * requests "all". Otherwise resAttrs[0] opens requested-attributes and each later entry is
	 * added to it as a further value, so {"a","b","c"} gives one attribute with three values.
	 */
	public IPPAttributeGroup listObjectsAttributes(String[] resAttrs)
			throws IPPException
	{
		IPPAttributeSet response = new IPPAttributeSet();
		IPPAttributeGroup resGrp = null;
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_LIST_REPOSITORY_ATTRS ========");
		// Request header: version, operation id, transaction id
		request.addShort((short) 256);
		request.addShort((short) 16414);
		request.addInt(getTransactionId());
		request.addByte((byte) 1);

		request.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		request.addStringAttribute((byte) 72,
								   "attributes-natural-language",
								   "en-us");
		request.addStringAttribute((byte) 69, "repository-uri", ippUri);
		if (userName != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   userName);
		}
		request.addStringAttribute((byte) 68, "context", "this");

		if (resAttrs != null && resAttrs.length != 0)
		{
			request.addStringAttribute((byte) 68, "requested-attributes",
									   resAttrs[0]);
			for (int i = 1; i < resAttrs.length; i++)
				request.addAdditionalStringValue((byte) 68,
												 resAttrs[i]);
		}
		else
		{
			request.addStringAttribute((byte) 68,
									   "requested-attributes",
									   "all");
		}

		// Byte 3 closes the attribute list, so it must follow every attribute that the request
		// should carry.
		request.addByte((byte) 3);

		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			// If reading fails, the exception is logged and rethrown, and the disconnect below is
			// not reached.
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.listObjectsAttributes - readAttributes FAILED");
			throw e;
		}

		// Groups are scanned in reply order and the loop breaks at the first tag 14, so any later
		// group with that tag is ignored.
		for (int j = 0; j < response.attrGroupPtr.size(); j++)
		{
			IPPAttributeGroup ag = (IPPAttributeGroup) response.attrGroupPtr.get(j);
			if (ag.delimiterTag == 14)
			{
				resGrp = (IPPAttributeGroup) response.attrGroupPtr.get(j);
				break;
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return resGrp;
	}

	/*
	 * Lists the resources contained in the repository. If no requested
	 * attributes are given, "all" is requested.
	 */
	public ArrayList listResources(String[] resAttrs)
			throws IPPException
	{
		// Collects every reply group with delimiter tag 15, in reply order; an empty list means no
		// such group came back, and it is not treated as an error.
		ArrayList list = new ArrayList();
		IPPAttributeSet response = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_LIST_RESOURCES ========");
		// Request header: version, operation id, transaction id
		request.addShort((short) 256);
		request.addShort((short) 16414);
		request.addInt(getTransactionId());
		request.addByte((byte) 1);

		request.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		request.addStringAttribute((byte) 72,
								   "attributes-natural-language",
								   "en-us");
		request.addStringAttribute((byte) 69, "repository-uri", ippUri);
		if (userName != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   userName);
		}
		// "contained-objects" asks about the repository's members rather than the repository
		// itself; apart from this value, the request matches listObjectsAttributes.
		request.addStringAttribute((byte) 68, "context", "contained-objects");

		if (resAttrs != null && resAttrs.length != 0)
		{
			request.addStringAttribute((byte) 68, "requested-attributes",
									   resAttrs[0]);
			for (int i = 1; i < resAttrs.length; i++)
				request.addAdditionalStringValue((byte) 68,
												 resAttrs[i]);
		}
		else
		{
			request.addStringAttribute((byte) 68,
									   "requested-attributes",
									   "all");
		}

		request.addByte((byte) 3);

		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.listResources - readAttributes FAILED");
			throw e;
		}

		for (int j = 0; j < response.attrGroupPtr.size(); j++)
		{
			IPPAttributeGroup ag = (IPPAttributeGroup) response.attrGroupPtr.get(j);
			if (ag.delimiterTag == 15)
				list.add(response.attrGroupPtr.get(j));
		}
		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return list;
	}

	/**
	 * Registers a resource by sending its name, file path and three driver strings. The reply is
	 * read but not inspected, so the only sign of failure is an IPPException.
	 */
	public void addObject(String resourceName, String resourceFilePath,
						  String driverCompress, String driverFileType,
						  String driverClientFileName,
						  OutputStream in)
			throws IPPException
	{

		ArrayList list = new ArrayList();
		IPPAttributeSet response = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_ADD_OBJECT ========");
		// Request header: version, operation id, transaction id
		request.addShort((short) 257);
		// This header opens with 257 rather than the 256 of the listing calls, as deleteObject
		// also does.
		request.addShort((short) 16413);
		request.addInt(getTransactionId());
		request.addByte((byte) 1);

		request.addStringAttribute((byte) 71,
								   "attributes-charset",
								   "utf-8");
		request.addStringAttribute((byte) 72,
								   "attributes-natural-language",
								   "en-us");
		request.addStringAttribute((byte) 69,
								   "repository-uri",
								   ippUri);
		if (userName != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   userName);
		}

		// The values are passed in unchecked. resource-name shares code 66 with
		// requesting-user-name, resource-file-path uses 65, and the driver strings use 68.
		request.addStringAttribute((byte) 66,
								   "resource-name",
								   resourceName);
		request.addStringAttribute((byte) 65,
								   "resource-file-path",
								   resourceFilePath);
		request.addStringAttribute((byte) 68,
								   "driver-compression",
								   driverCompress);
		request.addStringAttribute((byte) 68,
								   "driver-file-type",
								   driverFileType);
		request.addStringAttribute((byte) 68,
								   "driver-client-file-name",
								   driverClientFileName);

		request.addByte((byte) 3);

		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.addObject - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}

	/**
	 * Names the resource to remove as resource-uri next to repository-uri; as in addObject, only a
	 * thrown IPPException reports failure.
	 */
	public void deleteObject(String resourceUri)
			throws IPPException
	{
		ArrayList list = new ArrayList();
		IPPAttributeSet response = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_NOVELL_DELETE_OBJECT ========");

		request.addShort((short) 257);
		request.addShort((short) 16415);
		request.addInt(getTransactionId());
		request.addByte((byte) 1);

		request.addStringAttribute((byte) 71,
								   "attributes-charset",
								   "utf-8");
		request.addStringAttribute((byte) 72,
								   "attributes-natural-language",
								   "en-us");
		request.addStringAttribute((byte) 69,
								   "repository-uri",
								   ippUri);
		if (userName != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   userName);
		}

		request.addStringAttribute((byte) 69,
								   "resource-uri",
								   resourceUri);

		request.addByte((byte) 3);

		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.deleteObject - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
	}
}
