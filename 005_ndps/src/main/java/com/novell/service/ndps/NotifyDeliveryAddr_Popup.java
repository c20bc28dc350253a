/*
 * Delivery address for the pop-up notification method, aimed at a user or container QualifiedName.
 * The constructor and clone both clone that name, so this object holds its own instance apart from
 * the caller's.
 */
package com.novell.service.ndps;

public class NotifyDeliveryAddr_Popup extends NotifyDeliveryAddress {

    private QualifiedName userOrContainer;

    public NotifyDeliveryAddr_Popup(QualifiedName userOrContainer) {
        methodId = new NameOrOid(Oid.NTFY_METHOD_ID_POP_UP);
        this.userOrContainer = (QualifiedName) userOrContainer.clone();

    }

    public QualifiedName getDeliveryAddress() {
        return userOrContainer;
    }

    public Object clone() {
        NotifyDeliveryAddr_Popup naddr = (NotifyDeliveryAddr_Popup) super.clone();
        naddr.userOrContainer = (QualifiedName) userOrContainer.clone();
        return naddr;
    }

}
