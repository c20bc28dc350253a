// Stand-in for the web console host (task and property-page framework); the management services passed to an authenticator's login (the host passes none).
package com.novell.emframe.dev;

public class ManagementServiceSet
{
}
