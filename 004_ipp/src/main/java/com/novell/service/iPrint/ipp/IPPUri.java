package com.novell.service.iPrint.ipp;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * IPPUri - This class represents the URI of an IPPPrinter. The class is
 * constructed with a string representation of a uri; its elements are kept in
 * package-level fields.
 */

public class IPPUri extends IPP {

	URL fullURL;

	String hostAddressOrName; // The name or address as in "ipp://<host>/..."

	String resolvedHostAddress;

	String printerName;

	short port;

	boolean useHTTPS;

	static boolean ippUriHandlerEnabled = false;

	/**
	 * IPPUri() constructor - Builds an IPPUri object from a URI string
	 * 
	 * @param uriString
	 *            is the uri to 'point' to.
	 * @throws IPPException
	 *             If the construction fails
	 */

	public IPPUri(String uriString) throws IPPException {

		// Register this package's URL protocol handlers once
		if (!ippUriHandlerEnabled) {
			// Prepending keeps any handlers already configured but makes this package searched
			// first. Once the flag is set, later constructions skip this step.
			String handlers = System.getProperty("java.protocol.handler.pkgs");
			if (handlers == null) {
				System.setProperty("java.protocol.handler.pkgs",
					"com.novell.service.iPrint.ipp");
			} else {
				System.setProperty("java.protocol.handler.pkgs",
					"com.novell.service.iPrint.ipp" + "|" + handlers);
			}

			ippUriHandlerEnabled = true;
		}

		try {
			fullURL = new URL(uriString.replaceFirst("^ipp://", "https://"));
		} catch (MalformedURLException e) {
			throw new IPPException("Malformed URL",
				4096, e);
		}

		// A missing port takes the handler's default port. Ports above 32767 wrap negative in the
		// short, so 40000 becomes -25536.
		port = (short) (fullURL.getPort() == -1 ? fullURL.getDefaultPort()
			: fullURL.getPort());
		hostAddressOrName = fullURL.getHost();
		resolvedHostAddress = fullURL.getHost();
		printerName = fullURL.getPath();

		if ("https".equals(fullURL.getProtocol())) {
			useHTTPS = true;
		}
	}

	/*------- Utility functions ------------------------------------ */

	/**
	 * IPPUri.encode(String inStr) Performs URL encoding on a string.
	 * 
	 * @param inStr -
	 *            the string to encode
	 */

	public static String encode(String inStr) throws IPPException {
		try {
			// URLEncoder writes spaces as '+', and these are turned into %20. A literal '+' is
			// already %2B, so "a b+c" gives "a%20b%2Bc".
			return URLEncoder.encode(inStr, "UTF8").replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IPPException("Unable to encode URL: invalid UTF8 String",
				131073, e);
		}
	}

	/**
	 * IPPUri.decode(String inStr) Performs URL decoding on a string.
	 * 
	 * @param inStr -
	 *            the string to decode
	 */

	public static String decode(String inStr) throws IPPException {
		try {
			return URLDecoder.decode(inStr, "UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new IPPException("Unable to decode URL: invalid UTF8 String",
				131073, e);
		}
	}

}
