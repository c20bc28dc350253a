package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class ManagerPARedirectPage extends DirPropertyBookPage 
{
	/**
	 * The model is kept on the page instance across requests, and show() creates it only once.
	 */
	private ManagerPARedirectModel paListModel = null; // Printer Agent List model

	public void show(PropertyPageContext pageContext) throws PageException
	{
		try
		{
			if ( paListModel == null )
			{                
				paListModel = new ManagerPARedirectModel( getDirPropertyBook(), pageContext );
			}
			else
			{
				// Do not reload everything if we have a data model hanging around
				paListModel.read( false );
			}
		}
		catch (Exception e)
		{
			NDPSUtil.processException(pageContext, e, "ErrorManagerIDRead" );
		}

		// Load up all the request attributes needed by the jsp page
		HttpServletRequest request = pageContext.getRequest();
		
		ArrayList printerArrayList = paListModel.getPrinterArrayList();
		
		request.setAttribute( "paListCount", Integer.toString(printerArrayList.size()) );
		
		request.setAttribute ( "paData", printerArrayList);

		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: ManagerPARedirectPage.show()  --------------------\n");
			System.out.println( paListModel );
		}
	}
	
	// cache() stores the edited redirect urls and handles a printer picked as redirect target
	public void cache(PropertyPageContext pageContext) throws PageException
	{
    
		HttpServletRequest request = pageContext.getRequest();
		// Each bad URL is appended with a newline after the leading space. For example, "x" and
		// "y" give " x\ny\n".
		String badString= " ";
		ArrayList badUrls = new ArrayList();
		
		// Make sure the page being submitted was generated in this session
		NDPSUtil.validatePage(pageContext); 
	
		// userUrls needs to be converted to the real urls before actually setting them!
		String[] userUrls = request.getParameterValues("url");

    	// Valid URLs are already set in the model before the bad ones are reported. They stay
    	// flagged for commit().
    	if (userUrls != null)  {
    		badUrls = paListModel.saveUrls( userUrls );
    	
    		if ( badUrls.size() > 0 )  {
    			for ( int i = 0; i < badUrls.size(); i++ )  {
    				badString = badString.concat( (String)badUrls.get(i) + "\n");
    			}
    		
                // Throwing here also skips the printer selection below.
                throw new PageException( eMFrameUtils.getLocalizedString("iPrintResources", 
                        "ErrorManagerIDSave", 
                        pageContext),
                        eMFrameUtils.getLocalizedString("iPrintResources", 
                        "Redirect.InvalidUrls",
                        pageContext ) + "\n" + badString );
    		}	
    	}
                  
		try
		{
			// Check parameters
			String dsName;
			String index;
			
      		dsName = request.getParameter("getPADSName");
			index = request.getParameter("getPAIndex");

			// The picker is handled only when a DS name was posted. getPAIndex holds the 1-based
			// list position.
			if ((dsName != null) && (dsName.length() > 0))  
				paListModel.printerSelected( index, dsName );
		} 
		catch (Exception e)
		{
	            NDPSUtil.processException(pageContext, e, "ErrorManagerIDSave" );
		}

		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: ManagerPARedirectPage.save() --------------------\n");
			System.out.println( NDPSUtil.listReqParams(request) );
			System.out.println( paListModel );
		}
	}
    
	// commit() writes the cached redirect changes
	public void commit(PropertyPageContext pageContext) throws PageException
	{
		try {
			// Only this step writes the cached redirect changes.
			paListModel.apply();
		} catch (Exception e) {
			NDPSUtil.processException(pageContext, e, "ErrorManagerIDSave" );
		}
		
    	if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: ManagerPARedirectPage.apply() --------------------\n");
		}
	}
}
