/*
 * Tracks whether a print manager is running and drives start, stop and move commands for a control
 * page. It gets its PrintManagerWrapper from the property book cache and reads the directory
 * Status attribute and the live running flag. From these it keeps a local state (down, up, loading
 * or unloading) and a stateChanging flag. startupManager and shutdownManager send the command and
 * mark a pending change, which waitUntilManagerState later resolves by polling. read() only
 * recomputes state while no change is pending. move checks the new DS server before asking the
 * manager to relocate, and getStatus maps the state to a localized label.
 */
package com.novell.admin.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.iPrintException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class ManagerControlModel {


    private static final String STATUS = "Status";//$NON-NLS-1$
    /**
     * These codes are compared with the numeric Status attribute read in the constructor and
     * written by setManagerStateToOff; getStatus shows any other value with the unknown label.
     */
    private final int MANAGER_STATE_DOWN = 1;
    private final int MANAGER_STATE_UP = 2;
    private final int MANAGER_STATE_LOADING = 3;
    private final int MANAGER_STATE_UNLOADING = 4;
    /**
     * Taken from, or stored in, the property book cache under "iPrint.PrintManagerWrapper", so
     * other page models built from the same book reuse this wrapper.
     */
    private PrintManagerWrapper pmw;

    private String networkAddress;
    /**
     * Stays null when the config file lookup fails with the tolerated error; move treats null as
     * the signal to run a full directory lookup instead of a host name check.
     */
    private String dsAddress = null;

    private int state;
    /**
     * While true, read() still refreshes active but leaves state alone, so a loading or unloading
     * state survives until waitUntilManagerState or the page clears this flag.
     */
    private boolean stateChanging = false;
    private boolean active;


    /**
     * Constructor for ManagerControlModel.
     * @throws iPrintException 
     */
    public ManagerControlModel(DirPropertyBook dirPropertyBook, TaskContext context)
        throws iPrintException {

    	Hashtable cache = dirPropertyBook.getCache();
        pmw = (PrintManagerWrapper)cache.get("iPrint.PrintManagerWrapper");
        // A cache miss builds the wrapper once and stores it, so later models for the same book
        // skip this construction.
        if (pmw == null) {
        	pmw = new PrintManagerWrapper(dirPropertyBook.getNSObject(),context);
        	cache.put("iPrint.PrintManagerWrapper",pmw);
        }
        // Example: Status 2 (up) while the manager is not running makes read() set active false
        // and state 1, and the directory Status is then rewritten as "1".
        state = (int) pmw.readLongAttribute(STATUS);
        if (state == MANAGER_STATE_UP) {
            read();
            if (!active) {
                this.setManagerStateToOff();
            }
        } else if (state == MANAGER_STATE_LOADING) {
            // A manager found loading is treated as a pending change, so the page keeps polling
            // instead of showing it as down.
            active = false;
            stateChanging = true;
        } else {
            // Any other stored value, including 4 (unloading) or an unknown code, keeps the value
            // read, with active false and no pending change.
            active = false;
        }
        
        
        //getting the manager URI
    
        networkAddress = pmw.getAddressFromURI();
        try {
        	dsAddress =  pmw.getPrintManager().getDSAddressFromConfigFile();
        } catch (iPrintException ie) {
        	// IPP error 262145 is tolerated and leaves dsAddress null; any other error is rethrown
        	if ( ie.getIPPError() != 262145 )
        		throw ie;
        }

    }

    public void read() {

        // The live running flag always updates active, even during a pending change, because
        // waitUntilManagerState compares against it.
        active = pmw.getPrintManager().isManagerRunning();
        if (!stateChanging) {
            if (active) {
                state = MANAGER_STATE_UP;
            } else {
                state = MANAGER_STATE_DOWN;
            }
        }

    }

    /**
     * @return String
     */
    public String getNetworkAddress() {
        return networkAddress;
    }

    /**
     * Returns whether the Network Address is an IP Address or
     * DNS Name.
     *
     * @return boolean 
     */
    public boolean isNetworkAddressIP() {

        // The page uses this to tell whether networkAddress holds a numeric address or a host
        // name.
        return pmw.getNDSObjectUtil().isIPAddress(networkAddress);
    }

    public PrintManagerWrapper getObjectWrapper() {
        return pmw;
    }

    /**
     * The command is sent first, so if startup throws, state and stateChanging are left as they
     * were.
     */
    void startupManager() throws iPrintException {
        pmw.getPrintManager().startup();
        stateChanging = true;
        state = MANAGER_STATE_LOADING;
    }

    public void shutdownManager() throws iPrintException {
        // Like startupManager, state changes only after the shutdown call returns without an
        // exception.
        pmw.getPrintManager().shutdown();
        stateChanging = true;
        state = MANAGER_STATE_UNLOADING;
    }
    public String getDSAddress() {   
    	return dsAddress;
	}

    public String getStatus(TaskContext context) {
        // Each known state maps to its own resource key; the label follows the local state field,
        // not a fresh read.
        switch (state) {
        case MANAGER_STATE_DOWN:
            return eMFrameUtils.getLocalizedString(
    		"iPrintXResources", "iPrintX.StateDown", context);
        case MANAGER_STATE_UP:
            return eMFrameUtils.getLocalizedString(
    		"iPrintXResources", "iPrintX.StateActive", context);
        case MANAGER_STATE_LOADING:
            return eMFrameUtils.getLocalizedString(
    		"iPrintXResources", "iPrintX.StateInitializing", context);
        case MANAGER_STATE_UNLOADING:
            return eMFrameUtils.getLocalizedString(
    		"iPrintXResources", "iPrintX.ShuttingDown", context);
        default:
            return eMFrameUtils.getLocalizedString(
    		"iPrintXResources", "iPrintX.StateUnknown", context);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * No range check; an unknown value makes getStatus return the unknown label.
     */
    public void setState(int i) {
        state = i;
    }

    public boolean getActive() {
        return active;
    }

    public void setStateChanging(boolean b) {
        stateChanging = b;
    }

    public boolean getStateChanging() {
        return stateChanging;
    }

    /**
     * Returns whether the manager is in the loading state.
     *
     * @return boolean
     */
    
    public boolean isManagerLoading() {
         return (state == MANAGER_STATE_LOADING);    	
    };         

    /**
     * Sleeps for the given number of seconds, then re-reads the manager
     * state. Returns true once the manager has finished loading or
     * unloading, false otherwise.
     */
    public boolean waitUntilManagerState(int waitTimeSeconds) {
    	boolean activeNow = false;
        // Example: 1 second becomes 1000 ms. The sleep blocks the calling request thread, and an
        // interrupt returns false without reading again.
        int sleepTimeMilliSec = waitTimeSeconds * 1000;
        try {
            System.out.println("Sleeping "+waitTimeSeconds+" second(s) waiting for Print Manager to "+(state==MANAGER_STATE_LOADING?"load":"unload"));
            Thread.sleep(sleepTimeMilliSec);
        } catch (InterruptedException ie) {
            return false;
        }
        // read() leaves state unchanged while stateChanging is true, so isManagerLoading below
        // still reports the transition that was started.
        read();
        activeNow = isManagerLoading();
        // After a startup, activeNow is true and matches once the manager reports running, giving
        // UP; after a shutdown, activeNow is false and matches once it stops, giving DOWN;
        // otherwise the change stays pending.
        if (activeNow == active) {
            stateChanging = false;
            if (state == MANAGER_STATE_LOADING) {
                state = MANAGER_STATE_UP;
            } else {
                state = MANAGER_STATE_DOWN;
            }
            return true;
        }
        return false;
    }

    public void setManagerStateToOff() throws iPrintException {

        try {
            // new Integer(1).toString() yields "1", the down code stored as text in the Status
            // attribute.
            pmw.saveAttribute(STATUS, new Integer(MANAGER_STATE_DOWN).toString());
            pmw.updateNSObject();
        } catch (Exception e) {
            // Any failure is printed to standard output and not passed on to the caller.
            System.out.println("Print Manager status was incorrect - could not set value to down: "+e.toString());
        }
    }

    /* Move takes the new address for the manager and the new DS address.
     * The DS address is validated before the print manager is asked to
     * change its addresses.
     */
   public void move(TaskContext context, String newAddress, String newDSAddress) throws PageException, iPrintException  {
       if(D.isDebugEnabled()){
           System.out.println("ManagerMove Manager Address: "+networkAddress);
           System.out.println("ManagerMove New Address:     "+newAddress);
           System.out.println("ManagerMove DS Address:      "+dsAddress);
           System.out.println("ManagerMove New DS Address:  "+newDSAddress);
       }
       
        // se is filled only on the null-dsAddress path and is then checked for a usable network
        // address.
        ObjectEntry se  = null;
        String      msg = null;
        String      displayName = eMFrameUtils.getLocalizedString(
        		"iPrintXResources", "PageDisplayName.ManagerControl", context);
        
        // if the old DS address is null we do a lookup on the new one.
        if (dsAddress == null){
            // find server object from ndsTree
            try{
                se = pmw.getNDSObjectUtil().getServerObjectEntry(
                        pmw.getTreeObjectEntry(),newDSAddress);  
            } catch (iPrintException sep) {
                // The two known library codes get specific localized messages; any other error
                // prints its stack trace and uses its own message. Every case throws a
                // PageException with the address appended.
                int errNDSCode = sep.getLibError();
                switch (errNDSCode){
                case 10485765:
                    msg = eMFrameUtils.getLocalizedString(
                    		"iPrintXResources", "iPrintX.DSServerNotFound", context);
                    break;
                case 10485776:
                    msg = eMFrameUtils.getLocalizedString(
                    		"iPrintXResources", "iPrintX.NotAServer", context);
                    break;
                default: 
                    sep.printStackTrace();
                   msg = sep.getMessage(true);
                }
                
                throw new PageException(displayName, msg+" "+newDSAddress);
            }
   
            // we found a good DS server.  Now to validate it
            try{         
                // The returned address is discarded; the call only shows whether the server object
                // yields a network DNS address.
                pmw.getNDSObjectUtil().getNetworkDNSAddress(se);
            } catch (iPrintException iex){
                msg = eMFrameUtils.getLocalizedString(
                		"iPrintXResources", "iPrintX.AddressNotFound", context);
                throw new PageException(displayName, msg+" "+newDSAddress);
            }
        }else{
            // A null new address, or one equal to the current one ignoring case, skips the
            // resolution check.
            if (newDSAddress != null && newDSAddress.compareToIgnoreCase(dsAddress) != 0 ){
                    // if they didn't change the dsAddress don't check it
                    try{
                    // Only resolvability matters; the resolved InetAddress is discarded.
                    InetAddress.getByName(newDSAddress);
                    } catch (UnknownHostException he){
                        msg = eMFrameUtils.getLocalizedString(
                        		"iPrintXResources", "iPrintX.AddressNotResolved", context);
                        throw new PageException(displayName, msg+" "+newDSAddress);
                    }
            }
        }
        // Local networkAddress and dsAddress are not updated here; the page discards the model
        // after a move so that the next show reads them again.
        pmw.getPrintManager().move(newAddress,newDSAddress);
    }

    /* (non Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer toStr = new StringBuffer();

        toStr.append("Manager Control Model: ");
        toStr.append(pmw.getManagerDN());
        toStr.append("\nNetwork Address: ");
        toStr.append(networkAddress);
        toStr.append("\nStatus: ");
        // Every state other than down, including loading and unloading, prints as "Running".
        if (state == MANAGER_STATE_DOWN) {
            toStr.append("Down");
        } else {
            toStr.append("Running");
        }

        return toStr.toString();
    }

}
