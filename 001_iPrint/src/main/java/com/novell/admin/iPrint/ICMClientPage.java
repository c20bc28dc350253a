package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows the Client Configuration page property page for ICM policies.
 * This page displays the menu options and notification settings, proxy
 * server settings, and other settings used on the workstation.
 */
public class ICMClientPage extends DirPropertyBookPage {
    /**
     * The same cached wrapper the advanced page uses, under the key "iPrint.ICMWrapper". Flags set
     * on either page share one object.
     */
    private ICMObjectWrapper icmOW = null;

    public ICMClientPage() {
        super();
    }

    @Override
    public void show(PropertyPageContext context) throws PageException {
        // Only the first show per page reloads from the directory, including when the wrapper came
        // from the cache. Later shows just rebind it to the current object.
        if (icmOW == null) {
            try {
                //  Get a page cache and try to get the ICM policy object wrapper if it
                //  already exists.  If not, create it and cache it.
                Hashtable cache = this.getDirPropertyBook().getCache();
                icmOW = (ICMObjectWrapper) cache.get("iPrint.ICMWrapper");
                if (icmOW == null) {
                    icmOW = new ICMObjectWrapper(this.getDirPropertyBook().getNSObject());
                    cache.put("iPrint.ICMWrapper", icmOW);
                }
                icmOW.read();
            } catch (Exception e) {
                iPrintUtil.throwPageException("PageDisplayName.ICMClientConfiguration", true, e, context);
            }
        } else
            icmOW.setNSObject(this.getDirPropertyBook().getNSObject());

        //  Display the page attributes.
        HttpServletRequest request = context.getRequest();
        // The page offers a "not enabled" box, so the stored enable-update bit is inverted here
        // and inverted again in cache. When the bit is set, the box is unchecked. Change both
        // places together.
        request.setAttribute("notEnabled",
                iPrintUtil.checkCheckBox(!icmOW.getEnableUpdate()));
        // The request attribute names differ from the posted field names read in cache. For
        // example, noGraceLogins pairs with graceLoginCB and rememberUser with loginCB. Both sides
        // must match the page markup.
        request.setAttribute("noGraceLogins",
                iPrintUtil.checkCheckBox(icmOW.getNoGraceLogins()));
        request.setAttribute("trayEnabled",
                iPrintUtil.checkCheckBox(icmOW.getShowTrayIcon()));
        request.setAttribute("notifEnabled",
                iPrintUtil.checkCheckBox(icmOW.getShowNotification()));
        request.setAttribute("printerFolder",
                iPrintUtil.checkCheckBox(icmOW.getShowPrinterFolder()));
        request.setAttribute("savePassword",
                iPrintUtil.checkCheckBox(icmOW.getSavePassword()));
        request.setAttribute("rememberUser",
                iPrintUtil.checkCheckBox(icmOW.getShowUserName()));
        request.setAttribute("proxyServer",
                iPrintUtil.checkCheckBox(icmOW.getProxyURLFlag()));
        request.setAttribute("link",
                iPrintUtil.checkCheckBox(icmOW.getLinkURLFlag()));

        // A null URL leaves the request attribute unset, so the page gets no attribute rather than
        // an empty string.
        String proxyURL = icmOW.getProxyURL();
        if (proxyURL != null)
            request.setAttribute("proxyServerURL", proxyURL);

        String linkURL = icmOW.getLinkURL();
        if (linkURL != null)
            request.setAttribute("urlLink", linkURL);

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: ICMClientPage.show() --------------------\n");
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
        //  Just note that the not enabled check box value is the complement
        //  of enabled.
        icmOW.setEnableUpdate(
                !iPrintUtil.isCheckBoxChecked(request, "notEnabledCB"));
        // Every bit is set from this post alone. A box not reported as checked clears its bit.
        icmOW.setNoGraceLogins(
                iPrintUtil.isCheckBoxChecked(request, "graceLoginCB"));
        icmOW.setShowTrayIcon(
                iPrintUtil.isCheckBoxChecked(request, "trayCB"));
        icmOW.setShowNotification(
                iPrintUtil.isCheckBoxChecked(request, "notifCB"));
        icmOW.setShowPrinterFolder(
                iPrintUtil.isCheckBoxChecked(request, "folderCB"));
        icmOW.setSavePassword(
                iPrintUtil.isCheckBoxChecked(request, "passwordCB"));
        icmOW.setShowUserName(
                iPrintUtil.isCheckBoxChecked(request, "loginCB"));
        icmOW.setProxyURLFlag(
                iPrintUtil.isCheckBoxChecked(request, "proxyCB"));
        icmOW.setLinkURLFlag(
                iPrintUtil.isCheckBoxChecked(request, "linkCB"));
        // Empty or missing URL parameters become null through the setters. This happens whether or
        // not the matching flag is set, because the flag and the URL are stored separately.
        icmOW.setProxyURL(request.getParameter("proxyURL"));
        icmOW.setLinkURL(request.getParameter("linkURL"));

        try {
            icmOW.saveClientSettings();
        } catch (Exception e) {
            iPrintUtil.throwPageException("PageDisplayName.ICMClientConfiguration", false, e, context);
        }

        //  Debug print
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: ICMClientPage.save() --------------------\n");
            System.out.println(iPrintUtil.listReqParams(request));
            System.out.println(icmOW);
        }
    }

    @Override
    public void commit(PropertyPageContext context) throws PageException {
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: ICMClientPage.apply() ---Does nothing----\n");
            System.out.println(icmOW);
        }

        //  Make sure that the object has read rights to each
        //  of the new attributes.
        //  NOTE:  Each property in ICM policy objects is an object trustee.
        if (!icmOW.checkTrustees()) {
            // checkTrustees stops at the first attribute it cannot fix. A later commit retries all
            // five from the start.
            throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
                                        "PageDisplayName.ICMClientConfiguration", context),
                                        eMFrameUtils.getLocalizedString("iPrintXResources",
                                        "ICM.TrusteeMsg", context));
        }
    }
}
