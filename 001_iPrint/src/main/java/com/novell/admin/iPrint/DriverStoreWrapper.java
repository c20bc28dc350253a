/*
 * Binds a directory object to a DriverStore service handle opened with the current user's
 * credentials, and caches the object's DN.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.DriverStore;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.iPrintException;

public class DriverStoreWrapper extends NSObjectWrapper
{
	private DriverStore driverStore;
	private String driverStoreDN = null; 

	public DriverStoreWrapper(NSObject ns, TaskContext context)
		throws iPrintException
	{
		super(ns);

		if (D.isDebugEnabled())
			Debug.enableDebug();

		// Construction fails with an iPrintException unless isManager() holds, so no DriverStore
		// handle is ever created otherwise.
		if (!isManager())
			throw new iPrintException(10485781);

		try
		{
			AuthenticationBroker ab = context.getAuthenticationBroker();

			// The credential is built from the authentication broker's LDAP name, identity and
			// access domain; a broker failure is rethrown wrapped in an iPrintException.
			IPPCredential ippcred = new IPPCredential
					(ab.getAuthLdapName(), ab.getAuthPIdentity(), ab.getAuthNdapAccessDomain());

			driverStore = new DriverStore (ippcred, oe);
		}
		catch( AuthBrokerException e )
		{
			throw new iPrintException(e);
		}
	}

	public DriverStore getDriverStore()
	{
		return driverStore;
	}
	
	public String getDriverStoreDN()
	{
		// The DN is fetched on first use and then cached; if the result is null it is fetched
		// again on the next call.
		if (driverStoreDN == null)
			driverStoreDN = getObjectDN();
		
		return driverStoreDN;		
	}
}
