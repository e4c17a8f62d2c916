/*
 * An upload handle whose transfer happens elsewhere: run does nothing, and the task only carries
 * the caller's fileParam and callback, a task id that the upload starter may set, and a completed
 * flag. cancel sets the flag, asks HighAvailableFCSManager to cancel the upload, then reports
 * onCanceled with fileParam. HighAvailableFcsBase checks the flag before it starts a deferred
 * upload.
 */
package com.netease.nimlib.biz.highavailable;

import app.format.IntFormatter;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import com.netease.nimlib.net.upload.task.UploadTask;
import com.netease.nimlib.net.cache.UploadCallback;

public class FcsUploadTask extends UploadTask {
    private long taskId = 0;
    private Object fileParam = null;
    /**
     * Volatile so that isCompleted calls on other threads, such as the deferred upload check in
     * HighAvailableFcsBase, see a cancel.
     */
    private volatile boolean completed = false;
    private UploadCallback<Object> uploadCallback;

    public FcsUploadTask(Object fileParam, UploadCallback<Object> uploadCallback) {
        super(null, null);
        this.fileParam = fileParam;
        this.uploadCallback = uploadCallback;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void run() {
        //do nothing
    }

    @Override
    public void cancel() {
        // Set before the manager is told to cancel, so an upload still waiting on queryEnabled is
        // skipped when its callback arrives.
        completed = true;
        HighAvailableFCSManager.getInstance().cancelUpload(this);
        if (this.uploadCallback != null) {
            this.uploadCallback.onCanceled(fileParam);
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.decode("Hig(hAv)ail*abl+eUp,loa-dTa.sk{/upl0oad1Cal2lba3ck="));
        builder.append(uploadCallback);
        builder.append(AppHelper.decode(", t(ask)Id="));
        EW.zo(builder, taskId, ", f(ile)Par*am=");
        return IntFormatter.appendAndClose(builder, this.fileParam, '}');
    }
}
