package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * iPrint ICM Printer Property Page
 */
public class ICMPrinterPage extends DirPropertyBookPage {
	// Keep an ICM object wrapper around
	private ICMObjectWrapper icmOW = null;

	/***************************************************************************
	 * Displays the iPrint page.
	 */
	public void show(PropertyPageContext context) throws PageException {
		// The wrapper is read only on the first show() for this page instance. Even a wrapper
		// found in the book cache is read again at that point. Later shows keep the in-memory
		// edits.
		if (icmOW == null) {
			try {
				Hashtable cache = getDirPropertyBook().getCache();
				icmOW = (ICMObjectWrapper) cache.get("iPrint.ICMWrapper");
				if (icmOW == null) {
					icmOW = new ICMObjectWrapper(getDirPropertyBook().getNSObject());
					cache.put("iPrint.ICMWrapper", icmOW);
				}
				icmOW.read();
			} catch (Exception ex) {
				NDPSUtil
						.throwPageException("PageDisplayName.ICMPrinterConfiguration", true, ex, context);
			}
		} else {
			// Holds reference to old NSObject which is no longer valid so set
			// it again.
			icmOW.setNSObject(getDirPropertyBook().getNSObject());
		}

		// Propagate values to web page
		HttpServletRequest request = context.getRequest();
		// The checkbox shows the inverse of ICM enabled. cache() inverts it back, so both
		// negations must change together.
		request.setAttribute("enabled", NDPSUtil.checkCheckBox(!icmOW.getICMEnabled()));
		request.setAttribute("replaceAll", NDPSUtil.checkCheckBox(icmOW.getReplaceAll()));
		request.setAttribute("defaultPrinter", icmOW.getDefaultPrinter());
		request.setAttribute("installPrinters", icmOW.getInstallPrinters(context));
		request.setAttribute("removePrinters", icmOW.getRemovePrinters(context));

		if (D.isDebugEnabled()) {
			System.out
					.println("\n-------------------- DEBUG: ICMPrinterPage.show() --------------------\n");
			System.out.println(icmOW);
		}
	}

	/***************************************************************************
	 * Validates and saves the iPrint ICM printer installation properties, but does not commit them.
	 */
	public void cache(PropertyPageContext context) throws PageException {
		HttpServletRequest request = context.getRequest();
		NDPSUtil.validatePage(context);

		icmOW.setICMEnabled(!NDPSUtil.isCheckBoxChecked(request, "enabledCB"));
		icmOW.setReplaceAll(NDPSUtil.isCheckBoxChecked(request, "replaceAllCB"));
		icmOW.setPrinters(request.getParameter("install"), request.getParameter("remove"), context);
		// Must come after setPrinters. That call rebuilds the list, and the default bit is set on
		// the new entries.
		icmOW.setDefaultPrinter(request.getParameter("defaultPrinter"));

		try {
			// The attributes are written to the NSObject here at cache time. commit() only checks
			// rights.
			icmOW.savePrinterSettings();
		} catch (Exception ex) {
			NDPSUtil
					.throwPageException("PageDisplayName.ICMPrinterConfiguration", false, ex, context);
		}

		if (D.isDebugEnabled()) {
			System.out
					.println("\n-------------------- DEBUG: ICMPrinterPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(request));
			System.out.println(icmOW);
		}
	}

	/***************************************************************************
	 * Makes sure the object has read rights to its ICM attributes before the changes are committed.
	 */
	public void commit(PropertyPageContext context) throws PageException {
		if (D.isDebugEnabled()) {
			System.out
					.println("\n-------------------- DEBUG: ICMPrinterPage.apply() -------------------\n");
			System.out.println(icmOW);
		}

		// If any attribute's rights could not be granted, commit fails with a localized error.
		if (!icmOW.checkTrustees()) {
			// Throw an error if it isn't possible to add all rights
			throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
					"PageDisplayName.ICMPrinterConfiguration", context), eMFrameUtils
					.getLocalizedString("iPrintXResources", "ICM.TrusteeMsg", context));
		}
	}
}
