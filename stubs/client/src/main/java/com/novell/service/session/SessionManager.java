// Stand-in for the client libraries' session manager (com.novell.service.session): the root session handing out one tree session per key.
package com.novell.service.session;

public interface SessionManager extends Session
{
    Session getSession(String key) throws SessionException;

    boolean isAuthenticated();
}
