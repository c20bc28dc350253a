/*
 * Wraps one print job as native handles and forwards each job operation to a native method,
 * passing threadGroup, contextHandle, accessorRef and jobRef. The accessor handle comes from the
 * PrinterAgent the job belongs to, and that printer's printerRef with the job number selects the
 * job at construction. DocObject instances are built from a JobObject by reading its accessorRef
 * and jobRef, so these fields link printer, job and document. Most operations act on the job
 * alone, while copy and move also name a target printer.
 */
package com.novell.service.ndps;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * Wrapper object for Job Object.
 * <p>
 * Provides convenience methods for Job manipulation.
 */
public class JobObject
{
    // native references
    int threadGroup;
    int contextHandle;
    int accessorRef;
    int jobRef;

    /**
     * Unlike the package-private constructor, this one fixes threadGroup at 0 and contextHandle at
     * -1 instead of taking them from the caller.
     */
    private JobObject(PrinterAgent printer, int jobNumber)
        throws NDPSException
    {
        this.accessorRef = printer.accessorRef;
        this.threadGroup = 0;
        this.contextHandle = -1;
        // get a job reference
        JobCreateRefBasedOnJobId(threadGroup, contextHandle, accessorRef, printer.printerRef, jobNumber);
    }

    JobObject(int threadGroup, int contextHandle, PrinterAgent printer, int jobNumber)
        throws NDPSException
    {
        this.accessorRef = printer.accessorRef;
        this.threadGroup = threadGroup;
        this.contextHandle = contextHandle;
        // get a job reference
        JobCreateRefBasedOnJobId(threadGroup, contextHandle, accessorRef, printer.printerRef, jobNumber);
    }

    private native int JobCreateRefBasedOnJobId(int threadGroup, int contextHandle, int jnUserData, int pnUserData, int jobId);

    /**
     * @param reason cancel reason
     */
    public void cancel(int reason)
        throws NDPSException
    {
        JobCancel(threadGroup, contextHandle, accessorRef, jobRef, reason);
    }

    private native void JobCancel(int tg, int ch, int p, int l, int r);

    public void copy(PrinterAgent p)
        throws NDPSException
    {
        // The target printer contributes only its printerRef, while thread group, context and
        // accessor all come from this job, so one accessor serves both printers.
        JobCopy(threadGroup, contextHandle, accessorRef, jobRef, p.printerRef);
    }

    private native void JobCopy(int tg, int c, int p, int l, int t);

    public void move(PrinterAgent p)
        throws NDPSException
    {
        JobMove(threadGroup, contextHandle, accessorRef, jobRef, p.printerRef);
    }

    private native void JobMove(int tg, int c, int p, int l, int t);

    public void interrupt()
        throws NDPSException
    {
        JobInterrupt(threadGroup, contextHandle, accessorRef, jobRef);
    }

    private native void JobInterrupt(int tg, int c, int p, int l);

    public void pause()
        throws NDPSException
    {
        JobPause(threadGroup, contextHandle, accessorRef, jobRef);
    }

    private native void JobPause(int tg, int c, int p, int l);

    public void promote()
        throws NDPSException
    {
        JobPromote(threadGroup, contextHandle, accessorRef, jobRef);
    }

    private native void JobPromote(int tg, int c, int p, int l);

    public void reorder(int newOrder)
        throws NDPSException
    {
        // newOrder is passed through without any check in Java.
        JobReorder(threadGroup, contextHandle, accessorRef, jobRef, newOrder);
    }

    private native void JobReorder(int tg, int c, int p, int l, int n);

    public void resume()
        throws NDPSException
    {
        JobResume(threadGroup, contextHandle, accessorRef, jobRef);
    }

    private native void JobResume(int tg, int c, int p, int l);

    // begin job object attribute methods

    public BasicAttributes getAttributeSet()
        throws NDPSException
    {
        // The no-argument form passes a null OID array, whereas the other overload passes the
        // caller's list.
        return JobGetAttributeSet(threadGroup, contextHandle, accessorRef, jobRef, (Oid[]) null);
    }

    public BasicAttributes getAttributeSet(Oid[] o)
        throws NDPSException
    {
        return JobGetAttributeSet(threadGroup, contextHandle, accessorRef, jobRef, o);
    }

    private native BasicAttributes JobGetAttributeSet(int tg, int ch, int p, int j, Oid[] o);

    public void modifyAttrs(int operation, Attributes a)
        throws NDPSException
    {
        // map DirContext operation codes to native ones
        int naturalOperation = 0;
        // The same renumbering as in DocObject applies, so REPLACE_ATTRIBUTE (2) reaches
        // JobModifyAttrs as 1. The attribute enumeration and its size are passed as separate
        // arguments, and an unrecognized operation is passed as 0.
        if (operation == DirContext.ADD_ATTRIBUTE) // 1
            naturalOperation = 2;
        else if (operation == DirContext.REPLACE_ATTRIBUTE) // 2
            naturalOperation = 1;
        else if (operation == DirContext.REMOVE_ATTRIBUTE) // 3
            naturalOperation = 5;
        // real work
        JobModifyAttrs(threadGroup, contextHandle, accessorRef, jobRef, a.getAll(), a.size(), naturalOperation);
    }

    private native void JobModifyAttrs(int tg, int ch, int p, int j, NamingEnumeration all, int size, int naturalOperation);

    /**
     * Each ModificationItem carries its own DirContext operation, which is passed on without the
     * renumbering the other overload applies.
     */
    public void modifyAttrs(ModificationItem[] m)
        throws NDPSException
    {
        // real work
        JobModifyAttrsWithModItem(threadGroup, contextHandle, accessorRef, jobRef, m);
    }

    private native void JobModifyAttrsWithModItem(int tg, int ch, int p, int j, ModificationItem[] m);

    // end job object attribute methods
}
