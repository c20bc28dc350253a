/*
 * Extends a printer-agent-contained object identification, made of a printer agent name and a
 * local job identifier, with a document number. Both constructors set the inherited designator to
 * 2 after calling the superclass.
 */
package com.novell.service.ndps;

/**
 * Document specific object identification.
 * <p>
 * Basically the same as an Job identification with an added document number.
 */
public class DocIdentifier extends ObjIdent_PrtContainedObjId
{
    private int documentNumber;

    public DocIdentifier(PrtContainedObjId prtContainedObjId, int documentNumber)
    {
        // Only the printer agent name and local identifier are copied from the given id, and the
        // id object itself is not kept.
        super(prtContainedObjId.printerAgentName, prtContainedObjId.localIdentifier);
        this.documentNumber = documentNumber;
        this.designator = 2;
    }

    public DocIdentifier(String printerName, int jobNumber, int documentNumber)
    {
        super(printerName, jobNumber);
        this.documentNumber = documentNumber;
        this.designator = 2;
    }

    public int getDocId()
    {
        return this.documentNumber;
    }

    /**
     * @return Object a copy including the document number
     */
    public Object clone()
    {
        // The cast holds because super.clone is invoked on a DocIdentifier, and documentNumber is
        // then set explicitly on the copy.
        DocIdentifier clone = (DocIdentifier) super.clone();
        clone.documentNumber = this.documentNumber;
        return clone;
    }

    public String getString()
    {
        return 
            NDPSException.getString("OBJECT_IDENTIFICATION") + "\n\t" +
            NDPSException.getString("PRINTER_AGENT") + printerAgentName + "\n\t" +
            NDPSException.getString("LOCAL_IDENTIFIER") + localIdentifier + "\t" +
            NDPSException.getString("DOC_IDENTIFIER") + documentNumber;
    }
}
