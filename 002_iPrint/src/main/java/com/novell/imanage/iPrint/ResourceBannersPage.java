/*
 * Property-book page that shows and edits the banners held by a broker, keeping the data in a
 * ResourceBannersModel built on the first show and reused afterwards. show publishes the model's
 * data as request attributes for the view, cache copies the posted addBanners and deleteBanners
 * strings into the model, and commit calls apply on it. rbModel is assigned only in show, so cache
 * and commit rely on show having run on the same page instance. Failures while building or
 * applying the model go through BrokerNDSWrapper.processBrokerException with a read or save
 * message key.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class ResourceBannersPage extends DirPropertyBookPage {
    
    private ResourceBannersModel rbModel = null;
    
    public void show(PropertyPageContext ctx) throws PageException {
        
        // The model is built once per page instance and then shared by later show, cache and
        // commit calls.
        if (rbModel==null) {
            try {rbModel = new ResourceBannersModel(getDirPropertyBook(), ctx);}
            catch (Exception e) {processBannerException(ctx, e, "ErrorResourceBannersRead");}
        }
        
        // A user who does not manage the broker gets the read-error title with an
        // insufficient-rights message instead of the page.
        if (!rbModel.managerOfBroker()) {
            throw new PageException(
                    eMFrameUtils.getLocalizedString(
                            "iPrintResources", "ErrorResourceBannersRead", ctx),
                    eMFrameUtils.getLocalizedString(
                            "iPrintResources", "iPrint.InsufficientRights", ctx)
                    );
        }
        
        HttpServletRequest req = ctx.getRequest();
        
        // The view reads these three attributes: the broker name, the banner list and the network
        // address.
        req.setAttribute("brokerName", rbModel.getName());
        req.setAttribute("banners", rbModel.getBanners(ctx));
        req.setAttribute("networkAddress", rbModel.getNetworkIPAddress());
        
        if (D.isDebugEnabled()) {
        	String head = "\n-------------------- DEBUG: ResourceBannersPage.show() --------------------\n";
        	System.out.println(head);
        	System.out.println(rbModel);
        }
    }
    
    public void cache(PropertyPageContext ctx) throws PageException {
        
        HttpServletRequest req = ctx.getRequest();
        
        // Page validation runs before any posted value reaches the model.
        NDPSUtil.validatePage(ctx);
        
        // The raw posted strings are handed over unparsed; turning them into lists is left to the
        // model.
        rbModel.setAddBanners(req.getParameter("addBanners"), ctx);
        rbModel.setDeleteBanners(req.getParameter("deleteBanners"), ctx);
        
        if (D.isDebugEnabled()) {
        	String head = "\n-------------------- DEBUG: ResourceBannersPage.save() --------------------\n";
        	System.out.println(head);
        	System.out.println(NDPSUtil.listReqParams(req));
        	System.out.println(rbModel);
        }
    }
    
    public void commit(PropertyPageContext ctx) throws PageException {
        
        try {rbModel.apply();}
        catch (Exception e) {processBannerException(ctx, e, "ErrorResourceBannersSave");}
        
        if (D.isDebugEnabled()) {
        	String head = "\n-------------------- DEBUG: ResourceBannersPage.apply() --------------------\n";
        	System.out.println(head);
        	System.out.println(rbModel);			
        	}
    }
     
    /**
     * A new BrokerNDSWrapper on the page's directory object is built only to pass the exception
     * and message key to its shared error handling.
     */
    void processBannerException(TaskContext ctx, Exception e, String errorMsg) 
    	throws PageException 
    {
        new BrokerNDSWrapper(getDirPropertyBook().getNSObject()).
        	processBrokerException(ctx, e, errorMsg);
    }
}
