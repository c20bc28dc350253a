package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PluginContext;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.ResourceOSType;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

/**
 * Describes the printer's driver.  All the work for this page is done in the
 * PrinterDriverModel object.
 */
public class PrinterDriverPage extends DirPropertyBookPage
{

    /**
     * The model is created on the first show and then reused by cache and commit, so selections
     * made between requests are kept.
     */
    private PrinterDriverModel pdModel = null;

    // -------------------- Instance Variables --------------------

    ResourceOSType osType;

    String osString;

    /**
     * Called when the PPage is created
     */
    public void init(PluginContext context, Document td)
    {
        super.init(context, td);
        // Find out which os
        String op = eMFrameUtils.getUrlParams(td).getProperty("os");
        // Matching is exact and case-sensitive. For example, "xp" matches none of these, which
        // leaves osType and osString null.
        if (op.equals("w95"))
        {
            osType = ResourceOSType.WINDOWS_95;
            osString = eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.W95", context);
        }
        else if (op.equals("nt4"))
        {
            osType = ResourceOSType.WINDOWS_NT4;
            osString = eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.NT4", context);
        }
        else if (op.equals("w2000"))
        {
            osType = ResourceOSType.WINDOWS_2000;
            osString = eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.W2000", context);
        }                        
        else if (op.equals("XP"))
        {
            osType = ResourceOSType.WINDOWS_XP;
            osString = eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.XP", context);
        }
        else if (op.equals("Linux"))
        {
            osType = ResourceOSType.LINUX;
            osString = eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.Linux", context);
        }       
    }

    /**
     * Creates the model, gets the values,and loads the page
     * @param tc Context of currently running task.
     * @throws PageException
     */
    public void show(PropertyPageContext tc) throws PageException
    {
        // The model is only built once. Later shows display the selections cached since then, not
        // a fresh read.
        if (pdModel == null)
        {
            try
            {
                pdModel = new PrinterDriverModel(getDirPropertyBook(), tc,
                        osType);
            }
            catch (Exception e)
            {
                // Read errors are reported through the "ErrorPrinterDriverRead" resource key.
                NDPSUtil.processException(tc, e,
                        "ErrorPrinterDriverRead");
            }
        }
        HttpServletRequest req = tc.getRequest();

        // Set up a the variables for the html
        req.setAttribute("currentDriver", pdModel.getCurrentDriver());
        req.setAttribute("selectedDriver", pdModel.getSelectedDriver());
        req.setAttribute("drivers", pdModel.getDrivers(tc));
        req.setAttribute("pageName", getName(tc));
        req.setAttribute("OSName", osString);
        req.setAttribute("currentProfile", pdModel.getCurrentProfile());
        req.setAttribute("selectedProfile", pdModel.getSelectedProfile());
        req.setAttribute("profiles", pdModel.getProfiles(tc));
        if (com.novell.emframe.fw.util.D.isDebugEnabled())
        {
            System.out
                    .println("\n-------------------- DEBUG: PrinterDriverPage.show() -------------------\n");
            System.out.println(pdModel);
        }
    }

    /**
     * Caches the values received by the model from the current page of the
     * property book.
     *  
     * @param tc Context of currently running task.
     * @throws PageException
     */
    public void cache(PropertyPageContext tc) throws PageException
    {
        HttpServletRequest req = tc.getRequest();

        // Make sure the page is valid
        NDPSUtil.validatePage(tc);

        // Get the parameters
        int drv = -1;
        int prif = -1;

        // Each number is parsed on its own. A field that fails to parse stays -1 and does not
        // affect the other.
        try
        {
            drv = Integer.parseInt(req.getParameter("driver"));
        }
        catch (Exception e)
        {
        }
        try
        {
            prif = Integer.parseInt(req.getParameter("profile"));
        }
        catch (Exception e)
        {
        }

        // Call the model to cache changes
        pdModel.setDriver(drv);
        pdModel.setProfile(prif);

        if (D.isDebugEnabled())
        {
            System.out
                    .println("\n-------------------- DEBUG: PrinterDriverPage.save() --------------------\n");
            System.out.println(NDPSUtil.listReqParams(req));
            System.out.println(pdModel);
        }
    }

    /**
     * Commits the cached values received by the model.
     *  
     * @param tc Context of currently running task.
     * @throws PageException
     */
    public void commit(PropertyPageContext tc) throws PageException
    {
        if (D.isDebugEnabled())
        {
            System.out
                    .println("\n-------------------- DEBUG: PrinterDriverPage.apply() --------------------\n");
            System.out.println(pdModel);
        }
        try
        {
            // Write errors are reported through the "ErrorPrinterDriverSave" resource key.
            pdModel.apply();
        }
        catch (Exception e)
        {
            NDPSUtil.processException(tc, e,
                    "ErrorPrinterDriverSave");
        }
    }
}
