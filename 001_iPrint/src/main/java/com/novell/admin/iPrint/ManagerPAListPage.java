/*
 * Lists the printer agents that belong to one print manager and lets the user delete a selection
 * of them. show builds the ManagerPAListModel once, keeps it in a field for later calls, and
 * copies each agent's fields into indexed request attributes for the page template. cache reads
 * the posted action and the selected agents, hands a delete to the model and then calls read on
 * it. cache and commit use the model that show created, so show must run first; commit only writes
 * debug output.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;

import javax.servlet.http.HttpServletRequest;

public class ManagerPAListPage extends DirPropertyBookPage
{
	private ManagerPAListModel paListModel = null;

	public ManagerPAListPage()
	{
	}

	public void show(PropertyPageContext context) throws PageException
	{
		if (paListModel == null)
		{
			try
			{
				// The model is built only on the first show, so later shows reuse the same
				// instance and its agent array.
				paListModel = new ManagerPAListModel(getDirPropertyBook(), context);
			}
			catch (Exception e)
			{
				// Indicate to the xslp handler that this page encountered
				// an iPrint related context.exception using errorName.
				iPrintUtil.processException(context, e, "ErrorManagerIDRead");
			}
		}

		// Tell the xslp handler how many printer agents will be
		// displayed.
		HttpServletRequest req = context.getRequest();

		// The count tells the template how far to loop; the entries below use indexes 0 to
		// count-1.
		req.setAttribute("paListCount", Integer.toString(paListModel.paInfos.length));
		for (int i = 0; i < paListModel.paInfos.length; i++)
		{
			// Each agent's fields go under flat keys built from its array index, so agent 2's name
			// is stored as "printerAgents.2.name".
			req.setAttribute("printerAgents." + i + ".name", paListModel.paInfos[i].getPrinterName());
			// Name and dsName are set directly, while address and location first pass through
			// iPrintUtil.checkNull.
			req.setAttribute("printerAgents." + i + ".address", iPrintUtil.checkNull(paListModel.paInfos[i].getPrinterAddress()));
			req.setAttribute("printerAgents." + i + ".status", getStatus(context, paListModel.paInfos[i].getStatus()));
			req.setAttribute("printerAgents." + i + ".location", iPrintUtil.checkNull(paListModel.paInfos[i].getLocation()));
			req.setAttribute("printerAgents." + i + ".dsName", paListModel.paInfos[i].getDSName());
		}
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerPAListPage.show()  --------------------\n");
			System.out.println(paListModel);
		}
	}

	public void cache(PropertyPageContext context) throws PageException
	{
		// Save any changes made to the Manager page in the HTTP request.
		HttpServletRequest req = context.getRequest();
		iPrintUtil.validatePage(context);
		// Any exception from the model's delete or read is reported through processException with
		// the "ErrorManagerIDSave" error name.
		try
		{
			String action = req.getParameter("paAction");

			if (D.isDebugEnabled())
				System.out.println("iPrint - Manager PA List Page ACTION: "+action);

			// A missing or empty paAction skips both the model change and the read.
			if ((action != null) && (!action.equals("")))
			{
				String[] agentsSelected = req.getParameterValues("agents");

				if ((agentsSelected != null) && (agentsSelected.length > 0))
				{
					if (D.isDebugEnabled())
					{
						for (int i = 0; i < agentsSelected.length; i++)
							System.out.println("Printers selected in printer agent list: "+agentsSelected[i]);
					}

					if (action.equals("delete"))
					{
						paListModel.delete(agentsSelected);
					}
					else if (action.equals("move"))
					{
						String destManagerDN = req.getParameter("manager");
						if (D.isDebugEnabled())
							System.out.println("iPrint - Destination Manager: "+destManagerDN);

						// A move takes the destination manager from the "manager" parameter, and
						// the branch only goes ahead when that value is non-empty.
						if ((destManagerDN != null) && (destManagerDN.length() != 0))
						{
						}
					}
				}
				// This runs for every non-empty action, including one that matches neither
				// "delete" nor "move".
				paListModel.read();
			}
		}
		catch (Exception e)
		{
			// Indicate to the xslp handler that this page encountered
			// an iPrint related context.exception using errorName.
			iPrintUtil.processException(context, e, "ErrorManagerIDSave");
		}
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerPAListPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(paListModel);
		}
	}

	public void commit(PropertyPageContext context) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerPAListPage.apply() --------------------\n");
			System.out.println(paListModel);
		}
	}

	/**
	 * Maps the numeric printer state to a localized label: 3 gives Idle, 4 Processing and 5
	 * Stopped. Any other code, for example 7, falls through to the StateUnknown string.
	 */
	public String getStatus( TaskContext ctx, int status )
	{
		switch (status)
		{
			case 3:
				return eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterState.Idle", ctx );
			case 4:
				return eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterState.Processing", ctx );
			case 5:
				return eMFrameUtils.getLocalizedString("iPrintXResources", "PrinterState.Stopped", ctx );
		}
		return eMFrameUtils.getLocalizedString("iPrintXResources", "iPrintX.StateUnknown", ctx );
	}
}
