/*
 * Object identification that holds either a name or an Oid and passes 5 to the superclass. It
 * works like NameOrOid: the designator decides which field is set and which getter returns a
 * non-null value.
 */
package com.novell.service.ndps;

public class ObjIdent_NameOrOid extends ObjIdentification {

    private int nameOrOidDesignator;

    private String name;

    private Oid oid;

    public static final int NWDP_DESIGNATOR_OID = 1;

    public static final int NWDP_DESIGNATOR_NAME = 2;

    public ObjIdent_NameOrOid(String name) {
        super(5);

        nameOrOidDesignator = NWDP_DESIGNATOR_NAME;
        this.name = name;
    }

    public ObjIdent_NameOrOid(Oid id) {
        super(5);

        nameOrOidDesignator = NWDP_DESIGNATOR_OID;
        oid = id;
    }

    public ObjIdent_NameOrOid(NameOrOid idf) {
        super(5);

        // The designator comes from the source, and the matching getter supplies the value, so the
        // other field stays null.
        nameOrOidDesignator = idf.getType();

        if (nameOrOidDesignator == NWDP_DESIGNATOR_NAME) {
            name = idf.getName();
        } else {
            oid = idf.getOid();
        }
    }

    public int getType() {
        return nameOrOidDesignator;
    }

    public String getName() {
        if (nameOrOidDesignator == NWDP_DESIGNATOR_NAME) {
            return name;
        }
        return null;
    }

    public Oid getOid() {
        if (nameOrOidDesignator == NWDP_DESIGNATOR_OID) {
            return oid;
        }
        return null;
    }

    public Object clone() {
        // Only the field that matches the designator is set again on the superclass clone.
        ObjIdent_NameOrOid idf = (ObjIdent_NameOrOid) super.clone();
        idf.nameOrOidDesignator = nameOrOidDesignator;

        if (nameOrOidDesignator == NWDP_DESIGNATOR_NAME) {
            idf.name = name;
        } else {
            idf.oid = oid;
        }
        return idf;
    }

    /**
     * Returns the name, or for an Oid the text from OidUtil.interpret; if interpretation fails,
     * the result is null rather than an exception.
     */
    public String getString() {
        String temp = null;

        if (nameOrOidDesignator == NWDP_DESIGNATOR_OID) {
            try {
                OidUtil util = new OidUtil();
                temp = util.interpret(oid);
            } catch (NDPSException nex) {
                temp = null;
            }
        } else {
            temp = name;
        }

        return temp;

    }

}
