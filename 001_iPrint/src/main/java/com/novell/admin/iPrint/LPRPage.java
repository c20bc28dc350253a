package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

/**
 * This class represents the LPR Page.
 */
public class LPRPage extends DirPropertyBookPage
{
	// local 
	private LPRModel lprModel = null; //model class instance for this page

	/**
	 * The model is built once per page instance, so values held by cache() survive later calls to
	 * show().
	 */
	public void show(PropertyPageContext pageContext) throws PageException
	{
		// read values from the directory
		if (lprModel == null)
		{
			try
			{
				lprModel = new LPRModel(getDirPropertyBook(), pageContext);
			}
			catch (Exception e) {
				iPrintUtil.processException(pageContext, e, "ErrorLPRRead");
			}
		}
		
		HttpServletRequest request = pageContext.getRequest();
		String thePlsQueue = lprModel.paw.getPrinterAgentName();
		
		// flag the printer-queue as bad if the name has a space in it
		if (thePlsQueue != null && thePlsQueue.indexOf(" ") != -1)
		{	//only set the attribute if there is one to set
			// Set only when the name contains a space. Otherwise the request carries no
			// badLPRPrinter attribute at all.
			request.setAttribute("badLPRPrinter", "TRUE");
		}
		
		request.setAttribute("lprHost", lprModel.getHostName());
		request.setAttribute("lprPrinter", thePlsQueue);
		request.setAttribute("enableLPR", iPrintUtil.checkCheckBox(lprModel.getEnabled()));
		request.setAttribute("filtered", iPrintUtil.checkCheckBox(lprModel.getFiltered()));
		request.setAttribute("addrRanges", lprModel.getAddressRanges(pageContext));
		
		if (D.isDebugEnabled())
		{			
			System.out.println("\n-------------------- DEBUG: LPRPage.show() --------------------\n");
			System.out.println(lprModel);
		}
	}
	
	public void cache(PropertyPageContext pageContext) throws PageException
	{
		HttpServletRequest request = pageContext.getRequest();
		
		// The page is validated before any form value is copied into the model.
		iPrintUtil.validatePage(pageContext);
		
		// save the model from the form values
		lprModel.setEnabled(iPrintUtil.isCheckBoxChecked(request, "enableLPRBox"));
		lprModel.setFiltered(iPrintUtil.isCheckBoxChecked(request, "filteredBox"));
		// The whole range list is replaced by the form field's contents, not merged with the
		// existing list.
		lprModel.setAddressRanges(request.getParameter("addrRanges"), pageContext);

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: LPRPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(request));
			System.out.println(lprModel);
		}
	}
	
	public void commit(PropertyPageContext pageContext) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: LPRPage.apply() --------------------\n");
			System.out.println(lprModel);
		}
      
		// save the values to the directory
	   try
	   {
	      // apply() re-reads the directory attributes before writing, so only this page's fields
	      // overwrite current values.
	      lprModel.apply();
	   }
	   catch (Exception e) {
	      iPrintUtil.processException(pageContext, e, "ErrorLPRSave");
	   }		
	}
}
