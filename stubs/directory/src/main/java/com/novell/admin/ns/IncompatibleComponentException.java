// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

public class IncompatibleComponentException extends Exception
{
	public IncompatibleComponentException(String message) { super(message); }
}
