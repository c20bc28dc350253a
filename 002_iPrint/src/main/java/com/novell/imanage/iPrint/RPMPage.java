package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class RPMPage extends DirPropertyBookPage
{
	private RPMModel rpmModel;

	/**
	 * Constructor(0).
	 */
	public RPMPage()
	{
		rpmModel = null;
	} // constructor

	/**
	 * Prepare input data to display on RPM configuration page.
	 */
	public void show(PropertyPageContext context) throws PageException
	{
		if (rpmModel == null)
		{
			// create model if first display, otherwise keep data in model
			// to allow the user to switch between pages.
			try
			{
				rpmModel = new RPMModel(getDirPropertyBook().getNSObject(), context);
			}
			catch (Exception e)
			{
				if (D.isDebugEnabled())
				{
					e.printStackTrace(System.err);
				}
				NDPSUtil.throwPageException("TaskDisplayName.RPMConfiguration", true, e, context);
			}
		}
		HttpServletRequest request = context.getRequest();
		request.setAttribute("enabled", NDPSUtil.checkCheckBox(!rpmModel.getEnabled()));
		request.setAttribute("replaceAll", NDPSUtil.checkCheckBox(rpmModel.getReplaceAll()));
		request.setAttribute("showResults", NDPSUtil.checkCheckBox(rpmModel.getShowResults()));
		request.setAttribute("defaultPrinter", rpmModel.getDefaultPrinter());
		request.setAttribute("installPrinters", rpmModel.getInstallPrinters(context));
		request.setAttribute("removePrinters", rpmModel.getRemovePrinters(context));
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: RPMPage.show() --------------------\n");
			System.out.println(rpmModel);
		}
	} // show (1)

	/**
	 * Store input data from RPM configuration page to cache.
	 */
	public void cache(PropertyPageContext context) throws PageException
	{
		HttpServletRequest request = context.getRequest();
		NDPSUtil.validatePage(context);
		// update model with unsaved changes
		rpmModel.setEnabled(!NDPSUtil.isCheckBoxChecked(request, "enabled"));
		rpmModel.setReplaceAll(NDPSUtil.isCheckBoxChecked(request, "replaceAll"));
		rpmModel.setShowResults(NDPSUtil.isCheckBoxChecked(request, "showResults"));
		rpmModel.setDefaultPrinter(request.getParameter("defaultPrinter"));
		rpmModel.setPrinters(request.getParameter("install"), request.getParameter("remove"), request.getParameter("update"),
			context);

		try
		{
			rpmModel.save();
		}
		catch (Exception e)
		{
			if (D.isDebugEnabled())
			{
				e.printStackTrace(System.err);
			}
			NDPSUtil.throwPageException("TaskDisplayName.RPMConfiguration", false, e, context);
		}
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: RPMPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(request));
			System.out.println(rpmModel);
		}
	} // cache

	/**
	 * Commit pending changes through the model's apply method, then read the object again into the model.
	 */
	public void commit(PropertyPageContext context) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: RPMPage.apply() --------------------\n");
			System.out.println(rpmModel);
		}
		try
		{
			rpmModel.apply(context);
			rpmModel.read(context);
		}
		catch (Exception e)
		{
			if (D.isDebugEnabled())
			{
				e.printStackTrace(System.err);
			}
			NDPSUtil.throwPageException("TaskDisplayName.RPMConfiguration", false, e, context);
		}
	} // commit
} // class RPMPage
