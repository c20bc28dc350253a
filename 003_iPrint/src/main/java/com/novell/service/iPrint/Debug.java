package com.novell.service.iPrint;

/**
 * Debug output of the print-service library. Nothing is printed until enableDebug is called.
 */
public class Debug
{
	public static boolean debugEnabled = false;
	private static long startTime = 0;

	public static void enableDebug()
	{
		debugEnabled = true;
	}

	public static void println(String msg)
	{
		if (debugEnabled)
		{
			System.out.println(msg);
		}
	}

	/**
	 * Starts the timer that getTimeDifference reports on.
	 */
	public static void setStartTime()
	{
		startTime = System.currentTimeMillis();
	}

	/**
	 * @return The milliseconds since the last setStartTime.
	 */
	public static long getTimeDifference()
	{
		return System.currentTimeMillis() - startTime;
	}
}
