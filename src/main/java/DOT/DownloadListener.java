/*
 * Receives progress updates with the download's state, then either completion or a failure.
 */
package DOT;

import app.offlinestate.DownloadState;

// 定义下载进度回调 (Download listener)
public interface DownloadListener {
    void onProgress(DownloadState task, float progress);
    void onDone();
    void onError(Throwable throwable);
}
