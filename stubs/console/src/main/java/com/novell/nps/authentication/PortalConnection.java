// Stand-in for the web console host (portal layer); the connection handed to a module installer.
package com.novell.nps.authentication;

public class PortalConnection
{
}
