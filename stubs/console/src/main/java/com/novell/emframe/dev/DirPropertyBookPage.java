// Stand-in for the web console host (task and property-page framework); base class of the plug-ins' property pages.
package com.novell.emframe.dev;

import org.jdom.Document;

public abstract class DirPropertyBookPage
{
    DirPropertyBook book;
    String name;

    /** Called once when the book opens, with the page's registration element (its param children). */
    public void init(PluginContext context, Document pageXml)
    {
    }

    public abstract void show(PropertyPageContext context) throws PageException;

    public abstract void cache(PropertyPageContext context) throws PageException;

    public abstract void commit(PropertyPageContext context) throws PageException;

    public DirPropertyBook getDirPropertyBook()
    {
        return book;
    }

    /** The page's display name from its registration. */
    public String getName(PropertyPageContext context)
    {
        return name;
    }
}
