// Stand-in for the NetEase IM SDK's prioritized task com.netease.nimlib.util.concurrent.PriorityRunnable (vendored SDK;
// no registry serves it); written from its caller thread.TaskExecutor, whose pool queue orders tasks with compare.
package com.netease.nimlib.util.concurrent;

import java.util.concurrent.atomic.AtomicLong;

/** A task with a priority; among tasks of one priority the one submitted first runs first. */
public class PriorityRunnable implements Runnable {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Runnable task;
    private final int priority;
    private final long sequence = SEQUENCE.getAndIncrement();

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        task.run();
    }

    /** Higher priority first; equal priorities in submission order. */
    public static int compare(PriorityRunnable left, PriorityRunnable right) {
        if (left.priority != right.priority) {
            return left.priority > right.priority ? -1 : 1;
        }
        return Long.compare(left.sequence, right.sequence);
    }
}
