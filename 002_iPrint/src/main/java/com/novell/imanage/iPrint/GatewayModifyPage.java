package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper class to modify gateways.
 */
public class GatewayModifyPage extends DirPropertyBookPage {
    /** Page model. */
    private GatewayModifyModel gatewayModel = null; 
    /** Change flag. */
    private boolean pageChanged = false; 
    
    /**
     * Whenever the page is displayed, this method is invoked.  All
     * values are read from the Gateway model object.   
     *
     * @param ctx The page context.
     */
    public void show( PropertyPageContext ctx ) throws PageException {
        // Get model...
        if (gatewayModel == null) {
            try {
                // The model is built once per page instance and kept in the field, so later show()
                // and cache() calls reuse it rather than reading the gateway again.
                gatewayModel = new GatewayModifyModel(getDirPropertyBook(), ctx);
            }
            catch (Exception e) {
                NDPSUtil.processException( ctx, e, "ErrorGatewayModificationRead" );
            }
        }
        
        // A null load string is passed on as "".
        ctx.getRequest().setAttribute("loadString", NDPSUtil.checkNull(
                                      gatewayModel.getLoadString()) );
    }
   
    /**
     * Saves the UI changes to the gateway model.  Only the load
     * string is handled.
     *
     * @param ctx The page context.
     * @exception PageException Thrown on error.
     */
    public void cache( PropertyPageContext ctx) throws PageException {
        // Get request and validate the page.
        HttpServletRequest req = ctx.getRequest();
        NDPSUtil.validatePage( ctx );

        // Set the load string and look for changes so we make a
        // commit if necessary.
        String loadString = req.getParameter("loadString");
        // Only a differing load string sets pageChanged, and that flag is what makes commit()
        // write; an unchanged value leaves the flag as it was.
        if (loadString.compareTo(NDPSUtil.checkNull(gatewayModel.getLoadString())) != 0) {
            // Line breaks from the text area are flattened: each "\r\n" becomes one space, so
            // "a\r\nb" is stored as "a b".
            gatewayModel.setLoadString( loadString.replaceAll("\r\n", " ") );
            pageChanged = true;
        }
   
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: " +
                    "GatewayModifyPage.save() ------" + "PageChanged: " + 
                    pageChanged + " --------------\n");
            System.out.println( NDPSUtil.listReqParams( req ) );
        }
    }
    
    /**
     * Saves all cached changes to the model.    
     * For now, we have only the Load String to take care of persisting.
     *
     * @param ctx The page context.
     */
    public void commit(PropertyPageContext ctx) throws PageException {
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- " +
                               "DEBUG: GatewayModifyPage.apply() " +
                               "--------------------\n");
        }
        
        // Treat the model like a cache; only write if we have to...
        if (!pageChanged) {
            // Nothing was marked as changed, so the gateway is not written.
            return;
        }

        // Write the gateway.
        try {
            gatewayModel.apply();
            // Cleared only after apply() returns, so a failed write leaves the flag set and the
            // next commit writes again.
            pageChanged = false;
        } catch (Exception e) {
            NDPSUtil.processException( ctx, e, "ErrorGatewayModificationSave" );
        } 
    }
}
