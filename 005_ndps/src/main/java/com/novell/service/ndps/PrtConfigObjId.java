/*
 * Pairs a printer agent name with a qualified name for its configuration; the one-argument
 * constructor supplies an empty QualifiedName of type NONE, so objects built that way never hold a
 * null qualified name.
 */
package com.novell.service.ndps;

/**
 *  Represents a printer agent configuration reference.
 */
public class PrtConfigObjId {

   private String printerAgentName;
   private QualifiedName qualifiedName;
   

   public PrtConfigObjId(String PAName,QualifiedName qualifiedName) {
      printerAgentName = PAName;
      this.qualifiedName = qualifiedName;
   }  
   
   public PrtConfigObjId(String PAName) {
      printerAgentName = PAName;
      qualifiedName = new QualifiedName();
   }  

   public String getPrinterName() {
      return printerAgentName;
   }       

   public QualifiedName getQualifiedName() {
      return qualifiedName;
   }
   
   public void display(OidUtil oidUtil) {
     System.out.println("PrtConfigObjId: " + printerAgentName);
     qualifiedName.display();
   }
   
}
