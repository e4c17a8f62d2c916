package scrolling;

import app.task4.ManagedTask;
import app.threading.TaskDispatcher;

/**
 * A deferred call picked by kind (the shrinker folded such runnables into one class). Worked out
 * from its one caller, ManagedTask.complete, which posts kind 4 on the primary handler once it has
 * set the task Completed from outside ("so completion is not posted twice"): the completion
 * listener is told and the task leaves its dispatcher's pending list, as the end of
 * ManagedTask.CompleteRunnable does for a task whose work finished.
 */
public final class ScrollToPositionTask implements Runnable {

    public final Object target;
    public final int kind;

    public ScrollToPositionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ManagedTask task = (ManagedTask) target;
                if (task.completionListener != null) {
                    task.completionListener.onComplete();
                }
                ((TaskDispatcher) task.environment).removeRequest(task);
                break;
            default:
                throw new IllegalStateException("ScrollToPositionTask kind " + kind);
        }
    }
}
