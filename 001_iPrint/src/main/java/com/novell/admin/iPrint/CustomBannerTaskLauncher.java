package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;

import java.util.Properties;

/**
 * Custom banner launcher task; does no work and always succeeds.
 */
public class CustomBannerTaskLauncher extends Task
{
    public boolean execute(TaskContext context, Properties state)
    {
        // Reads no input and has no failure path.
        return true;
    }

}
