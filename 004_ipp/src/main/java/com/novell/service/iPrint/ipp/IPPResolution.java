package com.novell.service.iPrint.ipp;

/**
 * A resolution value, encoded as cross-feed and feed resolution and the units byte (9 bytes;
 * units 3 = dots per inch, 4 = dots per cm).
 */
public class IPPResolution
{
	public int crossFeed;
	public int feed;
	public byte units;

	public IPPResolution(int crossFeed, int feed, byte units)
	{
		this.crossFeed = crossFeed;
		this.feed = feed;
		this.units = units;
	}

	public byte[] getBytes()
	{
		byte[] b = ints(new int[] { crossFeed, feed }, 9);
		b[8] = units;
		return b;
	}

	/** The ints big-endian at the start of a new array of the given size. */
	static byte[] ints(int[] v, int size)
	{
		byte[] b = new byte[size];
		for (int i = 0; i < v.length * 4; i++)
			b[i] = (byte) (v[i / 4] >> (24 - 8 * (i % 4)));
		return b;
	}
}
