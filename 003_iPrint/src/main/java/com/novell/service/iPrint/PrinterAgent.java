package com.novell.service.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPStringWithLang;
import com.novell.service.iPrint.ipp.IPPValue;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
 * PrinterAgent is an object that represents the Printer Agent for an iPrint
 * Printer.
 * <p>
 * PrinterAgent provides functions that operate on a printer, such as getting
 * and setting the PrinterAgent's attributes, pause/resume printer, etc.
 */
public class PrinterAgent extends iPrintObject
{
	/* --------------------------- Fields -------------------------- */
	private IPPPrinter              ippPrinter;
	/**
	 * Null until the three-argument constructor sets it or getPrinterDN first looks it up.
	 */
	private String 					printerDN = null;   // Distinguished name of the printer

	/* -------------------- Constructors -------------------- */
	/**
	 * Creates a PrinterAgent for the given printer DN.
	 * @param cred
	 * @param treeOE
	 * @param printerDN
	 */
	public PrinterAgent ( IPPCredential cred, ObjectEntry treeOE, String printerDN )
	throws iPrintException
	{
		super ( 1, cred, treeOE, printerDN );
		this.printerDN = printerDN;
		// createIPPPrinter reads the inherited objectURI and cred, so it runs only after super has
		// set them up.
		createIPPPrinter();
	}

	
	/**
	 * Creates a PrinterAgent.
	 * @param cred
	 * @param treeOE
	 */
	public PrinterAgent ( IPPCredential cred, ObjectEntry treeOE)
	throws iPrintException
	{
		// printerDN stays null here; getPrinterDN resolves it later from iPrintOE.
		super ( cred, treeOE );
		createIPPPrinter();
	}

	/**
	 * Create an IPPPrinter.
	 */
	private void createIPPPrinter() throws iPrintException
	{
		if(Debug.debugEnabled)
		{
			IPPError.enableDebug();
			Debug.println ("\niPrintLib-> Printer URI: " + objectURI + "\n" +
			  			   "            Printer Address: " + address );
		}

		// IPP failures are wrapped in iPrintException; every printer operation below follows the
		// same pattern.
		try
		{
			ippPrinter = new IPPPrinter ( objectURI, cred.getLdapUserDN(), 
							cred.getUserPassword(), cred.getTreeName() );
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}
	}
	
	/**
	 * Gets the Printer Attributes for the PrinterAgent.
	 *<pre>
	 *	attrs - A list of attribute names to retrieve from the printer.
	 *</pre>
	 *@return Attributes - The requested attribute values.
	 */
	public Attributes getAttributeSet(AttrId[] attrs) throws iPrintException
	{
		String[]        strAttrs = null;
		IPPAttributeGroup attrGroup;
			
		// A null attrs array is passed on to listObjectAttributes as a null name array.
		if (attrs != null)
		{
			strAttrs = new String[attrs.length];
			// Convert the attributes to strings
			for (int i = 0; i < attrs.length; i++)
			{
				strAttrs[i] = attrs[i].getId();
			}
		}
		
		if (Debug.debugEnabled)
		{
			Debug.println("\niPrintLib-> PrinterAgent.getAttrributeSet() ---------- Begin");
			// Starts the timer that the debug message after listObjectAttributes reports.
			Debug.setStartTime();
		}
		
		try
		{   
			attrGroup = ippPrinter.listObjectAttributes(strAttrs);
		}
		catch (IPPException e)
		{
			throw new iPrintException(e);
		}
		
		if(Debug.debugEnabled)
		{
			Debug.println(" iPrintIPP-> IPPPrinter.loa() took: " + Debug.getTimeDifference() + 
					  " milliseconds\n");
		}
				
		// Turns the IPP group into JNDI Attributes, dropping attributes that have no values.
		iPrintAttrSetUtil attrSet = new iPrintAttrSetUtil ( attrGroup );

		Debug.println("iPrintLib-> PrinterAgent.getAttrributeSet() ---------- End\n");
		if (Debug.debugEnabled)
			attrSet.displayAttrSet();

		return attrSet.getAttrSet();
	}

	/**
	 * Modify the given attributes of the PrinterAgent through its IPPPrinter.
	 *@param attrSet		The attributes to be modified
	 */
	public void modifyAttrs(Attributes attrSet) throws iPrintException
	{
		Debug.println("\niPrintLib-> PrinterAgent.modifyAttrs() ---------- Begin");
		iPrintAttrSetUtil attrs = new iPrintAttrSetUtil(attrSet);
		if (Debug.debugEnabled)
			attrs.displayAttrSet();
		
		Debug.setStartTime();
		try
		{
			// getAttrGroup throws NamingException for value types other than String, Integer or
			// byte[], before anything is sent to the printer.
			IPPAttributeGroup attrGroup = attrs.getAttrGroup();
			ippPrinter.setObjectsAttributes ( attrGroup );
		}
		catch (NamingException nex)
		{
			throw new iPrintException(nex);
		}
		catch (IPPException iex)
		{
			throw new iPrintException(iex);
		}
		if(Debug.debugEnabled)
		{
			Debug.println(" iPrintIPP-> IPPPrinter.setObjectsAttributes() took: " + Debug.getTimeDifference() + 
					  " milliseconds\n");
			Debug.println("iPrintLib-> PrinterAgent.modifyAttrs() ---------- End");
		}
		return;
	}

   /**
    * Disable the physical printer.
    */
	public void disable()
	throws iPrintException
	{
		try
		{
			ippPrinter.disablePrinter();
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}

		return;
	}
	
	/**
	 * Enable the physical printer.
	 */
	public void enable()
	throws iPrintException
	{
		try
		{
			ippPrinter.enablePrinter();
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}

		return;
	}

	/**
	 * Pause the physical printer.
	 */
	public void pause()
	throws iPrintException
	{
		try
		{
			ippPrinter.pausePrinter();
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}
		return;
	}

	/**
	 * Resume the processing of jobs on a physical printer.
	 */
	public void resume()
	throws iPrintException
	{
		try
		{
			ippPrinter.resumePrinter();
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}

		return;
	}
	
	/**
	 * Shutdown the physical printer.
	 */
	public void shutdown()
	throws iPrintException
	{
		try
		{
			ippPrinter.shutdownPrinter();
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}

		return;
	}
	

	/**
	 * Startup the physical printer.
	 */
	public void startup()
	throws iPrintException
	{
		try
		{
			ippPrinter.startupPrinter();
		}
		catch ( IPPException iex )
		{
			throw new iPrintException ( iex );
		}

		return;
	}
	
	public String getPrinterAgentName() throws iPrintException
	{
		return ndsObjectUtil.getPrinterAgentName ( iPrintOE );
	}
	
	/**
     * Get the PrintManager for this PrinterAgent.
     *
     */
	public PrintManager getPrintManager()
	throws iPrintException
	{
		// Each call builds a new PrintManager from this agent's credential, tree entry and
		// iPrintOE.
		return new PrintManager ( cred, getTreeObjectEntry(), iPrintOE );
	}

   /**
     * Not implemented; does nothing.
     *
     */
	public void deleteAllJobs(int jobState)
	throws iPrintException
	{
	}

   /**
     * Get the information (attributes) from the queue for the jobs submitted to
     * the queue.  Return an array of JobInfo objects representing the jobs on the queue.
     */
	public JobInfo [] getJobs ( boolean getAll )
	throws iPrintException
	{
		String [] jobAttrs = null;
		ArrayList jobList = null;

		jobAttrs = new String []
		{
			AttrId.JOB_COPIES.getId(),
			AttrId.JOB_CREATION_TIME.getId(),
			AttrId.JOB_ID.getId(),
			AttrId.JOB_NAME.getId(),
			AttrId.JOB_K_OCTETS.getId(),
			AttrId.JOB_K_OCTETS_PROCESSED.getId(),
			AttrId.JOB_OWNER.getId(),
			AttrId.JOB_STATE.getId(),
			AttrId.PRINTER_UP_TIME.getId()
		};
		
		try
		{
			Debug.setStartTime();
			// On IPPException no partial job list is returned; the error is rethrown wrapped.
			jobList = ippPrinter.listJobs(-1, jobAttrs, getAll, false);
			if(Debug.debugEnabled)
			{
				Debug.println(" iPrintIPP-> IPPPrinter.listJobs() took: " + Debug.getTimeDifference() + 
						  " milliseconds\n");
			}			
		}
		catch(IPPException e)
		{
			throw new iPrintException(e);
		}

		int numJobs = jobList.size();
		Debug.println("Number of Jobs: " + numJobs);
		
		JobInfo[] ji = (numJobs == 0) ? new JobInfo[0] : new JobInfo[numJobs];
		for (int i = 0; i < numJobs; i++)
		{
			// Each list entry is the attribute group of one job.
			IPPAttributeGroup job = (IPPAttributeGroup)jobList.get(i);
			
			IPPValue value = null;
			IPPAttribute copiesAttr = job.findAttributeInGroup(AttrId.JOB_COPIES.getId());
			IPPAttribute creationTimeAttr = job.findAttributeInGroup(AttrId.JOB_CREATION_TIME.getId());
			IPPAttribute idAttr = job.findAttributeInGroup(AttrId.JOB_ID.getId());
			IPPAttribute kOctetsAttr = job.findAttributeInGroup(AttrId.JOB_K_OCTETS.getId());
			IPPAttribute kOctetsProcessedAttr = job.findAttributeInGroup(AttrId.JOB_K_OCTETS_PROCESSED.getId());
			IPPAttribute stateAttr = job.findAttributeInGroup(AttrId.JOB_STATE.getId());
			IPPAttribute nameAttr = job.findAttributeInGroup(AttrId.JOB_NAME.getId());
			IPPAttribute ownerAttr = job.findAttributeInGroup(AttrId.JOB_OWNER.getId());

			// Attributes missing from a job keep these defaults: one copy, zero for the numbers,
			// null for name and owner.
			int jobCopies = 1;
			long jobCreationTime = 0L;
			int jobId = 0;
			int jobSize = 0;
			int jobState = 0;
			String jobName = null;
			String jobOwner = null;

			if (copiesAttr != null)
			{
				// Only the first value is read, and it must hold an Integer or a
				// ClassCastException is thrown.
				value = copiesAttr.next();
				jobCopies = ((Integer)value.value).intValue();
			}
			
			if (creationTimeAttr != null)
			{
				value = creationTimeAttr.next();
				jobCreationTime = ((Integer) value.value).intValue();
			}
			
			if (idAttr != null)
			{
				value = idAttr.next();
				jobId = ((Integer)value.value).intValue();
			}
	
			if (kOctetsAttr != null)
			{
				value = kOctetsAttr.next();
				jobSize = ((Integer)value.value).intValue();
			}
	
				
			if (kOctetsProcessedAttr != null)
			{
				value = kOctetsProcessedAttr.next();
				// Processed k-octets are read but not added to the k-octet count, so jobSize holds
				// only the total size before scaling.
				int jobKOctetsProcessed = ((Integer)value.value).intValue();
			}
			
			if (stateAttr != null)
			{
				value = stateAttr.next();
				jobState = ((Integer)value.value).intValue();
			}

			// Value type 8 holds an IPPStringWithLang
			if (nameAttr != null)
			{
				value = nameAttr.next();
				// An attribute with no value leaves jobName null.
				if (value != null)
				{
					if (value.type == 8)
					{
						IPPStringWithLang jobNameSwl = (IPPStringWithLang)value.value;
						jobName = jobNameSwl.getText();
					}
					else
						jobName = ((String)value.value);
				}
			}	
			
			if (ownerAttr != null)
			{
				value = ownerAttr.next();
				if (value != null)
				{
					if (value.type == 8)
					{
						IPPStringWithLang swl = (IPPStringWithLang)value.value;
						jobOwner = swl.getText();
					}
					else
						jobOwner = ((String)value.value);
				}
			}

			// Converts the k-octet count to octets, e.g. 5 gives 5 * 1024 = 5120.
			jobSize *= 1024;

			Debug.println("\nJob ID:\t" + jobId);
			Debug.println("Job Name:\t" + jobName);
			Debug.println("Job Owner:\t" + jobOwner);
			Debug.println("Job Copies:\t" + jobCopies);
			Debug.println("Create Time:\t" + jobCreationTime);
			Debug.println("Job Size:\t" + jobSize);
			Debug.println("Job State:\t" + jobState);

			
			// Creation time is scaled by 1000 as a long, e.g. 1,200,000,000 becomes
			// 1,200,000,000,000, which would not fit in an int.
			ji[i] = new JobInfo(jobCopies, jobCreationTime * 1000, jobId, jobSize, jobState, jobName, jobOwner);
		}

		return ji;
	}

	/**
	 * Method to return the IPPPrinter object in case other operations are to be
	 * performed. Be sure to watch what you're doing.
	 * 
	 * @return IPPPrinter
	 */
	public IPPPrinter getIPPPrinter()
	{
		// Returns the same instance this agent uses, so operations on it act on this printer.
		return ippPrinter;
	}
	
	/**
	 * Returns the user friendly DN for the printer.
	 * 
	 * @return The DN of the printer that this Printer Agent represents.
	 */
	public String getPrinterDN()
	{
		// Looked up once and cached; later calls return the stored name.
		if ( printerDN == null )
			printerDN = ndsObjectUtil.ns.getUnrootedName( iPrintOE );
		
		return printerDN;
	}
}
