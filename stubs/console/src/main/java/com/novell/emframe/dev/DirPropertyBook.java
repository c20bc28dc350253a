// Stand-in for the web console host (task and property-page framework); the property book of one directory object.
package com.novell.emframe.dev;

import com.novell.admin.ns.NSObject;
import java.util.Hashtable;

public class DirPropertyBook
{
    private NSObject nsObject;
    private final Hashtable cache = new Hashtable();

    DirPropertyBook(NSObject nsObject)
    {
        this.nsObject = nsObject;
    }

    public NSObject getNSObject()
    {
        return nsObject;
    }

    /** Shared by the pages of one module in this open book and kept across requests. */
    public Hashtable getCache()
    {
        return cache;
    }
}
