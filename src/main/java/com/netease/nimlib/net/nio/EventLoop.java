/*
 * Runs submitted and timed tasks on one dedicated high-priority thread, leaving the actual
 * waiting, waking and resource cleanup to a subclass through runLoop, wakeup and closeResources.
 * Callers hand work to execute or scheduleTimed from any thread; the subclass loop calls runTasks,
 * which first moves expired timed tasks into the plain queue and then runs everything queued. An
 * AtomicInteger holds a lifecycle that only moves forward through increasing numbers, so checks
 * such as isShuttingDown compare with >=. After runLoop returns or throws, the thread drains
 * leftover tasks with processOnce, calls closeResources and marks itself closed.
 */
package com.netease.nimlib.net.nio;

import android.os.SystemClock;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.IEventLoop;
import com.netease.nimlib.net.channel.pipeline.TimedTask;

import app.text.StringDecoder;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses must call runTasks regularly from runLoop and must return from runLoop once
 * processOnce reports true.
 */
public abstract class EventLoop implements IEventLoop {

    /**
     * Lifecycle states are ordered numerically, and every check and transition relies on that
     * order.
     */
    private static final int ST_NOT_STARTED = 1;

    private static final int ST_STARTED = 2;
    private static final int ST_SHUTTING_DOWN = 3;
    private static final int ST_TERMINATED = 4;
    private static final int ST_CLOSED = 5;
    private static final String TAG = "h";
    private final AtomicInteger state;
    /**
     * Starts with no permits and gets exactly one when the loop thread reaches the closed state.
     */
    private final Semaphore terminationLatch;
    private final Queue<Runnable> taskQueue;
    private final Queue<TimedTask> timedTaskQueue;
    private final Thread thread;

    public EventLoop() {
        state = new AtomicInteger(ST_NOT_STARTED);
        terminationLatch = new Semaphore(0);
        // The thread is created here but started only by startThread or shutdown.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runLoop();
                } catch (Throwable t) {

                    Logger.logErrorWithException(TAG,
                            StringDecoder.decode("Une(xpe)cte*d e+xce,pti-on .fro/m a0n e1ven2t e3xec4uto5r: "), t);
                } finally {
                    for (; ; ) {
                        int oldState = state.get();
                        // Compare-and-set loop that raises the state to at least shutting-down
                        // without ever lowering it, so a loop that ended on its own still counts
                        // as shutting down.
                        if (oldState >= ST_SHUTTING_DOWN || state.compareAndSet(oldState, ST_SHUTTING_DOWN)) {
                            break;
                        }
                    }

                    // processOnce returns false while tasks were run and the loop is not yet
                    // terminated, so this repeats until a pass finds nothing left or termination
                    // is reached.
                    try {
                        // drain the remaining tasks
                        while (!processOnce()) {
                        }
                    } finally {
                        try {
                            closeResources();
                        } finally {

                            // Set before the permit is released, so anyone woken by the permit
                            // sees the closed state.
                            state.set(ST_CLOSED);
                            terminationLatch.release();

                            // Tasks enqueued after the final drain are never run; their count is
                            // only logged.
                            if (!taskQueue.isEmpty()) {
                                Logger.logError(TAG,
                                        StringDecoder.decode("An (eve)nt *exe+cut,or -ter.min/ate0d w1ith2 no3n-e4mpt5y t6ask7 qu8eue9 (")
                                        + taskQueue.size() + ')');
                            }
                        }
                    }
                }
            }
        });
        this.thread.setName(StringDecoder.decode("Soc(ket)-Th*rea+d"));
        this.thread.setPriority(Thread.MAX_PRIORITY);
        taskQueue = new LinkedBlockingQueue<Runnable>();
        timedTaskQueue = new PriorityBlockingQueue<TimedTask>();
    }

    public abstract void runLoop();
    public abstract void closeResources();
    public abstract void wakeup(boolean inEventThread);
    /**
     * Moves every timed task whose deadline has passed into the run queue, stopping at the first
     * head that is still pending, since the priority queue hands out its least element first;
     * cancelled expired tasks are dropped.
     */
    private void moveExpiredTasks() {
        while (true) {
            TimedTask task = timedTaskQueue.peek();
            if (task != null) {
                long currentTimeNanos = SystemClock.elapsedRealtime();
                // The deadline is compared with elapsedRealtime, so it must be on that millisecond
                // clock; for example, a deadline of 1000 at a reading of 1000 is already due.
                if (task.getDeadline() <= currentTimeNanos) {
                    timedTaskQueue.remove();

                    if (!task.isCancelled()) {
                        taskQueue.add(task);
                    }

                    continue;
                }
            }

            break;
        }
    }

    public static void rejectExecution() {
        throw new RejectedExecutionException(StringDecoder.decode("eve(nt )exe*cut+or ,ter-min.ate/d"));
    }

    /**
     * The compare-and-set guarantees the thread is started once even if several callers race here.
     */
    private void startThread() {
        if (state.get() == ST_NOT_STARTED) {
            if (state.compareAndSet(ST_NOT_STARTED, ST_STARTED)) {

                thread.start();
            }
        }
    }

    @Override
    public void execute(Runnable task) {
        if (task == null) {
            throw new NullPointerException(StringDecoder.decode("tas(k"));
        }

        boolean inEventThread = isInEventThread();

        if (inEventThread) {
            enqueue(task);
        } else {
            // An outside caller may be the first user, so the thread is started lazily before the
            // task is queued.
            startThread();

            enqueue(task);

            // Covers a shutdown that raced with enqueue: if the loop has terminated and the task
            // is still in the queue, it is taken back out and the caller gets a
            // RejectedExecutionException.
            if (isTerminated() && removeTask(task)) {
                rejectExecution();
            }
        }

        // Wakes the loop so a blocked wait notices the new task.
        wakeup(inEventThread);
    }

    public boolean hasTasks() {
        return !taskQueue.isEmpty();
    }

    /**
     * Returns true only if at least one task ran; tasks added while others run are picked up in
     * the same call, and a task that throws is logged without stopping the rest.
     */
    public boolean runTasks() {
        moveExpiredTasks();

        Runnable task = pollTask();
        if (task == null) {
            return false;
        }

        do {
            try {
                task.run();
            } catch (Throwable t) {
                Logger.logDebugWithException(TAG, StringDecoder.decode("A t(ask) ra*ise+d a,n e-xce.pti/on."), t);
            }
        } while ((task = pollTask()) != null);

        return true;
    }

    /**
     * Gives milliseconds until the earliest live timed task, discarding cancelled heads on the
     * way, or 15000 when none are left; a head due at 1200 with the clock at 1000 gives 200, and
     * an overdue task gives a negative value.
     */
    public long getNextDelay() {
        TimedTask nextTask = null;

        while (nextTask == null && timedTaskQueue.size() > 0) {
            nextTask = timedTaskQueue.peek();
            if (nextTask.isCancelled()) {
                timedTaskQueue.remove();
                nextTask = null;
            }
        }

        if (nextTask != null) {
            return nextTask.getDeadline() - SystemClock.elapsedRealtime();
        }

        return 15000;
    }

    public boolean isShuttingDown() {
        return state.get() >= ST_SHUTTING_DOWN;
    }

    public boolean isTerminated() {
        return state.get() >= ST_TERMINATED;
    }

    /**
     * Must be called on the loop thread once shutting down; returns false before shutdown, or
     * after running tasks while not yet terminated, in which case it wakes the loop so the caller
     * passes through again.
     */
    public boolean processOnce() {
        if (!isShuttingDown()) {
            return false;
        }

        if (!isInEventThread()) {
            throw new IllegalStateException(StringDecoder.decode("mus(t b)e i*nvo+ked, fr-om .an /eve0nt 1loo2p"));
        }

        if (runTasks()) {
            if (isTerminated()) {
                return true;
            } else {
                wakeup(true);
                return false;
            }
        }

        if (isTerminated()) {
            return true;
        }

        return true;
    }

    private boolean removeTask(Runnable task) {
        if (task == null) {
            throw new NullPointerException(StringDecoder.decode("tas(k"));
        }

        return taskQueue.remove(task);
    }

    private Runnable pollTask() {
        return taskQueue.poll();
    }

    @Override
    public void scheduleTimed(TimedTask task) {
        timedTaskQueue.add(task);

        wakeup(isInEventThread());
    }

    private void enqueue(Runnable task) {
        if (task == null) {
            throw new NullPointerException(StringDecoder.decode("tas(k"));
        }

        if (isTerminated()) {
            rejectExecution();
        }

        // The queue is a thread-safe LinkedBlockingQueue because any thread may add here while the
        // loop thread polls.
        taskQueue.add(task);
    }

    @Override
    public void shutdown() {
        if (isTerminated()) {
            return;
        }

        boolean inEventThread = isInEventThread();
        boolean wakeup;
        int oldState;
        int newState;
        for (; ; ) {

            // Any state from shutting-down upward ends the call, so only not-started and started
            // loops are moved on, both straight to terminated.
            if (isShuttingDown()) {

                return;
            }

            oldState = state.get();
            if (inEventThread) {
                newState = ST_TERMINATED;
                wakeup = true;
            } else {
                switch (oldState) {
                    case ST_NOT_STARTED:
                    case ST_STARTED:
                    case ST_SHUTTING_DOWN:
                        newState = ST_TERMINATED;
                        wakeup = true;
                        break;

                    default:
                        newState = oldState;
                        wakeup = false;
                }
            }

            if (state.compareAndSet(oldState, newState)) {
                break;
            }
        }

        // A loop that was never started is started now so its thread can reach the drain and
        // closeResources steps.
        if (oldState == ST_NOT_STARTED) {

            thread.start();
        }

        if (wakeup) {
            wakeup(inEventThread);
        }
    }

    @Override
    public boolean isInEventThread() {
        return Thread.currentThread() == thread;
    }
}
