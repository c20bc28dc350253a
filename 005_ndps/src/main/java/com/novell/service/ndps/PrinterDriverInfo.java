package com.novell.service.ndps;

/**
 * The PrinterDriverInfo Class is a holder class which assumes no
 * responsibility for freeing resources.
 */
public class PrinterDriverInfo
{

  /**
   * The fields are set only by the constructor and have no setters. Null values are stored without
   * checks.
   */
  private String printerTypeName;
  private String printerMfrName;
  private String infFileName;
  private String printerDeviceId;

  /**
   * Create the PrinterDriverInfo object with the fields set
   * appropriately.
   * @param printerTypeName name of the printer type
   * @param printerMfrName name of the printer manufacturer
   * @param infFileName name of the information file associated with the printer
   * @param printerDeviceId printer device identification
   */
  public PrinterDriverInfo(String printerTypeName,String printerMfrName,String infFileName,String printerDeviceId)
  {
    this.printerTypeName = printerTypeName;
    this.printerMfrName = printerMfrName;
    this.infFileName = infFileName;
    this.printerDeviceId = printerDeviceId;
  }

  /**
   * Obtain the name of the printer
   * @return the name of the printer
   */
  public String getName()
  {
    // This is the printer type name, not the manufacturer name, which getMfrName returns.
    return printerTypeName;
  }

  /**
   * Retrieve the printer manufacturer name.
   * @return the name of the printer manufacturer
   */
  public String getMfrName()
  {
    return printerMfrName;
  }

  /**
   * Retrieve the information file.
   * @return the name of the information file
   */
  public String getInfFileName()
  {
    return infFileName;
  }

  /**
   * Retrieve the Printer device ID.
   * @return the name of the printer device ID
   */
  public String getPrinterDeviceId()
  {
    return printerDeviceId;
  }

} // End Class
