/*
 * Creates and deletes iPrint driver store and manager objects in the directory tree, and keeps
 * each object in step with the service that runs behind it. Creation builds the attribute set,
 * creates the object and sets a random password. It then adds an ACL and passes that password to
 * the service configuration through DriverStore or PrintManager, deleting the new object if a
 * later step fails. Manager creation needs an existing driver store: it records that store on the
 * manager and appends the manager to the store's customer list. Deletion first stops or
 * unconfigures the service, then removes the directory object; every directory call goes through
 * the inherited ns, and every service connection uses cred.
 */
package com.novell.service.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPUri;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Class NDSiPrintObjectUtil.
 */
public class NDSiPrintObjectUtil extends NDSObjectUtil {
    
    /**
     * Credential given to each DriverStore and PrintManager built here, so service connections are
     * made with the same identity that was passed to the constructor.
     */
    private IPPCredential cred;
    /**
     * Written into the Status attribute of each new object, so a store or manager always starts
     * out with status 1.
     */
    private final int NDS_Object_Not_Running = 1;
    /**
     * Entry rights value 16, granted in the ACL to the authenticated user who creates the object.
     */
    private final int OBJECT_RIGHTS_SUPERVISOR = 16;
    /**
     * ORed with ATTR_RIGHTS_READ, giving 1 | 2 = 3 as the [Root] trustee's rights on the IPP URI
     * attribute.
     */
    private final int ATTR_RIGHTS_COMPARE = 1;
    private final int ATTR_RIGHTS_READ = 2;

    /**
     * Instantiates a new NDS i print object util.
     * 
     * @param cred the cred
     * @param ns the ns
     */
    public NDSiPrintObjectUtil(IPPCredential cred, NDSNamespace ns)
    {
        // The superclass keeps the namespace as ns, which every directory read, create, update and
        // delete in this class uses.
        super(ns);
        this.cred = cred;
    }

    /**
     * Creates the driver store.
     * 
     * @param parent the parent
     * @param name the name
     * @param ipDnsaddress the ip addr
     * @param nddDnsAddress the ndd addr
     * @throws iPrintException the i print exception
     */
    public void createDriverStore(ObjectEntry parent, String name, String ipDnsaddress, String nddDnsAddress) throws iPrintException
    {
        NDSSchemaDefinition schema = null;
        String unrootedUserName;

        // Schema and user name are resolved before anything is created, so an SPIException here
        // becomes library error 10485761 and leaves the tree untouched.
        try
        {
            // Get the Schema for this tree
            schema = (NDSSchemaDefinition) ns.getSchemaDefinition(parent);
            ObjectEntry userObj = ns.getAuthenticatedIdentity(parent);
            unrootedUserName = ns.getUnrootedName(userObj);
        }
        catch (SPIException e) { throw new iPrintException(10485761, e); }

        ValueComponent[] classAttrVal = new ValueComponent[1];
        ValueComponent[] nameAttrVal = new ValueComponent[1];
        ValueComponent[] statusAttrVal = new ValueComponent[1];
        ValueComponent[] ipppUriAttrVal = new ValueComponent[1];

        String url;
        String ipDnsaddress2 = ipDnsaddress;

        url = "https://" + ipDnsaddress2 + "/idss";
        Debug.println("\niPrintLib-> Create Driver Store URI: " + url + "\n            Create Driver Store Address: " + ipDnsaddress
                + "\n            Create Driver Store NDS Address: " + nddDnsAddress);

        // Object Class and CN identify the new entry; the CN value must match the name given to
        // createObjectEntry below.
        StringValue value2 = new StringValue(NDSSyntax.SYN_CLASS_NAME, "iPrintDriverStore");
        StringValue value3 = new StringValue(NDSSyntax.SYN_CI_STRING, name);
        StringValue value4 = new StringValue(NDSSyntax.SYN_CI_STRING, url);
        // Status uses integer syntax and is set to NDS_Object_Not_Running, not to a running state.
        LongValue value5 = new LongValue(NDSSyntax.SYN_INTEGER, NDS_Object_Not_Running);

        // Stuff values into ValueComponent arrays, because syntax values are inserted via
        // NDSObjectAttribute ctor as arrays.
        classAttrVal[0] = value2;
        nameAttrVal[0] = value3;
        statusAttrVal[0] = value5;
        ipppUriAttrVal[0] = value4;

        String sharedPasswd = null;

        NSObject driverStoreNDSObj = null;
        ObjectEntry driverObjectEntry = null;
        try
        {
            // Create NDSObjectAttribute for each attribute
            NDSObjectAttribute classAttr = new NDSObjectAttribute(schema.getAttributeDefinition("Object Class"), classAttrVal);
            NDSObjectAttribute nameAttr = new NDSObjectAttribute(schema.getAttributeDefinition("CN"), nameAttrVal);
            NDSObjectAttribute statusAttr = new NDSObjectAttribute(schema.getAttributeDefinition("Status"), statusAttrVal);
            NDSObjectAttribute ipppUriAttr = new NDSObjectAttribute(schema.getAttributeDefinition("iPrintDriverStoreIPPURI"), ipppUriAttrVal);

            // Put single value attributes in an NDSObject's attribute vector.
            Vector attributes = new Vector();
            attributes.addElement(classAttr);
            attributes.addElement(nameAttr);
            attributes.addElement(statusAttr);
            attributes.addElement(ipppUriAttr);
            // create the NDSObjectEntry object
            driverObjectEntry = ns.createObjectEntry(parent, name, "iPrintDriverStore");
            driverStoreNDSObj = ns.createNSObject(driverObjectEntry, attributes);
            // create the object
            ns.create(driverStoreNDSObj);
            // get & set password.
            sharedPasswd = generateRandomPassword();
            // The password is set only after ns.create succeeds; the same sharedPasswd is later
            // written into the service configuration by addServiceToConfigFile, so both hold the
            // same value.
            ns.setPassword(driverObjectEntry, sharedPasswd);
        }
        catch (UniqueSPIException e)
        {
            // Error -672 maps to 10485782 and -606 to 10485777; any other code is wrapped as is.
            // Nothing exists yet to roll back unless setPassword was the step that failed.
            switch (e.getErrorCode())
            {
                case -672:
                    throw new iPrintException(10485782);
                case -606:
                    throw new iPrintException(10485777);
                default:
                    e.printStackTrace();
                    throw new iPrintException(e);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new iPrintException(e);
        }

        // Grant User object rights to iPrintDriverStore object
        try
        {
            // Each ACL trustee vector holds three items in order: protected attribute, trustee
            // name, rights. This one gives the creating user supervisor rights on the whole entry.
            Vector acltrustee = new Vector();
            acltrustee.addElement("[Entry Rights]");// protectedAttr
            acltrustee.addElement(unrootedUserName);
            acltrustee.addElement(new Long(OBJECT_RIGHTS_SUPERVISOR));// rights
            Vector iPrintackTrustees = new Vector();
            iPrintackTrustees.addElement("iPrintDriverStoreIPPURI");// protectedAttr
            // The second entry gives [Root] compare and read (value 3) on the URI attribute only,
            // not on the whole object.
            iPrintackTrustees.addElement("[Root]");
            iPrintackTrustees.addElement(new Long((ATTR_RIGHTS_COMPARE | ATTR_RIGHTS_READ)));// rights
            // values for the ACL attribute
            ValueComponent[] aclValue = new ValueComponent[2];
            aclValue[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee);
            aclValue[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(iPrintackTrustees);
            NDSObjectAttribute aclAttr = new NDSObjectAttribute(schema.getAttributeDefinition("ACL"), aclValue);
            driverStoreNDSObj.addAttribute(aclAttr);
            // Now update the object
            ns.update(driverStoreNDSObj);
        }
        catch (Exception e)
        {
            // Error -614 is ignored, and the object is kept and creation continues. Any other
            // failure deletes the new object, ignores errors from that delete, and rethrows.
            if (!((e instanceof UniqueSPIException) && ((UniqueSPIException) e).getErrorCode() == -614))
            {
                e.printStackTrace();
                try
                {
                    ns.delete(driverObjectEntry);
                }
                catch (Exception e1)
                {}
                throw new iPrintException(e);
            }
        }

        DriverStore driverStore = null;
        try
        {
            // Create and get connection to driver services
            driverStore = new DriverStore(cred, driverObjectEntry);
            // Set the configuration file
            String treeName = this.getTreeName(driverObjectEntry);

            if (!driverStore.isLinuxServer())
            {
                throw new iPrintException(14680065);
            }

            // The tree name comes from getTreeName on the new entry and is written together with
            // the NDS address and the shared password.
            driverStore.addServiceToConfigFile(nddDnsAddress, treeName, sharedPasswd);
        }
        catch (iPrintException pe)
        {
            try
            {
                // Rollback when the service configuration could not be written. A failed delete is
                // only logged, so the caller still gets the original error.
                ns.delete(driverObjectEntry);
            }
            catch (Exception e)
            {
                System.out.println("iPrintLib-> Error deleting driver store after create config file failed: " + e.toString());
            }
            throw pe;
        }
        // Restart runs only after the configuration is written. It sits outside the try, so if it
        // fails the exception propagates and the directory object stays.
        driverStore.restart();
    }

    /**
     * Delete driver store.
     * 
     * @param parent the parent
     * @throws iPrintException the i print exception
     */
    public void deleteDriverStore(ObjectEntry parent) throws iPrintException
    {
        // Set when service cleanup failed in a way that still allows deleting the object; the
        // caller is told only after the delete.
        boolean foundException = false;
        try
        {
            // The service is unconfigured and restarted before the directory object is removed,
            // while the store entry can still be used to locate it.
            DriverStore driverStore = new DriverStore(cred, parent);

            driverStore.removeServiceFromConfigFile();

            // Since config file changed. Restart driver manager
            driverStore.restart();
        }
        catch (iPrintException pe)
        {
            // 42991616 equals 0x2900000, so errors with every bit of that mask set are rethrown at
            // once and the object is not deleted. Other library errors are logged and deletion
            // goes ahead.
            if ((pe.getLibError() & 0x2900000) == 42991616) { throw pe; }
            pe.printStackTrace();
            System.out.println("iPrintLib-> Error shutingdown/removingFromConfig driver store before deleting: " + pe.toString());

            // Force deletion of iPrint object if lib error and continue
            foundException = true;
        }

        try
        {
            // Reached whenever the first block did not rethrow. A delete failure is wrapped and
            // thrown, which hides any earlier service error.
            ns.delete(parent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new iPrintException(e);
        }

        // if Lib exception found
        if (foundException) { throw new iPrintException(13631492); }
    }

    /**
     * Creates the manager.
     * 
     * @param parent the parent
     * @param name the name
     * @param ipDnsaddress the ip addr
     * @param nddDnsAddress the ndd addr
     * @param driverStoreDn the driver store dn
     * @param create the create
     * @throws iPrintException the i print exception
     */
    public void createManager(ObjectEntry parent, String name, String ipDnsaddress, String nddDnsAddress, ObjectEntry driverStoreDn, boolean create) throws iPrintException
    {
        // Same ordering as createDriverStore, with three additions: the driver store is checked,
        // the manager is added to that store's customer list, and startup is optional.
        NDSSchemaDefinition schema = null;
        String unrootedUserName;
        String unrootedparentDn;

        try
        {
            // Get the Schema for this tree
            schema = (NDSSchemaDefinition) ns.getSchemaDefinition(parent);

            unrootedparentDn = ns.getUnrootedName(parent);
            // The manager DN is built from the new CN plus the parent's unrooted name; for
            // example, CN Mgr1 under Print.Org gives Mgr1.Print.Org.
            unrootedparentDn = name + "." + unrootedparentDn;
            ObjectEntry userObj = ns.getAuthenticatedIdentity(parent);
            unrootedUserName = ns.getUnrootedName(userObj);
        }
        catch (SPIException e) { throw new iPrintException(10485761, e); }

        // driverStoreDn must be an iPrintDriverStore entry; any other object type gets 10485767
        // before anything is created.
        if (driverStoreDn.getObjectType().getName().compareTo("iPrintDriverStore") != 0) { throw new iPrintException(10485767); }

        ValueComponent[] classAttrVal = new ValueComponent[1];
        ValueComponent[] nameAttrVal = new ValueComponent[1];
        ValueComponent[] statusAttrVal = new ValueComponent[1];
        ValueComponent[] ipppUriAttrVal = new ValueComponent[1];

        ValueComponent[] iPrintManagerDBPathAttrVal = new ValueComponent[1];

        ValueComponent[] idsidsattrVal = new ValueComponent[1];

        String idsDn;
        try
        {
            // The DN is encoded with IPPUri.encode so it can form the last path segment of the
            // manager URI; an encoding failure is wrapped as iPrintException.
            idsDn = IPPUri.encode(unrootedparentDn);
        }
        catch (IPPException e)
        {
            throw new iPrintException(e);
        }
        String url;
        String mgrObjectName;
        String ipDnsaddress2 = ipDnsaddress;

        url = "https://" + ipDnsaddress2 + "/ipps/" + idsDn;
        // Despite its name, this holds the driver store's unrooted name. It becomes the
        // iPrintManagerIDS value, which links the manager to its store.
        mgrObjectName = ns.getUnrootedName(driverStoreDn);
        Debug.println("\niPrintLib-> Create Manager URI: " + url + "\n            Create Manager DN: " + unrootedparentDn + "\n            Create Manager Address: "
                + ipDnsaddress + "\n            Create Manager NDS Address: " + nddDnsAddress);

        StringValue value0 = new StringValue(NDSSyntax.SYN_CLASS_NAME, "iPrintManager");
        // Database path is derived from the manager DN; the example above gives
        // /var/opt/novell/iprint/Mgr1.Print.Org.psm.
        StringValue value1 = new StringValue(NDSSyntax.SYN_CI_STRING, "/var/opt/novell/iprint/" + unrootedparentDn + ".psm");
        StringValue value2 = new StringValue(NDSSyntax.SYN_CI_STRING, name);
        LongValue value3 = new LongValue(NDSSyntax.SYN_INTEGER, NDS_Object_Not_Running);
        StringValue value4 = new StringValue(NDSSyntax.SYN_DIST_NAME, mgrObjectName);

        StringValue value5 = new StringValue(NDSSyntax.SYN_CI_STRING, url);

        // Stuff values into ValueComponent arrays, because syntax values are inserted via
        // NDSObjectAttribute ctor as arrays.
        classAttrVal[0] = value0;

        iPrintManagerDBPathAttrVal[0] = value1;

        nameAttrVal[0] = value2;
        statusAttrVal[0] = value3;
        idsidsattrVal[0] = value4;
        ipppUriAttrVal[0] = value5;

        String sharedPasswd = null;

        NSObject managerNDSObj = null;
        ObjectEntry managerObjectEntry = null;
        try
        {
            // Create NDSObjectAttribute for each attribute
            NDSObjectAttribute classAttr = new NDSObjectAttribute(schema.getAttributeDefinition("Object Class"), classAttrVal);
            NDSObjectAttribute iPrintManagerDBPathAttr = new NDSObjectAttribute(schema.getAttributeDefinition("iPrintManagerDBPath"),
                    iPrintManagerDBPathAttrVal);
            NDSObjectAttribute nameAttr = new NDSObjectAttribute(schema.getAttributeDefinition("CN"), nameAttrVal);
            NDSObjectAttribute statusAttr = new NDSObjectAttribute(schema.getAttributeDefinition("Status"), statusAttrVal);
            NDSObjectAttribute ippuriAttr = new NDSObjectAttribute(schema.getAttributeDefinition("iPrintManagerIPPURI"), ipppUriAttrVal);
            NDSObjectAttribute idsidsobjattr = new NDSObjectAttribute(schema.getAttributeDefinition("iPrintManagerIDS"), idsidsattrVal);

            // Put single value attributes in an NDSObject's attribute vector.
            Vector attributes = new Vector();
            attributes.addElement(classAttr);
            attributes.addElement(iPrintManagerDBPathAttr);
            attributes.addElement(nameAttr);
            attributes.addElement(statusAttr);
            attributes.addElement(ippuriAttr);
            attributes.addElement(idsidsobjattr);

            // create the NDSObjectEntry object
            managerObjectEntry = ns.createObjectEntry(parent, name, "iPrintManager");
            managerNDSObj = ns.createNSObject(managerObjectEntry, attributes);
            // create the object
            ns.create(managerNDSObj);
            // get & set password.
            sharedPasswd = generateRandomPassword();
            ns.setPassword(managerObjectEntry, sharedPasswd);
        }
        catch (UniqueSPIException e)
        {
            // Same error mapping as for driver store creation: -672 to 10485782, -606 to 10485777,
            // and everything else wrapped.
            switch (e.getErrorCode())
            {
                case -672:
                    throw new iPrintException(10485782);
                case -606:
                    throw new iPrintException(10485777);
                default:
                    e.printStackTrace();
                    throw new iPrintException(e);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new iPrintException(e);
        }

        // Grant User object rights to iPrintManager object
        try
        {
            Vector acltrustee = new Vector();
            acltrustee.addElement("[Entry Rights]");// protectedAttr
            acltrustee.addElement(unrootedUserName);
            acltrustee.addElement(new Long(OBJECT_RIGHTS_SUPERVISOR));// rights
            Vector iPrintackTrustees = new Vector();
            iPrintackTrustees.addElement("iPrintManagerIPPURI");// protectedAttr
            iPrintackTrustees.addElement("[Root]");
            // [Root] again gets compare and read (3), this time on iPrintManagerIPPURI.
            iPrintackTrustees.addElement(new Long((ATTR_RIGHTS_COMPARE | ATTR_RIGHTS_READ)));// rights
            // values for the ACL attribute
            ValueComponent[] aclValue = new ValueComponent[2];
            aclValue[0] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acltrustee);
            aclValue[1] = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(iPrintackTrustees);
            NDSObjectAttribute aclAttr = new NDSObjectAttribute(schema.getAttributeDefinition("ACL"), aclValue);
            managerNDSObj.addAttribute(aclAttr);
            // Now update the object
            ns.update(managerNDSObj);
        }
        catch (Exception e)
        {
            // As for the store, -614 is ignored and creation continues; other ACL failures delete
            // the manager and rethrow.
            if (!((e instanceof UniqueSPIException) && ((UniqueSPIException) e).getErrorCode() == -614))
            {
                e.printStackTrace();
                try
                {
                    ns.delete(managerObjectEntry);
                }
                catch (Exception e1)
                {}
                throw new iPrintException(e);
            }

        }

        // Add self-object dn to DriverStore's object list
        try
        {
            // Reads the store's current attributes so the manager can be appended to
            // iPrintDriverStoreCustomers without overwriting existing customers.
            NSObject driverStoreObj = ns.getDetails(driverStoreDn);
            ObjectAttribute driverStoreCustomerAttr = driverStoreObj.getAttribute("iPrintDriverStoreCustomers");
            StringValue value6 = new StringValue(NDSSyntax.SYN_DIST_NAME, unrootedparentDn);
            // A missing attribute means the store has no customers yet, so a new one-value
            // attribute is added; otherwise the manager DN is added as another component.
            if (driverStoreCustomerAttr == null)
            {
                // Attribute does not yet exist with a value, so add
                ValueComponent[] driverCustomerValueAttr = new ValueComponent[1];
                driverCustomerValueAttr[0] = value6;
                NDSObjectAttribute driverCustomerobjattr = new NDSObjectAttribute(schema
                        .getAttributeDefinition("iPrintDriverStoreCustomers"), driverCustomerValueAttr);
                driverStoreObj.addAttribute(driverCustomerobjattr);
            }
            else
            {
                // Attribute already has value so append list.
                driverStoreCustomerAttr.addComponent(value6);
            }
            // Write this change out.
            ns.update(driverStoreObj);
        }
        catch (Exception e)
        {
            // Delete entry
            try
            {
                ns.delete(managerObjectEntry);
            }
            catch (Exception e1)
            {}

            // The manager entry is deleted before the error is mapped. Here -672 becomes 10485783,
            // a different code from the one used for the same error during creation.
            if (e instanceof UniqueSPIException && ((UniqueSPIException) e).getErrorCode() == -672)
            {
                throw new iPrintException(10485783);
            }
            e.printStackTrace();
            throw new iPrintException(e);
        }

        PrintManager printManager = null;
        try
        {
            // Create and get connection to manager services
            printManager = new PrintManager(cred, managerObjectEntry);
            // A non-Linux manager server gives 14680065, which is handled like any other
            // configuration failure: the manager object is deleted and the error rethrown.
            if (!printManager.isLinuxServer())
            {
                throw new iPrintException(14680065);
            }

            // Set the configuration file
            printManager.setConfigurationFile(nddDnsAddress, sharedPasswd);
        }
        catch (iPrintException pe)
        {
            // Delete entry
            try
            {
                ns.delete(managerObjectEntry);
            }
            catch (Exception e)
            {}
            throw pe;
        }
        // When create is false the manager is fully configured but not started, and the caller
        // must start it later.
        if (create)
        {
            // Auto start the manager
            printManager.startup();
        }
    }

    /**
     * Delete manager.
     * 
     * @param parent the parent
     * @throws iPrintException the i print exception
     */
    public void deleteManager(ObjectEntry parent) throws iPrintException
    {
        try
        {
            // Shutdown happens before the database and entry are removed, and both happen before
            // the directory delete below.
            PrintManager printManager = new PrintManager(cred, parent);
            printManager.shutdown();
            printManager.deleteDatabaseRemoveEntry();
        }
        catch (iPrintException pe)
        {
            // Same mask test as in deleteDriverStore: matching errors stop the delete. Other
            // cleanup errors are only logged, and the directory delete still runs without
            // reporting them.
            if ((pe.getLibError() & 0x2900000) == 42991616) { throw pe; }
            System.out.println("iPrintLib-> Error cleaning up manager before deleting: " + pe.toString());
        }
        try
        {
            ns.delete(parent);
        }
        catch (UniqueSPIException pe)
        {
            // Only -672 is mapped, to 10485782; other directory errors are wrapped with their
            // stack trace printed.
            if (pe.getErrorCode() == -672)
            {
                throw new iPrintException(10485782);
            }
            else
            {
                pe.printStackTrace();
                throw new iPrintException(pe);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new iPrintException(e);
        }
    }

    /**
     * Prints the number of values in the given attribute and then each value's toString output to
     * standard output; it changes nothing and returns nothing.
     */
    private void listACLs(ObjectAttribute userAttr)
    {
        System.out.println("\nNumber of ACLs: " + userAttr.getComponentCount());
        Enumeration i = (Enumeration) userAttr.getValueComponents();
        while (i.hasMoreElements())
        {
            ValueComponent val = (ValueComponent) i.nextElement();
            System.out.println("Value: " + val.toString());
        }
    }
}
