/*
 * Holds a driver store's identification values: version, description, location, customers and
 * network addresses. All of them are read through a shared DriverStoreWrapper when the model is
 * built. Only description and location can change, through their setters, and save() writes just
 * those two back. The wrapper sits in the property book cache under the same key the control model
 * uses.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Hashtable;

public class DriverStoreIDModel
{
  private static final String VERSION = "Version";
  private static final String DESCRIPTION = "Description";
  /**
   * Directory attribute name for the location value.
   */
  private static final String L = "L";

  private DriverStoreWrapper dsw;

  private String version;
  private String description;
  private String location;
  private StringList customers;
  /**
   * Addresses the wrapper derives from the store's URI; getNetworkAddress hands back this same
   * list object.
   */
  private ArrayList networkAddresses;

	public DriverStoreIDModel(DirPropertyBook dpb, TaskContext context)
			throws iPrintException
	{
		Hashtable ht = dpb.getCache();
		dsw = (DriverStoreWrapper)ht.get( "iPrint.DriverStoreWrapper" );
		if (dsw == null)
		{
				dsw = new DriverStoreWrapper(dpb.getNSObject(), context);
				ht.put( "iPrint.DriverStoreWrapper", dsw);
		}
		read();
	}

  /**
   * Re-reads every field, which discards any description or location set since the last read.
   */
  public void read() throws iPrintException
  {
      version = dsw.readStringAttribute( DriverStoreIDModel.VERSION );
      description = dsw.readStringAttribute( DriverStoreIDModel.DESCRIPTION );
      location = dsw.readStringAttribute( DriverStoreIDModel.L );

			customers = dsw.readStringAttributes( "iPrintDriverStoreCustomers" );
			networkAddresses = dsw.getIdentPageAddressesFromURI();
	}

  /**
   * Version, customers and addresses are never written. Unlike setDriverStoreStateToOff in the
   * control model, this method calls only saveAttribute and not updateNSObject.
   */
  public void save()
    throws ComponentCreationException, NamespaceException, SPIException
	{
		dsw.saveAttribute( DriverStoreIDModel.DESCRIPTION, description );
		dsw.saveAttribute( DriverStoreIDModel.L, location );
	}

  public String getDriverStoreDN()
  {
		return iPrintUtil.checkNull( dsw.getDriverStoreDN() );
  }

  public String getDescription()
  {
		return iPrintUtil.checkNull( description );
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getLocation()
  {
		return iPrintUtil.checkNull( location );
  }

  public void setLocation(String location)
  {
    this.location = location;
  }

  public String getVersion()
  {
		return iPrintUtil.checkNull(version);
  }

  public ArrayList getNetworkAddress()
  {
    return networkAddresses;
  }

	/**
	 * customers is assigned in read(), which the constructor always runs, so it is set before any
	 * getter can be called.
	 */
	public String getCustomers(TaskContext context)
  {
  		return customers.getList( context );
  }

  public int getMaxCustomerSize()
  {
   return customers.getMaxStringSize();
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();

    s.append("\nDriver store DN: ");
    s.append(dsw.getDriverStoreDN());
    s.append("\nVersion: ");
    s.append(version);
    s.append("\nDescription: ");
    s.append(description);
    s.append("\nLocation: ");
    s.append(location);

    return s.toString();
  }

}
