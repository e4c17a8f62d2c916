package app.task4;

import android.os.Handler;

import app.threading.TaskDispatcher;
import com.kochava.core.task.action.internal.TaskFailedException;

import queueing.TaskQueueHandler;

import dispatch.DispatchRunnable;

import scrolling.ScrollToPositionTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * States run Pending, optionally Delayed, then Queued, Started, Completed; reset() returns to
 * Pending from any state. Calls made in the wrong state return without effect.
 */
public final class ManagedTask implements Task2 {
    // Thread-safety lock for state changes on the calling thread
    // Allows calls to reset, complete, and schedule to be multi-threaded,
    // but ensures that the end result of those calls is synchronized.
    public final Object stateLock = new Object();

    // Thread-safety lock for workTask thread
    // Ensures that only one worker runs the work task at a time.
    public final Object workLock = new Object();

    // Raw definitions
    public final Handler primaryHandler;
    public final Handler uiHandler;
    public final ExecutorService executor;
    public final JobPriority threadMode;
    public final TaskEnvironment environment;
    public final task.Task2 worker;
    public final CompletionCallback completionListener;

    // Helper tasks to compose the handler flow.
    public final DispatchRunnable workTask;
    public final DispatchRunnable queueTask;
    public final DispatchRunnable completeTask;

    // State inside the stateLock
    public volatile TaskState state = TaskState.Pending;
    public volatile boolean succeeded = false;

    // Executor
    public Future pendingFuture = null;

    /**
     * environment is cast to TaskDispatcher, so any other TaskEnvironment throws
     * ClassCastException here.
     */
    public ManagedTask(final Handler primaryHandler,
                       final Handler uiHandler,
                       final ExecutorService executor,
                       final JobPriority threadMode,
                       final TaskEnvironment environment,
                       final task.Task2 worker,
                       final CompletionCallback completionListener) {
        this.primaryHandler = primaryHandler;
        this.uiHandler = uiHandler;
        this.executor = executor;
        this.threadMode = threadMode;
        this.environment = environment;
        this.worker = worker;
        this.completionListener = completionListener;

        final TaskDispatcher dispatcher = (TaskDispatcher) environment;
        // Each helper is created once and reused, so reset() can remove the same instances from
        // the handlers.
        workTask = dispatcher.createTask(new WorkRunnable());
        queueTask = dispatcher.createTask(new QueueRunnable());
        completeTask = dispatcher.createTask(new CompleteRunnable());
    }

    /**
     * Reports false until Completed, so a succeeded value set during a run is hidden while the
     * task is still Started.
     */
    public final boolean isSucceeded() {
        synchronized (stateLock) {
            if (!isCompleted()) {
                return false;
            }
            return succeeded;
        }
    }

    @Override
    public final boolean isQueued() {
        synchronized (stateLock) {
            return (state == TaskState.Queued);
        }
    }

    public final void complete() {
        synchronized (stateLock) {

            // Only an active task completes; one already Completed is left alone, so completion is
            // not posted twice.
            if ((!isPending()) && (!isDelayed()) && (!isQueued()) && (!isStarted())) {
                // No-op
                return;
            }

            // Withdraws posted helpers, cancels the future and clears succeeded before the state
            // becomes Completed.
            reset();

            state = TaskState.Completed;
        }

        // Always post the completion on primaryHandler, independent of the thread mode.
        primaryHandler.post(((TaskDispatcher) environment).createTask(new ScrollToPositionTask(this, 4)));
    }

    public final void schedule(long delayMillis) {
        synchronized (stateLock) {
            // Only Pending or Completed tasks can be scheduled, so a finished task can run again.
            if (!isPending() && !isCompleted()) {
                // No-op
                return;
            }

            worker.clearResult();

            // A zero or negative delay queues at once; otherwise QueueRunnable moves Delayed to
            // Queued later, e.g. 500 posts queueTask half a second from now.
            if (delayMillis <= 0) {
                state = TaskState.Queued;

                // Always queue from the primaryHandler.
                primaryHandler.post(((TaskDispatcher) environment).createTask(new TaskQueueHandler(this, 5)));
            } else {
                state = TaskState.Delayed;

                primaryHandler.postDelayed(queueTask, delayMillis);
            }
        }
    }

    @Override
    public final void start() {
        synchronized (stateLock) {
            if (!isQueued()) {
                // No-op
                return;
            }

            state = TaskState.Started;

            // The future is kept only for executor runs, so reset() can cancel it; cancel(false)
            // does not interrupt a worker already running.
            if (threadMode == JobPriority.UI) {
                // Run workTask on uiHandler
                uiHandler.post(workTask);
            } else if (threadMode == JobPriority.Primary) {
                // Run workTask on primaryHandler
                primaryHandler.post(workTask);
            } else {
                // Run workTask on the executor
                pendingFuture = executor.submit(workTask);
            }
        }
    }

    /**
     * Callable in any state; removes every helper from both handlers, since workTask may have been
     * posted to either.
     */
    public final void reset() {
        synchronized (stateLock) {
            state = TaskState.Pending;
            succeeded = false;
            worker.clearResult();

            // PendingTasks
            primaryHandler.removeCallbacks(queueTask);
            primaryHandler.removeCallbacks(completeTask);

            // WorkTasks
            primaryHandler.removeCallbacks(workTask);
            uiHandler.removeCallbacks(workTask);
            if (pendingFuture != null) {
                pendingFuture.cancel(false);
                pendingFuture = null;
            }
        }
    }

    public final boolean isDelayed() {
        synchronized (stateLock) {
            return state == TaskState.Delayed;
        }
    }

    public final boolean isCompleted() {
        synchronized (stateLock) {
            return state == TaskState.Completed;
        }
    }

    public final boolean isStarted() {
        synchronized (stateLock) {
            return state == TaskState.Started;
        }
    }

    public final boolean isPending() {
        synchronized (stateLock) {
            return state == TaskState.Pending;
        }
    }


    /**
     * Runs the worker under the work lock, then posts the completion handler.
     */
    public final class WorkRunnable implements Runnable {

        @Override
        public final void run() {
            // A run posted before a reset or complete() finds the task no longer Started and does
            // nothing.
            if (!isStarted()) {
                return;
            }

            try {
                // workLock keeps two worker runs from overlapping, e.g. after a reset and
                // reschedule while an executor run is still going.
                synchronized (workLock) {
                    worker.run();
                    if (!isStarted()) {
                        // Already cancelled, never succeed
                        return;
                    }
                    succeeded = true;
                }
            } catch (TaskFailedException e) {
                // Completed, failed
                succeeded = false;
            } catch (Throwable e) {
                // Completed, failure.
                succeeded = false;

                // Report the exception without rethrowing.
                ((TaskDispatcher) environment).dispatchException(Thread.currentThread(), e);
            }

            // Always run completeTask on primaryHandler, independent of the thread mode.
            primaryHandler.post(completeTask);
        }
    }

    /**
     * Handler to requeue the task
     */
    public final class QueueRunnable implements Runnable {

        @Override
        public final void run() {
            // Change to queued, and add the request
            synchronized (stateLock) {
                // Only a Delayed task moves to Queued; addRequest is called outside stateLock.
                if (isDelayed()) {
                    state = TaskState.Queued;
                }
            }

            ((TaskDispatcher) environment).addRequest(ManagedTask.this);
        }
    }

    /**
     * Handler to finish off the complete mechanism.
     */
    public final class CompleteRunnable implements Runnable {

        @Override
        public final void run() {
            synchronized (stateLock) {
                // A run that was reset or completed while working ends here without calling the
                // listener.
                if (!isStarted()) {
                    return;
                }
                state = TaskState.Completed;
                isSucceeded();
            }

            // The listener and removeRequest run outside stateLock, so other threads are not
            // blocked on it meanwhile.
            if (completionListener != null) {
                completionListener.onComplete();
            }

            ((TaskDispatcher) environment).removeRequest(ManagedTask.this);
        }
    }
}
