// Stand-in for the client libraries' directory-context session state (com.novell.service.session.nds).
package com.novell.service.session.nds;

import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;
import com.novell.service.session.xplat.NDSContext;

public class NDSContextSessionState implements SessionState
{
    private final NDSContext context;

    public NDSContextSessionState(SessionImpl session)
    {
        context = new NDSContext(session);
    }

    /** The directory context of the session (what the native library hands back for this state). */
    public NDSContext getContext()
    {
        return context;
    }
}
