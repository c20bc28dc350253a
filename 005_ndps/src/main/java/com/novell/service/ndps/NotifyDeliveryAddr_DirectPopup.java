/*
 * Delivery address for the direct pop-up notification method: methodId comes from the direct
 * pop-up Oid, and both the constructor and clone build a new NdsNetAddress from the type and
 * address of the source, so the original and the clone do not share one address object.
 */
package com.novell.service.ndps;

import com.novell.service.nds.NdsNetAddress;

public class NotifyDeliveryAddr_DirectPopup extends NotifyDeliveryAddress {

    private NdsNetAddress netAddress;

    public NotifyDeliveryAddr_DirectPopup(NdsNetAddress netAddress) {
        methodId = new NameOrOid(Oid.NTFY_METHOD_ID_DIRECT_POP_UP);
        this.netAddress = new NdsNetAddress(netAddress.getType(), netAddress.getAddress());
    }

    public NdsNetAddress getDeliveryAddress() {
        return netAddress;
    }

    public Object clone() {
        NotifyDeliveryAddr_DirectPopup naddr = (NotifyDeliveryAddr_DirectPopup) super.clone();
        naddr.netAddress = new NdsNetAddress(netAddress.getType(), netAddress.getAddress());
        return naddr;
    }

}
