/*
 * Loads the printer agents of one print manager and runs control actions on selected agents. The
 * PrintManagerWrapper is taken from the property book's cache under NDPS.PrintManagerWrapper, or
 * created and stored there. Models sharing a book, such as ManagerPAListTaskModel, therefore use
 * the same wrapper. read fills paInfos, and each action takes index strings into that array, opens
 * a PrinterAgent for each, sends one command and closes it. The indexes must come from the list
 * paInfos currently holds.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.ServiceErrorReturnInfo;

import java.util.Hashtable;

import javax.naming.NamingException;

public class ManagerPAListModel
{
	public PrintManagerWrapper pmw;
	public ManagerPAInfo[] paInfos;

	public ManagerPAListModel( DirPropertyBook book, TaskContext tc )
		throws NDPSException, NamingException, IncompatibleComponentException, SPIException
	{
		// getting the PrinterManagerWrapper from the cache if already created
		// otherwise create it and set into the cache for later use
		Hashtable dpbCache = book.getCache();
		pmw = (PrintManagerWrapper) dpbCache.get( "NDPS.PrintManagerWrapper" );
		
		if (pmw == null)
		{
			pmw = new PrintManagerWrapper( book.getNSObject(), tc );
			dpbCache.put("NDPS.PrintManagerWrapper", pmw );
		}

		read(false); // don't refresh from manager
	}

	public void read(boolean refresh)
		throws NDPSException, NamingException, IncompatibleComponentException, SPIException
	{
		// refresh is handed to the wrapper; the list page passes true after running an action and
		// false when only showing.
		paInfos = pmw.getPrinterAgents( refresh );
	}

	public void shutdown( String[] pas ) throws NDPSException
	{
		// Agents are handled in order; an exception stops the loop, and agents before it have
		// already been acted on.
		for( int i = 0; i < pas.length; i++ )
		{
		    PrinterAgent printerAgent = getPrinterAgent( pas[i] );
        	
        	try
            {
                printerAgent.shutdown( 0 );
            }
            catch( NDPSExtendedException e )
            {
                // otherError 1 is taken to mean the extended info is a ServiceErrorReturnInfo,
                // which the cast below depends on; any other kind is rethrown unchanged.
                if( e.extended.otherError == 1 )
                {
                    ServiceErrorReturnInfo err = ( ServiceErrorReturnInfo )e.extended;
                    // this particular service error is tolerated, any other is rethrown
                    if( err.serviceError != 16777224 ||
                        err.serviceOtherError != -724 )
                    {
                        throw e;
                    }
                } 
                else
                {
                    throw e;
                }
            }
            finally
            {
                // Runs whether shutdown succeeded, its error was tolerated, or the error was
                // rethrown, so each opened agent gets closed.
                printerAgent.close();
            }
		}
	}

	public void startup( String[] pas ) throws NDPSException
	{
		for( int i = 0; i < pas.length; i++ )
		{
		    PrinterAgent printerAgent = getPrinterAgent( pas[i] );
        	try { printerAgent.startup(); }
        	finally { printerAgent.close(); }
		}
	}

	public void pauseInput( String[] pas ) throws NDPSException
	{
		for( int i = 0; i < pas.length; i++ )
		{
		    PrinterAgent printerAgent = getPrinterAgent( pas[i] );
    		try { printerAgent.control( Oid.NDPS_VAL_DEV_CTRL_PAUSE_INPUT ); }
    		finally { printerAgent.close(); }
		}
	}

	public void resumeInput( String[] pas ) throws NDPSException
	{
		for( int i = 0; i < pas.length; i++ )
		{
            PrinterAgent printerAgent = getPrinterAgent( pas[i] );
            try { printerAgent.control( Oid.NDPS_VAL_DEV_CTRL_RESUME_INPUT ); }
            finally { printerAgent.close(); }
		}
	}

	public void pauseOutput( String[] pas ) throws NDPSException
	{
		for( int i = 0; i < pas.length; i++ )
		{
		    PrinterAgent printerAgent = getPrinterAgent( pas[i] );
            try { printerAgent.control( Oid.NDPS_VAL_DEV_CTRL_PAUSE_OUTPUT ); }
            finally { printerAgent.close(); }
		}
	}

	public void resumeOutput( String[] pas ) throws NDPSException
	{
		for( int i = 0; i < pas.length; i++ )
		{
            PrinterAgent printerAgent = getPrinterAgent( pas[i] );
            try { printerAgent.control( Oid.NDPS_VAL_DEV_CTRL_RESUME_OUTPUT ); }
            finally { printerAgent.close(); }
	    }
	}
	
	private PrinterAgent getPrinterAgent( String index )
	{
	    // The string must parse as a decimal int within paInfos' bounds, otherwise
	    // NumberFormatException or ArrayIndexOutOfBoundsException ends the action.
	    Integer integer = new Integer( index );

	    String [] dsNames = paInfos[ integer.intValue() ].getPrinterDNs(); 
	    // An agent with no printer DNs is opened through the manager and its agent name; otherwise
	    // only the first DN is used, even when there are several.
	    if( dsNames.length == 0 )
	    {
	        // create for a new, unmapped ps
	        return pmw.getFactory().createPrinterAgent(
	            pmw.getPrintManager(), 
	            paInfos[ integer.intValue() ].getPrinterAgentName() );
	    }
	    else
	    {
	        return pmw.getFactory().createPrinterAgent( dsNames[0] );
	    }
	}

	/**
	 * Debug listing printed by the pages; each agent adds a four-line block of name, address,
	 * location and load string.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "Printer Agents:\n" );

		if( paInfos != null )
		{
			for( int i = 0; i < paInfos.length; i++ )
			{
				ManagerPAInfo pai = paInfos[i];
				sb.append(
					"Name: " + pai.getPrinterAgentName() + "\n" +
						"   Address: " + pai.getAddress() + "\n" +
						"   Location: " + pai.getLocation() + "\n" +
						"   Load String: " + pai.getLoadString() + "\n" );
			}
		}

		return sb.toString();
	}
}
