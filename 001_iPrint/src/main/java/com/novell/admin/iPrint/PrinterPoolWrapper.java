package com.novell.admin.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.PrinterAgentInfo;
import com.novell.service.iPrint.PrinterPool;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Loads the pool list once and keeps it, along with a copy sorted by name. Neither is reloaded for
 * the life of the wrapper.
 */
public class PrinterPoolWrapper extends ManagerTaskWrapper {
	private PrinterPool []		printerPools;
	private ArrayList			printerPoolArray;

	public PrinterPoolWrapper( TaskContext tc, String directory) {
		super(tc, directory);
		
		this.printerPools = null;
		this.printerPoolArray = null;
	}

	/**
	*  Adds printer pools read from the iPrint service to the passed in
	*  request as attributes
	*/
	public boolean setPrinterPoolsInResult( HttpServletRequest req )
		throws iPrintException {

		// retrieve pools
		ArrayList arPrinterPools = getPrinterPoolArray();
		
		// if we don't have one, just return
		int poolCount = arPrinterPools.size();
		// With no pools, false is returned and no attributes are set, so "poolCount" is absent
		// rather than "0".
		if ( poolCount == 0 ) {
			return false;
		}

		// set the count as attribute
		req.setAttribute( "poolCount", Integer.toString( poolCount ) );

		// iterate the list and add elements as attributes
		for ( int i = 0; i < poolCount; ++i ) {
			// get a pool element
			PrinterPool	prAgent = (PrinterPool) arPrinterPools.get(i);
			
			// add name and printer agents as request attributes
			req.setAttribute( "pools." + i + ".name", prAgent.getPoolName() );
			// Keys follow the sorted order: pools.0.name, pools.0.pas, pools.1.name, and so on.
			req.setAttribute( "pools." + i + ".pas", prAgent.getDelimPrinterAgents() );
		}
			
		return true;
	}

	
	/**
	* Returns a reference to the printer pool list, reading from
	* the iPrint service if necessary.
	*/
	public PrinterPool[] getPrinterPools() throws iPrintException {
		if (printerPools == null) {
			// Fetched on the first call only. Later calls return the same array.
			printerPools = psm.getPrinterPools();
		}
		return printerPools;
	}
	
	/**
	*	Passes back a List of all available managed Printer Agent pools,
	*	sorted by pool name
	*/
	public ArrayList getPrinterPoolArray() throws iPrintException {
		int i;

		// build the sorted list if not built yet
		if (printerPoolArray == null) {
			// Shares the cached pool array with getPrinterPools and getPrinterPool.
			if ( printerPools == null ) {
				printerPools = psm.getPrinterPools();
			}

			printerPoolArray = new ArrayList( printerPools.length );
			
			for ( i = 0; i < printerPools.length; ++i ) {
				// get current printer pool's name
				String printerPoolName = printerPools[i].getPoolName();
			
				// get index for current insertion
				int j;
					
				// find the index
				for (j = 0; j < printerPoolArray.size(); ++j) {
					// Insertion sort: each pool goes before the first strictly greater name. With
					// [A, C] in the list, B goes in at index 1, and equal names keep their service
					// order.
					if (printerPoolName.compareTo(
							
								// get element name from list
								((PrinterPool)printerPoolArray.get(j)).getPoolName()

							) < 0	) {

						// insert before the first greater entry
						break;
					}
				}
					
				// insert at sorted index
				printerPoolArray.add( j, printerPools[i] );
			}
		}
			
		return printerPoolArray;
	}

	/**
	 *	Returns a array of printer agents that do not exist in any pool.
	 *
	 *	@return array of unmanaged printer agents to iPrint.
	 */
	public PrinterAgentInfo[] getAvailablePrinterAgents() throws iPrintException {

		// Agents come back sorted by printer name, using the same insertion rule as the pool list.
		ArrayList	unmanagedAgents = new ArrayList();

		// read mgmt server printer agents
		PrinterAgentInfo allAgents[] = psm.getPrinterAgents();

		// set pool query if not set
		if (printerPools == null) {
			// Must be loaded before isPrinterAlreadyInPool, which reads printerPools directly.
			printerPools = psm.getPrinterPools();
		}

		// nothing to return if we don't have any agents
		if ( allAgents == null || allAgents.length == 0 ) {
			// Returns null when the service reports no agents at all, but an empty array when
			// every agent belongs to a pool.
			return null;
		}

		// add only agents which don't exist in a pool to our list
		for ( int i = 0; i < allAgents.length; ++i ) {
			// already managed in pool?
			String	newAgent = allAgents[i].getPrinterName();
			if ( !isPrinterAlreadyInPool( newAgent ) ) {
				// not in any pool so find the index
				int k;
				for (k = 0; k < unmanagedAgents.size(); ++k) {
					if (newAgent.compareTo(
						
								// get element name from list
								((PrinterAgentInfo)unmanagedAgents.get(k)).getPrinterName()

							) < 0	) {

						// insert before the first greater entry
						break;
					}
				}

				// list sorted alphabetically....insert it at expected index
				unmanagedAgents.add( k, allAgents[i] );
			}
		}

		return (PrinterAgentInfo[])unmanagedAgents.
			toArray( new PrinterAgentInfo[unmanagedAgents.size()] );
	}

	/**
	 * Looks up a Pool object from the current Pool list
	 * @param aPoolName - Pool name to search for
	 * @return PrinterPool - Pool object found, null if not found
	 */
	public PrinterPool getPrinterPool( String aPoolName ) throws iPrintException {
		// read Printer Pool List from service
		if (printerPools == null) {
			printerPools = psm.getPrinterPools();
		}

		// for each pool name, look for a match
		for ( int i = 0; i < printerPools.length; ++i ) {
			// Exact, case-sensitive match. The first pool with that name is returned.
			if ( aPoolName.compareTo( printerPools[i].getPoolName() ) == 0 ) {
				return printerPools[i];
			}
		}
		
		return null;
	}

	/**
	 * Checks if proposed printer exists in any current pool
	 *
	 * @param proposedPrinter printer to search
	 * @return boolean true if exists, false if not
	 */
	private boolean isPrinterAlreadyInPool( String proposedPrinter ) throws iPrintException {
		// printerPools must already be loaded. Null member entries are skipped.
		for (int i = 0; i < printerPools.length; i++) {
			// determine if printer exists in list
			String allPoolMembers[] = printerPools[i].getPrinterAgents();
			for (int j = 0; j < allPoolMembers.length; j++) {
				if (allPoolMembers[j] != null) {
					if ( allPoolMembers[j].compareTo( proposedPrinter ) == 0 ) {
						// printer exists in pool already
						return true;
					}
				}
			}
		}

		// searched all printers and not found
		return false;
	}
}
