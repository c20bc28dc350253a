// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.common.exceptions;

/** A directory error with its numeric code (-601 no such entry, -606 exists, -669 bad password, -672 no rights ...). */
public class UniqueSPIException extends SPIException
{
	private final int code;

	public UniqueSPIException(int code, String message)
	{
		super(message + " (" + code + ")");
		this.code = code;
	}

	public int getErrorCode() { return code; }
}
