/*
 * Runs a three-step wizard for changing which printer agents belong to a printer pool, chosen by
 * the nextState parameter. In the first step, initialState checks rights and lists the pools. In
 * the second, selectPool records the pool's current agents and all available agents as indexed
 * request attributes. In the last, modifyPool parses the submitted semicolon list, adds and
 * removes agents so the pool matches it, and builds a success message. poolName, currentPrinters
 * and updatedPrinters are fields carried between steps on one instance, so selectPool must run
 * before modifyPool.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrinterAgentInfo;
import com.novell.service.iPrint.PrinterPool;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class ModifyPrinterPool extends Task
{
	TaskContext context;
	HttpServletRequest req;
	
	PrinterPoolWrapper poolWrap;
	String poolName;
	String[] currentPrinters;
	String[] updatedPrinters;
	PrinterAgentInfo[] paInfos;		// Get PA info array to set up list of available printers

	public boolean execute(TaskContext context, Properties params)
	{
		this.context = context;
		req = context.getRequest();
		
		boolean completed = false;

		String state = req.getParameter("nextState");
		if (state.equalsIgnoreCase("initialState")) {
			poolWrap = new PrinterPoolWrapper(context, "PrinterPool.Modify");
			try {
				poolWrap.verifyManagerCheckRights(context);
				// False means there are no pools, and the step then fails with the NoPools
				// message.
				if (poolWrap.setPrinterPoolsInResult(req)) {
					completed = true; // Retry - get results to new form
				}
				else {
					poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPools");
				}
			}
			catch (iPrintException e) {
				poolWrap.processManagerException(context, e);
			}
		}
		else if (state.equalsIgnoreCase("selectPool")) {
			try {
				poolName = req.getParameter("pools");
				completed = setPoolPrinterAgentsInResult();
			}
			catch (iPrintException e) {
				poolWrap.processManagerException(context, e);
			}
		}
		else if (state.equalsIgnoreCase("modifyPool")) {
			try {
				// Any value other than "true", compared case-insensitively, skips the add and
				// remove calls but still reports success listing the submitted agents.
				String formChanged = req.getParameter("ModifyPoolFormChanged");
				// Get updated printer agent list
				updatedPrinters = processList(req.getParameter("AssignedPrinterAgentsName"));
				// If form not processed do nothing
				if (formChanged.compareToIgnoreCase("true") == 0) {
					// Process form & modify printer pool if necessary
					modifyPool();
				}
				success();
				completed = true;
			}
			catch (iPrintException e) {
				poolWrap.processManagerException(context, e);
			}
		}

		return completed;
	}

	private boolean setPoolPrinterAgentsInResult() throws iPrintException
	{
		PrinterPool printerPool = poolWrap.getPrinterPool(poolName);
		if (printerPool == null) {
			poolWrap.setFailureWithBodyKey(context, "iPrint.InternalError");
			return false;
		}
		
		// The count comes from getNumberPAs rather than the array length, and it bounds the reads
		// from currentPrinters below.
		int numPrinters = printerPool.getNumberPAs();
		currentPrinters = printerPool.getPrinterAgents();

		// Get info for result object
		req.setAttribute("poolName", poolName);
		req.setAttribute("AssignedPrinterAgents.Count", Integer.toString(numPrinters));
		for (int i = 0; i < numPrinters; i++) {
			req.setAttribute("AssignedPrinterAgents." + i + ".name", currentPrinters[i]);
		}
	
		// A null list of available agents fails the step even though the assigned agents were
		// already put into the request.
		paInfos = poolWrap.getAvailablePrinterAgents();
		if (paInfos != null) {
			req.setAttribute("AvailablePrinterAgents.Count", Integer.toString(paInfos.length));
			for (int i = 0; i < paInfos.length; i++) {
				req.setAttribute("AvailablePrinterAgents." + i + ".name", paInfos[i].getPrinterName());
			}
		}
		else {
			System.out.println("ModifyPrinterPool:PaInfos is null");
			poolWrap.setFailureWithBodyKey(context, "iPrint.InternalError");
			return false;
		}
		return true;
	}

    /**
     * Splits a semicolon-separated list and URL-decodes each piece: "a;b;c" gives delimCount 2 and
     * the array a, b, c, while an empty string gives one empty element.
     */
    private String[] processList(String oldList)
    {
		int delimCount = 0;
		int pos = 0;
		// The search starts at pos+1, so the first search begins at index 1 of the list.
		while ((pos = oldList.indexOf(";", pos+1)) != -1) {
			delimCount ++;
		}
		String[] newArray = new String[delimCount+1];
    	int oldPos = 0;
    	for (int i = 0; i < delimCount; i++) {
			pos = oldList.indexOf(";", oldPos);
			newArray[i] = eMFrameUtils.urlDecode(oldList.substring(oldPos, pos), context);
			oldPos = pos+1;
    	}
		newArray[delimCount] = eMFrameUtils.urlDecode(oldList.substring(oldPos), context);
    	return newArray;
    }

	/**
	 * Comparisons ignore case, and additions run before removals: with current A, B and updated b,
	 * C, it adds C, removes A and leaves B untouched.
	 */
	private void modifyPool() throws iPrintException
	{
		String printerName;
		int i, j;
		// For each updated printer add it to the pool if not already an assigned printer
		if (updatedPrinters != null) {
			for (i = 0; i < updatedPrinters.length; i++) {
				printerName = updatedPrinters[i];
				for (j = 0; j < currentPrinters.length; j++) {
					if (printerName.compareToIgnoreCase(currentPrinters[j]) == 0) {
						break;
					}
				}
				if (j == currentPrinters.length) {
					poolWrap.getManager().addPrinterToPool(poolName, printerName);
				}
			}
		}
		// For each current printer remove it from the pool unless it's in the 
		// list of updated printers
		if (currentPrinters != null) {
			for (i = 0; i < currentPrinters.length; i++) {
				printerName = currentPrinters[i];
				for (j = 0; j < updatedPrinters.length; j++) {
					if (printerName.compareToIgnoreCase(updatedPrinters[j]) == 0) {
						break;
					}
				}
				if (j == updatedPrinters.length) {
					poolWrap.getManager().removePrinterFromPool(poolName, printerName);
				}
			}
		}
	}

	private void success()
	{
		// Starts with a space and joins with commas, so updated P1 and P2 append " P1, P2" after
		// the formatted pool message.
		String newPrinters = new String(" ");
		for (int i = 0; i < updatedPrinters.length; i++) {
			if (i != 0) {
				newPrinters = newPrinters.concat(", ");
			}
			newPrinters = newPrinters.concat(updatedPrinters[i]);
		}
		String resultTemplate = eMFrameUtils.getLocalizedString("iPrintXResources", "ModifyPool.AssignedPrinters", context);
		String msgBody = eMFrameUtils.formatMessage(resultTemplate, new String[] {poolName});
		msgBody += newPrinters;
		String task =  eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterPool.Modify", context);
		String msgTitle = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context), new String[] {task});
		req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
		req.setAttribute("GeneralMsg.MsgBody", msgBody);
		req.setAttribute("GeneralMsg.Mode", "success" );
	}

}
