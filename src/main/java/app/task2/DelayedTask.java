/*
 * Runnable that runs a TaskHolder.Task2 by calling prepare and then execute on it, in that order.
 */
package app.task2;

public final class DelayedTask
        implements Runnable {
    public final TaskHolder.Task2 task;

    public DelayedTask(TaskHolder.Task2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        TaskHolder.Task2 task = this.task;
        task.prepare();
        task.execute();
    }
}
