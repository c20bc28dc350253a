/*
 * Property page that drives ManagerPAServicesListModel through the framework's show, cache and
 * commit calls. show builds the model on first use or refreshes it, then fills the request; cache
 * passes the ticked checkbox ids to saveData; commit sends the changes with apply. The model lives
 * in a field between calls, so cache and commit depend on show having created it.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/** A page to show and manage the assigned Printer Agents. */
public class ManagerPAServicesListPage extends DirPropertyBookPage
{
    /**
     * Null until the first show; then kept for later calls on this page.
     */
    private ManagerPAServicesListModel paServicesListModel = null;

    /** Display the page.
     */
    public void show( PropertyPageContext pcontext ) throws PageException
    {
        // Gather the information for the page
        try
        {
            if (paServicesListModel == null)
            {
                paServicesListModel = 
                  new ManagerPAServicesListModel( getDirPropertyBook(), pcontext );
            }
            else
            {
                // Later visits re-read without forcing, so the wrapper may reuse its data.
                paServicesListModel.read(false);
            }
        }
        catch (Exception ex)
        {
            // Read failures go to processException with the key ErrorManagerIDRead, and execution
            // then continues to setResultStrings.
            NDPSUtil.processException( pcontext, ex, "ErrorManagerIDRead");
        }

        paServicesListModel.setResultStrings( pcontext );

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.show()  ------------------\n");
            System.out.println(paServicesListModel);
        }
    }

    /** Get the user's data from the page.
     * <p>
     * @param pcontext    Gives access to the request, response, and eMFrame.
     */
    public void cache( PropertyPageContext pcontext ) throws PageException
    {
        HttpServletRequest request = pcontext.getRequest();

        // Validation runs before any parameter is read.
        NDPSUtil.validatePage(pcontext);
        
        // Each parameter lists the ids of the ticked rows; getParameterValues gives null when none
        // were sent, which saveData treats as nothing ticked.
        String enabled[] = request.getParameterValues( "enabled" );
        String secure[] = request.getParameterValues( "secure" );
        String auditing[] = request.getParameterValues( "auditing" );
        String directPrinter[] = request.getParameterValues( "directPrinter" );
        String lprPrinter[] = request.getParameterValues( "lprPrinter" );

        paServicesListModel.saveData( enabled, secure, auditing, directPrinter, lprPrinter );

        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.save() -------------------\n");
            System.out.println(NDPSUtil.listReqParams(request));
            System.out.println(paServicesListModel);
        }
    }


    public void commit( PropertyPageContext pcontext ) throws PageException
    {
        // Save User Data to the server.
        try
        {
            paServicesListModel.apply();
        }
        catch( Exception ex )
        {
            // Save failures go through the same handler, keyed ErrorManagerIDSave.
            NDPSUtil.processException( pcontext, ex, "ErrorManagerIDSave" );
        }
        if (D.isDebugEnabled())
        {
            System.out.println("\n-------------------- DEBUG: ManagerPAServicesListPage.apply() ------------------\n");
            System.out.println(paServicesListModel);
        }
    }
}
