/*
 * Holds a console ObjectEntry together with its directory namespace and answers questions about
 * it: its unrooted name, its tree name, and whether the authenticated user has manager or operator
 * rights on it. The tree root and the authenticated identity are looked up lazily and cached per
 * wrapper, and both rights checks depend on getUserObjectEntry.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.D;

public class ObjectEntryWrapper
{
    protected ObjectEntry oe;
    protected NDSNamespace ns;
    private ObjectEntry oeTree=null;
    private ObjectEntry oeWhoAmI=null;

    protected ObjectEntryWrapper( ObjectEntry oe )
    {
        this.oe = oe;
        // The cast requires the entry's namespace to be an NDS namespace.
        this.ns = (NDSNamespace)oe.getObjectType().getNamespace();
    }

    protected ObjectEntryWrapper( ObjectEntry oeTree, ObjectEntry oe )
    {
        this.oe = oe;
        this.ns = (NDSNamespace)oe.getObjectType().getNamespace();
        this.oeTree = oeTree;
    }

    public ObjectEntry getObjectEntry()
    {
        return oe;
    }

    public NDSNamespace getNamespace()
    {
        return ns;
    }

    public String getObjectDN()
    {
        return ns.getUnrootedName( oe );
    }

    /**
     * Strips at most one leading and one trailing dot, so ".T." becomes "T".
     */
    public String getTree()
    {
        String tree = oe.getRoot().getName();

        if (tree.startsWith("."))
            tree = tree.substring(1);

        if (tree.endsWith("."))
            tree = tree.substring(0, tree.length() - 1);

        return tree;
    }

    /**
     * Supervisor rights over "[All Attributes Rights]" make the user a manager. Any exception,
     * including a failed identity lookup, is logged and treated as not a manager.
     */
    public boolean isManager()
    {
        try
        {
            if ( ((NDSPropertyRights)
                  ns.getPropertyEffectiveRights( oe,
                                                 getUserObjectEntry(),
                                                 "[All Attributes Rights]")
                  ).hasSupervisorRights())
            {
                if ( D.isDebugEnabled() )
                {
                    System.out.println("------You are a manager of the object--------------");
                }
                return true;
            }

            if ( D.isDebugEnabled() )
            {
                System.out.println("------You are not a manager of the object----------");
            }
        }
        catch(Exception e)
        {
            System.out.println("Exception occurred in ObjectEntryWrapper:isManager(): "+ e.toString());
        }
        return false;
    }

    /**
     * Operator status requires self rights on the "iPrintPrinterOperatorRole" attribute;
     * exceptions give false, as in isManager.
     */
    public boolean isOperator()
    {
        try
        {
            if ( ((NDSPropertyRights)
                  ns.getPropertyEffectiveRights( oe,
                                                 getUserObjectEntry(),
                                                 "iPrintPrinterOperatorRole" )
                                        ).hasSelfRights()
               )
            {
                if ( D.isDebugEnabled() )
                {
                    System.out.println("------You are an operator of the object--------------");
                }
                return true;
            }

            if ( D.isDebugEnabled() )
            {
                System.out.println("------You are not a operator of the object----------");
            }
        }
        catch(Exception e)
        {
            System.out.println("Exception occurred in ObjectEntryWrapper:isOperator(): "+ e.toString());
        }
        return false;
    }

    public ObjectEntry getTreeObjectEntry()
    {
        if ( oeTree == null )
            oeTree = oe.getRoot();

        return oeTree;
    }

    /**
     * Cached after the first successful lookup. If the lookup throws, nothing is stored and the
     * next call tries again.
     */
    public ObjectEntry getUserObjectEntry() throws SPIException
    {
        if ( oeWhoAmI == null )
        {
            oeWhoAmI = ns.getAuthenticatedIdentity( getTreeObjectEntry() );
        }

        return oeWhoAmI;
    }
}
