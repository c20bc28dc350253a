/*
 * Java front end to native directory operations in the JNDPS library: creating and deleting
 * printer, broker and printer service manager objects, reading attribute sets and applying
 * attribute changes. Each public method forwards to a native method along with the threadGroup and
 * contextHandle held by the instance. That pair, fixed at construction, decides which native
 * context every call uses. The no-argument constructor sets threadGroup to 0 and contextHandle to
 * -1.
 */
package com.novell.service.ndps;

import com.novell.service.jncp.NDSException;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public final class NDSObjectUtil {

    private int threadGroup;
    private int contextHandle;

    static {
        // Loading the library in the static block lets the native methods resolve before any
        // instance exists.
        System.loadLibrary("JNDPS");
    }

    NDSObjectUtil() {
        threadGroup = 0;
        contextHandle = -1;
    }

    NDSObjectUtil(int threadGroup, int contextHandle) {
        this.threadGroup = threadGroup;
        this.contextHandle = contextHandle;
    }

    public void createPrinterObject(String printerName) throws NDPSException,
            NDSException {
        PrtCreateObject(threadGroup, contextHandle, printerName);
    }

    private native void PrtCreateObject(int threadGroup, int contextHandle,
            String printerName);

    public void deletePrinterObject(String printerName) throws NDPSException,
            NDSException {
        PrtDeleteObject(threadGroup, contextHandle, printerName);
    }

    private native void PrtDeleteObject(int threadGroup, int contextHandle,
            String printerName);

    public void createBrokerObject(String brokerName, int session)
            throws NDPSException, NDSException {
        int i = session;
        // Clearing the 2 bit goes with the null user name and password passed below; for example,
        // a session value of 3 is sent as 1, and 1 stays 1.
        i &= ~2;
        BrkCreateObject(threadGroup, contextHandle, brokerName, null,  null, i);
    }

    public void createBrokerObject(String brokerName, String userName, String password, int session)
            throws NDPSException, NDSException {
      int i = session;
      // Setting the 2 bit goes with the supplied user name and password; for example, a session
      // value of 1 is sent as 3.
      i |= 2;
      BrkCreateObject(threadGroup, contextHandle, brokerName, userName,  password, i);
    }

    private native void BrkCreateObject(int threadGroup, int contextHandle,
            String brokerName, String userName, String password, int session);

    public void deleteBrokerObject(String brokerName) throws NDPSException,
            NDSException {
        BrkDeleteObject(threadGroup, contextHandle, brokerName);
    }

    private native void BrkDeleteObject(int threadGroup, int contextHandle,
            String brokerName);

    public void createPsmObject(String PrinterServiceManagerName,
            String DriverStore) throws NDPSException, NDSException {
        PsmCreateObject(threadGroup, contextHandle, PrinterServiceManagerName,
                DriverStore);
    }

    private native void PsmCreateObject(int threadGroup, int contextHandle,
            String PrinterServiceManagerName, String DriverStore);

    public void deletePsmObject(String psmName) throws NDPSException,
            NDSException {
        PsmDeleteObject(threadGroup, contextHandle, psmName);
    }

    private native void PsmDeleteObject(int threadGroup, int contextHandle,
            String psmName);

    public Attributes getAttributeSet(String DN) throws NDPSException {
        // A null Oid array is passed to the native side in place of an attribute list.
        return (NSrvObjGetAttributeSet(threadGroup, contextHandle, DN, null));
    }

    public Attributes getAttributeSet(String DN, Oid[] attribute)
            throws NDPSException, NDSException {
        return (NSrvObjGetAttributeSet(threadGroup, contextHandle, DN,
                attribute));
    }

    private native Attributes NSrvObjGetAttributeSet(int threadGroup,
            int contextHandle, String DN, Oid[] attribute);

    public void modifyAttrs(String dnName, int conditionRule, Attributes mod)
            throws NDPSException {
        // Map the DirContext operation to the native operation code.
        int modOperation = 0;

        // Only these three DirContext constants are mapped, to native codes 5, 2 and 1; any other
        // conditionRule leaves the code at 0.
        if (conditionRule == DirContext.REMOVE_ATTRIBUTE) {
            modOperation = 5;
        } else if (conditionRule == DirContext.ADD_ATTRIBUTE) {
            modOperation = 2;
        } else if (conditionRule == DirContext.REPLACE_ATTRIBUTE) { 
            modOperation = 1;
        }

        // The native call receives the attribute enumeration from getAll together with the count
        // from size.
        NSrvModifyAttrs(threadGroup, contextHandle, dnName, mod.getAll(), mod
                .size(), modOperation);

        return;
    }

    public native void NSrvModifyAttrs(int threadGroup, int contextHandle,
            String DN, NamingEnumeration mod, int modCount, int opCode);

    public void modifyAttrs(String dnName, ModificationItem[] mods)
            throws NDPSException {
        // Each ModificationItem carries its own operation, so, unlike the other overload, no
        // operation code is computed here.
        NSrvModifyAttrsWithModItem(threadGroup, contextHandle, dnName, mods);
    }

    public native void NSrvModifyAttrsWithModItem(int threadGroup,
            int contextHandle, String DN, ModificationItem[] mods);
}
