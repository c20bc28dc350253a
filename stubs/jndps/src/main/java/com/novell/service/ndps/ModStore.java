// Stand-in for the native library JNDPS: the management (MOD) objects of one manager or printer agent,
// by object class and identification, each with its attribute set.
package com.novell.service.ndps;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

final class ModStore
{
    /** Modify operations as the Java side passes them. */
    static final int REPLACE = 1, ADD_VALUES = 2, DELETE_VALUES = 5;

    private static final class Obj
    {
        final ObjIdentification id;
        final BasicAttributes attrs;

        Obj(ObjIdentification id, BasicAttributes attrs)
        {
            this.id = id;
            this.attrs = attrs;
        }
    }

    /** class OID (hex) -> identification key -> object */
    private final Map<String, Map<String, Obj>> classes = new LinkedHashMap<>();

    private Map<String, Obj> of(byte[] cls)
    {
        return classes.computeIfAbsent(new Oid(cls).getString(), k -> new LinkedHashMap<>());
    }

    /** The attributes of an object; 0xF0001 when there is none. A null id names the container's own object. */
    BasicAttributes get(byte[] cls, ObjIdentification id)
    {
        Obj o = of(cls).get(canon(id));
        if (o == null)
            throw new NDPSException(Model.NO_SUCH_MOD);
        return o.attrs;
    }

    boolean has(byte[] cls, ObjIdentification id)
    {
        return of(cls).containsKey(canon(id));
    }

    /** Creates an object with the given attributes (may be null); 0xF0003 when it exists. */
    BasicAttributes create(byte[] cls, ObjIdentification id, NamingEnumeration attrs)
    {
        if (has(cls, id))
            throw new NDPSException(Model.MOD_EXISTS);
        BasicAttributes a = new BasicAttributes();
        if (attrs != null)
            modify(a, attrs, REPLACE);
        of(cls).put(canon(id), new Obj(id == null ? null : (ObjIdentification) id.clone(), a));
        return a;
    }

    void delete(byte[] cls, ObjIdentification id)
    {
        if (of(cls).remove(canon(id)) == null)
            throw new NDPSException(Model.NO_SUCH_MOD);
    }

    /** Moves an object with its attributes to another store (a printer agent migrating). */
    void move(byte[] cls, ObjIdentification id, ModStore to)
    {
        Obj o = of(cls).remove(canon(id));
        to.of(cls).put(canon(id), o);
    }

    MODObjectInfo[] list(byte[] cls, Oid[] wanted)
    {
        List<MODObjectInfo> out = new ArrayList<>();
        for (Obj o : of(cls).values())
            out.add(new MODObjectInfo(o.id, new Oid(cls), filter(o.attrs, wanted)));
        return out.toArray(new MODObjectInfo[0]);
    }

    /** The wanted attributes (all for null), copied. */
    static BasicAttributes filter(Attributes attrs, Oid[] wanted)
    {
        if (wanted == null)
            return (BasicAttributes) attrs.clone();
        BasicAttributes out = new BasicAttributes();
        for (Oid w : wanted)
        {
            Attribute a = w == null ? null : attrs.get(w.getString());
            if (a != null)
                out.put((Attribute) a.clone());
        }
        return out;
    }

    /**
     * Applies attributes to a set: REPLACE sets each attribute (no values: present without a value), ADD_VALUES adds the
     * values not yet present, DELETE_VALUES removes the listed values (no values: the whole attribute).
     */
    static void modify(Attributes target, NamingEnumeration attrs, int op)
    {
        if (op != REPLACE && op != ADD_VALUES && op != DELETE_VALUES)
            throw new NDPSException(Model.NOT_SUPPORTED);
        try
        {
            while (attrs.hasMore())
            {
                Attribute in = (Attribute) attrs.next();
                Attribute cur = target.get(in.getID());
                if (op == REPLACE || cur == null && op == ADD_VALUES)
                    cur = new BasicAttribute(in.getID(), true);
                else if (cur == null)
                    continue;
                if (op == DELETE_VALUES && in.size() == 0)
                    cur.clear();
                for (int i = 0; i < in.size(); i++)
                {
                    int at = indexOf(cur, in.get(i));
                    if (op == DELETE_VALUES && at >= 0)
                        cur.remove(at);
                    else if (op != DELETE_VALUES && at < 0)
                        cur.add(in.get(i));
                }
                if (cur.size() == 0 && op != REPLACE)
                    target.remove(in.getID());
                else
                    target.put(cur);
            }
        }
        catch (NamingException e)
        {
            throw new NDPSException(e.toString(), e);
        }
    }

    private static int indexOf(Attribute a, Object v) throws NamingException
    {
        for (int i = 0; i < a.size(); i++)
            if (canon(a.get(i)).equals(canon(v)))
                return i;
        return -1;
    }

    /**
     * A value or identification as comparable text: strings ignore case, OIDs and byte arrays compare by
     * content, and the library's value classes (which define no equals) by their fields.
     */
    static String canon(Object v)
    {
        if (v == null)
            return "";
        if (v instanceof String)
            return ((String) v).toLowerCase();
        if (v instanceof byte[])
            return new Oid((byte[]) v).getString();
        if (v.getClass().isArray())
        {
            StringBuilder b = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(v); i++)
                b.append(canon(Array.get(v, i))).append(',');
            return b.append(']').toString();
        }
        if (v.getClass().getName().startsWith("java."))
            return v.toString();
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName()).append('{');
        for (Class<?> c = v.getClass(); c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers()))
                {
                    try
                    {
                        f.setAccessible(true);
                        b.append(canon(f.get(v))).append(';');
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
        return b.append('}').toString();
    }
}
