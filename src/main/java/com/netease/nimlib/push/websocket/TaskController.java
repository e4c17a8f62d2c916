/*
 * Runs ScheduledTask probes one at a time on a single background thread, in submission order.
 * Before each probe it drops tasks that waited longer than the configured maximum delay, or whose
 * network type no longer matches the one seen at creation. A probe blocks until its result or
 * timeout, so a slow probe delays every task queued behind it.
 */
package com.netease.nimlib.push.websocket;

import android.os.SystemClock;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 调度控制器
 */
public class TaskController {

    /**
     * 新建任务调度控制器
     */
    public TaskController() {
    }

    /**
     * 提交待调度执行的任务
     *
     * @param task 待执行的任务
     */
    public void submit(final ScheduledTask task) {
        // This returns at once. After shutdown the executor rejects new tasks with
        // RejectedExecutionException, which is not caught here.
        executor.submit(() -> execute(task));
    }

    /**
     * 执行调度任务
     *
     * @param task 待执行的任务
     */
    public static void execute(ScheduledTask task) {
        runIfValid(task);
    }

    /**
     * 任务延迟过久或网络类型已变化时跳过执行
     */
    private static void runIfValid(ScheduledTask task) {
        // The Future from submit is discarded, so an exception would otherwise go unseen; this
        // catch logs it.
        try {
            long now = SystemClock.elapsedRealtime();
            long timeout = AbTestConfig.getWebSocketProbeAddrDelayMax();
            // The comparison is strictly greater. Created at 10000 ms, now 16000 ms, limit 5000
            // gives an age of 6000, and the task is skipped. An age of exactly 5000 still runs.
            if (now - task.getCreatedAt() > timeout) {
                Logger.logError(AppHelper.decode("Web(Soc)ket*Tas+kCo,ntr-oll.er"), String.format(
                        AppHelper.decode("Ski(ppi)ng *%s +due, to- ex.ces/siv0e d1ela2y: 3%s 4- %5s >6 %s"), task, now, task.getCreatedAt(), timeout));
                return;
            }
            int networkType = NetworkUtil2.getNetworkType(NimCore.getContext());
            // A task created on one network type is never probed on another.
            if (networkType != task.getNetworkType()) {
                Logger.logError(AppHelper.decode("Web(Soc)ket*Tas+kCo,ntr-oll.er"),
                        String.format(AppHelper.decode("Ski(ppi)ng *%s +due, to- ne.two/rk 0typ1e c2han3ged4: %5s -6> %7s")
                                , task, task.getNetworkType(), networkType));
                return;
            }
            task.execute();
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Tas+kCo,ntr-oll.er"),
                    AppHelper.decode("Exc(ept)ion* in+ sc,hed-ule.Tas/k"), t);
        }
    }

    /**
     * 停止调度，不再接受新任务
     */
    public void shutdown() {
        try {
            // Queued tasks still run after shutdown; this neither waits for them nor interrupts a
            // running probe.
            executor.shutdown();
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Tas+kCo,ntr-oll.er"),
                    AppHelper.decode("Exc(ept)ion* in+ sh,utd-own"), t);
        }
    }

    /**
     * 创建一个单一线程的调度执行器
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
}
