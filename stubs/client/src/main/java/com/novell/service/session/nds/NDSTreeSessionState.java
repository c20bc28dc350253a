// Stand-in for the client libraries' tree session state (com.novell.service.session.nds).
package com.novell.service.session.nds;

import com.novell.service.session.spi.SessionImpl;

public class NDSTreeSessionState extends NDSContextSessionState
{
    private final String key;

    public NDSTreeSessionState(String key, SessionImpl session)
    {
        super(session);
        this.key = key;
    }

    public String toString()
    {
        return "tree session " + key;
    }
}
