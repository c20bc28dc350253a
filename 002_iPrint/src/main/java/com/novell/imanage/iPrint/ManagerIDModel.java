/*
 * Reads a manager object's identification attributes through an NSObjectWrapper: DN, version,
 * description, location, database volume and path. It writes back only the two editable ones. The
 * constructor wraps the object and reads at once. Setters change fields only in memory until save
 * is called, and save writes just description and location.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;

import java.util.ArrayList;

public class ManagerIDModel
{
	/**
	 * Directory attribute names read and written through the wrapper; L carries the location
	 * value.
	 */
	private static final String VERSION = "Version";
	private static final String DESCRIPTION = "Description";
	private static final String L = "L";
	private static final String VOLUME = "Database Volume Name";
	private static final String PATH = "Database Dir Path";

	private NSObjectWrapper ow;
	private String name;
	private String version;
	private String description;
	private String location;
	private String volume;
	private String path;


	public ManagerIDModel( NSObject manager )
		throws SPIException, IncompatibleComponentException
	{
		ow = new NSObjectWrapper( manager );
		read();
	}


	public void read() 
		throws SPIException, IncompatibleComponentException
	{
		// Fields are cleared first, so if a later attribute read throws, the attributes not yet
		// reached stay null instead of keeping values from an earlier read.
		name = null;
		version = null;
		description = null;
		location = null;
		volume = null;
		path = null;

		name = ow.getObjectDN();
		version = ow.readStringAttribute( VERSION );
		description = ow.readStringAttribute( DESCRIPTION );
		location = ow.readStringAttribute( L );
		volume = ow.readStringAttribute( VOLUME );
		path =  ow.readStringAttribute( PATH );
	}

	public void save()
		throws SPIException, NamespaceException,
			ComponentCreationException
	{
		// Version, volume and path are never written here; these two attributes get whatever
		// values the setters last stored, null included.
		ow.saveAttribute( DESCRIPTION, description );
		ow.saveAttribute( L, location );
	}
	
	public String getName() 
	{
		return NDPSUtil.checkNull( name );
	}
	
	public String getDescription() 
	{
		return NDPSUtil.checkNull( description );
	}
	
	public void setDescription( String description )
	{
		this.description = description;
	}
	
	public String getLocation() 
	{
		return NDPSUtil.checkNull( location );
	}
	
	public void setLocation( String location )
	{
		this.location = location;
	}
	
	public String getVersion() 
	{
		return NDPSUtil.checkNull( version );
	}
	
	public String getVolume() 
	{
		return NDPSUtil.checkNull( volume );
	}
	
	public String getPath() 
	{
		return NDPSUtil.checkNull( path );
	}

	public ArrayList getNetworkAddress()
	{
		return  ow.getNetworkAddress();
	}


	/**
	 * Uses the raw fields rather than the checkNull results, so values never read appear as the
	 * text null in this debug output.
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		
		s.append( "Manager Indentification Model: ");
		s.append( ow.getObjectEntry().getFullName() );
		s.append( "\nName: " );
		s.append( name );
		s.append( "\nVersion: " );
		s.append( version );
		s.append( "\nDescription: " );
		s.append( description );
		s.append( "\nLocation: " );
		s.append( location );
		s.append( "\nVolume: " );
		s.append( volume );
		s.append( "\nPath: " );
		s.append( path );
		
		return s.toString();
	}
}
