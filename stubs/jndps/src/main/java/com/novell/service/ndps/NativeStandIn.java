// Stand-in for the native library JNDPS: every native method of 005 arrives here through libJNDPS
// ("Class.method", the object, the arguments boxed) and is answered from Model. Errors are thrown as the
// library's own exceptions.
package com.novell.service.ndps;

import com.novell.service.nds.NdsNetAddress;
import com.novell.service.session.nds.NDSContextSessionState;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;

public final class NativeStandIn
{
    private static final Map<Integer, Object> refs = new ConcurrentHashMap<>();
    private static final AtomicInteger nextRef = new AtomicInteger(1);

    static
    {
        IppListener.start();
    }

    private static int ref(Object o)
    {
        int r = nextRef.getAndIncrement();
        refs.put(r, o);
        return r;
    }

    private static <T> T ref(Object r, Class<T> type)
    {
        Object o = refs.get((Integer) r);
        if (!type.isInstance(o))
            throw new NDPSException(Model.NO_SUCH_MOD);
        return type.cast(o);
    }

    /** The manager's own object answers to any identification; a printer agent lists its siblings. */
    private static ModStore store(Model.Pa pa, byte[] cls)
    {
        return new Oid(cls).compareTo(Oid.NDPS_OC_PRINTER) == 0 ? pa.psm.mods : pa.mods;
    }

    private static ObjIdentification id(byte[] cls, Object id)
    {
        return new Oid(cls).compareTo(Oid.NDPS_OC_MANAGER) == 0 ? null : (ObjIdentification) id;
    }

    public static Object invoke(String name, Object self, Object[] a)
    {
        synchronized (Model.class)
        {
            return call(name, self, a);
        }
    }

    private static Object call(String name, Object self, Object[] a)
    {
        Model.Psm psm;
        Model.Pa pa;
        Model.Job job;
        switch (name)
        {
        case "NDPSReferenceManager.registerExitCallback":
            return 0;
        case "NDPSObjectFactory.getNDSContext":
            return ((NDSContextSessionState) a[0]).getContext();
        case "NDPSObjectFactory.PrtListPAPs":
            return publicAccessPrinters((int) a[0], (int) a[1]);
        case "OidUtil.LibInit":
            return ((OidUtil) self).accessorRef = 1;
        case "OidUtil.OidInterpret":
            return Model.interpret((byte[]) a[1]);
        case "OidUtil.OidCleanUp":
            return null;

        case "NDPSManager.PsmCreateRefBasedOnFQN":
            NDPSManager m = (NDPSManager) self;
            return m.accessorRef = m.psmRef = ref(Model.manager(Dir.ns((int) a[1]), (String) a[2]));
        case "NDPSManager.PsmCleanUp":
        case "PrinterAgent.PrtCleanUp":
        case "ResourceManager.RmsCleanUp":
        case "Broker.BrkCleanUp":
            refs.remove((Integer) a[3]);
            return null;
        }
        if (name.startsWith("NDPSManager."))
        {
            (psm = ref(a[3], Model.Psm.class)).check();
            switch (name)
            {
            case "NDPSManager.PsmAddPrinterAgent":
                if (psm.agents.containsKey((String) a[4]))
                    throw new NDPSException(Model.MOD_EXISTS);
                return psm.add((String) a[4]);
            case "NDPSManager.PsmRemovePrinterAgent":
                psm.remove(psm.agent((String) a[4]));
                return null;
            case "NDPSManager.PsmMigratePrinterAgent":
                psm.migrate(psm.agent((String) a[5]), ref(a[4], Model.Psm.class));
                return null;
            case "NDPSManager.PsmShutdown":
                Dir.setStatus(psm.dn, Oid.NDPS_VAL_MSTATE_DOWN);
                return null;
            case "NDPSManager.PsmGetConnectionStatus":
                return null;
            case "NDPSManager.PsmListPAs":
                psm.sync();
                List<PrinterAgentInfo> list = new ArrayList<>();
                for (Model.Pa p : psm.agents.values())
                    list.add(new PrinterAgentInfo(p.name, "", Objects.toString(Model.first(p.attrs.get(Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS.getString())), ""),
                        ((Oid) Model.first(p.attrs.get(Oid.NDPS_ATT_PRINTER_STATE.getString()))).oid, !p.is(Oid.NDPS_ATT_PRINTER_ENABLED, 0),
                        p.printers.stream().map(d -> new QualifiedName("." + d, Dir.tree())).toArray(QualifiedName[]::new)));
                return list.toArray(new PrinterAgentInfo[0]);
            case "NDPSManager.PsmGetMODObjAttrSet":
                psm.sync();
                return ModStore.filter(psm.mods.get((byte[]) a[4], id((byte[]) a[4], a[5])), (Oid[]) a[6]);
            case "NDPSManager.PsmListMODObjects":
                psm.sync();
                return psm.mods.list((byte[]) a[4], (Oid[]) a[5]);
            case "NDPSManager.PsmModifyMODObjectAttrs":
                ModStore.modify(psm.mods.get((byte[]) a[4], id((byte[]) a[4], a[5])), (NamingEnumeration) a[6], (int) a[8]);
                return null;
            case "NDPSManager.PsmCreateMODObject":
                psm.mods.create((byte[]) a[4], (ObjIdentification) a[5], (NamingEnumeration) a[7]);
                return null;
            case "NDPSManager.PsmDeleteMODObject":
                inUse(psm, (ObjIdentification) a[5]);
                psm.mods.delete((byte[]) a[4], (ObjIdentification) a[5]);
                return null;
            }
        }
        switch (name)
        {
        case "PrinterAgent.PrtCreateRefBasedOnFQN":
            return bind((PrinterAgent) self, Model.agentOf(Dir.ns((int) a[1]), (String) a[2]));
        case "PrinterAgent.PrtCreateRefBasedOnPsm":
            return bind((PrinterAgent) self, ref(a[2], Model.Psm.class).agent((String) a[3]));
        case "PrinterAgent.PrtCreateRefBasedOnAddr":
            return bind((PrinterAgent) self, agentNamed((String) a[2]));
        case "JobObject.JobCreateRefBasedOnJobId":
            (pa = ref(a[3], Model.Pa.class)).check();
            return ((JobObject) self).jobRef = ref(pa.job((int) a[4]));
        }
        if (name.startsWith("PrinterAgent."))
        {
            (pa = ref(a[3], Model.Pa.class)).psm.check();
            pa.psm.sync();
            switch (name)
            {
            case "PrinterAgent.PrtGetMODObjAttrSet":
                return ModStore.filter(store(pa, (byte[]) a[4]).get((byte[]) a[4], (ObjIdentification) a[5]), (Oid[]) a[6]);
            case "PrinterAgent.PrtModifyMODObjectAttrs":
                ModStore.modify(store(pa, (byte[]) a[4]).get((byte[]) a[4], (ObjIdentification) a[5]), (NamingEnumeration) a[6], (int) a[8]);
                return null;
            case "PrinterAgent.PrtCreateMODObject":
                store(pa, (byte[]) a[4]).create((byte[]) a[4], (ObjIdentification) a[5], (NamingEnumeration) a[7]);
                return null;
            case "PrinterAgent.PrtDeleteMODObject":
                store(pa, (byte[]) a[4]).delete((byte[]) a[4], (ObjIdentification) a[5]);
                return null;
            case "PrinterAgent.PrtListMODObjects":
                return store(pa, (byte[]) a[4]).list((byte[]) a[4], (Oid[]) a[5]);
            case "PrinterAgent.PrtStartupPA":
                pa.state(Oid.ID_VAL_PSTATE_IDLE);
                pa.print();
                return null;
            case "PrinterAgent.PrtResyncWithNameService":
                return null;
            }
            pa.check();
            switch (name)
            {
            case "PrinterAgent.PrtGetAttributeSet":
                return ModStore.filter(pa.attrs, (Oid[]) a[4]);
            case "PrinterAgent.PrtModifyAttrs":
                ModStore.modify(pa.attrs, (NamingEnumeration) a[4], (int) a[6]);
                return null;
            case "PrinterAgent.PrtAddPrinterObjToPA":
                String dn = Dir.require(Dir.ns((int) a[1]), Model.norm((String) a[4]), "NDPS Printer", Model.NOT_PRINTER);
                pa.printers.add(dn);
                Dir.link(dn, pa.psm, pa);
                return null;
            case "PrinterAgent.PrtControl":
                Oid control = new Oid((byte[]) a[4]);
                if (control.compareTo(Oid.NDPS_VAL_DEV_CTRL_PAUSE_INPUT) == 0 || control.compareTo(Oid.NDPS_VAL_DEV_CTRL_RESUME_INPUT) == 0)
                    pa.set(Oid.NDPS_ATT_PRINTER_ENABLED, control.compareTo(Oid.NDPS_VAL_DEV_CTRL_RESUME_INPUT) == 0 ? 1 : 0);
                else if (control.compareTo(Oid.NDPS_VAL_DEV_CTRL_PAUSE_OUTPUT) == 0)
                    pa.state(Oid.ID_VAL_PSTATE_PAUSED);
                else if (control.compareTo(Oid.NDPS_VAL_DEV_CTRL_RESUME_OUTPUT) == 0)
                    pa.state(Oid.ID_VAL_PSTATE_IDLE);
                else
                    throw new NDPSException(Model.NOT_SUPPORTED);
                pa.print();
                return null;
            case "PrinterAgent.PrtShutdownPA":
                pa.state(Oid.ID_VAL_PSTATE_SHUTDOWN);
                return null;
            case "PrinterAgent.PrtListJobs":
                return pa.list((boolean) a[4]);
            }
        }
        if (name.startsWith("JobObject."))
        {
            job = ref(a[3], Model.Job.class);
            job.pa.check();
            switch (name)
            {
            case "JobObject.JobCancel":
                job.pa.jobs.remove(job);
                return null;
            case "JobObject.JobMove":
                Model.Pa to = ref(a[4], Model.Pa.class);
                to.check();
                job.pa.jobs.remove(job);
                to.accept(job);
                return null;
            case "JobObject.JobPause":
                if (job.state == Model.JOB_PENDING)
                    job.state = Model.JOB_HELD;
                return null;
            case "JobObject.JobResume":
                if (job.state == Model.JOB_HELD)
                    job.state = Model.JOB_PENDING;
                job.pa.print();
                return null;
            case "JobObject.JobPromote":
                job.pa.jobs.remove(job);
                job.pa.jobs.add(0, job);
                return null;
            case "JobObject.JobModifyAttrs":
                ModStore.modify(job.attrs, (NamingEnumeration) a[4], (int) a[6]);
                return null;
            }
        }
        switch (name)
        {
        case "Broker.BrkCreateRefBasedOnFQN":
            String broker = Model.norm((String) a[2]);
            Dir.require(Dir.ns((int) a[1]), broker, "NDPS Broker", Model.NOT_BROKER);
            if (!Dir.running(broker))
                throw new NDPSException(Model.NOT_RUNNING);
            Broker b = (Broker) self;
            return b.accessorRef = b.brokerRef = b.notifyRef = ref(broker);
        case "Broker.BrkEnableService":
        case "Broker.BrkDisableService":
        case "Broker.BrkGetEnabledServices":
        case "Broker.BrkShutdown":
            broker = ref(a[3], String.class);
            if (!Dir.running(broker))
                throw new NDPSException(Model.NOT_RUNNING);
            int mask = Dir.services(broker);
            if (name.endsWith("Shutdown"))
                Dir.setStatus(broker, 0L);
            else if (!name.endsWith("GetEnabledServices"))
                Dir.setServices(broker, name.endsWith("EnableService") ? mask | (int) a[4] : mask & ~(int) a[4]);
            return mask;

        case "ResourceManager.RmsInit":
            ResourceManager rm = (ResourceManager) self;
            return rm.accessorRef = rm.resourceRef = ref(Model.resources(Dir.ns((int) a[1]), (String) a[2]));
        }
        if (name.startsWith("ResourceManager."))
        {
            Model.Rms rms = ref(a[3], Model.Rms.class);
            switch (name)
            {
            case "ResourceManager.RmsGetDriverList":
                return rms.drivers((int) a[4]).values().toArray(new PrinterDriverInfo[0]);
            case "ResourceManager.RmsAddPrinterDriver":
                rms.addDrivers((int) a[4], (byte[]) a[5], (int) a[6]);
                return null;
            case "ResourceManager.RmsDeleteResourceFile":
                rms.deleteDriver((int) a[4], (String) a[5]);
                return null;
            case "ResourceManager.RmsAddBannerFile":
                File file = new File((String) a[4]);
                if (!file.isFile())
                    throw new NDPSException(NDPSErrors.NDPS_RMS_FILE_ZERO_LENGTH);
                rms.banners.add(file.getName());
                return null;
            case "ResourceManager.RmsDeleteBannerFile":
                if (!rms.banners.remove((String) a[4]))
                    throw new NDPSException(Model.NO_SUCH_MOD);
                return null;
            case "ResourceManager.RmsGetBannerList":
                return rms.banners.toArray(new String[0]);
            }
        }
        switch (name)
        {
        case "NDSObjectUtil.PrtCreateObject":
            Dir.create(Dir.ns((int) a[1]), Model.norm((String) a[2]), "NDPS Printer");
            return null;
        case "NDSObjectUtil.PrtDeleteObject":
            String printer = Model.norm((String) a[2]);
            Dir.delete(Dir.ns((int) a[1]), printer);
            if ((pa = Model.linkedAgent(printer)) != null)
                pa.printers.remove(printer);
            return null;
        case "NDSObjectUtil.PsmCreateObject":
            Dir.create(Dir.ns((int) a[1]), Model.norm((String) a[2]), "NDPS Manager", managerAttributes(Model.norm((String) a[2]), (String) a[3]));
            return null;
        case "NDSObjectUtil.BrkCreateObject":
            String dn = Model.norm((String) a[2]);
            int services = (int) a[5];
            List<Object> attrs = new ArrayList<>(List.of("Status", 0L));
            // a resource service, like a manager, keeps no database on a Linux volume (one with a "linuxNCPMountPoint")
            if ((services & Broker.NWDP_SERVICE_TYPE_RMS) != 0 && Dir.first(volume((String) a[3]), "linuxNCPMountPoint") != null)
                throw new NDPSException(NDPSErrors.NDPS_NDS_INVALID_RMS_DIR_PATH);
            if ((services & Broker.NWDP_SERVICE_TYPE_RMS) != 0)
                attrs.addAll(List.of("Resource Mgr Database Volume", volume((String) a[3]), "Network Address", serverAddress(volume((String) a[3]))));
            Dir.create(Dir.ns((int) a[1]), dn, "NDPS Broker", attrs.toArray());
            Dir.setServices(dn, services);
            return null;
        case "NDSObjectUtil.PsmDeleteObject":
        case "NDSObjectUtil.BrkDeleteObject":
            Dir.delete(Dir.ns((int) a[1]), dn = Model.norm((String) a[2]));
            Model.managers.remove(dn.toLowerCase());
            Model.resources.remove(dn.toLowerCase());
            return null;
        case "NDSObjectUtil.NSrvObjGetAttributeSet":
            return Dir.attributes(Model.norm((String) a[2]), (Oid[]) a[3]);
        case "NDSObjectUtil.NSrvModifyAttrs":
            Dir.modify(Model.norm((String) a[2]), (NamingEnumeration) a[3], (int) a[5]);
            return null;
        }
        throw new NDPSException(Model.NOT_SUPPORTED);
    }

    /** A banner or driver profile that printers of the manager use is not deleted: an attribute error naming those printers. */
    private static void inUse(Model.Psm psm, ObjIdentification id)
    {
        BasicAttribute users = new BasicAttribute(Oid.NDPS_ATT_PRINTER_AGENT_NAME.getString());
        for (Model.Pa pa : psm.agents.values())
            if (id instanceof ObjIdent_SimpleName ? pa.is(Oid.NDPS_ATT_CUSTOM_BANNER_NAME, ((ObjIdent_SimpleName) id).getName())
                : id instanceof ObjIdent_DriverProfileId && uses(pa.attrs.get(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE.getString()), (ObjIdent_DriverProfileId) id))
                users.add(pa.name);
        if (users.size() > 0)
            throw new NDPSExtendedException(Model.EXTENDED, new AttributeErrorReturnInfo(AttributeErrorReturnInfo.NWDP_ATTR_CONSTRAINT_VIOLATED, users, id));
    }

    private static boolean uses(Attribute profiles, ObjIdent_DriverProfileId id)
    {
        for (int i = 0; profiles != null && i < profiles.size(); i++)
            try
            {
                DriverProfileId p = (DriverProfileId) profiles.get(i);
                if (p.getOSType() == id.getOSType() && p.getProfileName().equalsIgnoreCase(id.getProfileName()))
                    return true;
            }
            catch (NamingException e)
            {
                throw new NDPSException(e.toString(), e);
            }
        return false;
    }

    private static int bind(PrinterAgent agent, Model.Pa pa)
    {
        pa.psm.check();
        return agent.accessorRef = agent.printerRef = ref(pa);
    }

    private static Model.Pa agentNamed(String name)
    {
        for (Model.Psm psm : Model.managers.values())
            if (psm.agents.containsKey(name))
                return psm.agents.get(name);
        throw new NDPSException(Model.NO_SUCH_MOD);
    }

    /** Agents without an NDS printer object on the running managers. */
    private static PrinterAgent[] publicAccessPrinters(int threadGroup, int contextHandle)
    {
        List<PrinterAgent> out = new ArrayList<>();
        for (Model.Psm psm : new ArrayList<>(Model.managers.values()))
            if (psm.running())
                for (Model.Pa pa : psm.agents.values())
                    if (pa.printers.isEmpty())
                        out.add(new PrinterAgent(threadGroup, contextHandle, new NdsNetAddress(1, address(psm)), pa.name));
        return out.toArray(new PrinterAgent[0]);
    }

    private static byte[] address(Model.Psm psm)
    {
        try
        {
            return InetAddress.getByName(Dir.host(psm.dn)).getAddress();
        }
        catch (java.io.IOException e)
        {
            return InetAddress.getLoopbackAddress().getAddress();
        }
    }

    /** A manager on a volume: its database there, hosted by the volume's server (at its network address), not running yet. */
    private static Object[] managerAttributes(String dn, String volume)
    {
        String vol = volume(volume);
        Object server = Dir.first(vol, "Host Server"), address = server == null ? null : Dir.first((String) server, "Network Address");
        return new Object[] { "NDPS Manager Status", Oid.NDPS_VAL_MSTATE_DOWN.oid, "Database Volume Name", vol,
            "Database Dir Path", "/print/" + dn.replaceFirst("\\..*", "") + ".psm", "Host Device", server,
            "Network Address", address == null ? new Object[0] : address };
    }

    /** The network address of a volume's server, where a service with its database there answers. */
    private static Object serverAddress(String volume)
    {
        return Dir.first((String) Dir.first(volume, "Host Server"), "Network Address");
    }

    /** A volume of the directory; 0xB0004 when the name is no volume. */
    private static String volume(String name)
    {
        try
        {
            return Dir.require(Dir.ns(-1), Model.norm(name), "Volume", Model.NDS_WRONG_TYPE);
        }
        catch (NDPSException e)
        {
            throw new NDPSException(Model.NDS_WRONG_TYPE);
        }
    }
}
