// Stand-in for the web console host (task and property-page framework); an authenticator's login failure.
package com.novell.emframe.dev;

public class AuthBrokerException extends Exception
{
    public AuthBrokerException(Exception cause)
    {
        super(cause.getMessage(), cause);
    }
}
