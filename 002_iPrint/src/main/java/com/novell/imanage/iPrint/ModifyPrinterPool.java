package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgentInfo;
import com.novell.service.iPrint.PrinterPool;

import java.util.Properties;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Modify printer pools
 */
public class ModifyPrinterPool extends Task
{

    /**
     * poolWrap is created in initialState, poolName and paInfos in selectPool, and updatedPrinters
     * in modifyPool, so the states must run in order on this instance.
     */
    TaskContext context;
    HttpServletRequest req;
    PrinterPoolWrapper poolWrap;
    String poolName;
    String[] updatedPrinters;
    PrinterAgentInfo[] paInfos;

    public boolean execute(TaskContext context, Properties userData)
    {
        this.context = context;
        req = context.getRequest();

        String nextState = req.getParameter("nextState");

        if(nextState.equalsIgnoreCase("initialState"))
        {
            poolWrap = new PrinterPoolWrapper(context, "PrinterPool.Modify");

            try
            {
                poolWrap.verifyManagerCheckRights(context);

                // false means there are no pools, which is reported with the NoPools message.
                boolean success = poolWrap.setPrinterPoolsInResult(req);
                if(success)
                {
                    return true;
                }
                else
                {
                    poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPools");
                    return false;
                }
            }
            catch(Exception e)
            {
                poolWrap.processManagerException(context, e);
                return false;
            }
        }
        else if(nextState.equalsIgnoreCase("selectPool"))
        {
            try
            {
                poolName = req.getParameter("pools");
                return (setPoolPrinterAgentsInResult());
            }
            catch(Exception e)
            {
                poolWrap.processManagerException(context, e);
                return false;
            }
        }
        else if(nextState.equalsIgnoreCase("modifyPool"))
        {
            try
            {
                // the pool is only written back if the form was changed
                String formChanged = req.getParameter("ModifyPoolFormChanged");

                // extract all values from "AssignedPrinterAgents" text field into an array of strings
                updatedPrinters = processList(req.getParameter("AssignedPrinterAgentsName"));

                // Note: if the form didn't change, all we do is print a success message
                if(formChanged.compareToIgnoreCase("true") == 0)
                {
                    // The pool is written only when the flag equals "true", ignoring case; the
                    // list is parsed and shown in the success message either way.
                    modifyPool();
                }

                success();
                return true;
            }
            catch(NDPSException e)
            {
                poolWrap.processManagerException(context, e);
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the pool printer agents associated with the selected printer pool
     * in the request.
     */
    private boolean setPoolPrinterAgentsInResult()
    {
        PrinterPool pool = poolWrap.getPrinterPool(poolName);
        if(pool == null)
        {
            poolWrap.setFailureWithBodyKey(context, "iPrint.InternalError");
            return false;
        }

        // The loop relies on getNumberPAs, so agents must hold at least count entries.
        int count = pool.getNumberPAs();
        String[] agents = pool.getPrinterAgents();

        req.setAttribute("poolName", poolName);
        req.setAttribute("AssignedPrinterAgents.Count", Integer.toString(count));

        for(int i = 0; i < count; i++)
        {
            req.setAttribute("AssignedPrinterAgents." + i + ".name", agents[i]);
        }

        // Set available printers.  This is the list of all printer agents not
        // in use.	i.e.	AvailablePrinterAgents = AllPrinterAgents -
        //	AssignedPrinterAgents.
        paInfos = poolWrap.getAvailablePrinterAgents();
        // A null list of available agents is treated as an internal error, and the form is not
        // shown.
        if(paInfos == null)
        {
            System.out.println("ModifyPrinterPool:PaInfos is null");
            poolWrap.setFailureWithBodyKey(context, "iPrint.InternalError");
            return false;
        }

        // Set the available printer agents.
        req.setAttribute("AvailablePrinterAgents.Count", Integer.toString(paInfos.length));
        for(int i = 0; i < paInfos.length; i++)
        {
            req.setAttribute("AvailablePrinterAgents." + i + ".name", paInfos[i].getPrinterName());
        }

        return true;
    }

    /**
     * Processes a list and returns an array of strings
     *
     * @param listNames String representing URL encoded list of printer names
     * @return String array read from the list
     */
    private String[] processList(String listNames)
    {
        // determine number of objects in list
        int delimIndex = 0,
                numObjects = 1,
                lastPos = 0;

        // Counts separators to size the array: "a;b;c" has two, giving three entries. Input
        // without ";" gives one entry; an empty string gives none.
        if(listNames.length() == 0)
            return new String[0];
        while((delimIndex = listNames.indexOf(";", delimIndex + 1)) != -1)
        {
            numObjects++;
        }

        String[] listNamesArray = new String[numObjects];

        // Every entry except the last ends at the next ";", and the last takes the rest. Names are
        // decoded one by one, so a name must be URL-encoded to contain a ";" of its own.
        for(int i = 0; i < numObjects - 1; i++)
        {
            delimIndex = listNames.indexOf(";", lastPos);
            listNamesArray[i] = eMFrameUtils.urlDecode(listNames.substring(lastPos, delimIndex), context);
            lastPos = delimIndex + 1;
        }

        listNamesArray[numObjects - 1] = eMFrameUtils.urlDecode(listNames.substring(lastPos), context);
        return listNamesArray;
    }

    /**
     * Modify a printer pool based on the contents of the HttpServletRequest.
     *
     * @throws NDPSException
     */
    private void modifyPool() throws NDPSException
    {
        Attributes attrs = new BasicAttributes();

        Attribute existingPrinterAgents =
                new BasicAttribute(Oid.NDPS_ATT_PRINTER_POOL_PA_NAME.getString());

        // With no names, the attribute is replaced by no values, which empties the pool.
        for(int i = 0; i < updatedPrinters.length; i++)
        {
            // All names go into one multi-valued attribute sent in a single modifyAttrs call.
            existingPrinterAgents.add(updatedPrinters[i]);
        }

        attrs.put(existingPrinterAgents);

        ObjIdent_SimpleName objId = new ObjIdent_SimpleName(poolName);
        poolWrap.getManager().modifyAttrs(Oid.NDPS_OC_PRINTER_POOL,
                objId, 2, attrs);
    }

    private void success()
    {
        // construct new assigned printer agents list
        String assignedPAs = new String(" ");
        for(int i = 0; i < updatedPrinters.length; i++)
        {
            if(i != 0)
                assignedPAs = assignedPAs.concat(", ");
            assignedPAs = assignedPAs.concat(updatedPrinters[i]);
        }

        String msgBody = eMFrameUtils.getLocalizedString("iPrintResources", "ModifyPool.AssignedPrinters", context);
        String[] args = {poolName};
        msgBody = eMFrameUtils.formatMessage(msgBody, args);

        // append list of assigned printer agents onto message
        msgBody = msgBody + assignedPAs;

        String msgTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
        String compName = eMFrameUtils.getLocalizedString("iPrintResources", "PrinterPool.Modify", context);
        String[] args2 = {compName};
        msgTitle = eMFrameUtils.formatMessage(msgTitle, args2);


        // set result strings
        req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
        req.setAttribute("GeneralMsg.MsgBody", msgBody);
        req.setAttribute("GeneralMsg.Mode", "success");
    }
}
