/*
 * Holds the printer drivers that a broker's resource manager stores for one client OS type, and
 * stages additions and deletions until apply sends them. The ResourceManagerWrapper is kept in the
 * property book's cache under NDPS.ResourceManagerWrapper, so later models for the same book reuse
 * one wrapper. The driver list is read at construction only when the user manages the broker, and
 * is read again after apply changes anything. Pages stage changes with setDeleteDrivers,
 * setAddDrivers and setAddDriver, call apply, and display getDrivers.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.ResourceOSType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ResourceDriversModel {
    
    private ResourceOSType osType;
	protected ResourceManagerWrapper rmw;
    private PrinterDriverInfo[] drivers;
    private StringList addDrivers, deleteDrivers;
	/**
	 * Decoded bytes of the single uploaded driver package, set by setAddDriver and sent unchanged
	 * for every name in addDrivers.
	 */
	byte[] driverBytes;
    
    public ResourceDriversModel(DirPropertyBook dpb, TaskContext ctx, 
    		ResourceOSType osType) 
    	throws NDPSException 
	{
        Hashtable cache = dpb.getCache();
        rmw = (ResourceManagerWrapper)cache.get("NDPS.ResourceManagerWrapper");
        
        if (rmw==null) {
        	rmw = new ResourceManagerWrapper(dpb.getNSObject(), ctx);
			cache.put("NDPS.ResourceManagerWrapper", rmw);
        }        
        
        this.osType = osType;
        
        // Without manager rights the list is never read, so drivers stays null and getDrivers
        // returns an empty list.
        if (!rmw.managerOfBroker())
			return;
        
        read();
    }
    
    /**
     * Resets the pending add and delete lists along with the driver array, so the reread after
     * apply also drops the staged changes.
     */
    public void read() throws NDPSException {
       drivers = null;
       addDrivers = null;
       deleteDrivers = null;       
       
       drivers = rmw.getResourceManager().getPrinterDrivers(osType.getType());
    }
    
    public void apply() throws NDPSException {
        
		boolean refresh = false;
		String driverName = null;
		int length;
		
        // Deletions run before additions; null or empty names are skipped, and each name that is
        // processed marks the list for rereading.
        if (deleteDrivers != null && deleteDrivers.size() > 0) {
            for (Iterator i = deleteDrivers.iterator(); i.hasNext();) {                
         
            	if ((driverName = (String)i.next()) == null || 
            			driverName.length() <= 0) continue;
            
            	rmw.getResourceManager().deletePrinterDriver(osType.getType(), 
            			driverName);
            
            	refresh = true;
            }
        }
       
		if (addDrivers != null && addDrivers.size() > 0) {
			for (Iterator i = addDrivers.iterator(); i.hasNext();) {
				
				if ((driverName = (String)i.next()) == null || 
						driverName.length() <= 0) continue;
				
				// Every non-empty name uploads the same driverBytes array at its full length; the
				// name itself is only used in the debug line.
				length = driverBytes.length;
				
				if (D.isDebugEnabled())
					System.out.println("Driver Length for "+driverName+": "+length);
				
				rmw.getResourceManager().addPrinterDriver(this.osType, 
						driverBytes, length);
            
            	refresh = true;
			}
		}
                    
       // The reread happens only when at least one delete or add was sent.
       if (refresh) read();
    }
    
    public String getName() {return rmw.getObjectDN();}
    
    public String getDrivers(TaskContext ctx) {
        
        StringList sl = new StringList();
        
        if (drivers == null) return sl.getList(ctx);
        
        String driverName, oemName;
        for (int i=0;i<drivers.length;i++) {
            driverName = drivers[i].getName();
            oemName = getDriverDir(drivers[i]);
            sl.add(driverName,oemName,ctx);
        }
        
        return sl.getList(ctx);
    }
    
    /**
     * Returns the directory holding the INF file. For "a/b/drv/x.inf" sep1 is 7 and sep2 is 3,
     * giving "drv"; for "drv/x.inf" sep2 is -1, so the substring starts at 0 and still gives
     * "drv".
     */
    private String getDriverDir(PrinterDriverInfo pdi) {
        String infFile = pdi.getInfFileName();
        int sep1 = infFile.lastIndexOf('/');
        int sep2 = infFile.lastIndexOf('/',sep1-1);
        return infFile.substring(sep2+1,sep1);
    }
    
    public void setAddDrivers(String s, TaskContext ctx) {
        addDrivers = new StringList(s, ctx);
    }
    
    /**
     * Decodes the base64 upload into driverBytes; the signature declares NumberFormatException for
     * input that cannot be decoded.
     */
    public void setAddDriver(String s) throws NumberFormatException {
        driverBytes = NDPSUtil.formBase64Decode(s);
    }
    
    public void setDeleteDrivers(String s, TaskContext ctx) {
        deleteDrivers = new StringList(s, ctx);
    }
    
    public String getNetworkIPAddress() {
        ArrayList al = rmw.getNetworkAddress();
        String ip = null;
        String nw;
        
        for (int i=0,l=al.size();i<l;i++) {
            if (((String)(nw=(String)al.get(i))).startsWith("IP: ")) {
                ip = nw.substring(4);
            }
        }
        
        return ip;
    }
    
    public boolean managerOfBroker() {return rmw.managerOfBroker();}
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("Resource Print Drivers Model: "+rmw.getObjectEntry().getFullName());
        sb.append("\nOS Name: "+osType.getName()+"\tOS Type: "+osType.getType());
        if (drivers != null) {
            sb.append("\nDrivers Count: "+drivers.length);
            sb.append("\nDrivers List:\n");
            // i+1 is evaluated before the string is joined, so the entries are numbered from 1.
            for (int i=0;i<drivers.length;i++)
                sb.append(i+1+") "+drivers[i].getName()+"\n");
        }
            
        return sb.toString();
    }
}
