package com.novell.imanage.iPrint;

import com.novell.nps.authentication.PortalConnection;
import com.novell.nps.serviceProviders.PortalModuleInstaller;
import com.novell.nps.utils.ZipUtils;

import java.io.File;
import java.util.Locale;
import java.util.zip.ZipFile;

/**
 * Implementation of PortalModuleInstaller for the iPrint iManager module.
 */
public class iPrintInstaller implements PortalModuleInstaller
{
    public static final String PROPERTY_SYSTEM_OS_NAME = "os.name";

    public static final String OS_NAME_NETWARE = "NetWare";
    public static final String OS_NAME_WINDOWS = "Windows";

    private PortalConnection m_portalConn = null;
    private File m_fArchiveFile = null;
    
    /**
     * Stores the portal connection.
     *
     * @param portalConn the portal connection
     */
    public void init(PortalConnection portalConn)
    {
	m_portalConn = portalConn;
	
        System.out.println("iPrint-iManager: Init" );
    }

    
	 /**
     * Gets the data attribute of the PortalModuleInstaller object
     *
     * @param dataId the data identifier
     * @param locale the locale
     * @return       always null
     */
    public Object getData(int dataId, Locale locale)
    {
    	// No data id is supported; every request returns null.
    	return null;
    }

    /**
     * Sets the data attribute of the PortalModuleInstaller object
     *
     * @param dataId the data identifier
     * @param data   the archive file
     */
    public void setData(int dataId, Object data)
    {
	// The cast and the log line run before dataId is checked, so every call must pass a non-null
	// File. Otherwise a ClassCastException or NullPointerException escapes.
	File archiveFile = (File)data;
	
        System.out.println("iPrint-iManager: setData: " +
			archiveFile.getAbsolutePath() );
			

	switch (dataId)
	{
	    // Only this data id keeps the archive file; all other ids are logged and ignored.
	    case 513:

		m_fArchiveFile = archiveFile;
		break;
		
	    default:
		break;
	}
    }
    
    /**
     * This is called prior to removing our module file from the set of active
     * portal modules. This gives our module the chance to do any prep work for
     * removal before it is removed. This would also be a good time to remove
     * any other local settings, files, database tables, nds stuff, etc.
     */
    public void preUninstall()
    {
    }

    /**
     * This is called after preUninstall and after our modules archive file has
     * been removed from the active portal modules.
     */
    public void postUninstall()
    {
    }

    /**
     * This is used to give this installer the chance to take some action after
     * an exception is encountered during uninstall.
     *
     * @param ex NPS specific implementation of an Exception
     */
    public void errorUninstall(Exception ex)
    {
    }

    public void preFilesUninstall()
    {
    }

    public void postFilesUninstall()
    {
    }

    public void errorFilesUninstall(Exception ex)
    {
    }

    /**
     * This is called before gadgets are removed. some required information such
     * as m_portalConn, database table names, other nds stuff, whatever is
     * available. This should be considered the first chance to remove any
     * modifications or additions to other installed software. it is strongly
     * recommended that any changes to pre-existing software be recoded at the
     * time of install.
     *
     * @param gadgetDef  the file object relative to the extracted archive file
     * @param gadgetName the type descriptor used for gadget creation lookup
     * @param gadgetType the type descriptor used for gadget creation
     */
    public void preGadgetUninstall(File gadgetDef, String gadgetName, String gadgetType)
    {

    }

    /**
     * This is called after gadgets are removed. This should be considered the
     * last chance to remove any left over modifications or additions to other
     * installed software. it is strongly recommended that any changes to
     * pre-existing software be recoded at the time of install. it is also
     * strongly advised that this stage be removed from any modules that do not
     * absolutely require it at this stage in the uninstall chain.
     *
     * @param gadgetDef  the file object relative to the extracted archive file
     * @param gadgetName the type descriptor used for gadget creation lookup
     * @param gadgetType the type descriptor used for gadget creation
     */
    public void postGadgetUninstall(File gadgetDef, String gadgetName, String gadgetType)
    {

    }

    public void errorGadgetUninstall(Exception ex, File gadgetDef, String gadgetName, String gadgetType)
    {
    }

    /**
     * This is called immediately preceding any file copy, gadget creation, or
     * configuration. The installer should use this to manage local installed
     * software and configuration.
     */
    public void preInstall()
    {
        System.out.println("iPrint-iManager: pre-install" );
    }

    /**
     * This is called immediately after any file copy, gadget creation, or
     * configuration.
     */
    public void postInstall()
    {
	
	System.out.println("iPrint-iManager: post-install" );
		
	// Now that the files have been copied for this module,
	// copy the platform specific files.
	platformCopy();
    }

    public void errorInstall(Exception ex)
    {
    }

    public void preFilesInstall()
    {
    }

    /**
     * This is called immediately after file copies from provided archive.
     */
    public void postFilesInstall()
    {
    }

    public void errorFilesInstall(Exception ex)
    {
    }

    /**
     * This is called immediately prior to invoking the policy implementation's
     * constructor. The installer should take whatever action is required
     * immediately before gadgets are allocated
     *
     * @param gadgetDef  the file object relative to the extracted archive file
     * @param gadgetType the type descriptor used for gadget creation lookup
     */
    public void preGadgetInstall(File gadgetDef, String gadgetName, String gadgetType)
    {
	
    }

    /**
     * This is called immediately after invoking the policy implementation's
     * constructor. The installer should take whatever action is required prior
     * to putting the policy in the active portal list.
     *
     * @param gadgetDef  the file object relative to the extracted archive file
     * @param gadgetType the type descriptor used for gadget creation lookup
     */
    public void postGadgetInstall(File gadgetDef, String gadgetName, String gadgetType)
    {
	
    }

    public void errorGadgetInstall(Exception ex, File gadgetDef, String gadgetName, String gadgetType)
    {
    }


    private void platformCopy()
    {
    	// Platform specific files are contained within the archive under 
    	// their parent folder name.  The parent folder names coincide with
    	// Java's system property os.name.  Therefore, this function may be
    	// extended as various file copy requirements are needed.
    	String os_name = System.getProperty(PROPERTY_SYSTEM_OS_NAME);
    	
    	// The branch is chosen by os.name prefix. Any other operating system copies nothing.
    	if( os_name.startsWith(OS_NAME_NETWARE) )
    	{
    		try
    		{
    			System.out.println("iPrint-iManager: platformCopy - Netware" );
    			
    			// Place System folders at the root
    			ZipUtils.extract(new ZipFile(m_fArchiveFile), "System", new File("/System"));
    			// Each extract opens its own ZipFile. Both extracts share one try, so a failure in
    			// the "System" extract skips "public" and is only printed.
    			ZipUtils.extract(new ZipFile(m_fArchiveFile), "public", new File("/public"));
    		}
    		catch (Exception e)
    		{
    			System.out.println("iPrint-iManager: Exception in ZipUtils: " + e.toString() );
		    }
    	}
    	else if( os_name.startsWith(OS_NAME_WINDOWS) )
    	{
    		try
    		{

    			// The relative target "../bin/windows/java/bin" resolves against the process
    			// working directory, not the archive location.
    			System.out.println("iPrint-iManager: platformCopy - Windows" );
    			
    			// Place windows files in ../bin/windows/java/bin
    			ZipUtils.extract(new ZipFile(m_fArchiveFile), "windows", new File("../bin/windows/java/bin"));

    			
    			// now place supporting files in the 
    			// system32 directory --> 
    			// c:\winnt\system32  (Windows 2000)
    			// or
    			// c:\windows\system32 (otherwise)
    			if( os_name.compareToIgnoreCase("Windows 2000") == 0)
    			{
    				// Only an exact, case-insensitive os.name of "Windows 2000" uses winnt. Any
    				// other Windows name, for example "Windows XP", goes to the windows path. If
    				// the first extract throws, neither system32 copy happens.
    				ZipUtils.extract(new ZipFile(m_fArchiveFile), "public", new File("c:/winnt/system32"));
    			}
    			else
    			{
    				ZipUtils.extract(new ZipFile(m_fArchiveFile), "public",new File("c:/windows/system32"));
    			}
    				
    		}
    		catch (Exception e)
    		{
    			System.out.println("iPrint-iManager: Exception in ZipUtils for windows: " + e.toString() );
		    }
    	}
    }	
        
}
