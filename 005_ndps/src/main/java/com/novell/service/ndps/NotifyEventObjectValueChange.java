/*
 * Value change event: it passes event type 0, the NWDP_EVENT_TYPE_VALUE_CHANGE constant, to
 * NotifyDetailEventObject with the containing object and event Oids, and keeps its own Oid copy of
 * the containing class, which clone copies again.
 */
package com.novell.service.ndps;

public class NotifyEventObjectValueChange extends NotifyDetailEventObject {

    private Oid containingClass;

    public static final int NWDP_EVENT_TYPE_VALUE_CHANGE = 0;

    public NotifyEventObjectValueChange(Oid containingClass,
                    ObjIdentification containingObjOidSet, Oid[] eventOidSet) {
        super(0, containingObjOidSet, eventOidSet);
        this.containingClass = new Oid(containingClass);
    }

    public Oid getContainingClass() {
        return containingClass;
    }

    public Object clone() {
        NotifyEventObjectValueChange evob = (NotifyEventObjectValueChange) super
                        .clone();
        evob.containingClass = new Oid(containingClass);
        return evob;
    }

}
