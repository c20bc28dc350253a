/*
 * Sends administrative requests for one IDS object over IPP. Each method builds an IPPRequest,
 * sends it through the shared IPPHttp connection, reads the reply into an IPPAttributeSet and then
 * disconnects. The constructor fixes the target URI, the credentials and the object name for all
 * later calls. The list methods return matching reply groups. getConfig and setConfig instead
 * store the tree, password, server name, port and aliases in fields that the plain getters return.
 * Because every method sends through and then disconnects the same httpRef, operations on one
 * instance run one after another.
 */
package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

/** 
 * Class used to hold info on an IDS object
 *
 */
public class IPPIDS extends IPP
{
	/**
	 * Port that setConfig sends and stores whenever the caller passes a negative port.
	 */
	final int defaultDSPort = 524;
	String ippUri; // for some operations we actually need whole IPP URI
	/**
	 * Parsed form of ippUri, handed to IPPHttp once in the constructor.
	 */
	IPPUri uri;
	/**
	 * Single transport shared by every operation: each method sends one request on it, reads the
	 * reply and disconnects.
	 */
	IPPHttp httpRef;
	/**
	 * Kept from the constructor. When userName is non-null it goes into every request as
	 * requesting-user-name; when it is null that attribute is left out.
	 */
	private String userName, password, tree; 
	
	/**
	 * Sent as ds-object-name by the service-configuration requests; set only by the constructor,
	 * and setConfig does not change it.
	 */
	String objectName;
	/**
	 * These fields are filled by getConfig and, all but the alias array, by setConfig. Before that
	 * they hold null or 0.
	 */
	String treeName; 
	String objectPassword; 
	String directoryServerName;
	String[] directoryServerAlias;
	int directoryServerPort; 
	

	
	/**
	 * 
	 * @param uri uri path
	 * @param objectName IDS object  
	 * @param user name of authentication (for setting and getting attributes)
	 * @param pword password of authentication (for setting and getting attributes)
	 * @param userTree tree of authentication (for setting and getting attributes)
	 * @throws IPPException
	 */
	public IPPIDS(String uri, String objectName, final String user, final String pword, String userTree)
	throws IPPException
    {
        // The raw string is kept beside the parsed IPPUri because every request repeats it as the
        // ids-uri attribute.
        ippUri = uri;
        this.uri = new IPPUri(ippUri);
        // Credentials go to IPPHttp here, so later requests go out through httpRef without passing
        // them again.
        httpRef = new IPPHttp(this.uri, user, pword, userTree);
        this.objectName = objectName;
        userName  = user;
        password  = pword;
        tree      = userTree;
    }
	
	/**
	 * Obtain static attributes of the IDS object
	 * @param attributeNames attribute list (if null everything listed)
	 * @return the first IDS attribute group, or null if none was returned
	 */
    public IPPAttributeGroup listObjectAttributes(String[] attributeNames) 
    throws IPPException
    {
    	// Stays null unless the reply carries a group with delimiter tag 13, so callers must check
    	// the result.
    	IPPAttributeGroup listAttrGroup = null;
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_NOVELL_LIST_IDS_ATTRS ========");

        // IPP header in fixed order: the version field, the operation code, then the request id
        // from getTransactionId. Both list methods send the same values here and differ only in
        // the context attribute.
        ppc.addShort ((short) 256);
        ppc.addShort ((short) 16414);
        ppc.addInt (getTransactionId ());

        // Tag byte 1 opens the operation-attribute group, and IPP requires charset and natural
        // language first, before the target URI.
        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // "this" asks about the object at ids-uri itself, where listRepositories sends
        // "contained-objects" under the same operation code.
        ppc.addStringAttribute ((byte) 68, "context", "this");
        // Example: {"a","b","c"} sends requested-attributes "a", with "b" and "c" appended as
        // further values of that same attribute. A null or empty array sends the single keyword
        // "all".
        if(attributeNames == null || attributeNames.length==0)
        	ppc.addStringAttribute ((byte) 68, "requested-attributes", "all");
        else
        {
        	ppc.addStringAttribute ((byte) 68, "requested-attributes",attributeNames[0]);
            for (int i=1; i < attributeNames.length; i++)
                ppc.addAdditionalStringValue ((byte) 68, attributeNames[i]);
    	}
        
        // Byte 3 ends the attribute section, so nothing may be added to ppc after it.
        ppc.addByte ((byte) 3);
        // The request must be fully sent before readAttributes, which reads the reply from this
        // same httpRef.
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");

        try {
        	// On failure readAttributes closes the connection before the exception is rethrown. As
        	// in every method here, a successful reply is processed before disconnect runs.
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.listObjectAttributes     - readAttributes FAILED");
            // Rethrown unchanged after logging, so the disconnect below is skipped and the caller
            // gets the original exception.
            throw ie;
        }

       // Scans the groups in reply order and keeps only the first with tag 13; any later group
       // with that tag is ignored.
       for(int i=0; i < attrSet.attrGroupPtr.size(); i++)
       {
		 if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == 13)
		 {
			listAttrGroup = (IPPAttributeGroup)attrSet.attrGroupPtr.get(i);
			// Use only the first attr group
			break;
		 }
        }

        // Reached only after the reply was read, so this is the success-path close of the
        // connection.
        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();

        return listAttrGroup;
    }

    /**
     * List repository or resource
     * @param repositoryType
     * @param attributeNames attribute list (if null everything listed)
     * @return the repository attribute groups
     * @throws IPPException
     */
    public ArrayList listRepositories(String repositoryType, String[] attributeNames) 
    throws IPPException
    {
        // Returned as is, so a reply with no tag-14 group gives an empty list, not null.
        ArrayList listAttrs = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_NOVELL_LIST_OBJECT ========");

        ppc.addShort ((short) 256);
        ppc.addShort ((short) 16414);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // Asks for the objects contained in the ids-uri object rather than for that object's own
        // attributes.
        ppc.addStringAttribute ((byte) 68, "context", "contained-objects");
        if(attributeNames == null || attributeNames.length==0)
        	ppc.addStringAttribute ((byte) 68, "requested-attributes", "all");
        else
        {
        	ppc.addStringAttribute ((byte) 68, "requested-attributes",attributeNames[0]);
            for (int i=1; i < attributeNames.length; i++)
                ppc.addAdditionalStringValue ((byte) 68, attributeNames[i]);
    	}
        
        // A null repositoryType leaves repository-subclass out entirely instead of sending an
        // empty value.
        if( repositoryType!=null)
        	ppc.addStringAttribute((byte) 68, "repository-subclass", repositoryType);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        try {
        	attrSet.readAttributes (httpRef);
        }	
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.listRepositories      - readAttributes FAILED");
            throw ie;
        }

       // Unlike listObjectAttributes, this collects every group with delimiter tag 14, in reply
       // order.
       for(int i=0; i < attrSet.attrGroupPtr.size(); i++)
       {
		 if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == 14)
		 {
			listAttrs.add((IPPAttributeGroup)attrSet.attrGroupPtr.get(i));
		 }
        }

        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();

        return listAttrs;
    }
    
    /**
     * Add a repository 
     * @param repositoryName
     * @param repositoryPath
     * @param repositoryType
     * @throws IPPException
     */
    public void addObject(String repositoryName, String repositoryPath, String repositoryType) 
    throws IPPException
    {
        ArrayList listAttrs = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_ADD_OBJECT ========");

        // Uses a different first header field and its own operation code. The reply is read only
        // to consume it and raise errors; its groups are never examined.
        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16413);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // Name, path and subclass are added without null checks, unlike requesting-user-name
        // above.
        ppc.addStringAttribute ((byte) 66, "repository-name", repositoryName);
        ppc.addStringAttribute ((byte) 65, "repository-path", repositoryPath);
        ppc.addStringAttribute ((byte) 68, "repository-subclass", repositoryType);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back...");
        try {
            attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.addObject - readAttributes FAILED");
            throw ie;
        }

        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();
    }

    /**
     * Delete a repository
     * @param repositoryUri
     * @throws IPPException
     */
    public void deleteObject(String repositoryUri) 
    throws IPPException
    {
        ArrayList listAttrs = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_DELETE_OBJECT ========");

        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16415);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // The target repository is named by URI, sent with the same tag as ids-uri.
        ppc.addStringAttribute ((byte) 69, "repository-uri", repositoryUri);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back...");
        try {
            // The reply content is discarded, so the only outcome the caller sees is whether
            // readAttributes throws.
            attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.deleteObject - readAttributes FAILED");
            throw ie;
        }

        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();
    }

    /**
     * Return the name of the tree of the IDS 
     */
    public String getTreeName(){
    	// Null until getConfig finds tree-name in a reply or setConfig completes.
    	return treeName;
    }
    
    /**
     * Return the password used by the IDS to get password encryption
     */
    public String getObjectPassword(){
    	// Holds whatever getConfig last read from ds-object-password, or what setConfig last sent.
    	return objectPassword;
    }
  
    /**
     * Return the name of the DSE the IDS is using. 
     */
    public String getDirectoryServerName(){
    	// After setConfig this is the directoryServer argument; after getConfig it is the
    	// ds-server-name value from the reply.
    	return directoryServerName;
    }
 
    /**
     * Return the different ways used to connect to the DSE  
     */
    public String[] getDirectoryServerAlias(){
    	// Set only by getConfig; setConfig leaves it as it was.
    	return directoryServerAlias;
    }

    /**
     * Return the port the IDS is using to connect to the DSE.
     */
    public int getDirectoryServerPort(){
    	// Stays 0 until getConfig reads ds-server-port or setConfig completes.
    	return directoryServerPort;
    }

    /**
     * Obtain parameters of the IDS. 
     * The client address is used to find the appropriate DSE to use 
     * if multiple DSEs are possible
     * @param clientAddress the  address of the client machine
     * @throws IPPException
     */
    public void getConfig(String clientAddress) 
    throws IPPException
    {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPAttribute attr;
        
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_IDS_GET_SERVICE_CONFIG ========");

        // This and every later service operation share one operation code and are told apart only
        // by the operation-name attribute.
        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // Names which object's configuration to read, using the objectName given to the
        // constructor.
        ppc.addStringAttribute ((byte) 66, "ds-object-name", objectName);
        ppc.addStringAttribute ((byte) 68, "operation-name", "get-service-configuration");
        
        // A null clientAddress leaves ds-server-name out of the request.
        if(null != clientAddress )
        	ppc.addStringAttribute ((byte) 66, "ds-server-name", clientAddress);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.getConfig - readAttributes FAILED");
            throw ie;
        }

       for(int i=0; i < attrSet.attrGroupPtr.size(); i++)
       {
		 // Only groups with delimiter tag 1 are read. If several appear, each one overwrites the
		 // fields in turn, so for each attribute the last group that carries it wins.
		 if (((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).delimiterTag == 1)
		 {
				//Load Tree Name
				attr= ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("tree-name");
				// Each attribute is optional: a missing one leaves its field with the previous
				// value rather than clearing it. Only the first value of each single-valued
				// attribute is used.
				if (null != attr)
					treeName= attr.next().value.toString();
 
				//Load object password
				attr= ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-object-password");
				if (null != attr)
					objectPassword = attr.next().value.toString();

				//Load server name
				attr= ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-name");
				if (null != attr)
					directoryServerName=attr.next().value.toString();
					
				//Load server port
				attr= ((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-port");
				// The port value is cast to Integer, matching the integer attribute that setConfig
				// sends.
				if (null != attr)
					directoryServerPort= ((Integer)attr.next().value).intValue();					

				//load server alias
				attr=((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("ds-server-name-alias");
				// The array is sized from size() and filled from the iterator. With three values,
				// the first goes to [0] and the loop fills [1] and [2] as j rises with each
				// next().
				if (null != attr && attr.size()>0)
				{
					directoryServerAlias=new String[attr.size()];
					IPPValue aliasValue= attr.next();
					directoryServerAlias[0]=aliasValue.value.toString();
					
					for(int j=1; attr.hasNext(); j++)
					{
						directoryServerAlias[j]=attr.next().value.toString();
					}
				}
		 }
	   }

       IPPError.printDebugString ("Disconnecting");
       httpRef.disconnect();
   }    

    /**
     * Set parameters of the IDS.
     * The client address is used to find the appropriate DSE to use 
     * if multiple DSEs are possible  
     * @param clientAddress
     * @param objectTree
     * @param objectName
     * @param objectPassword
     * @param directoryServer
     * @param directoryPort
     * @throws IPPException
     */
    public void setConfig(String clientAddress, String objectTree, String objectName, String objectPassword, 
    						String directoryServer, int directoryPort) 
    throws IPPException
    {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_IDS_SET_SERVICE_CONFIG ========");

        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // objectName here is the parameter, which shadows the field. The request can therefore
        // name another object than the constructor did, and the field keeps its old value.
        ppc.addStringAttribute ((byte) 66, "ds-object-name", objectName);
        ppc.addStringAttribute ((byte) 68, "operation-name", "set-service-configuration");
        // ds-server-name carries clientAddress; the directoryServer argument is not sent and is
        // only stored into directoryServerName after the reply.
        ppc.addStringAttribute ((byte) 66, "ds-server-name", clientAddress);

        // Only negative ports are replaced: 0 is sent as 0, and -5 is sent as 524.
        ppc.addIntegerAttribute ((byte) 33, "ds-server-port", new Integer((directoryPort < 0)?defaultDSPort:directoryPort));
        
        ppc.addStringAttribute ((byte) 66, "tree-name", objectTree);
        ppc.addStringAttribute ((byte) 65, "ds-object-password", objectPassword);
        

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.readConfig - readAttributes FAILED");
            throw ie;
        }
        
		// The stored fields change only after readAttributes returns, so a failed request leaves
		// the previous configuration in place.
		this.treeName = objectTree;
		this.objectPassword = objectPassword;
		this.directoryServerName = directoryServer;
		// This keeps the port actually sent, so after setConfig(..., -1)
		// getDirectoryServerPort() returns 524, the value the server was sent.
		this.directoryServerPort = (directoryPort < 0)?defaultDSPort:directoryPort;

        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();
    }

    /**
     * Shutdown the IDS 
     * @param clientAddress
     * @throws IPPException
     */
    public void shutdownService(String clientAddress) 
    throws IPPException
    {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_IDS_SHUTDOWN-SERVICE ========");

        // Same operation code as getConfig; only operation-name "shutdown-service" makes this a
        // shutdown.
        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        ppc.addStringAttribute ((byte) 66, "ds-object-name", objectName);
        ppc.addStringAttribute ((byte) 68, "operation-name", "shutdown-service");
        // A null clientAddress leaves ds-server-name out of the request.
        if(null != clientAddress )
        ppc.addStringAttribute ((byte) 66, "ds-server-name", clientAddress);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.shutdownService - readAttributes FAILED");
            throw ie;
        }                
        

        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();
    }

    /**
     * Start up the IDS 
     * @param clientAddress
     * @throws IPPException
     */
    public void startupService(String clientAddress) 
    throws IPPException
    {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_IDS_STARTUP-SERVICE ========");

        // Identical to shutdownService except for the operation-name value.
        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        ppc.addStringAttribute ((byte) 66, "ds-object-name", objectName);
        ppc.addStringAttribute ((byte) 68, "operation-name", "startup-service");
        if(null != clientAddress )
        ppc.addStringAttribute ((byte) 66, "ds-server-name", clientAddress);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.startupService  - readAttributes FAILED");
            throw ie;
        }
        
        IPPError.printDebugString ("Disconnecting");
        httpRef.disconnect();
}

    /**
     * Delete the IDS  
     * @throws IPPException
     */
    public void deleteService() 
    throws IPPException
    {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_IDS_DELETE_SERVICE ========");

        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // This request has no clientAddress and names only the object, with no ds-server-name.
        ppc.addStringAttribute ((byte) 68, "operation-name", "delete-service");
        ppc.addStringAttribute ((byte) 68, "ds-object-name", objectName);


        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.deleteService   - readAttributes FAILED");
            throw ie;
        }

	       IPPError.printDebugString ("Disconnecting");
	       httpRef.disconnect();
   }

    /**
     * Delete local database for the IDS 
     * @throws IPPException
     */
    public void deleteServiceDatabase() 
    throws IPPException
    {
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_DELETE_IDS_DATABASE ========");

        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        // Like deleteService, this request sends no ds-server-name.
        ppc.addStringAttribute ((byte) 68, "ds-object-name", objectName);
        ppc.addStringAttribute ((byte) 68, "operation-name", "delete-service-database");

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.deleteServiceDatabase    - readAttributes FAILED");
            throw ie;
        }

	    IPPError.printDebugString ("Disconnecting");
	    httpRef.disconnect();
    }

    
    /**
     * Query status of the IDS  
     * @return the first status code returned, or 0 if none
     * @throws IPPException
     */
    public int query()
    throws IPPException
    {
        ArrayList listAttrs = new ArrayList();
        IPPAttributeSet attrSet = new IPPAttributeSet();
        IPPRequest ppc = new IPPRequest ();

        IPPError.printDebugString ("======== OPERATION_QUERY_SERVICE ========");

        ppc.addShort ((short) 257);
        ppc.addShort ((short) 16412);
        ppc.addInt (getTransactionId ());

        ppc.addByte ((byte) 1);
        ppc.addStringAttribute ((byte) 71, "attributes-charset", "utf-8");
        ppc.addStringAttribute ((byte) 72, "attributes-natural-language", "en-us");
        ppc.addStringAttribute ((byte) 69, "ids-uri", ippUri);
        // Unlike the other service operations, no ds-object-name is sent; only ids-uri identifies
        // the target.
        ppc.addStringAttribute ((byte) 68, "operation-name", "query-service");
        if (null != userName)
        	ppc.addStringAttribute ((byte) 66, "requesting-user-name", userName);

        ppc.addByte ((byte) 3);
        httpRef.sendSimpleRequest (ppc);

        IPPError.printDebugString ("Ready to get results back... ");
        
        try {
        	attrSet.readAttributes (httpRef);
        } 
        catch(IPPException ie){
            IPPError.printDebugString("IPPIDS.setObjectAttributes     - readAttributes FAILED");
            throw ie;
        }

       IPPAttribute attr;
       // Searches every group for status-code and returns its first non-null value; null values
       // are skipped and the search continues.
       for(int i=0; i < attrSet.attrGroupPtr.size(); i++)
       {
		if (null != (attr=((IPPAttributeGroup)attrSet.attrGroupPtr.get(i)).findAttributeInGroup("status-code")))
		{
			while(attr.hasNext())
			{
				IPPValue value = attr.next();
				if (null != value.value)
				{
					// Disconnects before the early return, so both exits close the connection.
					IPPError.printDebugString ("Disconnecting");
					httpRef.disconnect();
					// The value is cast to Integer, so status-code is read as an integer value.
					return ((Integer)value.value).intValue();
				}	
			}
		}
	   }

       IPPError.printDebugString ("Disconnecting");
       httpRef.disconnect();

       // A server reporting status 0 gives the same result, so callers cannot tell that apart from
       // a reply without status-code.
       return 0;
   }
}
