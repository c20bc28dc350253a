/*
 * Runs a two-step task that creates a printer pool. The first step checks manager rights and lists
 * the printer agents the wrapper reports as available, publishing each agent's name and directory
 * object names as numbered request attributes. It fails when that list is null or empty. The
 * second step creates the pool under the posted name and, when any agents were chosen, adds their
 * names in a separate modify call before setting a success message. The second step uses the
 * wrapper made in the first, so both must run on the same task object.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgentInfo;
import com.novell.service.ndps.QualifiedName;

import java.util.Properties;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * The CreatePrinterPool task can be used to create a Printer Pool with a given name and a list of 
 * Printer Agents.
 */
public class CreatePrinterPool extends Task
{	
	public static final String CREATE_POOL_HTML_POOL_NAME = "PoolName";	
	TaskContext context;
	HttpServletRequest req;
	PrinterPoolWrapper poolWrap;
	String printerPoolName;
	PrinterAgentInfo[] paInfos;
	
	public boolean execute( TaskContext context, Properties descriptor )
	{
		this.context = context;
		req = context.getRequest();

		String nextState = req.getParameter("nextState");

		// show initial page
		if ( nextState.equalsIgnoreCase( "initialState" ) )
		{
			// The wrapper is only created here, and the createPoolAddPAs step reuses it.
			poolWrap = new PrinterPoolWrapper (context, "PrinterPool.Create");
			try
			{				
				poolWrap.verifyManagerCheckRights(context);
				doListPrinters();				
				// A null list and an empty list are reported under different message keys.
				if (paInfos == null) {
					poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPAs");
					return false;
				}
				if (paInfos.length > 0)
					return true;
				else {
					poolWrap.setFailureWithBodyKey(context, "CreatePool.PAsAllAssigned");
					return false;
				}
				
			}
			catch ( Exception ex )
			{
				poolWrap.processManagerException( context, ex );
				return false;
			}
		}

		if ( nextState.equalsIgnoreCase("createPoolAddPAs") )
		{			
			printerPoolName = req.getParameter(CREATE_POOL_HTML_POOL_NAME);
			// This is multi-valued and is null when no agent was chosen.
			String[] printers = req.getParameterValues("agents");
			
	        try {
		        createPoolAddPrinters(printers);
		        success();
				return true;
	        }catch (NDPSException nex) {
                poolWrap.processManagerException(context, nex);
                return false;
	        }
		}

		return false;
	}

	/**
	 * For two agents this writes printerAgents.0.name, printerAgents.0.dsnames, the same pair for
	 * index 1, and paListCount "2". Each dsnames value joins the agent's directory object names
	 * with ", ".
	 */
	private void doListPrinters() throws NDPSException{
		
		paInfos = poolWrap.getAvailablePrinterAgents();
		if (paInfos != null)
		{
			for (int i = 0; i < paInfos.length; i++) {
				String dsNames = "";
				QualifiedName[] dsObjects =  paInfos[i].getDSObjects();
				for (int i1 = 0; i1 < dsObjects.length; i1++) {
					if (dsNames.length() > 0)
						dsNames = dsNames + ", ";
					dsNames = dsNames + dsObjects[i1].getName();
                }
				req.setAttribute(new StringBuffer().append("printerAgents.").
						append(i).append(".name").toString(), paInfos[i].getPrinterName());
				req.setAttribute(new StringBuffer().append("printerAgents.").
						append(i).append(".dsnames").toString(), dsNames);				
			}
			req.setAttribute("paListCount", Integer.toString(paInfos.length));
		}		
	}
		
	private void createPoolAddPrinters(String[] printers) throws NDPSException
	{
		ObjIdent_SimpleName nameObjId = new ObjIdent_SimpleName(printerPoolName);		
		// The pool is created without attributes first and agents are added afterwards, so a pool
		// is still created when none were chosen.
		poolWrap.getManager().createMODObject(Oid.NDPS_OC_PRINTER_POOL, nameObjId, false, null);
		Attributes attrSet = new BasicAttributes();
		Attribute attr = new BasicAttribute( Oid.NDPS_ATT_PRINTER_POOL_PA_NAME.getString() );
		if (printers != null && printers.length > 0) { 
			for (int i = 0; i < printers.length; i++) 
				attr.add(printers[i]);
			attrSet.put(attr);
			poolWrap.getManager().modifyAttrs(Oid.NDPS_OC_PRINTER_POOL,
		                nameObjId, 2, attrSet);
		}
	}

	/**
	 * Fills the general message attributes with a localized title and a body naming the created
	 * pool.
	 */
	private void success()
	{	
		String mTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
		String tmpStr = eMFrameUtils.getLocalizedString("iPrintResources", "PrinterPool.Create", context);
		mTitle = eMFrameUtils.formatMessage( mTitle, new String[] {tmpStr} );
		String mText = eMFrameUtils.getLocalizedString("iPrintResources", "PrinterPool.WasCreated", context);
		mText = eMFrameUtils.formatMessage( mText, new String[] {printerPoolName} );
		req.setAttribute( "GeneralMsg.MsgTitle", mTitle );
		req.setAttribute( "GeneralMsg.MsgBody", mText );
		req.setAttribute( "GeneralMsg.Mode", "success" );		
	}

}
