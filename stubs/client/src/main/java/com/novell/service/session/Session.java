// Stand-in for the client libraries' session (com.novell.service.session): sessions form a chain whose root is a SessionManager.
package com.novell.service.session;

import com.novell.java.security.Identity;

public interface Session
{
    boolean hasParent();

    Session getParent();

    Identity createIdentity(String name);

    void close() throws SessionException;
}
