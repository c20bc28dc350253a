package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.service.iPrint.JobInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * This class manages the JobList property page for the iPrintPrinter
 * snapin for eDirectory management
 */
public class JobListPage extends DirPropertyBookPage
{

	// Private Members
	private JobListModel jobModel = null;

	// Public Methods

	/**
	 * This method is invoked when the page has been requested by the user.
	 */
   public void show( PropertyPageContext ctx ) throws PageException
   {
		// The model is built once per page instance. Later shows display the jobs from the last
		// read, which cache() refreshes after every action.
		if(jobModel == null)
		{
			try
			{
			    // false is passed for readRetained, and the same value is used again on re-read in
			    // cache().
			    jobModel = new JobListModel(getDirPropertyBook(), ctx, false);
			}
			catch (Exception exception )
			{
				iPrintUtil.processException( ctx, exception, "ErrorJobListRead" );
			}		
		}

		// Get the page request from the context
   		HttpServletRequest req = ctx.getRequest();

		// Set the display of the job count label into the attribute set for the
		// TableDataModel to display the property
		req.setAttribute( "printJobsCount", Integer.toString(jobModel.getCount()) );
		// Grab the printJobs array from the property book
		JobInfo[] jobs = jobModel.getPrintJobs();
		// First create the attribute that tells the TableDataModel how many jobs there are
		req.setAttribute( "printJobs.count", Integer.toString(jobs.length) );
		// Now create the attributes to describe each job in the table
		for( int n=0; n < jobs.length; n++ )
		{
			// Each row's attributes are named "printJobs.<n>.<field>" with n from 0, matching the
			// "printJobs.count" row count. The count label above uses JOB_COUNT, not this array
			// length.
			req.setAttribute( "printJobs." + n + ".id", Integer.toString(jobs[n].getId()) );
			req.setAttribute( "printJobs." + n + ".name", jobs[n].getName() );
			// The numeric status is shown as the localized text from getState.
			req.setAttribute( "printJobs." + n + ".status", jobModel.getState(jobs[n].getStatus()) );
			req.setAttribute( "printJobs." + n + ".owner", jobs[n].getOwner() );
			// The raw size is formatted by iPrintUtil.formatSize.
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
                        // All IDs are parsed before any action runs. One non-numeric ID therefore
                        // aborts the whole request with ErrorJobListSave, and no job is touched.
                        selectedJobs[n] = Integer.parseInt(s[n]);
                    }
                    // An unrecognized action value performs nothing but still triggers the
                    // re-read.
                    if( jobAction.equals("delete") )
                    {
                        jobModel.delete(selectedJobs);
                    }
                    else if( jobAction.equals("pause") )
                    {
                        jobModel.pause(selectedJobs);
                    }
                    else if( jobAction.equals("resume") )
                    {
                        jobModel.resume(selectedJobs);
                    }
                    else if( jobAction.equals("promote") )
                    {
                        jobModel.promote(selectedJobs);
                    }
                }
                // After the action has completed, read reset values
                jobModel.read(false);
            }
         }
         catch (Exception exception )
         {
		    // Failures from parsing, the actions, or the re-read are all reported under
		    // ErrorJobListSave.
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
	    // Job actions take effect immediately in cache(), so commit has nothing to write.
	    if( D.isDebugEnabled() )
	    {
		System.out.println("\n-------------------- DEBUG: JobListPage.apply() --------------------\n");
		System.out.println(jobModel);
	    }
	}
}
