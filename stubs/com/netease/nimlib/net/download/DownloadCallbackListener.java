// Stand-in for the NetEase IM SDK's download listener com.netease.nimlib.net.download.DownloadCallbackListener
// (vendored SDK; no registry serves it); written from DownloadEventDispatcher, which calls it on the main thread for
// each live request of a URL, and DownloadRequest / the FCS download helpers, which carry it.
package com.netease.nimlib.net.download;

/** Told how the download of a request goes. */
public interface DownloadCallbackListener {
    void onStart(DownloadRequest request);

    /** The download's total length became known. */
    void onGetLength(DownloadRequest request, long length);

    /** Bytes downloaded so far. */
    void onProgress(DownloadRequest request, long progress);

    /** The download link ran out; the file at filePath is not complete. */
    void onExpire(DownloadRequest request, String filePath);

    void onOK(DownloadRequest request);

    void onFail(DownloadRequest request, String error);

    /** The request was cancelled before its download ended. */
    void onCancel(DownloadRequest request);
}
