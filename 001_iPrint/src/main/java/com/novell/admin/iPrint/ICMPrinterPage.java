package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * This class manages the ICMPrinter property page for the iPrintPrinter
 * snapin for eDirectory management
 */
public class ICMPrinterPage extends DirPropertyBookPage
{
	// Private Members

	/**
 	 * Instance of the ICMObjectWrapper, shared through the property book cache
 	 */
	private ICMObjectWrapper icmOW = null;

	// Public Methods
	
	/**
	 * This method is invoked when the page has been requested by the user.
	 * This method is responsibile for reading the attribute values from the
	 * objects properties and displaying the results to the user.
	 */
   public void show( PropertyPageContext ctx ) throws PageException
   {
		// The wrapper is looked up and read only on the first show of this page instance. Later
		// shows skip read(), so values cached by an earlier submit stay on screen.
		if( icmOW == null )
		{
			try
			{
			    // The wrapper is shared through the property book cache under "iPrint.ICMWrapper",
			    // so every page in the book that uses this key works on one instance.
			    Hashtable cachedObjects = getDirPropertyBook().getCache();
			    icmOW = (ICMObjectWrapper)cachedObjects.get( "iPrint.ICMWrapper" );
			    if( icmOW == null )
			    {    
    			    icmOW = new ICMObjectWrapper(getDirPropertyBook().getNSObject());
    				cachedObjects.put("iPrint.ICMWrapper",icmOW );
	            }
				// read() runs on this page's first show even if another page already cached and
				// read the wrapper.
				icmOW.read();
			}
			catch(Exception ex)
			{
				iPrintUtil.throwPageException( "PageDisplayName.ICMPrinterConfiguration",
					true, ex, ctx );
			}
		}
		else
		{
		    // This only re-points the existing wrapper at the book's current object. It does not
		    // reload the attribute values.
		    icmOW.setNSObject( getDirPropertyBook().getNSObject() );
		}


        // Get the page request from the context
   		HttpServletRequest req = ctx.getRequest();

		// Get the check boxes
		req.setAttribute("enabled",iPrintUtil.checkCheckBox(!icmOW.getICMEnabled()));
		// The "enabled" box above is inverted: it is checked when ICM is disabled, and cache()
		// inverts it back. replaceAll maps directly to its box.
		req.setAttribute("replaceAll",iPrintUtil.checkCheckBox(icmOW.getReplaceAll()));

		// Get the default printer setting
		req.setAttribute("defaultPrinter",icmOW.getDefaultPrinter());

		// Get the installed printers list
		req.setAttribute("installPrinters",icmOW.getInstallPrinters(ctx));

		// Get the removed printers list
		req.setAttribute("removePrinters",icmOW.getRemovePrinters(ctx));

		if( D.isDebugEnabled() )
		{
			System.out.println( "\n-------------------- DEBUG: ICMPrinterPage.show() --------------------\n");
			System.out.println( icmOW );
		}
   }

	/**
	 * This method is invoked when the property page has been submitted and
	 * must be saved in the property book (page cached).  This method is
	 * responsible for applying the UI control's value back to the attribute
	 * set.  The set will be written to the object on an "apply" by the page
	 * book handler when all pages have been given the opportunity to update
	 * the attribute set.
	 */
	public void cache( PropertyPageContext ctx ) throws PageException
	{
        // Get the page request from the context
   		HttpServletRequest req = ctx.getRequest();

		// Validate page to ensure we can save the changes
		iPrintUtil.validatePage( ctx );

		// Set check box values for the ICM
		icmOW.setICMEnabled( !iPrintUtil.isCheckBoxChecked( req, "enabledCB") );

		// This is not inverted, unlike enabledCB above, which must stay the mirror of show().
		icmOW.setReplaceAll( iPrintUtil.isCheckBoxChecked( req, "replaceAllCB" ));

		// The raw install and remove parameters are handed over together in one call, along with
		// the context.
		icmOW.setPrinters(req.getParameter("install"),req.getParameter("remove"),ctx);

		icmOW.setDefaultPrinter(req.getParameter("defaultPrinter"));

		try
		{
			// Printer settings are saved here, when the page is submitted, not later in commit().
			icmOW.savePrinterSettings();
		}
		catch(Exception ex)
		{
			// Save failures are reported under the page display name, with false passed where
			// show() passes true.
			iPrintUtil.throwPageException("PageDisplayName.ICMPrinterConfiguration",false, ex, ctx );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: ICMPrinterPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(icmOW);
		}
	}

	/**
	 * This method is invoked when all of the property pages in the
	 * property book have been presented the opportunity to write to the
	 * attribute set.  This method could provide any validation of cross field
	 * values, or adjust fields that can change other fields that are not
	 * controlled by this page, or perform actions on the directory that
	 * are unrelated to the attribute set.
	 */
	public void commit( PropertyPageContext ctx ) throws PageException
	{
		// By the time commit() runs, savePrinterSettings has already been called in cache(). A
		// failed trustee check below throws a localized message but does not call the save again.
		if( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: ICMPrinterPage.apply() -------------------\n");
			System.out.println(icmOW);
		}

		// Check the user trustees and display a message if they need to be set

		if(!icmOW.checkTrustees())
		    throw new PageException( eMFrameUtils.getLocalizedString( "iPrintXResources",
		    "PageDisplayName.ICMPrinterConfiguration", ctx ),eMFrameUtils.getLocalizedString( 
		    "iPrintXResources", "ICM.TrusteeMsg", ctx ));
	}
}
