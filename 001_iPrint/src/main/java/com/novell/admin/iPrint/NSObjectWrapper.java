/*
 * Wraps a directory object (NSObject) and its console ObjectEntry to read, edit and commit
 * attribute values for iPrint admin pages. Readers look in the locally loaded NSObject first. When
 * a value is absent, they tell schema, rights and not-found failures apart through iPrintException
 * codes, and the typed readers cast the first value component. Writers change only the local
 * NSObject until updateNSObject sends it to the namespace. The Network Address attribute is cached
 * as formatted strings, cleared whenever the NSObject is replaced, and used to build the URL set
 * on the request; the NDSObjectUtil helper is created lazily and used for IPP URI addresses.
 */
package com.novell.admin.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.rights.eDirRightsObject;
import com.novell.service.iPrint.NDSObjectUtil;
import com.novell.service.iPrint.iPrintException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class NSObjectWrapper extends ObjectEntryWrapper
{
    private static final String NETWORK_ADDRESS = "Network Address";
    private static final String HOST_DEVICE = "Host Device";
    /**
     * The loaded directory details for oe. Every reader and writer works on this copy, so edits
     * are lost if refreshNSObject runs before updateNSObject.
     */
    private NSObject nsObject;
    private NDSObjectUtil ndsObjectUtil=null;
    /**
     * Cache of formatted addresses, with "IP: ..." entries first and then address strings. A null
     * or empty list means it is rebuilt on the next getNetworkAddress call.
     */
    private ArrayList networkAddress=null;

    public NSObjectWrapper(NSObject nsObject)
    {
        super(nsObject.getObjectEntry());
        this.nsObject = nsObject;
    }

    public NSObjectWrapper(ObjectEntry oe) throws SPIException
    {
        super(oe);
        // Loads the object's details from the namespace, using the entry and the ns that the
        // superclass constructor has just set.
        this.nsObject = ns.getDetails(oe);
    }

    public NSObject getNSObject()
    {
        return nsObject;
    }

    public void setNSObject(NSObject nsObject)
    {
        this.nsObject = nsObject;
        // Drops the address cache because it was built from the previous object.
        networkAddress = null;
    }

    public void refreshNSObject() throws SPIException
    {
        // Re-reads from the directory, discarding any uncommitted local edits made through
        // saveAttribute or saveIntegerAttribute.
        nsObject = ns.getDetails(oe);
        networkAddress = null;
    }

    public void updateNSObject() throws SPIException, SnapinVetoException
    {
        ns.update(nsObject);
    }

    /**
     * Returns only the first value component of a multi-valued attribute. When no value is present
     * it chooses the error: a name that isn't optional for the object gives one code, a user
     * without read rights another, and everything else gives the not-found code. That includes a
     * rights lookup that fails with SPIException.
     */
    public Object getAttributeValue(String attribVal) throws iPrintException
    {
        ObjectAttribute attr;

        attr = nsObject.getAttribute(attribVal);

        if (attr != null)
        {
            Enumeration vce = attr.getValueComponents();
            if (vce != null && vce.hasMoreElements())
                return vce.nextElement();
        }

        if (!nsObject.isAttributeOptional( attribVal ))
        {
            System.out.println("NSObjectWrapper.getAttributeValue: Attribute Not In Schema: "+attribVal);
            throw new iPrintException(10485784, attribVal);
        }

        // The rights check runs against the authenticated user from getUserObjectEntry, so an
        // empty result can be told apart from a value hidden by missing read rights.
        try
        {
            if ( !((NDSPropertyRights)
                  ns.getPropertyEffectiveRights( oe,
                                                 getUserObjectEntry(),
                                                 attribVal)
                  ).hasReadRights())
            {
                System.out.println("NSObjectWrapper.getAttributeValue: User does not have read rights to: "+attribVal);
                throw new iPrintException(10485782, attribVal);
            }
        }
        catch(SPIException e)
        {
            // rights could not be checked; report the attribute as not found
        }

        System.out.println( "NSObjectWrapper.getAttributeValue: Attribute Not Found: " + attribVal );
        throw new iPrintException(10485780, attribVal);
    }

    /**
     * Casts the first value, so the attribute must hold LongValue components; errors from
     * getAttributeValue propagate to the caller.
     */
    public long readLongAttribute(String attribName) throws iPrintException
    {
        return ((LongValue)getAttributeValue(attribName)).getValue();
    }

    public boolean readBooleanAttribute(String attribName) throws iPrintException
    {
        return ((BooleanValue)getAttributeValue(attribName)).getValue();
    }

    /**
     * Only iPrintException is absorbed, so missing, unreadable and non-schema attributes all yield
     * null.
     */
    public String readStringAttribute(String attribName)
    {
        String strValue = null;
        try
        {
                strValue = ((StringValue)getAttributeValue(attribName)).getValue();
        }
        catch (iPrintException eiPrint)
        {
        }
        return strValue;
    }

    /**
     * Collects every value in order, unlike the single-value readers. An absent attribute gives an
     * empty list, and no rights or schema check is made.
     */
    public StringList readStringAttributes(String attribName)
    {
        StringList list = new StringList();

        ObjectAttribute attr = nsObject.getAttribute(attribName);
        if (attr != null)
        {
            Enumeration vce = attr.getValueComponents();
            if (vce != null)
                while (vce.hasMoreElements())
                    list.add(((StringValue)vce.nextElement()).getValue());
        }

        return list;
    }

    public String readHexStringAttribute(String attribName)
    {
        String strValue = null;
        try
        {
            // Decodes the first hex value's bytes as UTF-8 and trims surrounding whitespace; any
            // failure, including a missing attribute, yields null.
            byte[] tempByte = ((HexValue)getAttributeValue(attribName)).getValue();
            strValue = new String( tempByte,"UTF8" ).trim();
        }
        catch(Exception ex)
        {
        }
        return strValue;
    }

    /**
     * Sets the request attribute "networkURL" to scheme + host + url, and leaves it unset when no
     * IP or DNS entry exists.
     */
    public void setResultWithDNSOrIPAddress(HttpServletRequest request, boolean ssl, String url)
    {
    //
    // A DNS address is preferred over an IP address.
    //
        ArrayList alAddresses = getNetworkAddress();

        String preferredAddress = null;

        // The loop stops at the first "DNS: " entry, while each "IP: " entry overwrites the
        // previous one. With entries ["IP: a", "IP: b"] the result is "b"; because
        // readNetworkAddressAttribute inserts IP entries at index 0, that is the first IP address
        // read from the directory.
        for (int i = 0, n = alAddresses.size(); i < n; i++)
        {
            String addressLine = (String)alAddresses.get(i);
            if (addressLine.startsWith("IP: "))
            {
                preferredAddress = addressLine.substring(4);
            }
            else if (addressLine.startsWith("DNS: "))
            {
                preferredAddress = addressLine.substring(5);
                break;
            }
        }

        if (preferredAddress != null)
        {
        //
        // Build the url with the ssl flag.
        //
            String scheme="";
            if ( ssl )
                scheme = "https://";
            else
                scheme = "http://";

            request.setAttribute( "networkURL", scheme + preferredAddress + url );
        }
    }


    /**
     * Derives addresses from the host part of the object's IPP URI, not from Network Address. A
     * host name gives ["DNS: name", "IP: resolved"], or only the DNS entry if resolution fails; a
     * literal IP gives only ["IP: address"].
     */
    public ArrayList getIdentPageAddressesFromURI() throws iPrintException
    {
        ArrayList list = new ArrayList(2); // at most 2 entries

        String addressFromURI = getAddressFromURI();

        if (!getNDSObjectUtil().isIPAddress(addressFromURI))
        {
            list.add("DNS: " + addressFromURI);

            try
            {
                // Resolution uses the JVM's name lookup, which may block on DNS.
                InetAddress inetaddr = InetAddress.getByName(addressFromURI);
                addressFromURI = inetaddr.getHostAddress();
            }
            catch (UnknownHostException uhe)
            {
                return list;
            }
        }

        list.add("IP: " + addressFromURI);
        return list;
    }

    public String getAddressFromURI() throws iPrintException
    {
        String ippuri = getNDSObjectUtil().getIPPURI(getObjectEntry());
        return getNDSObjectUtil().getAddressFromIPPURI(ippuri);
    }

    public NDSObjectUtil getNDSObjectUtil()
    {
        // Created on first use with this wrapper's namespace and reused afterwards.
        if (ndsObjectUtil == null)
            ndsObjectUtil = new NDSObjectUtil(getNamespace());

        return ndsObjectUtil;
    }

    public ArrayList getNetworkAddress()
    {
        // An empty cached list is not trusted, so an object with no addresses re-reads the
        // attribute on every call.
        if ((networkAddress == null) || (networkAddress.isEmpty()))
        {
            return readNetworkAddressAttribute();
        }
        else
            return networkAddress;
    }

    private ArrayList readNetworkAddressAttribute()
    {
        ObjectAttribute attr = nsObject.getAttribute( NETWORK_ADDRESS );

        // The cache is replaced before reading, so the returned list is the same instance stored
        // in networkAddress.
        networkAddress = new ArrayList();
        if (attr != null)
        {
            Enumeration vce = attr.getValueComponents();

            if (vce != null)
                while ( vce.hasMoreElements() )
                {
                    NetAddressFacade netAddressVal;
                    try
                    {
                        // Values that NetAddressFacade cannot accept are logged and skipped rather
                        // than failing the whole read.
                        netAddressVal = new NetAddressFacade( (ValueList) vce.nextElement() );
                    }
                    catch ( IncompatibleComponentException eIncompatComp )
                    {
                        System.out.println("IncompatibleComponent exception in get network address");
                        continue;
                    }

                    String value = null;
                    // Address types 9 and 1 are formatted from their raw bytes with an "IP: "
                    // prefix and pushed to the front. All others use the facade's own string and
                    // go at the end, so several IP entries end up in reverse read order.
                    if ((netAddressVal.getAddressType() == 9L) ||
                        (netAddressVal.getAddressType() == 1L))
                    {
                        byte[] bValue = netAddressVal.getAddress();
                        value = "IP: " + iPrintUtil.parseAddress( bValue );
                        networkAddress.add(0, value);    // IP addresses go first
                    }
                    else
                    {
                        value = netAddressVal.getAddressString();
                        networkAddress.add(value);
                    }
                }
        }

        return networkAddress;
    }

    /**
     * Replaces all values with attribValue and returns the attribute, or null when it ends up
     * absent. A null or empty value deletes an existing attribute and does nothing if the
     * attribute is absent. Changes stay local until updateNSObject.
     */
    public ObjectAttribute saveAttribute( String attribName, String attribValue ) throws SPIException, ComponentCreationException, NamespaceException
    {
        ObjectAttribute attribute = nsObject.getAttribute( attribName );

                if( attribute != null || ( attribValue != null && attribValue.length() != 0) )
                {
            if( attribute == null )
            {
                NDSAttributeDefinition attributeDefinition = (NDSAttributeDefinition)ns.getAttributeDefinition( oe, attribName );
                NDSSyntax syntax = (NDSSyntax)attributeDefinition.getSyntax();
                attribute = new NDSObjectAttribute( attributeDefinition );                     // create empty attribute
                attribute.addComponent( syntax.createValueComponent( " " ) ); // need to add fake component to add attribute to object
                nsObject.addAttribute( attribute );                            // attribute is not added without a component
            }

            // Clears the placeholder component, or the old values, before the real value is added.
            attribute.removeAllComponents();

                        if( attribValue != null && attribValue.length() != 0)
            {
                NDSSyntax syntax = (NDSSyntax)attribute.getAttributeDefinition().getSyntax();
                attribute.addComponent( syntax.createValueComponent( attribValue ) );
            }
            else
            {
                nsObject.deleteAttribute( attribName );                        // remove attribute if it has no components
                attribute = null;
            }
        }

        return attribute;
    }

    /**
     * Overwrites the attribute with one value of integer syntax, creating the attribute from the
     * namespace definition when it is absent. Like saveAttribute, it changes only the local
     * object.
     */
    public void saveIntegerAttribute( String attributeName, int newValue ) throws SPIException, ComponentCreationException, NamespaceException
    {
        AttributeDefinition attributeDefinition;
        ObjectAttribute attribute;

        attribute = nsObject.getAttribute( attributeName );
        LongValue lv = new LongValue( NDSSyntax.SYN_INTEGER, newValue );

        if ( attribute == null )
        {
            attributeDefinition = ns.getAttributeDefinition( oe, attributeName );
            attribute = new NDSObjectAttribute( attributeDefinition, new ValueComponent[] { lv });
            nsObject.addAttribute( attribute );
        }
        else
        {
            attribute.removeAllComponents();
            attribute.addComponent( lv );
        }
    }

    /**
     * Checks whether the object itself, used as its own trustee, can read the attribute, and if
     * not grants itself property rights on it. updateNSObject then commits the whole local object,
     * so any pending saveAttribute edits are written too. Returns false after logging when any
     * step throws, including a failed commit after the rights were set locally.
     */
    public boolean checkAndGrantUserRightsToAttr(String attributeName)
    {
        try
        {
        if ( ((NDSPropertyRights)
                  ns.getPropertyEffectiveRights( oe,
                                                 oe,
                                                 attributeName)
                  ).hasReadRights() )
                            return true;    // if the object can read the attribute then just return true

        System.out.println( " Object '" + getObjectDN() + "' does not have read rights to attribute: "+ attributeName);
            eDirRightsObject rger = new eDirRightsObject( nsObject );
        rger.setPropertyRights(attributeName, getObjectDN(), 67, 0);
                    updateNSObject();
            System.out.println( "\tRights granted - Added trustee to object for attribute: " + attributeName );

        return true;

        }
        catch(Exception e)
        {
            System.out.println("Exception occurred in checkUsersRightsToAttr: '"+ attributeName +"'.\n" + e.toString());
        }
        return false;
    }
}
