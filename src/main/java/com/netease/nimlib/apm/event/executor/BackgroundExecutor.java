/*
 * Runs ReportTask instances on one dedicated HandlerThread, started in the constructor, one at a
 * time and in the order they were posted. cancelAll drops every task still queued but does not
 * stop one that is already running.
 */
package com.netease.nimlib.apm.event.executor;

import android.os.Handler;
import android.os.HandlerThread;

import app.text.AppHelper;

public class BackgroundExecutor {

    private HandlerThread thread = null;
    private Handler handler = null;

    public BackgroundExecutor() {
        thread = new HandlerThread(AppHelper.removeMarkers("Eve(ntR)epo*rtE+xec,uto-r"));
        // The thread must be started before getLooper is called, so that it has a looper to bind
        // the handler to.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 异步执行任务
     *
     * @param task 任务
     */
    public void execute(ReportTask task) {
        handler.post(task);
    }

    /**
     * 取消后台任务
     */
    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

}
