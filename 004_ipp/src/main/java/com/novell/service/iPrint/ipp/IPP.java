package com.novell.service.iPrint.ipp;

/**
 * Base of the IPP objects: hands out request ids and holds the HTTP Accept-Charset and
 * Accept-Language values sent with each request.
 */
public class IPP
{
	private static int lastTransactionId = 0;

	String acceptCharset = "utf-8";
	String acceptLanguage = "en-us";

	/**
	 * Returns the next request id. Ids are shared by all objects in the JVM and stay positive.
	 */
	public int getTransactionId()
	{
		synchronized (IPP.class)
		{
			lastTransactionId = (lastTransactionId == Integer.MAX_VALUE) ? 1 : lastTransactionId + 1;
			return lastTransactionId;
		}
	}
}
