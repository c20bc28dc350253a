package com.novell.service.ndps;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.PasswordIdentityFactory;
import com.novell.service.session.Session;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.nds.NDSContextSessionState;
import com.novell.service.session.nds.NDSTreeSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;
import com.novell.service.session.xplat.NDSContext;

/**
 *  Creates NDPS objects from a logged in NDS session.
 *
 **/

public final class NDPSObjectFactory implements Closeable
{
	/**
	 * Both are copied from the duplicated context in crackSession and passed by value to every
	 * object this factory creates.
	 */
	private int threadGroup;
	private int contextHandle;
	private Session treeSession;
	private SessionManager sessionManager;
	private NDSContext context;
	private static NDPSReferenceManager referenceManager;

/**
 * Identifier used to retrieve an instance of a SessionManager from the
 * SessionEnv's getProperties()
 */
	final public static String SESSION_MANAGER = "com.novell.service.session.SessionManager";

	private static final boolean DEBUG = false;

	static
	{
		System.loadLibrary("JNDPS");
		referenceManager = NDPSReferenceManager.getInstance();
	}

	/**
	 * Constructs a new NDPSObjectFactory using the tree specified.
	 *
	 * @param treeName Tree to use.  This must be the user's default tree.
	 * @exception NDPSException
	 *	Thrown if there was a problem connecting to the tree.
	 */
	public NDPSObjectFactory(String treeName) throws NDPSException
	{
		// This is rejected before any session lookup, so nothing is registered or opened.
		if (treeName == null || treeName.length() == 0)
		{
			throw new IllegalArgumentException("(treeName == null || treeName.length() == 0)");
		}

		try
		{
			sessionManager = SessionManagerFactory.getSessionManager(new SessionEnv());
			treeSession = sessionManager.getSession(treeName);
			crackSession();
			// The factory is registered only after crackSession succeeds.
			referenceManager.add(this);
		}
		catch(SessionException e){
			// The message is empty; the SessionException cause carries the detail.
			throw new NDPSException("",e);
		}
	}

	/**
	 * Constructs a new NDPSObjectFactory using the session specified.
	 *
	 * @param treeSession Session to use.  This must be the user's default tree or a mutually
	 * authenticated subordinate.
	 * @exception NDPSException
	 *	Thrown if there is an error with the specified session.
	 */
	public NDPSObjectFactory(Session treeSession) throws NDPSException
	{
		if (treeSession == null)
		{
			throw new IllegalArgumentException("(treeSession == null)");
		}
		// sessionManager stays null here and is found later by getSessionManager.
		this.treeSession = treeSession;

		crackSession();
		referenceManager.add(this);
	}



/**
 * Creates as single-use NDPSObjectFactory.<br>
 * <br>
 * The identity specified will be used to authenticate to the specified tree.
 * Typically, this is the same as the user's default tree and identity, in which
 * case an NDPSObjectFactory(String treeName) can be used instead.
 *
 * @param userName User to authenticate.
 * @param password Password for user.
 * @param treeName Tree to use.
 * @exception NDPSException
 *	Thrown if the session could not be obtained or authenticated.
 * @see com.novell.service.session.SessionException
 */
	public NDPSObjectFactory(String userName, String password, String treeName)
		throws NDPSException
	{
		try {
			sessionManager = SessionManagerFactory.getPrivate(new SessionEnv());
			// The private manager is registered before login, so it stays registered even if
			// authentication below fails.
			referenceManager.add(sessionManager);
			treeSession = sessionManager.getSession(treeName);
			Identity id =
				treeSession.createIdentity(userName);
	
			// Only identities that can produce a PasswordIdentity get the password; any other
			// identity is logged in as created.
			if ( id instanceof PasswordIdentityFactory ) {
				PasswordIdentity passwordId =
					((PasswordIdentityFactory)id).getPasswordIdentityInstance();
					passwordId.setPassword(new Password(password));
					id = (Identity)passwordId;
			}
	
			Authenticator.login(id);
			sessionManager.isAuthenticated();
			crackSession();
			referenceManager.add(this);
		}
		catch(SessionException e){
			throw new NDPSException("",e);
		}
	}


	protected void finalize( ) throws Throwable
    {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

	/**
	 * Creates a Broker object from the distribution path specified.
	 *
	 * @param fqnDistPath Name of a distribution path used to contact
	 * the broker.
	 * @return A new Broker object.
	 * @exception IllegalArgumentException
	 * 	Thrown if fqnDistPath is null.
	 */
	public Broker
	createBroker(String fqnDistPath)
	{
		// NDPSException is thrown here without a throws clause, so it is unchecked; the same holds
		// for the other create methods.
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new Broker(threadGroup, contextHandle, fqnDistPath);
	}

	/**
	 * Creates a DocObject object.
	 *
	 * @param controlJob This document's Job Object.
	 * @param docNumber The JobObject's document to access.
	 * @return A new DocObject object.
	 * @exception IllegalArgumentException
	 * 	Thrown if controlJob is null.
	 */
	public DocObject
	createDocObject(JobObject controlJob, int docNumber)
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new DocObject(threadGroup, contextHandle, controlJob, docNumber);
	}

	/**
	 * Creates a JobObject object.
	 *
	 * @param agent Agent that contains the Job ID.
	 * @param jobId Job ID
	 * @return A new JobObject object.
	 * @exception IllegalArgumentException
	 * 	Thrown if agent is null.
	 */
	public JobObject
	createJobObject(PrinterAgent agent, int jobId)
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new JobObject(threadGroup, contextHandle, agent, jobId);
	}


	/**
	 * Creates a NDPSManager object from the fully qualified name specified.
	 *
	 * @param fqdn The fully qualified distinguished name of a Manager
	 *	managed by the Resource Manager.
	 * @return A new NDPSManager object.
	 * @exception IllegalArgumentException
	 * 	Thrown if fqdn is null.
	 */
	public NDPSManager
	createNDPSManager( String fqdn)
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new NDPSManager(threadGroup, contextHandle, fqdn);
	}

	/**
	 * Creates a NDSObjectUtil object.
	 *
	 * @return A new NDSObjectUtil object.
	 */
	public NDSObjectUtil
	createNDSObjectUtil()
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new NDSObjectUtil(threadGroup, contextHandle);
	}

	/**
	 * Creates a PrinterAgent object from the fully qualified name specified.
	 *
	 * @param printer The fully qualified distinguished name of a Printer Agent
	 * @return A new PrinterAgent object.
	 * @exception IllegalArgumentException
	 * 	Thrown if printerName is null.
	 */
	public PrinterAgent
	createPrinterAgent( String printer)
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new PrinterAgent(threadGroup, contextHandle, printer);
	}

	/**
	 * Creates a PrinterAgent object from the NDPS Manager and Printer Name specified.
	 *
	 * @param manager Manager Object that manages the Printer Agent.
	 * @param printer The fully qualified distinguished name of a Printer Agent.
	 * @return A new PrinterAgent object.
	 * @exception IllegalArgumentException
	 * 	Thrown if any parameter is null.
	 */
	public PrinterAgent
	createPrinterAgent(NDPSManager manager, String printer)
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new PrinterAgent(threadGroup, contextHandle, manager, printer);
	}

	/**
	 * Creates a ResourceManager object from the fully qualified name specified.
	 *
	 * @param rm The fully qualified distinguished name of a Resource Manager
	 * @return A new Resource Manager.
	 * @exception IllegalArgumentException
	 * 	Thrown if rm is null.
	 */
	public ResourceManager
	createResourceManager(String rm)
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return new ResourceManager(threadGroup, contextHandle, rm);
	}

	/**
	 * Returns an array of Printer Agents that do not require authentication.
	 *
	 * @return Array of PrinterAgents that allow public access.
	 * @exception NDPSException
	 * 	Thrown on error.
	 */
	public PrinterAgent[]
	getPublicAccessPrinters() throws NDPSException
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		return PrtListPAPs(threadGroup, contextHandle);
	}

	public static native PrinterAgent[] PrtListPAPs(int threadGroup, int handle)
		throws NDPSException;

/**
 * Returns the SessionManager that manages the Session
 * used to create this Object.
 */
	public synchronized SessionManager
	getSessionManager()
	{
		if (!isValid())
		{
			throw new NDPSException("NDPSObjectFactory.isValid() == false") ;
		}
		//	sessionManager is created only when needed:
		//	walk up to the root session, which is the SessionManager
		if (sessionManager == null)
		{
			// The method is synchronized, so only one caller walks the chain; the result is cached
			// in sessionManager for later calls.
			Session session;
			// This walks to the root session, which must be a SessionManager or the cast below
			// throws ClassCastException.
			for(session = treeSession; session.hasParent();)
				session = ((Session) (session.getParent()));
			sessionManager = (SessionManager)session;
		}
		return sessionManager;
	}

	private void
	crackSession() throws NDPSException
	{
		try
		{
			SessionState sessionState =
				 ((SessionImpl)treeSession).getState();

			// Only tree session states are accepted. Code 0 makes getMessage return this text
			// instead of a bundle lookup.
			if (!(sessionState instanceof NDSTreeSessionState)) {
				throw new NDPSException(0, "!(sessionState instanceof NDSTreeSessionState)");
			}
			// duplicate gives this factory its own context, which close() releases.
			context = getNDSContext((NDSTreeSessionState)sessionState).duplicate();
			threadGroup = context.getNativeHandle().threadGroup;
			contextHandle = context.getHandle();
		}
		catch(SessionException e) {
			throw new NDPSException("NDSContext.duplicate() failed...", e);
		}
	}

	private static native NDSContext getNDSContext(NDSContextSessionState nsc);

	public void close()  throws NDPSException
	{
		if (isValid())
		{
			try
			{
				context.close();
			}
			catch (SessionException e)
			{
				throw new NDPSException("context.close()", e);
			}
			finally
			{
				// This is cleared in finally, so the factory counts as closed even if
				// context.close throws. Objects already created keep their copied handles.
				context = null;
			}
		}
	}
	private boolean isValid()
	{
		// A null context means closed; every create method and getSessionManager check this.
		return context != null ? true : false;
	}

}
