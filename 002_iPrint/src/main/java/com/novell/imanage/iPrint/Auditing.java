/*
 * Runs a management task that lists every printer agent with its auditing state and then writes
 * the auditing choices back. A listPrinters request checks manager rights and reads each agent's
 * auditing level and name aliases. It also reads pool membership, builds a name-sorted PA array
 * and publishes it as pas.N.* request attributes. An enableAuditing request turns the checked
 * names into flags, writes level 1 or 0 to every agent and publishes the outcome and any error for
 * each one. The pas and managerWrap fields persist on the task between requests, so enableAuditing
 * depends on a listPrinters request having run first on the same instance.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.iPrint.PrinterPool;
import com.novell.service.ndps.QualifiedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class Auditing extends Task
{
	TaskContext context;
	HttpServletRequest req;
	ManagerTaskWrapper managerWrap;
	/**
	 * Sorted rows from the last listPrinters request; setAuditingForPrinters updates these same
	 * objects and reuses their array indexes.
	 */
	PA[] pas = null;

	/**
	 * Joins several names into one string, so aliases X and Y become "X+Y".
	 */
	private static final String SEP = "+";

	/**
	 * One printer agent's row: any positive auditing level is held as true, and poolPrinters stays
	 * null unless the agent is in a pool.
	 */
	class PA
	{
		String name;
		boolean auditingLevel;
		boolean inPool;
		String dsnames;
		String poolPrinters;
		String poolName;

		PA(String name, int auditingLevel, String names, boolean inPool,
			String poolName, String poolPrinters)
		{
			this.name = name;
			dsnames = names;
			if(auditingLevel > 0)
				this.auditingLevel = true;
			else
				this.auditingLevel = false;
			this.inPool = inPool;
			this.poolName = poolName;
			this.poolPrinters = poolPrinters;
		}
	}

	public Auditing()
	{
	}

	public boolean execute( TaskContext context, Properties properties)
	{
		this.context = context;
		req = context.getRequest();
		String nextState = req.getParameter("nextState");

		// The first page needs no data, so nothing is read.
		if ( nextState.equalsIgnoreCase( "initialState"))
		{
			return( true);
		}

		if ( nextState.equalsIgnoreCase( "listPrinters"))
		{
			managerWrap = new ManagerTaskWrapper( context, "Auditing.Enable");
			try
			{
				managerWrap.verifyManagerCheckRights( context);
				doListPrinters();
				// pas is null here only when getMODObjects returned null; an empty result still
				// gives a zero-length array and succeeds.
				if(pas != null)
				{
					return( true);
				}
				else
				{
					managerWrap.setFailureWithBodyKey( context, "PrinterPool.NoPAs");
					return( false);
				}
			}
			catch( Exception e)
			{
				// A manager exception is thrown
				managerWrap.processManagerException( context, e);
				return( false);
			}
		}

		if ( nextState.equalsIgnoreCase( "enableAuditing"))
		{
			// User made their choices on the auditing list page
			String[] auditing = req.getParameterValues("auditing");

			// auditing is null when no box was checked, and then auditing is turned off on every
			// printer.
			setAuditingForPrinters(auditing);
			managerWrap.setManagerNameInRequest(req);
			return( true);
		}

		return( false);
	}

	private void doListPrinters() throws NDPSException, NamingException
	{
		// Only these two attributes are fetched for each printer object.
		Oid[] pao = {Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL,
			Oid.NDPS_ATT_PRINTER_NAME_ALIASES};
		ArrayList list = new ArrayList();

		MODObjectInfo[] pa = managerWrap.getManager().getMODObjects( Oid.NDPS_OC_PRINTER, pao);

		if(pa==null)
			return;

		PrinterPool[] pool = managerWrap.getManager().getPrinterPools();

		for(int i = 0; i < pa.length; i++)
		{
			String name;
			boolean inPool = false;
			int auditingLevel = 0;
			String names = "";
			String poolPrinters = "";
			String poolName = null;

			name = ((ObjIdent_SimpleName)pa[i].getId()).getName();

			Attributes as = pa[i].getAttributeSet();
			// A missing or empty level attribute leaves auditingLevel at 0, which becomes false in
			// PA.
			Attribute attr = as.get(Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL.getString());
			if(attr!=null&&attr.size()>0)
			{
				Integer nameVal = (Integer)attr.get();
				if(nameVal!=null)
					auditingLevel=nameVal.intValue();
			}

			Attribute nameAttr = as.get(Oid.NDPS_ATT_PRINTER_NAME_ALIASES.getString());
			if(nameAttr!=null)
			{
				int nameCount = nameAttr.size();
				for(int j = 0; j < nameCount; j++)
				{
					// Null alias entries are skipped without adding a separator, so aliases X,
					// null, Y give "X+Y".
					QualifiedName dsname = (QualifiedName)nameAttr.get(j);
					if(dsname!=null)
					{
						if(names.length() > 0) names += SEP;
						names += dsname.getName();
					}
				}
			}

			// Every agent other than this printer is collected from the pools that list it. If the
			// printer is in several pools, poolName ends up as the last pool that lists it.
			for(int j = 0; j < pool.length; j++)
			{
				PrinterPool p = pool[j];
				String[] printers = p.getPrinterAgents();
				if(!Arrays.asList(printers).contains(name)) continue;
				// For pool [A, B, C] and printer B this sets poolName to that pool and
				// poolPrinters to "A+C"; the name match is case-sensitive.
				for(int k = 0; k < printers.length; k++)
				{
					if(printers[k].compareTo(name)==0)
					{
						inPool = true;
						poolName = p.getPoolName();
					}
					else
					{
						if(poolPrinters.length() > 0) poolPrinters += SEP;
						poolPrinters = poolPrinters + printers[k];
					}
				}
			}
			// Null marks printers outside every pool; only in-pool rows publish poolPrinters and
			// poolName below.
			if(inPool==false) poolPrinters = null;

			int l;

			// Keep the list sorted by name.
			for(l=0; l < list.size(); l++)
			{
				if(name.compareTo(((PA)list.get(l)).name)<0)
					break;
			}

			PA theNewPA = new PA(name,
				auditingLevel, names, inPool, poolName, poolPrinters);

			list.add(l,theNewPA);

		}

		pas = new PA[list.size()];
		pas = (PA[])list.toArray(pas);

		req.setAttribute( "pas.count", Integer.toString( pas.length));

		if (D.isDebugEnabled()) System.out.println("PA COUNT: " + pas.length);

		// Publishes each row under pas.N.*, where N is its index in the sorted array; that index
		// is also the id value.
		for(int i = 0; i < pas.length; i++)
		{
			// unique id
			req.setAttribute( "pas." + i + ".id", String.valueOf(i));
			// name (cn)
			req.setAttribute( "pas." + i + ".name", pas[i].name);
			// dsnames
			req.setAttribute( "pas." + i + ".dsnames", pas[i].dsnames);
			// audited state
			req.setAttribute( "pas." + i + ".auditing", 
				NDPSUtil.checkCheckBox(pas[i].auditingLevel));
			// in pool
			req.setAttribute( "pas." + i + ".inPool", 
				NDPSUtil.checkCheckBox(pas[i].inPool));
			// printers in pool
			if(pas[i].inPool)
			{
				req.setAttribute( "pas." + i + ".poolPrinters", 
					pas[i].poolPrinters);
				req.setAttribute( "pas." + i + ".poolName", 
					pas[i].poolName);
			}
		}
	}

	private void setAuditingForPrinters( String[] audited)
	{
		// Rebuilds every flag from the checked names, matched case-insensitively; a printer
		// missing from the list is turned off.
		for(int i = 0; i < pas.length; i++)
		{
			// zero out auditing levels
			pas[i].auditingLevel = false;

			// search for selected pas in list
			if(audited != null) for(int j = 0; j < audited.length; j++)
			{
				if(pas[i].name.compareToIgnoreCase(audited[j])==0)
				{
					// record new auditing level
					pas[i].auditingLevel = true;
					break;
				}
			}
		}

		req.setAttribute( "pas.count", Integer.toString( pas.length));

		// Writes every printer, changed or not, as level 1 or 0; a failure on one printer is
		// caught and recorded, so the remaining printers are still written.
		for(int i = 0; i < pas.length; i++)
		{
			String errorText = null;
			try
			{
				ObjIdent_SimpleName objId = new ObjIdent_SimpleName( pas[i].name);

				Attributes mod_attrs = new BasicAttributes();
				mod_attrs.put(Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL.getString(), new Integer(pas[i].auditingLevel ? 1 : 0));

				managerWrap.getManager().modifyAttrs(Oid.NDPS_OC_PRINTER, objId,
					2, mod_attrs);

				if (D.isDebugEnabled())
				{
					System.out.println("Set auditing for printer " + pas[i].name +
						" to " + pas[i].auditingLevel);
				}
			}
			catch(NDPSException e)
			{
				// NDPS errors are reported with toString, other exceptions with their message.
				errorText = e.toString();
				System.out.println("iPrint: Error setting auditing: " + errorText);
			}
			catch(Exception e)
			{
				errorText = e.getMessage();
				System.out.println("iPrint: Error setting auditing: " + errorText);
			}

			// Result attributes reuse the row indexes; pas.N.audited is set only for printers now
			// audited, and pas.N.error only when errorText was set.
			req.setAttribute( "pas." + i + ".name", 
				pas[i].name);

			if (pas[i].auditingLevel)
				req.setAttribute( "pas." + i + ".audited", 
					"true");

			if (errorText != null)
				req.setAttribute( "pas." + i + ".error", 
					errorText);

			if (D.isDebugEnabled())
			{
				System.out.println("PA: "+pas[i].name +
					" Auditing Level: "+pas[i].auditingLevel +
					" DS Names: "+pas[i].dsnames +
					" Error: "+errorText);
			}
		}
	}
}
