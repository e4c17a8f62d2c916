package looper.monitor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Process-wide state of method-beat tracing. status below 1 means not ready, 1 ready, 2 started,
 * and below -2 stopped for good; a start is accepted only from -2 to 1. handlerTask and threadTask
 * are the pending tasks that stop a monitor that was never started; a start removes them first.
 */
public final class MethodBeatMonitor {
    public static final Object statusLock = new Object();

    public static volatile int status = 0;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** The beat records of the traced methods. */
    public static long[] buffer = new long[100000];

    public static final Runnable handlerTask = new Runnable() {
        @Override
        public void run() {
            stopIfNotStarted();
        }
    };

    public static final Runnable threadTask = new Runnable() {
        @Override
        public void run() {
            stopIfNotStarted();
        }
    };

    private MethodBeatMonitor() {
    }

    private static void stopIfNotStarted() {
        synchronized (statusLock) {
            if (status < 2) {
                stop();
            }
        }
    }

    /** Stops tracing for good: the status leaves the range a start accepts. */
    public static void stop() {
        synchronized (statusLock) {
            Log.i("AppMethodBeat", "[stop] preStatus:" + status);
            status = -3;
        }
    }
}
