/*
 * Delivery address for e-mail notification. The email type selects one of three method Oids for
 * methodId, and the address is held in a new NdsEMailAddress built from the given one's type and
 * address. clone builds that address object again for the copy.
 */
package com.novell.service.ndps;

import com.novell.service.nds.NdsEMailAddress;

public class NotifyDeliveryAddr_Email extends NotifyDeliveryAddress {

    private NdsEMailAddress netAddress;
    private int emailType;

    public static final int NWDP_EMAIL_TYPE_GROUPWISE = 0;
    public static final int NWDP_EMAIL_TYPE_MHS = 1;
    public static final int NWDP_EMAIL_TYPE_SMTP = 2;

    public NotifyDeliveryAddr_Email(int emailType, NdsEMailAddress netAddress) {
        // Any value other than 0 or 1 selects the SMTP method Oid, while emailType keeps the value
        // as passed; for example, 7 gives the SMTP Oid, and getEmailType returns 7.
        if (emailType == NWDP_EMAIL_TYPE_GROUPWISE) {
            methodId = new NameOrOid(Oid.NTFY_METHOD_ID_GROUPWISE_EMAIL);
        } else if (emailType == NWDP_EMAIL_TYPE_MHS) {
            methodId = new NameOrOid(Oid.NTFY_METHOD_ID_MHS_EMAIL);
        } else {
            methodId = new NameOrOid(Oid.NTFY_METHOD_ID_SMTP_EMAIL);
        }

        this.emailType = emailType;
        this.netAddress = new NdsEMailAddress(netAddress.getType(), netAddress
                .getAddress());
    }

    public int getEmailType() {
        return emailType;
    }

    public NdsEMailAddress getDeliveryAddress() {
        return netAddress;
    }

    public Object clone() {
        NotifyDeliveryAddr_Email naddr = (NotifyDeliveryAddr_Email) super.clone();
        naddr.emailType = emailType;
        naddr.netAddress = new NdsEMailAddress(netAddress.getType(), netAddress.getAddress());
        return naddr;
    }

}
