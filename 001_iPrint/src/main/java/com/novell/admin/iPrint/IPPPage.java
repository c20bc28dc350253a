package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

/**
 * This class manages the IPP property page for the
 * iPrintPrinter snapin for eDirectory management
 *
 */
public class IPPPage extends DirPropertyBookPage
{
	// Private Members

	/**
		Sets up the Model for the IPP page properties
	*/
	private IPPModel ippModel = null;
	// Flag to determine if this page has actually been modified
	private boolean pageChanged = false;

	// Public Methods

	/**
	 * This method renders the IPP settings into the page request.
	*/
	public void show( PropertyPageContext ctx ) throws PageException
	{
	    // The model is built once per page instance. Later shows reuse its in-memory values, so a
	    // change cached but not yet applied stays visible.
	    if( ippModel == null )
		{
            try
            {
                ippModel = new IPPModel(getDirPropertyBook(), ctx);
            }
            catch(Exception ex)
            {
                iPrintUtil.processException( ctx, ex, "ErrorIPPRead" );
            }
        }
        
        // Get the page request from the context
        HttpServletRequest req = ctx.getRequest();
		// Set the "secure" check box and the printer URI
		req.setAttribute( "secureEnabled", iPrintUtil.checkCheckBox( ippModel.getSecureEnabled() ) );
		// The URI goes through iPrintUtil.checkNull before being placed on the request.
		req.setAttribute( "printer-uri", iPrintUtil.checkNull( ippModel.getAcceptedURI() ) );
		
		if( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: IPPPage.show() --------------------\n");
			System.out.println( ippModel );
		}
	}	// end show()
	/**
	 * This method gets called to add a page into the book.  This method can
	 * do it's work in here, or call helper methods.
	 * This method phase of the page lifecycle is where the values entered
	 * by the user is retrieved and stored in the bean for later writing
	 * to the attribute set.
	*/
	public void cache( PropertyPageContext ctx ) throws PageException
	{
		// Get the page request from the context
		HttpServletRequest req = ctx.getRequest();
		// validate the page
		iPrintUtil.validatePage(ctx);
		// An unchecked or missing "secure" box reads as false.
		boolean newSecureEnabled = iPrintUtil.isCheckBoxChecked( req, "secure" );
		if( D.isDebugEnabled() )
		{
            System.out.println("newSecureEnabled: " + newSecureEnabled );
	        System.out.println("secureEnabled: " + ippModel.getSecureEnabled() );
		}
		// compare to the antecedent value
		if( newSecureEnabled != ippModel.getSecureEnabled() )
		{
			// The comparison is against the model's current value, not the value first read.
			// Toggling back in a later submit still leaves pageChanged true, and commit then
			// writes the original value.
			ippModel.setSecureEnabled( newSecureEnabled );
			pageChanged = true;
		}
		if( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: IPPPage.save() --------------------\n");
			System.out.println( ippModel );
		}
	}	// end cache()

	/**
	 * This method is called when the "Apply" or "OK" button is pressed.
	 * If the page was changed, the model is applied and read again.
	*/
	public void commit( PropertyPageContext ctx ) throws PageException
	{
		if( D.isDebugEnabled() )
		{
		    System.out.println("\n-------------------- DEBUG: IPPPage.apply() --" +
			"Page Changed: " + pageChanged + "   ------\n");
			System.out.println( ippModel );
		}
		
		// Skip writing when no changes were made
		if( !pageChanged )
		{
			// Nothing is written to the printer agent unless a submit changed the flag.
			return;
		}
		
		// save pageChanges and update page
		try
		{
			// The model is re-read after applying to pick up the stored values. pageChanged is
			// cleared only if both steps succeed, so after a failure the next commit tries again.
			ippModel.apply();
			ippModel.read();
			pageChanged = false;
		}
		catch (Exception ex )
		{
			// there was an error saving the properties
			iPrintUtil.processException( ctx, ex, "ErrorIPPSave" );
		}
	}
}	// end class IPPPage
