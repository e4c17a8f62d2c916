package queueing;

import app.task4.ManagedTask;
import app.threading.TaskDispatcher;

/**
 * A deferred call picked by kind (the shrinker folded such runnables into one class). Worked out
 * from its one caller, ManagedTask.schedule: a task scheduled with no delay is already Queued, and
 * kind 5, posted on the primary handler ("always queue from the primaryHandler"), adds it to its
 * dispatcher's pending list, as QueueRunnable does for a delayed task once it turns Queued.
 */
public final class TaskQueueHandler implements Runnable {

    public final Object target;
    public final int kind;

    public TaskQueueHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ManagedTask task = (ManagedTask) target;
                ((TaskDispatcher) task.environment).addRequest(task);
                break;
            default:
                throw new IllegalStateException("TaskQueueHandler kind " + kind);
        }
    }
}
