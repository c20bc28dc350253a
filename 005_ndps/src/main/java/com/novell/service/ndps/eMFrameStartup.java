package com.novell.service.ndps;

import com.novell.emframe.dev.AuthBrokerAuthenticator;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.ManagementServiceSet;
import com.novell.emframe.fw.util.D;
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

/**
 * <p>Provides the Authentication Broker with an NDPS specific
 * session for the principal.</p>
 */
public final class eMFrameStartup extends AuthBrokerAuthenticator
{
    private static final boolean DEBUG = false;        
    /**
     * One shared reference manager is fetched when the class loads. Every login registers its new
     * session manager with it.
     */
    private static NDPSReferenceManager referenceManager = NDPSReferenceManager.getInstance();
	
    /**
     * Always returns true. destroy does nothing.
     */
    public static boolean init()
    {
        return true;
    }

    public static void destroy()
    {
    }

    /**
     * Create, authenticate and return a private session for the given
     * user and session key.<br />
     * @param userName The name of the user to authenticate.
     * @param password The user's password.
     * @param sessionKeyString The key of the session to get.
     * @param managementServices The primary management services for the request.
     * @throws AuthBrokerException A session error occured during operation.
     */
    public Object login(String userName, String password, String sessionKeyString, ManagementServiceSet managementServices)    
        throws AuthBrokerException
    {
        Session session = null;
    	try
    	{
    	    SessionEnv env = new SessionEnv();
            SessionManager sm = SessionManagerFactory.getPrivate(env);
            // The manager is registered before the session is fetched, so it stays registered even
            // if a later step throws.
            referenceManager.add(sm);               
            session = sm.getSession(sessionKeyString);
            Identity identity = session.createIdentity(userName);
            // Only identities that implement PasswordIdentityFactory receive the password. Any
            // other identity is passed to Authenticator.login without it.
            if(identity instanceof PasswordIdentityFactory)
            {
                PasswordIdentityFactory factory = (PasswordIdentityFactory)identity;
                PasswordIdentity pwdIdentity = factory.getPasswordIdentityInstance();
                
                Password pwd = new Password( password );
                pwdIdentity.setPassword(pwd);
                // The password-bearing instance replaces the original identity, so the login below
                // uses the one holding the password.
                identity = (Identity) pwdIdentity;                
            }            
            Authenticator.login(identity);
            sm.isAuthenticated();
        }
    	catch(SessionException se)
    	{
    	    // Only SessionException is wrapped. Runtime exceptions from the calls above propagate
    	    // unchanged.
    	    D.out(se);
    		throw new AuthBrokerException(se);
    	}
    	// The Session is returned as Object. logout casts this same object back, so a value of any
    	// other type there throws ClassCastException.
    	return session;
    }
        
    /**
     * A callback made to release resources which were exclusively
     * for the given Session.<br />
     * @param session The session to close.
     */
    public void logout(Object session)
    {
        try
        {
            // The session is closed only when isNetWareNLM is set. Otherwise logout releases
            // nothing.
            if(NDPSReferenceManager.isNetWareNLM)
                ((Session)session).close();
        }
        catch(SessionException se)
        {
            // logout declares no checked exceptions, so NDPSException must be unchecked for this
            // to compile.
            throw new NDPSException("eMFrameStartup.logout()", se);
        }
    	
    }
}
