// Stand-in for the web console host (task and property-page framework); the error a property page reports; the host shows its title and message.
package com.novell.emframe.dev;

public class PageException extends Exception
{
    private final String title;

    public PageException(String title, String message)
    {
        super(message);
        this.title = title;
    }

    public PageException(String title, String message, boolean unused)
    {
        this(title, message);
    }

    public String getTitle()
    {
        return title;
    }
}
