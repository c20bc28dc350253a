/*
 * Backs the iManager printer agent list page. show creates or re-reads a ManagerPAListModel and
 * publishes each agent as indexed request attributes. cache runs a posted action on the agents
 * checked in the form and then re-reads the list with refresh. The model treats the posted agent
 * values as indexes into paInfos, matching the i used in the attribute keys here. commit only
 * logs.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
 * In iManager, the property request comes with attributes in the
 * HttpServletRequest. Display method enumerates over Model methods.
 */
public class ManagerPAListPage extends DirPropertyBookPage
{

	/**
	 * Kept across requests so that cache acts on the same list that show published.
	 */
	private ManagerPAListModel paListModel = null;

	/**
	 * Used to initialize default values for the Browser's UIControls
	 */
	public void show( PropertyPageContext pageContext ) throws PageException
	{

		try
		{
			if( paListModel == null )
			{
				paListModel = new ManagerPAListModel( getDirPropertyBook(), pageContext );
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
		// Each agent i gets printerAgents.i.name, .address, .location, .status and .dsNames next
		// to this total count.
		request.setAttribute( "paListCount", Integer.toString( paListModel.paInfos.length ) );
		for( int i = 0; i < paListModel.paInfos.length; i++ )
		{
			request.setAttribute(
				"printerAgents." + i + ".name",
				( ( ManagerPAInfo ) paListModel.paInfos[i] ).getPrinterAgentName() );
			request.setAttribute(
				"printerAgents." + i + ".address",
				( ( ManagerPAInfo ) paListModel.paInfos[i] ).getAddress() );
			request.setAttribute(
				"printerAgents." + i + ".location",
				( ( ManagerPAInfo ) paListModel.paInfos[i] ).getLocation() );
			request.setAttribute(
				"printerAgents." + i + ".status",
				( ( ManagerPAInfo ) paListModel.paInfos[i] ).getStatus() );

			// There may be multiple printer names...
			String [] printerDNs = ( ( ManagerPAInfo ) paListModel.paInfos[i] ).getPrinterDNs();
			// Printer DNs are joined with a comma and a space, so {a, b} gives "a, b"; a null or
			// empty array gives an empty string.
			String DSNames = "";
			if( printerDNs != null )
			{
			    for( int j = 0; j < printerDNs.length; j++ )
			    {
			        if( j > 0 )
			        {
			            DSNames += ", ";
			        }
			        DSNames += printerDNs[j];
			    }
			}
			request.setAttribute(
				"printerAgents." + i + ".dsNames", DSNames );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerPAListPage.show()  --------------------\n" );
			System.out.println( paListModel );
		}
	}


	public void cache( PropertyPageContext pageContext ) throws PageException
	{
		HttpServletRequest request = pageContext.getRequest();
		NDPSUtil.validatePage( pageContext );

		try
		{
			String paAction = request.getParameter( "paAction" );

			if( D.isDebugEnabled() )
			{
				System.out.println( "iPrint - Manager PA List Page ACTION: " + paAction );
			}

			// An absent or empty action skips both the command and the refresh.
			if( paAction != null && !paAction.equals( "" ) )
			{
				String agents[] = request.getParameterValues( "agents" );
				// With no agents checked no command runs, but the list is still refreshed below.
				if( agents != null && agents.length > 0 )
				{
					// An action name outside these six runs nothing and still leads to the refresh
					// below.
					if( paAction.equals( "shutdown" ) )
						paListModel.shutdown( agents );
					else
						if( paAction.equals( "startup" ) )
							paListModel.startup( agents );
						else
							if( paAction.equals( "pauseInput" ) )
								paListModel.pauseInput( agents );
							else
								if( paAction.equals( "resumeInput" ) )
									paListModel.resumeInput( agents );
								else
									if( paAction.equals( "pauseOutput" ) )
										paListModel.pauseOutput( agents );
									else
										if( paAction.equals( "resumeOutput" ) )
											paListModel.resumeOutput( agents );
				}

				// Re-reads from the manager so the next show presents the agents' states after the
				// command.
				paListModel.read( true );
			}
		}
		catch( Exception e )
		{
			// A failing command skips the refresh, because the exception leaves the try before
			// read is reached.
			NDPSUtil.processException( pageContext, e, "ErrorManagerIDSave" );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerPAListPage.save() --------------------\n" );
			System.out.println( NDPSUtil.listReqParams( request ) );
			System.out.println( paListModel );
		}
	}

	public void commit( PropertyPageContext pageContext ) throws PageException
	{
		if( D.isDebugEnabled() )
		{
			System.out.println(
				"\n-------------------- DEBUG: ManagerPAListPage.apply() --------------------\n" );
			System.out.println( paListModel );
		}
	}

}
