/*
 * Holds a printer's job-hold and job-retention settings, read from two configuration attribute
 * sets, job defaults and job limits, through a PrinterAgentWrapper. The wrapper is shared through
 * the property book cache under "NDPS.PrinterAgentWrapper", the same key JobListModel uses. The
 * constructor reads both sets, so the getters hold stored values right away. Each setter raises a
 * per-field change flag only when the value differs, and apply writes back only the flagged groups
 * and then clears their flags. A false hold or a zero period is removed as an attribute; a true
 * hold or a nonzero period is set and saved.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

public class JobHoldsModel
{
    /**
     * Taken from, or put into, the book's cache, so every model on the same book works against one
     * wrapper and its loaded attribute set.
     */
    private PrinterAgentWrapper paw;

    private boolean operatorHold;

    private boolean userHold;

    private int jobRetain;

    /**
     * Retention period from the job limits object, kept apart from jobRetain, which comes from the
     * job defaults object.
     */
    private int jobRetainLimit = 0;

    /**
     * The change flags are set only by the setters and cleared only by apply after the matching
     * write returns, so an exception leaves them raised.
     */
    boolean operatorHoldChange = false;

    boolean userHoldChange = false;

    boolean jobRetainChange = false;

    boolean jobRetainLimitChange = false;

    public JobHoldsModel(DirPropertyBook dpb, TaskContext tc)
            throws NDPSException, NamingException
    {
        Hashtable cache = dpb.getCache();
        paw = (PrinterAgentWrapper) cache.get("NDPS.PrinterAgentWrapper");
        // The first model to need the wrapper creates it and caches it for the rest.
        if (paw == null)
        {
            paw = new PrinterAgentWrapper(dpb.getNSObject(), tc);
            cache.put("NDPS.PrinterAgentWrapper", paw);
        }

        read();
    }

    public void read() throws NDPSException, NamingException
    {
        readJobDefaults();
        readJobLimits();
    }

    public void readJobDefaults() throws NDPSException, NamingException
    {
        Oid[] attrs =
            { Oid.NDPS_ATT_JOB_OPERATOR_HOLD, Oid.NDPS_ATT_JOB_HOLD,
                    Oid.NDPS_ATT_JOB_RETENTION_PERIOD };
        // The load replaces the wrapper's current attribute set, so the getters below read values
        // from the job defaults object.
        paw.loadConfigObjAttributeSet(Oid.NDPS_OC_JOB_DEFAULTS, attrs);

        operatorHold = paw
                .getAttributeValueBoolean(Oid.NDPS_ATT_JOB_OPERATOR_HOLD);
        userHold = paw.getAttributeValueBoolean(Oid.NDPS_ATT_JOB_HOLD);
        jobRetain = paw.getAttributeValueInt(Oid.NDPS_ATT_JOB_RETENTION_PERIOD);
    }

    public void readJobLimits() throws NDPSException, NamingException
    {
        Oid[] attrs =
            { Oid.NDPS_ATT_JOB_RETENTION_PERIOD };
        // Uses the same retention attribute as the defaults, but read from the limits object. Its
        // getter must follow this load directly, before any other load changes the wrapper's set.
        paw.loadConfigObjAttributeSet(Oid.NDPS_OC_JOB_LIMITS, attrs);

        jobRetainLimit = paw.getAttributeValueInt(Oid.NDPS_ATT_JOB_RETENTION_PERIOD);
    }

    public void apply() throws NDPSException, NamingException
    {
        // Limits are written before defaults, and each group's flags are reset only once its own
        // write has finished.
        if (jobRetainLimitChange)
        {
            applyJobLimits();
            jobRetainLimitChange = false;
        }
        if (operatorHoldChange || userHoldChange || jobRetainChange)
        {
            applyJobDefaults();
            operatorHoldChange = false;
            userHoldChange = false;
            jobRetainChange = false;
        }
    }

    private void applyJobDefaults() throws NDPSException, NamingException
    {
        // Starts a fresh pending set for job defaults, so only values set below are saved.
        paw.resetAttributeSet(Oid.NDPS_OC_JOB_DEFAULTS);

        // Collects attributes to delete, because false holds and a zero retention period are
        // removed instead of stored.
        Attributes removeAttr = new BasicAttributes();

        if (operatorHoldChange)
        {
            if (operatorHold)
            {
                paw.setAttributeValue(Oid.NDPS_ATT_JOB_OPERATOR_HOLD,
                        operatorHold);
            }
            else
            {
                removeAttr.put(new BasicAttribute(Oid.NDPS_ATT_JOB_OPERATOR_HOLD.getString()));
            }
        }

        if (userHoldChange)
        {
            if (userHold)
            {
                paw.setAttributeValue(Oid.NDPS_ATT_JOB_HOLD, userHold);
            }
            else
            {
                removeAttr.put(new BasicAttribute(Oid.NDPS_ATT_JOB_HOLD.getString()));
            }
        }

        if (jobRetainChange)
        {
            if (jobRetain != 0)
            {
                paw.setAttributeValue(Oid.NDPS_ATT_JOB_RETENTION_PERIOD,
                        jobRetain);
            }
            else
            {
                removeAttr.put(new BasicAttribute(Oid.NDPS_ATT_JOB_RETENTION_PERIOD.getString()));
            }
        }

        // Saves only when at least one value was set. For example, if only userHold changed to
        // false, the count is 0, nothing is saved, and only the removal runs.
        if (paw.getAttributeCount() != 0)
        {
            paw.saveAttributeSet();
        }

        // Removals are sent to the job defaults object after any save.
        if (removeAttr.size() != 0)
        {
            paw.removeAttributes(Oid.NDPS_OC_JOB_DEFAULTS, removeAttr);
        }
    }

    private void applyJobLimits() throws NDPSException, NamingException
    {
        if(jobRetainLimitChange)
        {
            // A nonzero limit is saved through a fresh set; zero removes the limit attribute from
            // the job limits object.
            if(jobRetainLimit != 0)
            {
                paw.resetAttributeSet(Oid.NDPS_OC_JOB_LIMITS);
                paw.setAttributeValue(Oid.NDPS_ATT_JOB_RETENTION_PERIOD,jobRetainLimit);
                paw.saveAttributeSet();
            }
            else
            {
                paw.removeAttribute(Oid.NDPS_OC_JOB_LIMITS,Oid.NDPS_ATT_JOB_RETENTION_PERIOD);
            }
        }
    }

    public boolean getOperatorHold()
    {
        return operatorHold;
    }

    public void setOperatorHold(boolean operatorHold)
    {
        // An equal value leaves the flag alone. A change made and then undone, such as false to
        // true and back to false, keeps the flag set, so apply removes the attribute.
        if (this.operatorHold != operatorHold)
        {
            operatorHoldChange = true;
            this.operatorHold = operatorHold;
        }
    }

    public boolean getUserHold()
    {
        return userHold;
    }

    public void setUserHold(boolean userHold)
    {
        if (this.userHold != userHold)
        {
            userHoldChange = true;
            this.userHold = userHold;
        }
    }

    public int getJobRetain()
    {
        return jobRetain;
    }

    public void setJobRetain(int jobRetain)
    {
        if (this.jobRetain != jobRetain)
        {
            jobRetainChange = true;
            this.jobRetain = jobRetain;
        }
    }

    public int getJobRetainLimit()
    {
        return jobRetainLimit;
    }

    /**
     * The parameter jobRetainMaximum is stored as jobRetainLimit, and only a different value
     * raises jobRetainLimitChange.
     */
    public void setJobRetainLimit(int jobRetainMaximum)
    {
        if(this.jobRetainLimit != jobRetainMaximum)
        {
            jobRetainLimitChange = true;
            this.jobRetainLimit = jobRetainMaximum;
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("Job Holds Model: ");
        sb.append(paw.getObjectEntry().getFullName());
        sb.append("\n\nJob Defaults\n");

        sb.append("\nOperator Hold: ");
        sb.append(operatorHold);
        sb.append("\nUser Hold: ");
        sb.append(userHold);
        sb.append("\nJob Retain: ");
        sb.append(jobRetain);

        sb.append("\n\nJob Limits\n");
        sb.append("\nJob Retain Limit: ");
        sb.append(jobRetainLimit);


        return sb.toString();
    }
}
