/*
 * Base for the notification delivery address classes: each subclass constructor sets the
 * package-visible methodId, and clone here makes the shallow copy that each subclass clone then
 * extends.
 */
package com.novell.service.ndps;

public abstract class NotifyDeliveryAddress implements Cloneable {

    NameOrOid methodId;

    public NameOrOid getMethodId() {
        return methodId;
    }

    public Object clone() {
        NotifyDeliveryAddress nadr = null;
        try {
            nadr = (NotifyDeliveryAddress) super.clone();
        } catch (CloneNotSupportedException e) {

        }

        nadr.methodId = methodId;

        return nadr;
    }
}
