package com.novell.service.iPrint.ipp;

/**
 * Debug output switch of the library and the reading of error codes.
 */
public class IPPError
{
	private static boolean debug = false;

	public static void enableDebug()
	{
		debug = true;
	}

	public static void disableDebug()
	{
		debug = false;
	}

	public static void printDebugString(String s)
	{
		if (debug)
			System.out.println("IPP: " + s);
	}

	/**
	 * Returns the HTTP status of an error code in the 0xF0000 range (0xF0000 | status), else 0.
	 */
	public static int getHttpServerError(int errorCode)
	{
		return ((errorCode & ~0xffff) == 0xf0000) ? errorCode & 0xffff : 0;
	}
}
