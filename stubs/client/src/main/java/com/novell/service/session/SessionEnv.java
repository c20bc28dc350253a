// Stand-in for the client libraries' session environment (com.novell.service.session).
package com.novell.service.session;

public class SessionEnv
{
}
