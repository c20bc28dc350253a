package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.iPrintException;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Model of one OS type's drivers in the driver store. Pending deletes (as indexes into drivers)
 * and pending adds are carried out together by apply.
 */
public class ResourceDriversModel {
	/**
	*  Private members
	*/
	private ResourceOSType osType;
	protected DriverStoreWrapper			dsw;
	private Attributes			drivers[];
	private StringList			addDrivers;
	private StringList			deleteDrivers;
	byte[]						driverBytes;

	/**
	 * Creates drivers model for the given OS type
	 * @param book - property book holding the driver store wrapper cache
	 * @param tc - task context
	 * @param osType - OS type of the drivers
	 */
	public ResourceDriversModel( DirPropertyBook book, TaskContext tc, ResourceOSType osType )
		throws iPrintException {
		// get the cached driver store wrapper, creating it if needed
		Hashtable hash = book.getCache();
		// The wrapper is kept in the book's cache under this key, so every drivers model built
		// from the same book shares it.
		dsw = (DriverStoreWrapper)hash.get( "iPrint.DriverStoreWrapper" );
		if (dsw == null) {
			dsw = new DriverStoreWrapper( book.getNSObject(), tc );
			hash.put( "iPrint.DriverStoreWrapper", dsw );
		}

		this.osType = osType;

		// Read in drivers from the Driver Store
		read();
	}
	
	/**
	 * Reads the model from the service
	 * Exceptions:
	 *  iPrintException - some iPrint error happened
	 */
	public void read() throws iPrintException {
		// Zero out old model
		drivers = null;
		// Only pending deletes are cleared here. Pending add names and driverBytes are kept.
		deleteDrivers = null;

		// if debugging enabled, turn debugging on for library
		if (D.isDebugEnabled()) {
			Debug.enableDebug();
		}

		// read attributes from service
		drivers = dsw.getDriverStore().getPrinterDrivers(osType);

		// if debugging enabled, console out model
		if (D.isDebugEnabled()) {
			System.out.println("Resource Driver Model: Read() for platform: " + osType );
			displayReturnedDrivers();
		}
	}

	/**
	 * Deletes and adds the pending drivers in the driver store
	 */
	public void apply() throws iPrintException
	{
		// track changes
		boolean					changed = false;
		
		
		// delete any driver in delete list
		if ( deleteDrivers != null && deleteDrivers.size() > 0 ) {
			// Each entry is a decimal index into drivers, as produced by getDrivers; for example,
			// "2" deletes drivers[2]. Deletes run before any add or re-read so the indexes still
			// match the array they came from.
			Iterator iter = deleteDrivers.iterator();
			while ( iter.hasNext() ) {
				// get first driver to delete
				int	nextDel = new Integer( (String) iter.next() ).intValue();
				
				// get its resource URI from the driver attributes
				String resourceURI = getStringAttribute( drivers[nextDel],  AttrId.RESOURCE_URI);

				// Output resourceURI if debugging is enabled
				if (D.isDebugEnabled()) {
					System.out.println( "iPrintLib-> Resource URI of driver to be deleted: " + resourceURI );
				}

				// delete it from the driver store
				dsw.getDriverStore().deletePrinterDriver( osType, resourceURI );
				
				// set change flag
				changed = true;
			}			
		}
		
		// add any driver in the list
		if ( addDrivers != null && addDrivers.size() > 0 ) {
			// Every non-empty name in the add list is stored with the same driverBytes, so
			// setAddDriver must have been called first. The list is used up here, so a later save
			// does not upload it again, whether this upload succeeds or fails.
			Iterator iter = addDrivers.iterator();
			addDrivers = null;
			while ( iter.hasNext() ) {
				// get the next driver to add...
				String nextDriver = (String)iter.next();
				
				// if we get a non-empty name in the list, add the driver
				// data to the driver store under it
				if ( nextDriver != null && nextDriver.length() > 0 ) {
					// get length of driver byteArray
					int dataSize = driverBytes.length;
					if (D.isDebugEnabled()) {
						System.out.println("Driver Length for " + nextDriver + ": " + dataSize );
					}

					// set some driver data into an incoming stream
					ByteArrayInputStream newDriverBytes = 
						new ByteArrayInputStream( driverBytes );

					// add it to the driver store
					dsw.
						getDriverStore().
							addPrinterDriver( osType, nextDriver, newDriverBytes );

					// set change flag
					changed = true;
				}
			}
		}
		
		if (changed) {
			// Re-reading refreshes drivers, so indexes handed out by getDrivers match the store
			// again. It also clears the delete list.
			read(); // re-read for consistency
		}

		return;
	}

	
	/**
	 * Returns a string list value of Drivers
	 */
	public String getDrivers(TaskContext tc)
	{
		// Each entry pairs a driver name with its index into drivers, so drivers[3] named "x"
		// gives "x,3". getList then encodes the whole list once more.
		StringList sl = new StringList();
		
		if (D.isDebugEnabled()) {
			System.out.println( "\nResourceDriverModel.getDrivers() - Start");
		}
		
		if (drivers != null) {
			for (int i=0; i<drivers.length; i++) {
				String drName = getStringAttribute( drivers[i],  AttrId.RESOURCE_DRIVER_CLIENT_FILENAME);
				
				if (D.isDebugEnabled()) {
					System.out.println( "Driver Name: " + drName );
				}
				
				// add name and index as a member of the list
				if ( drName != null ) {
					// Drivers without a client filename are left out, but the remaining entries
					// keep their original indexes.
					sl.add( drName, new Integer(i).toString(), tc );
				}
			}
		}
		
		// return string list
		return sl.getList(tc);
	}
	
	/**
	 * Sets the list of drivers to add
	 * @param	incomeDrivers	Driver List
	 */	 
	public void setAddDrivers( String incomeDrivers, TaskContext context ) {
		// Replaces any earlier add list. The text is split on commas and each name is URL-decoded.
		addDrivers = new StringList( incomeDrivers, context );
	}
	
	public void setAddDriver(String driverData) throws NumberFormatException {
		// decode the base64 driver data into bytes
		driverBytes = iPrintUtil.formBase64Decode( driverData );
	}

	public void setDeleteDrivers( String theDrivers, TaskContext context ) {
		if (D.isDebugEnabled()) {
			System.out.println( "setDeleteDrivers values: " + theDrivers + "\tLength: "
				+ (theDrivers == null ? 0 : theDrivers.length()) );
		}
		
		// Null or empty input leaves the previous delete list in place. Only read clears it.
		if ( theDrivers != null && theDrivers.length() > 0 ) {
			deleteDrivers = new StringList( theDrivers, context );
		}

	}

	/**
	  * Gets an attribute of the given Attributes, if any exists,
	  * and returns the attribute's sole value as a String.
	  *
	  * @param attrs    list of Attributes to check for string value.
	  * @param attrID   ID of desired attribute.
	  */
	public String getStringAttribute(Attributes attrs, AttrId attrID) {
		String		value = null;

		// get desired attribute from list of attributes
		Attribute	attribute = attrs.get( attrID.getId() );

		// if it exists, get the string value
		if ( attribute != null && attribute.size() > 0 ) {
			try {
				// Takes one value of the attribute as a String. Returns null if the attribute is
				// missing, has no values, or the read throws NamingException.
				value = (String)attribute.get();
			} catch (NamingException e) {
			}
		} 

		return value;
	}
	
	/**
	  * Dumps all the returned drivers to standard output
	  */
	private void displayReturnedDrivers() {
		System.out.println( "\nResourceDriversModel.displayReturnedDrivers()" );

		System.out.println( "Number of drivers: " + drivers.length );
		// for all drivers returned, display important information
		for ( int i = 0; i < drivers.length; i++) {
			// display the driver's original OS type
			System.out.println( "OS TYPE: " + getStringAttribute( drivers[i], AttrId.RESOURCE_DRIVER_PLATFORM_OS ) );

			// driver name represented by the native driver files
			System.out.println( "Driver Name: " + getStringAttribute( drivers[i], AttrId.RESOURCE_DRIVER_CLIENT_FILENAME ) );

			// display the resource URI
			System.out.println( "RESOURCE URI: " + getStringAttribute( drivers[i], AttrId.RESOURCE_URI ) + "\n" ); 
		} 
	}

	/**
	 * Returns the Repository URI value
	 * @return repository URI
	 */
	public String getRepositoryURI() {
		return dsw.getDriverStore().getRepositoryURI(true, osType);
	}

	public String toString() {
		StringBuffer msg = new StringBuffer();

		msg.append( "Resource Print Drivers Model: " );
		msg.append( dsw.getDriverStoreDN() );

		msg.append( "\nOS Name: " );
		msg.append( osType.getName() );
		msg.append( "\tOS Type: " );
		msg.append( osType.getType() );
		
		if (drivers != null) {
			msg.append( "\nDrivers Count: " );
			msg.append( drivers.length );
		}
		return msg.toString(); 
	}
}
