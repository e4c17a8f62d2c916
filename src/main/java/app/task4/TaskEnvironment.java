package app.task4;

/**
 * ManagedTask casts every implementation to TaskDispatcher, so it must also be one.
 *
 * The members are the ones TaskDispatcher implements (its @Override methods): plain runnables go
 * to the worker thread, uncaught task exceptions to the registered listeners, and ManagedTasks
 * are built, queued and dequeued per JobPriority.
 */
public interface TaskEnvironment {
    /** Posts the runnable to the shared worker thread. */
    void postRunnable(Runnable runnable);

    /** Hands an exception a task threw on [thread] to every exception listener. */
    void dispatchException(Thread thread, Throwable exception);

    /** A new ManagedTask that runs [task] on the thread [mode] picks. */
    ManagedTask createRequest(JobPriority mode, task.Task2 task);

    /** Adds a queued task to its priority's list and starts the tasks that are ready. */
    void addRequest(ManagedTask task);

    /** Takes a task out of its priority's list and starts the tasks that are ready. */
    void removeRequest(ManagedTask task);
}
