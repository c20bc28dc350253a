package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles iManager requests for LPR administration
 * of Printer Agent objects.
 */
public class LPRPage extends DirPropertyBookPage
{
	/**
	 * Created in the first show(); cache() and commit() use it as is.
	 */
	private LPRModel lprModel = null;
	
	/*
	 * Called by the framework before page is displayed, allows one
	 * last chance to add objects to the request; at this point in
	 * the framework, all property pages have been refreshed so this
	 * page can access and/or afect data from other pages
	 */
	public void show(PropertyPageContext ppc) throws PageException
	{
		// Make sure LPR data is loaded
		if ( lprModel == null )
		{
			try
			{
				lprModel = new LPRModel(getDirPropertyBook(), ppc);
			}
			catch ( Exception e )
			{
				NDPSUtil.processException(ppc, e, "ErrorLPRRead");
			}
		}
		HttpServletRequest request = ppc.getRequest();
		
		// Flag printer names containing spaces
		String lprPrinter = lprModel.paw.getPrinterAgentName();
		// The attribute is set only for names containing a space, so the page tests whether it is
		// present.
		if ( (lprPrinter != null) && (lprPrinter.indexOf(" ") != -1) )
		{
			request.setAttribute("badLPRPrinter", "TRUE");
		}
		
		// Add LPR connectivity data to request
		request.setAttribute("lprHost", lprModel.getHostName());
		request.setAttribute("lprPrinter", lprPrinter);
		request.setAttribute("enableLPR", NDPSUtil.checkCheckBox(lprModel.getEnabled()));
		request.setAttribute("filtered", NDPSUtil.checkCheckBox(lprModel.getFiltered()));
		request.setAttribute("addrRanges", lprModel.getAddressRanges(ppc));
		
		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: LPRPage.show() --------------------\n");
			System.out.println(lprModel);
		}
	}

	/*
	 * Called by the framework when the user commits the page
	 * and the page is valid: this is used to cache the changes
	 * so that they can be applied if all property pages are valid
	 */
	public void cache(PropertyPageContext ppc) throws PageException
	{
		HttpServletRequest request = ppc.getRequest();
		NDPSUtil.validatePage(ppc);
		// cache() only records the form values in the model. Nothing reaches the directory until
		// commit().
		lprModel.setEnabled(NDPSUtil.isCheckBoxChecked(request, "enableLPRBox"));
		lprModel.setFiltered(NDPSUtil.isCheckBoxChecked(request, "filteredBox"));
		lprModel.setAddressRanges(request.getParameter("addrRanges"), ppc);

		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: LPRPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(request));
			System.out.println(lprModel);
		}
	}

	/*
	 * Called by the framework when the user commits and all property
	 * pages are valid: this is used to apply changes cached in the
	 * prior cache() method
	 */
	public void commit(PropertyPageContext ppc) throws PageException
	{
		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: LPRPage.apply() --------------------\n");
			System.out.println(lprModel);
		}
		try
		{
			// Enabled flag, data filter, address ranges and configured time are all written in one
			// saveAttributeSet call.
			lprModel.apply();
		}
		catch ( Exception e )
		{
			// Any failure while saving is reported under this message key.
			NDPSUtil.processException(ppc, e, "ErrorLPRSave");
		}
	}
}
