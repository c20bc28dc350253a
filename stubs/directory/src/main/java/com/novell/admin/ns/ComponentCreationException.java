// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.admin.ns;

public class ComponentCreationException extends Exception
{
	public ComponentCreationException(String message) { super(message); }
}
