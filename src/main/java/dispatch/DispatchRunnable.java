package dispatch;

import app.threading.TaskDispatcher;

/**
 * A deferred call picked by kind (the shrinker folded such runnables into one class). Worked out
 * from its one caller, TaskDispatcher.createTask, which builds kind 2 around every runnable it
 * posts (postRunnable) and around ManagedTask's work, queue and completion steps: the block runs,
 * and a Throwable it throws goes to the dispatcher's exception listeners (dispatchException, with
 * the thread it was thrown on) instead of taking down the handler thread.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object block;

    public DispatchRunnable(int kind, Object target, Object block) {
        this.kind = kind;
        this.target = target;
        this.block = block;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                TaskDispatcher dispatcher = (TaskDispatcher) target;
                try {
                    ((Runnable) block).run();
                } catch (Throwable t) {
                    dispatcher.dispatchException(Thread.currentThread(), t);
                }
                break;
            default:
                throw new IllegalStateException("DispatchRunnable kind " + kind);
        }
    }
}
