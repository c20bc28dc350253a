package com.novell.service.iPrint.ipp;

/**
 * Client settings handed to IPPPrinter: the User-Agent header its requests send.
 */
public class IPPClientConfig
{
	String userAgent;

	public void setUserAgent(String userAgent)
	{
		this.userAgent = userAgent;
	}
}
