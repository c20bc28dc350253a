package com.novell.service.iPrint;

/**
 *  Represents a pool of printer agents.
 */

public class PrinterPool {
   
   private String poolName;
   private String[] printerAgents;
   
   public PrinterPool(String poolName, String[] printerAgentNames) {
     this.poolName = poolName;
     // Copies the names into a new array, so later changes to the caller's array do not show here.
     // A null array gives a pool with no printer agents.
     printerAgents = new String[printerAgentNames == null ? 0 : printerAgentNames.length];
     
     for(int i = 0; i < printerAgents.length; i++) {
         printerAgents[i] = printerAgentNames[i];
     }
   }

   public String getPoolName() {
      return poolName;
   }
   
   /**
    * Returns the stored array itself, so changes the caller makes to it change this pool.
    */
   public String[] getPrinterAgents() {
      return printerAgents;
   }
   
   public int getNumberPAs() {
      return printerAgents.length;
   }
   
   /**
    * Joins the names with ", ", e.g. {"a", "b"} gives "a, b". An empty pool gives "".
    */
   public String getDelimPrinterAgents() {
      String delim = ", ",
             printerAgentStr = "";
      
      if (printerAgents == null) {
         return printerAgentStr;
      }
      
      for(int i = 0; i < printerAgents.length; i++) {
         if (0 < printerAgentStr.length())
            printerAgentStr = printerAgentStr + delim;
         printerAgentStr = printerAgentStr + printerAgents[i];
      }
      
      return printerAgentStr;
   }
      
}
