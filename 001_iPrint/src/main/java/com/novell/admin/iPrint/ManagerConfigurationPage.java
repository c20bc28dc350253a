package com.novell.admin.iPrint;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.service.iPrint.NDSObjectUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * This class represents the Manager Configuration Page values handling.
 * 
 */
public class ManagerConfigurationPage extends DirPropertyBookPage
{
	// local
	private ManagerConfigurationModel configModel = null;
	/**
	 * Set by cache() only when a field actually differs. commit() does nothing while this is
	 * false.
	 */
	private boolean pageChanged = false;
	
	public void show(PropertyPageContext pageContext) throws PageException
	{
		// read values from the configuration file
		if (configModel == null)
		{
			try
			{
				configModel = new ManagerConfigurationModel(getDirPropertyBook(), pageContext);
			}
			catch (Exception e)
	      {
	         iPrintUtil.processException(pageContext, e, "ErrorManagerConfigurationRead");
	      }
		} else {
			// this sets the memory DS object for attribute changes only in case they cancel or hit apply again
			configModel.setNSObject(getDirPropertyBook().getNSObject());
		}

		HttpServletRequest request = pageContext.getRequest();
		request.setAttribute("driverStore", iPrintUtil.checkNull(configModel.getDriverStore()));
		request.setAttribute("dsServer", iPrintUtil.checkNull(configModel.getDSAddress()));

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerConfigurationPage.show() --------------------\n");
			System.out.println(configModel);
		}
	}
	
	public void cache(PropertyPageContext pageContext) throws PageException
	{
		//used for checking to see if something's changed
		HttpServletRequest request = pageContext.getRequest();
		
		iPrintUtil.validatePage(pageContext);

		// check if the Driver Store has changed
		String newDriverStore = request.getParameter("ManagerDriverStore");
		if (D.isDebugEnabled())
		{
			System.out.println("newDriverStore: " + newDriverStore);
			System.out.println("origDriverStore: " + configModel.getDriverStore());
		}
		String origDriverStore = configModel.getDriverStore();
		// Comparison ignores case and treats a null original as empty. A missing form parameter is
		// never treated as a change.
		if (newDriverStore != null && newDriverStore.compareToIgnoreCase(origDriverStore == null ? "" : origDriverStore) != 0)
		{
			// make sure the driver store can be found before accepting it
			ObjectEntry treeObjectEntry = (ObjectEntry)pageContext.getAuthenticationBroker().getAPIObject("NDSNamespace");
			NDSNamespace ndsNS = (NDSNamespace)treeObjectEntry.getNamespace();
			NDSObjectUtil ndsObjectUtil = new NDSObjectUtil(ndsNS);

			try
			{
				// The result is unused. This call is only here to throw if the store cannot be
				// found, which skips setDriverStore and leaves pageChanged unset.
				ndsObjectUtil.getDriverStoreObjectEntry(treeObjectEntry, newDriverStore);
				
				// driver store exists, save locally so we have a page change
				configModel.setDriverStore(newDriverStore);
				
				// set the page changed flag
				pageChanged = true;
			}
			catch (Exception e) {
				iPrintUtil.processException(pageContext, e, "ErrorManagerConfigurationSave");
			}
		}

		// check the DS address for changes
		String newDsServer = request.getParameter("ManagerDSServer");
		if (D.isDebugEnabled())
		{
			System.out.println("newDSAddress: " + newDsServer);
			System.out.println("origDSAddress: " + configModel.getDSAddress());
		}
		String origDsServer = configModel.getDSAddress();
		if (newDsServer != null && newDsServer.compareToIgnoreCase(origDsServer == null ? "" : origDsServer) != 0)
		{
			try{
				configModel.setDSAddress(newDsServer);
				pageChanged = true;
			} catch (Exception e) {
				iPrintUtil.processException(pageContext, e, "ErrorManagerConfigurationSave");
			}
		}
		
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerConfigurationPage.save() --------------------\n");
			System.out.println(configModel);
		}
	}
	
	public void commit(PropertyPageContext pageContext) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: ManagerConfigurationPage.apply() --Page Changed: " + pageChanged  + "   ------\n");
			System.out.println(configModel);
		}
		
		if (pageChanged == false)
		{	//no changes to propagate
			return;
		}
				
		// save the values to the directory
	   try
	   {
			// After a successful apply(), read() refreshes origDriverStoreDN and dsAddress, so the
			// next cache() compares against the committed values.
			configModel.apply();
			
			// on a successful commit, reset the read property models with the new changes
			configModel.read();
			pageChanged = false;
	   }
	   catch (Exception e)
	   {
	   	// On failure, pageChanged stays true so a later commit retries, and the in-memory driver
	   	// store attribute goes back to the stored value.
	   	configModel.resetDriverStore();
	   	iPrintUtil.processException(pageContext, e, "ErrorManagerConfigurationSave");
	   }		
	}
}
