/*
 * Wraps either an Action or a SkuDetailsCallback, whichever constructor was used. run calls the
 * action, which yields no result, or asks the callback for a JobOutcome and stores a non-null one
 * under the object lock.
 */
package task;

import com.kochava.core.task.action.internal.TaskFailedException;

import billing.query.JobOutcome;
import billing.query.SkuDetailsCallback;

/**
 * @noinspection unused
 */
public final class Task2<Argument, Result>
	{
	public final Action action;
	public final SkuDetailsCallback fallbackAction;

	public JobOutcome result;

	public Task2(final Action action)
		{
		this.result = null;
		this.action = action;
		this.fallbackAction = null;
		}

	public Task2(final SkuDetailsCallback callback)
		{
		this.result = null;
		this.action = null;
		this.fallbackAction = callback;
		}

	public final synchronized void clearResult()
		{
		this.result = null;
		}

	public final void run() throws TaskFailedException
		{
		JobOutcome result = null;

		if (action != null)
			{
			action.execute();
			}
		else if (this.fallbackAction != null)
			{
			result = this.fallbackAction.resolveResult();
			}

		// A null outcome keeps any earlier result; only clearResult sets it back to null.
		if (result != null)
			{
			// Set the result under lock
			synchronized (this)
				{
				this.result = result;
				}
			}
		}
	}
