/*
 * Defers entirely to the JDK discard-oldest policy, which drops the queue's oldest task and
 * retries the rejected one.
 */
package app.executor;

import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardOldestRejectionPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        super.rejectedExecution(runnable, threadPoolExecutor);
    }
}
