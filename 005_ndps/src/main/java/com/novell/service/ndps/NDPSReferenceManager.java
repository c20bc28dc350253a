/*
 * Keeps a process-wide set of objects so they can all be closed together. getInstance builds the
 * single manager on its first call. The constructor wraps the set in a synchronized view and
 * registers a native exit callback, and add records each object. closeAll holds the set's lock and
 * makes two passes: it first closes every Closeable, then, only when os.name starts with
 * "netware", every SessionManager, and finally empties the set. finalize also calls closeAll.
 */
package com.novell.service.ndps;

import com.novell.service.session.SessionManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

final class NDPSReferenceManager {
    private static final boolean DEBUG = false;
    private static final boolean I_DEBUG = false;

    private Set references;
    private static NDPSReferenceManager instance;
    static boolean isNetWareNLM;
    private static boolean initialized;

    private NDPSReferenceManager() {
        // The synchronized view lets add run from any thread, and the same set object is the
        // monitor closeAll holds while it iterates.
        references = Collections.synchronizedSet(new WeakHashSet());

        // A nonzero native result aborts construction with NDPSException before getInstance sets
        // initialized, so a later getInstance call tries again.
        if (registerExitCallback() != 0) {
            throw new NDPSException("registerExitCallback() != 0");
        }
        
    }

    private native int registerExitCallback();

    static {
        System.loadLibrary("JNDPS");
    
        // The empty default keeps toLowerCase from being called on null when the property is
        // absent.
        String osString = System.getProperty("os.name", "");

        if (osString.toLowerCase().startsWith("netware")) {
            isNetWareNLM = true;
        }
    }

    protected void finalize() {
        closeAll();
    }

    static NDPSReferenceManager getInstance() {
        // Once the manager has been built, later calls return it without taking the lock.
        if (initialized) {
            return instance;
        }

        if (managerClass == null) {
            managerClass = NDPSReferenceManager.loadClass("com.novell.service.ndps.NDPSReferenceManager");
        }

        // Checking initialized again under the lock stops two first callers from each building a
        // manager.
        synchronized (managerClass) {
            if (!initialized) {
                instance = new NDPSReferenceManager();
            }

            initialized = true;

            return instance;
        }
    }

    boolean add(Object reference) {
        return references.add(reference);
    }

    void closeAll() {
        Iterator iterator = null;
        Object obj = null;

        synchronized (references) {
        iterator = references.iterator();

        while (iterator.hasNext()) {
            obj = iterator.next();
            if (obj instanceof Closeable) {
                // Anything thrown by close is swallowed so that one failure does not stop the
                // remaining objects from closing.
                try {
                    ((Closeable) obj).close();
                } catch (Throwable t) {
                    //We've done all we can to free all NDPS resources;
                }
            }
        }
        
        // A fresh iterator is needed because the first pass has used up the previous one.
        iterator = references.iterator();
        while (iterator.hasNext()) {
            obj = iterator.next();
            if (isNetWareNLM && obj instanceof SessionManager) {
                try {
                    ((SessionManager) obj).close();
                } catch (Throwable t) {
                //We've done all we can to free all NDPS resources;
                }
           }
        }

        // Clearing drops every reference, so a second closeAll finds nothing to close.
        references.clear();
        }
    }

    static Class loadClass(String className) {
        Class temp = null;

        // ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so callers
        // need no throws clause.
        try {
            temp = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            //Only called with names of classes in this package.
            throw new NoClassDefFoundError(ex.getMessage());
        }

        return temp;
        
    }
    
    /**
     * Cached class object used as the lock in getInstance().
     */
    static Class managerClass;
    
}
