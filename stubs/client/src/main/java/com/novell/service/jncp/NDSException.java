// Stand-in for the client libraries' directory error (com.novell.service.jncp): an NSIException carrying a negative directory code.
package com.novell.service.jncp;

public class NDSException extends NSIException
{
    public NDSException(String message, int ccode)
    {
        super(message, ccode, null);
    }
}
