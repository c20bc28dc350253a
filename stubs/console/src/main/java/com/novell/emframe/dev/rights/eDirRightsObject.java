// Stand-in for the web console host (task and property-page framework); edits an object's ACL.
package com.novell.emframe.dev.rights;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.ObjectACLFacade;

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
        ObjectAttribute attr = object.getAttribute("ACL");
        if (attr == null)
            object.addAttribute(attr = object.getObjectEntry().getNamespace().getAttributeDefinition(object.getObjectEntry(), "ACL").createAttribute());
        attr.addComponent(ObjectACLFacade.createValueList(attrName, trusteeDN, rights));
    }
}
