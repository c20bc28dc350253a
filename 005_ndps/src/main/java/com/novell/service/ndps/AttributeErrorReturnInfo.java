/*
 * Describes an attribute-category error as a problem code, the attribute at fault and the object
 * identification. getString renders them as a type label joined to the problem text, then an
 * attribute line, then the object text.
 */
package com.novell.service.ndps;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttributes;

public class AttributeErrorReturnInfo extends OtherErrorReturnInfo
{
    public static final int NWDP_ATTR_CONSTRAINT_VIOLATED = 3;
    public static final int NWDP_ATTR_ILLEGAL_MODIFICATION = 5;
    public static final int NWDP_ATTR_MANDATORY_OMITTED = 12;

    public int attributeProblem;
    public Attribute attribute;
    public ObjIdentification objectIdentification;

    public AttributeErrorReturnInfo(int p, Attribute a, ObjIdentification i)
    {
        super(6);
        attributeProblem = p;
        attribute = a;
        objectIdentification = i;
    }

    public AttributeErrorReturnInfo(int p, BasicAttributes a, Oid target, ObjIdentification i)
    {
        super(6);
        attributeProblem = p;
        // The attribute is picked from the set by using the target OID's string form as its ID,
        // and BasicAttributes.get yields null when no attribute has that ID.
        attribute = a.get(target.getString());
        objectIdentification = i;
    }

    public String getString()
    {
        String 
            p = null,
            t = NDPSException.getString("ERROR_TYPE_ATTRIBUTE"),
            i = objectIdentification.getString();
        switch (attributeProblem)
        {
            case NWDP_ATTR_CONSTRAINT_VIOLATED: //0x0003
                p = NDPSException.getString("ATTR_CONSTRAINT_VIOLATED");
                break;
            case NWDP_ATTR_ILLEGAL_MODIFICATION: //0x0005
                p = NDPSException.getString("ATTR_ILLEGAL_MODIFICATION");
                break;
            case NWDP_ATTR_MANDATORY_OMITTED: //0x000C
                p = NDPSException.getString("ATTR_MANDATORY_OMITTED");
                break;
            default: //unknown problem code, shown as hex
                // Unknown codes are uppercased here, so 26 prints as "1A".
                p = Integer.toHexString(attributeProblem).toUpperCase();
                break;
        }
        String a = "Attribute: ";
        // If attribute is null, or building or interpreting an Oid from its ID throws
        // NDPSException, the line stays as the bare label "Attribute: ".
        try
        {
            if (attribute != null)
                a = a.concat((new OidUtil()).interpret(new Oid(attribute.getID())));
        }
        catch (NDPSException ignore) {}
        return "\n" + t + p + "\n" + a + "\n" + i;
    }
}
