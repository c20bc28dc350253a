/*
 * Runs a two-step web task that deletes directory objects chosen by the user. The initial state
 * resolves the tree entry and namespace from the authentication broker, builds the credential and
 * object utility, and offers the user's parent context as a default. The delete state splits the
 * submitted names, sorts each resolved entry by object type, and then deletes printers, then
 * managers along with the printer objects they map, then driver stores. The delete step reads the
 * namespace, tree entry, credential and utility that the initial step stored in fields. Each
 * outcome is reported through the GeneralMsg request attributes, in either success or error mode.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.NDSiPrintObjectUtil;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class DeleteObject extends Task
{
	public DeleteObject()
	{
	}

	/**
	 * Request parameter that carries the object names to delete, joined by '+'.
	 */
	public final static String	DELETEOBJECT_HTMLPARAM_NAME = "DeleteObjectName";

	/**
	 * req and context are reset on each execute call; the other fields are filled by
	 * showInitialForm and read by every delete helper.
	 */
	HttpServletRequest		req;
	TaskContext				context;
	NDSNamespace			namespace;
	ObjectEntry				treeOE;
	NDSiPrintObjectUtil		objectUtil;
	IPPCredential			cred;

	/**
	 * Any nextState other than the delete state falls back to the initial form, so an unknown
	 * value still prepares the fields.
	 */
	public boolean execute(TaskContext context, Properties task_arg)
	{
		this.context = context;
		req = context.getRequest();

		boolean bResult = false;
		String nextState = req.getParameter("nextState");
		//check state

		if (nextState.equalsIgnoreCase("initialState"))
		{
			bResult = showInitialForm();
		}
		else if (nextState.equalsIgnoreCase("doDeleteObject"))
		{
			try {
				String names = req.getParameter(DELETEOBJECT_HTMLPARAM_NAME);
				// Any exception escaping the deletion is caught here, so the page shows its text
				// as an error instead of failing the request.
				bResult = doDeleteObjects(names);
			} catch (Exception e) {
				setFailureStrings(e.toString());
			}
		}
		else
			bResult = showInitialForm();	//default

		return bResult;
	}

	/**
	 * Returns true only when the credential, the identity lookup and the utility creation all
	 * succeed; otherwise it prints the stack trace and sets a failure message.
	 */
	private boolean showInitialForm()
	{
		boolean		bResult = false;
		ObjectEntry authOE = null;

		AuthenticationBroker broker = context.getAuthenticationBroker();
		treeOE = (ObjectEntry) broker.getAPIObject("NDSNamespace");

		namespace = (NDSNamespace) treeOE.getNamespace();

		try {
			cred = new IPPCredential(broker.getAuthLdapName(),
									 broker.getAuthPIdentity(),
									 broker.getAuthNdapAccessDomain());

			// The parent of the logged-in identity, in unrooted form, becomes the form's default
			// context; an identity without a parent leaves that attribute unset.
			authOE = namespace.getAuthenticatedIdentity(treeOE);
			ObjectEntry parent = authOE.getParent();
			if (parent != null)
			{				
				String unroot_dn = namespace.getUnrootedName(parent);
				req.setAttribute("defaultContext", unroot_dn);
			}
			if (D.isDebugEnabled())
				Debug.enableDebug(); 
			
			// bResult turns true only after the utility exists, because the delete helpers call
			// through objectUtil.
			objectUtil = new NDSiPrintObjectUtil(cred, namespace);
			bResult = true;   	
		} catch (Exception e) {
			e.printStackTrace();
			setFailureStrings(e.toString());
		}

		return bResult;
	}
	
	/**
	 * Works in two passes: it first resolves and classifies every name, and it then deletes by
	 * type in a fixed order. A bad name in the first pass stops the request before anything is
	 * deleted. The method returns true only when the success message has been written.
	 */
	private boolean doDeleteObjects(String names)
	{
		boolean bResult = true;
		String drivers = null, managers = null, printers = null;
		String msgTitle = null, sMsgBody = null;
		List drivers_list = new ArrayList();
		List managers_list = new ArrayList();
		List printers_list = new ArrayList();
		iPrintObject iObject;
		ObjectEntry objectEntry;
		
		// Localized type names, inserted as headings into the result message.
		String driverDisplayName = eMFrameUtils.getLocalizedString("iPrintXResources",
											"DriverStore.DriverStore", context);
		String managerDisplayName = eMFrameUtils.getLocalizedString("iPrintXResources",
											"iPrint.PrintManager", context);
		String printerDisplayName = eMFrameUtils.getLocalizedString("iPrintXResources",
											"iPrint.Printer", context);
		
		// For example "P1.ou+M1.ou" yields two names, and each is looked up under treeOE.
		String objects[] = eMFrameUtils.split(names, "+");		
		for (int i=0; i<objects.length; i++)
		{
			try {
				objectEntry = namespace.getObjectEntry(treeOE, objects[i]);			
		
				String type = objectEntry.getObjectType().getName();
				// Matching is on the exact schema type name; any other type aborts the whole
				// request with the unsupported-object message.
				if (type.compareTo("iPrintPrinter") == 0)
					printers_list.add(new iPrintObject(objectEntry, objects[i]));
				else if (type.compareTo("iPrintManager") == 0)
					managers_list.add(new iPrintObject(objectEntry, objects[i]));
				else if (type.compareTo("iPrintDriverStore") == 0)
					drivers_list.add(new iPrintObject(objectEntry, objects[i]));
				
				/* type not supported */
				else {
					msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources",
							"iPrintX.UnSupportedObject", context);
					setFailureStrings(msgTitle);
					bResult = false;
					break;
				}
			} catch (SPIException spie) {
				// A missing entry gets a localized message and any other error shows its own text;
				// the break leaves the rest of the names unclassified, and bResult false skips
				// every deletion.
				if (spie instanceof UniqueSPIException &&
					((UniqueSPIException)spie).getErrorCode() == ERR_NO_SUCH_ENTRY)
					sMsgBody = eMFrameUtils.getLocalizedString("iPrintXResources",
							"DeleteObject.InvalidiPrintObject", context);
				else
					sMsgBody = spie.toString();
				setFailureStrings(sMsgBody);
				bResult = false;
				break;	   		
			}
			// Reached only for names that resolved to a supported type, because both failure paths
			// break first; the name leaves the history before its deletion is tried.
			context.removeFromHistory(objects[i]);
		}

		// Heading format with one placeholder for the type name; object names are appended after
		// it, for example heading + " P1, P2".
		String resultMsgTitle = eMFrameUtils.getLocalizedString("iPrintXResources",
												"DeleteObject.ObjectDeleted", context);


		try {

			// The first printer that fails stops the loop and leaves bResult false, so no manager
			// or driver store is attempted; printers already deleted stay deleted.
			if (bResult)
			{
				/* Process printers */
				for (int i=0; i<printers_list.size(); i++)
				{				
					iObject = (iPrintObject)printers_list.get(i);
					bResult = deletePrinter(iObject.objectEntry, iObject.objectName);
					if (!bResult)
						// stop upon 1st failure
						break; 
					if (printers == null)
					{
						printers = eMFrameUtils.formatMessage(resultMsgTitle, 
								  new String [] { printerDisplayName });
						// Names are HTML-escaped because the body is rendered as HTML and joined
						// with <BR>.
						printers += " " + escapeHtml(iObject.objectName);
					}
					else
						printers += ", " + escapeHtml(iObject.objectName);
				}
			}			
	
			// The printer objects mapped to each manager are removed before the manager itself.
			// This loop leaves bResult as it is, and an iPrintException from deleteManager jumps
			// to the catch and abandons the remaining managers and driver stores.
			if (bResult)
			{				
				/* Process managers */
				for (int i=0; i<managers_list.size(); i++)
				{				
					iObject = (iPrintObject)managers_list.get(i);
					deletePrinterObjectsOnPSM (iObject.objectEntry);
					objectUtil.deleteManager(iObject.objectEntry);					
					if (managers == null)
					{
						managers = eMFrameUtils.formatMessage(resultMsgTitle, 
								  new String [] { managerDisplayName });
						managers += " " + escapeHtml(iObject.objectName);
					}
					else
						managers += ", " + escapeHtml(iObject.objectName);
				}
			}

			// Driver stores go last and follow the same stop-at-first-failure rule as printers.
			if (bResult)
			{
				/* Process driver stores */
				for (int i=0; i<drivers_list.size(); i++)
				{				
					iObject = (iPrintObject)drivers_list.get(i);
					bResult = deleteDriverStore(iObject.objectEntry, iObject.objectName);
					if (!bResult)
						// stop upon 1st failure
						break; 
					if (drivers == null)
					{
						drivers = eMFrameUtils.formatMessage(resultMsgTitle, 
								  new String [] { driverDisplayName });
						drivers += " " + escapeHtml(iObject.objectName);
					}
					else
						drivers += ", " + escapeHtml(iObject.objectName);
				}
			}
		} catch (iPrintException pe) {
			// The library error code of the exception picks the message, and processException's
			// return value becomes this method's result.
			return processException(pe, null);
		}

		// Sections appear in the order drivers, managers, printers, and missing sections are
		// dropped; when none is set, the last branch assigns printers, which is null.
		if (bResult)
		{
			// Instigate the Result template

			if (drivers != null && managers != null && printers != null)
				sMsgBody = drivers + "<BR>" + managers + "<BR>" +  printers;
			else if (drivers != null && managers != null && printers == null)
				sMsgBody = drivers + "<BR>" + managers;
			else if (drivers != null && managers == null && printers != null)
				sMsgBody = drivers + "<BR>" + printers;
			else if (drivers == null && managers != null && printers != null)
				sMsgBody = managers + "<BR>" + printers;
			else if (drivers != null && managers == null && printers == null)
				sMsgBody = drivers;
			else if (drivers == null && managers != null && printers == null)
				sMsgBody = managers;
			else
				sMsgBody = printers;

			// The success title is the RequestSuccess format filled with the localized task name.
			msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources", 
													   "iPrint.RequestSuccess",
													   context);
			String taskName = eMFrameUtils.getLocalizedString("iPrintXResources",
													"DeleteObject.Title", context);
			msgTitle = eMFrameUtils.formatMessage(msgTitle,
											new String [] { taskName });
			req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
			req.setAttribute("GeneralMsg.MsgBody", sMsgBody);
			req.setAttribute("GeneralMsg.Mode", "success"); 
			bResult = true;
	    } 

		return bResult;
	}
	
	// Delete printer thru its manager, by its agent name (the manager removes the directory object)
	private boolean deletePrinter(ObjectEntry printerObject, String printerName)
	{
		boolean bResult = true;
		
		ObjectEntry managerObject = printerObject;
		
		try {
			// The PrintManager is built from the printer's own entry, and the printer is removed
			// by the agent name that objectUtil derives from that entry.
			PrintManager mgr = new PrintManager(cred, treeOE, managerObject);
			mgr.deletePrinter(objectUtil.getPrinterAgentName(printerObject));
		} catch (iPrintException pe) {
			System.out.println("Error deleting printer " + printerName + " thru manager: " + pe.toString());
			// Some error codes make processException delete the entry straight from the directory
			// and return true, so this method can still report success.
			bResult = processException(pe, managerObject);
		}

		return bResult;
	}

	// Delete driver store only if no managers reference it.
	private boolean deleteDriverStore(ObjectEntry driverStoreObject,
									  String driverStoreName)
	{
		boolean bResult = true;
		ObjectAttribute attr;
		String		sManagers = null;

		try {
			// This attribute lists the managers that use the store; its presence decides whether
			// deletion is allowed.
			attr = namespace.getAttribute(driverStoreObject,
										  "iPrintDriverStoreCustomers");
			
			// With no customers attribute, the store is deleted only if the logged-in identity has
			// effective delete rights on it; otherwise an insufficient-rights message is set.
			if (attr == null) {
				ObjectEntry loginOE = namespace.getAuthenticatedIdentity(treeOE);
				NDSObjectRights effectiveDeleteRights =
						(NDSObjectRights) namespace.getObjectEffectiveRights(
												driverStoreObject, loginOE);
				bResult = effectiveDeleteRights.hasDeleteRights();

				if (bResult)
					// perform the deletion
					objectUtil.deleteDriverStore(driverStoreObject);
				else
				{
					String sMsgBody2 = eMFrameUtils.getLocalizedString("iPrintXResources",
							"iPrint.InsufficientRights", context);
					setFailureStrings(sMsgBody2);					
				}

				return bResult;
			}
			
			Enumeration values = attr.getValueComponents();
			// The attribute exists but yields no value enumeration, so the store is deleted
			// without the rights check.
			if (values == null) {
				objectUtil.deleteDriverStore(driverStoreObject);
				return bResult;
			}

			// Each value is read as a StringValue manager name, escaped and joined with ", ", for
			// example "M1, M2"; the store is kept and the method falls through to the error
			// message.
			while (values.hasMoreElements()) {
				if (sManagers == null) {
					sManagers = escapeHtml(((StringValue)values.nextElement()).getValue());
				} else {
					sManagers += ", " + escapeHtml(((StringValue)values.nextElement()).getValue());
				}
			}
		} catch (SPIException spie) {
			setFailureStrings(spie.toString());
			return false;
		} catch (iPrintException pe) {
			return processException(pe, driverStoreObject);
		}

		// The message puts the store name and the manager list in bold, then adds the localized
		// fix text after a <BR>.
		String sMsgBody = eMFrameUtils.getLocalizedString("iPrintXResources",
												"DriverStore.DriverStore", context) + " " +
						  "<B>" + escapeHtml(driverStoreName) + " " + "</B>" +
						  eMFrameUtils.getLocalizedString("iPrintXResources",
								"DeleteObject.DriverStoreManagerError", context) +
						  " <B>" + sManagers + "</B>" + "<BR>" + 
						  eMFrameUtils.getLocalizedString("iPrintXResources",
								"DeleteObject.DriverStoreManagerFix", context);   

		setFailureStrings(sMsgBody);
		bResult = false;

		return bResult;
	}

	// Delete all NDS printer objects associated with this manager
	private void deletePrinterObjectsOnPSM(ObjectEntry managerObject) {

		ObjectAttribute attr;
		String printer = null;
		Enumeration values;
		int numPrintersDeleted = 0;

		try {
			// Each value of this attribute is a ValueList read as a typed name, whose object part
			// is the DN of a printer to delete.
			attr = namespace.getAttribute(managerObject,
										  "iPrintManagerPOtoPAidMap");
			
			if (attr == null) {
				if (D.isDebugEnabled())
					System.out.println ("Manager has zero NDS printer objects");
				return;
			}

			values = attr.getValueComponents();
		}
		catch (Exception e) {
			String error = e.toString();
			System.out.println ("Failed to retrieve printers from iPrint Manager DS object.");
			System.out.println ("\tError: " + error);
			return;
		}

		while (values.hasMoreElements()) {
			// Each failing printer is logged and skipped, so one bad entry does not stop the rest;
			// only successes are counted.
			try {
				ValueList vList = (ValueList)values.nextElement();
				TypedNameFacade printerName = new TypedNameFacade(vList);
				printer = printerName.getObject();
				
				ObjectEntry printerObject = namespace.getObjectEntry(printer);
				namespace.delete(printerObject);
				
				if (D.isDebugEnabled())
					System.out.println ("Printer deleted: " + printer);
				numPrintersDeleted++;
			}
			catch (Exception e) {
				String error = e.toString();
				System.out.println ("Failed to delete printer: " + printer);
				System.out.println ("\tError: " + error);
			}
		}
		System.out.println ("Number of printers deleted on manager: " + numPrintersDeleted);

	}

	/**
	 * Turns a library error code into a message and a result. Only the first case group can return
	 * true, and only when its direct delete succeeds; every other branch sets a failure message
	 * and returns false.
	 */
	private boolean processException(iPrintException pe, ObjectEntry entry)
	{
		boolean bResult = true;
		String sMsgBody;

		switch (pe.getLibError())
		{
		 	// For these codes the entry is deleted directly through the namespace, and the call
		 	// counts as a success.
		 	case 1030:	
		 	case 11534337:
		 	case 12582912:
		 		try {			 	
		 			namespace.delete(entry);
		 		} catch (UniqueSPIException se) {
		 			// This SPI code is shown as the localized insufficient-rights text, and other
		 			// SPI codes show the exception text.
		 			if (se.getErrorCode() == -672)
		 			{
		 				sMsgBody = eMFrameUtils.getLocalizedString("iPrintXResources",
						    	 "iPrint.InsufficientRights", context);
		 			}
		 			else
		 				sMsgBody = se.toString();
		 			setFailureStrings(sMsgBody);
		 			bResult = false;
		 		} catch (Exception e) {
		 			setFailureStrings(e.toString());
		 			bResult = false;
		 		}
		 		break;
		 	case 10485782:
		 		sMsgBody = eMFrameUtils.getLocalizedString("iPrintXResources",
								    	 "iPrint.InsufficientRights", context);
		 		setFailureStrings(sMsgBody);
		 		bResult = false;
		 		break;
		 	// This message names the store and a configuration file path, using the entry's
		 	// unrooted name.
		 	case 13631492:
		 		sMsgBody = eMFrameUtils.getLocalizedString("iPrintXResources",
							"DriverStore.DriverStore", context) + " " +
							namespace.getUnrootedName(entry) + " " +
							eMFrameUtils.getLocalizedString("iPrintXResources",
							"DeleteDriverStore.ConfigFileNotCleanedUp", context) + " " +
							"etc/opt/novell/iprint/idsd.conf";
		 		setFailureStrings(sMsgBody);
		 		bResult = false;
		 		break;
			case 42991617:
			case 42991618:
                // For both certificate codes, non-empty error info is passed to the page as
                // GeneralMsg.CertException; the second code selects the mismatch text and the
                // first selects the untrusted text.
                String viewCmdString = pe.getErrorInfo();
                if (viewCmdString != null && viewCmdString.length() > 0) {
                	req.setAttribute("GeneralMsg.CertException", viewCmdString);
                }

				sMsgBody = (pe.getLibError() == 42991618 ?
						eMFrameUtils.getLocalizedString("iPrintXResources",
							    	 "CertificateManager.Mismatch", context) :
						eMFrameUtils.getLocalizedString("iPrintXResources",
				    	 "CertificateManager.Untrusted", context));
                setFailureStrings(sMsgBody);
                bResult =false;
                break;
		 	// Unlisted codes print the stack trace and show the exception text.
		 	default:
		 		pe.printStackTrace();
		 		setFailureStrings(pe.toString());
		 		bResult = false;
		 		break;
		}

		return bResult;
	}

	/**
	 * Escapes the five HTML special characters; null passes through as null. Example: a<b&'c'
	 * becomes a&lt;b&amp;&#39;c&#39;.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes the same three attributes as the success path with mode "error"; a later call
	 * overwrites an earlier one, so the last failure message wins.
	 */
	void setFailureStrings(String msgBody)
	{
		String msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources",
				"iPrint.Failure", context);
		String taskName = eMFrameUtils.getLocalizedString("iPrintXResources",
				"DeleteObject.Title", context);
		msgTitle = eMFrameUtils.formatMessage(msgTitle,
				new String [] { taskName });
		req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
		req.setAttribute("GeneralMsg.MsgBody", msgBody);
		req.setAttribute("GeneralMsg.Mode", "error"); 
	}
	
	/**
	 * Pairs a resolved entry with the name as it arrived in the request. That name is used for
	 * display.
	 */
	class iPrintObject
	{
		ObjectEntry objectEntry;
		String		objectName;
		
		iPrintObject (ObjectEntry obj, String  name)
		{
			objectEntry = obj;
			objectName = name;
		}		
	}
	
/**
 * Compared with a UniqueSPIException's error code when a submitted name cannot be resolved.
 */
public final static int ERR_NO_SUCH_ENTRY = -601;	
}
