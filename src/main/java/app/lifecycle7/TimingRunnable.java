/*
 * Wraps a task to record which task each worker thread is running and to measure how long it
 * takes.
 */
package app.lifecycle7;

public final class TimingRunnable implements Runnable {
    public final Runnable task;

    public TimingRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        LifecycleThreads.TaskInfo info = LifecycleThreads.TaskInfo.TaskInfoFactory.INSTANCE.create(this.task);
        // Entries are keyed by thread, so each worker's entry is overwritten for every new task
        // instead of piling up.
        LifecycleThreads.INSTANCE.getRunningTasks().put(Thread.currentThread(), info);
        // If the task throws, the entry is still cleared and timing is still reported.
        try {
            this.task.run();
        } finally {
            // The entry is replaced with an info built from null rather than removed, so the
            // thread stays in the map between tasks.
            LifecycleThreads.INSTANCE.getRunningTasks().put(Thread.currentThread(), LifecycleThreads.TaskInfo.TaskInfoFactory.INSTANCE.create(null));
            long currentTimeMillis2 = System.currentTimeMillis();
            long elapsed = currentTimeMillis2 - currentTimeMillis;
            // Reports tasks that ran longer than 500 ms
            if (elapsed > 500L) {
                // For example, a task taking 720 ms gives an elapsed value of 720, and the
                // callback receives the task's string and 720; a task taking exactly 500 ms is not
                // reported.
                LifecycleThreads.INSTANCE.getConfig().getOnHeavyTaskDetected().invoke(this.task.toString(), elapsed);
            }
        }
    }

    @Override
    public String toString() {
        return this.task.toString();
    }
}
