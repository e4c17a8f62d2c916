/*
 * Unit of work that Task2.run calls; it may fail with TaskFailedException.
 */
package task;

import com.kochava.core.task.action.internal.TaskFailedException;

public interface Action
	{
	void execute() throws TaskFailedException;
	}
