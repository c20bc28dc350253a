/*
 * Base event carrying an event type code and an optional containing object identification. The
 * public constructor sets only the type. The protected one, used by subclasses, and clone both
 * clone the ObjIdentification when it is present. Constants 1 to 6 name printer and job error,
 * warning and report events.
 */
package com.novell.service.ndps;

public class NotifyEventObject implements Cloneable {

    private int eventType;
    private ObjIdentification containingObjectId;

    public static final int NWDP_EVENT_TYPE_PRINTER_ERROR = 1;

    public static final int NWDP_EVENT_TYPE_PRINTER_WARNING = 2;

    public static final int NWDP_EVENT_TYPE_PRINTER_REPORT = 3;

    public static final int NWDP_EVENT_TYPE_JOB_ERROR = 4;

    public static final int NWDP_EVENT_TYPE_JOB_WARNING = 5;

    public static final int NWDP_EVENT_TYPE_JOB_REPORT = 6;

    public NotifyEventObject(int eventType) {
        this.eventType = eventType;
    }

    protected NotifyEventObject(int eventType,
                    ObjIdentification containingObjectId) {
        this.eventType = eventType;
        // A null id is accepted and left null, so getContainingObjectId can return null.
        if (containingObjectId != null) {
            this.containingObjectId = (ObjIdentification) containingObjectId
                            .clone();
        }
    }

    public int getEventType() {
        return eventType;
    }

    public ObjIdentification getContainingObjectId() {
        return containingObjectId;
    }

    public Object clone() {
        NotifyEventObject evob = null;
        try {
            // For a Cloneable class super.clone does not throw, so evob is set whenever the catch
            // is skipped.
            evob = (NotifyEventObject) super.clone();
        } catch (CloneNotSupportedException ex) {

        }
        evob.eventType = eventType;
        // The null check keeps a missing containing id missing in the copy instead of failing on
        // clone.
        if (containingObjectId != null) {
            evob.containingObjectId = (ObjIdentification) containingObjectId
                            .clone();
        }
        return evob;
    }

}
