// Stand-in for the web console host (portal layer); a running task (request attribute "BGI").
package com.novell.nps.gadgetManager;

import java.util.Map;

public class BaseGadgetInstance implements GadgetInstance
{
    /** Launched with repeatable=true: the result page offers to run the task again. */
    public boolean repeatable;
    private final Map<String, String[]> launchParams;
    private final GadgetAssignment assignment = new GadgetAssignment();

    public BaseGadgetInstance(boolean repeatable, Map<String, String[]> launchParams)
    {
        this.repeatable = repeatable;
        this.launchParams = launchParams;
    }

    /** The parameters the task was launched with. */
    public Object getRepeatParams()
    {
        return launchParams;
    }

    public GadgetAssignment getGadgetAssignment()
    {
        return assignment;
    }
}
