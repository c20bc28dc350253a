package com.novell.service.ndps;

/**
 * Object Identification Class.
 * Used to identify an Event Object or a Management Object Descriptor
 */
public class ObjIdent_SimpleName extends ObjIdentification
{

    String name;

    /**
     * Create the Simple Name Object Identification Object
     * @param simpleName the simple name
     */
    public ObjIdent_SimpleName(String simpleName)
    {
      super(ObjIdentification.NWDP_OBJ_ID_SIMPLE_NAME);
      this.name = simpleName;
    }

    /**
     * Retrieve the simple name
     * @return the simple name
     */
    public String getName()
    {
        return name;
    }

    public Object clone()
    {
    // name is an immutable String, so sharing it with the clone is enough.
    ObjIdent_SimpleName clone = (ObjIdent_SimpleName)super.clone();
    clone.name = name;
    return clone;
    }

    public String getString()
    {
        // The name follows the label directly, with no newline or tab; a null name prints as
        // "null".
        return NDPSException.getString("OBJECT_IDENTIFICATION") + name;
    }

} // End Class
