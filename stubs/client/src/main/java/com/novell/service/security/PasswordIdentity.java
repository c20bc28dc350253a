// Stand-in for the client libraries' password identity (com.novell.service.security): a directory user of a session, with its password.
package com.novell.service.security;

import com.novell.java.security.Identity;
import com.novell.service.session.spi.SessionImpl;

public class PasswordIdentity extends Identity implements PasswordIdentityFactory
{
    public PasswordIdentity(SessionImpl session, String name)
    {
        super(session, name);
    }

    public PasswordIdentity getPasswordIdentityInstance()
    {
        return this;
    }

    public void setPassword(Password password)
    {
        secret = password.text;
    }
}
