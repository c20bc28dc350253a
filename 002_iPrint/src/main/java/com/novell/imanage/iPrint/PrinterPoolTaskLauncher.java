/*
 * A task whose execute step reports success without reading its context or status.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;

import java.util.Properties;

public class PrinterPoolTaskLauncher extends Task{
	
	
	/**
	 * Always returns true and leaves the status properties untouched.
	 */
	public boolean execute(TaskContext task, Properties status){
		return true;
	}

}
