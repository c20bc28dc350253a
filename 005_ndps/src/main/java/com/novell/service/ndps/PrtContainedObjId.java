package com.novell.service.ndps;

/**
 *  Identifies an object contained in a printer agent by the
 *  printer agent name and a local identifier.
 */
public class PrtContainedObjId {

  String printerAgentName;
  int localIdentifier;

  public PrtContainedObjId(String PAName, int identifier) {
      printerAgentName = PAName;
      localIdentifier = identifier;
   }  

   public String getPrinterName() {
      return printerAgentName;
   }       
   
   public int getLocalIdentifier() {
      return localIdentifier;
   }

   /**
    * Uses print, not println, and puts no space before "Identifier:". For example, "PA1" with 5
    * prints "PrtContainedObjId: PA1Identifier: 5".
    */
   public void display(OidUtil oidUtil) {
      System.out.print("PrtContainedObjId: "+printerAgentName +
                       "Identifier: "+localIdentifier);
   }
    
}
