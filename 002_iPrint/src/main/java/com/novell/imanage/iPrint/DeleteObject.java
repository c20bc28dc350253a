/*
 * Deletes a batch of print brokers, print managers and printers named in one request, and reports
 * the outcome through GeneralMsg request attributes. showInitialForm locates the directory tree,
 * sets the default context and builds the factory and object utility. doDeleteObjects later uses
 * these, so the delete step depends on those fields being set by an earlier call on the same
 * instance. doDeleteObjects resolves and sorts every name by type before deleting anything, then
 * deletes printers, then managers with the printers they map, then brokers. deletePrinter decides
 * for each printer whether to go through its manager or remove only the directory object, and it
 * collects warnings in two shared message fields that the success text appends.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NDSObjectUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/*
 * This class provides support for the DeleteObject task. It supports the
 * bulk deletion of objects of type NDPS Broker, NDPS Printer or NDPS Manager.
 * The object names are passed in the "DeleteObjectName" parameter,
 * separated by "+".
 */
public class DeleteObject extends Task
{
	HttpServletRequest req;
	TaskContext context;
	NDSNamespace namespace;
	ObjectEntry treeOE;
	NDPSObjectFactory factory;	
	NDSObjectUtil objectManager;
	/**
	 * Manager wrapper cached across printers in one request; deletePrinter reuses it while
	 * consecutive printers name the same manager DN, compared ignoring case, and replaces it
	 * otherwise.
	 */
	PrintManagerWrapper psmWrap = null;
	/**
	 * Warning listing printers whose agent could not be removed through the manager; reset at the
	 * start of each delete and appended to the success text.
	 */
	String printerNoPsmListMsg = null;
	/**
	 * Warning listing printers deleted from the directory only, leaving their agent in place;
	 * reset at the start of each delete like the field above.
	 */
	String paNotDeletedMsg = null;
	/**
	 * Request parameter holding the names to delete joined by '+', so 'P1+M1' names two objects.
	 */
	static public final String DELETEOBJECT_HTMLPARAM_NAME = "DeleteObjectName";	
	
	/**
	 * Dispatches on the nextState parameter: 'doDeleteObject' runs the deletion, while
	 * 'initialState' or any other value shows the form. A false result means an error message was
	 * set via setResultStringsFailure.
	 */
	public boolean execute(TaskContext context, Properties properties) 
	{
		this.context = context;
		req = context.getRequest();
		String nextState = req.getParameter("nextState");
				
		if (nextState.equalsIgnoreCase("initialState")) 
			return showInitialForm();
			
		else if (nextState.equalsIgnoreCase("doDeleteObject")) 
			return doDeleteObjects(req.getParameter(DELETEOBJECT_HTMLPARAM_NAME));

		return showInitialForm();
	}

	private boolean showInitialForm() 
	{
		// The authentication broker's NDSNamespace API object serves as the tree root entry;
		// doDeleteObjects looks every name up relative to it.
		treeOE = (ObjectEntry)context.getAuthenticationBroker().getAPIObject(
				"NDSNamespace");
		namespace = (NDSNamespace)treeOE.getNamespace();
		
		try {
			// setting defaultContext on the page by going up the tree one context 
			ObjectEntry parent = namespace.getAuthenticatedIdentity(treeOE).getParent();
			// A null parent leaves defaultContext unset on the page.
			if (parent != null) 
			{
				String parentName = namespace.getUnrootedName(parent);
				req.setAttribute("defaultContext", parentName);
			}
			
			factory = NDPSUtil.getFactory(context);
			objectManager = factory.createNDSObjectUtil();
		} catch (Exception ex) {
			setResultStringsFailure(ex.toString());
			return false;
		}
		
		return true;

	}

	/**
	 * Every name is resolved and classified first, so an unknown or unsupported name fails the
	 * request before anything is deleted; the method then deletes by type and builds one combined
	 * success message.
	 */
	private boolean doDeleteObjects(String param)
	{
		String brokerMsg = null;
		String managerMsg = null;
		String printerMsg = null;
		printerNoPsmListMsg = null;
		paNotDeletedMsg = null;
		final String seperator = "+";
		ArrayList brokerOEs = new ArrayList();
		ArrayList managerOEs = new ArrayList();
		ArrayList printerOEs = new ArrayList();
		ObjectEntry oe;
		// The names are split on '+'; each piece is looked up as a directory name below.
		String[] tmp = eMFrameUtils.split(param, seperator);

		// Sort the objects by their type
		for (int i = 0; i < tmp.length; i++) 
		{
			try {
				
				// The lookup is relative to treeOE; a name that cannot be resolved surfaces as the
				// SPIException handled below.
				oe = namespace.getObjectEntry(treeOE, tmp[i]);
				String objectType = oe.getObjectType().getName();
				
				if (objectType.compareTo("NDPS Printer") == 0)
					printerOEs.add(new NDPSObject(oe, tmp[i]));
					
				else if (objectType.compareTo("NDPS Manager") == 0)
					managerOEs.add(new NDPSObject(oe, tmp[i]));
					
				else if (objectType.compareTo("NDPS Broker") == 0)
					brokerOEs.add(new NDPSObject(oe, tmp[i]));
					
				else 
				{
					// Any type other than the three supported ones stops the whole request with
					// nothing deleted.
					setResultStringsFailure(eMFrameUtils.getLocalizedString("iPrintResources", 
						"DeleteObject.UnSupportedObject", context));
					return false;
				}
			} 
			catch (SPIException ex)
			{
				String explanation = ex.toString();
				if (ex instanceof UniqueSPIException)
				{
					int errorCode = ((UniqueSPIException)ex).getErrorCode();
					// Error code -601 is reported with the localized NDPSInvalidObject text
					// instead of the raw exception string.
					if (errorCode == -601)
						explanation = eMFrameUtils.getLocalizedString("iPrintResources",
							"NDPSInvalidObject", context);
				}
				setResultStringsFailure(explanation);
				return false;
			}
			
			// Each accepted name is dropped from the task history before any deletion is
			// attempted.
			context.removeFromHistory(tmp[i]);
			
		}

		// Pattern shared by all three type messages; formatMessage fills its argument with the
		// localized type label.
		String message = eMFrameUtils.getLocalizedString("iPrintResources", "DeleteObject.ObjectDeleted", context);

		try 
		{
			//First handle printers
			NDPSObject ndpsobj;
			String resourceBundle = "iPrintResources";
			
			// Printers are handled first. An exception here or in a later loop returns false;
			// objects already deleted stay deleted and are not listed in any success message.
			for (int i = 0; i < printerOEs.size(); i++)
			{
				ndpsobj = (NDPSObject)printerOEs.get(i);
				if (deletePrinter(ndpsobj) == false)
					return false;	// we fail and don't delete object
				// The first name of a type starts its line with the formatted label, and later
				// names append ', name', so printers P1 and P2 give the label text followed by '
				// P1, P2'.
				if (printerMsg == null)
					printerMsg = eMFrameUtils.formatMessage(message, new String[] {eMFrameUtils.getLocalizedString(resourceBundle, "iPrint.Printer", context)}) 
						+ " " + encodeHtml(ndpsobj.objectName);
				else
					printerMsg = printerMsg.concat(", " + encodeHtml(ndpsobj.objectName));
			}
			
			//now the managers
			
			for (int i = 0; i < managerOEs.size(); i++)
			{
				ndpsobj = (NDPSObject)managerOEs.get(i);
				// The printer objects listed in the manager's mapping attribute are deleted before
				// the manager object itself.
				deletePrinterObjectsOnPSM(ndpsobj.objectEntry, ndpsobj.objectName);
				objectManager.deletePsmObject(ndpsobj.objectName);
				if (managerMsg == null)
					managerMsg = eMFrameUtils.formatMessage(message, new String[] {eMFrameUtils.getLocalizedString(resourceBundle, "iPrint.PrintManager", context)}) 
						+ " " + encodeHtml(ndpsobj.objectName);
				else
					managerMsg = managerMsg.concat(", " + encodeHtml(ndpsobj.objectName));
			}
			
			// and finally brokers
			for (int i = 0; i < brokerOEs.size(); i++)
			{
				ndpsobj = (NDPSObject)brokerOEs.get(i);
				// Brokers are deleted last, after all printers and managers in the request.
				objectManager.deleteBrokerObject(ndpsobj.objectName);
				if (brokerMsg == null)
					brokerMsg = eMFrameUtils.formatMessage(message, new String[] {eMFrameUtils.getLocalizedString(resourceBundle, "CreateBroker.Broker", context)}) 
						+ " " + encodeHtml(ndpsobj.objectName);
				else
					brokerMsg = brokerMsg.concat(", " + encodeHtml(ndpsobj.objectName));
			}
		} catch (NDPSExtendedException ex) {
		
				// For 1376257, an otherError of 0 reports insufficient rights, and any other
				// otherError falls through to default, which prints the stack trace and shows the
				// exception text. 67829773 still matches even though it is written after default,
				// because case order does not affect matching.
				switch (ex.getCCode())
				{
				case 1376257:
					if (ex.extended.otherError == 0)
					{	//mostly likely an access control error
						setResultStringsFailure(eMFrameUtils.getLocalizedString("iPrintResources",
							 "iPrint.InsufficientRights", context));
						break;
					}
					// fall through
				default:
					ex.printStackTrace();
					setResultStringsFailure(ex.toString());
					break;
				case 67829773:
					{
						// For 67829773 the extended info is cast to ExtendedErrorInfoString, and
						// its string is inserted as the manager name into the access-control
						// message.
						ExtendedErrorInfoString extString = (ExtendedErrorInfoString)ex.extended;
						String psmName = extString.otherErrorStr;
						
						String explanation = eMFrameUtils.getLocalizedString("iPrintResources",
							 "iPrint.InsufficientRights", context) + "\n";	
						explanation += 
							eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintResources",
							"iPrint.ManagerAccessControlReq", context), 
							new String[] {psmName});
						setResultStringsFailure(explanation);
						break;
					}

				}
				return false;
		
		} catch (NSIException ex) {
			switch (ex.getCCode())
				{
				// -672 is shown as insufficient rights; every other code shows the exception text.
				case -672:
						setResultStringsFailure(eMFrameUtils.getLocalizedString("iPrintResources",
							"iPrint.InsufficientRights", context));
						break;
					
				default:
					ex.printStackTrace();
					setResultStringsFailure(ex.toString());
					break;
				}
				
		return false;
		
		} catch (Exception ex) {
			// Any other exception also aborts, with its text as the error body.
			ex.printStackTrace();
			setResultStringsFailure(ex.toString());
			return false;
		} 
		
		String msg;
		// Joins the non-null type messages in broker, manager, printer order with <BR>. For
		// example, when only managerMsg and printerMsg are set the result is
		// 'managerMsg<BR>printerMsg'. The final else covers the printer-only case.
		if (brokerMsg != null && managerMsg != null && printerMsg != null)
			msg = brokerMsg + "<BR>" + managerMsg + "<BR>" + printerMsg;
		else if (brokerMsg != null && managerMsg != null && printerMsg == null)
			msg = brokerMsg + "<BR>" + managerMsg;
		else if (brokerMsg != null && managerMsg == null && printerMsg != null)
			msg = brokerMsg + "<BR>" + printerMsg;
		else if (brokerMsg == null && managerMsg != null && printerMsg != null)
			msg = managerMsg + "<BR>" + printerMsg;
		else if (brokerMsg != null && managerMsg == null && printerMsg == null)
			msg = brokerMsg;
		else if (brokerMsg == null && managerMsg != null && printerMsg == null)
			msg = managerMsg;
		else
			msg = printerMsg;	
			
		// Warnings gathered by deletePrinter follow the type lines after a blank line.
		if (printerNoPsmListMsg != null)
			msg = msg.concat("<BR><BR>" + printerNoPsmListMsg);
			
		if (paNotDeletedMsg != null)
			msg = msg.concat("<BR><BR>" + paNotDeletedMsg);
			
		message = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
		String title = eMFrameUtils.getLocalizedString("iPrintResources", "DeleteObject.Title", context);

		message = eMFrameUtils.formatMessage(message, new String[]{title});

		// Sets the same three GeneralMsg keys as setResultStringsFailure, but with mode 'success'
		// and the RequestSuccess title.
		req.setAttribute("GeneralMsg.MsgTitle", message);
		req.setAttribute("GeneralMsg.MsgBody", msg);
		req.setAttribute("GeneralMsg.Mode", "success");

		return true;
	}
	
	/**
	 * Returns true on every path that completes; failures arrive as the declared exceptions and
	 * stop the caller's loop.
	 */
	private boolean deletePrinter(NDPSObject ndpsobj) 
		throws NSIException, SPIException, SnapinVetoException
	{	
		ObjectEntry psmOE = null;	// psm that printer associated with
	
		NSObjectWrapper nsWrap = new NSObjectWrapper(ndpsobj.objectEntry);
		boolean eDirOnly = false;
		// The agent id is read as a hex string for removePrinterAgent below; if it or the manager
		// name is missing, only the directory object is deleted.
		String paID = nsWrap.readHexStringAttribute("Printer Agent Name");
		
		// the PSM may no longer exist, so we delete printer without checking for its
		// association on the PSM. Ie. eDir only. 
		
		String psmName = nsWrap.readStringAttribute("PSM Name");
		if (!((paID == null) || (psmName == null)))
		{
			try 
			{
				// The manager entry is looked up only when no wrapper is cached or the cached one
				// has a different DN. On a match psmOE stays null, because the cached wrapper is
				// used instead.
				if (psmWrap == null || (psmName.compareToIgnoreCase(psmWrap.getObjectDN()) != 0))
				{
					psmOE = namespace.getObjectEntry(treeOE, psmName);
					psmWrap = null;	// add below when we use it
				}
			}
			catch (Exception ex) // any runtime error problem getting the ObjectEntry
			{
				// assume the manager was deleted without removing the printers
				eDirOnly = true;
				System.out.println("Error accessing printer's psm: " + ex.toString());
			}
		}
		else 
		{
			System.out.println("Attributes on printer " + ndpsobj.objectName + " are invalid. Deleting NDS printer only.");
			eDirOnly = true;
		}
		
		// A directory-only deletion records the printer name in the paNotDeletedMsg warning and
		// skips the manager entirely.
		if (eDirOnly == true)
		{	//deleting the printer object if the PSM can't be found. 
			// The PA will be left hanging (i.e., still attached to old PSM).
		    namespace.delete(ndpsobj.objectEntry);
		    if (paNotDeletedMsg == null)
				paNotDeletedMsg = eMFrameUtils.getLocalizedString("iPrintResources",
					"DeleteObject.PANotDeletedWarning", context) + " " + encodeHtml(ndpsobj.objectName);
				
			else		
		    	paNotDeletedMsg = paNotDeletedMsg.concat(", " + encodeHtml(ndpsobj.objectName));
		    return true;
		}
		
		// get the psm wrapper helper object or reuse it
		if (psmWrap == null)
			psmWrap = new PrintManagerWrapper(psmOE, context);

		// we need to determine if this printer has other siblings under the same PrinterAgent
		boolean siblings = psmWrap.doesPrinterHaveSiblings(ndpsobj.objectName);
		if (D.isDebugEnabled())
			System.out.println("Printer " +  ndpsobj.objectName + " siblings: " 
					+  siblings);

		// no other printers in this group, then remove its printer agent from the manager
		if (!siblings)
		{
			// With no siblings, the agent is removed through the manager. Only if that call throws
			// is the directory object deleted directly here and the name added to the
			// printerNoPsmListMsg warning.
			try
			{
				psmWrap.getPrintManager().removePrinterAgent(paID);
			}
			catch (Exception ex)
			{	// just delete the printer object
		    	namespace.delete(ndpsobj.objectEntry);
		    	if (printerNoPsmListMsg == null)
					printerNoPsmListMsg = eMFrameUtils.getLocalizedString("iPrintResources",
						"DeleteObject.NoPsmLoadedWarning", context) + " " + encodeHtml(ndpsobj.objectName);
				else			
		    		printerNoPsmListMsg = printerNoPsmListMsg.concat(", " + encodeHtml(ndpsobj.objectName));

			}
		}
		else
		{	// other printers share the printer agent, so only the printer object is deleted
			objectManager.deletePrinterObject(ndpsobj.objectName);
		}
		
		return true;	

	}
	
	/**
	 * Deletes every printer object named in the manager's 'Printer to PA ID Mappings' attribute;
	 * an absent attribute means there are no printers and the method returns at once.
	 */
	private void deletePrinterObjectsOnPSM(ObjectEntry psmOE, 
		String psmName) throws SPIException, IncompatibleComponentException
	{
		ObjectAttribute oa = namespace.getAttribute(psmOE, "Printer to PA ID Mappings");	
		if (oa == null) 
		{
			if (D.isDebugEnabled())
				System.out.println("Manager has zero NDS printer objects");

			return;	// zero printers
		}
		
		Enumeration mappings = oa.getValueComponents();
		ValueList vl;
		int index = 0;
		
		// handle removal of entire list
		while (mappings.hasMoreElements())
		{
			vl = (ValueList)mappings.nextElement();
			// Each value is a ValueList whose typed-name component gives the printer's directory
			// name passed to deletePrinterObject.
			TypedNameFacade printerValueComp = new TypedNameFacade(vl);
			String printerName = printerValueComp.getObject();
			
			objectManager.deletePrinterObject(printerName);

			if (D.isDebugEnabled())
				System.out.println("Printer deleted: " + printerName);
			// index only counts deletions for the log line after the loop.
			index++;
		}
	
		System.out.println("Number of printers deleted: " + index);
	}
	
	/**
	 * The title is the localized failure pattern filled with the task title; mode 'error' marks
	 * the page as a failure.
	 */
	private void setResultStringsFailure(String explanation)
	{
		String message = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
		String name = eMFrameUtils.getLocalizedString("iPrintResources", "DeleteObject.Title", context);

		message = eMFrameUtils.formatMessage(message, new String[]{name});

		req.setAttribute("GeneralMsg.MsgTitle", message);
		req.setAttribute("GeneralMsg.MsgBody", explanation);
		req.setAttribute("GeneralMsg.Mode", "error");
	}
	
	/**
	 * Escapes the five HTML-special characters, and null stays null. Example: a<b & 'c' becomes
	 * a&lt;b &amp; &#39;c&#39;.
	 */
	private static String encodeHtml(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/*
	 * Inner class to house ObjectEntry and object name.
	 */
	class NDPSObject
	{
		/**
		 * Pairs the resolved entry with the name as typed in the request; the object utility's
		 * delete calls and the messages use that name.
		 */
		NDPSObject(ObjectEntry object, String name)
		{
			objectEntry = object;
			objectName = name;
		}
		
		ObjectEntry objectEntry;
		String objectName;
	}
	

}
