// Stand-in for the client libraries' session state (com.novell.service.session.spi).
package com.novell.service.session.spi;

public interface SessionState
{
}
