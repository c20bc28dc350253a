/*
 * Binds the spooling model to the property page's show, cache and commit steps. show builds the
 * model on first use and copies its values into request attributes for the template. cache
 * validates the page and copies the posted form fields into the model, and commit writes the model
 * back to the printer agent. The model lives in a field, so values set by cache are what later
 * shows display. Read and save failures go to NDPSUtil.processException under separate message
 * keys.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
 * The property page for configuring spooling for an iPrint Printer.
 */
public class SpoolingPage extends DirPropertyBookPage
{
	private SpoolingModel sModel = null;

	// Get the data from the backend
	public void show(PropertyPageContext ppc) throws PageException
	{
		// Built only once per page instance; later calls reuse the model, so values set by cache
		// are shown instead of being reread from the agent.
		if (sModel == null)
		{
			try
			{
				sModel = new SpoolingModel(getDirPropertyBook(), ppc);
			}
			catch (Exception e)
			{
				NDPSUtil.processException(ppc, e, "ErrorSpoolingRead");
			}
		}

		// Send the data to the template.
		HttpServletRequest request = ppc.getRequest();
		request.setAttribute("volume", sModel.getVolume());
		request.setAttribute("volumes", sModel.getVolumes(ppc));
		// NDPSUtil converts the boolean into the form the template's check box expects.
		request.setAttribute("limitSpace",
								NDPSUtil.checkCheckBox( sModel.getLimitSpace() ) );
		request.setAttribute("spoolingLimit",
			                 String.valueOf(sModel.getSpoolingLimit()));
		request.setAttribute("retainedLimit",
			                 String.valueOf(sModel.getRetainedLimit()));
		request.setAttribute("scheduling", sModel.getScheduling());
		request.setAttribute("schedulings", sModel.getSchedulings(ppc));

		if (D.isDebugEnabled())
		{
			System.out.println ("\n-------------------- DEBUG: "+
				"SpoolingPage.show() --------------------\n");
			System.out.println("Volumes variable to HTT: " +
								sModel.getVolumes(ppc));
			System.out.println("Volume variable to HTT: "+
								sModel.getVolume());
			System.out.println("Schedulings variable to HTT: " +
								sModel.getSchedulings(ppc));
			System.out.println("Scheduling variable to HTT: "+
								sModel.getScheduling());

			System.out.println(sModel);
		}

	}

	public void cache(PropertyPageContext ppc) throws PageException
	{
		HttpServletRequest request = ppc.getRequest();

		// Validation runs before any field of the model is changed.
		NDPSUtil.validatePage(ppc);

		sModel.setVolume(request.getParameter("volumeName"));
		sModel.setLimitSpace(NDPSUtil.isCheckBoxChecked(request,
		                                                "limitSpaceBox"));
		// Parsed numbers go through the model's setters, which store negative values as 0.
		sModel.setSpoolingLimit(NDPSUtil.parseInt(
		                            request.getParameter("spoolingLimit")));
		sModel.setRetainedLimit(NDPSUtil.parseInt(
		                            request.getParameter("retainedLimit")));
		sModel.setScheduling(
		      request.getParameter("scheduling"));

		if (D.isDebugEnabled())
		{
			System.out.println ("\n-------------------- DEBUG: "+
							"SpoolingPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(request));
			System.out.println(sModel);
		}

	}

	public void commit(PropertyPageContext ppc) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println ("\n-------------------- DEBUG: "+
								"SpoolingPage.apply() --------------------\n");
			System.out.println(sModel);
		}

		try
		{
			// apply() sends everything set by cache to the agent in one modify call.
			sModel.apply();
		}
		catch (Exception e)
		{
			NDPSUtil.processException(ppc, e, "ErrorSpoolingSave");
		}
	}
}
