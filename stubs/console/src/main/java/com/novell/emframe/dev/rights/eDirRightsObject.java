// Stand-in for the web console host (task and property-page framework); edits an object's ACL.
package com.novell.emframe.dev.rights;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSyntax;
import java.util.Vector;

public class eDirRightsObject
{
    private final NSObject object;

    public eDirRightsObject(NSObject object)
    {
        this.object = object;
    }

    /** Adds an ACL value giving trusteeDN these rights to attrName; the caller saves the object with update. */
    public void setPropertyRights(String attrName, String trusteeDN, int rights, int unused) throws Exception
    {
        Vector<Object> acl = new Vector<>();
        acl.add(attrName);
        acl.add(trusteeDN);
        acl.add((long) rights);
        ValueComponent value = NDSSyntax.SYN_OBJECT_ACL.createValueComponent(acl);
        ObjectAttribute attr = object.getAttribute("ACL");
        if (attr == null)
        {
            NDSNamespace ns = (NDSNamespace) object.getObjectEntry().getNamespace();
            attr = ns.getAttributeDefinition(object.getObjectEntry(), "ACL").createAttribute();
            attr.addComponent(value);
            object.addAttribute(attr);
        }
        else
            attr.addComponent(value);
    }
}
