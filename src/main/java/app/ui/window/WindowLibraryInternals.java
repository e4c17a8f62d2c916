// Left out of the build (build-tools/left-out-keep.txt): library lambdas that the shrinker merged
// into app dispatch classes of app.ui.window, moved out verbatim. Nothing in the app posts these
// kinds, and none compiles against the served libraries:
// - BackgroundTaskRunner kinds 0, 1 and 12 up (the app posts kinds 4 to 11): kind 0 is
//   androidx.activity 1.9's back-press fallback (ComponentActivity$onBackPressedDispatcher$2's
//   static invoke$lambda$0(activity), super.onBackPressed under its IllegalStateException guard);
//   HostActivity is that ComponentActivity, and the served activity 1.8.0 keeps the step in the
//   anonymous ComponentActivity$5 with no static member. Kind 1 is a close step (under a lock,
//   close, release and an onClosed callback, once) whose ReleasableResource exists nowhere and
//   no caller names. The rest is the IM SDK's shrunk n.d.c1, which neither the tree nor the
//   stand-ins have.
// - DispatchRunnable kinds 0 and 2 (the app posts kind 9, LoginEventReporter's extension step):
//   kind 0 is androidx.activity 1.9's Handler-posted addObserverForBackInvoker(dispatcher) from
//   the same lazy OnBackPressedDispatcher (private in 1.9; absent from the served 1.8.0, which
//   registers its observer in getOnBackPressedDispatcher itself); kind 2 binds an
//   ErrorReporter.Report to an ErrorReporter.Callback, types that exist nowhere (CallbackBinder
//   declares no bind).
package app.ui.window;

import app.call.runtime.ErrorReporter;
import camera.billing.CallbackBinder;

final class BackgroundTaskRunnerInternals implements Runnable {
    public final int taskType;
    public final Object target;

    BackgroundTaskRunnerInternals(Object receiver, int type) {
        this.taskType = type;
        this.target = receiver;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskType) {
                case 0:
                    HostActivity.runDeferred((HostActivity) target);
                    break;
                case 1:
                    app.call.runtime.ReleasableResource closer = (app.call.runtime.ReleasableResource) target;
                    Object lock = closer.lock;
                    // The check and the release run under one lock, so concurrent runs release
                    // only once. closed is set only after all three steps succeed, so if one of
                    // them throws, a later run repeats all three.
                    synchronized (lock) {
                        if (!closer.closed) {
                            closer.closeable.close();
                            closer.resource.release();
                            closer.listener.onClosed();
                            closer.closed = true;
                        }
                    }
                    break;
                default:
                    com.netease.nimlib.n.d.c1((com.netease.nimlib.n.d) target);
                    break;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

final class DispatchRunnableInternals implements Runnable {

    public final int kind;

    public final Object argument;

    public final Object target;

    DispatchRunnableInternals(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HostActivity) this.target).addObserverForBackInvoker((BackDispatcher) this.argument);
                return;
            case 2:
                ErrorReporter.Callback callback = (ErrorReporter.Callback) this.target;
                ((CallbackBinder) callback).bind((ErrorReporter.Report) this.argument);
                return;
        }
    }
}
