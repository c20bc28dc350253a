/*
 * Holds a print manager's printer agents merged with their redirect entries as PrinterRedirect
 * objects, and carries edits to them through to the manager. The constructor reuses a
 * PrintManagerWrapper stored in the property book's cache under a fixed key, or creates and caches
 * one, and then loads the list. saveUrls() and printerSelected() change entries in memory and mark
 * each changed one with the to-delete flag, which here serves as a changed mark. apply() then
 * walks the list, pushes the marked entries into the wrapper's redirect list, and saves once if
 * any entry changed. Form rows match list entries by position.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.PrinterRedirect;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingException;

public class ManagerPARedirectModel 
{
    public PrintManagerWrapper pmw;
    public ArrayList paRedirArrayList;

    /** 
    * Read list of printer agents and store them in an internal list.
    */
    public ManagerPARedirectModel( DirPropertyBook dirBook, TaskContext taskContext ) throws NDPSException,
        NamingException
    {
        Hashtable cache = dirBook.getCache();

        // The fixed cache key lets other code using the same property book share this wrapper
        // instead of building another.
        pmw = (PrintManagerWrapper)cache.get( "NDPS.PrintManagerWrapper" );
        
        if (pmw == null)
        {
            pmw = new PrintManagerWrapper( dirBook.getNSObject(), taskContext );
            cache.put("NDPS.PrintManagerWrapper", pmw);
        }

        // Read printer agents
        read( false );
    }

    // read() reloads the printer agent list merged with the redirects
    public void read( boolean refresh ) throws NDPSException, NamingException
    {                            
        // Replaces the whole list; refresh is passed straight to the wrapper.
        paRedirArrayList = pmw.getPrinterAgentsMergeRedirect( refresh );
    }

    // getPrinterArrayList() is called to retrieve the array list containing PrinterRedirect objects
    public ArrayList getPrinterArrayList()
    {
        return paRedirArrayList;
    }

    // saveUrls() updates PrinterRedirect objects in memory and returns the urls that failed validation
    public ArrayList saveUrls( String[] urlTextBoxes )  { 
        ArrayList badUrls = new ArrayList();

    	// Text box i is paired with list entry i, so the form must send the boxes in list order.
    	for (int i = 0; i < urlTextBoxes.length; i++)  { 
    		PrinterRedirect curPrinterRedirect = (PrinterRedirect) paRedirArrayList.get(i);

    		String curUrl = curPrinterRedirect.getUrl(); 
    		String newUrl = urlTextBoxes[i];

    		// An entry with no URL is left alone when its box is empty; a non-empty box is
    		// validated first.
    		if ( curUrl == null )  {
    			if ( newUrl.length() > 0 )  {
    				// A non-null result from validateUrl is stored instead of the typed text; a
    				// null result rejects the input.
    				String validUrl = pmw.validateUrl( newUrl );
    				
    				if ( validUrl != null )  {
    					curPrinterRedirect.setUrl( validUrl ); 
    		    		curPrinterRedirect.setToDelete( true );		
    				}
    				else  {
    					badUrls.add(newUrl);
    				}
    			}	
    		}
    		else  {
		    	// The compare is exact and case-sensitive, so "a" against "A" counts as a change.
		    	if ( (curUrl.compareTo(newUrl) != 0) )  {
		    		// Need to either delete PrinterRedirect or set the url of the PrinterRedirect
		    		// to the new url
		    		
		    		if ( newUrl.length() == 0 ) {
		    			// Clearing the box sets the URL to null, which apply() turns into deleting
		    			// the existing redirect.
		    			curPrinterRedirect.setUrl( null );
		        		curPrinterRedirect.setToDelete( true );		
		    		}
		    		else {
		    			String validUrl = pmw.validateUrl( newUrl );

		    			if ( validUrl != null ) {
		        			curPrinterRedirect.setUrl( validUrl ); 
		    		   		curPrinterRedirect.setToDelete( true );		
		        		}
		        		else  {
		        			badUrls.add(newUrl);
		        		}
		    		}
		    	}
    		}
    	}

    	// The rejected entries are returned as typed; the entries that were accepted keep their
    	// new values and marks.
    	return badUrls;
    }

    public void printerSelected( String index, String dsName )  throws NDPSException, SPIException
	{
      	ObjectEntry oe = pmw.getNamespace().getObjectEntry(pmw.getTreeObjectEntry(), dsName); 
      	
		NSObjectWrapper selPrinterWrapper = new NSObjectWrapper( oe );
		boolean isIPrintPrinter = false;
		String url = null; 
		// iPrintPrinter objects keep their URL in one attribute; any other object type is read
		// from the XRI attribute.
		if((oe.getObjectType()).getName().compareTo("iPrintPrinter") == 0)  {	
			isIPrintPrinter = true;
			url = selPrinterWrapper.readStringAttribute("iPrintPrinterIPPURI");
		}
		else {
			url = selPrinterWrapper.readStringAttribute("NDPS Printer XRI");
		}
        
		if ( D.isDebugEnabled() )
		{
			System.out.println("Selected Printer DN: " + dsName);
			System.out.println("Selected Printer URL: " + url);
		}

		if ( url != null ) // we found the printer's url so set it
		{ 
			// The form index is 1-based, e.g. "3" selects list entry 2; non-numeric text throws
			// NumberFormatException.
			int indexInPrintersArray = (new Integer( index )).intValue() - 1;

			PrinterRedirect curPrinterRedirect = (PrinterRedirect) paRedirArrayList.get(indexInPrintersArray);

			if (isIPrintPrinter == true) {
				curPrinterRedirect.setUrl( url );
			}
			else {
				// For XRI values the first four characters are dropped, e.g. "abcdXYZ" gives
				// "XYZ".
				curPrinterRedirect.setUrl( url.substring(4) );
			}

			curPrinterRedirect.setToDelete( true );
		}
		else 
		{ // We couldn't find the printer's url
			// No URL on the printer is reported as an NDPSException carrying this fixed code.
			throw new NDPSException( 7340044 );
		}
	}

    
    // apply() commits updates made to the printer agent list to the print manager
    public void apply() throws NDPSException, NamingException
    {
		boolean needToResolve = false;

		// merge changes
		for ( int i = 0; i < paRedirArrayList.size(); i++ )
		{
			PrinterRedirect curPrinterRedirect = (PrinterRedirect) paRedirArrayList.get(i);

			if ( curPrinterRedirect.isToDelete() == true )
			{
				needToResolve = true;
		 
				// The mark is cleared before merging, so running apply() again skips entries it
				// has already handled.
				curPrinterRedirect.setToDelete( false ); 

				// Matches by printer name against the wrapper's current redirect list.
				PrinterRedirect existingPrinterRedirect = pmw.getPrinterInRedirectList( curPrinterRedirect.getPrinterName() );
				if ( existingPrinterRedirect != null )
				{
					// A null URL marks the existing redirect for deletion; otherwise the new URL
					// replaces the old one.
					if (curPrinterRedirect.getUrl() == null)
						existingPrinterRedirect.setToDelete( true );
					else
						existingPrinterRedirect.setUrl( curPrinterRedirect.getUrl() ); 
				}
				else
				{
					// A new redirect is added only when it has a URL; a cleared entry with no
					// existing redirect is dropped.
					if (curPrinterRedirect.getUrl() != null)
					{
						pmw.addPrinterToRedirectList( curPrinterRedirect );	
					}
				}
			}
		}
		
        // Save printer redirects only if any of them changed
        if ( needToResolve == true )  
        {
            // All changes are saved in one call, and only when at least one entry was marked.
            pmw.savePrinterRedirects();
        }
    }

    // toString() is used for debugging purposes
    public String toString()
    {
        StringBuffer printerAgentString = new StringBuffer(); 

	    printerAgentString.append( "Printer Agents (with Redirect):\n" );

        if ( paRedirArrayList != null )
        {
            for ( int i = 0; i < paRedirArrayList.size(); i++ )
            {
            	PrinterRedirect curPrinterRedirect = (PrinterRedirect) paRedirArrayList.get(i);
            	
            	printerAgentString.append(
            			"Name: " + curPrinterRedirect.getPrinterName() + "\n" +
            			"   Url: " + curPrinterRedirect.getUrl() + "\n" +
            			"   Time Deleted: " + curPrinterRedirect.getTimeDeleted() + "\n" +
            			"   Time Accessed: " + curPrinterRedirect.getTimeAccessed() + "\n" +
            			"   Flag: " + curPrinterRedirect.isToDelete() + "\n" 
            			);
            }
        }

        return printerAgentString.toString();
    }
}
