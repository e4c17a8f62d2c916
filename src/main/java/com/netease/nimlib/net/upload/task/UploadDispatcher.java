/*
 * Starts uploads on one lazily created, shared TaskExecutor. startUpload validates the arguments,
 * wraps them in a FileUploadTask and an UploadTask, and queues the task. It then returns the task
 * so the caller can cancel it. release shuts the executor down and clears it, so the next
 * startUpload builds a fresh one.
 */
package com.netease.nimlib.net.upload.task;

import android.content.Context;

import com.netease.nimlib.net.cache.lbs.FileUploadTask;
import com.netease.nimlib.net.upload.exception.UploadException;
import com.netease.nimlib.net.upload.file.UploadFileUtils;
import com.netease.nimlib.net.upload.model.UploadInfo;
import com.netease.nimlib.net.upload.model.UploadListener;
import com.netease.nimlib.thread.TaskExecutor;

import app.text.AppHelper;

import java.io.File;

public class UploadDispatcher {

    private static TaskExecutor manager;

    public static void release() {
        if (manager != null) {
            manager.shutdown();
            manager = null;
        }
    }

    private static TaskExecutor getManager() {
        if (manager == null) {
            manager = new TaskExecutor(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), TaskExecutor.ioPoolConfig, true);
        }
        return manager;
    }

    public static UploadTask startUpload(Context context, File source, Object tag, String uploadContext, UploadInfo uploadInfo, UploadListener listener, String transactionId) throws UploadException {
        // Validation runs first, so invalid arguments throw UploadException before anything is
        // queued.
        UploadFileUtils.validateParams(context, source, tag, uploadInfo, listener);
        FileUploadTask request = new FileUploadTask(context, uploadInfo.getToken(), uploadInfo.getBucket(), uploadInfo.getObjectName(), source, tag, uploadContext, uploadInfo, transactionId);
        UploadTask task = new UploadTask(request, listener);
        TaskExecutor manager = getManager();
        // The upload runs on an executor thread. This method returns as soon as the task is
        // queued.
        manager.execute(task);
        return task;
    }
}
