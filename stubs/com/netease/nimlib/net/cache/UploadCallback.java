// Stand-in for the NetEase IM SDK's upload callback com.netease.nimlib.net.cache.UploadCallback (vendored SDK; no
// registry serves it); written from NosUploadManager (whose inner callback implements all four methods and whose task
// listener calls them) and biz.highavailable.FcsUploadTask (onCanceled on cancel).
package com.netease.nimlib.net.cache;

/** Told how an upload started with a caller's parameter goes. */
public interface UploadCallback<T> {
    void onProgress(T param, long current, long total);

    /** The upload finished; url is where the file can be fetched. */
    void onSuccess(T param, String url);

    void onFailure(T param, int code, String message);

    void onCanceled(T param);
}
