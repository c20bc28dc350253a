package com.novell.service.iPrint.ipp;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Matches a host name against a server certificate (subject alternative names, else the common
 * name; "*." matches one label), and accepts a certificate for a host once the user allowed it
 * (per user and tree, in memory).
 */
public class IPPHostnameVerifier implements HostnameVerifier
{
	private static final HashMap<String, HashSet<String>> accepted = new HashMap<String, HashSet<String>>();

	private final String key;

	public IPPHostnameVerifier(String user, String tree)
	{
		key = user + "," + tree;
	}

	public boolean verify(String host, SSLSession session)
	{
		try
		{
			return verify(host, (X509Certificate) session.getPeerCertificates()[0]);
		}
		catch (SSLPeerUnverifiedException e)
		{
			return false;
		}
	}

	public boolean verify(String host, X509Certificate cert)
	{
		synchronized (accepted)
		{
			HashSet<String> s = accepted.get(key);
			if (s != null && s.contains(host.toLowerCase() + "|" + IPPCertUtil.getCertFingerprint(cert, true)))
				return true;
		}
		boolean dnsNames = false;
		try
		{
			Collection<List<?>> alt = cert.getSubjectAlternativeNames();
			for (List<?> n : (alt == null) ? new HashSet<List<?>>() : alt)
			{
				int type = ((Integer) n.get(0)).intValue();
				if (type == 2)
					dnsNames = true;
				if ((type == 2 || type == 7) && matches(host, (String) n.get(1)))
					return true;
			}
		}
		catch (Exception e)
		{
			// unreadable alternative names: fall back to the common name
		}
		String cn = IPPCertUtil.getDNPart(cert, "CN", false);
		return !dnsNames && cn != null && matches(host, cn);
	}

	/** Lets the user accept cert for host although the names differ. */
	public static void addCert(String user, String tree, X509Certificate cert, String host)
	{
		synchronized (accepted)
		{
			accepted.computeIfAbsent(user + "," + tree, k -> new HashSet<String>())
				.add(host.toLowerCase() + "|" + IPPCertUtil.getCertFingerprint(cert, true));
		}
	}

	private static boolean matches(String host, String name)
	{
		host = host.toLowerCase();
		name = name.toLowerCase();
		if (name.startsWith("*."))
		{
			int dot = host.indexOf('.');
			return dot > 0 && host.substring(dot).equals(name.substring(1));
		}
		return host.equals(name);
	}
}
