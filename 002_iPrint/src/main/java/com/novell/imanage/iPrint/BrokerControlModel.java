/*
 * Tracks one broker's running state and its three services (registry, resource management,
 * notification) and changes them. The constructor reads the enabled flags and the broker state
 * from the directory through BrokerNDSWrapper. read adds live service bits from a broker
 * connection when the broker is active, and apply sends enable or disable calls for flagged
 * services. loadBroker and shutdownBroker start and stop the broker through the server's NLM
 * commands. shutdownBroker falls back to a shutdown request and polls the directory state with
 * waitUntilBrokerState. The Broker connection is created lazily by setBroker and then reused by
 * read, apply and the shutdown fallback.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.Broker;
import com.novell.service.ndps.NDPSException;
import com.novell.service.server.ServerDirContext;

import javax.naming.NamingException;

/*
	 This class is used to keep track of the Broker's status and
	 manipulate it via the NDPS Broker class.
*/
public class BrokerControlModel
{
	private static final String NOTIFICATION_SERVICE_ENABLED = "Notification Service Enabled";
	private static final String REGISTRY_SERVICE_ENABLED = "Registry Service Enabled";
	private static final String RESOURCE_MGMT_SERVICE_ENABLED = "Resource Mgmt Service Enabled";
	private BrokerNDSWrapper ndsWrapper;
	private Broker broker = null;
	private boolean srsEnabled;
	private boolean ensEnabled;
	private boolean rmsEnabled;
	private boolean active;
	private boolean rmsInitializing;
	/**
	 * Raw state from the directory: a value above 0 means active, and 2 also sets rmsInitializing.
	 */
	private int brokerState;

	/**
	 * apply sends a service only when its flag is true; none of the setters here set these flags,
	 * so callers set them alongside the matching setter.
	 */
	boolean srsChanged = false;
	boolean ensChanged = false;
	boolean rmsChanged = false;


	/**
	 * The enabled flags start from directory attributes; no broker connection is opened until
	 * read, apply or the shutdown fallback needs it.
	 */
	public BrokerControlModel( NSObject obj)
	{
		ndsWrapper = new BrokerNDSWrapper( obj);
		srsEnabled = ndsWrapper.readBooleanAttribute(REGISTRY_SERVICE_ENABLED);
		rmsEnabled = ndsWrapper.readBooleanAttribute(RESOURCE_MGMT_SERVICE_ENABLED );
		ensEnabled = ndsWrapper.readBooleanAttribute( NOTIFICATION_SERVICE_ENABLED );

		readNDSBrokerState( false);
	}


	public void read( TaskContext context) throws NDPSException
	{

		// While the resource management service is initializing, the state is re-read quietly so
		// that active matches the directory.
		if(rmsInitializing)
			readNDSBrokerState(true);

		if(active)
		{
			setBroker( context);

			// get the status of the services
			int sts = broker.getEnabledServices();

			if ((sts & 1) == 1)
				srsEnabled = true;

			if ((sts & 2) == 2)
				rmsEnabled = true;

			if ((sts & 4) == 4)
				ensEnabled = true;
		}
	}

	private void readNDSBrokerState( boolean quiet)
	{
		brokerState = ndsWrapper.getBrokerState( quiet);
		rmsInitializing = false;
		if (brokerState > 0)
		{
			active = true;
			if (brokerState == 2)
			{
				rmsInitializing = true;
			}
		}
		else
		{
			active = false;
		}
	}

	/**
	 *   Submits the changed service states to the broker.
	 */
	public void apply( TaskContext context) throws NDPSException
	{
		// Each changed service is sent on its own and its flag is cleared after the call, so if a
		// call throws, that flag and any later ones stay set.
		setBroker( context);

		// srs status differs
		if(srsChanged)
		{
			if(srsEnabled)
				broker.enableService(1);
			else
				broker.disableService(1);

			srsChanged = false;
		}

		if(ensChanged)
		{
			if(ensEnabled)
				broker.enableService(4);
			else
				broker.disableService(4);

			ensChanged = false;
		}

		if(rmsChanged)
		{
			if(rmsEnabled)
				broker.enableService(2);
			else
				broker.disableService(2);

			rmsChanged = false;
		}
	}


	/**
	 *  Loads the broker NLM unless the broker is already active.
	 */
	public void loadBroker( TaskContext context) throws NamingException, PageException, SPIException
	{
		// do not load if it's active
		if(active) return;

		try
		{
			// execute the NLM load command
			ServerDirContext dirContext =
				ndsWrapper.getServerDirContext(context);

			if(dirContext == null)
			{
				throw new PageException(
					eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.BrokerControl", context),
					eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientNLMRights", context)
				);
			}

			dirContext.loadNLM("Broker \"" + ndsWrapper.getObjectDN() + "\"");
		}
		catch(PageException e)
		{
			throw e;
		}
		catch(NSIException e)
		{
			/* If we could not load, re-read the broker state
			 * to check whether it came up anyway.
			 */
			if(ndsWrapper.getBrokerState( true) == 0)
				throw e;
		}

		// Reached after a successful load, or after a failed load whose quiet re-read showed a
		// non-zero state; rmsInitializing makes the next read refresh the state.
		active = true;
		rmsInitializing = true;
	}

	/**
	 *  Unloads the broker NLM, falling back to a shutdown request.
	 */
	public void shutdownBroker( TaskContext context) throws NamingException, PageException, SPIException,
		ComponentCreationException, NamespaceException, SnapinVetoException
	{
		// check for broker running
		if ( !active)
		{
			return;
		}

		// execute the NLM unload command
		try
		{
			ServerDirContext dirContext =
				ndsWrapper.getServerDirContext(context);

			if(dirContext == null)
			{
				throw new PageException(
					eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.BrokerControl", context),
					eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientNLMRights", context)
				);
			}

			dirContext.unloadNLM("Broker");

			// wait up to 15 seconds for broker shutdown
			if(waitUntilBrokerState(0, 1, 15)==true)
				active = false;
			else
			{
				active = true;
				System.out.println("Broker did not unload in 15 seconds");
			}

			return;
		}
		catch(PageException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			/* make a last ditch effort by sending a shutdown RPC */
			System.out.println("Exception unloading broker: "+e.getMessage());
			// Opens a broker connection if none is cached, so that the fallback shutdown request
			// can be sent.
			setBroker( context);
			try
			{
				broker.shutdown();
				if(waitUntilBrokerState(0, 1, 15)==true)
					active = false;
				else
					active = true;
			}
			catch (NDPSException ne)
			{
				// Dropping the cached connection makes the next setBroker create a new one; the
				// two completion codes checked below mark the directory state off, and any other
				// code is rethrown.
				broker = null;
				if (ne.getCCode() == 7340048 ||
					ne.getCCode() == 720901)
				{
					// The broker cannot be reached, so set its state to OFF.
					setBrokerStateToOff();
				}
				else
				{	// can't handle it
					throw ne;
				}
			}
		}
	}

	public void setBroker( TaskContext context) throws NDPSException
	{
		// Created once and then reused; the address is the tree name, a slash and the broker
		// object's DN.
		if(broker!=null)
			return;

		broker = NDPSUtil.getFactory(context).createBroker( ndsWrapper.getTree() + "/" +
			ndsWrapper.getObjectDN());
	}

	public boolean getSrsEnabled()
	{
		return srsEnabled;
	}

	public boolean getRmsEnabled()
	{
		return rmsEnabled;
	}

	public boolean getEnsEnabled()
	{
		return ensEnabled;
	}

	public void setSrsEnabled( boolean srsenabled)
	{
		srsEnabled = srsenabled;
	}

	public void setEnsEnabled( boolean smsenabled)
	{
		ensEnabled = smsenabled;
	}

	public void setRmsEnabled( boolean rmsenabled)
	{
		rmsEnabled = rmsenabled;
	}

	public void setRMSInitializing( boolean rmsinitializing)
	{
		rmsInitializing = rmsinitializing;
	}

	public BrokerNDSWrapper getObjectWrapper()
	{
		return ndsWrapper;
	}

	public boolean getRMSInitializing()
	{
		return rmsInitializing;
	}

	public boolean getActive()
	{
		return active;
	}

	public void setBrokerStateToOff() throws SPIException, ComponentCreationException, NamespaceException, SnapinVetoException
	{
		// Writes the off state to the directory first, then clears active locally.
		ndsWrapper.setBrokerStateToOff();
		active=false;
	}

	/**
	 * Sleeps interval seconds before each quiet state read, for up to tries / interval reads; for
	 * example (0, 1, 15) reads once a second and gives up after the 15th read. It returns true
	 * only when the last read matched state, and an interrupt returns false at once.
	 */
	public boolean waitUntilBrokerState(int state, int interval, int tries)
	{
		int ms = 1000 * interval;
		int n = 1;
		int max = tries / interval;

		while(true)
		{
			try
			{
				System.out.println("Sleeping " + interval + " second(s) waiting for Broker to "
					+ ((state==1) ? "load" : "unload"));
				Thread.sleep( ms);
				readNDSBrokerState(true);
			}
			catch(InterruptedException e)
			{
				return false;
			}

			// n counts the reads taken; the post-increment stops the loop after max reads, and at
			// least one read always happens because the check follows the first sleep.
			if(brokerState==state || n++ >= max)
				break;
		}

		if(brokerState != state)
			return false;

		return true;
	}

	public boolean managerOfBroker()
	{
		return ndsWrapper.managerOfBroker();
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("Broker Control Model: ")
			.append(ndsWrapper.getObjectEntry().getFullName())
			.append("\nRMS Enabled: ").append(rmsEnabled)
			.append("\nSRS Enabled: ").append(srsEnabled)
			.append("\nENS Enabled: ").append(ensEnabled);

		return buff.toString();
	}

}
