/*
 * Reads one printer agent's jobs and the printer agents known to its manager, and runs job actions
 * on selected job ids. The constructor takes the shared PrinterAgentWrapper from the property book
 * cache, reads the job list and job count, and then reads a name-sorted printer agent list. Each
 * action builds a JobObject for each id through the wrapper's factory and calls one operation on
 * it. move looks up its target in the printer agent list read at construction.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.JobInfo;
import com.novell.service.ndps.JobObject;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.QualifiedName;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

public class JobListModel
{
    private PrinterAgentWrapper paw;
    /**
     * One wrapper for each JobInfo returned, paired with the job's status turned into text.
     */
    private PrintJobInfoWrapper[] printJobs;
    private PrinterAgentInfoWrapper[] printerAgents;
    /**
     * Sum of the printer's active and scheduled job counts from its attributes, not the length of
     * printJobs.
     */
    private int count;

    public JobListModel(DirPropertyBook dpb, TaskContext tc, boolean showDoneJobs)
    throws NDPSException, NamingException
    {
        Hashtable cache = dpb.getCache();

        paw = (PrinterAgentWrapper) cache.get("NDPS.PrinterAgentWrapper");
        if (paw == null)
        {
            paw = new PrinterAgentWrapper(dpb.getNSObject(), tc);
            cache.put("NDPS.PrinterAgentWrapper", paw);
        }

        read(showDoneJobs);

        readPrinterAgentList();
    }

    /**
     * Replaces printJobs and count; the printer agent list is read only by the constructor and is
     * not refreshed here.
     */
    public void read(boolean showDoneJobs) throws NDPSException, NamingException
    {
        JobInfo[] jInfo;
        jInfo = paw.getPrinterAgent().getJobs(showDoneJobs);
        printJobs = new PrintJobInfoWrapper[jInfo.length];
        for(int i = 0; i < jInfo.length; i++)
        {
            printJobs[i] = new PrintJobInfoWrapper(jInfo[i],paw.interpret(jInfo[i].getStatus()));
        }

        readCount();
    }

    private void readPrinterAgentList()
    throws NDPSException, NamingException
    {
        Oid[] attrs =
        {
            Oid.NDPS_ATT_PRINTER_STATE,
            Oid.NDPS_ATT_PRINTER_NAME_ALIASES,
            Oid.NDPS_ATT_PRINTER_LOCATIONS
        };
        int index;
        MODObjectInfo[] moInfo;

        // get list of printer names of this manager
        moInfo = paw.getPrinterAgent().getMODObjects(Oid.NDPS_OC_PRINTER,attrs);

        ArrayList list = new ArrayList();

        for (int i = 0; i < moInfo.length; i++)
        {
            String pan, pstate, plocation, palias;
            pan = ((ObjIdent_SimpleName) moInfo[i].getId()).getName();

            // Defaults for a missing or empty attribute: state and location become empty strings,
            // and the alias stays null.
            pstate = "";
            plocation = "";
            palias = null;
            Attributes as = moInfo[i].getAttributeSet();

            // Attribute.get() returns a single value, so only one state, alias and location is
            // kept for each printer.
            Attribute attribute = as.get(Oid.NDPS_ATT_PRINTER_STATE.getString());
            if (attribute != null  &&  attribute.size() > 0)
            {
                Oid oid = (Oid) attribute.get();
                if(oid != null)
                {
                    pstate = paw.interpret(oid);
                }
            }

            attribute = as.get(Oid.NDPS_ATT_PRINTER_NAME_ALIASES.getString());
            if(attribute != null  &&  attribute.size() > 0)
            {
                QualifiedName pqname = (QualifiedName) attribute.get();
                if(pqname != null)
                {
                    palias = pqname.getName();
                }
            }

            attribute = as.get(Oid.NDPS_ATT_PRINTER_LOCATIONS.getString());
            if(attribute != null  &&  attribute.size() > 0)
            {
                plocation = (String) attribute.get();
            }


            // keep the list sorted by printer agent name
            for(index=0; index < list.size(); index++)
            {
                String aName
                    = ((PrinterAgentInfoWrapper)list.get(index)).getPrinterAgentName();

                if(pan.compareTo(aName) < 0)
                {
                    break;
                }
            }

            list.add(index, new PrinterAgentInfoWrapper(pan, palias, pstate, plocation));

        }
        printerAgents = new PrinterAgentInfoWrapper[list.size()];
        printerAgents = (PrinterAgentInfoWrapper[]) list.toArray(printerAgents);
    }


    private void readCount()
    throws NDPSException, NamingException
    {
        Oid[] attrs =
        {
            Oid.NDPS_ATT_PRT_JOBS_ACTIVE_COUNT,
            Oid.NDPS_ATT_PRT_JOBS_SCHED_COUNT
        };

        // Loads attributes of the printer itself, not a configuration object, so the getters below
        // read its job counters.
        paw.loadAttributeSet(attrs);
        count =
            paw.getAttributeValueInt(Oid.NDPS_ATT_PRT_JOBS_ACTIVE_COUNT) +
            paw.getAttributeValueInt(Oid.NDPS_ATT_PRT_JOBS_SCHED_COUNT);
    }

    public int getCount()
    {
        return count;
    }

    public void delete(int[] jobIds)
    {
        JobObject jo;

        // Ids are processed from the last array element to the first, as in every action except
        // the agent lookup in move.
        for(int i = jobIds.length - 1; i >= 0; i--)
        {
            jo = paw.getFactory().createJobObject(paw.getPrinterAgent(), jobIds[i]);
            jo.cancel(0);
        }

    }

    public void pause(int[] jobIds)
    {
        JobObject jo;

        for(int i = jobIds.length - 1; i >= 0; i--)
        {
            jo = paw.getFactory().createJobObject(paw.getPrinterAgent(), jobIds[i]);
            jo.pause();
        }

    }

    public void resume(int[] jobIds)
    {
        JobObject jo;

        // Built once and reused for every job: both hold attributes are set to 0 after each job is
        // resumed.
        Attributes attrs = new BasicAttributes(Oid.NDPS_ATT_JOB_OPERATOR_HOLD.getString(), new Integer(0));
        attrs.put(Oid.NDPS_ATT_JOB_HOLD.getString(), new Integer(0));

        for(int i = jobIds.length - 1; i >= 0; i--)
        {
            jo = paw.getFactory().createJobObject(paw.getPrinterAgent(), jobIds[i]);
            jo.resume();
            jo.modifyAttrs(3, attrs);
        }
    }

    public void promote(int[] jobIds)
    {
        JobObject jo;

        for(int i = jobIds.length - 1; i >= 0; i--)
        {
            jo = paw.getFactory().createJobObject(paw.getPrinterAgent(), jobIds[i]);
            jo.promote();
        }
    }

    public void move(int[] jobIds, String printerAgentName)
    throws NamingException
    {
        JobObject jo;
        PrinterAgent targetPrinterAgent;
        String targetPANDN = null;

        // Case-insensitive match against names read at construction; the first match's DN is used.
        for(int i = 0; i < printerAgents.length; i++)
        {
            if(printerAgents[i].getPrinterAgentName().compareToIgnoreCase(printerAgentName) == 0)
            {
                targetPANDN = printerAgents[i].getPrinterDN();
                break;
            }
        }

        // With no match in the list, the agent is created by name under the print manager;
        // otherwise it is created from the matched DN.
        if(targetPANDN == null)
        {
            NDPSManager ndpsManager = paw.getPrintManager();
            targetPrinterAgent = paw.getFactory().createPrinterAgent(ndpsManager, printerAgentName);
        }
        else
        {
            targetPrinterAgent = paw.getFactory().createPrinterAgent(targetPANDN);
        }

        for(int i = jobIds.length - 1; i >= 0; i--)
        {
            jo = paw.getFactory().createJobObject(paw.getPrinterAgent(), jobIds[i]);
            jo.move(targetPrinterAgent);
        }
    }

    public PrintJobInfoWrapper[] getPrintJobs()
    {
        return printJobs;
    }

    public PrinterAgentInfoWrapper[] getPrinterAgents()
    {
        return printerAgents;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("Job List Model: ");
        sb.append(paw.getObjectEntry().getFullName());
        sb.append("\n\nJob Count: ");
        sb.append(count);

        sb.append("\n\nJobs:\n");

        if(printJobs != null)
        {
            for(int i = 0; i < printJobs.length; i++)
            {
                sb.append(printJobs[i]);
            }
        }

        sb.append("Printer Agents:\n");
        if(printerAgents != null)
        {
            for(int i = 0; i < printerAgents.length; i++)
            {
                sb.append(printerAgents[i]);
            }
        }

        return sb.toString();
    }
}
