// Stand-in for the client libraries' session manager factory (com.novell.service.session): one shared manager, or a private one per call.
package com.novell.service.session;

import com.novell.service.session.nds.NDSTreeSessionState;
import com.novell.service.session.spi.SessionImpl;

import java.util.HashMap;
import java.util.Map;

public class SessionManagerFactory
{
    private static SessionManager shared;

    public static synchronized SessionManager getSessionManager(SessionEnv env)
    {
        if (shared == null)
            shared = getPrivate(env);
        return shared;
    }

    /**
     * The env argument is ignored in this stub: every call returns a new, empty manager.
     */
    public static SessionManager getPrivate(SessionEnv env)
    {
        return new Manager();
    }

    private static class Manager extends SessionImpl implements SessionManager
    {
        private final Map<String, SessionImpl> sessions = new HashMap<>();

        Manager()
        {
            super(null, null);
        }

        public synchronized Session getSession(String key)
        {
            return sessions.computeIfAbsent(key, k -> {
                SessionImpl s = new SessionImpl(this, null);
                s.setState(new NDSTreeSessionState(k, s));
                return s;
            });
        }

        public synchronized boolean isAuthenticated()
        {
            return sessions.values().stream().anyMatch(s -> s.getNamespace() != null);
        }

        public synchronized void close()
        {
            for (SessionImpl s : sessions.values())
                s.close();
            sessions.clear();
        }
    }
}
