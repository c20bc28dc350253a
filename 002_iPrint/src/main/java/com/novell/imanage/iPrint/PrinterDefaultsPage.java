package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
 * PrinterDefaultsPage class defines the Defaults and limits
 * Property Page.
 * 
 * @see PrinterDefaultsModel
 */
public class PrinterDefaultsPage extends DirPropertyBookPage
{
    /**
     * Built once by show and reused by cache and commit, which both expect show to have run first.
     */
    private PrinterDefaultsModel pdModel = null;

    //-------------------- constructors --------------------
    /** Creates a new PrinterDefaultsPage object. */
    public PrinterDefaultsPage()
    {
        super();
    }
    
    //-------------------- DirPropertyPage methods --------------------
    /**
     * This is the show method for the DirPropertyPage.
     * This method creates the model if needed and sets the
     * request attributes for the form field values.
     *
     * @param context PropertyPageContext parameter.
     * @exception PageException PageException 
     *    Generic exceptional condition thrown by the Page classes
     *    when showing a model.
     */
    public void show(PropertyPageContext context) throws PageException
    {
        if (pdModel == null)
        {
            try
            {
                // A failure is passed to processException with the read error key.
                pdModel = new PrinterDefaultsModel(getDirPropertyBook(), context);
            }
            catch (Exception e)
            {
                NDPSUtil.processException(context, e, "ErrorPrinterDefaultsRead");
            }
        }

        /* Get the request object */
        HttpServletRequest req = context.getRequest();

        /* Set the form parameters from the Model */
        req.setAttribute("priority", String.valueOf(pdModel.getPriority()));
        req.setAttribute("priorityLimit", String.valueOf(pdModel.getPriorityLimit()));        
        req.setAttribute("copies", String.valueOf(pdModel.getCopies()));
        req.setAttribute("copiesLimit", String.valueOf(pdModel.getCopiesLimit()));
        req.setAttribute("banners", pdModel.getBanners(context));
        req.setAttribute("banner", pdModel.getBanner());
        req.setAttribute("bannerLimit", NDPSUtil.checkCheckBox(pdModel.isBannerLocked()));
        req.setAttribute("mediaSupported", pdModel.getMediaSupported(context));
        req.setAttribute("media", pdModel.getMedia());
        req.setAttribute("mediaLimit", NDPSUtil.checkCheckBox(pdModel.isMediaLocked()));

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterDefaultsPage.show() --------------------\n");
            System.out.println(pdModel);
        }
    }  

    /**
     * This is the save method for the DirPropertyPage.
     * It will propagate the settings from the request
     * object to the model.
     * This method does nothing else.
     *
     * @param context PropertyPageContext parameter.
     * @throws PageException Exceptional condition.
     */
    public void cache(PropertyPageContext context) throws PageException
    {
        // Each numeric field goes through Integer.parseInt; a missing or non-numeric value is
        // reported as a save error.
        HttpServletRequest req = context.getRequest();

        //Validate if this is a valid property page request and calling tab filter is correct.
        NDPSUtil.validatePage(context);
        /* Set the model from the new values */
        try
        {
        pdModel.setPriority(Integer.parseInt(req.getParameter("priority")));
        pdModel.setPriorityLimit(Integer.parseInt(req.getParameter("priorityLimit")));
        pdModel.setCopies(Integer.parseInt(req.getParameter("copies")));
        pdModel.setCopiesLimit(Integer.parseInt(req.getParameter("copiesLimit")));
        pdModel.setBanner(req.getParameter("banner"));
        pdModel.setBannerLocked(NDPSUtil.isCheckBoxChecked(req, "bannerLimitBox"));
        // setMedia runs after setMediaLocked so that choosing no media clears the lock even when
        // the box is checked.
        pdModel.setMediaLocked(NDPSUtil.isCheckBoxChecked(req, "mediaLimitBox"));
        // "media" holds the index of the chosen entry in mediaSupported. An out-of-range index
        // selects no media.
        pdModel.setMedia(Integer.parseInt(req.getParameter("media")));
        }
        catch (NumberFormatException e)
        {
            NDPSUtil.processException(context, e, "ErrorPrinterDefaultsSave");
        }

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterDefaultsPage.save() --------------------\n");
            System.out.println(NDPSUtil.listReqParams(req));
            System.out.println(pdModel);
        }
    }

    /**
     * Saves the model data through the model's apply method.
     */
    public void commit(PropertyPageContext context) throws PageException
    {
        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: PrinterDefaultsPage.apply() --------------------\n");
            System.out.println(pdModel);
        }

        try
        {
            // apply writes only if some setter in cache saw a different value. A failure is passed
            // to processException with the save error key.
            pdModel.apply();
        }
        catch (Exception e)
        {
            NDPSUtil.processException(context, e, "ErrorPrinterDefaultsSave");
        }
    }

}
