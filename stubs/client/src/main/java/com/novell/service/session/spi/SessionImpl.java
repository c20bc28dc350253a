// Stand-in for the client libraries' session implementation (com.novell.service.session.spi): a session logged in to the directory stand-in.
package com.novell.service.session.spi;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.java.security.Identity;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.session.Session;

public class SessionImpl implements Session
{
    private final Session parent;
    private SessionState state;
    private volatile NDSNamespace namespace;

    public SessionImpl(Session parent, SessionState state)
    {
        this.parent = parent;
        this.state = state;
    }

    public boolean hasParent()
    {
        return parent != null;
    }

    public Session getParent()
    {
        return parent;
    }

    public SessionState getState()
    {
        return state;
    }

    public void setState(SessionState state)
    {
        this.state = state;
    }

    public Identity createIdentity(String name)
    {
        return new PasswordIdentity(this, name);
    }

    /** The directory namespace this session acts with once logged in; null before. */
    public NDSNamespace getNamespace()
    {
        return namespace;
    }

    public void setNamespace(NDSNamespace namespace)
    {
        this.namespace = namespace;
    }

    public void close()
    {
        namespace = null;
    }
}
