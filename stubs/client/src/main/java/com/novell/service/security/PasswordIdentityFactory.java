// Stand-in for the client libraries' password identity factory (com.novell.service.security).
package com.novell.service.security;

public interface PasswordIdentityFactory
{
    PasswordIdentity getPasswordIdentityInstance();
}
