/*
 * Backs the IPP property page by moving IPP settings between an IPPModel and the servlet request.
 * show creates the model on its first call and re-reads it on later calls, then publishes its
 * values as request attributes for the view. cache reads the submitted checkbox values and copies
 * them into the model only when either one differs, setting pageChanged. commit calls apply on the
 * model only while pageChanged is set. show must run before cache and commit, because both use the
 * model that show builds.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class IPPPage extends DirPropertyBookPage
{
    /**
     * Built once on the first show and kept for later requests, so later shows refresh it with
     * read() and do not rebuild it.
     */
    private IPPModel ippModel = null;
    /**
     * Set by cache when the submitted values differ from the model. Cleared only after apply
     * returns, so a failed apply leaves it set and the next commit tries again.
     */
    private boolean pageChanged = false;


    public void show (PropertyPageContext context)
    throws PageException
    {
        if(D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: IPPPage.show() --------------------\n");
        }

        try
        {
            if(null == ippModel)
            {
                ippModel = new IPPModel(getDirPropertyBook(), context);
            }
            else
            {
                ippModel.read();
            }
        }
        catch (Exception e)
        {
            // A failure from either construction or read is passed to NDPSUtil.processException
            // with the key ErrorIPPRead.
            NDPSUtil.processException(context, e, "ErrorIPPRead");
        }

        HttpServletRequest request = context.getRequest();

        // Set values for view
        request.setAttribute("ippEnabled",NDPSUtil.checkCheckBox(ippModel.getEnabled()));
        request.setAttribute("secureEnabled",NDPSUtil.checkCheckBox(ippModel.getSecure()));

        // The numeric and boolean values are turned into strings with String.valueOf, so the view
        // always receives strings.
        request.setAttribute("wrongVersion",String.valueOf(ippModel.getWrongVersion()));
        request.setAttribute("urls",ippModel.getURLs(context));

        request.setAttribute("level", String.valueOf(ippModel.getLevel()));
        request.setAttribute("showWarning",String.valueOf(ippModel.getShowWarning()));


        if(D.isDebugEnabled())
        {
            System.out.println(ippModel);
        }
    }

    public void cache (PropertyPageContext context)
    throws PageException
    {
        boolean newEnabled, newSecure;

        HttpServletRequest request = context.getRequest();

        NDPSUtil.validatePage(context);

        // get the new values from the page
        newEnabled = NDPSUtil.isCheckBoxChecked(request, "enableIPP");
        // The match is case-insensitive, so "TRUE" gives true, and any other text, such as "on",
        // gives false.
        newSecure = request.getParameter("secureChecked").equalsIgnoreCase("true") ? true : false;

        if(D.isDebugEnabled())
        {
            System.out.println("newEnabled: "+newEnabled);
            System.out.println("newSecure: "+newSecure);

            System.out.println("Enabled: "+ippModel.getEnabled());
            System.out.println("Secure: "+ippModel.getSecure());
        }
        // has the page value changed from the model value
        if((newEnabled != ippModel.getEnabled()) ||
           (newSecure != ippModel.getSecure()))
        {
            ippModel.setEnabled(newEnabled);
            ippModel.setSecure(newSecure);
            pageChanged = true;
        }

        if(D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: IPPPage.save() --------------------\n");

            System.out.println(ippModel);
        }
    }

    public void commit (PropertyPageContext context)
    throws PageException
    {
        if(D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: IPPPage.apply() --------------------\n");

            System.out.println(ippModel);
        }

        // Skips the model write when cache found no difference since the last successful apply.
        if(!pageChanged)
        {
            return;
        }

        try
        {
            ippModel.apply();
            pageChanged = false;
        }
        catch (Exception e)
        {
            NDPSUtil.processException(context, e, "ErrorIPPSave");
        }
    }
}
