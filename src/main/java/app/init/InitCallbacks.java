package app.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the init callback that is still to run. Written from its reader, app.format.RunnableTask
 * (any kind but 0), which reads pendingCallback once and invokes it when one is set; null means
 * nothing is pending.
 */
public final class InitCallbacks {
    /** The callback to run next, or null. */
    public static volatile Function0<Unit> pendingCallback;

    private InitCallbacks() {
    }
}
