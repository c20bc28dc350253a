// Stand-in for the client libraries' server context (com.novell.service.server): loading and unloading the print manager
// (ndpsm) and broker modules on a server, which the stand-in shows as the object's running status in the directory.
package com.novell.service.server;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.service.jncp.NSIException;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class ServerDirContext extends InitialDirContext
{
    /** Manager status values: the directory OIDs for active and down. */
    private static final byte[] ACTIVE = {6, 12, 96, (byte) 134, 72, 1, (byte) 134, (byte) 248, 55, 1, 4, 1, 9, 1};
    private static final byte[] DOWN = {6, 12, 96, (byte) 134, 72, 1, (byte) 134, (byte) 248, 55, 1, 4, 1, 9, 3};
    private static final int ALREADY_LOADED = 0x202;
    /** server -> module -> the objects it was loaded for */
    private static final Map<String, Map<String, Set<String>>> loaded = new HashMap<>();
    private final String server;

    ServerDirContext(String server) throws NamingException
    {
        super(true);
        if (server == null)
            throw new NameNotFoundException("no server");
        this.server = server.toLowerCase();
    }

    public Object lookup(String name) throws NamingException
    {
        // An empty name gives back this same object, where a JNDI lookup of an empty name gives a
        // new instance of the context; any other name fails here.
        if (name.isEmpty())
            return this;
        throw new NameNotFoundException(name);
    }

    /** "ndpsm \".Mgr.acme\"" or "Broker \"Brk.acme\"": starts the module for that object. */
    public void loadNLM(String command) throws NamingException
    {
        String[] words = command.trim().split("\\s+", 2);
        String module = words[0].toLowerCase();
        String dn = words.length < 2 ? "" : words[1].replace("\"", "").trim().replaceFirst("^\\.", "");
        synchronized (loaded)
        {
            if (isRunning(module, dn))
                throw new NSIException(module + " is already loaded", ALREADY_LOADED, new NSIException(ALREADY_LOADED));
            setRunning(module, dn, true);
            loaded.computeIfAbsent(server, s -> new HashMap<>()).computeIfAbsent(module, m -> new HashSet<>()).add(dn);
        }
    }

    public void unloadNLM(String module) throws NamingException
    {
        synchronized (loaded)
        {
            Set<String> dns = loaded.getOrDefault(server, new HashMap<>()).remove(module.toLowerCase());
            if (dns == null)
                throw new NameNotFoundException(module + " is not loaded on " + server);
            for (String dn : dns)
            {
                try
                {
                    setRunning(module.toLowerCase(), dn, false);
                }
                catch (NameNotFoundException x)
                {
                    // the object was deleted while its module ran
                }
            }
        }
    }

    private static boolean isRunning(String module, String dn) throws NamingException
    {
        NDSNamespace ns = NDSNamespace.system();
        try
        {
            ObjectAttribute a = ns.getAttribute(ns.getObjectEntry(dn), attribute(module));
            Enumeration e = a == null ? null : a.getValueComponents();
            Object v = e != null && e.hasMoreElements() ? e.nextElement() : null;
            return v instanceof HexValue ? Arrays.equals(((HexValue) v).getValue(), ACTIVE) : v instanceof LongValue && ((LongValue) v).getValue() != 0;
        }
        catch (SPIException x)
        {
            throw new NameNotFoundException(x.getMessage());
        }
    }

    private static void setRunning(String module, String dn, boolean up) throws NamingException
    {
        NDSNamespace ns = NDSNamespace.system();
        try
        {
            NSObject o = ns.getDetails(ns.getObjectEntry(dn));
            ObjectAttribute a = ns.getAttributeDefinition(null, attribute(module)).createAttribute();
            a.addComponent(module.equals("ndpsm") ? NDSSyntax.SYN_OCTET_STRING.createValueComponent(up ? ACTIVE : DOWN)
                                                  : NDSSyntax.SYN_INTEGER.createValueComponent(up ? 1 : 0));
            o.addAttribute(a);
            ns.update(o);
        }
        catch (SPIException | NamespaceException x)
        {
            throw new NameNotFoundException(x.getMessage());
        }
    }

    private static String attribute(String module) throws NamingException
    {
        switch (module)
        {
            case "ndpsm": return "NDPS Manager Status";
            case "broker": return "Status";
            default: throw new NameNotFoundException(module);
        }
    }
}
