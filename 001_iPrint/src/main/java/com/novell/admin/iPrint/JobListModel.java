/*
 * Holds the jobs of one printer agent for the job list pages and runs job actions against it. The
 * constructor fetches or creates the PrinterAgentWrapper in the property book cache under
 * "iPrint.PrinterAgentWrapper". read then loads the jobs, current or retained depending on the
 * flag, and readCount loads the agent's JOB_COUNT attribute. count and printJobs come from
 * separate calls, so the count need not equal the array length. Each action method builds a
 * PrintJob per selected id and calls one operation on it, and callers re-read afterwards to see
 * the result.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.JobInfo;
import com.novell.service.iPrint.PrintJob;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

/**
 * This class holds the job list data for the JobList property pages of the
 * iPrintPrinter snapin for eDirectory management
 */
public class JobListModel
{

	// Private Members
	private TaskContext ctx;
	
	/**
	 * This field is public and shared with any other model that uses the same book cache key, and
	 * it stays null until the constructor runs.
	 */
	public PrinterAgentWrapper paw = null;
	private JobInfo[] printJobs;
	private int count = 0;
    private iPrintAttrSetUtil attrSetUtil;
	
	public JobListModel(DirPropertyBook dirPropertyBook, TaskContext ctx, boolean readRetained)
		throws iPrintException
	{
		this.ctx=ctx;
		Hashtable cachedObjects = dirPropertyBook.getCache();
		paw = (PrinterAgentWrapper)cachedObjects.get("iPrint.PrinterAgentWrapper");
		if( paw == null )
		{    
			paw = new PrinterAgentWrapper(dirPropertyBook.getNSObject(),
				ctx);
			cachedObjects.put("iPrint.PrinterAgentWrapper",paw);
		}

		read(readRetained);
	}

	/**
	 * readRetained is passed straight to getJobs. This call replaces printJobs and also refreshes
	 * count, so both values come from the same read.
	 */
	public void read(boolean readRetained) throws iPrintException
	{
		// Read the print jobs from the printer agent
		printJobs = paw.getPrinterAgent().getJobs(readRetained);
		
		readCount();
	}
	
	public void readCount() throws iPrintException
	{
		AttrId[] attrIds = { AttrId.JOB_COUNT };
		attrSetUtil = paw.getAttributeSet(attrIds);
		count = attrSetUtil.getAttributeValueInt( AttrId.JOB_COUNT );
	}
	
	public int getCount()
	{
		return count;
	}
	
	/**
	 * Entries of selected are job ids, and an empty array does nothing. Jobs are cancelled from
	 * the last index to the first. An exception from any cancel stops the loop, leaving jobs at
	 * higher indexes already cancelled and lower ones untouched.
	 */
	public void delete(int[] selected) throws iPrintException
	{
		PrintJob printJob;

		// Loop backwards over the selected jobs
		for(int n=selected.length - 1;n >= 0; n--)
		{
			printJob = new PrintJob( paw.getPrinterAgent(), selected[n] );
			printJob.cancel();
		}	// end for(n=selected.length...)
		
	}

	public void pause(int[] selected) throws iPrintException
	{
		PrintJob printJob;
		// Loop backwards over the selected jobs
		for (int n=selected.length - 1; n >= 0; n--)
		{
			printJob = new PrintJob( paw.getPrinterAgent(), selected[n] );
			printJob.pause();
		}	// end for(n=selected.length...)
	}
	
	public void resume(int[] selected) throws iPrintException
	{
		PrintJob printJob;
		// Uses the same last-to-first order and the same partial-failure behaviour as delete.
		for (int n=selected.length - 1; n >= 0; n--)
		{
			printJob = new PrintJob( paw.getPrinterAgent(), selected[n] );
			printJob.resume();
		}	// end for(n=selected.length...)
	}
		
	public void promote(int[] selected) throws iPrintException
	{
		PrintJob printJob;
		// Loop backwards over the selected jobs
		for (int n=selected.length - 1; n >= 0; n--)
		{
			printJob = new PrintJob( paw.getPrinterAgent(), selected[n] );
			printJob.promote();
		}	// end for(n=selected.length...)
	}

	public JobInfo[] getPrintJobs()
	{
	    return printJobs;
	}

	public String toString()
	{
		StringBuffer strBuff = new StringBuffer();
		strBuff.append( "Job List Model: " );
		strBuff.append( paw.getObjectEntry().getFullName() );
		strBuff.append( "\n\nJob Count: " );
		strBuff.append( count );
		strBuff.append( "\n\nJobs:\n" );
		if( printJobs != null )
		{
			for( int i=0; i < printJobs.length; i++ )
			{
				strBuff.append( printJobs[i] );
			}
		}
		return strBuff.toString();
	}
	
	/*
		Returns a multi-language string according to the status code
	*/
	public String getState( int code )
	{
		// Maps a job status code to a localized label from iPrintXResources, so 5 gives the
		// JobState.Processing string. Any code outside 3 to 9 falls through to
		// iPrintX.StateUnknown.
		switch( code )
		{
		case 3:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.Pending", ctx );


		case 4:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.PendingHeld", ctx );

		case 5:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.Processing", ctx );

		case 6:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.ProcessingStopped", ctx );

		case 7:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.Canceled", ctx );

		case 8:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.Aborted", ctx );

		case 9:
			return eMFrameUtils.getLocalizedString( "iPrintXResources",
			    "JobState.Completed", ctx );
		}
		return eMFrameUtils.getLocalizedString( "iPrintXResources",
		    "iPrintX.StateUnknown", ctx );
	}
}
