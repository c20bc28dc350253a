package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

// ManagerPAServicesListPage
//   - responsible for presentation model conversions
//   - delegates to the model for operations
//   - delegates to the model indicate the state of the page, if appropriate
//   - handles homogeneous exceptions for the console.

public class ManagerPAServicesListPage extends DirPropertyBookPage
{
	private ManagerPAServicesListModel paServicesListModel = null;

	public ManagerPAServicesListPage() {
	}

	// called when the page is displayed; reads the settings from the server.
	public void show(PropertyPageContext ppctx) throws PageException {
		try
		{
			// The first show builds the model, which reads the settings. Later shows read again,
			// so cached but uncommitted choices are replaced by the server state.
			if (paServicesListModel == null)
			{
				paServicesListModel = new ManagerPAServicesListModel(getDirPropertyBook(), ppctx);
			}
			else
			{
				paServicesListModel.read();
			}
		}
		catch (Exception e)
		{
			// Indicate to the xslp handler that this page encountered
			// an iPrint related context.exception using errorName.
			iPrintUtil.processException(ppctx, e, "ErrorManagerIDRead");
		}

		// Tell the xslp handler about audit and secure attributes from the manager.
		HttpServletRequest req = ppctx.getRequest();

		// set the strings that the UI needs to populate the PAs and settings
		paServicesListModel.setResultStrings(req);
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.show()  ------------------\n");
			System.out.println(paServicesListModel);
		}
	}

	// this just captures the current state of the UI for later commit to eDir.
	public void cache(PropertyPageContext ctx) throws PageException {
		// Save the changes made to the page.
		HttpServletRequest req = ctx.getRequest();
		iPrintUtil.validatePage(ctx);

		// Each array holds the indexes of the checked boxes, or is null when none are checked.
		// saveData treats null as all off.
		String[] secure        = req.getParameterValues("secure");
		String[] auditing      = req.getParameterValues("auditing");
		String[] directPrinter = req.getParameterValues("directPrinter");
		String[] lpr           = req.getParameterValues("lprPrinter");

		// Only records the choices. Nothing reaches the server until commit calls apply.
		paServicesListModel.saveData(secure, auditing, directPrinter, lpr);

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.save() -------------------\n");
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(paServicesListModel);
		}
	}

	// this sends changes to eDir.
	public void commit(PropertyPageContext ctx) throws PageException {
		try
		{
			// Failures are reported through processException rather than thrown, so the debug dump
			// below still runs.
			paServicesListModel.apply();
		}
		catch (Exception e)
		{
			// Indicate to the xslp handler that this page encountered
			// an iPrint related context.exception using errorName.
			iPrintUtil.processException(ctx, e, "ErrorManagerIDSave");
		}
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.apply() ------------------\n");
			System.out.println(paServicesListModel);
		}
	}

}
