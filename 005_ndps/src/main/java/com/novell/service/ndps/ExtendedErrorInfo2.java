/*
 * Pairs the inherited code with a second integer, and getString prints the message keyed by the
 * code's uppercase hex followed by the integer in decimal.
 */
package com.novell.service.ndps;

public class ExtendedErrorInfo2 extends ExtendedErrorInfo
{
    public int otherError2;

    public ExtendedErrorInfo2(int e, int o)
    {
        super(e);
        otherError2 = o;
    }

    public String getString()
    {
        String error = Integer.toHexString(otherError);
        return NDPSException.getString(error.toUpperCase()) + "\n" + otherError2;
    }
}
