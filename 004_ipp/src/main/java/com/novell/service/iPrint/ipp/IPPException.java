package com.novell.service.iPrint.ipp;

/**
 * An error of the library. The code is the IPP status of the response (0x0400 and up), or one of
 * the library's own: 0x1000 bad URL, 0x1007 no HTTP status, 0x20000-0x20004 header, UTF-8,
 * already connected and base64 errors, 0x40001 send or stream failure, 0x40002 unexpected
 * value, 0x50000/0x50003 certificate (IPPCertException), 0xF0000 | HTTP status.
 */
public class IPPException extends Exception
{
	private int errorCode;

	public IPPException(String message)
	{
		super(message);
	}

	public IPPException(Exception e)
	{
		super(e.toString(), e);
		if (e instanceof IPPException)
			errorCode = ((IPPException) e).errorCode;
	}

	public IPPException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public IPPException(String message, int errorCode, Throwable cause)
	{
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return getMessage();
	}
}
