// Stand-in for the web console host (task and property-page framework); base class of a module's authenticator; its login result is the session's API object.
package com.novell.emframe.dev;

public abstract class AuthBrokerAuthenticator
{
    public abstract Object login(String user, String password, String sessionKey, ManagementServiceSet services) throws AuthBrokerException;

    public abstract void logout(Object apiObject);
}
