package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.service.iPrint.JobInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * This class manages the retained JobList property page for the iPrintPrinter
 * snapin for eDirectory management
 */
public class JobRetainedListPage extends DirPropertyBookPage
{

	// Private Members
	private JobListModel jobModel = null;

	// Public Methods

	/**
	 * This method is invoked when the page has been requested by the user.
	 */
   public void show( PropertyPageContext ctx ) throws PageException
   {
		if(jobModel == null)
		{
			try
			{
			    // true makes getJobs return the retained list, and cache() re-reads with the same
			    // value.
			    jobModel = new JobListModel(getDirPropertyBook(), ctx, true);
			}
			catch (Exception exception )
			{
				iPrintUtil.processException( ctx, exception, "ErrorJobListRead" );
			}
		}

		// Get the page request from the context
   		HttpServletRequest req = ctx.getRequest();

		// Grab the printJobs array from the property book
		JobInfo[] jobs = jobModel.getPrintJobs();
		// This label uses the array length, unlike JobListPage, which shows the JOB_COUNT
		// attribute.
		req.setAttribute( "printJobsCount", Integer.toString(jobs.length) );
		// First create the attribute that tells the TableDataModel how many jobs there are
		req.setAttribute( "printJobs.count", Integer.toString(jobs.length) );
		// Now create the attributes to describe each job in the table
		for( int n=0; n < jobs.length; n++ )
		{
			// Each row's attributes are named "printJobs.<n>.<field>" with n from 0, matching the
			// "printJobs.count" row count above.
			req.setAttribute( "printJobs." + n + ".id", Integer.toString(jobs[n].getId()) );
			req.setAttribute( "printJobs." + n + ".name", jobs[n].getName() );
			req.setAttribute( "printJobs." + n + ".status", jobModel.getState(jobs[n].getStatus()) );
			req.setAttribute( "printJobs." + n + ".owner", jobs[n].getOwner() );
			req.setAttribute( "printJobs." + n + ".size", iPrintUtil.formatSize( jobs[n].getSize() ) );
			req.setAttribute( "printJobs." + n + ".date", jobs[n].getDate() );
		}

		if( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: JobListPage.show()  --------------------\n");
			System.out.println( jobModel );
		}
	}

	/**
	 * This method is invoked when the property page has been submitted and
	 * must be saved in the property book (page cached).  This method is
	 * responsible for applying the UI control's value back to the attribute
	 * set.  The set will be written to the object on an "apply" by the page
	 * book handler when all pages have been given the opportunity to update
	 * the attribute set.
	 */
	public void cache( PropertyPageContext ctx ) throws PageException
	{
		// Get the page request from the context
   		HttpServletRequest req = ctx.getRequest();
   		// validate the page
		iPrintUtil.validatePage(ctx);

        try
        {
            // A null or empty action does nothing, not even a re-read.
            String jobAction = req.getParameter( "jobAction" );
            // Only act if the user selected a jobAction
            if( jobAction != null && !jobAction.equals("") )
            {
                // Get a list of the selected jobs
                String s[] = req.getParameterValues( "jobs" );
                // With no jobs selected, no action runs but the list is still re-read below.
                if( s != null && s.length > 0 )
                {
                    // Create an int array based on the string array
                    int[] selectedJobs = new int[s.length];
                    // Strings are converted to int, the job ID.
                    for( int n = 0; n < s.length; n++ )
                    {
                        // All IDs are parsed before the delete, so one non-numeric ID aborts the
                        // request and deletes nothing.
                        selectedJobs[n] = Integer.parseInt(s[n]);
                    }
                    // Only "delete" is acted on for retained jobs. Any other action value just
                    // re-reads.
                    if( jobAction.equals("delete") )
                    {
                        jobModel.delete(selectedJobs);
                    }
                }
                // After the action has completed, re-read to reset values
                jobModel.read(true);
            }
         }
         catch (Exception exception )
         {
		    // Parse, delete and re-read failures are all reported under ErrorJobListSave.
		    iPrintUtil.processException(ctx,exception,"ErrorJobListSave");
         }


		if( D.isDebugEnabled() )
		{
			System.out.println("\n-------------------- DEBUG: JobListPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams( req ));
			System.out.println(jobModel);
		}
	}

	/**
	 * This method is invoked when all of the property pages in the
	 * property book have been presented the opportunity to write to the
	 * attribute set.  This method could provide any validation of cross field
	 * values, or adjust fields that can change other fields that are not
	 * controlled by this page, or perform actions on the directory that
	 * are unrelated to the attribute set.
	 */
	public void commit( PropertyPageContext ctx ) throws PageException
	{
	    // Deletes take effect immediately in cache(), so commit has nothing to write.
	    if( D.isDebugEnabled() )
	    {
		System.out.println("\n-------------------- DEBUG: JobListPage.apply() --------------------\n");
		System.out.println(jobModel);
	    }
	}
}
