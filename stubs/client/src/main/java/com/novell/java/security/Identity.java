// Stand-in for the client libraries' identity (com.novell.java.security): who logs in, on which session.
package com.novell.java.security;

import com.novell.service.session.spi.SessionImpl;

public class Identity
{
    final SessionImpl session;
    final String name;
    protected String secret;

    protected Identity(SessionImpl session, String name)
    {
        this.session = session;
        this.name = name;
    }
}
