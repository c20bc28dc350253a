/*
 * Pairs the inherited code with free text, and getString prints the message keyed by the code's
 * uppercase hex followed by the text on the next line.
 */
package com.novell.service.ndps;

public class ExtendedErrorInfoString extends ExtendedErrorInfo
{
    public String otherErrorStr;

    public ExtendedErrorInfoString(int e, String o)
    {
        super(e);
        otherErrorStr = o;
    }

    public String getString()
    {
        String error = Integer.toHexString(otherError);
        return NDPSException.getString(error.toUpperCase()) + "\n" + otherErrorStr;
    }
}
