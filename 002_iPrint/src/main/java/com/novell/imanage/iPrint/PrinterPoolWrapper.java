package com.novell.imanage.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.PrinterAgentInfo;
import com.novell.service.iPrint.PrinterPool;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Pools are fetched once per wrapper and then reused, so later server changes are not seen by the
 * same instance.
 */
public class PrinterPoolWrapper extends ManagerTaskWrapper {
	/*
	 * PrinterPoolWrapper gives access to the printer pools and
	 * printer agents of the Printer Service Manager
	 */
	
	private PrinterPool[] printerPools = null;
	private ArrayList printerPoolArray = null;
	
	public PrinterPoolWrapper (TaskContext context, String server){
		super (context, server);

	}
	
	/**
	 * setPrinterPoolsInResult puts the PrinterPools of the configured PSM into the passed in result
	 * 
	 * @param result
	 *            - the HttpServletRequest to fill
	 * @return boolean indicating found PrinterPools
	 */

	public boolean setPrinterPoolsInResult( HttpServletRequest result)
			throws NDPSException {
		// found becomes true only when at least one pool exists. With no pools, poolCount is not
		// set at all.
		boolean found = false;

		ArrayList poolArray = getPrinterPoolArray();
		int length = poolArray.size();
		if( length == 0) {
			return found;
		}

		// Keys are poolCount, pools.i.name and pools.i.pas, with i from 0 to poolCount-1 in name
		// order.
		result.setAttribute( "poolCount", Integer.toString( length));

		for( int i = 0; i < length; i++) {
			found = true;
			PrinterPool pa = (PrinterPool)poolArray.get( i);
			result.setAttribute( "pools." + i + ".name",
				pa.getPoolName());

			result.setAttribute(
				"pools." + i + ".pas",
				pa.getDelimPrinterAgents());

		}

		return found;
	}	
	
	
	
	/*
	 * returns an array of PrinterPool structs which represent the Printer Service Managers
	 * PrinterPools
	 */
	
	public PrinterPool[] getPrinterPools(  ) throws NDPSException{
		 
		if ( printerPools == null )
			printerPools = psm.getPrinterPools();
		
		return printerPools;
	}
	
	public ArrayList getPrinterPoolArray(  ) throws NDPSException{
		 
		if ( printerPoolArray == null ) {
			if ( printerPools == null ) {
				printerPools = psm.getPrinterPools();
			}
			// Insertion sort by pool name. Each pool goes after every name that compares equal or
			// smaller, so equal names keep server order; for example, C, A, B become A, B, C.
			printerPoolArray = new ArrayList( printerPools.length );
			for ( int i = 0; i < printerPools.length; i++ ) {
				String name = printerPools[i].getPoolName();
				int position = 0;
				while ( position < printerPoolArray.size() ) {
					if ( name.compareTo(((PrinterPool)printerPoolArray.get(position)).getPoolName() ) >= 0 )
						position++;
					else
						break;
				}
				printerPoolArray.add( position, printerPools[i] );
			}
		}
		return printerPoolArray;
	}
	
	/*
	 * method gets an array of the printers which exist under the Printer Service Manager
	 * and throws out ones that are already assigned to the printer pools, then sorts
	 * the list for the UI
	 */
	 
	public PrinterAgentInfo[] getAvailablePrinterAgents() throws NDPSException{
		
		ArrayList avail = new ArrayList();
		PrinterAgentInfo[] temp = psm.getPrinterAgents();
		
		// isPrinterAlreadyInPool reads printerPools, so the pools must be loaded before the loop.
		if ( printerPools == null )
			printerPools = psm.getPrinterPools();
		
		
		// Returns null, not an empty array, when the manager has no agents. It returns an empty
		// array when every agent is pooled.
		if(temp == null || temp.length == 0 )
			return null;					// return if no printers exist
		
		for(int i = 0; i < temp.length; i++){
			String name = temp[i].getPrinterName();
				
			if(!isPrinterAlreadyInPool(name)){
				int position = 0;
				while(position < avail.size()){
					// Same insertion rule as in getPrinterPoolArray, keyed by printer name.
					if(name.compareTo(((PrinterAgentInfo)avail.get(position)).getPrinterName()) >=0)
						position++;
					else
						break;
				}
				avail.add(position, temp[i]);
			}		
		}
		// convert back into an array and return it
		return (PrinterAgentInfo[])avail.toArray(new PrinterAgentInfo[avail.size()]);
	}
	
	public PrinterPool getPrinterPool( String pool) throws NDPSException {
		/*
		 * gets a specific pool from the psm, null if pool doesn't exist
		 */
		
		if ( printerPools == null )
			printerPools = psm.getPrinterPools();
		
		for ( int i = 0; i < printerPools.length; i++ ) {
			// Matching is exact and case-sensitive; pool must not be null.
			if ( pool.compareTo( printerPools[i].getPoolName()) == 0 )
				return printerPools[i];
		}
		
		return null;
		
	}
	
	private boolean isPrinterAlreadyInPool(String name) throws NDPSException{
		/*
		 *  takes in a printer name and determines if it currently exists in any
		 *  pools under the current psm
		 */
		
		for(int i = 0; i < printerPools.length; i++){
			// Null agent names are skipped, and the comparison is case-sensitive.
			String pas[] = printerPools[i].getPrinterAgents();								// get it 1 at a time
			for(int j = 0; j < pas.length; j++){
				String pa = pas[j];
				if(pa != null && pa.compareTo(name) == 0){
					return true;													// return if match
				}
					
			}
		}
		
		return false;
	}
	
}
