// Stand-in for the client libraries' server JNDI provider (com.novell.service.server): the context of the server named by PROVIDER_URL.
package com.novell.service.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class ServerInitialContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable<?, ?> env) throws NamingException
    {
        return new ServerDirContext((String) env.get(Context.PROVIDER_URL));
    }
}
