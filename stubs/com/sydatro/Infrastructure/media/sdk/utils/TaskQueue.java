// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): TaskQueue, a queue of engine tasks run by a shared
// scheduler. Written from its callers in this tree (tasks extend TaskQueue.Task; one task cancels
// the runnables in pending through the scheduler and empties the list).
package com.sydatro.Infrastructure.media.sdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue {

    /** Scheduler shared by every queue. */
    public static final Scheduler scheduler = new Scheduler();

    /** Runnables posted and not yet run. */
    public final List<Runnable> pending = new ArrayList<>();

    /** A unit of work on a queue. */
    public abstract static class Task implements Runnable {
    }

    /** A posted task; it leaves the pending list when it runs. */
    public static class DelayedTask implements Runnable {
        private final TaskQueue queue;
        private final Runnable task;

        public DelayedTask(TaskQueue queue, Runnable task) {
            this.queue = queue;
            this.task = task;
        }

        @Override
        public void run() {
            synchronized (queue.pending) {
                queue.pending.remove(this);
            }
            task.run();
        }
    }

    /** Runs posted tasks on one background thread. */
    public static final class Scheduler {
        private final ScheduledThreadPoolExecutor executor;
        private final Map<Runnable, ScheduledFuture<?>> scheduled = new HashMap<>();

        Scheduler() {
            executor = new ScheduledThreadPoolExecutor(1, runnable -> {
                Thread thread = new Thread(runnable, "TaskQueue");
                thread.setDaemon(true);
                return thread;
            });
            executor.setRemoveOnCancelPolicy(true);
        }

        public void schedule(Runnable task, long delayMs) {
            Runnable wrapped = () -> {
                synchronized (scheduled) {
                    scheduled.remove(task);
                }
                task.run();
            };
            synchronized (scheduled) {
                scheduled.put(task, executor.schedule(wrapped, Math.max(0, delayMs), TimeUnit.MILLISECONDS));
            }
        }

        /** Cancels task if it has not started yet. */
        public void cancel(Runnable task) {
            ScheduledFuture<?> future;
            synchronized (scheduled) {
                future = scheduled.remove(task);
            }
            if (future != null) {
                future.cancel(false);
            }
        }
    }
}
