// Stand-in for the client libraries' directory context (com.novell.service.session.xplat): an int handle naming the session it acts for.
package com.novell.service.session.xplat;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NDSContext
{
    public static class NativeHandle
    {
        public int threadGroup = 1;
    }

    private static final Map<Integer, SessionImpl> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger next = new AtomicInteger(1);
    private final SessionImpl session;
    private final int handle;
    private final NativeHandle nativeHandle = new NativeHandle();

    public NDSContext(SessionImpl session)
    {
        this(session, next.getAndIncrement());
        sessions.put(handle, session);
    }

    private NDSContext(SessionImpl session, int handle)
    {
        this.session = session;
        this.handle = handle;
    }

    public NDSContext duplicate() throws SessionException
    {
        return new NDSContext(session, handle);
    }

    public NativeHandle getNativeHandle()
    {
        return nativeHandle;
    }

    public int getHandle()
    {
        return handle;
    }

    public void close() throws SessionException
    {
    }

    /** The namespace the session behind a context handle is logged in with, or null. */
    public static NDSNamespace namespace(int handle)
    {
        SessionImpl s = sessions.get(handle);
        return s == null ? null : s.getNamespace();
    }
}
