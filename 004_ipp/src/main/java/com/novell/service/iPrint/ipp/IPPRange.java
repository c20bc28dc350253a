package com.novell.service.iPrint.ipp;

/**
 * A rangeOfInteger value, encoded as the lower and the upper bound (8 bytes).
 */
public class IPPRange
{
	public int lower;
	public int upper;

	public IPPRange(int lower, int upper)
	{
		this.lower = lower;
		this.upper = upper;
	}

	public byte[] getBytes()
	{
		return IPPResolution.ints(new int[] { lower, upper }, 8);
	}
}
