/*
 * Tracks requests that are waiting for a response and fires a timeout callback when none arrives
 * in time. addTask stores a TimeoutTask keyed by the request packet's sequence number and posts it
 * with a delay on a main-thread Handler. When that task runs, handleTimeout calls the request's
 * onTimeout or onLoginTimeout. Responses pass through onPreProcess, which cancels the delayed
 * callback, and then onProcessed, which hands the response to the request and removes the entry;
 * both match on sequence number, service id and command id. addTask, resumeTasks, the response
 * hooks, getResponse and the timeouts themselves do nothing unless start has set the state to
 * running, and stop returns it to idle and clears the map.
 */
package com.netease.nimlib.biz.timeout;

import android.os.Handler;
import android.util.SparseArray;

import loops.LoopCounter;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.dispatch.ProcessInterceptor;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.ReportType;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.thread.HandlerThreadManager;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutTaskManager implements ProcessInterceptor {

    /**
     * Keyed by packet sequence number. Every read and change of the map holds this map's lock.
     */
    private final SparseArray<TimeoutTask> tasks;
    
    private final int idleState;
    
    private final int runningState;
    
    /**
     * Changes only through compareAndSet, so a repeated start or stop has no effect.
     */
    private AtomicInteger state;
    
    /**
     * Delayed TimeoutTask callbacks run on this handler, and removeCallbacks on it is how a
     * pending timeout is cancelled.
     */
    private Handler handler;

    public TimeoutTaskManager() {
        tasks = new SparseArray<TimeoutTask>();
        idleState = 0;
        runningState = idleState + 1;
        state = new AtomicInteger(idleState);
        handler = HandlerThreadManager.newMainHandler(NimCore.getContext());
    }

    private void handleTimeout(TimeoutTask task, boolean isLoginTimeout) {
        if (task == null) {
            return;
        }
        Logger.logDebug(AppHelper.decode("Tas(kMg)r"), AppHelper.decode("onT(ime)out*, k+ey=") + task.getKey() + AppHelper.decode(", o(nLo)gin*=") + isLoginTimeout);
        if (!checkRunning(AppHelper.decode("onT(ime)out")))
        {
            return;
        }
        // The flag is set by pauseTasks, which keeps the entry in the map but drops its callback.
        if (task.isCancelled()) {
            //已经被移除，放弃回调
            Logger.logDebug(AppHelper.decode("Tas(kMg)r"), AppHelper.decode("onT(ime)out*, t+ask, is- re.mov/ed,0 ke1y=") + task.getKey());
            return;
        }
        int key = task.getKey();
        // The entry is looked up again because, since this task was posted, it may have been
        // removed or replaced by a newer task with the same key. The task currently in the map is
        // the one that gets called back.
        TimeoutTask toTimeout = getTask(key);
        if (toTimeout == null) {
            Logger.logDebug(AppHelper.decode("Tas(kMg)r"), AppHelper.decode("onT(ime)out*, w+hen, ti-meo.ut,/ ma0ybe1 ha2s b3een4 re5vok6ed"));
            return;
        }
        // A login timeout always removes the entry. An ordinary timeout removes it only when the
        // request asks for that; otherwise the entry stays, and a late response can still be
        // matched to it.
        if (isLoginTimeout || toTimeout.request.isRemoveOnTimeout()) {
            toTimeout = removeTask(key, null);
        }
        // removeTask returns null if the entry was removed in the meantime, and then no callback
        // fires.
        if (toTimeout != null) {
            if (isLoginTimeout) {
                toTimeout.request.onLoginTimeout();
            } else {
                toTimeout.request.onTimeout();
            }
        }
    }

    private boolean checkRunning(String operation) {
        boolean running = state.get() == runningState;
        if (!running) {
            Logger.logDebug(AppHelper.decode("Tas(kMg)r"), LoopCounter.newBuilder(operation).append(AppHelper.decode(" wh(ile) no*t r+unn,ing")).toString());
        }
        return running;
    }

    /**
     * Copies the values under the lock, so that callers can walk the copy while handleTimeout
     * removes entries from the map.
     */
    private List<TimeoutTask> snapshotTasks() {
        List<TimeoutTask> list = new ArrayList<TimeoutTask>();
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                TimeoutTask task = tasks.valueAt(i);
                list.add(task);
            }
        }
        return list;
    }

    private TimeoutTask getTask(int key) {
        synchronized (tasks) {
            return tasks.get(key);
        }
    }

    private TimeoutTask removeTask(int key, BaseResponse response) {
        TimeoutTask task = null;
        synchronized (tasks) {
            task = tasks.get(key);
            // When a response is given, the entry is removed only if its service and command ids
            // also match. A mismatch keeps the entry and returns null.
            if (task != null && response != null) {
                AsyncRequest request = task.request;
                if (request != null && (request.getRequest().getServiceId() != response.getPacket().getServiceId() || request.getRequest().getCommandId() != response.getPacket().getCommandId())) {
                    task = null;
                } else {
                    tasks.remove(key);
                }
            } else if (task != null) {
                tasks.remove(key);
            }
        }

        if (task != null) {
            // Cancels the pending timeout outside the lock; removing a callback that has already
            // run has no effect.
            handler.removeCallbacks(task);
        }
        return task;
    }

    private TimeoutTask findTask(BaseResponse response) {
        synchronized (tasks) {
            TimeoutTask task = tasks.get(response.getPacket().getSeqNum());
            if (task != null && task.request != null && task.request.getRequest().getServiceId() == response.getPacket().getServiceId() && task.request.getRequest().getCommandId() == response.getPacket().getCommandId()) {
                return task;
            } else {
                return null;
            }
        }
    }

    private void scheduleTask(TimeoutTask task) {
        synchronized (tasks) {
            int key = task.getKey();
            // getTask takes the same lock again, which is allowed because Java's synchronized
            // locks are reentrant.
            TimeoutTask oldTask = getTask(key);
            if (oldTask != null) {
                Logger.logDebug(AppHelper.decode("Tas(kMg)r"), AppHelper.decode("exi(st )sam*e o+ld ,Tim-eou.tTa/sk 0, r1emo2ve 3it"));
                handler.removeCallbacks(oldTask);
            }
            tasks.put(key, task);
            // Seconds are converted to milliseconds; for example, 30 becomes 30000.
            handler.postDelayed(task, task.getTimeoutSeconds() * 1000);
        }
    }

    public void start() {
        state.compareAndSet(idleState, runningState);
    }

    public void stop() {
        if (!state.compareAndSet(runningState, idleState)) {
            return;
        }
        synchronized (tasks) {
            // The map is cleared but posted callbacks are not removed. When one runs later,
            // handleTimeout returns because the state is idle or the entry is gone.
            tasks.clear();
        }
    }

    public void onClear() {
    }

    /**
     * 对所有未完成的任务按登录超时处理
     */
    public void resumeTasks() {
        if (!checkRunning(AppHelper.decode("onL(ogi)n"))) {
            return;
        }
        // A snapshot is needed because handleTimeout removes entries while this loop runs. Tasks
        // marked cancelled by pauseTasks are skipped inside handleTimeout.
        List<TimeoutTask> taskList = snapshotTasks();
        Logger.logDebug(AppHelper.decode("Tas(kMg)r"), AppHelper.decode("onL(ogi)n, *dum+p p,end-ing. ta/sks0 co1unt2=") + taskList.size());
        for (TimeoutTask task : taskList) {
            handleTimeout(task, true);
        }
    }

    /**
     * 取消所有未完成的任务，并返回其请求
     */
    public List<AsyncRequest> pauseTasks() {
        List<AsyncRequest> requestList = new ArrayList<AsyncRequest>();
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); ++i) {
                TimeoutTask task = tasks.valueAt(i);
                if (task == null || task.isCancelled()) {
                    continue;
                }
                // Marked entries stay in the map, so onProcessed can still match a response to
                // them. A second call skips them and returns only the newly paused requests.
                task.setCancelled(true);
                handler.removeCallbacks(task);
                AsyncRequest request = task.request;
                if (request != null) {
                    requestList.add(request);
                }
            }
        }
        Logger.logDebug(AppHelper.decode("Tas(kMg)r"), AppHelper.decode("bre(akP)end*ing+Tas,ks,- pe.ndi/ng 0tas1ks 2cou3nt=") + requestList.size());
        return requestList;
    }

    /**
     * 为请求注册超时任务
     */
    public boolean addTask(AsyncRequest request) {
        if (!checkRunning(AppHelper.decode("pen(d t)ask"))) {
            return false;
        }
        // Requests without a timeout get no entry, so onProcessed never finds them and never calls
        // their onResponse.
        if (!request.isTimeoutEnabled()) {
            return false;
        }
        scheduleTask(new TimeoutTask(request));
        return true;
    }

    /**
     * 收到响应时取消匹配任务的超时回调
     */
    @Override
    public boolean onPreProcess(BaseResponse response) {
        if (!checkRunning(AppHelper.decode("pre( pr)oce*ss"))) {
            return false;
        }
        synchronized (tasks) {
            TimeoutTask task = findTask(response);
            if (task == null) {
                return false;
            }
            // Only the delayed callback is cancelled here; the entry is kept so onProcessed can
            // find it.
            handler.removeCallbacks(task);
        }
        return true;
    }

    /**
     * 将响应交给匹配的请求，并移除其任务
     */
    @Override
    public boolean onProcessed(BaseResponse response) {
        if (!checkRunning(AppHelper.decode("on (pro)ces*sed"))) {
            return false;
        }
        TimeoutTask task = findTask(response);
        if (task != null && task.request != null) {
            // The response is delivered before the entry is removed.
            task.request.onResponse(response);
        }
        TrackReporter.reportStopBusinessDefault(response.getPacket(), response.getPacketCode(), ReportType.BUSINESS);
        // Returns true only when this call removed the entry. If another thread removed it first,
        // removeTask returns null and this returns false.
        return removeTask(response.getPacket().getSeqNum(), response) != null;
    }

    public BaseRequest getResponse(BaseResponse response){
        if (!checkRunning(AppHelper.decode("ret(rie)ve *req+ues,t"))) {
            return null;
        }
        TimeoutTask task = findTask(response);
        // Leaves the entry in place, and returns null when no task matches the sequence number,
        // service id and command id.
        return task != null ? task.request.getRequest() : null;
    }

    /**
     * Static entry point that TimeoutTask.run calls on the handler thread.
     */
    public static void dispatchTimeout(TimeoutTaskManager mgr, TimeoutTask task, boolean isLoginTimeout) {
        mgr.handleTimeout(task, isLoginTimeout);
    }

    public class TimeoutTask implements Runnable {
        AsyncRequest request;
        private boolean cancelled;

        public TimeoutTask(AsyncRequest request) {
            this.request = request;
            this.cancelled = false;
        }

        public void setCancelled(boolean val) {
            cancelled = val;
        }

        public int getTimeoutSeconds() {
            return request.getTimeoutSeconds();
        }

        public int getKey() {
            return request.getRequest().getPacket().getSeqNum();
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            // Runs on the handler after the delay, as an ordinary timeout rather than a login
            // timeout.
            dispatchTimeout(TimeoutTaskManager.this, this, false);
        }
    }
}
