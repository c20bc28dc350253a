// Stand-in for the client libraries' NSI exception (com.novell.service.jncp): an unchecked error with a completion code.
package com.novell.service.jncp;

public class NSIException extends RuntimeException
{
    protected int ccode;
    private final Throwable rootCause;

    public NSIException(String message, Throwable rootCause)
    {
        this(message, 0, rootCause);
    }

    public NSIException(int ccode)
    {
        this(null, ccode, null);
    }

    public NSIException(String message, int ccode, Throwable rootCause)
    {
        super(message, rootCause);
        this.ccode = ccode;
        this.rootCause = rootCause;
    }

    public int getCCode()
    {
        return ccode;
    }

    public Throwable getRootCause()
    {
        return rootCause;
    }
}
