/*
 * Creates threads in a fixed thread group, naming each from a constant prefix plus the next value
 * of a counter that the caller supplies and may share.
 */
package app.executor;

import app.text.AppHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup threadGroup;
    public final AtomicInteger threadCounter;

    public NamedThreadFactory(ThreadGroup threadGroup, AtomicInteger threadCounter) {
        this.threadGroup = threadGroup;
        this.threadCounter = threadCounter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement hands out the value from before the increment, so a counter starting at
        // 0 names threads …0, …1 and so on; stack size 0 leaves the size to the JVM.
        return new Thread(threadGroup, r, AppHelper.removeMarkers("tra(ck )off*lin+e-p,ool--th.rea/d-") + threadCounter.getAndIncrement(), 0);
    }
}
