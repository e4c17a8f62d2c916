package sync;

import java.util.concurrent.CountDownLatch;

/**
 * A countdown shared by a group of tasks: each member calls complete() once when it is done, and
 * await() returns when every member has.
 */
public final class FrameData {
    private final CountDownLatch latch;

    public FrameData(int count) {
        this.latch = new CountDownLatch(count);
    }

    /** Counts one member as done; the member itself is passed for the caller's bookkeeping. */
    public void complete(Object member) {
        latch.countDown();
    }

    /** Blocks until every member has called complete(). */
    public void await() throws InterruptedException {
        latch.await();
    }
}
