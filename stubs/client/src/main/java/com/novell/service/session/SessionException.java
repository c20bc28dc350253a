// Stand-in for the client libraries' session error (com.novell.service.session).
package com.novell.service.session;

public class SessionException extends Exception
{
    public SessionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
