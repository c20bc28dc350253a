/*
 * Holds either a name string or an Oid, and designator records which one. getName and getOid
 * return null for the side not selected, and getBytes, clone and display all branch on the same
 * flag.
 */
package com.novell.service.ndps;

public class NameOrOid implements Cloneable {

    private int designator;
    private String name;
    private Oid oid;

    public static final int NWDP_DESIGNATOR_OID = 1;

    public static final int NWDP_DESIGNATOR_NAME = 2;

    public NameOrOid(String name) {
        designator = NWDP_DESIGNATOR_NAME;
        this.name = name;
    }

    public NameOrOid(Oid id) {
        designator = NWDP_DESIGNATOR_OID;
        oid = id;
    }

    public NameOrOid(NameOrOid idf) {
        designator = idf.designator;

        // Only the field matching the designator is copied; the other one stays null.
        if (designator == NWDP_DESIGNATOR_NAME) {
            name = idf.name;
        } else {
            oid = idf.oid;
        }

    }

    public int getType() {
        return designator;
    }

    public String getName() {
        if (designator == NWDP_DESIGNATOR_NAME) {
            return name;
        }
        return null;
    }

    public Oid getOid() {
        if (designator == NWDP_DESIGNATOR_OID) {
            return oid;
        }
        return null;
    }

    public byte[] getBytes() {
        // The OID case returns the Oid's bytes; otherwise the name is encoded with the platform
        // default charset.
        if (designator == NWDP_DESIGNATOR_OID) {
            return oid.getBytes();
        }
        return name.getBytes();
    }

    public Object clone() {
        NameOrOid idf = null;
        try {
            // Because the class implements Cloneable, super.clone does not throw here, and the
            // copy shares the same String or Oid instance.
            idf = (NameOrOid) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        idf.designator = designator;

        if (designator == NWDP_DESIGNATOR_NAME) {
            idf.name = name;
        } else {
            idf.oid = oid;
        }

        return idf;
    }

    public void display(OidUtil util) {

        String result;

        if (designator == NWDP_DESIGNATOR_NAME) {
            result = "NameOrOid - (Name): " + name;
            System.out.print(result);
        } else {
            // If interpret throws NDPSException, nothing is printed for the Oid case.
            try {
                result = "NameOrOid - (Oid): " + util.interpret(oid);
                System.out.print(result);
            } catch (NDPSException e) {
            }
        }

    }

}
