/*
 * Task that performs no work: execute ignores its task context and properties and always returns
 * true.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;

import java.util.Properties;

public class PrinterPoolTaskLauncher extends Task {
	public PrinterPoolTaskLauncher() {
	}

	public boolean execute(TaskContext tc, Properties properties)
	{
		return true; 		
	}
}
