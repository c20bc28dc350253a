package com.novell.imanage.iPrint;

/**
 * This class represents a NDPS Printer Agent Object.
 * Each <code>PrinterAgentInfoWrapper</code> is a container used to hold 
 * attributes that are associated with a NDPS Printer Agent. 
 * 
 */
class PrinterAgentInfoWrapper
{
   /**
    * Plain value holder with no checks; any field may be null.
    */
   private String paName;
   private String printerDN;
   private String status;
   private String location;

   /** Constructor
    */
   PrinterAgentInfoWrapper(String paName, String printerDN, String status, String location)
   {
      this.paName = paName;
      this.printerDN = printerDN;
      this.status = status;
      this.location = location;
   }

   /**
    * Gets the Printer Agent Name value
    * @return paName String corresponding to the Printer Agent Name
    */
   public String getPrinterAgentName()
   {
      return paName;
   }

   /**
    * Gets the Printer DN represented by this Printer Agent
    * @return printerDN String corresponding to the Printer Name
    */
   public String getPrinterDN()
   {
      return printerDN;
   }
   
   /**
    * Returns the value of the status string
    * @return String, the current status of the printer agent
    */
   public String getStatus()
   {
      return status;
   }

   /**
    * Returns the value of location string
    * @return String, the location description for the printer
    */
   public String getLocation()
   {
      return location;
   }
  
   /** Returns a description of this printer agent info as a
    *  String object.
    *
    * @return a String describing this printer agent info
    */
   public String toString()
   {
      // StringBuffer.append writes null fields as "null". The agent line is not indented, while
      // the status and location lines are tab-indented beneath it.
      StringBuffer buffer = new StringBuffer();

      buffer.append("\nPrinter Agent: "); 
      buffer.append(paName); buffer.append("\n");
      buffer.append("\nPrinter DN: "); buffer.append(printerDN); buffer.append("\n");
      buffer.append("\tStatus: "); buffer.append(status); buffer.append("\n");
      buffer.append("\tLocation: "); buffer.append(location); buffer.append("\n");
      return(buffer.toString());
   }
   
}
