// Stand-in for the client libraries' directory name parser (com.novell.service.nds.naming): a dotted leaf-first name to root-first components.
package com.novell.service.nds.naming;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;

public class NdsNameParser implements NameParser
{
    /** "srv1.acme", ".CN=srv1.O=acme" or "cn=srv1,o=acme" give [acme, srv1]. */
    public Name parse(String name) throws InvalidNameException
    {
        Name n = new CompositeName();
        for (String part : name.replaceFirst("^\\.", "").split(name.indexOf(',') >= 0 ? "," : "\\."))
            if (!part.isEmpty())
                n.add(0, part.substring(part.indexOf('=') + 1).trim());
        return n;
    }
}
