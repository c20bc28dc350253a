package com.novell.admin.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.NDSObjectUtil;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.PrinterAgent;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.ResourcePrinterId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Runs a create-printer wizard over several requests on the same instance, chosen by the
 * "nextState" parameter. The fields carry state between steps: showInitialForm sets cred, treeOE
 * and objectUtil, doCreatePrinter sets psm, printerDN and driverStore, and doSetDrivers reads all
 * of them.
 */
public class CreatePrinter extends Task
{
	
	public static final String CREATEPRINTER_HTMLPARAM_CONTEXT 	= "CreatePrinterContext";
	public static final String CREATEPRINTER_HTMLPARAM_NAME 	= "CreatePrinterName";
	public static final String CREATEPRINTER_HTMLPARAM_MANAGER 	= "CreatePrinterManager";
	public static final String CREATEPRINTER_HTMLPARAM_ADDRESS 	= "CreatePrinterAddress";
	public static final String CREATEPRINTER_HTMLPARAM_DESCRIP 	= "CreatePrinterDescription";
	public static final String CREATEPRINTER_HTMLPARAM_LOCATION 	= "CreatePrinterLocation";
	public static final String CREATEPRINTER_ADDR_TYPE 				= "CreatePrinterAddrType";
	public static final String CREATEPRINTER_HTMLPARAM_LPR_NAME 	= "LPRPrinterName";
	public static final String CREATEPRINTER_HTMLPARAM_PORT_NUM 	= "PortNumber";
	public static final String CREATEPRINTER_HTMLPARAM_GATEWAYTYPE = "GatewayType";
		
	HttpServletRequest 	req;
	TaskContext 		context;
    NDSNamespace 		namespace;
    ObjectEntry 		treeOE;
    PrintManager 		psm;
    DriverStore 		driverStore;
    String 				printerDN;
    NDSObjectUtil 		objectUtil;
    IPPCredential 		cred;
    
    /**
     * The order of this table sets the order in which driver lists are shown and RPID values are
     * written. "drivers" names the request attribute that holds the drop-down list. "driver" names
     * the request parameter that carries the user's pick.
     */
    OSDrvInfo osDrvInfos[] = new OSDrvInfo[] {
    	new OSDrvInfo("driversW95", "driverW95", ResourceOSType.WINDOWS_95),
    	new OSDrvInfo("driversNT4", "driverNT4", ResourceOSType.WINDOWS_NT4),
    	new OSDrvInfo("driversW2000", "driverW2000", ResourceOSType.WINDOWS_2000),
    	new OSDrvInfo("driversXP", "driverXP", ResourceOSType.WINDOWS_XP),
    	new OSDrvInfo("driversLinux", "driverLinux", ResourceOSType.LINUX)
  	};
    
    /**
     * @param taskContext context of this task
     * @param parms	HTML parameters associated with this request, if 
     *	this task is invoked from a push button other than the initial push button 
     */
    public boolean execute( TaskContext taskContext, Properties parms )  
    {
        context = taskContext;
        req = context.getRequest();
        
		String nextState = req.getParameter("nextState");
		// A missing nextState parameter is null, and equalsIgnoreCase(null) is false, so it falls
		// through to the initial form.
		if ("doCreatePrinter".equalsIgnoreCase(nextState))
			return doCreatePrinter(
				req.getParameter(CREATEPRINTER_HTMLPARAM_CONTEXT),
				req.getParameter(CREATEPRINTER_HTMLPARAM_NAME),
		        req.getParameter(CREATEPRINTER_HTMLPARAM_MANAGER),
				req.getParameter(CREATEPRINTER_HTMLPARAM_ADDRESS),
				req.getParameter(CREATEPRINTER_ADDR_TYPE),
				req.getParameter(CREATEPRINTER_HTMLPARAM_LOCATION),
				req.getParameter(CREATEPRINTER_HTMLPARAM_DESCRIP),
		        req.getParameter(CREATEPRINTER_HTMLPARAM_LPR_NAME),
				req.getParameter(CREATEPRINTER_HTMLPARAM_PORT_NUM),
				req.getParameter(CREATEPRINTER_HTMLPARAM_GATEWAYTYPE)
			);
		else if ("doSetDrivers".equalsIgnoreCase(nextState))
			return doSetDrivers();
		else
			return showInitialForm();
    }


    private boolean showInitialForm()
    {
		// Use this for debugging within this Java file.
		if( D.isDebugEnabled() )
			Debug.enableDebug(); 

		AuthenticationBroker broker = context.getAuthenticationBroker();
        treeOE = (ObjectEntry)broker.getAPIObject("NDSNamespace");
        namespace = (NDSNamespace)treeOE.getNamespace();
        
        // Get the credential of the user that was used to log into the admin console.
        try {
        	cred = new IPPCredential (
			       broker.getAuthLdapName(),         // ldap object name
			       broker.getAuthPIdentity(),        // pIdentity
			       broker.getAuthNdapAccessDomain()  // NDAP access domain
			   );

			// Get the default context: the container of the authenticated user.
			ObjectEntry oe = namespace.getAuthenticatedIdentity(treeOE);
			ObjectEntry defaultContext = oe.getParent();
			
			// A user at the tree root has no parent container, so no default context is offered.
			if (defaultContext != null)
			{
				// Show unrooted name of default context					
				String defCon = namespace.getUnrootedName(defaultContext);
				req.setAttribute("defaultContext", defCon);
			}			
	        objectUtil = new NDSObjectUtil(namespace);

			return true;

		} catch( Exception e2 ){
        	e2.printStackTrace();
			setFailureStrings(e2.toString(), true);
        	
			return false;
		}	
    }

    private boolean doCreatePrinter(
    	String context_dn, String printerName, String manager_dn, String addr, 
    	String addrType, String location, String descrip, String lprPrinterName,
    	String port, String gatewayType
    )
    {
		// Use this for debugging within this Java file.
		if( D.isDebugEnabled())
		{
			Debug.enableDebug();
			System.out.println("\nCreatePrinterTask: Context: " + context_dn +  ", Name: " + printerName + ", Manager: " + manager_dn );
			System.out.println( "AddressType: " + addrType + ", Location: " + location + ", Description: " + descrip);
			System.out.println( "LPR PrinterName: " + lprPrinterName + ", Port 9100: " + gatewayType );
		}

		//----------------------------------------------------------
		// Look up the container and the print manager.
		ObjectEntry context_oe = null;
		try{
        	// objectUtil, treeOE and cred must already have been set by showInitialForm on this
        	// instance. psm is kept for populateDrivers.
        	context_oe = objectUtil.getContextObjectEntry( treeOE, context_dn );
		    // check that pm is loaded (set when pm obj is constructed)
        	psm = new PrintManager( cred, treeOE, manager_dn );
			
		}catch( iPrintException e ){
        	e.printStackTrace();
			String errMsg;
			
			// Lookup errors are reported as non-fatal ("error" mode) so the user can correct the
			// container or manager and resubmit. Other codes fall to the library's own text.
			switch( e.getLibError() ){
				case 10485763:
		    		String type = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.PrintManager", context );
		    		String fmt = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.ObjectNotFound", context );
				 	String[] params1 = new String[] { type };
				 	errMsg = eMFrameUtils.formatMessage( fmt, params1 );
				 	errMsg +=  " " + ManagerTaskWrapper.escapeHtml( manager_dn );
					break;
				case 10485761:
					errMsg = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.ContainerNotFound", context );
					errMsg += " " + ManagerTaskWrapper.escapeHtml( context_dn );
					break;					
				case 10485766:
					errMsg = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.NotAContainer", context );
					errMsg += " " + ManagerTaskWrapper.escapeHtml( context_dn );
					break;
				case 10485768:
					errMsg = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.NotAManager", context );
					errMsg += " " + ManagerTaskWrapper.escapeHtml( manager_dn );
					break;
				default:
			    	e.printStackTrace();
					errMsg = e.toString(true);
			}
			
			setFailureStrings( errMsg, false ); // not fatal
        	return false;
		}
		
		// Add these two to the history for the UI
		context.addToHistory(context_oe);
		context.addToHistory("iPrintManager", manager_dn );

		//----------------------------------------------------------
		// We browsed to the printer manager in order to check that it really is a printer manager.
		try {
			// set the attributes, i.e. the gateway command
			Attributes printerAttrs = new BasicAttributes();

			// The address type is prefixed as given, with no separator added.
			String address = addrType + addr;
			String portType; // Raw or LPR
			String printerNameParam = "";
			
			// Any gateway type other than "GatewayTypePort9100", compared ignoring case, produces
			// an LPR command.
			if( gatewayType.compareToIgnoreCase( "GatewayTypePort9100" ) == 0 ){
				portType = "RAW";
				// if port specified and it's not the default,
				// append port number to IP string.
				if( port != null && port.length() > 0 &&
					port.compareTo("9100") != 0 )
				{	address += ":" + port;	}
			}else{
				portType = "LPR";
				if( lprPrinterName != null && lprPrinterName.length() > 0){
					printerNameParam = " PRINTERNAME=" + lprPrinterName;			
				}
			}		
			
			// For example, LPR with queue "q1" gives "iprintgw PORT=LPR " + address + "
			// PRINTERNAME=q1". RAW never adds PRINTERNAME.
			String commandLine = "iprintgw PORT=" + portType + " " + address + printerNameParam;

			printerAttrs.put( AttrId.GATEWAY_COMMAND.getId(), commandLine );
			psm.createPrinter( context_oe, printerName, location, descrip, printerAttrs );
			
		} catch( iPrintException e ){
        	e.printStackTrace();
			// Every branch here is fatal except an existing object, which stays an error so
			// another name can be tried.
			switch( e.getLibError() ){
				case 10485777:
					setFailureStrings( eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.ObjectAlreadyExists", context ), false );
					break;
				case 10485782:
					// multi-line message, use StringBuffer
					StringBuffer sb = new StringBuffer();

					sb.append( eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.InsufficientRights", context ));
					sb.append( "<BR>" );
					sb.append( eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.CreateRightsNeeded", context ));
					sb.append( "<BR>" );
					sb.append( eMFrameUtils.getLocalizedString( "iPrintXResources", "CreatePrinter.ManagerRightsNeeded", context ));
		    		setFailureStrings( sb.toString(), true);  // failure is fatal
					break;
				case 12582912:
					sb = new StringBuffer();

					// Indicates that the Print Manager is not loaded.
					// This is a fatal error.

					String details[] = new String[] { 
						eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.PrintManager", context ),
						eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.IsNotLoaded", context ),
					};
					String fmt = eMFrameUtils.formatMessage( details[1], new String[] { details[0], ManagerTaskWrapper.escapeHtml( manager_dn ) } );
					sb.append( fmt );
					sb.append( "<BR>" );
					sb.append( eMFrameUtils.getLocalizedString( "iPrintXResources", "CreatePrinter.ManagerMustBeLoaded", context ) );
					sb.append( "<BR>" );
					sb.append( eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.ManagerLoadTask", context ) );
		    		setFailureStrings( sb.toString(), true );  // failure is fatal
					break;
				case 42991617: 		// certificate error: untrusted
				case 42991618: 		// certificate error: mismatch
					String certErr = e.getErrorInfo();
					if( certErr != null && certErr.length() > 0 )
						req.setAttribute( "GeneralMsg.CertException", certErr );

					// Both certificate codes share this branch. Only the message differs, and any
					// detail text goes to the page first.
					if( e.getLibError() == 42991618 )
					{	setFailureStrings( eMFrameUtils.getLocalizedString( "iPrintXResources", "CertificateManager.Mismatch", context ), true );	}
					else 
					{	setFailureStrings( eMFrameUtils.getLocalizedString( "iPrintXResources", "CertificateManager.Untrusted", context ), true );	}
					break;
				 default:
					e.printStackTrace();
					setFailureStrings( e.getMessage(true), true );  // default failure is fatal
			}				
			return false;
		}
		
		// format <printer>.<container> as the printerDN
		printerDN = printerName;
		printerDN += ".";
		printerDN += context_dn;
	
		// RE-TASK the GENERAL wizard CLOSE message to display the "requestSuccess" 
		// and take the user to the modify page for the new printer object.
		success(printerDN);
		context.addToHistory( "iPrintPrinter", printerDN );

		// populate resource printer ids after submitting all data for
		// the above printer request
		return populateDrivers();	
	} // end doCreatePrinter()

	
	/**
	 * Fills the three GeneralMsg attributes read by the result page. isFatal chooses the "fatal"
	 * or "error" mode.
	 */
	void setFailureStrings( String msgBody, boolean isFatal )
	{
		// Set result message variables
		String tmp = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.Failure", context );
		String tid = eMFrameUtils.getLocalizedString( "iPrintXResources", "TaskDisplayName.CreatePrinter", context );
		String msgTitle = eMFrameUtils.formatMessage( tmp, new String[] { tid } );
		req.setAttribute( "GeneralMsg.MsgTitle", msgTitle );
		req.setAttribute( "GeneralMsg.MsgBody", msgBody );
		req.setAttribute( "GeneralMsg.Mode", isFatal ? "fatal" : "error" );
	}
	
	
	private void success( String printerDN )
	{		
		// RE-TASK the GENERAL wizard CLOSE message to display the "requestSuccess" 
		// and take the user to the modify page for the new printer object.
		String tmp = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrint.RequestSuccess", context );
		String tid = eMFrameUtils.getLocalizedString( "iPrintXResources", "TaskDisplayName.CreatePrinter", context );
		String msgTitle = eMFrameUtils.formatMessage( tmp, new String[] { tid } );
		
		// Stuff notification info in request for display by JSP.
		tmp = eMFrameUtils.getLocalizedString( "iPrintXResources", "CreatePrinter.WasCreated", context );
		String msgBody = eMFrameUtils.formatMessage( tmp, new String[] { ManagerTaskWrapper.escapeHtml( printerDN ) } );

		req.setAttribute( "GeneralMsg.MsgTitle", msgTitle );
		req.setAttribute( "GeneralMsg.MsgBody", msgBody );
		req.setAttribute( "GeneralMsg.Mode", "success" );
	}
	
	/**
	 * This always returns true, because the printer already exists and driver lists are optional.
	 */
	private boolean populateDrivers()
	{
		// This method gets a printer-driver info
		// that can be used in a HTML drop-down list
		
		try{
			// driverStore and the driverInfos arrays are kept on the instance, because
			// doSetDrivers indexes into the same arrays.
			driverStore = new DriverStore( cred, treeOE, psm.getObjectEntry() );
			req.setAttribute( "printerDN", printerDN );

			req.setAttribute( "driverStoreName", driverStore.getDriverStoreDN() );
			req.setAttribute( "driverStoreURI", driverStore.getURI() );
	
			for( int i = 0; i < osDrvInfos.length; i++ )
			{
				osDrvInfos[i].driverInfos = 
					driverStore.getPrinterDrivers( osDrvInfos[i].osType );
	        }
		}catch( iPrintException e ){
			// If this fails partway, earlier platforms keep their driver sets and later ones stay
			// null. None of the list attributes are set.
			System.out.println( "CreatePrinter-> Error getting driver list: " + e.toString() );
			// The user is not alerted about the failure; the wizard
			// just doesn't present a list of drivers.
			return true;
		}
			
		for( int i = 0; i < osDrvInfos.length; i++ )
		{
        	StringList resourceStrings = new StringList();
			if( osDrvInfos[i].driverInfos != null )
			{
				for( int j = 0; j < osDrvInfos[i].driverInfos.length; j++ )
				{
					iPrintAttrSetUtil attrSet = 
						new iPrintAttrSetUtil( osDrvInfos[i].driverInfos[j] );
					String name = attrSet.getAttributeValueString( 
						AttrId.RESOURCE_DRIVER_CLIENT_FILENAME );
					// The option value is the array index j, not a driver name. doSetDrivers maps
					// it back through driverInfos, so the array must not change between the two
					// requests.
					resourceStrings.add( name, String.valueOf(j), context );
				}
			}
			// A platform with no drivers still gets an empty list attribute.
			req.setAttribute( osDrvInfos[i].drivers, resourceStrings.getList(context) );
		}
		return true;
	}
		
	private boolean doSetDrivers()
	{
		if( D.isDebugEnabled() )
		{	System.out.println( iPrintUtil.listReqParams( req ) ); 	}

		// For each platform the user picks one of the listed drivers
		// or none; nothing is set for a platform without a selection.

		Attributes addAttrs = new BasicAttributes();
		// All three attributes are ordered, so the nth values of OS, driver name and URI describe
		// the same RPID and may repeat across platforms.
		Attribute opsAttribute = new BasicAttribute( AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(), true );
		Attribute namesAttribute = new BasicAttribute( AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(), true );
		Attribute uriAttribute = new BasicAttribute( AttrId.RESOURCE_URI.getId(), true );
		
		
		for( int i = 0; i < osDrvInfos.length; i++ )
        {	
			// selected values for a particular platform is
			// the index of the driver attribute list from which
			// to determine the RPID
        	int setDriverIndex = -1;
        	// The parameter is the index sent by the drop-down. Values outside 0 to length-1, such
        	// as -1, mean no driver for that platform.
        	int selectedValue = Integer.parseInt( 
											 req.getParameter( osDrvInfos[i].driver ) );
        		
        	if( osDrvInfos[i].driverInfos != null &&
        			selectedValue >= 0 &&
					selectedValue < osDrvInfos[i].driverInfos.length )    // user may have chosen none
        	{
	        	ResourcePrinterId rpid;

				try{
					// The first RPID failure stops the whole step, and nothing is written for any
					// platform.
					rpid = driverStore.createRPIDFromResourceAttrSet( osDrvInfos[i].osType, 
																  osDrvInfos[i].driverInfos[ selectedValue ] );
				}catch( iPrintException e ){
		        	e.printStackTrace();
					setFailureStrings( e.getMessage(true), true ); // default failure is fatal
	        		return false;
				}
	        	
	        	opsAttribute.add( rpid.getResourceOS().getName() );
	        	namesAttribute.add( rpid.getDriverName() );
	        	uriAttribute.add( rpid.getResourceURI() );
        	}
        }
        
        // If no platform has a selection, nothing is written to the printer, and the step still
        // reports success.
        if( opsAttribute.size() != 0 )	// any driver(s) selected?
        {
        	addAttrs.put( opsAttribute );
        	addAttrs.put( namesAttribute );
        	addAttrs.put( uriAttribute );
        	
			try{
		        // The target is printerDN from the create step, so this step only works on the
		        // instance that created the printer.
		        PrinterAgent pa = new PrinterAgent( cred, treeOE, printerDN );
		        
		        iPrintAttrSetUtil set = new iPrintAttrSetUtil( addAttrs );
				System.out.println( "\nWriting out resource printer id attributes" );
		        set.displayAttrSet();
		        
		        pa.modifyAttrs( addAttrs );
				
			}catch( iPrintException e ){
   	        	e.printStackTrace();
				setFailureStrings( e.getMessage(true), true );  // failure will always be fatal
        		return false;
			}
		}
		// RE-TASK the GENERAL wizard CLOSE message to display the "requestSuccess" 
		// and take the user to the modify page for the new printer object.
		success( printerDN );
		// This will provide a return to the modify iPrint printer object page.
		// The user will be able to see the selected drivers.
		req.setAttribute("GeneralMsg.ShowModifyObject", "true" );
		req.setAttribute("GeneralMsg.ModifyObjectName", printerDN );
		// Sends the user to the printer's modify page so the chosen drivers can be seen.
		req.setAttribute("GeneralMsg.ModifyObjectTaskId", "iPrintX.Manage iPrint Printer" );
		
		return true;

	} // end doSetDrivers()


	// Some easy driver info object to keep track of the HTML drop-down
	// list names and other related stuff.
	class OSDrvInfo
	{
		/**
		 * driverInfos starts as null, which populateDrivers and doSetDrivers both treat as "no
		 * drivers for this platform".
		 */
		OSDrvInfo( String pdrivers, String pdriver, ResourceOSType posType)
		{
			drivers = pdrivers;
			driver = pdriver;
			osType = posType;
			driverInfos = null;	
		}
		
		String drivers;
		String driver;
		ResourceOSType osType;
		Attributes[] driverInfos;	// driver attribute sets from the driver store for this platform
	}
}
