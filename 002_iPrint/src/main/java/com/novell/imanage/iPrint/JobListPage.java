package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles iManager requests for Job Lists administration
 * for Printer Agent objects.
 */
public class JobListPage extends DirPropertyBookPage
{
	/**
	 * Created once, on the first show(), and reused afterwards; cache() uses this field without
	 * creating it.
	 */
	private JobListModel jobModel = null;
	
	/*
	 * Called by the framework before page is displayed, allows one
	 * last chance to add objects to the request; at this point in
	 * the framework, all property pages have been refreshed so this
	 * page can access and/or afect data from other pages
	 */
	public void show(PropertyPageContext ppc) throws PageException
	{
		// Make sure job list is loaded
		if ( jobModel == null )
		{
			try
			{
				// The third argument is false here; JobRetainedListPage passes true. The
				// read(false) in cache() must use the same flag.
				jobModel = new JobListModel(getDirPropertyBook(), ppc, false);
			}
			catch ( Exception e )
			{
				NDPSUtil.processException(ppc, e, "ErrorJobListRead");
			}
		}
		HttpServletRequest request = ppc.getRequest();
		
		// Add count of all print jobs being managed for this printer
		request.setAttribute("printJobsCount", Integer.toString(jobModel.getCount()));
		
		// Add print jobs for this printer
		PrintJobInfoWrapper[] printJobs = jobModel.getPrintJobs();
		// This is the array length, which may differ from printJobsCount taken from getCount().
		// The page keys run from 0 to count-1, so 3 jobs give printJobs.0.id through
		// printJobs.2.date.
		request.setAttribute("printJobs.count", Integer.toString(printJobs.length));
		for ( int i = 0; i < printJobs.length; i++ )
		{
			request.setAttribute("printJobs." + i + ".id", Integer.toString(printJobs[i].getID()));
			request.setAttribute("printJobs." + i + ".order", Integer.toString(printJobs[i].getOrder()));
			request.setAttribute("printJobs." + i + ".name", printJobs[i].getName());
			request.setAttribute("printJobs." + i + ".status", printJobs[i].getStatus());
			request.setAttribute("printJobs." + i + ".owner", printJobs[i].getOwner());
			request.setAttribute("printJobs." + i + ".size", NDPSUtil.formatSize(printJobs[i].getSize()));
			request.setAttribute("printJobs." + i + ".date", printJobs[i].getDate());
		}
		
		// Get complete list of printer agents on this server
		PrinterAgentInfoWrapper[] printerAgents = jobModel.getPrinterAgents();
		request.setAttribute("printerAgents.count", Integer.toString(printerAgents.length));
		
		// Add printer agents and calculate max sizes of strings
		int maxNameLen = 0;
		int maxStatusLen = 0;
		// name and status must be non-null, since length() is called on both. Both maxima stay 0
		// when there are no agents.
		for ( int i = 0; i < printerAgents.length; i++ )
		{
			String name = printerAgents[i].getPrinterAgentName();
			int len = name.length();
			if ( len > maxNameLen )
				maxNameLen = len;
			String status = printerAgents[i].getStatus();
			len = status.length();
			if ( len > maxStatusLen )
				maxStatusLen = len;
			request.setAttribute("printerAgents." + i + ".name", name);
			request.setAttribute("printerAgents." + i + ".status", status);
			request.setAttribute("printerAgents." + i + ".location", printerAgents[i].getLocation());
		}
		request.setAttribute("maxPANameLen", Integer.toString(maxNameLen));
		request.setAttribute("maxStatusLen", Integer.toString(maxStatusLen));
		
		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: JobListPage.show() ---------------------\n");
			System.out.println(jobModel);
		}
	}

	/*
	 * Called by the framework when the user commits the page
	 * and the page is valid: this is used to cache the changes
	 * so that they can be applied if all property pages are valid
	 */
	public void cache(PropertyPageContext ppc) throws PageException
	{
		HttpServletRequest request = ppc.getRequest();
		NDPSUtil.validatePage(ppc);
		
		try
		{
			String jobAction = request.getParameter("jobAction");
			// A missing or empty jobAction changes nothing and skips the reread.
			if ( (jobAction != null) && !jobAction.equals("") )
			{
				// Fill in array of jobs to act upon
				int[] jobArray = null;
				String[] jobs = request.getParameterValues("jobs");
				// With no jobs selected, no action runs, but the list is still reread.
				if ( (jobs != null) && (jobs.length > 0) )
				{
					jobArray = new int[jobs.length];
					for ( int i = 0; i < jobs.length; i++ )
					{
						// A non-numeric value throws NumberFormatException before any action
						// starts, so no job in the request is touched.
						jobArray[i] = Integer.parseInt(jobs[i]);
					}
					
					// Do the selected action
					if ( jobAction.equals("delete") )
					{
						jobModel.delete(jobArray);
					}
					else if ( jobAction.equals("pause") )
					{
						jobModel.pause(jobArray);
					}
					else if ( jobAction.equals("resume") )
					{
						jobModel.resume(jobArray);
					}
					else if ( jobAction.equals("promote") )
					{
						jobModel.promote(jobArray);
					}
					else if ( jobAction.equals("move") )
					{
						String printerAgent = request.getParameter("printerAgent");
						// A move without a target agent is skipped silently; the list is still
						// reread.
						if ( (printerAgent != null) && (printerAgent.length() != 0) )
							jobModel.move(jobArray, printerAgent);
					}
				}
				
				// Refresh list and job parameters
				jobModel.read(false);
			}
		}
		catch ( Exception e )
		{
			// Parse, action and reread failures all surface under the same message key.
			NDPSUtil.processException(ppc, e, "ErrorJobListSave");
		}
		
		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: JobListPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(request));
			System.out.println(jobModel);
		}
	}

	/*
	 * Called by the framework when the user commits and all property
	 * pages are valid: this is used to apply changes cached in the
	 * prior cache() method
	 */
	public void commit(PropertyPageContext ppc) throws PageException
	{
		// Nothing is applied here; job actions already took effect in cache().
		if ( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: JobListPage.apply() --------------------\n");
			System.out.println(jobModel);
		}
	}
}
