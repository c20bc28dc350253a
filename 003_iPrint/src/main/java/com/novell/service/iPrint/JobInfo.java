package com.novell.service.iPrint;

import java.text.DateFormat;
import java.util.Date;

/**
 * Job info class. This class contains job information supplied by JobOp.
 */
public class JobInfo {

	private int jobId;
	private int copies;
	private int jobSize;
	private int jobState;
        private String jobName;
        private String jobOwner;
        private long createTime;
        private String date;
	
	/**
	 * createTime is taken as milliseconds since the epoch, unlike DriverProfile's stamp in
	 * seconds; passing seconds yields a date near 1970.
	 */
	public JobInfo( int copies, long createTime, int jobId, int size, int state, String jobName, String jobOwner ){
		this.copies = copies;
		this.createTime = createTime;
		this.jobId = jobId;
		this.jobSize = size;
		this.jobState = state;
                this.jobName = jobName;
                this.jobOwner = jobOwner;
                
                // The date string is formatted once, here, in the default locale and time zone.
                // Later changes to either are not reflected by getDate.
                DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                    DateFormat.SHORT);
                this.date = dateTimeInstance.format(new Date(createTime));
	}

	/**
	 * Returns the job ID.
	 */
	public int getId() {
		return jobId;
	}

	/**
	 * Returns the job copy count.
	 */
	public int getCopies() {
		return copies;
	}

	/**
	 * Returns the job size.
	 */
	public int getSize() {
		return jobSize;
	}

	/** 
	 * Returns the job creation time.
	 */

	public long getCreateTime() {
	   return createTime;
	}

        /**
	 * Returns the name of the job.
         */
        public String getName()
        {
           return jobName;
        }

        /**
	 * Returns the job owner.
         */
        public String getOwner()
        {
           return jobOwner;
           
        }

	/**
	 * Returns the job status.
	 */
	public int getStatus() {
		return jobState;
	}

        /**
         * Returns the date the job was created
         */
        public String getDate() {
           return date;
        }
}
