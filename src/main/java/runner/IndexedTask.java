package runner;

import app.live.task.AppEventsManager;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/**
 * An R8-merged Runnable of the app (no library class). Kind 1 is the one the tree builds:
 * AppEventsManager.flushLock, the manager's timer flush (facebook-core's AppEventQueue.flushRunnable,
 * whose body this is): it forgets the scheduled flush and, unless the flush behaviour is
 * explicit-only, flushes the accumulated events for the timer.
 */
public final class IndexedTask implements Runnable {
    public final int kind;

    public IndexedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
            return;
        }
        try {
            AppEventsManager.scheduledFlush = null;
            if (AppEventsLogger.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                AppEventsManager.flushAndNotify(FlushReason.TIMER);
            }
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
        }
    }
}
