// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

public class NamespaceException extends Exception
{
	/** Thrown when a value is added to an attribute the schema does not define. */
	public static final NamespaceException INVALID_ATTRIBUTE = new NamespaceException("invalid attribute");

	public NamespaceException(String message) { super(message); }
}
