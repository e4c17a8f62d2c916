package dispatch;

import kotlin.jvm.functions.Function1;

/**
 * A deferred callback picked by kind (the shrinker folded such runnables into one class). Worked
 * out from its one caller, StartRecordingTask, which posts kind 6 to the main looper to hand the
 * start failure to the task's error handler.
 */
public final class CallbackTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                // A null handler drops the error, as the recorder's own error dispatch does.
                Function1 handler = (Function1) target;
                if (handler != null) {
                    handler.invoke(payload);
                }
                break;
        }
    }
}
