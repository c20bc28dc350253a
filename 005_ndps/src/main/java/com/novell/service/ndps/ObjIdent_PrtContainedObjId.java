package com.novell.service.ndps;

/**
 * Printer Contained Object Identification.
 */
public class ObjIdent_PrtContainedObjId extends ObjIdentification
{

  /**
   * Package-private fields, so other classes in com.novell.service.ndps read them directly.
   */
  String printerAgentName;
  int localIdentifier;

  /**
   * Create the Printer Contained Object Identification Object
   * @param  printerName Name of the Printer Agent associated with the object being referenced (Job, Values, etc)
   * @param  localIdentifier an identifier associated with the object being referenced (jobId, etc)
   */
  public ObjIdent_PrtContainedObjId(String printerName, int localIdentifier)
  {
    super(ObjIdentification.NWDP_OBJ_ID_PRT_CONTAINED_OBJ_ID);
    this.printerAgentName = printerName;
    this.localIdentifier = localIdentifier;
  }

  /**
   * @return Name of the Printer Agent associated with the object
   */
  public String getPrinterName()
  {
    return printerAgentName;
  }

  /**
   * @return Local identifier of the Object
   */
  public int getLocalIdentifier()
  {
    return localIdentifier;
  }

  public Object clone()
  {
    // Both fields are a String and an int, so nothing in the copy can change through the original.
    ObjIdent_PrtContainedObjId clone = (ObjIdent_PrtContainedObjId)super.clone();
    clone.printerAgentName = printerAgentName;
    clone.localIdentifier = localIdentifier;
    return clone;
  }

  public String getString()
  {
    // The label is on its own line, then tab-indented agent name and local identifier lines. A
    // null agent name prints as "null".
    return NDPSException.getString("OBJECT_IDENTIFICATION") + "\n" +
           "\t" + NDPSException.getString("PRINTER_AGENT") + printerAgentName + "\n" +
           "\t" + NDPSException.getString("LOCAL_IDENTIFIER") + localIdentifier;
  }

} // End Class
