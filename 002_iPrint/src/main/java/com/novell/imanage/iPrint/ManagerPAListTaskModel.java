package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSManager;

import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * Shares the cached PrintManagerWrapper key with ManagerPAListModel, so both see the same object.
 */
public class ManagerPAListTaskModel
{
	public PrintManagerWrapper pmw;
	public ManagerPAInfo[] paInfos;

	public ManagerPAListTaskModel( DirPropertyBook book, TaskContext tc )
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
		paInfos = pmw.getPrinterAgents( refresh );
	}

	public void move( String[] pas, String destPrintMgr ) throws NDPSException
	{
		// The destination manager is opened once for all agents and closed after the loop; an
		// exception stops the loop but the manager is still closed.
		NDPSManager newPrintMgr = pmw.getFactory().createNDPSManager(destPrintMgr);
		try
		{

		for (int i = 0; i < pas.length; i++) 
		{
			// Entries are passed to the manager as given, not converted from list indexes.
			pmw.getPrintManager().migratePrinterAgent(newPrintMgr, pas[i]);
		}
		
		}
		finally
		{
			newPrintMgr.close();
		}
	}

	public void delete( String[] pas ) throws NDPSException
	{
		for (int i = 0; i < pas.length; i++) 
		{
			// The redirect list is flagged only after every removal succeeds; an exception skips
			// the flag.
			pmw.getPrintManager().removePrinterAgent(pas[i]);
		}
		
		// mark the cached redirect list for refresh
		pmw.setRedirectListToRefresh();
	}

	/**
	 * Returns the distinguished name of the manager to which this
	 * iPrint Manager Model is bound.
	 * @return String value of the NDPS Print Manager DN
	 */

	public String getManagerDN()
	{
		return pmw.getManagerDN();
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "Printer Agents:\n" );

		if( paInfos != null )
		{
			for( int i = 0; i < paInfos.length; i++ )
			{
				// Names are appended with no separator.
				sb.append(
					paInfos[i].getPrinterAgentName()
				);
			}
		}

		return sb.toString();
	}
}
