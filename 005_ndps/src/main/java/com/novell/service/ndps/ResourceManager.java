package com.novell.service.ndps;

import com.novell.service.jncp.NDSException;

/**
 * A class to enable printer driver and banner management for
 * servers.
 */

public class ResourceManager implements Closeable {

   /**
    * An accessorRef other than 0 marks an open session. close sets it back to 0, and after that
    * every operation throws NDPSException.
    */
   int osType;
   int threadGroup;
   int contextHandle;
   int resourceRef;
   int accessorRef;

/*
 * ResourceOSType Enumeration
 */
   public final static int NWDP_OS_TYPE_WIN31 = 0x01;
   /**
    * These values equal the matching ResourceOSType codes (2, 7, 8, 10); WIN31 has no counterpart
    * there.
    */
   public final static int NWDP_OS_TYPE_WIN95 = 0x02;
   public final static int NWDP_OS_TYPE_WINNT4 = 0x07;
   public final static int NWDP_OS_TYPE_WINNT5 = 0x08;
   public final static int NWDP_OS_TYPE_WINNT5_1 = 0x0A;

/*
 * BannerType enumeration
 */
   public final static int NWDP_BANNER_TYPE_ALL = 0x00;
   /**
    * These banner types are passed unchanged to getBanners.
    */
   public final static int NWDP_BANNER_TYPE_PCL = 0x01;
   public final static int NWDP_BANNER_TYPE_PS  = 0x02;
   public final static int NWDP_BANNER_TYPE_TEXT= 0x03;

   /**
    * One instance is shared by all managers and set once in the static initializer.
    */
   private static NDPSReferenceManager manager;

   // Developer debug switch.
   private static final boolean DEBUG = false;

    // Load the native library on class initialization.
    static {
       // The JNDPS library must be loaded before any native Rms method runs. If it cannot be
       // found, class initialization fails with UnsatisfiedLinkError.
       System.loadLibrary("JNDPS");
       manager = NDPSReferenceManager.getInstance();
    }
    
    /**
     * Uses thread group 0 and context -1. Unlike the package constructor, it does not register
     * with manager.
     */
    private ResourceManager(java.lang.String serverName) throws NDPSException, NDSException 
    {
   
       threadGroup = 0;
       contextHandle = -1;
            
       RmsInit(threadGroup, contextHandle, serverName);

   
    }

    // Constructor
    ResourceManager(int group, int context, java.lang.String serverName) throws NDPSException, NDSException 
    {

       threadGroup = group;
       contextHandle = context;
            
       RmsInit(threadGroup, contextHandle, serverName);

	// Registration comes after RmsInit, so if RmsInit throws, the object is never added to
	// manager.
	manager.add(this);
    }

    // Native method implementations
    private native int RmsInit(int group, int context, java.lang.String serverName);
    
    /**
     * Releases the native session if the caller never called close. super.finalize still runs when
     * close throws, and close does nothing on an already closed manager.
     */
    protected void finalize() throws Throwable
    {
    	try 
    	{
    		close();
    	}
    	finally 
    	{
    		super.finalize();
    	}
    }
    
   /**
    * If successful, returns a list of printer drivers. 
    * Otherwise throws NDPSException.
    *
    * @param  resourceOSType    Driver OS type
    * @return PrinterDriverInfo Resource information.
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public PrinterDriverInfo[] getPrinterDrivers(int resourceOSType) throws NDPSException {

       // Every public operation makes this check first, so no native call runs with a zeroed
       // accessorRef after close.
       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }    
                                  
       // All native calls take thread group, context, accessorRef and resourceRef in this order.
       return RmsGetDriverList(threadGroup, contextHandle,
         accessorRef, resourceRef, resourceOSType);
    
    }    
    
    private native PrinterDriverInfo[] RmsGetDriverList(int group, int context,
       int accessorRef, int resourceRef, int resourceOSType);
    
   /**
    * If successful, returns a list of printer drivers. 
    * Otherwise throws NDPSException.    
    *
    * @param  OSType            Driver OS type
    * @param  path              Directory path to read drivers from
    * @return PrinterDriverInfo Resource information.
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public PrinterDriverInfo[] getPrinterDrivers(int OSType,String path) throws NDPSException {

       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }    
                                  
       return RmsGetDriverListFromPath(threadGroup, contextHandle,
         accessorRef, resourceRef, OSType, path);    
    
    }

    private native PrinterDriverInfo[] RmsGetDriverListFromPath(int group, int context,
      int accessorRef, int resourceRef, int osType, String path);

   /**
    * If successful, returns a list of printer drivers from CAB file. 
    * Otherwise throws NDPSException.    
    *
    * @return PrinterDriverInfo Resource information. 
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public PrinterDriverInfo[] getPrinterDriversFromCAB() throws NDPSException {

       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }    
                                  
       return RmsGetDriverListFromCAB(threadGroup, contextHandle,
         accessorRef, resourceRef);
    
    }
    
    private native PrinterDriverInfo[] RmsGetDriverListFromCAB(int group, int context,
      int accessorRef, int resourceRef);
    
   /**
    * Uploads an archive file with printer drivers to a server.
    * Otherwise throws NDPSException.
    *
    * @param  archiveFile       Archive file name
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public void addPrinterDriverFromArchive(String archiveFile) throws NDPSException {
              
       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }
       
       RmsUploadResourceFileFromArchive(threadGroup, contextHandle,
           accessorRef, resourceRef, archiveFile);
    
    }

    private native void RmsUploadResourceFileFromArchive(int group, int context,
      int accessorRef, int resourceRef, String filename);

   /**
    * Uploads a printer driver to a server.  Otherwise throws NDPSException.
    *
    * @param  OSType            Driver OS type
    * @param  data              Driver data
    * @param  dataSize          Size of the driver data
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public void addPrinterDriver(ResourceOSType OSType, byte[] data,
                                 int dataSize) throws NDPSException {

       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }
    
       // A null OSType throws NullPointerException before the native call. dataSize is passed as
       // given, separately from data.length.
       RmsAddPrinterDriver(threadGroup, contextHandle,
                    accessorRef, resourceRef, OSType.getType(), data, dataSize); 
    
    }    

    private native void RmsAddPrinterDriver(int group, int context,
      int accessorRef, int resourceRef, int resourceOSType, byte[] data,
       int data_size);

   /**
    * Removes a printer driver from a server.
    * Otherwise throws NDPSException.
    *
    * @param  OSType            Driver OS type
    * @param  name              Driver name
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public void deletePrinterDriver(int OSType,String name) throws NDPSException {
    
       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }

       RmsDeleteResourceFile(threadGroup, contextHandle, accessorRef,
                             resourceRef, OSType,name);
    
    }

    private native void RmsDeleteResourceFile(int group, int context,
       int accessorRef, int resourceRef, int osType, String name);

   /**
    * Adds a banner file.
    * Otherwise throws NDPSException.
    *
    * @param  name              Banner file name
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public void addBanner(String name) throws NDPSException {

       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }    

       RmsAddBannerFile(threadGroup, contextHandle,
                    accessorRef, resourceRef, name);
    
    }

    private native void RmsAddBannerFile(int group, int context,
       int accessorRef, int resourceRef, String NWDPOut2);    

   /**
    * Deletes a banner file which matches the given identifier.
    * Otherwise throws NDPSException.
    *
    * @param  name              Banner identifier
    * @throws NDPSException     if the manager is not valid or the call fails.
    */
    public void deleteBanner(String name) throws NDPSException {

       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }    

       RmsDeleteBannerFile(threadGroup, contextHandle,
                    accessorRef, resourceRef, name);
    
    }

   private native void RmsDeleteBannerFile(int group, int context,
       int accessorRef, int resourceRef, String bannerIdentifier);

   /**
    * Returns the list of banners of the given type.
    * Otherwise throws NDPSException.
    *
    * @param  bannerType        Banner type
    * @return String[]          Banner names.
    * @throws NDPSException     if the manager is not valid or the call fails.
    */

    public String[] getBanners(int bannerType ) throws NDPSException {
              
       if (!isValid()) {
          throw new NDPSException("ResourceManager.isValid() == false");
       }
       
       return RmsGetBannerList(threadGroup, contextHandle,
          accessorRef, resourceRef, bannerType);
    
    }
      
    private native String[] RmsGetBannerList(int group, int context,
      int accessorRef, int resourceRef, int bannerType);    

   /**
    * Closes the resource session and marks this manager as invalid.
    * Otherwise throws NDPSException.
    *
    * @throws NDPSException     if the clean-up call fails.
    */

    public void close() throws NDPSException {
 
       // Does nothing when the manager is already invalid, so close can be called again, including
       // from finalize.
       if (isValid()) {
          try {
             RmsCleanUp(threadGroup, contextHandle, accessorRef, resourceRef);
          }
          catch(NDPSException e) {
            // Rethrows the same exception unchanged; the finally block still runs first.
            throw e;
          }
          finally {
            // Runs even when RmsCleanUp throws, so the manager is always marked invalid and
            // cleanup is not attempted twice.
            accessorRef = 0;
          }
       }    
    
    }    

    private native void RmsCleanUp(int group, int context, int accessorRef,
          int resourceRef);
            

    /**
     * Validity depends only on accessorRef; resourceRef is not checked.
     */
    private boolean isValid() {
       return (accessorRef != 0);
    }
        
}
