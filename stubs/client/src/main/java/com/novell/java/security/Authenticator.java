// Stand-in for the client libraries' authenticator (com.novell.java.security): logs an identity's session in to the directory stand-in.
package com.novell.java.security;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.service.session.SessionException;

public class Authenticator
{
    public static void login(Identity identity) throws SessionException
    {
        try
        {
            identity.session.setNamespace(NDSNamespace.login(identity.name, identity.secret));
        }
        catch (SPIException e)
        {
            throw new SessionException("login of " + identity.name + " failed", e);
        }
    }
}
