package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.GlobalRegistry;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.nps.gadgetManager.GadgetInstance;
import com.novell.nps.sessionManager.DefaultPortalRequest;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NDSObjectUtil;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.ServiceErrorReturnInfo;

import java.util.ArrayList;
import java.util.Properties;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;

/*****************************************************************************
 * Task: Create Printer Implementation
 * 
 * The back end code maintains state by a parameter in the request that indicates
 * the next state of the operation.
 *
 ******************************************************************************/

public class CreatePrinter extends Task
{
	// Page parameter values and processing values
	public final static String CREATEPRINTER_HTMLPARAM_CONTEXT = "CreatePrinterContext";
	public final static String CREATEPRINTER_HTMLPARAM_NAME = "CreatePrinterName";
	public final static String CREATEPRINTER_HTMLPARAM_MANAGER = "CreatePrinterManager";
	public final static String CREATEPRINTER_HTMLPARAM_ADDRESS = "CreatePrinterAddress";
	public final static String CREATEPRINTER_HTMLPARAM_GATEWAY = "selectedGatewayTaskId";
	public final static String CREATEPRINTER_HTMLPARAM_PRINTERDN = "CreatePrinterDN";


	/**
	 * These fields carry state from one request to the next. The populateDrivers, doSetDrivers and
	 * "Back" paths read printerDN, objectManager, psm, paName, newPa, resourceManager and
	 * osDrvInfos[].driverInfos. They rely on an earlier doCreatePrinter call having set these on
	 * this same instance.
	 */
	HttpServletRequest req;		// Servlet request object
	TaskContext context;
	NDSNamespace namespace;		// Namespace for the tree
	ObjectEntry treeOE;			// ObjectEntry for connected tree
	ArrayList gatewayConfigs;  	// Gateway configuration documents

	//***Core*** Variables that will be accessed by other routines
	String printerDN;

	// Globals required for doing the actual create.
	PrinterAgent newPa;
	ResourceManager resourceManager;
	String selectedGateway;
	NDSObjectUtil objectManager;
	NDPSManager psm;
	String paName;


	/*========================================================================
	 *  Get the supported drivers on other platforms
	 *======================================================================*/
	class OSDrvInfo {
		String drivers;			// drivers param name
		String driver;			// driver param name
		ResourceOSType osType;	// Current OS type
		PrinterDriverInfo driverInfos[] = null;

		OSDrvInfo(String drivers, String driver, ResourceOSType osType) {
			this.drivers = drivers;
			this.driver = driver;
			this.osType = osType;
        }
    };
    /**
     * The order of this array is the loop order in both populateDrivers and doSetDrivers. Each
     * entry's driverInfos is filled in one request and indexed by the submitted selection in a
     * later one.
     */
    OSDrvInfo[] osDrvInfos = {
	    	new OSDrvInfo("driversW95", "driverW95", ResourceOSType.WINDOWS_95),
    		new OSDrvInfo("driversNT4", "driverNT4", ResourceOSType.WINDOWS_NT4),
	    	new OSDrvInfo("driversW2000", "driverW2000", ResourceOSType.WINDOWS_2000),
			new OSDrvInfo("driversXP", "driverXP", ResourceOSType.WINDOWS_XP),
	    	new OSDrvInfo("driversLinux", "driverLinux", ResourceOSType.LINUX),
    };


	/*========================================================================
	 * Execute this task
	 *======================================================================*/
	public boolean execute( TaskContext context,
                            Properties props )
    {
    	boolean result = false;

		// Save instance context and the request
		this.context = context;
		this.req = context.getRequest();

		// Get next state (used internally for back end page processing)
		String nextState = req.getParameter("nextState");

		// The state names are compared case-insensitively. Any unknown state falls back to the
		// initial form.
		if (nextState.equalsIgnoreCase("initialState")) {
			result = showInitialForm();
		}
		else if (nextState.equalsIgnoreCase("doCreatePrinter")) {
			// Any exception not handled inside doCreatePrinter ends here with false and its text
			// as the failure message.
			try {
				String printerContext = req.getParameter(CREATEPRINTER_HTMLPARAM_CONTEXT);
				String name = req.getParameter(CREATEPRINTER_HTMLPARAM_NAME);
				String manager = req.getParameter(CREATEPRINTER_HTMLPARAM_MANAGER);
				selectedGateway = req.getParameter(CREATEPRINTER_HTMLPARAM_GATEWAY);
				result = doCreatePrinter(printerContext, name, manager);

			} catch (Exception e) {
				failure(e.toString());
				result = false;
			}
		}
		else if (nextState.equalsIgnoreCase("populateDrivers")) {
			// Check if "Back" button was clicked.
			String ac = req.getParameter("NPAction");
			// "Back" sends the user home through the merge parameter and undoes the previous step.
			// It deletes the printer object first, then removes the agent.
			if ((ac != null) && ac.equalsIgnoreCase("Return")) {
				DefaultPortalRequest dPReq;
				dPReq = (DefaultPortalRequest)req;
				dPReq.setParameter("merge","fw.GoHome");
				objectManager.deletePrinterObject(printerDN);
				psm.removePrinterAgent(paName);
				result = true;
			}
			else {
				result = populateDrivers();
			}
		}
		else if (nextState.equalsIgnoreCase("doSetDrivers")) {
			result = doSetDrivers();
		}
		else {
			result = showInitialForm();
		}
    	return result;
    }

	/*========================================================================
	 *  Show Initial create printer form
	 *======================================================================*/
	private boolean showInitialForm()
	{
		int i;

		// Create the list objects (see StringList.java)
		StringList gatewayList = new StringList();

		String defaultGatewayName = null;
		String defaultContext;

	    //
		// Get gateway config documents
		//
		gatewayConfigs = GlobalRegistry.getGatewayConfigPlugins();
		if (D.isDebugEnabled())
			System.out.println("Number of gateway configurations found: " +
				Integer.toString(gatewayConfigs.size()));

		// Set the Gateway List Name/Value pairs
		req.setAttribute("GatewayConfigs.count", Integer.toString(gatewayConfigs.size()));
		for (i=0; i<gatewayConfigs.size(); i++)
		{
            Document config = (Document)gatewayConfigs.get(i);
            Element rootElement = config.getRootElement();
            String name = eMFrameUtils.getDisplayName(config, context);
            String taskId = rootElement.getChildTextTrim("id");
            if (D.isDebugEnabled())
            {
				System.out.println("Name: " + name);
				System.out.println("TaskId: " + taskId);
            }
            // The default gateway is matched by task id, ignoring case. If several match, the last
            // one wins. If none match, defaultGatewayName stays null.
            if ( taskId.compareToIgnoreCase("iPrint.gatecfg.novellLPR") == 0)
			{
				defaultGatewayName = name;
			}
			gatewayList.add(name, taskId , context);
        }

		req.setAttribute("gateways", gatewayList.getList(context));
		req.setAttribute("defaultGateway", NDPSUtil.checkNull(defaultGatewayName));
		// Get the tree connection from the authentication broker
	    treeOE = (ObjectEntry)context.getAuthenticationBroker().getAPIObject("NDSNamespace");
	    namespace = (NDSNamespace)treeOE.getNamespace();

	    // Make default context the authenticated users  parent context
		try {
			ObjectEntry asIdentity = namespace.getAuthenticatedIdentity(treeOE);
			ObjectEntry oe = asIdentity.getParent();
			// With no parent, the "defaultContext" attribute is not set at all.
			if (oe != null) {
				defaultContext = namespace.getUnrootedName(oe);
				req.setAttribute("defaultContext",defaultContext);
			}
    	}
    	catch (SPIException spie)  {
			failure(spie.toString());
			return false;
		}

		return true;
	}


	/*========================================================================
	 *  Perform the PrinterAgent creation
	 *
	 * We will create the following objects:
	 *  PrinterAgent   - Non Persistent.
	 *  PrinterObject  - The printer associated with the PA.
	 *
	 * Errors exit with a failure page (see failure method).
	 *======================================================================*/
	private boolean doCreatePrinter(String context,
									String name,
									String manager)
	{
		NDPSObjectFactory factory = NDPSUtil.getFactory(this.context);
		objectManager = factory.createNDSObjectUtil();
		if (D.isDebugEnabled())
		{
			System.out.println("CreatePrinterTask: Context: "+context+", Name: "+name+", Manager: "+manager);
		}

		// Check if leading "\" in context
		if (context.indexOf("\\") == 0){
			context = context.substring(1);
		}
		// The DN is the name plus "." plus the context. For example, "P1" in "Sales.Acme" gives
		// "P1.Sales.Acme".
		printerDN = name+"."+context;

		// Try to find the context in the tree
		ObjectEntry oe = null;
		try {
			oe = namespace.getObjectEntry(treeOE, context);
		}
		catch (SPIException spie)  {
			String containerNotFound = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ContainerNotFound", this.context);
			failure(containerNotFound + " " + ManagerTaskWrapper.htmlEncode(context));
			return false;
		}

		// If the context isn't an Organization or Organizational Unit, give up
		String contextOT = oe.getObjectType().getName();
		// Only these two object types are accepted, and the comparison is case-sensitive.
		if ((contextOT.compareTo("Organization") != 0) && (contextOT.compareTo("Organizational Unit") != 0)) {
			String containerNotFound = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NotAContainer", this.context);
			failure(containerNotFound + " " + ManagerTaskWrapper.htmlEncode(context));
			return false;
		}
		//
		// Save the container in the history.
		//
		this.context.addToHistory(oe);

		// Create the PrinterManager object by getting a new instance of the NDPSManager class
		try
		{
			psm = factory.createNDPSManager(manager);
            //
            // Ensure Name is less then 32 characters
            //
            if (name.length() > 31)
            {
               paName = name.substring(0, 31);
            }
            else
            {
               paName = name;
            }
            psm.addPrinterAgent(paName);
		}
		catch (NSIException jne)
		{

			// Each code listed is mapped to a localized message, and any other code shows the
			// exception text. Nothing is rolled back on this path.
			switch (jne.getCCode())
			{
				case 655369:
					failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NotAManager", this.context) +
						" " + ManagerTaskWrapper.htmlEncode(manager));
					break;

				case 720899:
					failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerNotFound", this.context) +
						" " + ManagerTaskWrapper.htmlEncode(manager));
					break;

				case 720901:
				case 7340048:
					{
						String pm = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.PrintManager", this.context);
						String ml = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.IsNotLoaded", this.context);
						ml = eMFrameUtils.formatMessage(ml, new String[] {pm,ManagerTaskWrapper.htmlEncode(manager)});
						ml += "<BR>" +
						eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerMustBeLoaded", this.context) +
						"<BR>" +
						eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerLoadTask", this.context);

						failure( ml );
					}
					break;

				case 1376257:
					{
						// Exceptions with this code are NDPSExtendedException at run time.
						NDPSExtendedException jne1 = (NDPSExtendedException)jne;
						if (jne1.extended.otherError == 0)
						{
							String msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", this.context) + "\n" +
							eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", this.context) + "\n" +
							eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerRightsNeeded", this.context);
							failure(msg);
						}
						else
						{
							failure(jne.toString());
						}
					}
					break;

				case 983043:
					failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ObjectAlreadyExists", this.context));
					break;

				default:
					failure(jne.toString());
    				break;
			} // switch

			return false;
		}
		// The manager is added to history only after the agent has been added.
		this.context.addToHistory("NDPS Manager", manager);

		// Create the PrinterObject in eDirectory
		try
		{
			objectManager.createPrinterObject(printerDN);
		}
		catch (NSIException nse) {

			// If we can't create the printer object, remove the
			// printer agent and give up entirely.
			psm.removePrinterAgent(paName);

			// This runs after the agent has already been removed, so only the message differs by
			// code.
			switch (nse.getCCode()) {
				case -672:
					{
						failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", this.context) + "\n" +
							eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", this.context) + "\n" +
							eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerRightsNeeded", this.context));
					}
    				break;

				case -610:
					{
					failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.IllegalName", this.context));
					}
    				break;

				default:
					failure(nse.toString());
    				break;
			} // switch

			return false;
		}

		// Bind the printerAgent
		newPa = factory.createPrinterAgent(psm,paName);
		// We need to delay until the printer object is ready

	    int tries = 0;

        // There are at most 10 attempts. Only the service error tested below causes a one-second
        // wait and a retry. Any other error deletes the printer object, removes the agent and
        // fails. If all ten attempts wait, the printer object and the agent are removed and the
        // creation fails.
        while( tries < 10 )
        {
		    try {
                newPa.addPrinterObjToPA(printerDN);
                break;
		    }
	        catch (NDPSExtendedException e)
            {
	            if (e.extended.otherError == 1)
                {
                    ServiceErrorReturnInfo sei = (ServiceErrorReturnInfo)e.extended;

	                if (sei.serviceError == 16777221)
	                {
	                    try
                        {
                            System.out.println("WAITING FOR ADD PO TO PA - DELAY ONE SECOND");
                            // The wait blocks the request thread. An interrupt is ignored, and the
                            // loop moves on to the next attempt.
                            Thread.currentThread().sleep(1000);
                        }
                        catch (InterruptedException x)
                        {
                        }
                    }
                    else
                    {
                        objectManager.deletePrinterObject(printerDN);
            			// Remove the printer agent.
                        psm.removePrinterAgent(paName);
    					failure( e.toString() );
	    				return false;
                    }
                }
                else
                {
                   objectManager.deletePrinterObject(printerDN);
                   // Remove the printer agent.
                   psm.removePrinterAgent(paName);
    			   failure( e.toString() );
    			   return false;
                }
            }
            catch (NDPSException e)
            {
                objectManager.deletePrinterObject(printerDN);
                // Remove the printer agent.
                psm.removePrinterAgent(paName);
    			failure( e.toString() );
    			return false;
            }

            tries++;
        }
        if (tries >= 10)
        {
            objectManager.deletePrinterObject(printerDN);
            // Remove the printer agent.
            psm.removePrinterAgent(paName);
            failure("Printer object could not be added to the printer agent");
            return false;
        }

		//
		// Enable IPP and set the supported security configurations.
		//
		try
		{
			// The agent gets IPP enabled (value 1) and two security configuration values. A
			// failure here rolls back both the printer object and the agent.
			Attributes atts = new BasicAttributes();
			Attribute Attr = new BasicAttribute(Oid.NDPS_ATT_IPP_ENABLED.getString());
			atts.put(Attr);
			Attr.add( new Integer(1) );
			Attr = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
			atts.put(Attr);
			Attr.add( new Integer(0x0202) );
		    Attr.add(new Integer(0x0101));
			newPa.modifyAttrs( 2, atts);
		}
		catch (NDPSException e) {
			objectManager.deletePrinterObject(printerDN);
			psm.removePrinterAgent(paName);
			failure( e.toString() );
			return false;
		}

		// Get the ResourceManager service for this PA
		// Sleep here until we find the Primary Resource Service for this printer.
		// Name/tree might be different from the tree in which the PA is active.
		//
		Oid[] attrNames = new Oid[1];
		attrNames[0] = Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV;
		// There are at most 10 polls about one second apart. If no resource service name ever
		// appears, resourceManager stays null, and populateDrivers sets no driver
		// lists when it is null. The catch also covers InterruptedException from the sleeps, so an
		// interrupt fails the creation and rolls back both objects.
		resourceManager = null;
		for ( tries = 0; tries < 10; tries++ )
		{
		    try
		    {
			    Attribute a = newPa.getAttributeSet(attrNames).get(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV.getString());
			    // A missing or empty attribute, or a null or empty name, counts as not ready yet
			    // and leads to another wait.
			    if ((a != null) && (a.size() > 0))
			    {
				    QualifiedName qn = (QualifiedName)a.get();
				    String Tree = qn.getTree();
				    String Name = qn.getName();

				    if( Name != null )
				    {
				        if( Name.length() != 0 )
				        {
            	            if( D.isDebugEnabled() )
				            {
	                   	        System.out.println("BrokerTree: " + Tree + "\tBrokerName: " + Name);
		                    }
					        // The resource manager is addressed as "Tree/Name". Tree "T1" with
					        // name "RMS" gives "T1/RMS".
					        resourceManager = factory.createResourceManager(Tree + "/" + Name);
				            break;
                        }
				        else
				        {
				           System.out.println( "iPrint Create Printer: Waiting for primary resource service (Name NULL) - delay one second" );
                           Thread.currentThread().sleep( 1000 );
				        }
                    }
                    else
                    {
    				   System.out.println( "iPrint Create Printer: Waiting for primary resource service (Name NULL) - delay one second" );
    				   Thread.currentThread().sleep( 1000 );
                    }
                }
                else
                {
				    System.out.println( "iPrint Create Printer: Waiting for primary resource service - delay one second" );
				    Thread.currentThread().sleep( 1000 );
                }
		    }
		    catch (Exception e)
		    {
		        System.out.println( "iPrint Create Printer: Failed Getting primary resource service" );
    		    failure(e.toString());
	    		objectManager.deletePrinterObject(printerDN);
            	psm.removePrinterAgent(paName);
				return false;
			}
		}

		// Save the new printer agent and dn in session
		this.context.getSessionCache().put("NDPS.newPrinterAgent", newPa);
		this.context.addToHistory( "NDPS Printer", printerDN );

		// Set gateway info in request for later back end requests
		req.setAttribute(CREATEPRINTER_HTMLPARAM_GATEWAY, selectedGateway);
		req.setAttribute(CREATEPRINTER_HTMLPARAM_PRINTERDN, printerDN);

		// Show the config form.
		req.setAttribute("GeneralMsg.Mode", "success");

		return true;
	}


	/*========================================================================
	 *  Send failure message.
	 *  This method displays the generic failure page
	 *======================================================================*/
	private void failure(String message)
	{
		// This only sets request attributes and does not stop processing. Every caller returns
		// false right after calling it.
		String title = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", this.context);
		String taskString = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreatePrinter", this.context);
		title =  eMFrameUtils.formatMessage(title, new String[]{taskString});
		req.setAttribute("GeneralMsg.MsgTitle",title);
		req.setAttribute("GeneralMsg.MsgBody",message);
		req.setAttribute("GeneralMsg.Mode", "error");
	}


	/*========================================================================
	 *  Send success message.
	 *  This method displays the generic success page
	 *======================================================================*/
	private void success(String aPrinter)
	{
		// The created printer's DN is placed into the localized "was created" text.
		String title = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", this.context);
		String taskString = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreatePrinter", this.context);
		title =  eMFrameUtils.formatMessage(title, new String[]{taskString});
		String s = eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.WasCreated", this.context);
		String body =  eMFrameUtils.formatMessage(s, new String[]{aPrinter});
		req.setAttribute("GeneralMsg.MsgTitle",title);
		req.setAttribute("GeneralMsg.MsgBody",body);
		req.setAttribute("GeneralMsg.Mode", "success");
	}


	/*========================================================================
	 *  Prompt user for drivers
	 *======================================================================*/
	private boolean populateDrivers()
	{
		req.setAttribute("printerDN", printerDN);

		// Now get the list of printer drivers for each platform.
		if (resourceManager == null)
		{
			if (D.isDebugEnabled())
			{
				System.out.println("Could not find Primary Resource Service for printer.");
			}
			return true;
		}

		// A platform whose lookup throws is logged and skipped. Its list attribute is not set, and
		// its driverInfos keeps whatever value it held before.
		for (int i = 0; i < osDrvInfos.length; i++) {
			try {
				osDrvInfos[i].driverInfos = resourceManager.getPrinterDrivers(osDrvInfos[i].osType.getType());
			} catch (Exception x) {
				System.out.println("Unable to get drivers for platform : " +
				  osDrvInfos[i].osType.getName());
				System.out.println(x.toString());
				continue;
			}

			// Add these to the appropriate lists
			StringList driversList = new StringList();
			if (osDrvInfos[i].driverInfos != null) {
				for (int j = 0; j < osDrvInfos[i].driverInfos.length; j++)
				{
					// The option value is the driver's position, not its name. For example, the
					// third driver is sent as "2", and doSetDrivers reads that number back as an
					// index into the same driverInfos array.
					driversList.add(osDrvInfos[i].driverInfos[j].getName(), String.valueOf(j), context );
				}
			}
			req.setAttribute(osDrvInfos[i].drivers, driversList.getList(context));
		}

		return true;
	}


	/*========================================================================
	 *  Set Driver(s)
	 *======================================================================*/
	private boolean doSetDrivers()
	{
		try
		{
            if (D.isDebugEnabled()) System.out.println(NDPSUtil.listReqParams(req));

			Oid[] attrNames = new Oid[1];
			attrNames[0] = Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID;
			Attribute printerIds = new BasicAttribute(attrNames[0].getString());

			for (int i = 0; i < osDrvInfos.length; i++)
		    {
	    	    // Get the selected driver information (if any)

			    int selIndex = -1;
    			try
		        {
			        // A missing or non-numeric selection makes Integer.parseInt throw, which fails
			        // the whole step and leaves no drivers set.
			        selIndex = Integer.parseInt(req.getParameter(osDrvInfos[i].driver));
        		}
		        catch (Exception e)
		        {
            		failure(e.toString());
            		return false;
		        }

                // An index outside the list, such as "-1", means no driver for this platform, and
                // the platform is skipped.
                if (selIndex >= 0 && selIndex < osDrvInfos[i].driverInfos.length)
                {
	    	        PrinterDriverInfo pInfo = osDrvInfos[i].driverInfos[selIndex];
                    printerIds.add(new ResourcePrinterId( osDrvInfos[i].osType,
                                                                  pInfo.getName(),
                                                                  pInfo.getMfrName(),
                                                                  pInfo.getInfFileName()));
                }
		    }

	        Attributes atts = new BasicAttributes();
			atts.put(printerIds);

			// Modify the printerAgent with the passed in info
			newPa.modifyAttrs( 2, atts );
		}
		catch ( Exception e)
		{
    		if (D.isDebugEnabled())
    			e.printStackTrace(System.err);
    		failure(e.toString());
    		return false;
		}

		// Shutdown and Restart the printer
		newPa.shutdown(1);
		newPa.startup();

        // Remove the printer from the session object list.
		context.getSessionCache().remove("NDPS.newPrinterAgent");

		// Display a "success" page.
	    success(printerDN);

		// Offer to modify the created object
    	req.setAttribute("GeneralMsg.ShowModifyObject","true");
    	req.setAttribute("GeneralMsg.ModifyObjectName",printerDN);
    	req.setAttribute("GeneralMsg.ModifyObjectTaskId","iPrint.Manage Printer");

		return true;
	}

	/**
	 * Moves on to the driver selection state after a secondary gadget returns.
	 */
	public void processSecondaryGadgetResults(HttpServletRequest request,
	                                               GadgetInstance gadget,
	                                               String paramName,
	                                               Object paramValue) {
	    ((DefaultPortalRequest)request).setParameter("nextState","populateDrivers");
	}
}
