// Stand-in for the NetEase IM SDK's upload handle com.netease.nimlib.net.nos.upload.task.UploadCall (vendored SDK; the
// interface is not in the tree and no registry serves it). Written from its caller net.cache.NosUploadManager: an
// UploadTask keeps the handle of the transfer it started (UploadDispatcher.startUpload's net.upload.task.UploadTask,
// which implements this) and cancels it when the task is cancelled.
package com.netease.nimlib.net.nos.upload.task;

/** A started file transfer that can be cancelled. */
public interface UploadCall {
    void cancel();
}
