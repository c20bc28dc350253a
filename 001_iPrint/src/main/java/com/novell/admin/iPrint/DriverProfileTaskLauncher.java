/*
 * Provides a task entry point whose execute ignores both arguments and always reports success.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;

import java.util.Properties;

public class DriverProfileTaskLauncher extends Task {

	public boolean execute(TaskContext informationMap, Properties arg) {
		
        return true;

	}

}
