// Stand-in for the NetEase IM SDK's download worker com.netease.nimlib.net.download.DownloadWorker (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its one caller, the merged callback runnable
// net.download.CallbackRunnable: its kind 0 carries a worker, a request and a file path and runs
// DownloadWorker.dispatchCallback(worker, request, filePath). Of the request listener's callbacks
// (DownloadCallbackListener) the one that takes a request and a file path is onExpire (the download link ran out; the
// file at the path is not complete), which DownloadEventDispatcher also tells each live request with the path; so the
// dispatch tells the request's listener that, unless the request was cancelled.
package com.netease.nimlib.net.download;

/** Tells a request's listener about its download. */
public class DownloadWorker {

    public static void dispatchCallback(DownloadWorker worker, DownloadRequest request, String filePath) {
        worker.notifyExpired(request, filePath);
    }

    private void notifyExpired(DownloadRequest request, String filePath) {
        if (request != null && !request.isCanceled() && request.getListener() != null) {
            request.getListener().onExpire(request, filePath);
        }
    }
}
