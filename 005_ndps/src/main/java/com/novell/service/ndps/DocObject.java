/*
 * Wraps one document of a print job as a set of native handles and forwards each operation to a
 * native method, passing threadGroup, contextHandle, accessorRef and docRef. The accessor handle
 * comes from the owning JobObject, and the job's jobRef together with the document number select
 * the document at construction.
 */
package com.novell.service.ndps;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
 * Wrapper object for Document Object.
 * <p>
 * Provides convenience methods for Document manipulation.
 */
public final class DocObject
{
    // native references
    int threadGroup;
    int contextHandle;
    int accessorRef;
    int docRef;

    /**
     * Unlike the package-private constructor, this one fixes threadGroup at 0 and contextHandle at
     * -1 instead of taking them from the caller.
     */
    private DocObject(JobObject job, int documentNumber)
        throws NDPSException
    {
        this.accessorRef = job.accessorRef;
        this.threadGroup = 0;
        this.contextHandle = -1;
        // get a document reference
        DocCreateRefBasedOnDocId(threadGroup, contextHandle, accessorRef, job.jobRef, documentNumber);
    }

    DocObject(int threadGroup, int contextHandle, JobObject job, int documentNumber)
        throws NDPSException
    {
        this.accessorRef = job.accessorRef;
        this.threadGroup = threadGroup;
        this.contextHandle = contextHandle;
        // get a document reference
        DocCreateRefBasedOnDocId(threadGroup, contextHandle, accessorRef, job.jobRef, documentNumber);
    }

    private native int DocCreateRefBasedOnDocId(int tg, int ch, int p, int j, int dn);

    public void cancel()
        throws NDPSException
    {
        DocCancel(threadGroup, contextHandle, accessorRef, docRef);
    }

    private native void DocCancel(int tg, int ch, int p, int d);

    // begin document object attribute methods

    public BasicAttributes getAttributeSet()
        throws NDPSException
    {
        // The no-argument form passes a null OID array, whereas the other overload passes the
        // caller's list.
        return DocGetAttributeSet(threadGroup, contextHandle, accessorRef, docRef, (Oid[]) null);
    }

    public BasicAttributes getAttributeSet(Oid[] o)
        throws NDPSException
    {
        return DocGetAttributeSet(threadGroup, contextHandle, accessorRef, docRef, o);
    }

    private native BasicAttributes DocGetAttributeSet(int tg, int ch, int p, int d, Oid[] o);

    public void modifyAttrs(int operation, Attributes a)
        throws NDPSException
    {
        // map DirContext operation codes to native ones
        int naturalOperation = 0;
        // DirContext codes are renumbered for the native side: add (1) becomes 2, replace (2)
        // becomes 1 and remove (3) becomes 5. Any other operation is passed as 0.
        if (operation == DirContext.ADD_ATTRIBUTE) // 1
            naturalOperation = 2;
        else if (operation == DirContext.REPLACE_ATTRIBUTE) // 2
            naturalOperation = 1;
        else if (operation == DirContext.REMOVE_ATTRIBUTE) // 3
            naturalOperation = 5;
        // real work
        DocModifyAttrs(threadGroup, contextHandle, accessorRef, docRef, a.getAll(), a.size(), naturalOperation);
    }

    private native void DocModifyAttrs(int tg, int ch, int p, int d, NamingEnumeration all, int size, int naturalOperation);

    /**
     * Each ModificationItem carries its own operation, so no renumbering happens in this overload.
     */
    public void modifyAttrs(ModificationItem[] m)
        throws NDPSException
    {
        // real work
        DocModifyAttrsWithModItem(threadGroup, contextHandle, accessorRef, docRef, m);
    }

    private native void DocModifyAttrsWithModItem(int tg, int ch, int p, int d, ModificationItem[] m);

    // end document object attribute methods
}
