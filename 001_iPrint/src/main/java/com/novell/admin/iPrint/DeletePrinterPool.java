/*
 * Runs a two-step web task that lists a manager's printer pools and deletes the selected ones. The
 * initial state builds a PrinterPoolWrapper, verifies the manager and rights, and puts the pools
 * into the request, reporting a no-pools failure when none are set. The delete state deletes each
 * name from the "pools" parameter through the wrapper's manager and writes a success message. The
 * delete state relies on the wrapper created in the initial state.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class DeletePrinterPool extends Task 
{    
    TaskContext 			context;
    HttpServletRequest 		req;
    PrinterPoolWrapper		poolWrap;
    String []				poolNames;
    int 					poolCount;

    public boolean execute(TaskContext context, Properties task_arg)
    {        
        boolean		bResult = false; 
        this.context = context;
        req = context.getRequest();
       
        String nextState = req.getParameter("nextState");
        if(nextState.equalsIgnoreCase("initialState")) 
        {
            poolWrap = new PrinterPoolWrapper(context, "PrinterPool.Delete");
	        try {
		        poolWrap.verifyManagerCheckRights(context);
		        
		        // put the printer pools into the result
		        bResult = poolWrap.setPrinterPoolsInResult(req);
		        // A false result from listing means there are no pools to offer, so the no-pools
		        // message is set.
		        if (!bResult) {
	        		poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPools");
		        }
	        }
	        catch (iPrintException e) {
	        	poolWrap.processManagerException(context, e);
	        	bResult = false;
	        }
        }    
        else if(nextState.equalsIgnoreCase("deletePools"))
        {
            try {           
	            poolNames = req.getParameterValues("pools");
	        	// The first iPrintException stops the remaining deletions, pools already deleted
	        	// stay deleted, and the wrapper sets the error message.
	        	deletePools();
	        	success();
	        	bResult = true;
            }
            catch(iPrintException e) {
            	poolWrap.processManagerException(context, e);
            	bResult = false;
            }
        }
        return bResult;
    }

    /**
     * Sets poolCount for success(); a missing or empty list gives 0, and the success message then
     * lists no names.
     */
    private void deletePools() throws iPrintException {
    	
    	if (poolNames != null && poolNames.length > 0) {
    		poolCount = poolNames.length;
    	
    		for (int i=0; i < poolCount; i++) {
    			poolWrap.getManager().deletePrinterPool (poolNames[i]);
    		}
    	}
    	else
    		poolCount = 0;
    	
    }

    /**
     * Escapes the five HTML special characters and passes null through.
     */
    private static String escapeHtml(String s)
    {
    	if (s == null)
    		return null;
    	StringBuffer sb = new StringBuffer(s.length());
    	for (int i = 0; i < s.length(); i++) {
    		char c = s.charAt(i);
    		switch (c) {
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

    private void success ()
    {
    	// Starts with a space so the list follows the heading, for example " P1, P2".
    	String names = new String(" ");
    	for (int i=0; i < poolCount; i++) {
    		if (i != 0)
    			names += ", ";
    		names += escapeHtml(poolNames[i]);
    	}
    	
    	// Unlike the profile task, this body is the plain PoolsDeleted text with the names
    	// appended and no placeholder filled.
    	String msgBody = eMFrameUtils.getLocalizedString("iPrintXResources", 
    							"DeletePool.PoolsDeleted", context);
    	msgBody = msgBody + names;
    	
    	String msgTitle = eMFrameUtils.getLocalizedString("iPrintXResources", 
    							"iPrint.RequestSuccess", context);
    	
    	// Derive delete printer pool message
    	String title = eMFrameUtils.getLocalizedString("iPrintXResources", 
    								"PrinterPool.Delete", context);
    	msgTitle = eMFrameUtils.formatMessage(msgTitle, new String [] { title });
    	req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
    	req.setAttribute("GeneralMsg.MsgBody", msgBody);
    	req.setAttribute("GeneralMsg.Mode", "success");     
    }
}
