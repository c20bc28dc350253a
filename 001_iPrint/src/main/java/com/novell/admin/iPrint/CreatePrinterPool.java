package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.PrinterAgentInfo;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Create Printer Pool Wizard Task
 * <p>
 * Shows create pool wizard, allows user to add printers
 * to pool.
 *
 *
 * <p>
 * Pages:
 * <ol>
 *  <li> printer pool name
 *  <li> select printers
 * </ol>
 * <p>
 */
public class CreatePrinterPool extends Task
{
    // String returned from request.getParameter() must match
    // values used in add hidden field parameters in the JSP
    //
    public static final String CREATE_POOL_HTML_POOL_NAME =  "PoolName";

    /**
     * Fields hold state between pages. createPoolAddPAs uses the poolWrap that initialState
     * created.
     */
    TaskContext context;              /* context, for convenience */
    HttpServletRequest req;           /* context.getRequest() */

    PrinterPoolWrapper poolWrap;
    String printerPoolName;

    PrinterAgentInfo[] paInfos;       // directory info for displayed PAs.

    /**
     * Database Task for Create Printer Pool Wizard
     */
    public boolean execute(TaskContext context, Properties props)
    {
        this.context = context;
        req = context.getRequest();    // convenience

        String nextState = req.getParameter("nextState");

        if (nextState.equalsIgnoreCase("initialState"))
        {
            poolWrap = new PrinterPoolWrapper(context,"PrinterPool.Create");

            try
            {
                poolWrap.verifyManagerCheckRights(context);
                doListPrinters();

                // These are two distinct outcomes. A null list gets PrinterPool.NoPAs, while an
                // empty array gets CreatePool.PAsAllAssigned.
                if (paInfos == null)
                {
                    poolWrap.setFailureWithBodyKey(context, "PrinterPool.NoPAs");
                    return false;
                }
                else
                if (paInfos.length > 0)
                {
                    return true;       // continue with pool name, printer add page
                }
                else
                {
                    poolWrap.setFailureWithBodyKey(context, "CreatePool.PAsAllAssigned");
                    return false;
                }
            }
            catch (iPrintException e)
            {
                poolWrap.processManagerException(context, e);
                return false;
            }
        }
        else if (nextState.equalsIgnoreCase("createPoolAddPAs"))
        {
            printerPoolName = req.getParameter(CREATE_POOL_HTML_POOL_NAME);

            // The PAs the user chose to add to the pool.
            //
            String[] chosenPAs = req.getParameterValues("agents");

            try
            {
                createPoolAddPrinters(chosenPAs);

                success();
                return true;
            }
            catch (iPrintException e)
            {
                poolWrap.processManagerException(context, e);
                return false;
            }
        }
        return false;    // unknown state
    }


    /**
     * reads all available printer agents and puts their names
     * and DNs on the request
     */
    private void doListPrinters()
        throws iPrintException
    {
        paInfos = poolWrap.getAvailablePrinterAgents();

        if ( paInfos != null )
        {
            for (int i = 0; i < paInfos.length; i++)
            {
                String dn = paInfos[i].getDSName();

                // Entries are numbered from 0, and paListCount gives the total. For example, three
                // agents give printerAgents.0 to printerAgents.2 with paListCount "3".
                req.setAttribute("printerAgents." + i + ".name",
                        paInfos[i].getPrinterName());

                // DN may be null.
                //
                req.setAttribute("printerAgents." + i + ".dsname",
                        iPrintUtil.checkNull(dn));
            }
            // paListCount is set only when the agent list is not null.
            req.setAttribute("paListCount", Integer.toString(paInfos.length));
        }
    }


    /**
     * creates printer pool and adds PAs in list to it.
     */
    private void createPoolAddPrinters(String[] chosenPAs)
        throws iPrintException
    {
        // The pool is created before any printer is added. If an add fails, the pool stays created
        // with the printers added so far, and the exception reaches execute().
        poolWrap.getManager().createPrinterPool(printerPoolName);

        if (chosenPAs != null)
            for (int i=0; i < chosenPAs.length; i++)
            {
                // Each value is one of the "agents" entries submitted by the page.
                poolWrap.getManager().addPrinterToPool(printerPoolName, chosenPAs[i]);
            }
    }


    /**
     * sets result (success) page (attributes) in base
     */
    private void success ()
    {
        String task_str_1 = (eMFrameUtils.getLocalizedString(
                "iPrintXResources", "iPrint.RequestSuccess", context));

        String taskName = (eMFrameUtils.getLocalizedString(
                "iPrintXResources", "PrinterPool.Create", context));

        task_str_1 = (eMFrameUtils.formatMessage(task_str_1,
                new String[] {taskName} ));

        String task_str_2 = (eMFrameUtils.getLocalizedString(
                "iPrintXResources", "PrinterPool.WasCreated", context));

        task_str_2 = (eMFrameUtils.formatMessage(task_str_2,
                new String[] {printerPoolName} ));

        req.setAttribute("GeneralMsg.MsgTitle", task_str_1);
        req.setAttribute("GeneralMsg.MsgBody", task_str_2);
        req.setAttribute("GeneralMsg.Mode","success");
    }


}
