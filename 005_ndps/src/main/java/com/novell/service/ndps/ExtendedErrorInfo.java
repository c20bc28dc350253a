/*
 * Holds a secondary error code and turns it, together with a main error code supplied by the
 * caller, into two lines of text.
 */
package com.novell.service.ndps;

import java.util.MissingResourceException;

public class ExtendedErrorInfo
{
    public int otherError;

    public ExtendedErrorInfo(int o)
    {
        otherError = o;
    }

    public String getString(int errorCode)
    {
        String 
            errStr = Integer.toHexString(errorCode),
            othStr = Integer.toHexString(otherError);
            
        String 
            error = null,
            other = null;
        try
        {
            // Both codes are used as uppercase hex resource keys. When a lookup throws
            // MissingResourceException, the code is shown after a label with an "h" suffix, so 31
            // becomes "1Fh".
            error = NDPSException.getString(errStr.toUpperCase());
        }
        catch (MissingResourceException e)
        {
            error = NDPSException.getString("ERROR_CATEGORY") + errStr.toUpperCase() + "h";
        }
        try
        {
            other = NDPSException.getString(othStr.toUpperCase());
        }
        catch (MissingResourceException e)
        {
            other = NDPSException.getString("OTHER_ERROR") + othStr.toUpperCase() + "h";
        }
        return "\n" + error + "\n" + other;
    }
}
