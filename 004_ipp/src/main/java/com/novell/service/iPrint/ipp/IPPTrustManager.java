package com.novell.service.iPrint.ipp;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server chain the JDK trusts or one the user accepted. What a user accepts (certificates,
 * CA certificates, date exceptions) is kept in memory per user and tree for the life of the JVM.
 * A rejected chain is recorded under an id that the handshake failure carries, so the caller can
 * show it to the user (getCertIDFromException, getChain).
 */
public class IPPTrustManager implements X509TrustManager
{
	private static final String ID_MARK = "IPPCertID=";

	/** What one user in one tree accepted. */
	private static class Store
	{
		HashSet<X509Certificate> certs = new HashSet<X509Certificate>();
		HashSet<X509Certificate> cas = new HashSet<X509Certificate>();
		HashMap<X509Certificate, String> dateExceptions = new HashMap<X509Certificate, String>();
	}

	private static final HashMap<String, Store> stores = new HashMap<String, Store>();
	private static final HashMap<String, X509Certificate[]> rejected = new HashMap<String, X509Certificate[]>();

	private final String user;
	private final String tree;
	private final Store store;
	private X509TrustManager jdkTrust;

	public IPPTrustManager(String user, String tree)
	{
		this.user = user;
		this.tree = tree;
		synchronized (stores)
		{
			store = stores.computeIfAbsent(user + "," + tree, k -> new Store());
		}
		try
		{
			TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			f.init((KeyStore) null);
			jdkTrust = (X509TrustManager) f.getTrustManagers()[0];
		}
		catch (Exception e)
		{
			jdkTrust = null;
		}
	}

	public String getUser()
	{
		return user;
	}

	public String getTree()
	{
		return tree;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		throw new CertificateException("Client certificates are not accepted");
	}

	/**
	 * Passes a chain the JDK or the user trusts whose server certificate is within its dates (or
	 * has a date exception); otherwise records the chain and names its id in the exception.
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		boolean trusted = isChainTrusted(chain);
		if (!trusted && jdkTrust != null)
		{
			try
			{
				jdkTrust.checkServerTrusted(chain, authType);
				trusted = true;
			}
			catch (CertificateException e)
			{
				// not trusted by the JDK either
			}
		}
		try
		{
			if (trusted)
			{
				checkValidity(chain[0]);
				return;
			}
		}
		catch (CertificateException e)
		{
			// out of date: recorded below like an untrusted chain
		}
		String id = UUID.randomUUID().toString();
		synchronized (rejected)
		{
			rejected.put(id, chain);
		}
		throw new CertificateException("Server certificate not accepted " + ID_MARK + id + ";");
	}

	public X509Certificate[] getAcceptedIssuers()
	{
		synchronized (store)
		{
			return store.cas.toArray(new X509Certificate[0]);
		}
	}

	/**
	 * Returns the id of the chain that a failed handshake recorded, or null when the failure was
	 * not a rejected chain.
	 */
	public static String getCertIDFromException(IOException e)
	{
		for (Throwable t = e; t != null; t = t.getCause())
		{
			String m = t.getMessage();
			int i = (m == null) ? -1 : m.indexOf(ID_MARK);
			if (i >= 0)
				return m.substring(i + ID_MARK.length(), m.indexOf(';', i));
		}
		return null;
	}

	/** Returns the chain recorded under id, or null. */
	public X509Certificate[] getChain(String id)
	{
		synchronized (rejected)
		{
			return rejected.get(id);
		}
	}

	/** Forgets a recorded chain. */
	public void deleteChain(X509Certificate[] chain)
	{
		synchronized (rejected)
		{
			rejected.values().removeIf(c -> Arrays.equals(c, chain));
		}
	}

	/**
	 * True when, walking up from the server certificate while each one is signed by the next, a
	 * certificate is met that the user trusts, or that was signed by a CA the user trusts.
	 */
	public boolean isChainTrusted(X509Certificate[] chain)
	{
		if (chain == null)
			return false;
		ArrayList<X509Certificate> certs, cas;
		synchronized (store)
		{
			certs = new ArrayList<X509Certificate>(store.certs);
			cas = new ArrayList<X509Certificate>(store.cas);
		}
		for (int i = 0; i < chain.length; i++)
		{
			if (certs.contains(chain[i]))
				return true;
			for (X509Certificate ca : cas)
				if (ca.equals(chain[i]) || signedBy(chain[i], ca))
					return true;
			if (i + 1 == chain.length || !signedBy(chain[i], chain[i + 1]) || chain[i + 1].getBasicConstraints() < 0)
				return false;
		}
		return false;
	}

	private static boolean signedBy(X509Certificate c, X509Certificate issuer)
	{
		try
		{
			c.verify(issuer.getPublicKey());
			return c.getIssuerX500Principal().equals(issuer.getSubjectX500Principal());
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Checks the certificate's dates, except the kind of date error the user accepted for it.
	 */
	public void checkValidity(X509Certificate cert) throws CertificateExpiredException, CertificateNotYetValidException
	{
		String allowed;
		synchronized (store)
		{
			allowed = store.dateExceptions.get(cert);
		}
		try
		{
			cert.checkValidity();
		}
		catch (CertificateExpiredException e)
		{
			if (!"expired".equals(allowed))
				throw e;
		}
		catch (CertificateNotYetValidException e)
		{
			if (!"notyetvalid".equals(allowed))
				throw e;
		}
	}

	/**
	 * Trusts the certificate; as a CA it also trusts the certificates it signed.
	 */
	public void trustCert(X509Certificate cert, boolean asCA)
	{
		synchronized (store)
		{
			(asCA ? store.cas : store.certs).add(cert);
		}
	}

	/**
	 * Accepts the certificate although it is "expired" or "notyetvalid".
	 */
	public void addDateException(X509Certificate cert, String kind)
	{
		synchronized (store)
		{
			store.dateExceptions.put(cert, kind);
		}
	}
}
