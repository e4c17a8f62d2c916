/*
 * Runnable adapter that runs a FileUploadTask's upload on an executor thread and forwards cancel
 * to it. The listener is attached to the request when the task is constructed.
 */
package com.netease.nimlib.net.upload.task;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.cache.lbs.FileUploadTask;
import com.netease.nimlib.net.upload.file.UploadFileUtils;
import com.netease.nimlib.net.upload.model.UploadListener;

import app.text.AppHelper;

public class UploadTask implements Runnable, com.netease.nimlib.net.nos.upload.task.UploadCall {

    private static final String TAG = UploadFileUtils.getLogTag(UploadTask.class);

    private FileUploadTask request;

    public UploadTask(FileUploadTask request, UploadListener listener) {
        // With a null request, the listener is not attached and request stays null, so cancel does
        // nothing.
        if (request == null) {
            return;
        }
        this.request = request;
        request.setListener(listener);
    }

    public void cancel() {
        Logger.logInfo(TAG, AppHelper.removeMarkers("upl(oad)ing* is+ ca,nce-lin.g"));

        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void run() {
        request.upload();
    }
}
