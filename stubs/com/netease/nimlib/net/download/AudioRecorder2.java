// Stand-in for the NetEase IM SDK's url-keyed download listener (vendored SDK; the interface is not in the
// tree and no registry serves it). The vendored files of this package name it AudioRecorder2 (a name the
// shrinker reused; unrelated to com.netease.share.media.AudioRecorder2): DownloadManager2 hands one to each
// DownloadTask, and DownloadEventDispatcher implements it, passing each callback on to the requests that
// wait for the url. Written from DownloadEventDispatcher's overrides; only those members.
package com.netease.nimlib.net.download;

/** Told how the download of one url goes; the url is the key under which its requests wait. */
public interface AudioRecorder2 {
    /** The download of the url started. */
    void onStart(String url);

    /** The download of the url finished and its file is complete. */
    void onSuccess(String url);

    /** The download of the url failed with the given message. */
    void onFail(String url, String errorMsg);

    /** The total length of the url's download became known. */
    void onGetLength(String url, long length);

    /** Bytes of the url downloaded so far. */
    void onProgress(String url, long progress);

    /** The url's download link ran out; the second argument is the path the requests are told. */
    void onExpire(String url, String path);
}
