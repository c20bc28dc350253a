/*
 * Holds one reason behind a printer's state: an identifier, a severity and a training level taken
 * from the constants below, an object class, the identification of the object concerned, a time
 * stamp and an optional message. Both constructors store clones of the identifier and object
 * identification and a new Oid built from the object class, while the message is kept as passed.
 * Getters hand back the held objects themselves, and display prints most fields through an
 * OidUtil.
 */
package com.novell.service.ndps;

/**
 *  PrinterStateReason object with information that explains
 *  a printer's status.
 *
 *  StateSeverity
 *      Severity of a printer's state reason.
 *  StateTraining
 *      Training level associated with the state reason.
 **/

public class PrinterStateReason {

    private NameOrOid identifier;
    /**
     * Expected to hold one of the NWDP_STATE_SEVERITY_ values; the constructors store any int
     * without checking it.
     */
    private int severity;
    /**
     * Expected to hold one of the NWDP_TRAINING_ values; like severity, it is not checked.
     */
    private int trainingLevel;
    private Oid objectClass;
    
    private ObjIdentification objectIdent;
    private int time;
    private NameOrOid message;
    
    // Severity
    public final static int NWDP_STATE_SEVERITY_OTHER    = 0x01;
    public final static int NWDP_STATE_SEVERITY_WARNING  = 0x02;
    public final static int NWDP_STATE_SEVERITY_CRITICAL = 0x03;
    
    // Training Level.
    public final static int NWDP_TRAINING_OTHER         = 0x01;
    public final static int NWDP_TRAINING_UNKNOWN       = 0x02;
    public final static int NWDP_TRAINING_UNTRAINED     = 0x03;
    public final static int NWDP_TRAINING_TRAINED       = 0x04;
    public final static int NWDP_TRAINING_FIELD_SERVICE = 0x05;
    public final static int NWDP_TRAINING_MANAGEMENT    = 0x06;

    /**
     * Builds a reason with no message, so getMessage returns null. nameOrOid and acToUse must be
     * non-null, because clone is called on each.
     */
    public PrinterStateReason(NameOrOid nameOrOid,
                              int stateSeverity,
                              int stateTraining,
                              Oid objectClass,
                              ObjIdentification acToUse,
                              int timeStamp) {

        this.identifier = (NameOrOid)nameOrOid.clone();
        this.severity = stateSeverity;
        this.trainingLevel = stateTraining;
        this.objectClass = new Oid(objectClass);
        this.objectIdent = (ObjIdentification)acToUse.clone();
        this.time = timeStamp;
        this.message = null;
    }

    public PrinterStateReason(NameOrOid nameOrOid,
                              int stateSeverity,
                              int stateTraining,
                              Oid objectClass,
                              ObjIdentification acToUse,
                              int timeStamp,
                              NameOrOid aMessage) {
        this.identifier = (NameOrOid)nameOrOid.clone();
        this.severity = stateSeverity;
        this.trainingLevel = stateTraining;
        this.objectClass = new Oid(objectClass);
        this.objectIdent = (ObjIdentification)acToUse.clone();
        this.time = timeStamp;
        // Unlike the other object arguments, the message is stored by reference without cloning,
        // and it may be null.
        this.message = aMessage;
    }

    public NameOrOid getIdentifier() {
        return identifier;
    }

    public int getSeverity() {
        return severity;
    }

    public int getTrainingLevel() {
        return trainingLevel;
    }

    public Oid getObjectClass() {
        return objectClass;
    }

    public ObjIdentification getObjectIdentification() {
        return objectIdent;
    }

    public int getTime() {
        return time;
    }

    public NameOrOid getMessage() {
        return message;
    }

    /**
     * Prints the identifier, severity, training level, object class and the object
     * identification's text; the time and message are not printed. If interpreting the object
     * class throws NDPSException, that line is skipped and printing goes on with the
     * identification.
     */
    public void display(OidUtil oidUtil) {
        System.out.print("Identifier:");
        identifier.display(oidUtil);
        System.out.println();
        System.out.println("Severity: " + severity);
        System.out.println("Training: " + trainingLevel);
        try{
            System.out.println("Object Class: " +
            oidUtil.interpret(objectClass));
        } catch (NDPSException e) { }
        System.out.println(objectIdent.getString());
    }


}
