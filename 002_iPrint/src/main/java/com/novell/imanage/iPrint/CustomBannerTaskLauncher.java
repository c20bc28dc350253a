/*
 * Task whose execute does no work and always reports success, whatever context and properties it
 * is given.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;

import java.util.Properties;

/*
 * A task launcher for CustomBanner.
 */

public class CustomBannerTaskLauncher extends Task
{
  public boolean execute (TaskContext context, Properties myProperties)
  {
    return true;
  }
}
