/*
 * Lists the event Oids that a printer agent supports for one event type and renders them as text.
 * The constructor copies each Oid into a new array. getString looks up a localized label for the
 * event type through NDPSException.getString, turns each Oid into text with OidUtil.interpret, and
 * joins the label, the printer agent line and the tab-separated Oid list with newlines.
 */
package com.novell.service.ndps;

public class NotifySupportedEventsObject {

    private int eventType;
    private String printerAgentName;
    private Oid[] supportedEventSet;

    public static final int NWDP_EVENT_TYPE_PRINTER_ERROR = 1;

    public static final int NWDP_EVENT_TYPE_PRINTER_WARNING = 2;

    public static final int NWDP_EVENT_TYPE_PRINTER_REPORT = 3;

    public static final int NWDP_EVENT_TYPE_JOB_ERROR = 4;

    public static final int NWDP_EVENT_TYPE_JOB_WARNING = 5;

    public static final int NWDP_EVENT_TYPE_JOB_REPORT = 6;

    public NotifySupportedEventsObject(int eventType, String printerAgentName,
                    Oid[] supportedEventSet) {
        this.eventType = eventType;
        this.printerAgentName = printerAgentName;
        this.supportedEventSet = new Oid[supportedEventSet.length];
        for (int i = 0; i < supportedEventSet.length; ++i) {
            this.supportedEventSet[i] = new Oid(supportedEventSet[i]);
        }
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return printerAgentName;
    }

    public Oid[] getSupportedEventSet() {
        return supportedEventSet;
    }

    public String getString() {

        OidUtil util = new OidUtil();
        String temp = null;
        String temp1 = null;

        // An event type outside 1 to 6 leaves temp1 null, and string concatenation then starts the
        // result with the word null.
        switch (eventType) {
        case NWDP_EVENT_TYPE_PRINTER_ERROR:
            temp1 = NDPSException.getString("EVENT_TYPE_PRINTER_ERROR");
            break;
        case NWDP_EVENT_TYPE_PRINTER_WARNING:
            temp1 = NDPSException.getString("EVENT_TYPE_PRINTER_WARNING");
            break;
        case NWDP_EVENT_TYPE_PRINTER_REPORT:
            temp1 = NDPSException.getString("EVENT_TYPE_PRINTER_REPORT");
            break;
        case NWDP_EVENT_TYPE_JOB_ERROR:
            temp1 = NDPSException.getString("EVENT_TYPE_JOB_ERROR");
            break;
        case NWDP_EVENT_TYPE_JOB_WARNING:
            temp1 = NDPSException.getString("EVENT_TYPE_JOB_WARNING");
            break;
        case NWDP_EVENT_TYPE_JOB_REPORT:
            temp1 = NDPSException.getString("EVENT_TYPE_JOB_REPORT");
            break;

        }

        // With an empty set, temp stays null and the last line of the result reads null.
        for (int i = 0; i < supportedEventSet.length; i++) {
            String oidString;
            try {
                oidString = util.interpret(supportedEventSet[i]);
            } catch (NDPSException nex) {
                // The first Oid that cannot be interpreted ends the method, which returns the
                // exception's text instead of the listing.
                return nex.toString();
            }
            // Every Oid text is followed by a tab; for example, Oids A and B give A, tab, B, tab.
            if (i == 0) {
                temp = oidString + "\t";
            } else {
                temp = temp.concat(oidString + "\t");
            }
        }

        // The agent name is appended directly after the PRINTER_AGENT text, with nothing added
        // between them.
        temp1 = temp1 + "\n" + NDPSException.getString("PRINTER_AGENT")
                        + printerAgentName;
        temp1 = temp1 + "\n" + temp;

        return temp1;
    }

}
