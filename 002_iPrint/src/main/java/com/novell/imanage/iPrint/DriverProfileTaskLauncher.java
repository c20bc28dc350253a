package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;

import java.util.Properties;

/*
 * Launcher task for the driver profile tasks; it does nothing and always succeeds.
 */
public class DriverProfileTaskLauncher extends Task 
{
	
	/**
	 * Entry point only, with no state or checks, so it always succeeds.
	 */
	public boolean execute(TaskContext context, Properties properties) 
	{	
		return true;
	}
}
