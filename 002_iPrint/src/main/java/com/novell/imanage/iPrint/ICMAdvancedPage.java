package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Handler for the ICM Advanced Settings page.
 */
public class ICMAdvancedPage extends DirPropertyBookPage {
    /**
     * Local reference to the ICM Object Wrapper.
     */
    private ICMObjectWrapper icmOW = null;
        
    /**
     * Whenever the ICM Advanced Settings page is to be displayed this method
     * is invoked.  Reads the values from the ICM object wrapper and sends
     * them to the page as request attributes.
     */
    public void show( PropertyPageContext ctx ) throws PageException
    {
        // The wrapper is fetched and read only while the field is null; once set, later shows
        // reuse it and only refresh its directory object.
        if( icmOW == null )
        {
            try {
                // Get the ICMObjectWrapper object from the property book
                // cache, or create and store it there.
                Hashtable t = getDirPropertyBook().getCache();
                // Both ICM pages look up one wrapper under the cache key "iPrint.ICMWrapper", so
                // the key must stay the same in each page for their settings to land on the same
                // object.
                icmOW = (ICMObjectWrapper)t.get("iPrint.ICMWrapper");
                // Created only if no page has stored one yet; read() still runs when this page
                // first takes the wrapper, even if the other page made it.
                if (icmOW==null) {
                    icmOW = new ICMObjectWrapper(getDirPropertyBook().getNSObject());
                    t.put("iPrint.ICMWrapper", icmOW);
                }
                
                // Read the wrapper's settings...
                icmOW.read();
            }
            catch ( Exception e ) {
                NDPSUtil.throwPageException( "PageDisplayName.ICMAdvancedSettings",
                                             true, e, ctx);
            }
        }
        else // Set the ldap object in wrapper, could have changed across apply...
        {
            icmOW.setNSObject(getDirPropertyBook().getNSObject());
        }
        
        // Set the values from the retrieved values 
        HttpServletRequest req = ctx.getRequest();
        
        //check for the checkboxes.
        req.setAttribute("stopTreeWalk", NDPSUtil.checkCheckBox(
                               icmOW.getStopTreeWalk()));
        // Each flag goes to the page as its own attribute; the matching form fields come back in
        // cache() under names ending in "CB".
        req.setAttribute("showPrinterResults", NDPSUtil.checkCheckBox(
                               icmOW.getShowPrinterResults()));
        req.setAttribute("showClientResults", NDPSUtil.checkCheckBox(
                               icmOW.getShowClientResults()));
        if (D.isDebugEnabled())                           
        {
            System.out.println("\n-------------------- DEBUG: " +
                               "ICMAdvancedPage.show() --------------------\n");
            System.out.println(icmOW);
        }
    }
    
    /**
     * Stores the page values in the ICM object wrapper and saves the
     * advanced settings.
     */
    public void cache( PropertyPageContext ctx ) throws PageException
    {
        HttpServletRequest req = ctx.getRequest();

        // Validate the page and all of its elements (just checkboxes)...
        NDPSUtil.validatePage( ctx );
        
        //update the values in ICMObject Wrapper
        icmOW.setStopTreeWalk(NDPSUtil.isCheckBoxChecked
                                              (req, "stopTreeWalkCB"));
        icmOW.setShowPrinterResults(NDPSUtil.isCheckBoxChecked
                                                (req, "showPrinterResultsCB"));
        icmOW.setShowClientResults(NDPSUtil.isCheckBoxChecked
                                               (req, "showClientResultsCB"));
        try {
            // The settings are written here, during cache(), not in commit(); commit() only checks
            // trustees, so a failed trustee check does not undo this save.
            icmOW.saveAdvancedSettings();
        }
        catch (Exception e) {
            NDPSUtil.throwPageException("PageDisplayName.ICMAdvancedSettings",
                                        false, e, ctx);
        }
                                               
        if (D.isDebugEnabled())                 
        {
            System.out.println("\n-------------------- DEBUG: " +
                               "ICMAdvancedPage.save() --------------------\n");
            System.out.println( NDPSUtil.listReqParams( req ) );
            System.out.println(icmOW);
        }
    }
    
    /**
     * Apply method : when OK or Apply is clicked this method is invoked 
     */
    public void commit( PropertyPageContext ctx ) throws PageException
    {
        //the settings are saved in cache(); here only the trustees are checked.
        
        if (D.isDebugEnabled())                           
        {
            System.out.println("\n-------------------- DEBUG: " +
                               "ICMAdvancedPage.apply() ---Does nothing----\n");
            System.out.println(icmOW);
        }
        
        
        // Test trustees for accuracy...
        if (!icmOW.checkTrustees())
        {
            // Raised when checkTrustees() reports false; the title and the message both come from
            // the iPrintXResources bundle.
            throw new PageException(
               eMFrameUtils.getLocalizedString("iPrintXResources",
                             "PageDisplayName.ICMAdvancedSettings", ctx),
               eMFrameUtils.getLocalizedString("iPrintXResources",
                             "ICM.TrusteeMsg", ctx));
        }
    }
}
