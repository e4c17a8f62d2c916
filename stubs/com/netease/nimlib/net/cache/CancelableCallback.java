// Stand-in for the NetEase IM SDK's upload callback wrapper com.netease.nimlib.net.cache.CancelableCallback (vendored SDK;
// the class is not in the tree and no registry serves it; NosUploadManager's log calls it the UploadCallbackWrapper).
// Written from NosUploadManager.uploadFile: a new non-forced task gets one around the caller's callback, whose
// onFinished drops the task from runningTasks; a later upload of the same file and scene joins the running task by
// swapping in its own callback (setCallback) while the wrapper is not yet finished (isFinished).
package com.netease.nimlib.net.cache;

/**
 * Forwards an upload's progress and result to the callback it currently holds. The first result (success, failure
 * or cancel) marks it finished and runs onFinished before the result is forwarded.
 */
public abstract class CancelableCallback implements UploadCallback<Object> {

    private UploadCallback<Object> callback;
    private boolean finished;

    @SuppressWarnings("unchecked")
    public CancelableCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** Called once, when the upload has its result. */
    public abstract void onFinished();

    public synchronized boolean isFinished() {
        return finished;
    }

    /** The callback told from now on. */
    @SuppressWarnings("unchecked")
    public synchronized void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    private synchronized UploadCallback<Object> current() {
        return callback;
    }

    private synchronized UploadCallback<Object> finish() {
        if (!finished) {
            finished = true;
            onFinished();
        }
        return callback;
    }

    @Override
    public void onProgress(Object param, long current, long total) {
        UploadCallback<Object> target = current();
        if (target != null) {
            target.onProgress(param, current, total);
        }
    }

    @Override
    public void onSuccess(Object param, String url) {
        UploadCallback<Object> target = finish();
        if (target != null) {
            target.onSuccess(param, url);
        }
    }

    @Override
    public void onFailure(Object param, int code, String message) {
        UploadCallback<Object> target = finish();
        if (target != null) {
            target.onFailure(param, code, message);
        }
    }

    @Override
    public void onCanceled(Object param) {
        UploadCallback<Object> target = finish();
        if (target != null) {
            target.onCanceled(param);
        }
    }
}
