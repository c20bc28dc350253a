/*
 * Describes a document-access error as a problem code plus an object identification. getString
 * renders a type label joined directly to the problem text, with the object text on the next line.
 */
package com.novell.service.ndps;

public class DocumentAccessErrorReturnInfo extends OtherErrorReturnInfo
{
    public static final int NWDP_DOC_ACCESS_UNKNOWN_DOC = 3; //0x0003

    public int docAccessProblem;
    public ObjIdentification objectIdentification;

    public DocumentAccessErrorReturnInfo(int p, ObjIdentification i)
    {
        super(5);
        docAccessProblem = p;
        objectIdentification = i;
    }

    public String getString()
    {
        String 
            p = null,
            t = NDPSException.getString("ERROR_TYPE_DOCUMENT_ACCESS"),
            i = objectIdentification.getString();
        switch (docAccessProblem)
        {
            case NWDP_DOC_ACCESS_UNKNOWN_DOC: //0x0003
                p = NDPSException.getString("DOC_ACCESS_UNKNOWN_DOC");
                break;
            default: //unknown problem code, shown as hex
                // Only code 3 has a message, and others print as lowercase hex, so 12 becomes "c".
                p = Integer.toHexString(docAccessProblem);
                break;
        }
        return "\n" + t + p + "\n" + i;
    }
}
