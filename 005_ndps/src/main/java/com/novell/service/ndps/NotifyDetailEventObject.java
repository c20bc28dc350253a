/*
 * Event object that adds a set of event Oids to NotifyEventObject. Both constructors and clone
 * fill a new array element by element with the Oid copy constructor, so each object owns its array
 * and its Oid instances.
 */
package com.novell.service.ndps;

public class NotifyDetailEventObject extends NotifyEventObject {

    private Oid[] eventOidSet;

    public NotifyDetailEventObject(int eventType, Oid[] eventOidSet) {
        super(eventType);
        // A null eventOidSet makes length throw NullPointerException; an empty array gives an
        // empty set.
        this.eventOidSet = new Oid[eventOidSet.length];
        for (int i = 0; i < eventOidSet.length; ++i) {
            this.eventOidSet[i] = new Oid(eventOidSet[i]);
        }
    }

    protected NotifyDetailEventObject(int eventType,
                    ObjIdentification containingObjOidSet, Oid[] eventOidSet) {
        super(eventType, containingObjOidSet);
        this.eventOidSet = new Oid[eventOidSet.length];
        for (int i = 0; i < eventOidSet.length; ++i) {
            this.eventOidSet[i] = new Oid(eventOidSet[i]);
        }
    }

    public Oid[] getEventSet() {
        return eventOidSet;
    }

    public Object clone() {
        // super.clone already handles eventType and the containing object id, so only the Oid
        // array is rebuilt here.
        NotifyDetailEventObject evob = (NotifyDetailEventObject) super.clone();
        evob.eventOidSet = new Oid[eventOidSet.length];
        int l = eventOidSet.length;
        for (int i = 0; i < l; i++) {
            evob.eventOidSet[i] = new Oid(eventOidSet[i]);
        }
        return evob;
    }

}
