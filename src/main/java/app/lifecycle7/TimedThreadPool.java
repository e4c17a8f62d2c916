/*
 * Thread pool that wraps each submitted task in a TimingRunnable before handing it to the standard
 * executor. The run time is then measured on the worker thread, and tasks that run too long are
 * reported through the configured callback.
 */
package app.lifecycle7;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TimedThreadPool extends ThreadPoolExecutor {
    @Override
    public void execute(Runnable runnable) {
        TimingRunnable timingRunnable = null;
        if (runnable != null) {
            String tag = LifecycleThreads.INSTANCE.getLogTag();
            // TimingRunnable forwards toString, so the pool, the running-task record and the
            // slow-task report all see the task's own name.
            timingRunnable = new TimingRunnable(runnable);
        }
        super.execute(timingRunnable);
    }

    public TimedThreadPool(int i, int i2, long j, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(i, i2, j, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }
}
