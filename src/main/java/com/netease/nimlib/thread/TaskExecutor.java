/*
 * Runs tasks on a ThreadPoolExecutor whose work queue is a PriorityBlockingQueue ordered by
 * PriorityRunnable.compare. execute submits at priority 0 and executeWithPriority at a given
 * priority, both through enqueue, which drops tasks while no running executor exists. start
 * creates a new executor when none exists or the old one is shut down. shutdown and
 * shutdownAndAwait detach the current executor under the lock and stop it outside it, so a later
 * start can build a fresh one.
 */
package com.netease.nimlib.thread;

import loops.LoopCounter;

import app.text.AppHelper;

import unnamed.MiscUtils;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.concurrent.PriorityRunnable;

import java.util.Collection;
import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用异步任务调度队列
 */

public class TaskExecutor implements Executor {

    /**
     * Three core threads that exit after 30 seconds idle; the pool is read when start creates an
     * executor.
     */
    public static PoolConfig ioPoolConfig = new PoolConfig(3, 5, 30000, true);
    /**
     * One thread that never times out, so tasks run one at a time in priority order.
     */
    public static PoolConfig singlePoolConfig = new PoolConfig(1, 1, 30000, false);

    /**
     * Runs each task at once on the calling thread.
     */
    public static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    private ExecutorService executorService;
    private final String name;
    private final PoolConfig poolConfig;
    private static String TAG = AppHelper.decode("Tas(kEx)ecu*tor");

    public TaskExecutor(String name, PoolConfig poolConfig) {
        this(name, poolConfig, true);
    }

    public TaskExecutor(String name, PoolConfig poolConfig, boolean autoStart) {
        this.name = name;
        this.poolConfig = poolConfig;
        if (autoStart) {
            start();
        }
    }


    public void start() {
        synchronized (this) {
            if (executorService == null || executorService.isShutdown()) {
                executorService = createExecutor(poolConfig);
            }
        }
    }

    public void shutdown() {
        ExecutorService oldExecutor = null;

        synchronized (this) {
            if (executorService != null) {
                oldExecutor = executorService;
                executorService = null;
            }
        }

        if (oldExecutor != null && !oldExecutor.isShutdown()) {
            oldExecutor.shutdown();
        }
    }

    public int getQueueSize() {
        // Read without the lock; the count covers waiting tasks only, not ones already running.
        ExecutorService executor = this.executorService;
        if (executor != null && executor instanceof ThreadPoolExecutor) {
            Collection queue = ((ThreadPoolExecutor) executor).getQueue();
            int size = 0;
            if (queue != null) {
                size = queue.size();
            }

            Logger.logUi(AppHelper.decode("res(pon)se *que+ue ,siz-e =. ") + size);
            return size;
        }

        return 0;
    }

    @Override
    public void execute(Runnable task) {
        // Wrapped because the queue comparator casts every entry to PriorityRunnable.
        enqueue(new PriorityRunnable(task, 0));
    }

    private static final void applyCoreTimeOut(ThreadPoolExecutor executor, boolean coreTimeout) {
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException when the keep-alive time is
        // not positive.
        executor.allowCoreThreadTimeOut(coreTimeout);
    }

    private static final void setCoreTimeOut(ThreadPoolExecutor executor, boolean coreTimeout) {
        applyCoreTimeOut(executor, coreTimeout);
    }

    public static class PoolConfig {
        public int coreSize;
        public int maxSize;
        public int keepAliveMillis;
        public boolean allowCoreTimeout;

        public PoolConfig(int coreSize, int maxSize, int keepAliveMillis, boolean allowCoreTimeout) {
            this.coreSize = coreSize;
            this.maxSize = maxSize;
            this.keepAliveMillis = keepAliveMillis;
            this.allowCoreTimeout = allowCoreTimeout;
        }
    }

    public void shutdownAndAwait(long timeoutMillis) {
        // The budget is split over the two waits below; for example 1000 gives 501 per wait, and 0
        // still gives 1.
        timeoutMillis = timeoutMillis / 2 + 1;
        ExecutorService toExec = null;

        synchronized (this) {
            if (this.executorService != null) {
                toExec = this.executorService;
                this.executorService = null;
            }
        }

        if (toExec != null && !toExec.isShutdown()) {
            // shutdown lets queued tasks finish; shutdownNow, used only after the first wait runs
            // out, interrupts workers and drops queued tasks.
            toExec.shutdown();

            try {
                if (!toExec.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    Logger.logVerbose(TAG, AppHelper.decode("exe(cut)or *did+ sh,utd-own. no/t t0erm1ina2te"));
                    toExec.shutdownNow();

                    if (!toExec.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        Logger.logVerbose(TAG, AppHelper.decode("exe(cut)or *shu+tdo,wnN-ow .did/ no0t t1erm2ina3te"));
                    }
                }
            } catch (InterruptedException i) {
                toExec.shutdownNow();
                // Restores the interrupt flag that awaitTermination cleared by throwing.
                Thread.currentThread().interrupt();
                Logger.logVerbose(TAG, AppHelper.decode("shu(tdo)wnA*ndA+wai,tTe-rmi.nat/ion0 in1ter2rup3ted4: ")
                        + Thread.currentThread().isInterrupted());
            } catch (Throwable e) {
                Logger.logVerbose(TAG, AppHelper.decode("shu(tdo)wnA*ndA+wai,tTe-rmi.nat/ion0 ex1cep2tio3n: ") + e);
            }
        }
    }

    public void executeWithPriority(Runnable task, int priority) {
        enqueue(new PriorityRunnable(task, priority));
    }

    /**
     * Under the same lock as start and shutdown, so a task is never handed to an executor that has
     * already been detached. Tasks sent before start, or after shutdown, are dropped without
     * notice.
     */
    private void enqueue(PriorityRunnable task) {
        synchronized (this) {
            if (executorService == null || executorService.isShutdown()) {
                return;
            }
            executorService.execute(task);
        }
    }

    private ExecutorService createExecutor(PoolConfig poolConfig) {
        // With an unbounded PriorityBlockingQueue, offers never fail, so the pool stays at
        // coreSize threads and maxSize is not reached; DiscardPolicy silently drops any rejected
        // task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolConfig.coreSize, poolConfig.maxSize,
                poolConfig.keepAliveMillis, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(11, queueComparator),
                new NamedThreadFactory(name),
                new ThreadPoolExecutor.DiscardPolicy());

        setCoreTimeOut(executor, poolConfig.allowCoreTimeout);

        return executor;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group if one is installed, else the creating
            // thread's group.
            group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = MiscUtils.appendKey("#", LoopCounter.newBuilder(name));
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbered from 1 in creation order; a stack size of 0 keeps the platform default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new Thread inherits daemon status and priority from its creator, so both are reset
            // here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }

    }

    /**
     * Initialized before any constructor body runs, so an autoStart constructor can already use
     * it. The casts hold because enqueue is the only path into the executor.
     */
    Comparator<Runnable> queueComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable left, Runnable right) {
            return PriorityRunnable.compare((PriorityRunnable) left, (PriorityRunnable) right);
        }
    };
}
