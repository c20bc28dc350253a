// Stand-in for the client libraries' directory network address (com.novell.service.nds): a type and its address bytes.
package com.novell.service.nds;

public class NdsNetAddress
{
    private final int type;
    private final byte[] address;

    public NdsNetAddress(int type, byte[] address)
    {
        this.type = type;
        this.address = address.clone();
    }

    public int getType()
    {
        return type;
    }

    public byte[] getAddress()
    {
        return address.clone();
    }

    public int getLength()
    {
        return address.length;
    }
}
