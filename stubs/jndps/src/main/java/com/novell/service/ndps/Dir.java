// Stand-in for the native library JNDPS: its directory side - the directory objects of printers, managers and
// brokers in the directory stand-in, their status and links, and the directory attributes it reads and writes.
package com.novell.service.ndps;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.jncp.NDSException;
import com.novell.service.session.xplat.NDSContext;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.directory.BasicAttributes;

final class Dir
{
    /** Directory attributes the status natives read and write in place of their OIDs. */
    private static final Map<String, String> ATTRIBUTES = Map.of(
        Oid.NDPS_ATT_NDS_MANAGER_STATUS.getString(), "NDPS Manager Status",
        Oid.NDPS_ATT_NDS_PRINTER_STATUS.getString(), "Printer Status");
    /** Other attributes written through the NDS natives, by object. */
    private static final Map<String, BasicAttributes> other = new HashMap<>();

    /** The namespace of the session behind a context handle; all rights for the library's own (-1) handle. */
    static NDSNamespace ns(int contextHandle)
    {
        NDSNamespace ns = NDSContext.namespace(contextHandle);
        return ns != null ? ns : NDSNamespace.system();
    }

    static String tree()
    {
        return NDSNamespace.system().getTreeName();
    }

    private static ObjectEntry entry(NDSNamespace ns, String dn)
    {
        try
        {
            return ns.getObjectEntry(dn);
        }
        catch (SPIException e)
        {
            return null;
        }
    }

    /** The object's name as the directory has it; it must exist (else 0xB0003) and be of the class (else the given code). */
    static String require(NDSNamespace ns, String dn, String cls, int wrongClass)
    {
        ObjectEntry oe = entry(ns, dn);
        if (oe == null)
            throw new NDPSException(Model.NDS_NO_SUCH);
        if (!oe.getObjectType().getName().equalsIgnoreCase(cls))
            throw new NDPSException(wrongClass);
        return oe.getFullName();
    }

    /** Names of the objects of a class. */
    static List<String> list(String cls)
    {
        List<String> out = new ArrayList<>();
        for (ObjectEntry oe : NDSNamespace.system().getEntries())
            if (oe.getObjectType().getName().equalsIgnoreCase(cls))
                out.add(oe.getFullName());
        return out;
    }

    /** The first value of an attribute: bytes, long, boolean or text; null when absent. */
    static Object first(String dn, String attr)
    {
        NDSNamespace ns = NDSNamespace.system();
        try
        {
            ObjectEntry oe = entry(ns, dn);
            ObjectAttribute a = oe == null ? null : ns.getAttribute(oe, attr);
            Enumeration e = a == null ? null : a.getValueComponents();
            Object v = e != null && e.hasMoreElements() ? e.nextElement() : null;
            return v instanceof HexValue ? ((HexValue) v).getValue() : v instanceof LongValue ? (Object) ((LongValue) v).getValue()
                 : v instanceof BooleanValue ? (Object) ((BooleanValue) v).getValue() : v instanceof ValueList ? v : v == null ? null : v.toString();
        }
        catch (SPIException e)
        {
            return null;
        }
    }

    /** Whether a manager or broker runs: its status in the directory. */
    static boolean running(String dn)
    {
        Object v = first(dn, "NDPS Manager Status");
        if (v != null)
            return Arrays.equals((byte[]) v, Oid.NDPS_VAL_MSTATE_ACTIVE.oid);
        v = first(dn, "Status");
        return v != null && (Long) v != 0;
    }

    /** A broker's enabled services as the Broker mask. */
    static int services(String dn)
    {
        return (Boolean.TRUE.equals(first(dn, "Registry Service Enabled")) ? Broker.NWDP_SERVICE_TYPE_SRS : 0)
             | (Boolean.TRUE.equals(first(dn, "Resource Mgmt Service Enabled")) ? Broker.NWDP_SERVICE_TYPE_RMS : 0)
             | (Boolean.TRUE.equals(first(dn, "Notification Service Enabled")) ? Broker.NWDP_SERVICE_TYPE_ENS : 0);
    }

    static void setServices(String dn, int mask)
    {
        write(NDSNamespace.system(), dn, "Registry Service Enabled", (mask & Broker.NWDP_SERVICE_TYPE_SRS) != 0,
              "Resource Mgmt Service Enabled", (mask & Broker.NWDP_SERVICE_TYPE_RMS) != 0,
              "Notification Service Enabled", (mask & Broker.NWDP_SERVICE_TYPE_ENS) != 0);
    }

    /** The address of the server hosting a manager. */
    static String host(String dn)
    {
        return address((String) first(dn, "Host Device"));
    }

    /** A server's IP address (from its "Network Address": port, then the four address bytes), as text. */
    static String address(String server)
    {
        Object address = server == null ? null : first(server, "Network Address");
        try
        {
            byte[] b = address == null ? new byte[0] : new NetAddressFacade((ValueList) address).getAddress();
            return Model.address(b.length >= 6 ? Arrays.copyOfRange(b, 2, 6) : null);
        }
        catch (Exception e)
        {
            return Model.address(null);
        }
    }

    /** The directory's network address of the server hosting a manager; none when unknown. */
    private static Object serverAddress(String dn)
    {
        Object server = first(dn, "Host Device");
        Object address = server == null ? null : first((String) server, "Network Address");
        return address == null ? new Object[0] : address;
    }

    /** Points an NDS printer object at its agent, its agent's XRI and its manager's server address, and lists the manager's printers by agent ID on the manager object. */
    static void link(String printerDn, Model.Psm psm, Model.Pa pa)
    {
        if (printerDn != null)
            write(NDSNamespace.system(), printerDn, "PSM Name", psm.dn, "Printer Agent Name", pa.name.getBytes(StandardCharsets.UTF_16LE),
                  "NDPS Printer XRI", pa.xri(), "Network Address", serverAddress(psm.dn));
        List<Object> mappings = new ArrayList<>();
        for (Model.Pa agent : psm.agents.values())
            for (String printer : agent.printers)
                mappings.add(new Vector<>(List.of(printer, ((Number) Model.first(agent.attrs.get(Oid.NDPS_ATT_PRINTER_ID.getString()))).longValue(), 0L)));
        write(NDSNamespace.system(), psm.dn, "Printer to PA ID Mappings", mappings.toArray());
    }

    static void setStatus(String dn, Object value)
    {
        write(NDSNamespace.system(), dn, value instanceof Oid ? "NDPS Manager Status" : "Status", value instanceof Oid ? ((Oid) value).oid : value);
    }

    /** Creates an object of a class with attributes (name, value pairs). */
    static void create(NDSNamespace ns, String dn, String cls, Object... nameValues)
    {
        try
        {
            int dot = dn.indexOf('.');
            ObjectEntry parent = dot < 0 ? ns.getTreeEntry() : ns.getObjectEntry(dn.substring(dot + 1));
            NSObject o = ns.createNSObject(ns.createObjectEntry(parent, dot < 0 ? dn : dn.substring(0, dot), cls), new Vector());
            ns.create(apply(o, nameValues));
        }
        catch (SPIException | NamespaceException e)
        {
            throw ndsError(e);
        }
    }

    /** Replaces attributes (name, value pairs) of an object. */
    static void write(NDSNamespace ns, String dn, Object... nameValues)
    {
        try
        {
            ns.update(apply(ns.getDetails(ns.getObjectEntry(dn)), nameValues));
        }
        catch (SPIException | NamespaceException e)
        {
            throw ndsError(e);
        }
    }

    /** Sets each named attribute to its value, or to the values of an Object[] (none: the attribute goes). */
    private static NSObject apply(NSObject o, Object[] nameValues) throws NamespaceException
    {
        for (int i = 0; i < nameValues.length; i += 2)
        {
            ObjectAttribute a = NDSNamespace.system().getAttributeDefinition(null, (String) nameValues[i]).createAttribute();
            for (Object v : nameValues[i + 1] instanceof Object[] ? (Object[]) nameValues[i + 1] : new Object[] { nameValues[i + 1] })
                a.addComponent(((NDSSyntax) a.getAttributeDefinition().getSyntax()).createValueComponent(v));
            if (a.getComponentCount() == 0)
                o.deleteAttribute((String) nameValues[i]);
            else
                o.addAttribute(a);
        }
        return o;
    }

    /** A directory error as the library reports it: an existing object as 0xB0002, others with their NDS code. */
    private static RuntimeException ndsError(Exception e)
    {
        int code = e instanceof UniqueSPIException ? ((UniqueSPIException) e).getErrorCode() : -601;
        return code == -606 ? new NDPSException(Model.NDS_EXISTS) : new NDSException(e.getMessage(), code);
    }

    static void delete(NDSNamespace ns, String dn)
    {
        try
        {
            ns.delete(ns.getObjectEntry(dn));
            other.remove(dn.toLowerCase());
        }
        catch (SPIException e)
        {
            throw ndsError(e);
        }
    }

    /** The wanted attributes of an object by OID (null: all it has). */
    static BasicAttributes attributes(String dn, Oid[] wanted)
    {
        if (entry(NDSNamespace.system(), dn) == null)
            throw new NDSException("No such entry: " + dn, -601);
        BasicAttributes all = (BasicAttributes) other.getOrDefault(dn.toLowerCase(), new BasicAttributes()).clone();
        ATTRIBUTES.forEach((oid, name) -> {
            Object v = first(dn, name);
            if (v != null)
                all.put(oid, v instanceof byte[] ? new Oid((byte[]) v) : v);
        });
        return ModStore.filter(all, wanted);
    }

    static void modify(String dn, NamingEnumeration attrs, int op)
    {
        BasicAttributes target = attributes(dn, null);
        ModStore.modify(target, attrs, op);
        ATTRIBUTES.forEach((oid, name) -> {
            if (target.get(oid) != null)
                write(NDSNamespace.system(), dn, name, ((Oid) Model.first(target.get(oid))).oid);
            target.remove(oid);
        });
        other.put(dn.toLowerCase(), target);
    }
}
