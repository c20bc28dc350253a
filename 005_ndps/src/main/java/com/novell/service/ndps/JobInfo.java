package com.novell.service.ndps;

/**
 * Information about a Job.
 * <p>
 * Instances of this class provide read-only job information.
 */
public class JobInfo
{
    /**
     * Every value is stored as passed and only read back, since there are no setters.
     */
    private int jobId;
    private int jobPosition;
    private int jobSize;
    private int submitTime;
    private String jobName;
    private String jobOwner;
    private Oid jobState;

    /**
     * Nothing is validated here, so sizes, positions and times are whatever the caller supplied.
     */
    public JobInfo(int jobId, int jobPosition, int jobSize, int submitTime, String jobName, String jobOwner, Oid jobState)
    {
        this.jobId = jobId;
        this.jobPosition = jobPosition;
        this.jobSize = jobSize;
        this.submitTime = submitTime;
        this.jobName = jobName;
        this.jobOwner = jobOwner;
        this.jobState = jobState;
    }

    /**
     * @return int job identifier
     */
    public int getId()
    {
        return jobId;
    }

    /**
     * @return int position of job in job queue
     */
    public int getPosition()
    {
        return jobPosition;
    }

    /**
     * @return int size of job
     */
    public int getSize()
    {
        return jobSize;
    }

    /**
     * @return int job submission time
     */
    public int getSubmitTime()
    {
        return submitTime;
    }

    /**
     * @return String name assigned to job
     */
    public String getName()
    {
        return jobName;
    }

    /**
     * @return String owner of job
     */
    public String getOwner()
    {
        return jobOwner;
    }

    /**
     * @return Oid job state
     */
    public Oid getStatus()
    {
        // Returns the held Oid itself, so it is shared with the caller.
        return jobState;
    }
}
