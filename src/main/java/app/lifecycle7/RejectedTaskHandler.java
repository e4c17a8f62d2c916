/*
 * When the pool rejects a task, hands it to the idle-first queue's checkStalledAndOffer instead of
 * throwing, which is what ThreadPoolExecutor's default policy does.
 */
package app.lifecycle7;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedTaskHandler implements RejectedExecutionHandler {
    public final LifecycleThreads.IdleFirstSynchronousQueue handler;

    public RejectedTaskHandler(LifecycleThreads.IdleFirstSynchronousQueue queue) {
        this.handler = queue;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        this.handler.checkStalledAndOffer(runnable);
    }
}
