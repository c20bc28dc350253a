// Stand-in for the client libraries' directory e-mail address (com.novell.service.nds): a type and the address.
package com.novell.service.nds;

public class NdsEMailAddress
{
    private final int type;
    private final String address;

    public NdsEMailAddress(int type, String address)
    {
        this.type = type;
        this.address = address;
    }

    public int getType()
    {
        return type;
    }

    public String getAddress()
    {
        return address;
    }
}
