/*
 * Lists the printer agents of one print manager on a web page and applies delete or move actions
 * to a chosen set of them. show() builds the list model the first time, or rereads it without a
 * forced refresh, and then flattens each agent into indexed request attributes for the JSP.
 * cache() checks that the form came from this session, reads the action and the selected agents,
 * calls the model's delete or move, and then forces a reread so the next show() sees the result.
 * Error codes from a failed action become localized page errors. commit() only logs, so the page's
 * changes are made in cache().
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;

import javax.servlet.http.HttpServletRequest;

public class ManagerPAListTaskPage extends DirPropertyBookPage 
{
    /**
     * Kept between calls so cache() acts on the same model that show() filled; it stays null until
     * the first show().
     */
    private ManagerPAListTaskModel paListModel = null; // Printer Agent List model
    
    /**
    Show function: populates pa table with printer agents            
    */
    public void show(PropertyPageContext pageContext) throws PageException
    {
        try
        {
            if ( paListModel == null )
            {                
                // On the first display the model is built from this page's directory property book
                // and context; later displays reuse it.
                paListModel = new ManagerPAListTaskModel( 
                	getDirPropertyBook(), 
                	pageContext );
            }
            else
            {
                // Do not reload everything if we have a data model hanging around
                paListModel.read( false );
            }
        }
        catch (Exception e)
        {
            // A failure to build or read the model goes to the shared handler with the read-error
            // message key.
            NDPSUtil.processException(pageContext, e, "ErrorManagerIDRead" );
        }

        // Load up all the request attributes needed by the jsp page
        HttpServletRequest request = pageContext.getRequest();
        
        request.setAttribute( "managerDN", paListModel.getManagerDN() );
        // The count is passed as a string; the JSP can use it to loop over the indexed attributes
        // set below.
        request.setAttribute( "paListCount", Integer.toString(paListModel.paInfos.length) );
        
        // Attribute names carry the agent's position, e.g. the first agent's address is stored
        // under printerAgents.0.address.
        for (int i = 0; i < paListModel.paInfos.length; i++)
        {
            request.setAttribute( "printerAgents." + i + ".name", paListModel.paInfos[i].getPrinterAgentName() );
            request.setAttribute( "printerAgents." + i + ".address", paListModel.paInfos[i].getAddress() );
            request.setAttribute( "printerAgents." + i + ".location", paListModel.paInfos[i].getLocation() );
            request.setAttribute( "printerAgents." + i + ".status", paListModel.paInfos[i].getStatus() );            
            // Copy array of printers to a comma-separated list
            
            String[] dsNameArray = paListModel.paInfos[i].getPrinterDNs();
            
            // Starts empty so that an agent with a null printer array still gets a dsNames
            // attribute, set to the empty string.
            String dsNameList = "";

            if ( dsNameArray != null )
            {
                for ( int j=0; j<dsNameArray.length; j++ )
                {
                    // A separator goes before every element except the first, e.g. {"A","B","C"}
                    // becomes "A, B, C".
                    if ( j > 0 )
                    {
                        dsNameList += ", ";
                    }
                
                    dsNameList += dsNameArray[j];
                }            
            }
            
            request.setAttribute( "printerAgents." + i + ".dsNames", dsNameList );
        }
        
        // With debugging on, the model's text form is printed after the attributes are set.
        if ( D.isDebugEnabled() )
        {
            System.out.println("\n-------------------- DEBUG: ManagerPAListTaskPage.show()  --------------------\n");
            System.out.println( paListModel );
        }
    }

    // cache() processes the delete and move actions submitted by the form
    public void cache(PropertyPageContext pageContext) throws PageException
    {
        
        // The form posts the action in paAction, the selected agents in agents and, for a move,
        // the target manager in manager.
        HttpServletRequest request = pageContext.getRequest();

        // Make sure the page being submitted was generated in this session
        NDPSUtil.validatePage(pageContext); 

        try
        {
            // Check parameters

            String action = request.getParameter("paAction");
            
            if ( D.isDebugEnabled() )
            {
                System.out.println("iPrint - Manager PA List Page ACTION: " + action );
            }

            // With no action, or an empty one, nothing is changed and the list is not reread.
            if ( action != null && !action.equals("") )
            {
                String[] agentArray = request.getParameterValues("agents");
                
                // If an action arrives with no agents selected, neither delete nor move runs, but
                // the list is still reread below.
                if ( agentArray != null && agentArray.length > 0 )
                {
                    if ( D.isDebugEnabled() )
                    {
                        // List printers selected across all printer agents
                        for (int i=0; i<agentArray.length; i++)
                        {
                            System.out.println("Printers selected in printer agent list: " + agentArray[i]);
                        }
                    }
                    
                    // An action other than delete or move changes nothing and only leads to the
                    // forced reread.
                    if ( action.equals("delete") )
                    {
                        // Delete the selected printer agents
                        paListModel.delete( agentArray );                
                    }
                    else
                    if ( action.equals("move") )
                    {
                        String dstManagerDN = request.getParameter("manager");

                        if ( D.isDebugEnabled() )
                        {
                             System.out.println("iPrint - Destination Manager: " + dstManagerDN );
                        }
                        
                        // The target is compared to the current manager ignoring case, e.g.
                        // "CN=PM1" matches "cn=pm1", and a match builds a page error from the
                        // same-manager message.
                        if ( dstManagerDN.compareToIgnoreCase(paListModel.getManagerDN()) == 0 )
                        {
                            throw new PageException( eMFrameUtils.getLocalizedString("iPrintResources", 
                            	"ErrorManagerIDSave", 
                                pageContext),
                                eMFrameUtils.getLocalizedString("iPrintResources", 
                                "iPrint.SelectedSameManager", 
                                pageContext ) );
                        }

                        // Move the selected printer agents to the selected manager
                    
                        paListModel.move( agentArray, dstManagerDN );
                    }
                }

                // Reload the printer agent list after applying any changes
                paListModel.read( true );
            }
        }
        catch (NDPSException ne)
        {
            // The completion code of the failed call picks a detail message, shown under the
            // move-failure title.
            switch( ne.getCCode() )
            {
                case 196613:
                {
                    throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.PAMoveFailure", 
                        pageContext ), 
                        eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.DestinationPAExists", 
                        pageContext ) );
                }

                case 196618:
                {
                    throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.PAMoveFailure", 
                        pageContext ), 
                        eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.ManagerUnavailable", 
                        pageContext ) );
                }

                case 196621:
                {
                    throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.PAMoveFailure", 
                        pageContext ), 
                        eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.CannotServiceQueue", 
                        pageContext ) );
                }

                // This case appends a second line stating the manager rights needed.
                case 196616:
                {
                    throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.PAMoveFailure", 
                        pageContext ), 
                        eMFrameUtils.getLocalizedString("iPrintResources", 
                        "iPrint.InsufficientRights", 
                        pageContext ) + "\n" + eMFrameUtils.getLocalizedString("iPrintResources", 
                        "CreatePrinter.ManagerRightsNeeded", pageContext ) );
                }

                // Codes not listed above go to the shared handler with the save-error key.
                default:
                {
                    NDPSUtil.processException( pageContext, ne, "ErrorManagerIDSave" );
                    break;
                }
            }            
        }
        catch (Exception e)
        {
            // Other failures, including those from delete, move or the reread, go to the same
            // handler.
            NDPSUtil.processException( pageContext, e, "ErrorManagerIDSave" );
        }

        // The debug output lists every request parameter as well as the model after the action.
        if ( D.isDebugEnabled() )
        {
            System.out.println("\n-------------------- DEBUG: ManagerPAListTaskPage.save() --------------------\n");
            System.out.println( NDPSUtil.listReqParams(request) );
            System.out.println( paListModel );
        }
    }
    
    // commit() only logs the model; the changes are already made in cache()
    public void commit(PropertyPageContext pageContext) throws PageException
    {
    	// Nothing is written here, because cache() has already delete or moved the agents and
    	// reread the list.
    	if ( D.isDebugEnabled() )
        {
            System.out.println("\n-------------------- DEBUG: ManagerPAListTaskPage.apply() --------------------\n");
            System.out.println( paListModel );
        }
    }
}
