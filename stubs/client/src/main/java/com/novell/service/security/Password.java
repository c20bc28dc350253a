// Stand-in for the client libraries' password credential (com.novell.service.security).
package com.novell.service.security;

public class Password
{
    final String text;

    public Password(String text)
    {
        this.text = text;
    }
}
