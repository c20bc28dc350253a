/*
 * Describes an access-category error as a problem code plus the identification of the object
 * involved, and renders both as text through getString. Known codes map to localized messages
 * looked up by key through NDPSException.getString, and any other code is printed as hex.
 */
package com.novell.service.ndps;

public class AccessErrorReturnInfo extends OtherErrorReturnInfo
{
    public static final int NWDP_ACCESS_WRONG_OBJECT_CLASS = 0;
    public static final int NWDP_ACCESS_LACK_ACCESS_RIGHTS = 1;
    public static final int NWDP_ACCESS_WRONG_OBJECT_STATE = 3;
    public static final int NWDP_ACCESS_CLIENT_NOT_BOUND = 4;
    public static final int NWDP_ACCESS_NOT_AVAILABLE = 5;
    public static final int NWDP_ACCESS_NOTIF_SVC_NOT_CONN = 6;
    public static final int NWDP_ACCESS_PDS_NOT_CONNECTED = 7;

    /**
     * Meant to hold one of the NWDP_ACCESS_ constants, but any value is accepted and unmatched
     * ones fall to the hex branch.
     */
    public int accessProblem;
    public ObjIdentification objectIdentification;

    public AccessErrorReturnInfo(int p, ObjIdentification i)
    {
        super(2);
        accessProblem = p;
        objectIdentification = i;
    }

    public String getString()
    {
        String p = null;
        String s = NDPSException.getString("ERROR_TYPE_ACCESS");
        // This is called before the switch, so objectIdentification is required to be non-null.
        String i = objectIdentification.getString();
        switch (accessProblem)
        {
            case NWDP_ACCESS_WRONG_OBJECT_CLASS:
                p = NDPSException.getString("ACCESS_WRONG_OBJECT_CLASS");
                break;
            case NWDP_ACCESS_LACK_ACCESS_RIGHTS:
                p = NDPSException.getString("ACCESS_LACK_ACCESS_RIGHTS");
                break;
            case NWDP_ACCESS_WRONG_OBJECT_STATE:
                p = NDPSException.getString("ACCESS_WRONG_OBJECT_STATE");
                break;
            case NWDP_ACCESS_CLIENT_NOT_BOUND:
                p = NDPSException.getString("ACCESS_CLIENT_NOT_BOUND");
                break;
            case NWDP_ACCESS_NOT_AVAILABLE:
                p = NDPSException.getString("ACCESS_NOT_AVAILABLE");
                break;
            case NWDP_ACCESS_NOTIF_SVC_NOT_CONN:
                p = NDPSException.getString("ACCESS_NOTIF_SVC_NOT_CONN");
                break;
            case NWDP_ACCESS_PDS_NOT_CONNECTED:
                p = NDPSException.getString("ACCESS_PDS_NOT_CONNECTED");
                break;
            default:
                // Lowercase hex with no prefix, so 26 prints as "1a" and -1 as "ffffffff".
                p = Integer.toHexString(accessProblem);
                break;
        }
        // The type label and the problem text are joined with no separator, and the object
        // identification goes on its own line.
        return "\n" + s + p + "\n" + i;
    }
}
