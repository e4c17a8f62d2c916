// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.upload.model.UploadListener (vendored SDK; no registry
// serves it); written from NosUploadManager.TaskUploadListener (its implementation, whose @Override methods it
// declares) and FileUploadTask (which calls it).
package com.netease.nimlib.net.upload.model;

/** Told how a file upload goes. */
public interface UploadListener {
    /** The server handed a new upload context (to resume from) in place of the old one. */
    void onUploadContextCreated(Object param, String oldContext, String newContext);

    void onFailure(UploadResult result);

    void onCanceled(UploadResult result);

    void onProgress(Object param, long current, long total);

    void onSuccess(UploadResult result);
}
