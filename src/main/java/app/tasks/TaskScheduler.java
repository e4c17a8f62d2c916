package app.tasks;

/**
 * The scheduler whose tasks DelayedTaskRunnable (kind 4) runs: it takes the one instance, then runs
 * the task, and a task that fails ends quietly there. Written from that caller, which uses only
 * INSTANCE and Task.execute.
 */
public final class TaskScheduler {

    public static final TaskScheduler INSTANCE = new TaskScheduler();

    private TaskScheduler() {
    }

    /** One unit of work handed to the scheduler's runnable. */
    public interface Task {
        void execute();
    }
}
