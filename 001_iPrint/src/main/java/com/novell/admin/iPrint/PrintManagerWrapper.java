/*
 * Builds a PrintManager for a print manager directory object, but only for users who have manager
 * rights on it; the credentials come from the task context's authentication broker.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.AuthBrokerException;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.Debug;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.iPrintException;

public class PrintManagerWrapper extends NSObjectWrapper
{
    private PrintManager psm;
    private String managerDN;

    public PrintManagerWrapper( NSObject nsObject, TaskContext context ) throws iPrintException
    {
        super( nsObject );

        // Turns on iPrint service debugging whenever the console debug flag is set.
        if( D.isDebugEnabled() )
            Debug.enableDebug();

        if ( !isManager() )                                                    // check for manager before creating the print manager object
            throw new iPrintException( 10485781 );

        try
        {
            AuthenticationBroker authBroker = context.getAuthenticationBroker();
            // The credential combines the broker's LDAP name, identity and access domain; a broker
            // failure is rethrown wrapped in iPrintException.
            IPPCredential iPPCredential = new IPPCredential(authBroker.getAuthLdapName(),authBroker.getAuthPIdentity(), authBroker.getAuthNdapAccessDomain());
            psm = new PrintManager(iPPCredential, oe);
        }
        catch (AuthBrokerException e)
        {
            throw new iPrintException( e );
        }
    }

    public PrintManager getPrintManager()
    {
        return psm;
    }

    public String getManagerDN()
    {
        // Computed from the entry's unrooted name on the first call and reused afterwards.
        if (managerDN == null)
            managerDN = getObjectDN();
        return managerDN;
    }

}
