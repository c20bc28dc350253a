// Stand-in for the web console host (task and property-page framework); what a task or page gets from the host for one request.
package com.novell.emframe.dev;

import com.novell.application.console.snapin.ObjectEntry;
import java.util.Hashtable;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

public class TaskContext
{
    private final HttpServletRequest request;

    TaskContext(HttpServletRequest request)
    {
        this.request = request;
    }

    public HttpServletRequest getRequest()
    {
        return request;
    }

    public AuthenticationBroker getAuthenticationBroker()
    {
        return (AuthenticationBroker) request.getSession().getAttribute(AuthenticationBroker.SESSION_KEY);
    }

    /** One Hashtable per HTTP session, shared by every task and page of that session. */
    public Hashtable getSessionCache()
    {
        return TaskRunner.sessionMap(request.getSession(), "dev.sessionCache", Hashtable::new);
    }

    public void addToHistory(ObjectEntry entry)
    {
        addToHistory(entry.getObjectType().getName(), entry.getNamespace().getUnrootedName(entry));
    }

    /** Remembers a recently used object (shown first by the object selector and on the home page). */
    public void addToHistory(String objectClass, String dn)
    {
        Map<String, String> history = TaskRunner.history(request.getSession());
        history.remove(dn);
        history.put(dn, objectClass);
    }

    public void removeFromHistory(String dn)
    {
        TaskRunner.history(request.getSession()).remove(dn);
    }
}
