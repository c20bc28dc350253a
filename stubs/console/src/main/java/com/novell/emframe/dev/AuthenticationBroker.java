// Stand-in for the web console host (task and property-page framework); the logged-in user's credentials and API objects.
package com.novell.emframe.dev;

import java.util.Map;

public class AuthenticationBroker
{
    public static final String SESSION_KEY = "dev.AuthenticationBroker";

    private final String ldapName, password, tree, user;
    private final Map<String, Object> apis;

    public AuthenticationBroker(String user, String ldapName, String password, String tree, Map<String, Object> apis)
    {
        this.user = user;
        this.ldapName = ldapName;
        this.password = password;
        this.tree = tree;
        this.apis = apis;
    }

    /** "NDSNamespace": the user's tree entry; other names: the registered authenticators' login results. */
    public Object getAPIObject(String api)
    {
        return apis.get(api);
    }

    public String getAuthLdapName() throws AuthBrokerException
    {
        return ldapName;
    }

    public String getAuthPIdentity() throws AuthBrokerException
    {
        return password;
    }

    public String getAuthNdapAccessDomain() throws AuthBrokerException
    {
        return tree;
    }

    /** { user name, password } */
    public String[] getIdentity()
    {
        return new String[] { user, password };
    }
}
