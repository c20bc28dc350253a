package com.novell.service.ndps;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A set that holds its elements weakly, so registering an object does not keep it alive.
 */
class WeakHashSet extends AbstractSet
{
    private final Map map = new WeakHashMap();

    public boolean add(Object o)
    {
        return map.put(o, Boolean.TRUE) == null;
    }

    public Iterator iterator()
    {
        return map.keySet().iterator();
    }

    public int size()
    {
        return map.size();
    }
}
