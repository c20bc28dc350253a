// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.common.exceptions;

public class SPIException extends Exception
{
	public SPIException(String message) { super(message); }
}
