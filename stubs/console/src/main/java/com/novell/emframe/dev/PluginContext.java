// Stand-in for the web console host (task and property-page framework); the context handed to a page's init.
package com.novell.emframe.dev;

public class PluginContext
{
}
