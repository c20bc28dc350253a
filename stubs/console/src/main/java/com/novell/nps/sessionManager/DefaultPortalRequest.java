// Stand-in for the web console host (portal layer); the request handed to tasks and pages; its parameters can be changed.
package com.novell.nps.sessionManager;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class DefaultPortalRequest extends HttpServletRequestWrapper
{
    private final Map<String, String[]> params;

    public DefaultPortalRequest(HttpServletRequest request)
    {
        this(request, request.getParameterMap());
    }

    /** A request whose parameters are exactly these (attributes and session are the request's). */
    public DefaultPortalRequest(HttpServletRequest request, Map<String, String[]> params)
    {
        super(request);
        this.params = new LinkedHashMap<>(params);
    }

    public void setParameter(String name, String value)
    {
        params.put(name, new String[] { value });
    }

    @Override
    public String getParameter(String name)
    {
        String[] v = params.get(name);
        return v == null || v.length == 0 ? null : v[0];
    }

    @Override
    public String[] getParameterValues(String name)
    {
        return params.get(name);
    }

    @Override
    public Map<String, String[]> getParameterMap()
    {
        return Collections.unmodifiableMap(params);
    }

    @Override
    public Enumeration<String> getParameterNames()
    {
        return Collections.enumeration(params.keySet());
    }
}
