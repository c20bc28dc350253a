/*
 * Lists a print manager's printer agents and deletes them by name. It uses the same cached
 * PrintManagerWrapper as the control model. read fetches the agents, sorts them by printer name
 * and stores them in a public array. The constructor calls read once.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.PrinterAgentInfo;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;

public class ManagerPAListModel {

	private PrintManagerWrapper pmw;
	/**
	 * Public and replaced on every read; null only until the constructor's read completes.
	 */
	public PrinterAgentInfo[] paInfos;

	
	public ManagerPAListModel(DirPropertyBook dirPropertyBook,
			TaskContext context) throws iPrintException {
        Hashtable cache = dirPropertyBook.getCache();
        pmw = (PrintManagerWrapper)cache.get("iPrint.PrintManagerWrapper");
        if (pmw == null) {
            pmw = new PrintManagerWrapper(dirPropertyBook.getNSObject(),context);
            cache.put("iPrint.PrintManagerWrapper",pmw);
        }
        this.read();
	}
	
	public void read() throws iPrintException {
        paInfos = (PrinterAgentInfo[])pmw.getPrintManager().getPrinterAgents();
        
        // sort the returned list by printer agent name
        ArrayList sortedList = new ArrayList();
        int idx = 0;
        int jdx;
        
        // Insertion sort: each agent goes before the first entry whose name is greater, so equal
        // names keep their fetched order. Example: C, A, B becomes [C], then [A, C], then [A, B,
        // C].
        for (idx = 0; idx < paInfos.length; idx++){
            for (jdx = 0; jdx < sortedList.size(); jdx++){
               PrinterAgentInfo temp1 = (PrinterAgentInfo)sortedList.get(jdx);
               if(paInfos[idx].getPrinterName().compareTo(temp1.getPrinterName()) < 0){
                   break;
               }                   
            }           
            sortedList.add(jdx, paInfos[idx]);
        }
        // The list is as long as paInfos, so toArray fills that same array in sorted order.
        paInfos = (PrinterAgentInfo[])sortedList.toArray(paInfos);    
        
	}

	public void delete(String [] printers) throws iPrintException {
        for (int idx = 0; idx < printers.length; idx++){
            // Deletes one name at a time; the first failure stops the loop and leaves earlier
            // deletions in place.
            pmw.getPrintManager().deletePrinter(printers[idx]);          
        }		
	}
	
    public String toString() {
        StringBuffer toStr = new StringBuffer();

        toStr.append("Printer Agents:\n");
        if (paInfos != null) {
            for(int idx =0; idx < paInfos.length; idx++){
                // Names are appended with no separator between them.
                toStr.append(paInfos[idx].getPrinterName());
            }
        }

        return toStr.toString();
    }
}
