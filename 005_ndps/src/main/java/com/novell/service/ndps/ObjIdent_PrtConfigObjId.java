package com.novell.service.ndps;

/**
 * Printer Configuration Object Identification.
 */
public class ObjIdent_PrtConfigObjId extends ObjIdentification
{

  private String printerAgentName;
  private QualifiedName qualifiedName;

  /**
   * Create the Printer Configuration Object Identification Object
   * @param  printerAgentName name of the Printer Agent being referenced
   * @param  qualifiedName Qualified Name of the Printer being referenced
   */
  public ObjIdent_PrtConfigObjId(String printerAgentName, QualifiedName qualifiedName)
  {
    super(ObjIdentification.NWDP_OBJ_ID_PRT_CONFIG_OBJ_ID);
    this.printerAgentName = printerAgentName;
    // The qualified name is stored as given. A null value makes clone and getString throw
    // NullPointerException.
    this.qualifiedName = qualifiedName;
  }

  public ObjIdent_PrtConfigObjId(String paName)
  {
    super(ObjIdentification.NWDP_OBJ_ID_PRT_CONFIG_OBJ_ID);
    this.printerAgentName = paName;
    // An empty QualifiedName keeps clone and getString from dereferencing null when only an agent
    // name is known.
    this.qualifiedName = new QualifiedName();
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
   * Retrieve the Qualified Name
   * @return the Qualified Name
   */
  public QualifiedName getQualifiedName()
  {
    return qualifiedName;
  }

  public Object clone()
  {
    ObjIdent_PrtConfigObjId clone = (ObjIdent_PrtConfigObjId)super.clone();
    clone.printerAgentName = printerAgentName;
    // The String is immutable and can be shared; only the QualifiedName is cloned.
    clone.qualifiedName = (QualifiedName)qualifiedName.clone();
    return clone;
  }

  public String getString()
  {
    // The label is on its own line, then tab-indented agent name and qualified name lines.
    return NDPSException.getString("OBJECT_IDENTIFICATION") + "\n" +
           "\t" + NDPSException.getString("PRINTER_AGENT") + printerAgentName + "\n" +
           "\t" + NDPSException.getString("QUALIFIED_NAME") + qualifiedName.getName();
  }

} // End Class
