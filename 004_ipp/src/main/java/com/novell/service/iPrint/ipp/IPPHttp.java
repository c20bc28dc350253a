/*
 * Sends IPP requests as HTTP or HTTPS POSTs through HttpURLConnection and reads the reply back as
 * big-endian integers, strings and raw bytes. sendSimpleRequest and sendDataRequest go through
 * httpSendPost, which opens a fresh connection in resetConnection, sets headers and Basic
 * authorization, connects via httpConnect and writes the body in httpDoSend. The get* readers then
 * pull bytes through httpReadNumBytes from an input stream taken lazily from that same connection.
 * TLS contexts and trust managers are cached in static maps per user and tree, and certificate
 * problems found while connecting are raised as IPPCertException. A user name that looks like a DN
 * gets one retry with its bare name after a 401.
 */
package com.novell.service.iPrint.ipp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class IPPHttp extends IPP
{
	boolean usingProxy;
	boolean connected;
	int ReplyStatus;
	int totalSendLen;
	IPPUri ippUri;
	private String userName;
	private String password;
	private String tree;
	private String key;
	private boolean retryUser;
	short recvChunked;
	int recvHTTPStatus;
	int recvContentLen;
	SSLContext sslcontext = null;
	IPPTrustManager trustmanager = null;
	IPPHostnameVerifier hostnameVerifier = null;
	String userAgent = "Novell iManager: iPrint management";
	/**
	 * Shared by every instance and keyed by "userName,tree", so instances with the same user and
	 * tree reuse one SSLContext and one trust manager; both maps are only touched while holding
	 * the lock on sslcontexts.
	 */
	static HashMap sslcontexts = new HashMap();
	static HashMap trustmanagers = new HashMap();

	HttpURLConnection connection = null;
	/**
	 * Both streams are fetched lazily from the current connection and set back to null on
	 * disconnect, so the next read or write asks the new connection for its own stream.
	 */
	InputStream inStream;
	OutputStream outStream;

	public IPPHttp(IPPUri uri, String userName, String password, String tree)
			throws IPPException
	{
		this.userName = userName;
		this.password = password;
		this.tree = tree;
		// String concatenation turns a null user or tree into the text "null", so null values
		// still produce a usable cache key.
		key = userName+","+tree;

		// A '=' in the user name means it is a DN; retry with the bare name on 401
		if (userName != null && userName.indexOf('=') != -1)	
			retryUser=true;
		else
			retryUser=false;

		// The check and the two puts run under one lock, so two threads with the same key can't
		// each build and store their own context.
		synchronized (sslcontexts) 
		{
			if (!sslcontexts.containsKey(key)) 
			{
				try 
				{
					trustmanager = new IPPTrustManager(userName, tree);
                		    	TrustManager[] tmanager = new TrustManager[] { trustmanager };
					// getInstance throws if the SunJSSE provider is not installed; that failure,
					// like any other here, is wrapped in an IPPException.
					sslcontext = SSLContext.getInstance("TLS", "SunJSSE");
					// The only trust manager given is the IPPTrustManager, so every server chain
					// on connections from this context is judged by it.
					sslcontext.init(null, tmanager, null);
					sslcontexts.put(key, sslcontext);
					trustmanagers.put(key, trustmanager);
				} 
				catch (Exception e) 
				{
					throw new IPPException(e);
				}
			}
			else
			{
				sslcontext = (SSLContext)sslcontexts.get(key);
				trustmanager = (IPPTrustManager)trustmanagers.get(key);
			}
		}
		ippUri = uri;
		// Unlike the context and trust manager, the hostname verifier is not cached and is built
		// again for each instance.
		hostnameVerifier = new IPPHostnameVerifier(userName, tree);
	}

	/**
	 * Builds a new HttpURLConnection for every request, because request method, headers and output
	 * mode can no longer be changed once a connection has connected.
	 */
	private void resetConnection() throws IPPException
	{
		if (connected)
			disconnect();

		try
		{
			connection = (HttpURLConnection)ippUri.fullURL.openConnection();
		}
		catch (IOException ioe)
		{
			throw new IPPException("Unable to open connection: " + ioe.toString());
		}
	
		// The cast to HttpsURLConnection is only valid for https URLs, so plain http connections
		// skip the socket factory and the hostname verifier.
		if (ippUri.fullURL.getProtocol().equalsIgnoreCase("https"))
		{
			try	
			{
				((HttpsURLConnection)connection).setSSLSocketFactory(sslcontext.getSocketFactory());
			}
			catch (IllegalArgumentException e)
			{
				throw new IPPException("Unable to create SSL connection: NULL SSLContext SocketFactory");
			}
			try	
			{
				((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
			}
			catch (IllegalArgumentException e)
			{
				throw new IPPException("Unable to create SSL connection: NULL hostnameVerifier. (Invalid constructor called?)");
			}
		}

		connection.setInstanceFollowRedirects(true);

		try
		{
			connection.setRequestMethod("POST");
		}
		catch (ProtocolException pe)
		{
			throw new IPPException("Unable to set POST request method on HttpURLConnection instance.");
		}
	}

	public void disconnect()
	{
		httpDisconnect();
	}

	public void sendSimpleRequest(IPPRequest request) throws IPPException
	{
		httpSendPost("application/ipp", request.rqstBaos, null);
	}

	public void sendDataRequest(IPPRequest request, InputStream inputStream)
			throws IPPException
	{
		// The request bytes are written first and the contents of inputStream follow them in the
		// same POST body.
		httpSendPost("application/ipp", request.rqstBaos, inputStream);
	}

	public Byte getByte() throws IPPException
	{
		Byte r;
		// A null result means the stream ended before the byte arrived, and this method turns that
		// into a null Byte instead of throwing.
		byte[] toRet = httpReadNumBytes(1);
		if ((toRet != null) && (toRet.length == 1))
		{
			r = new Byte(toRet[0]);
			// Masking with 0xff prints negative bytes as two hex digits, for example -1 prints as
			// ff rather than ffffffff.
			IPPError
					.printDebugString("IPPHttp.getByte (" + r + ":0x"
							+ Integer.toHexString((int) r.intValue() & 0x0ff)
							+ ")");
		}
		else
		{
			IPPError.printDebugString("IPPHttp.getByte failed");
			r = null;
		}
		return (r);
	}

	public Short getShort() throws IPPException
	{
		Short r;
		byte[] toRet = httpReadNumBytes(2);
		if ((toRet != null) && (toRet.length == 2))
		{
			// Big-endian: bytes 0x01,0x02 give 0x0102 = 258; the masks stop a negative low byte
			// such as 0xFF from sign-extending over the high byte.
			r = new Short((short) (((toRet[0] << 8) & 0xff00) | toRet[1] & 0xff));
			IPPError.printDebugString("IPPHttp.getShort (" + r
					+ ":0x"
					+ Integer.toHexString((int) r.intValue() & 0x0ffff) + ")");
		}
		else
		{
			IPPError.printDebugString("IPPHttp.getShort failed");
			r = null;
		}
		return (r);
	}

	public Integer getInt() throws IPPException
	{
		Integer r;
		byte[] toRet = httpReadNumBytes(4);
		if ((toRet != null) && (toRet.length == 4))
		{
			// Big-endian as well: bytes 0x00,0x00,0x01,0x00 combine to 256.
			r = new Integer((int) (((toRet[0] << 24) & 0xff000000)
					| ((toRet[1] << 16) & 0x00ff0000)
					| ((toRet[2] << 8) & 0x0000ff00) | (toRet[3]) & 0x000000ff));
			IPPError.printDebugString("IPPHttp.getInt (" + r
					+ ":0x" + Integer.toHexString((int) r.intValue())
					+ ")");
		}
		else
		{
			IPPError.printDebugString("IPPHttp.getInt failed");
			r = null;
		}
		return (r);
	}

	public byte[] getOpaqueData(short length) throws IPPException
	{
		// length is a signed short, so a negative value makes the byte array allocation in
		// httpReadNumBytes throw NegativeArraySizeException.
		byte[] r = httpReadNumBytes(length);
		if ((r != null) && (r.length == length))
		{
			IPPError.printDebugString("IPPHttp.getOpaqueData ("
					+ Short.toString(length) + ")");
		}
		else
		{
			IPPError.printDebugString("IPPHttp.getOpaqueData failed");
			r = null;
		}
		return (r);
	}

	public String getString(short length) throws IPPException
	{
		byte[] toRet = httpReadNumBytes(length);
		String r;

		if (toRet == null)
		{
			IPPError.printDebugString("IPPHttp.getString failed, no data array returned");
			return null;
		}
		else
		{
			// A short read is only logged; the bytes that did arrive are still decoded and
			// returned.
			if (toRet.length != length)
			{
				IPPError.printDebugString("IPPHttp.getString failed, len "
						+ length + " expected, len " + toRet.length
						+ " received");
			}
		}
		try
		{
			r = new String(toRet, "UTF8");
		}
		catch (UnsupportedEncodingException unsupportedEncodingException)
		{
			throw new IPPException("Invalid UTF8 String encountered: "
					+ unsupportedEncodingException.toString(),
					131073);
		}
		IPPError.printDebugString("IPPHttp.getString of length "
				+ Short.toString(length) + "(" + r + ")");

		return (r);
	}

	// ------------------------------------------------------------
	// HTTP FUNCTIONS Connect, Disconnect, SendPost, SendGet, ReadNumBytes()
	// ------------------------------------------------------------
	public void httpConnect() throws IPPException, IOException
	{
		// If a connection is still marked open it is closed before the new connection is made.
		if (connected)
			disconnect();

		try
		{
			connection.connect();
		}
		catch (IOException e0)
		{
			// A non-null certID means the trust manager recorded the server chain that caused this
			// failure, so the caller gets the chain and its trust state and can decide what to do.
			String certID = IPPTrustManager.getCertIDFromException(e0);
			if (certID != null)
			{
				X509Certificate[] serverChain = trustmanager.getChain(certID);
				boolean trusted = trustmanager.isChainTrusted(serverChain);
				IPPCertException certException = new IPPCertException(
						serverChain, trusted, ippUri.fullURL.getHost(),
						trustmanager);
				throw certException;
			}
			else
			{
				try
				{
					X509Certificate[] serverChain = (X509Certificate[])((HttpsURLConnection)connection).getServerCertificates();
					// A chain that passed the trust checks but fails the host name check is
					// reported with trusted set to true, so the caller can tell a name mismatch
					// from an untrusted chain.
					if (serverChain != null && serverChain[0] != null && !hostnameVerifier.verify(ippUri.fullURL.getHost().toString(), serverChain[0]))
					{
						IPPCertException certException = new IPPCertException(
								serverChain, true, ippUri.fullURL.getHost(),
								trustmanager);
						throw certException;
					}
				}
				catch (IPPCertException e)
				{
					disconnect();
					throw e;
				}
				catch (Exception e)
				{
					// Fails for non-SSL connections; nothing to verify then
				}
			}

			disconnect();
			throw e0;
		}
		connected = true;
	}

	public void httpDisconnect()
	{
		// The connection field is only set by resetConnection, so this needs at least one earlier
		// httpSendPost to have run.
		connection.disconnect();
		connected = false;
		inStream = null;
		outStream = null;
	}

	public void httpAbort()
	{
		connection.disconnect();
		connected = false;
		inStream = null;
		outStream = null;
		IPPError.printDebugString("httpAbort SUCCESS");
	}

	public void httpSendPost(String type, ByteArrayOutputStream request,
			InputStream inputStream) throws IPPException
	{
		IPPError.printDebugString("======== httpSendPost ========");

		// resetConnection always runs first, so each POST goes out on its own connection and may
		// reset the streams.
		resetConnection();
		try
		{
			connection.setRequestMethod("POST");
		}
		catch (ProtocolException pe)
		{
			throw new IPPException("Unable to set POST request method on HttpURLConnection instance.");
		}

		try	
		{

			// Set up HTTP Header info
			connection.setRequestProperty("Accept", "application/ipp");
			connection.setRequestProperty("Accept-Charset", acceptCharset);
			connection.setRequestProperty("Accept-Language", acceptLanguage);
			connection.setRequestProperty("User-Agent", userAgent);
			connection.setRequestProperty("Content-type", type);

			// The header value is "Basic " followed by the Base64 of "user:password" taken as
			// UTF-8; it is left out unless both values are set.
			if (userName != null && password != null)
			{
				connection.setRequestProperty("Authorization", "Basic "
					+ base64Encode(userName + ":" + password));
			}
		}
		catch (NullPointerException e)
		{
			throw new IPPException("NULL pointer parameter setting HTTP header", 131072);
		}
		catch (IllegalStateException e)
		{
			throw new IPPException("Could not set HTTP header, already connected", 131074);
		}

		try
		{
			connection.setUseCaches(false);
			connection.setDoOutput(true);
		}
		catch (IllegalStateException e)
		{
			throw new IPPException("Could not set HTTP connection parameter, already connected", 131074);
		}

		try
		{
			httpConnect();
		}
		catch (IOException e)
		{
			throw new IPPException(
					"Unable to send IPP Request", 262145, e );
		}

		// The data is kept so that the 401 retry below can send it again.
		if (retryUser && inputStream != null)
		{
			// Marking with Integer.MAX_VALUE keeps every byte read in memory, so reset can replay
			// the whole data stream if the 401 retry sends it again.
			inputStream = new BufferedInputStream(inputStream);
			inputStream.mark(Integer.MAX_VALUE);
		}
		httpDoSend(request, inputStream);

		try
		{
			// getResponseCode blocks until the server answers the request that was just written.
			int status = connection.getResponseCode();
			if (status == 401 && retryUser)
			{
				String origUser = userName;

				try
				{
					// For example "cn=admin,o=users" becomes "admin"; retryUser is cleared before
					// the nested call so that call can't retry again.
					userName = getUserFromDN(userName);
					retryUser = false;
					if (inputStream != null)
						inputStream.reset();
		
					// Try again with the new username
					httpSendPost( type, request, inputStream);
	
					status = connection.getResponseCode();
					if (status < 400)
						return;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Reached when the retry throws or still gets an error status; the DN and the flag
				// are put back so later requests try the bare name again.
				userName = origUser;
				retryUser=true;
			}

			if (status >= 400)
			{
				// The HTTP status is placed in the low bits of the error code, for example 401
				// gives 0xf0191.
				throw new IPPException(connection.getResponseMessage(),
					0xf0000 | status);
			}
		}
		catch (IOException e)
		{
			disconnect();
			throw new IPPException( "Unable to send IPP Request",
					262145, e );
		}
	}

	/**
	 * Unlike httpSendPost this calls no resetConnection; it reuses the current connection field,
	 * which must exist and must not have connected yet, or setting the method and headers fails.
	 */
	public void httpSendGet() throws IPPException
	{
		int status=0;

		IPPError.printDebugString("======== httpSendGet ========");
		try
		{
			connection.setRequestMethod("GET");
		}
		catch (ProtocolException pe)
		{
			throw new IPPException("Unable to set GET request method on HttpURLConnection instance.");
		}

		try	
		{

			// Set up HTTP Header info
			connection.setRequestProperty("Accept", "application/ipp");
			connection.setRequestProperty("Accept-Charset", acceptCharset);
			connection.setRequestProperty("Accept-Language", acceptLanguage);
			connection.setRequestProperty("User-Agent", userAgent);
		}
		catch (NullPointerException e)
		{
			throw new IPPException("NULL pointer parameter setting HTTP header", 131072);
		}
		catch (IllegalStateException e)
		{
			throw new IPPException("Could not set HTTP header, already connected", 131074);
		}

		try
		{
			connection.setUseCaches(false);
		}
		catch (IllegalStateException e)
		{
			throw new IPPException("Could not set HTTP connection parameter, already connected", 131074);
		}

		try
		{
			httpConnect();
		}
		catch (IOException e)
		{
			throw new IPPException( "Unable to send IPP Request", 262145, e );
		}

		try
		{
			status = connection.getResponseCode();
			if (status >= 400)
			{
				disconnect();
				throw new IPPException(connection.getResponseMessage(), 0xf0000 | status);
			}
		}
		catch (IOException e)
		{
			disconnect();
			// status is only non-zero here if getResponseCode succeeded and getResponseMessage
			// then failed, so that case still reports the HTTP status.
			if (status >= 400)
			{
				throw new IPPException("HTTP Error", 0xf0000 | status);
			}
			else
			{
				throw new IPPException( "Unable to send IPP Request", 262145, e );
			}
		}
	}

	/**
	 * Reads the status and length of the reply already on the connection and keeps them in fields;
	 * an error status throws without disconnecting.
	 */
	public void httpReadResponseHeader() throws IPPException
	{
		IPPError
				.printDebugString("IPPHttp.httpReadResponseHeader()");
		try
		{
			recvHTTPStatus = connection.getResponseCode();
			if ( recvHTTPStatus >= 400 )
			{
				throw new IPPException( connection.getResponseMessage(), 0xf0000 | recvHTTPStatus );
			}
		}
		catch (IOException ioe)
		{
			throw new IPPException( "Unable to read HTTP Response Code", 4103, ioe );
		}
		IPPError
				.printDebugString("IPPHttp.httpReadResponseHeader() -- got response code: "
						+ String.valueOf(recvHTTPStatus));

		// Grab the http content-length -- will be -1 when not known.
		recvContentLen = connection.getContentLength();
		IPPError
				.printDebugString("IPPHttp.httpReadResponseHeader() -- got content length: "
						+ recvContentLen);
	}

	/**
	 * Fills a buffer of exactly numBytes from the response stream, calling read repeatedly because
	 * one read may return fewer bytes than asked.
	 */
	public byte[] httpReadNumBytes(int numBytes) throws IPPException
	{
		try
		{
			byte[] buff = new byte[numBytes];
			byte[] trim = null;
			int len = 0;
			int i = 0;
			int n = 0;

			if (inStream == null)
				inStream = connection.getInputStream();

			// The loop ends either when numBytes bytes are in the buffer or when read returns -1
			// at end of stream; a numBytes of 0 skips it and returns an empty array.
			while (numBytes > len && (n = inStream.read(buff, len, numBytes - len)) != -1)
				len += n;

			// End of stream gives null even if some bytes were already read, so callers see a
			// short read as a failure.
			if (n == -1)
				return (null);
			else if (len == numBytes)
				return (buff);
			else if (len < numBytes)
			{
				trim = new byte[len];
				System.arraycopy(trim, i, buff, i, len);
				return (trim);
			}
			else
			{
				return (buff);
			}
		}
		catch (IOException ioe)
		{
			try
			{
				// getInputStream and read throw IOException for HTTP error replies, so the status
				// code tells an HTTP error apart from a broken stream.
				int status = connection.getResponseCode();
				if (status == 401 && retryUser)
				{
					String origUser = userName;

					try
					{
						userName = getUserFromDN(userName);

						if (userName != null && password != null)
						{
							// The new Authorization header is set on the existing connection and
							// the recursive call asks that same connection for its stream again.
							connection.setRequestProperty("Authorization", "Basic "
								+ base64Encode(userName + ":" + password));
						}

						retryUser = false;
		
						// Try again with the new username
						return(httpReadNumBytes(numBytes));
					}
					catch (Exception e)
					{
						// If the retry throws, the DN and the flag are restored and the status
						// check below reports the original error.
						userName = origUser;
						retryUser=true;
					}
				}


				if (status >= 400)
				{
					throw new IPPException(connection.getResponseMessage(),
						0xf0000 | status);
				}
			}
			catch (IOException e)
			{
				throw new IPPException("Unable to read HTTP Response Code",
					4103, e);
			}
			// Reached when the reply has no error status, so the failure came from the stream
			// itself.
			throw new IPPException("Error Reading from HTTP Stream",
				262145, ioe);
		}
	}


	/**
	 * Writes the encoded request first, then copies any data stream after it into the same request
	 * body.
	 */
	public void httpDoSend(ByteArrayOutputStream request, InputStream inputStream) throws IPPException
	{
		try	
		{
			if (outStream == null)
				outStream = connection.getOutputStream();

			request.writeTo(outStream);
		}
		catch (IOException ioe)
		{
			disconnect();
			throw new IPPException("Unable to send IPP Request", 262145, ioe);
		}

		try
		{
			byte[] ipData;
			int len;

			ipData = new byte[4096];

			if (inputStream != null)
			{
				// The copy goes in 4096-byte chunks until read returns -1; a read that returns 0
				// writes nothing and the loop keeps going.
				do
				{
				len = inputStream.read(ipData, 0, ipData.length);
				if (len > 0)
					outStream.write(ipData, 0, len);
				}
				while (len != -1);
			}
		}
		catch (EOFException eofe)
		{
			// not a big deal
		}
		catch (IOException ioe)
		{
			disconnect();
			throw new IPPException("Unable to send IPP Request", 262145, ioe);
		}
	}

        /**
         * base64Encode
         *
         * Inputs: byte[]
         * Returns: byte[]
         */
        public static byte[] base64Encode(byte[] x) throws IPPException
        { 
                // The output is 4 bytes for every 3 input bytes rounded up, for example 1 byte
                // gives 4; the padding loop after the main loop sets every slot from engLen*4/3+1
                // onward to '=' (61), so 1 input byte ends with "==" and 2 end with "=".
                int engLen  = x == null ? -1 : x.length;
                int encLen  = 0;
                int i       = 0;
                int y       = 0;

                // Make sure we have something to parse
                if( x == null)
                        return null;

                // Compute Encoded Length
                encLen = (x.length + 2) / 3 * 4;

                // Initialize encoded byte array
                byte[] b64 = new byte[encLen];

                // Loop through our string
                while (i < engLen)
                {
                        byte x1, x2, x3;
                        x1 = x[i];
                        // Input bytes past the end count as zero, so the last group still produces
                        // four 6-bit values; the surplus ones are turned into padding afterwards.
                        x2 = i + 1 < engLen ? x[i + 1] : (byte) 0;
                        x3 = i + 2 < engLen ? x[i + 2] : (byte) 0;

                        // For the single byte 'M' (77): 77>>2 = 19, and (77<<4 & 0x30) = 16; the
                        // masks remove the sign extension that the shifts bring to negative bytes.
                        b64[y + 0] = (byte) (x1 >> 2 & 0x3f);
                        b64[y + 1] = (byte) (x1 << 4 & 0x30 | x2 >> 4 & 0xf);
                        b64[y + 2] = (byte) (x2 << 2 & 0x3c | x3 >> 6 & 0x3);
                        b64[y + 3] = (byte) (x3 & 0x3f);
                        i += 3;
                        y += 4;

                        // Maps each 6-bit value to ASCII: 0-25 to 'A'-'Z', 26-51 to 'a'-'z', 52-61
                        // to '0'-'9', 62 to '+' and 63 to '/'; the values 19 and 16 above become
                        // 'T' and 'Q', so 'M' encodes to "TQ==".
                        for (int j = y - 4; j < y; j++)
                                if (b64[j] < 26)
                                        b64[j] += 65;
                                else if (b64[j] < 52)
                                        b64[j] += 71;
                                else if (b64[j] < 62)
                                        b64[j] -= 4;
                                else if (b64[j] == 62)
                                        b64[j] = 43;
                                else
                                        b64[j] = 47;
                }

                // Pad the byte array if necessary.
                for (int j = engLen * 4 / 3 + 1; j < b64.length; j++)
                        b64[j] = 61;

                // Wrap things up
                return (b64);
        }

        /**
         * base64Encode
         *
         * Inputs: String
         * Returns: String
         */
        public static String base64Encode(String eng) throws IPPException
        {
                // Check for bogus input
                if( eng == null)
                        return null;

                byte[] eng_b, b64_b;
                String b64 = new String();

                // Get an array of bytes from our String
                try {
                        eng_b = eng.getBytes("UTF8");
                } catch (UnsupportedEncodingException uee) {
                        throw new IPPException("Unable to Base64 Encode string: invalid UTF8 string.", 131073);
                }

                // Now that we have our byte array, we can process it much easier.
                b64_b = base64Encode(eng_b);

                // Convert our byte array back to a String
                try {
                        // The encoded bytes are all ASCII, so reading them back as UTF-8 gives the
                        // same characters.
                        b64 = new String(b64_b,"UTF8");
                } catch (UnsupportedEncodingException uee) {
                        throw new IPPException("Unable to Base64 Encode string: Base64 Encoded String not valid UTF8.", 131073);
                }

        return b64;
        }

        /**
         * base64Decode
         *
         * Inputs: byte[]
         * Returns: byte[]
         */
        public static byte[] base64Decode(byte[] b64) throws IPPException
        {
                // Check for bogus input
                if( b64 == null )
                        return null;

                // Initialize variables
                final int b64Len    = b64.length; // length of the Base64 byte array
                // Three output bytes per four input bytes, less one for each trailing '=': "TQ=="
                // gives 3, then 2, then 1.
                int outLen          = b64Len / 4 * 3;
                if (outLen > 0 && b64[b64Len - 1] == 61 && --outLen > 0 && b64[b64Len - 2] == 61)
                        outLen--;
                int x     = 0;
                int y     = 0;

                byte[] out = new byte[outLen];

                while( y < outLen )
                {
                        for(int i = x; i < x + 4; i++)
                        {
                                // The caller's array is changed in place into 6-bit values; the
                                // String overload passes a fresh array from getBytes, so its
                                // caller sees no change.
                                if(b64[i] >= 65 && b64[i] <= 90)
                                        b64[i] -= 65;
                                else if(b64[i] >= 97 && b64[i] <= 122)
                                        b64[i] -= 71;
                                else if(b64[i] >= 48 && b64[i] <= 57)
                                        b64[i] -= -4;
                                else if(b64[i] == 43)
                                        b64[i] = 62;
                                else if(b64[i] == 47)
                                        b64[i] = 63;
                                else if(b64[i] == 61)
                                        b64[i] = 0;
                                else
                                        throw new IPPException( "Invalid Base64 String", 131076 );
                        }

                        // Puts the 6-bit values back together: 'T'=19 and 'Q'=16 give 19<<2 |
                        // 16>>4 = 77, which is 'M'.
                        out[y] = (byte)
                                (((b64[x] << 2 | b64[x + 1] >> 4) + 256) % 256);
                        // These checks stop the last group from writing past outLen when '='
                        // padding has shortened the output.
                        if (y + 1 < outLen)
                                out[y + 1] = (byte)
                                        (((b64[x+1] << 4 | b64[x + 2] >> 2) + 256) % 256);
                        if (y + 2 < outLen)
                                out[y + 2] = (byte)
                                        (((b64[x+2] << 6 | b64[x + 3])      + 256) % 256);

                        // Increment our counters
                        x += 4;
                        y += 3;
                }

                return out;
        }

        /**
         * base64Decode
         *
         * Inputs: String
         * Returns: String
         */
        public static String base64Decode(String b64) throws IPPException
        {
                // Check for bogus input
                if( b64 == null)
                        return null;

                byte[] eng_b, b64_b;
                String eng;

                // Get an array of bytes from our String
                try {
                        b64_b = b64.getBytes("UTF8");
                } catch (UnsupportedEncodingException uee) {
                        throw new IPPException("Invalid Base64 String", 131076);
                }

                // Now that we have our byte array, go ahead and process it.
                eng_b = base64Decode(b64_b);

                try {
                        eng = new String(eng_b,"UTF8");
                } catch (UnsupportedEncodingException uee) {
                        throw new IPPException("Unable to Base64 Decode string: decoded bytes not a valid UTF8 string.", 131073);
                }

        return eng;
        }
	
	private static String getUserFromDN(String dn)
	{
		// Only the first comma-separated part is used: "cn=admin,o=users" gives "cn=admin", and
		// its value "admin" is returned.
		String[] parts = dn.split(",");
		String[] base = parts[0].split("=");	

		// A part that doesn't split into exactly one name and one value, such as "cn=a=b", leaves
		// the whole DN unchanged.
		if (base.length != 2)
			return(dn);

		return(base[1]);
	}
}
