/*
 * Backs the job holds property page on top of a JobHoldsModel. show builds the model on its first
 * call and exposes the two hold flags and the two retention numbers as request attributes. cache
 * passes the submitted checkboxes and numbers to the model's setters, which record which values
 * changed. commit calls apply on every call and leaves it to the model's change flags to skip
 * unchanged settings. show must run before cache and commit, because both use the model it
 * creates.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class JobHoldsPage extends DirPropertyBookPage
{
    /**
     * Built on the first show and never re-read, so later shows display the model's current
     * values, including ones cached but not yet applied.
     */
    private JobHoldsModel jhModel = null;

    public void show (PropertyPageContext context)
    throws PageException
    {
        if(null == jhModel)
        {
            try
            {
                jhModel = new JobHoldsModel(getDirPropertyBook(),context);
            }
            catch (Exception e)
            {
                // A read failure is passed to NDPSUtil.processException with the key
                // ErrorJobHoldsRead.
                NDPSUtil.processException(context,e,"ErrorJobHoldsRead");
            }
        }
        HttpServletRequest request = context.getRequest();


        request.setAttribute("operatorHold",NDPSUtil.checkCheckBox(jhModel.getOperatorHold()));
        request.setAttribute("userHold",NDPSUtil.checkCheckBox(jhModel.getUserHold()));
        // The retention values are sent to the view as decimal strings.
        request.setAttribute("jobRetain", String.valueOf(jhModel.getJobRetain()));
        request.setAttribute("jobRetainLimit", String.valueOf(jhModel.getJobRetainLimit()));

        if(D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: JobHoldsPage.show() --------------------\n");

            System.out.println(jhModel);
        }
    }
    public void cache (PropertyPageContext context)
    throws PageException
    {
        HttpServletRequest request = context.getRequest();

        NDPSUtil.validatePage(context);

        // The checkbox values are stored before the numbers are parsed, so they take effect even
        // when a number fails to parse.
        jhModel.setOperatorHold(
                NDPSUtil.isCheckBoxChecked(request, "operatorHoldBox"));
        jhModel.setUserHold(
                NDPSUtil.isCheckBoxChecked(request, "userHoldBox"));
        // Both fields must hold decimal integers; other text is reported as a save error.
        try
        {
        // Parsing stops at the first bad field. With "5" and "x", jobRetain becomes 5 and the
        // limit stays as it was; with "x" and "5", neither changes.
        jhModel.setJobRetain(
            Integer.parseInt(request.getParameter("jobRetain")));
        jhModel.setJobRetainLimit(
            Integer.parseInt(request.getParameter("jobRetainLimit")));
        }
        catch (NumberFormatException e)
        {
            NDPSUtil.processException(context, e, "ErrorJobHoldsSave");
        }

        if(D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: JobHoldsPage.save() --------------------\n");

            System.out.println(NDPSUtil.listReqParams(request));

            System.out.println(jhModel);
        }
    }
    public void commit (PropertyPageContext context)
    throws PageException
    {
        if(D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: JobHoldsPage.apply() --------------------\n");

            System.out.println(jhModel);
        }

        try
        {
            // Runs on every commit; the model writes only the groups whose change flags are set.
            jhModel.apply();
        }
        catch (Exception e)
        {
            NDPSUtil.processException(context, e, "ErrorJobHoldsSave");
        }
    }
}
