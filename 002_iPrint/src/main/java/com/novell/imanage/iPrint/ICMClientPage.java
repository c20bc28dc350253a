package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Handles the ICM Client page.  
 */
public class ICMClientPage extends DirPropertyBookPage {
    /**
     * Local reference to the ICM Object Wrapper
     */
    private ICMObjectWrapper icmOW = null;   
        
    /**
     * Whenever the ICM Client page is to be displayed this method is invoked.
     * Reads the values from the ICM object wrapper and sends them to the
     * page as request attributes.
     */
    public void show( PropertyPageContext ctx ) throws PageException {
        if( icmOW == null ) {
            try {
                // Get the ICMObjectWrapper object from the property book
                // cache, or create and store it there.
                Hashtable t = getDirPropertyBook().getCache();
                // Same cache key as the advanced page, so both pages read, edit and save one
                // shared wrapper for the directory object.
                icmOW = (ICMObjectWrapper)t.get("iPrint.ICMWrapper");
                // Created only if no page has stored one yet; this page still calls read() on its
                // first show.
                if (icmOW==null) {
                    icmOW = new ICMObjectWrapper(getDirPropertyBook().getNSObject());
                    t.put("iPrint.ICMWrapper", icmOW);
                }
                
                // Read the wrapper's settings...
                icmOW.read();
            }
            catch ( Exception e ) {
                NDPSUtil.throwPageException( "PageDisplayName.ICMClientConfiguration",
                                             true, e, ctx);
            }
        }
        else { // Set the ldap object in wrapper, could have changed across apply...
            icmOW.setNSObject(getDirPropertyBook().getNSObject());
        }
        
        // Set the values from the retrieved values 
        HttpServletRequest req = ctx.getRequest();
        
        //check for the checkboxes.
        req.setAttribute("notEnabled", NDPSUtil.checkCheckBox(
                                               !icmOW.getEnableUpdate()));
        // The notEnabled attribute above is the inverse of enableUpdate, so a checked box means
        // updates are off; cache() inverts it back, and both sides must change together.
        req.setAttribute("noGraceLogins", NDPSUtil.checkCheckBox(
                                               icmOW.getNoGraceLogins()));
        req.setAttribute("trayEnabled", NDPSUtil.checkCheckBox(
                                               icmOW.getShowTrayIcon()));
        req.setAttribute("notifEnabled", NDPSUtil.checkCheckBox(
                                               icmOW.getShowNotification()));
        req.setAttribute("printerFolder", NDPSUtil.checkCheckBox(
                                               icmOW.getShowPrinterFolder()));
        req.setAttribute("savePassword", NDPSUtil.checkCheckBox(
                                               icmOW.getSavePassword()));
        req.setAttribute("rememberUser", NDPSUtil.checkCheckBox(
                                               icmOW.getShowUserName()));                                       
        req.setAttribute("proxyServer", NDPSUtil.checkCheckBox(
                                               icmOW.getProxyURLFlag()));
        req.setAttribute("link", NDPSUtil.checkCheckBox(
                                               icmOW.getLinkURLFlag()));
        
        // Each URL attribute is set only when the wrapper holds a value; on null the attribute is
        // left unset rather than set to an empty string.
        String pStr = icmOW.getProxyURL();
        if (pStr != null) {
            req.setAttribute("proxyServerURL", pStr);
        }
        
        pStr = icmOW.getLinkURL();
        if (pStr != null) {
            req.setAttribute("urlLink", pStr);
        }
        
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: " +
                               "ICMClientPage.show() --------------------\n");
            System.out.println(icmOW);
        }
    }
    
    /**
     * Stores the page values in the ICM object wrapper and saves the
     * client settings.
     */
    public void cache( PropertyPageContext ctx ) throws PageException {
        HttpServletRequest req = ctx.getRequest();

        // Validate the page and all of its elements...
        NDPSUtil.validatePage( ctx );
        
        //update the values in ICMObject Wrapper
        icmOW.setEnableUpdate(!NDPSUtil.isCheckBoxChecked
                                              (req, "notEnabledCB"));
        // Form field names differ from the attribute names sent in show(), e.g. "graceLoginCB"
        // feeds noGraceLogins; both must match the page markup.
        icmOW.setNoGraceLogins(NDPSUtil.isCheckBoxChecked
                                               (req, "graceLoginCB"));
        icmOW.setShowTrayIcon(NDPSUtil.isCheckBoxChecked
                                           (req, "trayCB"));
        icmOW.setShowNotification(NDPSUtil.isCheckBoxChecked
                                               (req, "notifCB"));
        icmOW.setShowPrinterFolder(NDPSUtil.isCheckBoxChecked
                                                 (req, "folderCB"));
        icmOW.setSavePassword(NDPSUtil.isCheckBoxChecked(req, "passwordCB"));
        icmOW.setShowUserName(NDPSUtil.isCheckBoxChecked(req, "loginCB"));
        icmOW.setProxyURLFlag(NDPSUtil.isCheckBoxChecked(req, "proxyCB"));
        icmOW.setLinkURLFlag(NDPSUtil.isCheckBoxChecked(req, "linkCB"));
        
        // The URL fields are passed on as sent, whatever the state of the proxy and link
        // checkboxes.
        icmOW.setProxyURL(req.getParameter("proxyURL"));
        icmOW.setLinkURL(req.getParameter("linkURL"));
        try {
            // Written here rather than in commit(); commit() only checks trustees, so a failed
            // trustee check leaves these settings already saved.
            icmOW.saveClientSettings();
        }
        catch (Exception e) {
            NDPSUtil.throwPageException("PageDisplayName.ICMClientConfiguration",
                                     false, e, ctx);
        }
                                               
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: " +
                               "ICMClientPage.save() --------------------\n");
            System.out.println( NDPSUtil.listReqParams( req ) );
            System.out.println(icmOW);
        }
    }
    
    /**
     * Apply method : when OK or Apply is clicked this method is invoked 
     */
    public void commit( PropertyPageContext ctx ) throws PageException {
        //the settings are saved in cache(); here only the trustees are checked.
        
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: " +
                               "ICMClientPage.apply() ---Does nothing----\n");
            System.out.println(icmOW);
        }
        
        // Test trustees for accuracy...
        if (!icmOW.checkTrustees())
        {
            // Raised when checkTrustees() returns false, with the title and message taken from the
            // iPrintXResources bundle.
            throw new PageException(
               eMFrameUtils.getLocalizedString("iPrintXResources",
                             "PageDisplayName.ICMClientConfiguration", ctx),
               eMFrameUtils.getLocalizedString("iPrintXResources",
                             "ICM.TrusteeMsg", ctx));
        }
    }
}
