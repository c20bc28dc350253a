package com.novell.service.ndps;

/**
 * The PrinterAgentInfo Class is a holder class which assumes no
 * responsibility for freeing resources.
 * It is a container for Printer Agent information.
 */
public class PrinterAgentInfo
{

  /**
   * The fields are set only in the constructor and have no setters.
   */
  private String printerAgentName;
  private String phStartup;
  private String pdsStartup;
  private Oid printerAgentState;
  private boolean printerEnabled;
  private QualifiedName[] printerAliases;

  /**
   * Create the PrinterAgentInfo object with the fields set
   * appropriately.
   * @param printerName name of the Printer Agent
   * @param phStartup startup file for the port handler
   * @param pdsStartup startup file for the PDS
   * @param status current status of the Printer Agent
   * @param enabled true if the Printer is enabled or false if it is disabled
   * @param printerAliases Printer Agent Aliases
   */
  public PrinterAgentInfo(String printerName,String phStartup,String pdsStartup,byte[] status,boolean enabled,QualifiedName[] printerAliases)
  {
    this.printerAgentName = printerName;
    this.phStartup = phStartup;
    this.pdsStartup = pdsStartup;
    // The raw status bytes are wrapped in a new Oid, which getStatus returns.
    this.printerAgentState = new Oid(status);
    this.printerEnabled = enabled;
    this.printerEnabled = enabled;
    // The aliases go into a new array, so later changes to the caller's array do not show here,
    // but the QualifiedName elements are shared. A null printerAliases throws
    // NullPointerException.
    this.printerAliases = new QualifiedName[printerAliases.length];
    for (int i = 0; i < printerAliases.length; i++)
    {
      this.printerAliases[i] = printerAliases[i];
    }
  }

  /**
   * Obtain the Printer Agent name
   * @return the Printer Agent name
   */
  public String getPrinterName()
  {
    return printerAgentName;
  }

  /**
   * Retrieve the startup file for the port handler
   * @return the port handler startup file
   */
  public String getPortHandlerStartup()
  {
    return phStartup;
  }

  /**
   * Retrieve the startup file for the PDS.
   * @return the PDS startup file
   */
  public String getPdsStartup()
  {
    return pdsStartup;
  }

  /**
   * Retrieve the current status of the printer.
   * @return the current status of the printer
   */
  public Oid getStatus()
  {
    return printerAgentState;
  }

  /**
   * Determine if the Printer Agent is enabled or disabled.
   * @return indicates if the Printer Agent is enabled (true) or disabled (false)
   */
  public boolean isEnabled()
  {
    return printerEnabled;
  }

  /**
   * Obtain the array of NDS objects associated with this
   * Printer Agent.
   * @return array of NDS objects
   */
  public QualifiedName[] getDSObjects()
  {
    // Returns the internal array itself, so changes a caller makes to it are seen by this object.
    return printerAliases;
  }

} // End Class
