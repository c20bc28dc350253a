/*
 * Object identification for one printer agent's events of a given type, passing 9 to the
 * superclass. getString turns the type into a localized label and puts the identification heading
 * and the printer agent line before it.
 */
package com.novell.service.ndps;

public class ObjIdent_EventObjId extends ObjIdentification {

    private String printerAgentName;
    private int eventType;

    public static final int NWDP_EVENT_TYPE_PRINTER_ERROR = 1;

    public static final int NWDP_EVENT_TYPE_PRINTER_WARNING = 2;

    public static final int NWDP_EVENT_TYPE_PRINTER_REPORT = 3;

    public static final int NWDP_EVENT_TYPE_JOB_ERROR = 4;

    public static final int NWDP_EVENT_TYPE_JOB_WARNING = 5;

    public static final int NWDP_EVENT_TYPE_JOB_REPORT = 6;

    public ObjIdent_EventObjId(String printerAgentName, int eventType) {
        super(9);

        this.printerAgentName = printerAgentName;
        this.eventType = eventType;
    }

    public String getName() {
        return printerAgentName;
    }

    public int getEventType() {
        return eventType;
    }

    public Object clone() {
        // The name and type are set again on the object returned by the superclass clone; the copy
        // shares only the String name.
        ObjIdent_EventObjId idf = (ObjIdent_EventObjId) super.clone();
        idf.printerAgentName = printerAgentName;
        idf.eventType = eventType;
        return idf;
    }

    public String getString() {
        String result = null;

        // A type outside 1 to 6 leaves result null, so the last line of the text reads null.
        switch (eventType) {
        case NWDP_EVENT_TYPE_PRINTER_ERROR:
            result = NDPSException.getString("EVENT_TYPE_PRINTER_ERROR");
            break;
        case NWDP_EVENT_TYPE_PRINTER_WARNING:
            result = NDPSException.getString("EVENT_TYPE_PRINTER_WARNING");
            break;
        case NWDP_EVENT_TYPE_PRINTER_REPORT:
            result = NDPSException.getString("EVENT_TYPE_PRINTER_REPORT");
            break;
        case NWDP_EVENT_TYPE_JOB_ERROR:
            result = NDPSException.getString("EVENT_TYPE_JOB_ERROR");
            break;
        case NWDP_EVENT_TYPE_JOB_WARNING:
            result = NDPSException.getString("EVENT_TYPE_JOB_WARNING");
            break;
        case NWDP_EVENT_TYPE_JOB_REPORT:
            result = NDPSException.getString("EVENT_TYPE_JOB_REPORT");
            break;
        }

        // The agent name is appended directly after the PRINTER_AGENT text, with nothing added
        // between them.
        result = NDPSException.getString("OBJECT_IDENTIFICATION") + "\n\t"
                        + NDPSException.getString("PRINTER_AGENT")
                        + printerAgentName + "\n\t" + result;

        return result;
    }

}
