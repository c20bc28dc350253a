// Stand-in for the web console host (task and property-page framework); base class of the plug-ins' wizard tasks.
package com.novell.emframe.dev;

import com.novell.nps.gadgetManager.GadgetInstance;
import java.util.Properties;
import javax.servlet.http.HttpServletRequest;

public abstract class Task
{
    /** Set by a task that was started as a secondary gadget when it is done; the host then returns to its caller. */
    protected boolean taskCompleteFlag;

    /** Runs one step (request parameter nextState); true shows the merge view, false the error view. */
    public abstract boolean execute(TaskContext context, Properties props);

    /** Called on the calling task when a secondary task it delegated to has completed. */
    public void processSecondaryGadgetResults(HttpServletRequest request, GadgetInstance gadget, String paramName, Object paramValue)
    {
    }

    boolean takeComplete()
    {
        boolean done = taskCompleteFlag;
        taskCompleteFlag = false;
        return done;
    }
}
