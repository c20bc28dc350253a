// Stand-in for the client libraries' file-system JNDI provider (com.novell.service.file.nw.naming): the volumes of the
// server named by PROVIDER_URL, as the directory stand-in lists them (Volume objects whose Host Server is that server).
package com.novell.service.file.nw.naming;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.file.nw.VolumeInformation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.spi.InitialContextFactory;

public class FileSystemInitialContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable<?, ?> env) throws NamingException
    {
        return new Volumes((String) env.get(Context.PROVIDER_URL));
    }

    private static class Volumes extends InitialDirContext
    {
        private final Map<String, VolumeInformation> volumes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Volumes(String server) throws NamingException
        {
            super(true);
            NDSNamespace ns = NDSNamespace.system();
            try
            {
                for (ObjectEntry oe : ns.getEntries())
                {
                    ObjectAttribute host = oe.getObjectType().getName().equals("Volume") ? ns.getAttribute(oe, "Host Server") : null;
                    Enumeration e = host == null ? null : host.getValueComponents();
                    String dn = e != null && e.hasMoreElements() ? e.nextElement().toString() : "";
                    if (dn.replaceFirst("\\..*", "").equalsIgnoreCase(server))
                        volumes.put(oe.getName().replaceFirst("(?i)^" + server + "_", ""), new VolumeInformation(oe.getFullName()));
                }
            }
            catch (SPIException e)
            {
                throw new NameNotFoundException(e.getMessage());
            }
        }

        /**
         * The name argument is ignored, so every volume of the server is listed whatever name is
         * passed, where a JNDI DirContext lists the bindings of the context that the name names.
         */
        public NamingEnumeration<NameClassPair> list(String name) throws NamingException
        {
            BasicAttribute names = new BasicAttribute("names", true);
            for (String volume : volumes.keySet())
                names.add(new NameClassPair(volume, VolumeInformation.class.getName()));
            return (NamingEnumeration<NameClassPair>) names.getAll();
        }

        /**
         * The ids argument is ignored and the one attribute is always returned, where JNDI's
         * getAttributes returns only the attributes named in ids, or all of them when ids is null.
         */
        public Attributes getAttributes(String name, String[] ids) throws NamingException
        {
            VolumeInformation v = volumes.get(name);
            if (v == null)
                throw new NameNotFoundException(name);
            return new BasicAttributes("Volume Information", v);
        }
    }
}
