/*
 * Drives the iManager identification page of a print manager. show builds a ManagerIDModel from
 * the property book's object on first use and copies its values and network addresses into request
 * attributes. cache writes the posted description and location back through the model straight
 * away, so commit only logs.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * In iManager, the property request comes with attributes in the
 * HttpServletRequest. Display method enumerates over Model methods.
 */
public class ManagerIDPage extends DirPropertyBookPage
{

	/**
	 * Built once per page instance; later shows reuse it without calling read, so values come from
	 * the first read or from the last cache.
	 */
	private ManagerIDModel midModel = null;

	/**
	 * Used to initialize default values for the Browser's UIControls
	 */
	public void show( PropertyPageContext pageContext ) throws PageException
	{

		if( midModel == null )
		{
			try
			{
				midModel = new ManagerIDModel( getDirPropertyBook().getNSObject() );
			}
			catch( Exception e )
			{
				NDPSUtil.processException( pageContext, e, "ErrorManagerIDRead" );
			}
		}

		HttpServletRequest request = pageContext.getRequest();
		request.setAttribute( "name", midModel.getName() );
		request.setAttribute( "version", midModel.getVersion() );
		request.setAttribute( "description", midModel.getDescription() );
		request.setAttribute( "location", midModel.getLocation() );
		request.setAttribute( "volume", midModel.getVolume() );
		request.setAttribute( "path", midModel.getPath() );

		ArrayList netAddresses = midModel.getNetworkAddress();
		int addrCount = netAddresses.size();
		// Addresses are flattened into networkAddress.count plus one key per index; with two
		// addresses the count is "2" and the keys are networkAddress.0 and networkAddress.1.
		request.setAttribute( "networkAddress.count", Integer.toString( addrCount ) );
		for( int i = 0; i < addrCount; i++ )
		{
			request.setAttribute(
				"networkAddress." + i, netAddresses.get( i ) );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerIDPage.show() --------------------\n" );
			System.out.println( midModel );
		}
	}

	public void cache( PropertyPageContext pageContext ) throws PageException
	{
		HttpServletRequest request = pageContext.getRequest();
		NDPSUtil.validatePage( pageContext );

		// Values come straight from the request, so a missing parameter sets the field to null
		// before save.
		midModel.setDescription( request.getParameter( "description" ) );
		midModel.setLocation( request.getParameter( "location" ) );

		try
		{
			// The directory write happens here rather than in commit.
			midModel.save();
		}
		catch( Exception e )
		{
			NDPSUtil.processException( pageContext, e, "ErrorManagerIDSave" );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerIDPage.save() --------------------\n" );
			System.out.println( NDPSUtil.listReqParams( request ) );
			System.out.println( midModel );
		}
	}

	public void commit( PropertyPageContext pageContext ) throws PageException
	{
		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerIDPage.apply() --------------------\n" );
			System.out.println( midModel );
		}
	}

}
