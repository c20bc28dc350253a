/*
 * Backs an iManager property page that lists printer agents for redirect and deletion. show loads
 * or re-reads a ManagerDelPARedirectModel and publishes its printer list as request attributes.
 * cache passes the posted agent selections, URLs and chosen printer into that model, and commit
 * asks the model to apply them. The model is kept in a field across requests, so show must run
 * before cache or commit on a page instance. Any URL the model rejects makes cache throw a
 * PageException before the printer selection step.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * In iManager, the property request comes with attributes in the
 * HttpServletRequest. Display method enumerates over Model methods.
 */
public class ManagerDelPARedirectPage extends DirPropertyBookPage
{

	/**
	 * Created on the first show and reused afterwards; later shows only re-read it with refresh
	 * false.
	 */
	private ManagerDelPARedirectModel paListModel = null;

	/**
	 * Used to initialize default values for the Browser's UIControls
	 */
	public void show( PropertyPageContext pageContext ) throws PageException
	{

		try
		{
			if( paListModel == null )
			{
				paListModel = new ManagerDelPARedirectModel( getDirPropertyBook(), pageContext );
			}
			else
			{
				paListModel.read( false );
			}

		}
		catch( Exception e )
		{
			NDPSUtil.processException( pageContext, e, "ErrorManagerIDRead" );
		}
		
		HttpServletRequest request = pageContext.getRequest();
		ArrayList printer = paListModel.getPrinterArrayList();
		request.setAttribute( "paListCount", Integer.toString( printer.size() ) );
		request.setAttribute( "paData", printer);
		
		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerPARedirectPage.show()  --------------------\n" );
			System.out.println( paListModel );
		}
	}


	public void cache( PropertyPageContext pageContext ) throws PageException
	{
		HttpServletRequest request = pageContext.getRequest();
		NDPSUtil.validatePage( pageContext );

		String agentNames[] = request.getParameterValues( "agents" );
		// Posted agent values reach the model before the URLs; when no agents are posted the null
		// array is handed on as is.
		paListModel.saveDeletedPrinters( agentNames);

		String parameterNames[] = request.getParameterValues("url");
		
		if(parameterNames != null)
		{
		// saveUrls returns the entries it rejected; only an empty list lets cache go on to the
		// printer selection step.
		ArrayList anomalies = paListModel.saveUrls( parameterNames);

		// check if any url is invalid
		if(anomalies.size() > 0)
		{			
			// Starts with one space, so for rejected entries a and b the detail becomes " a\nb\n",
			// placed after the localized description and a newline.
			String badUrls = " ";
			
			for(int index = 0; index < anomalies.size(); index++)
			{
					badUrls = badUrls.concat( ( String ) anomalies.get(index) + "\n" );
			}
			
			String msgTitle = eMFrameUtils.getLocalizedString("iPrintResources", "ErrorManagerIDSave", pageContext);
			String msgDesc = eMFrameUtils.getLocalizedString("iPrintResources", "Redirect.InvalidUrls", pageContext);
			
			throw new PageException( msgTitle, msgDesc + "\n" + badUrls );		

		}
		}
		
		try
		{
			String name = request.getParameter("getPADSName");
			String index = request.getParameter("getPAIndex");


			// A selection is recorded only when a non-empty name was posted; the index is passed
			// on unchecked and may be null.
			if(name != null && name.length()>0) {
				paListModel.printerSelected(index, name);
			}
			
		}
		catch( Exception e )
		{
			NDPSUtil.processException( pageContext, e, "ErrorManagerIDSave" );
		}	
		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerPARedirectPage.save() --------------------\n" );
			System.out.println( NDPSUtil.listReqParams( request ) );
			System.out.println( paListModel );
		}

	}

	public void commit( PropertyPageContext pageContext ) throws PageException
	{
		try
		{
			// Changes gathered by cache are applied only here; failures go to processException
			// with the save error key.
			paListModel.apply();
		}
		catch( Exception e )
		{

			NDPSUtil.processException( pageContext, e, "ErrorManagerIDSave" );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerPARedirectPage.apply() --------------------\n" );
		}
	}

}
