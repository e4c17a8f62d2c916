// Stand-in for the NetEase IM SDK's timing helper com.netease.nimlib.util.TimedRunnable (vendored SDK; no registry
// serves it); written from its callers (event2.InvokeManager, event2.RequestDispatcher, notification.MessageNotifier2:
// "run the task and log its cost").
package com.netease.nimlib.util;

import android.os.SystemClock;

/** Measures how long a piece of work took and hands the time (ms) to a callback. */
public final class TimedRunnable {
    private TimedRunnable() {
    }

    /** Receives the time a piece of work took. */
    public interface Callback {
        void onElapsed(long elapsedMs);
    }

    /** The start mark of a measurement. */
    public static long start() {
        return SystemClock.elapsedRealtime();
    }

    /** Hands the time since start to the callback when it is within the limit (ms). */
    public static void report(long start, long limitMs, Callback callback) {
        long elapsed = SystemClock.elapsedRealtime() - start;
        if (elapsed <= limitMs && callback != null) {
            callback.onElapsed(elapsed);
        }
    }

    /** The task wrapped so that each run is measured and reported as report does. */
    public static Runnable wrap(final Runnable task, final long limitMs, final Callback callback) {
        return new Runnable() {
            @Override
            public void run() {
                long begin = start();
                task.run();
                report(begin, limitMs, callback);
            }
        };
    }
}
