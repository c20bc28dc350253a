// Stand-in for the native library JNDPS: the print services behind it - managers with their printer agents,
// management objects and jobs, and the brokers' resource services - kept in memory for the whole process.
// Which managers and brokers exist, and whether they run, is read from the directory stand-in; the managers
// at the server that hold the public access printers come from native-seed.txt.
package com.novell.service.ndps;

import com.novell.admin.ns.nds.NDSNamespace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

final class Model
{
    static final int NO_SUCH_MOD = NDPSErrors.NDPS_MODB_NO_SUCH_OBJECT,
        MOD_EXISTS = NDPSErrors.NDPS_MODB_OBJ_ALREADY_EXISTS,
        NO_SUCH_JOB = NDPSErrors.NDPS_JOB_NO_SUCH_JOB,
        NDS_EXISTS = NDPSErrors.NDPS_NDS_OBJECT_EXISTS,
        NDS_NO_SUCH = NDPSErrors.NDPS_NDS_NO_SUCH_OBJECT,
        NDS_WRONG_TYPE = NDPSErrors.NDPS_NDS_WRONG_OBJECT_TYPE,
        NOT_RUNNING = NDPSErrors.NDPS_NDS_NO_NET_ADDRESS_ATTR,
        NOT_MANAGER = NDPSErrors.NDPS_FQN_NOT_NDPS_MANAGER,
        NOT_PRINTER = NDPSErrors.NDPS_FQN_NOT_NDPS_PRINTER,
        NOT_BROKER = NDPSErrors.NDPS_FQN_NOT_NDPS_BROKER,
        DEST_EXISTS = NDPSErrors.NDPS_PSM_DEST_PA_EXISTS,
        UNKNOWN_OID = NDPSErrors.NDPS_OID_NOT_IN_DATABASE,
        NOT_SUPPORTED = NDPSErrors.NDPS_ATTR_NOT_SUPPORTED,
        RMS_NOT_ENABLED = NDPSErrors.NDPS_RMS_MANAGER_NOT_ENABLED,
        NO_INF = NDPSErrors.NDPS_RMS_NO_INF_FILE_PRESENT,
        EXTENDED = NDPSErrors.NDPS_SEE_EXTENDED_ERROR_INFO;

    /** What the manager reports as its version: 5.70.2. */
    static final int SERVER_VERSION = 0x05460200;

    /** Job states of the stand-in's agents (the library's OID table has none). */
    static final Oid JOB_PENDING = state(1), JOB_HELD = state(2), JOB_COMPLETED = state(3);
    static final Map<String, String> JOB_STATE_NAMES = Map.of(JOB_PENDING.getString(), "Pending",
        JOB_HELD.getString(), "Held", JOB_COMPLETED.getString(), "Completed");

    private static Oid state(int n)
    {
        return new Oid(new byte[] { 6, 12, 96, (byte) 134, 72, 1, (byte) 134, (byte) 248, 55, 1, 4, 1, 10, (byte) n });
    }

    static final Map<String, Psm> managers = new HashMap<>();
    static final Map<String, Rms> resources = new HashMap<>();

    /** The seed's public access printers (native-seed.txt): agents of managers at the server, which have no directory object. */
    static
    {
        try
        {
            for (String line : new String(Model.class.getResourceAsStream("/native-seed.txt").readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"))
                if (line.startsWith("pap|"))
                {
                    String[] f = line.split("\\|");
                    managers.computeIfAbsent(f[1].toLowerCase(), k -> new Psm(f[1], true)).add(f[2].trim());
                }
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** "TREE/Mgr.sales.acme", ".Mgr.sales.acme." or "\Mgr.sales.acme" as "Mgr.sales.acme"; no name is no such object (0xB0003). */
    static String norm(String fqn)
    {
        String dn = fqn == null ? "" : fqn.substring(fqn.indexOf('/') + 1).trim().replaceAll("^[.\\\\]+|\\.+$", "");
        if (dn.isEmpty())
            throw new NDPSException(NDS_NO_SUCH);
        return dn;
    }

    /** A manager as the directory has it; 0xB0003 missing, 0xA0009 not a manager, 0xB0005 not running. */
    static Psm manager(NDSNamespace ns, String fqn)
    {
        String dn = Dir.require(ns, norm(fqn), "NDPS Manager", NOT_MANAGER);
        Psm psm = managers.computeIfAbsent(dn.toLowerCase(), k -> new Psm(dn, false));
        psm.check();
        return psm;
    }

    /** A broker's resource service; 0xB0005 when the broker does not run, 0x110003 when it offers no RMS. */
    static Rms resources(NDSNamespace ns, String fqn)
    {
        String dn = norm(fqn);
        Dir.require(ns, dn, "NDPS Broker", NOT_BROKER);
        if (!Dir.running(dn))
            throw new NDPSException(NOT_RUNNING);
        if ((Dir.services(dn) & Broker.NWDP_SERVICE_TYPE_RMS) == 0)
            throw new NDPSException(RMS_NOT_ENABLED);
        return resources.computeIfAbsent(dn.toLowerCase(), k -> new Rms());
    }

    /** The first running broker offering a resource service: every manager's primary one. */
    static String primaryResourceService()
    {
        for (String dn : Dir.list("NDPS Broker"))
            if ((Dir.services(dn) & Broker.NWDP_SERVICE_TYPE_RMS) != 0 && Dir.running(dn))
                return dn;
        return null;
    }

    /** The agent an NDS printer object was added to, running or not; null when none. */
    static Pa linkedAgent(String printerDn)
    {
        for (Psm psm : managers.values())
            for (Pa pa : psm.agents.values())
                if (pa.printers.contains(printerDn))
                    return pa;
        return null;
    }

    /** The agent an NDS printer object is linked to (its "PSM Name" and "Printer Agent Name"). */
    static Pa agentOf(NDSNamespace ns, String printerDn)
    {
        String dn = norm(printerDn);
        Dir.require(ns, dn, "NDPS Printer", NOT_PRINTER);
        Object psmName = Dir.first(dn, "PSM Name"), paName = Dir.first(dn, "Printer Agent Name");
        if (psmName == null || paName == null)
            throw new NDPSException(NOT_PRINTER);
        return manager(ns, (String) psmName).agent(new String((byte[]) paName, StandardCharsets.UTF_16LE).trim());
    }

    static final class Psm
    {
        final String dn;
        final ModStore mods = new ModStore();
        final Map<String, Pa> agents = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final BasicAttributes own;
        /** A manager at the server with no directory object (the seed's): it runs. */
        final boolean atServer;
        private int agentIds;

        Psm(String dn, boolean atServer)
        {
            this.dn = dn;
            this.atServer = atServer;
            own = mods.create(Oid.NDPS_OC_MANAGER.oid, null, null);
            own.put(Oid.NDPS_ATT_SERVER_VERSION.getString(), SERVER_VERSION);
        }

        boolean running()
        {
            return atServer || Dir.running(dn);
        }

        void check()
        {
            if (!running())
                throw new NDPSException(NOT_RUNNING);
        }

        Pa agent(String name)
        {
            Pa pa = agents.get(name);
            if (pa == null)
                throw new NDPSException(NO_SUCH_MOD);
            return pa;
        }

        Pa add(String name)
        {
            Pa pa = new Pa(this, name, mods.create(Oid.NDPS_OC_PRINTER.oid, new ObjIdent_SimpleName(name), null));
            pa.attrs.put(Oid.NDPS_ATT_PRINTER_ID.getString(), ++agentIds);
            agents.put(name, pa);
            return pa;
        }

        /** Removes an agent with its NDS printer objects; the manager keeps a redirect entry for it, stamped with the deletion time. */
        void remove(Pa pa)
        {
            mods.delete(Oid.NDPS_OC_PRINTER.oid, new ObjIdent_SimpleName(pa.name));
            agents.remove(pa.name);
            deleted(pa.name);
            for (String printer : pa.printers)
                try
                {
                    Dir.delete(NDSNamespace.system(), printer);
                }
                catch (RuntimeException gone)
                {
                    // already deleted from the directory
                }
            Dir.link(null, this, pa);
        }

        private void deleted(String printer)
        {
            Attribute list = own.get(Oid.NDPS_ATT_PRINTER_REDIRECT.getString());
            if (list == null)
                own.put(list = new BasicAttribute(Oid.NDPS_ATT_PRINTER_REDIRECT.getString(), true));
            int now = (int) (System.currentTimeMillis() / 1000);
            for (int i = 0; i < list.size(); i++)
                if (value(list, i) instanceof PrinterRedirect r && r.getPrinterName().equalsIgnoreCase(printer))
                {
                    r.setTimeDeleted(now);
                    return;
                }
            list.add(new PrinterRedirect(printer, null, now, 0));
        }

        void migrate(Pa pa, Psm to)
        {
            if (to.agents.containsKey(pa.name))
                throw new NDPSException(DEST_EXISTS);
            mods.move(Oid.NDPS_OC_PRINTER.oid, new ObjIdent_SimpleName(pa.name), to.mods);
            agents.remove(pa.name);
            to.agents.put(pa.name, pa);
            pa.psm = to;
            Dir.link(null, this, pa);
            for (String printer : pa.printers)
                Dir.link(printer, to, pa);
        }

        /** Brings the values the manager derives (resource service, agents' aliases and URIs) up to date. */
        void sync()
        {
            String rms = primaryResourceService();
            if (rms == null)
                own.remove(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString());
            else
                own.put(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString(), new QualifiedName("." + rms, Dir.tree()));
            for (Pa pa : agents.values())
                pa.sync(rms);
        }
    }

    static final class Pa
    {
        Psm psm;
        final String name;
        final BasicAttributes attrs;
        final ModStore mods = new ModStore();
        final List<Job> jobs = new ArrayList<>();
        final Set<String> printers = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        private int jobIds;

        Pa(Psm psm, String name, BasicAttributes attrs)
        {
            this.psm = psm;
            this.name = name;
            this.attrs = attrs;
            attrs.put(Oid.NDPS_ATT_PRINTER_AGENT_NAME.getString(), name);
            attrs.put(Oid.NDPS_ATT_PRINTER_STATE.getString(), Oid.ID_VAL_PSTATE_IDLE);
            attrs.put(Oid.NDPS_ATT_PRINTER_ENABLED.getString(), 1);
            // Every agent has a security level (1 low, 2 medium, 3 high); a new one starts on medium.
            attrs.put(Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL.getString(), 2);
            attrs.put(Oid.NDPS_ATT_SCHEDULER_READY.getString(), new NameOrOid(Oid.NDPS_VAL_SCHEDULER_OPERATOR));
            Object volume = Dir.first(psm.dn, "Database Volume Name");
            if (volume != null)
                attrs.put(Oid.NDPS_ATT_JOB_POOL.getString(), new QualifiedName((String) volume, Dir.tree()));
            for (Oid s : new Oid[] { Oid.NDPS_VAL_SCHEDULER_OPERATOR, Oid.NDPS_VAL_SCHEDULER_MEDIA, Oid.NDPS_VAL_SCHEDULER_CURR_MEDIUM })
                mods.create(Oid.NDPS_OC_SCHEDULER.oid, new ObjIdent_NameOrOid(s), null).put(Oid.NDPS_ATT_SCHEDULER_ID.getString(), s);
        }

        boolean isShutDown()
        {
            return is(Oid.NDPS_ATT_PRINTER_STATE, Oid.ID_VAL_PSTATE_SHUTDOWN);
        }

        /** An agent that is shut down answers for itself only with a service error. */
        void check()
        {
            psm.check();
            if (isShutDown())
                throw new NDPSExtendedException(EXTENDED, new ServiceErrorReturnInfo(ServiceErrorReturnInfo.NWDP_SERVICE_SERVER_UNAVAILABLE,
                    NDPSErrors.NDPS_PSM_GENERATED_OTHER, NDPSErrors.NDPS_PSM_PA_SHUTDOWN, 0, new ObjIdent_SimpleName(name)));
        }

        boolean is(Oid attr, Object value)
        {
            Object v = first(attrs.get(attr.getString()));
            return v != null && ModStore.canon(v).equals(ModStore.canon(value));
        }

        void set(Oid attr, Object value)
        {
            attrs.put(attr.getString(), value);
        }

        /** A new printer state, which the agent's NDS printer objects show as their "Printer Status". */
        void state(Oid state)
        {
            set(Oid.NDPS_ATT_PRINTER_STATE, state);
            for (String printer : printers)
                Dir.write(NDSNamespace.system(), printer, "Printer Status", state.oid);
        }

        boolean ippEnabled()
        {
            Object v = first(attrs.get(Oid.NDPS_ATT_IPP_ENABLED.getString()));
            return v instanceof Integer && (Integer) v != 0 || Boolean.TRUE.equals(v);
        }

        boolean outputPaused()
        {
            return is(Oid.NDPS_ATT_PRINTER_STATE, Oid.ID_VAL_PSTATE_PAUSED) || isShutDown();
        }

        void sync(String rms)
        {
            put(Oid.NDPS_ATT_PRINTER_NAME_ALIASES, printers.stream().map(p -> new QualifiedName("." + p, Dir.tree())).toArray());
            put(Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV, rms == null ? new Object[0] : new Object[] { new QualifiedName("." + rms, Dir.tree()) });
            put(Oid.NDPS_ATT_XRI_SUPPORTED, ippEnabled() ? new Object[] { xri() } : new Object[0]);
            long free = new File(System.getProperty("java.io.tmpdir")).getUsableSpace() >> 10;
            set(Oid.NDPS_ATT_PRINTER_VOL_FREE_SPACE, (int) Math.min(free, Integer.MAX_VALUE));
        }

        /** The agent's address as its XRI: "uri=" and its IPP URI on its manager's server. */
        String xri()
        {
            return "uri=ipp://" + Dir.host(psm.dn) + "/ipp/" + name;
        }

        private void put(Oid attr, Object[] values)
        {
            BasicAttribute a = new BasicAttribute(attr.getString(), true);
            for (Object v : values)
                a.add(v);
            if (values.length == 0)
                attrs.remove(attr.getString());
            else
                attrs.put(a);
        }

        /** A job arriving: pending, and printed at once unless output is paused. */
        Job submit(String jobName, String owner, int size)
        {
            return accept(new Job(jobName, owner, size));
        }

        /** Takes a job in (submitted or moved here) under a new id of this agent. */
        Job accept(Job job)
        {
            job.id = ++jobIds;
            job.pa = this;
            jobs.add(job);
            print();
            return job;
        }

        /** The stand-in's device prints every pending job as soon as output runs; printed jobs are retained. */
        void print()
        {
            if (!outputPaused())
                for (Job j : jobs)
                    if (j.state == JOB_PENDING)
                        j.state = JOB_COMPLETED;
        }

        Job job(int id)
        {
            for (Job j : jobs)
                if (j.id == id)
                    return j;
            throw new NDPSException(NO_SUCH_JOB);
        }

        JobInfo[] list(boolean all)
        {
            List<JobInfo> out = new ArrayList<>();
            for (Job j : jobs)
                if (all || j.state != JOB_COMPLETED)
                    out.add(new JobInfo(j.id, out.size() + 1, j.size, j.time, j.name, j.owner, j.state));
            return out.toArray(new JobInfo[0]);
        }
    }

    static Object first(Attribute a)
    {
        return a == null || a.size() == 0 ? null : value(a, 0);
    }

    static Object value(Attribute a, int i)
    {
        try
        {
            return a.get(i);
        }
        catch (javax.naming.NamingException e)
        {
            return null;
        }
    }

    static final class Job
    {
        final int size, time;
        int id;
        final String name, owner;
        final BasicAttributes attrs = new BasicAttributes();
        Oid state = JOB_PENDING;
        Pa pa;

        Job(String name, String owner, int size)
        {
            this.name = name;
            this.owner = owner;
            this.size = size;
            time = (int) (System.currentTimeMillis() / 1000);
        }
    }

    /** A broker's resource management service: printer drivers per client OS and banner files. */
    static final class Rms
    {
        final Map<Integer, Map<String, PrinterDriverInfo>> drivers = new HashMap<>();
        final Set<String> banners = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

        Map<String, PrinterDriverInfo> drivers(int os)
        {
            return drivers.computeIfAbsent(os, k -> new LinkedHashMap<>());
        }

        /** Adds the drivers a driver archive (zip) describes: one per .inf file, named by its first model. */
        void addDrivers(int os, byte[] data, int size)
        {
            int added = 0;
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data, 0, size)))
            {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; )
                    if (e.getName().toLowerCase().endsWith(".inf"))
                    {
                        PrinterDriverInfo d = inf(os, e.getName(), new String(zip.readAllBytes(), StandardCharsets.ISO_8859_1));
                        drivers(os).put(d.getName().toLowerCase(), d);
                        added++;
                    }
            }
            catch (IOException e)
            {
                throw new NDPSException(NO_INF);
            }
            if (added == 0)
                throw new NDPSException(NO_INF);
        }

        /** [Manufacturer] names the maker; the first quoted "model" = ... line of the maker's section names the printer. */
        private static PrinterDriverInfo inf(int os, String file, String text)
        {
            String mfr = null, model = null, section = "";
            for (String line : text.split("\r?\n"))
            {
                line = line.replaceAll(";.*", "").trim();
                if (line.startsWith("["))
                    section = line.replaceAll("[\\[\\]]", "").trim();
                else if (section.equalsIgnoreCase("Manufacturer") && mfr == null && line.contains("="))
                    mfr = line.substring(0, line.indexOf('=')).replace("\"", "").trim();
                else if (mfr != null && model == null && line.startsWith("\"") && line.contains("="))
                    model = line.substring(0, line.indexOf('=')).replace("\"", "").trim();
            }
            String base = file.replaceAll(".*/", "");
            if (model == null)
                throw new NDPSException(NDPSErrors.NDPS_RMS_INVALD_INF_FILE_FORMAT);
            return new PrinterDriverInfo(model, mfr, "drivers/" + os + "/" + base.replaceAll("\\.[^.]*$", "") + "/" + base, "");
        }

        void deleteDriver(int os, String name)
        {
            if (drivers(os).remove(name.toLowerCase()) == null)
                throw new NDPSException(NO_SUCH_MOD);
        }
    }

    /** The IPv4 address of a host, as text; the loopback address when unknown. */
    static String address(byte[] ip)
    {
        try
        {
            return InetAddress.getByAddress(ip).getHostAddress();
        }
        catch (IOException e)
        {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    static String interpret(byte[] oid)
    {
        String hex = new Oid(oid).getString();
        String known = JOB_STATE_NAMES.get(hex);
        if (known != null)
            return known;
        for (java.lang.reflect.Field f : Oid.class.getFields())
            try
            {
                if (f.getType() == Oid.class && Arrays.equals(((Oid) f.get(null)).oid, oid))
                    return words(f.getName());
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        throw new NDPSException(UNKNOWN_OID);
    }

    /** "ID_VAL_PSTATE_NEEDS_ATTENTION" as "Needs attention", "NDPS_ATT_PRINTER_STATE" as "Printer state". */
    private static String words(String constant)
    {
        String s = constant.replaceFirst("^(ID_|NDPS_)", "").replaceFirst("^VAL_[A-Z]+_|^[A-Z]+_", "").replace('_', ' ').toLowerCase();
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
