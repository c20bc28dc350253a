package com.novell.service.iPrint.ipp;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.UUID;

/**
 * Raised when a server's certificate chain is not trusted (0x50000) or, with a trusted chain,
 * does not match the host name (0x50003). Each one is kept under its id until dontSave(), so the
 * certificate manager pages can find it again from the id they carry.
 */
public class IPPCertException extends IPPException
{
	private static final HashMap<String, IPPCertException> thrown = new HashMap<String, IPPCertException>();

	private final String id = UUID.randomUUID().toString();
	private final X509Certificate[] chain;
	private final boolean trusted;
	private final String hostname;
	private final IPPTrustManager trustManager;

	public IPPCertException(X509Certificate[] chain, boolean trusted, String hostname, IPPTrustManager trustManager)
	{
		super(trusted ? "Certificate does not match host " + hostname : "Untrusted certificate from " + hostname,
			trusted ? 0x50003 : 0x50000);
		this.chain = chain;
		this.trusted = trusted;
		this.hostname = hostname;
		this.trustManager = trustManager;
		synchronized (thrown)
		{
			thrown.put(id, this);
		}
	}

	/** Returns the exception kept under id, or null. */
	public static IPPCertException getThrownException(String id)
	{
		synchronized (thrown)
		{
			return (id == null) ? null : thrown.get(id);
		}
	}

	/** Stops keeping this exception. */
	public void dontSave()
	{
		synchronized (thrown)
		{
			thrown.remove(id);
		}
	}

	public String getID()
	{
		return id;
	}

	public X509Certificate[] getCertChain()
	{
		return chain;
	}

	public boolean isTrusted()
	{
		return trusted;
	}

	public String getHostname()
	{
		return hostname;
	}

	public IPPTrustManager getTrustManager()
	{
		return trustManager;
	}
}
