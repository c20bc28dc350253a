/*
 * Property page for driver store identification. show() builds a fresh model on every display, so
 * values are re-read through the wrapper each time. It copies them into request attributes,
 * including one numbered attribute per network address. cache() takes the edited description and
 * location from the request and saves them through the model. Read and save failures become
 * PageExceptions carrying a localized title and the original message.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class DriverStoreIDPage extends DirPropertyBookPage
{
	private DriverStoreIDModel dStoreIDModel;


	public void show(PropertyPageContext ppc)
			throws PageException
	{
		try
		{
      dStoreIDModel = new DriverStoreIDModel( getDirPropertyBook(), ppc );
		}
		catch (Exception e)
		{
			if (D.isDebugEnabled())
				e.printStackTrace(System.err);

			throw new PageException(eMFrameUtils.getLocalizedString( "iPrintXResources", "DriverStore.ErrorRead", ppc), e.getMessage());
		}

		HttpServletRequest req = ppc.getRequest();

		req.setAttribute("name", dStoreIDModel.getDriverStoreDN());
		req.setAttribute("version", dStoreIDModel.getVersion());
		req.setAttribute("description", dStoreIDModel.getDescription());
		req.setAttribute("location", dStoreIDModel.getLocation());
		req.setAttribute("driverStoreCustomers", dStoreIDModel.getCustomers(ppc) );

		ArrayList netaddr = dStoreIDModel.getNetworkAddress();

		// Two addresses give networkAddress.count = 2 plus the attributes networkAddress.0 and
		// networkAddress.1; an empty list gives a count of 0 and no numbered attributes.
		int count	= netaddr.size();

		req.setAttribute("networkAddress.count", Integer.toString(count));
		for (int i=0; i<count; i++)
		{
			req.setAttribute("networkAddress."+i, netaddr.get(i));
		}

		// long customer names need the default style
		if (dStoreIDModel.getMaxCustomerSize() > 36)
			req.setAttribute( "useDefaultStyle", "true" );

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: DriverStoreIDPage.show() --------------------\n");
			System.out.println(dStoreIDModel);
		}
	}


	public void cache(PropertyPageContext ppc)
		throws PageException
	{
		HttpServletRequest req = ppc.getRequest();

		iPrintUtil.validatePage(ppc);

		// Relies on show() having already built dStoreIDModel. A parameter missing from the
		// request sets the value to null.
		dStoreIDModel.setDescription( req.getParameter("description") );
		dStoreIDModel.setLocation( req.getParameter("location") );

		try
		{
			dStoreIDModel.save();
		}
		catch (Exception e)
		{
			if (D.isDebugEnabled())
				e.printStackTrace(System.err);

			throw new PageException(eMFrameUtils.getLocalizedString( "iPrintXResources", "DriverStore.ErrorSave", ppc), e.getMessage());
		}

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: DriverStoreIDPage.save() --------------------\n");
			System.out.println( iPrintUtil.listReqParams( req ));
			System.out.println( dStoreIDModel );
		}
	}

	public void commit(PropertyPageContext ppc)
		throws PageException
	{
		 if (D.isDebugEnabled())
		 {
			 System.out.println("\n-------------------- DEBUG: DriverStoreIDPage.apply() Does nothing --------------------\n");
			 System.out.println(dStoreIDModel);
		 }
	}
}
