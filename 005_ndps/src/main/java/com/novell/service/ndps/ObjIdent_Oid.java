package com.novell.service.ndps;

/**
 * Object Identification Class.
 * Used to identify an Event Object or a Management Object Descriptor
 */
public class ObjIdent_Oid extends ObjIdentification
{

    /**
     * Set once in the constructor and replaced only in clone; getOid hands back this instance.
     */
    private Oid oid;

    /**
     * Create the Object Identifier
     * @param oid        Object Identification Object Identifier
     */
    public ObjIdent_Oid(Oid oid)
    {
        super(ObjIdentification.NWDP_OBJ_ID_OBJECT_IDENTIFIER);
        // Stores a new Oid built from the argument rather than the argument itself.
        this.oid = new Oid(oid);
    }

    /**
     * Retrieve the Object Identifier
     * @return Object Identifier
     */
    public Oid getOid()
    {
        return oid;
    }

    public Object clone()
    {
        ObjIdent_Oid clone = (ObjIdent_Oid)super.clone();
        // A new Oid keeps the clone from sharing the original's Oid instance.
        clone.oid = new Oid(oid);
        return clone;
    }

    public String getString()
    {
        String oidString = null;
        try
        {
            // Each call creates its own OidUtil. If interpretation throws NDPSException, getString
            // returns null.
            oidString = new OidUtil().interpret(oid);
        }
        catch (NDPSException e)
        {
        }
        return oidString;
    }

} // End Class
