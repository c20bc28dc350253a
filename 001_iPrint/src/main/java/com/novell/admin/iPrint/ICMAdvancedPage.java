package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows the Advanced page property page for ICM policies.
 * This page displays the tree walking setting and options,
 * stop search if found, show results to user, and show
 * results to administrator.
 */
public class ICMAdvancedPage extends DirPropertyBookPage {
    /**
     * Shared with the client page through the property book cache, so flags edited on either page
     * live in one wrapper object.
     */
    private ICMObjectWrapper icmOW = null;

    public ICMAdvancedPage() {
        super();
    }

    @Override
    public void show(PropertyPageContext context) throws PageException {
        // The first show fetches or creates the wrapper and reloads it from the directory. Later
        // shows only rebind it to the book's current object and keep the in-memory flags.
        if (icmOW == null) {
            try {
                //  Get a page cache and try to get the ICM policy object wrapper if it
                //  already exists.  If not, create it and cache it.
                Hashtable cache = this.getDirPropertyBook().getCache();
                // This key must match the one the client page uses, or each page would read and
                // save its own copy.
                icmOW = (ICMObjectWrapper) cache.get("iPrint.ICMWrapper");
                if (icmOW == null) {
                    icmOW = new ICMObjectWrapper(this.getDirPropertyBook().getNSObject());
                    cache.put("iPrint.ICMWrapper", icmOW);
                }
                icmOW.read();
            } catch (Exception e) {
                iPrintUtil.throwPageException("PageDisplayName.ICMAdvancedSettings", true, e, context);
            }
        } else
            icmOW.setNSObject(this.getDirPropertyBook().getNSObject());

        //  Display the page attributes.
        HttpServletRequest request = context.getRequest();
        // Stop-search and client-results are client flags, while printer results is a printer
        // flag. That is why saveAdvancedSettings writes both attributes.
        request.setAttribute("stopTreeWalk",
                iPrintUtil.checkCheckBox(icmOW.getStopTreeWalk()));
        request.setAttribute("showPrinterResults",
                iPrintUtil.checkCheckBox(icmOW.getShowPrinterResults()));
        request.setAttribute("showClientResults",
                iPrintUtil.checkCheckBox(icmOW.getShowClientResults()));

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: ICMAdvancedPage.show() --------------------\n");
            System.out.println(icmOW);
        }
    }

    @Override
    public void cache(PropertyPageContext context) throws PageException {
        HttpServletRequest request = context.getRequest();

        //  Validate that all the fields in the page are okay.
        iPrintUtil.validatePage(context);

        //  No need to validate fields here as the actual program uses the flags
        //  and does not interpret the values directly.  A set bit is enough.
        icmOW.setStopTreeWalk(
                iPrintUtil.isCheckBoxChecked(request, "stopTreeWalkCB"));
        icmOW.setShowPrinterResults(
                iPrintUtil.isCheckBoxChecked(request, "showPrinterResultsCB"));
        icmOW.setShowClientResults(
                iPrintUtil.isCheckBoxChecked(request, "showClientResultsCB"));

        try {
            // The values are passed to the wrapper's save here, in cache. Commit writes nothing
            // and only checks trustee rights.
            icmOW.saveAdvancedSettings();
        } catch (Exception e) {
            iPrintUtil.throwPageException("PageDisplayName.ICMAdvancedSettings", false, e, context);
        }

        //  Debug print
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: ICMAdvancedPage.save() --------------------\n");
            System.out.println(iPrintUtil.listReqParams(request));
            System.out.println(icmOW);
        }
    }

    @Override
    public void commit(PropertyPageContext context) throws PageException {
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: ICMAdvancedPage.apply() ---Does nothing----\n");
            System.out.println(icmOW);
        }

        //  Make sure that the object has read rights to each
        //  of the new attributes.
        //  NOTE:  Each property in ICM policy objects is an object trustee.
        if (!icmOW.checkTrustees()) {
            throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
                                        "PageDisplayName.ICMAdvancedSettings", context),
                                        eMFrameUtils.getLocalizedString("iPrintXResources",
                                        "ICM.TrusteeMsg", context));
        }
    }
}
