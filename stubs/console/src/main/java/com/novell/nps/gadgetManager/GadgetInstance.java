// Stand-in for the web console host (portal layer); a running task (gadget).
package com.novell.nps.gadgetManager;

public interface GadgetInstance
{
}
