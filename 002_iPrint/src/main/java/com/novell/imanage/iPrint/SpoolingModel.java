/*
 * Holds a printer agent's spooling settings for an editing page: the job-pool volume, the ready
 * scheduler, and the spooled and retained data size limits. The constructor fetches or caches a
 * PrinterAgentWrapper, lists the agent's schedulers, reads the current settings and then lists the
 * volumes on the volume's host server with their free space. The setters change only fields.
 * apply() later pushes the four settings back to the agent in one modify call. read() must run
 * before readVolumes(), which looks up the host server from the volume that read() sets.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NameOrOid;
import com.novell.service.ndps.ObjIdent_NameOrOid;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ServiceErrorReturnInfo;
import com.novell.service.nds.naming.NdsNameParser;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;

public class SpoolingModel
{
	/**
	 * Directory attribute of the volume object that names the server hosting it; readVolumes uses
	 * it to find which file system to list.
	 */
	private static final String HOST_SERVER = "Host Server";

	// Value used by the printer agent to mean "no limit"
	private static final int NO_SPOOL_LIMIT = Integer.MAX_VALUE;

	private PrinterAgentWrapper paw;
	private String hostServer;
	private String volume;
	private int volumeSpace;
	/**
	 * Pairs of volume name and formatted free space, built by readVolumes.
	 */
	private StringList volumes;
	/**
	 * One entry per scheduler object returned by the agent, in the order of that result; apply()
	 * maps the chosen display name back to an OID through it.
	 */
	private NameOIDPair[] schedulingPairs;
	private StringList schedulings;
	private String scheduling;
	/**
	 * True when the agent reported a finite data pool limit; when false, apply() writes no limit
	 * for both size limits.
	 */
	private boolean limitSpace;
	private int spoolingLimit;
	private int retainedLimit;

	public SpoolingModel(	DirPropertyBook pb,
							TaskContext tc ) throws NDPSException,
													NamingException,
													IncompatibleComponentException,
													SPIException
	{
		// Reuse the printer agent wrapper kept in the book cache, if any.
		Hashtable hashTable = pb.getCache();
		paw = (PrinterAgentWrapper)hashTable.get("NDPS.PrinterAgentWrapper");
		// The wrapper is shared through the book cache under this key, so a later model built on
		// the same property book reuses it instead of creating another.
		if (paw == null)
		{
			paw = new PrinterAgentWrapper(pb.getNSObject(), tc);
			hashTable.put("NDPS.PrinterAgentWrapper", paw);
		}
		// Order matters: readVolumes needs the volume name that read() fills in, to look up its
		// host server.
		readSchedulings();
		read();
		readVolumes(tc);

	}

	/**
	 * Replaces every field with the agent's current values, resetting to defaults first so an
	 * attribute the agent omits leaves its default (null name, zero, limit off) rather than a
	 * stale value.
	 */
	public void read() throws NDPSException, NamingException, IncompatibleComponentException
	{
		// Initialize defaults...
		volume = null;
		volumeSpace = 0;
		scheduling = null;
		limitSpace = false;
		spoolingLimit = 0;
		retainedLimit = 0;

		Oid[] attrs = new Oid[] {
								Oid.NDPS_ATT_JOB_POOL,
								Oid.NDPS_ATT_PRINTER_VOL_FREE_SPACE,
								Oid.NDPS_ATT_SCHEDULER_READY,
								Oid.NDPS_ATT_PRT_RETAINED_SIZE_LMT,
								Oid.NDPS_ATT_PRT_DATA_POOL_SIZE_LMT
		                        };

		// One request fetches all five attributes; each is then looked up by the string form of
		// its OID.
		Attributes ba =
			paw.getPrinterAgent().getAttributeSet(attrs);

		//  NDPS_ATT_JOB_POOL
		Attribute attr = ba.get(Oid.NDPS_ATT_JOB_POOL.getString());
		if (attr != null && attr.size() > 0) {
			QualifiedName qn = (QualifiedName)attr.get();
			if (qn != null) {
				volume = qn.getName();
			}
		} else {
			// A missing or empty job-pool attribute is the only case that aborts the read; it is
			// raised as an extended NDPS error carrying the printer's configuration id.
			ServiceErrorReturnInfo seri =
				new ServiceErrorReturnInfo(
					1,
					16777224, // server_error
					-724, // errno
					0, // line
					paw.getPrinterConfigId() );
			throw new NDPSExtendedException(
				1376257,
				seri);
		}

		//  NDPS_ATT_PRINTER_VOL_FREE_SPACE
		attr = ba.get(Oid.NDPS_ATT_PRINTER_VOL_FREE_SPACE.getString());
		if (attr != null && attr.size() > 0) {
			Integer volFreeIn = (Integer)attr.get();
			if (volFreeIn != null) {
				volumeSpace = volFreeIn.intValue();
			}
		}

		//  NDPS_ATT_SCHEDULER_READY
		attr = ba.get(Oid.NDPS_ATT_SCHEDULER_READY.getString());
		if (attr != null && attr.size() > 0) {
			NameOrOid schedIn = (NameOrOid)attr.get();
			if (schedIn != null) {
				// The scheduler OID is turned into its display name through the wrapper, the same
				// way readSchedulings names the choices.
				scheduling = paw.interpret(schedIn.getOid());
			}
		}

		//  NDPS_ATT_PRT_RETAINED_SIZE_LMT
		attr = ba.get(Oid.NDPS_ATT_PRT_RETAINED_SIZE_LMT.getString());
		if (attr != null && attr.size() > 0) {
			Integer retainedIn = (Integer)attr.get();
			if (retainedIn != null) {
				retainedLimit = retainedIn.intValue();
				// Integer.MAX_VALUE from the agent means no limit and is shown as 0; apply()
				// reverses this mapping.
				if (retainedLimit == NO_SPOOL_LIMIT) {
					retainedLimit = 0;
				}
			}
		}

		//  NDPS_ATT_PRT_DATA_POOL_SIZE_LMT
		attr = ba.get(Oid.NDPS_ATT_PRT_DATA_POOL_SIZE_LMT.getString());
		if (attr != null && attr.size() > 0) {
			Integer spoolingIn = (Integer)attr.get();
			if (spoolingIn != null) {
				spoolingLimit = spoolingIn.intValue();
				// The data pool limit alone decides limitSpace: for example 500 gives
				// spoolingLimit 500 and limitSpace true, while Integer.MAX_VALUE gives 0 and
				// false.
				if (spoolingLimit == NO_SPOOL_LIMIT) {
					spoolingLimit = 0;
				} else {
					limitSpace = true;
				}
			}
		}
	}

	/**
	 * Builds the volume choices from the host server's file system, each entry holding a volume's
	 * directory name and its free space in kilobytes, formatted for the default locale.
	 */
	private void readVolumes(TaskContext tc)
		throws SPIException,
		           NamingException
	{
		volumes = new StringList();
		NumberFormat nf = NumberFormat.getInstance();
		NDSNamespace nameSpace  = paw.getNamespace();
		// The host server is read from the directory object named by volume, so volume must
		// already be set by read().
		ObjectAttribute ocAttr = nameSpace.getDetails(nameSpace.getObjectEntry(volume))
								 .getAttribute(HOST_SERVER);
		if (ocAttr != null)
		{
			Enumeration attrValues = ocAttr.getValueComponents();
			if (attrValues != null && attrValues.hasMoreElements())
			{
				hostServer = ((StringValue)attrValues.
								nextElement()).getValue();
				NdsNameParser parse = new NdsNameParser();
				Name n = parse.parse(hostServer);
				// Only the last component of the parsed NDS name is kept and used as the provider
				// URL for the file system context below.
				hostServer = n.get(n.size() - 1);
			}
		}

        Hashtable env = new Hashtable();
        // The file system context shares the session manager of the wrapper's factory.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.file.nw.naming.FileSystemInitialContextFactory");
        env.put("java.naming.session.manager",
        		paw.getFactory().getSessionManager());
        env.put(Context.PROVIDER_URL, hostServer);
        InitialDirContext ic = new InitialDirContext(env);

        NamingEnumeration ne = null;
        try {
        // Lists the root of the host server; names starting with '_' or containing '+' are
        // skipped, and an entry without Volume Information is passed over.
        ne = ic.list("");
        while (ne.hasMoreElements())
        {
        	NameClassPair ncp = (NameClassPair)ne.nextElement();
        	String objName = ncp.getName();
        	if (objName != null && objName.charAt(0) != '_' &&
        					objName.indexOf('+') == -1)
        	{
				Attributes volAttrs = ic.getAttributes( objName,
										new String[] { "Volume Information" } );
				Attribute volAttr = volAttrs.get("Volume Information");
				if (volAttr == null || volAttr.size() == 0)
				{
					continue;
				}

				VolumeInformation volInfo =
											(VolumeInformation)volAttr.get();
				String vName = volInfo.getDirectoryServicesName();
				long size = sizeOfClusters( volInfo.getSectorsPerCluster(),
											volInfo.getSectorSize() );
				// Free space counts free clusters, freeable sub-allocation clusters and limbo
				// sectors converted to whole clusters. Example: 8 sectors of 512 bytes give 4 KB
				// clusters; 1000 free, 200 freeable and 80 limbo sectors make 1000 + 200 + 10 =
				// 1210 clusters, so 4840 KB.
				size *=  (volInfo.getFreeClusters() +
							volInfo.getSubAllocFreeableClusters() +
							volInfo.getFreeableLimboSectors() /
							volInfo.getSectorsPerCluster() );

				// Stored as name and formatted size, each URL-encoded and joined by a comma;
				// StringList drops a pair already present, compared case-insensitively.
				volumes.add(vName, nf.format(size), tc);

				if (D.isDebugEnabled()) {
					System.out.println("Volume: " + vName);
					System.out.println("Size Of Cluster: " +
													sizeOfClusters( volInfo.getSectorsPerCluster(),
																	volInfo.getSectorSize() ));
					System.out.println("Free Clusters: " +
													volInfo.getFreeClusters());
					System.out.println("Freeable subAlloced Clusters: " +
															volInfo.getSubAllocFreeableClusters());
					System.out.println("Freeable Limbo Clusters: " +
											(volInfo.getFreeableLimboSectors() /
												volInfo.getSectorsPerCluster()));
					System.out.println("Available: " + size );
					System.out.println("Available Formatted: " +
															nf.format(size));
				}
        	}
        }
        } finally {
        	// Nested finally blocks close the context even when closing the enumeration throws.
        	try {
        		if (ne != null) {
        			ne.close();
        		}
        	} finally {
        		ic.close();
        	}
        }
		// With no listed volume, the configured volume and the free space the agent reported
		// become the only choice, so the page still offers one.
		if (volumes.size() == 0)
		{
			volumes.add(volume, nf.format(volumeSpace), tc);
		}

	}
    /**
     *  Returns the size of a cluster in kilobytes. A sector size of 0 is treated as 512 bytes.
     */
    public long sizeOfClusters(long sectorsPerCluster, long sectorSize) {
        // Examples: 1 sector of 4096 bytes gives 1 × 4 = 4 KB; 8 sectors of 512 bytes give 8 / 2 =
        // 4 KB. Below 1024 the division is integer, so 1 sector of 512 bytes gives 1 / 2 = 0.
        if (sectorSize >= 1024) {
            return sectorsPerCluster*(sectorSize/1024);
        }else {
            if (sectorSize == 0L) {
                sectorSize = 512L;
            }
            return sectorsPerCluster/(1024L/sectorSize);
        }
    }

	/**
	 * Asks the agent for its scheduler objects with their ID attribute and records each one as a
	 * display name and OID.
	 */
	private void readSchedulings()
	{
		schedulingPairs = null;
		schedulings = new StringList();
		Oid[] idSet = new Oid[]
		                      {
								Oid.NDPS_ATT_SCHEDULER_ID
		                      };
		MODObjectInfo[] mob = paw.getPrinterAgent().getMODObjects(Oid.NDPS_OC_SCHEDULER, idSet);
		schedulingPairs = new NameOIDPair[mob.length];


		for (int ii = 0; ii < mob.length; ii++)
		{
			// The id must be an ObjIdent_NameOrOid. An id of any other
			// type throws ClassCastException here.
			Oid oid = ((ObjIdent_NameOrOid)mob[ii].getId()).getOid();
			schedulingPairs[ii] = new NameOIDPair( paw.interpret(oid), oid);
			// The display list skips empty names and case-insensitive duplicates, so its positions
			// can differ from schedulingPairs; lookups go by name, not index.
			schedulings.add(schedulingPairs[ii].name);

			if (D.isDebugEnabled()) {
				System.out.println("Scheduling" + ii + ": " + schedulingPairs[ii].name);
			}
		}
	}

	/**
	 * Reads back the current values of the four writable attributes, overwrites each with the
	 * model's fields and sends the whole set in one modify call; free space is not written.
	 */
	public void apply() throws NDPSException
	{
		Oid[] attrs = new Oid[] {
									Oid.NDPS_ATT_JOB_POOL,
									Oid.NDPS_ATT_SCHEDULER_READY,
									Oid.NDPS_ATT_PRT_RETAINED_SIZE_LMT,
									Oid.NDPS_ATT_PRT_DATA_POOL_SIZE_LMT
		                        };

		Attributes ba =
			paw.getPrinterAgent().getAttributeSet(attrs);

		// NDPS_ATT_JOB_POOL
		Attribute attr = ba.get(Oid.NDPS_ATT_JOB_POOL.getString());
		// An attribute the agent did not return is created and added, so each of the four is
		// written; clear() drops the old values first.
		if (attr == null)
		{
			attr = new BasicAttribute(Oid.NDPS_ATT_JOB_POOL.getString());
			ba.put(attr);
		}
		attr.clear();
		// The volume is written as a qualified name in the wrapper's tree.
		attr.add(new QualifiedName(volume, paw.getTree()));

		// NDPS_ATT_SCHEDULER_READY
		attr = ba.get(Oid.NDPS_ATT_SCHEDULER_READY.getString());
		if (attr == null)
		{
			attr = new BasicAttribute(Oid.NDPS_ATT_SCHEDULER_READY.getString());
			ba.put(attr);
		}
		attr.clear();
		// The display name is mapped back to the scheduler OID; a name matching no pair gives a
		// null OID.
		attr.add(new NameOrOid(getOIDFromName(scheduling)));

		// NDPS_ATT_PRT_RETAINED_SIZE_LMT
		attr = ba.get(Oid.NDPS_ATT_PRT_RETAINED_SIZE_LMT.getString());
		if (attr == null)
		{
			attr = new BasicAttribute(Oid.NDPS_ATT_PRT_RETAINED_SIZE_LMT.getString());
			ba.put(attr);
		}
		attr.clear();
		// With limitSpace off, both limits are written as no limit and the edited numbers are
		// discarded. With it on, a retained limit of 0, as no limit is shown, is written as no limit.
		attr.add(new Integer(limitSpace && retainedLimit != 0 ? retainedLimit : NO_SPOOL_LIMIT));

		// NDPS_ATT_PRT_DATA_POOL_SIZE_LMT
		attr = ba.get(Oid.NDPS_ATT_PRT_DATA_POOL_SIZE_LMT.getString());
		if (attr == null)
		{
			attr = new BasicAttribute(Oid.NDPS_ATT_PRT_DATA_POOL_SIZE_LMT.getString());
			ba.put(attr);
		}
		attr.clear();
		// Unlike the retained limit, a spooling limit of 0 is written as 0 when limitSpace is on.
		attr.add(new Integer(limitSpace ? spoolingLimit : NO_SPOOL_LIMIT));

		// The set is cast to BasicAttributes, so the agent's result must be of that class or the
		// cast throws.
		paw.getPrinterAgent().modifyAttrs(
		    2,
		    (BasicAttributes)ba);
	}

	// Maps name to iPrinter object ID
	private Oid getOIDFromName(String name)
	{
		Oid oid = null;
		if (name != null)
		{
			// Exact, case-sensitive search in which the first matching pair wins; a null name
			// skips the search and returns null.
			int size = schedulingPairs.length;
			for (int ii = 0; ii < size; ii++)
			{
				if (name.equals(schedulingPairs[ii].name))
				{
					oid = schedulingPairs[ii].oid;
					break;
				}
			}
		}
		return oid;
	}
	public String getVolume()
	{
		// Null becomes an empty string for the template.
		return (volume != null ? volume : "");
	}
	public void setVolume(String loc)
	{
		this.volume = loc;
	}
	public String getVolumes(TaskContext tc)
	{
		return volumes.getList(tc);
	}
	public String getScheduling()
	{
		return (scheduling != null ? scheduling : "");
	}
	public void setScheduling(String s)
	{
		this.scheduling = s;
	}
	public String getSchedulings(TaskContext tc)
	{
		return schedulings.getList( tc );
	}
	public boolean getLimitSpace()
	{
		return limitSpace;
	}
	public void setLimitSpace(boolean b)
	{
		this.limitSpace = b;
	}

	public int getSpoolingLimit()
	{
		return spoolingLimit;
	}

	public void setSpoolingLimit(int i)
	{
		// Negative input, such as -5, is stored as 0.
		if (i < 0)
		{
			this.spoolingLimit = 0;
		} else {
			this.spoolingLimit = i;
		}
	}
	public int getRetainedLimit()
	{
		return retainedLimit;
	}

	public void setRetainedLimit(int i)
	{
		// Same clamp as the spooling limit; apply() writes a stored 0 as no limit.
		if (i < 0)
		{
			this.retainedLimit = 0;
		} else {
			this.retainedLimit = i;
		}
	}

	// Pairs a scheduler's display name with its object ID.
	class NameOIDPair
	{
		String name;
		Oid oid;

		NameOIDPair(String n, Oid oid)
		{
			name = null;
			this.oid = null;
			name = n;
			this.oid = oid;
		}
	}

	public String toString()
	{
		StringBuffer retVal = new StringBuffer();
		retVal.append("Spooling Model: ");
		// Used for debug output; the object name comes from the wrapper.
		retVal.append(paw.getObjectEntry().getFullName());
		retVal.append("\nHost Server: ");
		retVal.append(hostServer);
		retVal.append("\nVolume: ");
		retVal.append(volume);
		retVal.append("\nLimit Space: ");
		retVal.append(limitSpace);
		retVal.append("\nSpooling Limit: ");
		retVal.append(spoolingLimit);
		retVal.append("\nRetained Limit: ");
		retVal.append(retainedLimit);
		retVal.append("\nScheduling: ");
		retVal.append(scheduling);
		retVal.append("\nSchedulings:\n");
		Iterator iter = schedulings.iterator();
		while (iter.hasNext())
		{
			retVal.append("\t");
			retVal.append(iter.next());
			retVal.append("\n");
		}
		return retVal.toString();
	}
}
