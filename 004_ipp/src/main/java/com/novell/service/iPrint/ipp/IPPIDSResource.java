/*
 * Sends requests about a single resource, identified by ippUri, over an IPPHttp connection built
 * from the given credentials and tree. One constructor binds to an existing resource. The other
 * uploads a new resource through a repository and, when the reply carries a resource-uri, rebinds
 * ippUri, uri and httpRef to it so that later calls address the new resource. The attribute calls
 * disconnect after reading the reply. getResourceData leaves the connection open and returns its
 * input stream so the caller can read the data.
 */
package com.novell.service.iPrint.ipp;

import java.io.InputStream;
import java.util.ArrayList;

/*
 * Higher level access to the resource operations of the iPrint resource
 * management interface, sent as IPP requests.
 */

public class IPPIDSResource extends IPP
{

	/**
	 * Starts as the URI passed in; the uploading constructor replaces it with the resource-uri
	 * from the reply when one arrives.
	 */
	String ippUri;
	IPPUri uri;
	IPPHttp httpRef;

	private String username;
	private String password;
	private String tree;

	public IPPIDSResource(String uriString, String username, String passwd, String treeName)
			throws IPPException
	{
		this.ippUri = uriString;

		uri = new IPPUri(uriString);
		httpRef = new IPPHttp(uri, username, passwd, treeName);

		this.username = username;
		this.password = passwd;
		tree = treeName;
	}

	/**
	 * Streams the contents of in with sendDataRequest instead of sendSimpleRequest, sending the
	 * repository URI, the three driver strings and resource-directory as attributes.
	 */
	public IPPIDSResource(String repositoryUri, String username, String passwd, String treeName,
						  String resourceDirectory, InputStream in,
						  String driverCompress, String driverFileType,
						  String driverClientFileName)
			throws IPPException
	{
		this.ippUri = repositoryUri;
		uri = new IPPUri(repositoryUri);
		httpRef = new IPPHttp(uri, username, passwd, treeName);

		this.username = username;
		this.password = passwd;
		tree = treeName;

		ArrayList list = new ArrayList();
		IPPAttributeSet response = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_NOVELL_ADD_OBJECT ========");
		// Request header: version, operation id, transaction id
		request.addShort((short) 257);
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
								   repositoryUri);
		if (username != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   username);
		}

		request.addStringAttribute((byte) 66,
								   "driver-compression",
								   driverCompress);
		request.addStringAttribute((byte) 66,
								   "driver-file-type",
								   driverFileType);
		request.addStringAttribute((byte) 66,
								   "driver-client-file-name",
								   driverClientFileName);

		request.addStringAttribute((byte) 66,
								   "resource-directory",
								   resourceDirectory);

		request.addByte((byte) 3);

		httpRef.sendDataRequest(request, in);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.getResourceData - readAttributes FAILED");
			throw e;
		}
		// When no group with tag 15 arrives, the block after the loop closes the connection; each
		// matching group closes it inside the loop instead.
		boolean foundGroup = false;
		for (int j = 0; j < response.attrGroupPtr.size(); j++)
		{
			IPPAttributeGroup ag = (IPPAttributeGroup) response.attrGroupPtr.get(j);
			if (ag.delimiterTag == 15)
			{
				foundGroup = true;
				IPPAttribute attr = ag.findAttributeInGroup("resource-uri");
				if (null != attr && attr.hasNext())
				{
					IPPValue value = attr.next();
					String tmp;
					// resource-uri may come as a string with language (type 8, whose text is used)
					// or as a plain string (type 4). Any other type disconnects and throws, so
					// this object stays bound to the repository URI.
					if (value.type == 8)
						tmp = ((IPPStringWithLang) value.value).text;
					else if (value.type == 4)
					{
						tmp = (String) value.value;
					}
					else
					{
						IPPError.printDebugString("Disconnecting");
						httpRef.disconnect();
						throw new IPPException("Unexpected value type on \"resource-uri\" attribute",
												 262146);
					}
					System.out.println("New Resource created with URI: " + tmp);
					IPPError.printDebugString("Disconnecting");
					httpRef.disconnect();

					// Point this object at the newly created resource
					ippUri = tmp;
					uri = new IPPUri(tmp);
					// The new connection reuses the constructor's username, password and tree, so
					// later calls authenticate as before.
					httpRef = new IPPHttp(uri, username, passwd, treeName);
				}
				else
				{
					IPPError.printDebugString("Disconnecting");
					httpRef.disconnect();
				}
			}
		}
		if (!foundGroup)
		{
			IPPError.printDebugString("Disconnecting");
			httpRef.disconnect();
		}
	}

	public IPPAttributeGroup listObjectAttributes(String[] resAttrs)
			throws IPPException
	{
		// Only the first group returned by listObjectsAttributes is used
		ArrayList listOfOneAttr = listObjectsAttributes(resAttrs);
		// listObjectsAttributes always returns a new list, so only an empty list reaches the null
		// return.
		if ( listOfOneAttr == null || listOfOneAttr.size() == 0)
		{
			return null;
		}
		else
		{
			return (IPPAttributeGroup)listOfOneAttr.get(0);
		}
	}

	/**
	 * Builds the same request as the repository's attribute listing but addresses the object by
	 * resource-uri; every reply group tagged 15 is kept, in reply order. A null or empty resAttrs
	 * requests "all".
	 */
	public ArrayList listObjectsAttributes(String[] resAttrs)
			throws IPPException
	{
		ArrayList list = new ArrayList();
		IPPAttributeSet response = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_LIST_RESOURCE_ATTRS ========");
		// Request header: version, operation id, transaction id
		request.addShort((short) 256);
		request.addShort((short) 16414);
		request.addInt(getTransactionId());
		request.addByte((byte) 1);

		request.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		request.addStringAttribute((byte) 72,
								   "attributes-natural-language",
								   "en-us");
		request.addStringAttribute((byte) 69, "resource-uri", ippUri);
		if (username != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   username);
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

		request.addByte((byte) 3);

		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");

		try
		{
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.listObjectsAttributes - readAttributes FAILED");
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
	 * Finish reading the returned stream before making another call on this object, since that
	 * call sends on the same httpRef.
	 */
	public InputStream getResourceData()
			throws IPPException
	{
		ArrayList list = new ArrayList();
		IPPAttributeSet response = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET_RESOURCE_DATA ========");
		// Request header: version, operation id, transaction id
		request.addShort((short) 257);
		// This header uses 257 like the upload, while the attribute listing uses 256.
		request.addShort((short) 16416);
		request.addInt(getTransactionId());
		request.addByte((byte) 1);

		request.addStringAttribute((byte) 71,
								   "attributes-charset",
								   "utf-8");
		request.addStringAttribute((byte) 72,
								   "attributes-natural-language",
								   "en-us");
		request.addStringAttribute((byte) 69,
								   "resource-uri",
								   ippUri);
		if (username != null)
		{
			request.addStringAttribute((byte) 66,
									   "requesting-user-name",
									   username);
		}

		request.addByte((byte) 3);

		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");

		// readAttributes must consume the attribute section of the reply before inStream is handed
		// out, so the caller's reads begin after it. On a failure it closes the connection first.
		try
		{
			response.readAttributes(httpRef);
		}
		catch (IPPException e)
		{
			IPPError.printDebugString("IPPIDSResource.getResourceData - readAttributes FAILED");
			throw e;
		}
		// The connection stays open so the caller can read the resource data
		IPPError.printDebugString("Not Disconnecting");
		return httpRef.inStream;
	}

}
