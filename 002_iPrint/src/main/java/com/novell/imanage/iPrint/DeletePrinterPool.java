/*
 * Lists a print manager's printer pools and deletes the selected ones, reporting through
 * GeneralMsg request attributes. 'initialState' creates the PrinterPoolWrapper, checks rights and
 * publishes the pools. 'deletePools' reuses that wrapper, so it depends on an earlier initialState
 * call on this instance. It then deletes each named pool and lists the pools in the success text.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/*
 * This task is used to manage the deletion of printer pools
 */
public class DeletePrinterPool extends Task 
{
    TaskContext context;
	HttpServletRequest req;
	PrinterPoolWrapper poolWrap;
	String [] poolNames;
	/**
	 * Number of pools deleted in the last request; 0 when no pool names were sent.
	 */
	int poolCount;

	public boolean execute(TaskContext context,Properties properties) 
	{
        this.context = context;
		req = context.getRequest();
		
		String nextState = req.getParameter("nextState");

		if(nextState.equalsIgnoreCase("initialState"))
		{
		    poolWrap = new PrinterPoolWrapper(context, "PrinterPool.Delete");
            try 
            {
                poolWrap.verifyManagerCheckRights(context);
                // A false result means no pools exist, which is shown as the NoPools failure.
                if (poolWrap.setPrinterPoolsInResult(req))
                {
                    return true;
                }
                else
                {
                    poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPools");
                    return false;
                }
            } 
            catch (Exception ex) {
                poolWrap.processManagerException(context, ex);
                return false;
            }
	    }
	    else if(nextState.equalsIgnoreCase("deletePools"))
	    {
            try 
            {
            	// Null when no pool is selected; deletePools then deletes nothing and success
            	// lists no names.
            	poolNames = req.getParameterValues("pools");	
                deletePools();
                success();
                return true;
            } 
            catch (NDPSException ex) {
                poolWrap.processManagerException(context, ex);
                return false;
            }
		}
		return false;
	}

	/**
	 * Delete pools identified by the poolNames list
	 * @throws NDPSException
	 */
	private void deletePools() throws NDPSException 
	{
		// Pools are deleted by simple name through the wrapper's manager. An exception stops the
		// loop, and pools already deleted stay deleted.
		if(poolNames != null && poolNames.length > 0)
		{
			poolCount = poolNames.length;
		    for (int i = 0; i < poolCount; i++) 
		    {
		    	ObjIdent_SimpleName objPoolName = new ObjIdent_SimpleName(poolNames[i]);
		        poolWrap.getManager().deleteMODObject(
		        	Oid.NDPS_OC_PRINTER_POOL, objPoolName);		    
		    }
		}
		else
			poolCount = 0;	
	}
   
    /*
     * Build the PrinterPool Deleted results string and set the request parameters 
     * used to display the success dialog box.
     */
    private void success()
    {
    	// Pools P1 and P2 give ' P1, P2' appended to the PoolsDeleted text, which, unlike the
    	// profile task, is used without formatMessage.
    	String profileList = new String(" ");
    	for (int i = 0; i < poolCount; i++)
    	{
    		if (i != 0)
    			profileList = profileList.concat(", ");
    		profileList = profileList.concat(encodeHtml(poolNames[i]));
    	}
    	
    	String results = eMFrameUtils.getLocalizedString("iPrintResources", 
    								"DeletePool.PoolsDeleted", context);
    	
    	results += profileList;
    	String baseRes = eMFrameUtils.getLocalizedString("iPrintResources", 
    											"iPrint.RequestSuccess", context);
    	String title = eMFrameUtils.getLocalizedString("iPrintResources", 
				"PrinterPool.Delete", context);
    	
    	String heading = eMFrameUtils.formatMessage(baseRes, new String[]{title});
    	req.setAttribute("GeneralMsg.MsgTitle", heading);
    	req.setAttribute("GeneralMsg.MsgBody", results);
    	req.setAttribute("GeneralMsg.Mode", "success");
    }

    /**
     * Escapes <, >, &, double and single quotes for display; null returns null.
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
}
