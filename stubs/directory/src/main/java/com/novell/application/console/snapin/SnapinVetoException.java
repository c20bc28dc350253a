// Stand-in for the directory server client API (in-memory tree, see stubs/directory).
package com.novell.application.console.snapin;

public class SnapinVetoException extends Exception
{
	public SnapinVetoException(String message) { super(message); }
}
