package com.novell.service.ndps;

/**
 * Object Identification Class.
 * Used to identify a Printer Configuration Object, a Document, an
 * Event Object, a Management Object Descriptor, or a Simple Name
 */
public class ObjIdentification implements Cloneable
{

  /**
   * Holds one of the NWDP_OBJ_ID_ constants. Each subclass passes its own value, and getType
   * reports it.
   */
  int designator;

  public static final int NWDP_OBJ_ID_NONE=0;
  // Identifies a configuration object that is contained within a
  // particular Printer Agent such as job object or notification
  // profile
  public static final int NWDP_OBJ_ID_PRT_CONTAINED_OBJ_ID=1;
  public static final int NWDP_OBJ_ID_DOCUMENT_IDENTIFIER=2;
  public static final int NWDP_OBJ_ID_OBJECT_IDENTIFIER=3;
  public static final int NWDP_OBJ_ID_NAME_OR_OID=5;            // -OBJECT Identifier (oid) or a name that may be reserved or nonreserved
  public static final int NWDP_OBJ_ID_SIMPLE_NAME=6;
  public static final int NWDP_OBJ_ID_PRT_CONFIG_OBJ_ID=7;      // Identifies a particular printer configuration object that is
                                                                // "not contained" and is referenced to by a name associated with
                                                                // a Printer Agent
  public static final int NWDP_OBJ_ID_QUALIFIED_NAME=8;
  public static final int NWDP_OBJ_ID_EVENT_OBJECT_ID=9;
  public static final int NWDP_OBJ_ID_DRIVER_PROFILE_ID=10;

  /**
   * Without a designator the type is NWDP_OBJ_ID_NONE.
   */
  protected ObjIdentification()
  {
    designator=NWDP_OBJ_ID_NONE;
  }

  /**
   * Create the Object Identification Object
   * @param designator  indicates the type of Object Identifier
   */
  protected ObjIdentification(int designator)
  {
    this.designator=designator;
  }

  /**
   * Get the type of Identification
   * @return the type of Identification
   */
  public int getType()
  {
    return designator;
  }

  public Object clone()
  {
    ObjIdentification clone=null;
    try
    {
      // Cannot throw, because this class implements Cloneable, so clone is non-null below. The
      // copy is shallow, so subclasses replace mutable fields themselves.
      clone=(ObjIdentification)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    clone.designator=designator;
    return clone;
  }

  public String getString()
  {
    // Subclasses override this. The base text names only the none type.
    return NDPSException.getString("OBJECT_IDENTIFICATION") + NDPSException.getString("NWDP_OBJ_ID_NONE");
  }

} // End Class
