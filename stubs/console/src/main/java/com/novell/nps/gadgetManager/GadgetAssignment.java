// Stand-in for the web console host (portal layer); how a gadget was assigned (the host runs no jobs, so there is no job assignment).
package com.novell.nps.gadgetManager;

public class GadgetAssignment
{
    public Object getJobAssignment()
    {
        return null;
    }
}
