package com.novell.service.iPrint.ipp;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Parts of a certificate shown to the user: name parts and fingerprints.
 */
public class IPPCertUtil
{
	/**
	 * Returns the first value of the part ("CN", "O", "OU", ...) of the subject, or of the issuer
	 * when issuer is true; an empty string when the name has no such part.
	 */
	public static String getDNPart(X509Certificate cert, String part, boolean issuer)
	{
		try
		{
			List<Rdn> rdns = new LdapName((issuer ? cert.getIssuerX500Principal() : cert.getSubjectX500Principal()).getName()).getRdns();
			// getRdns lists the name from its last part to its first
			for (int i = rdns.size() - 1; i >= 0; i--)
				if (rdns.get(i).getType().equalsIgnoreCase(part))
					return rdns.get(i).getValue().toString();
		}
		catch (Exception e)
		{
			// unreadable name
		}
		return "";
	}

	/**
	 * Returns the SHA-1 (sha1 true) or MD5 digest of the encoded certificate as colon-separated
	 * upper-case hex, or null if it cannot be computed.
	 */
	public static String getCertFingerprint(X509Certificate cert, boolean sha1)
	{
		try
		{
			byte[] d = MessageDigest.getInstance(sha1 ? "SHA-1" : "MD5").digest(cert.getEncoded());
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
