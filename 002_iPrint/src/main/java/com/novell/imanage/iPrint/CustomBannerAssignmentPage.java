/*
 * Property book page for picking a printer agent's custom banner. show builds the model on first
 * use and keeps it, then publishes the current banner, the selected banner and the option list.
 * cache stores the posted choice in the model, and commit writes it back through the model.
 * Because cache and commit use the model that show created, show must run first.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
	Specific class to manage custom banner selections for printer agents.
*/
public class CustomBannerAssignmentPage extends DirPropertyBookPage
{
	/**
	 * The model lives as long as the page object, so a selection cached on one request is still
	 * there for commit.
	 */
	private CustomBannerAssignmentModel bannerModel = null;

	/**
		Show the custom banner page.
	*/
	public void show(PropertyPageContext context) throws PageException
	{
		// Model creation failures become a page exception, and later calls keep reusing the first
		// successful model.
		if (bannerModel == null)
		{
			try
			{
				bannerModel = new CustomBannerAssignmentModel(
					getDirPropertyBook(), context);
			}
			catch (Exception ex)
			{
				NDPSUtil.throwPageException("TaskDisplayName.CustomBanner",
							true, ex, context);
			}
		}

		HttpServletRequest req = context.getRequest();
		req.setAttribute("currentBanner", bannerModel.getCurrentBanner());
		req.setAttribute("selectedBanner", bannerModel.getSelectedBanner());
		req.setAttribute("banners", bannerModel.getBanners(context));

		if (D.isDebugEnabled())
			System.out.println("\n-------------------- DEBUG: " +
			"CustomBannerAssignmentPage.show() -END"
			+ "------------------\n");
	}

	/**
		Cache the banner selected on the page.
	*/
	public void cache(PropertyPageContext context) throws PageException
	{
		HttpServletRequest req = context.getRequest();
		NDPSUtil.validatePage(context);

		// Stays -1 when the parameter is missing or not a number, and the model treats an
		// out-of-range index by clearing the selection.
		int selectedIndex = -1;
		try
		{
			selectedIndex = Integer.parseInt(req.getParameter("banner"));
		}
		catch (Exception nfe) { }

		bannerModel.setBanner(selectedIndex);

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: " +
				"CustomBannerAssignmentPage.save() " +
				"--------------------\n");
			System.out.println(NDPSUtil.listReqParams(req));
		}
	}

	/**
		Apply changes to the printer agent.
	*/
	public void commit(PropertyPageContext context) throws PageException
	{
		if (D.isDebugEnabled())
			System.out.println("\n-------------------- DEBUG: " +
				"CustomBannerAssignmentPage.apply() " +
				"--------------------\n");

		try
		{		
			bannerModel.apply();
		}
		catch (Exception ex)
		{
			NDPSUtil.throwPageException("TaskDisplayName.CustomBanner", false,
						ex, context);
		}
	}
}
