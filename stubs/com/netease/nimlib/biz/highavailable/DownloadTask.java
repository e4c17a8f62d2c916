// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.highavailable.DownloadTask (vendored SDK; no registry
// serves it); written from its callers HighAvailableFcsBase (new DownloadTask(src, dst, callback), handed back as the
// DownloadRequest handle and recognised by instanceof in cancelDownload) and HighAvailableFCSManager (the FCS
// service's task id, set after download returns and used to stop it; the total length stored on the first progress
// report). It is a DownloadRequest, as FcsUploadTask beside it is an UploadTask.
package com.netease.nimlib.biz.highavailable;

import com.netease.nimlib.net.download.DownloadCallbackListener;
import com.netease.nimlib.net.download.DownloadRequest;

/** A file download run by the high-availability FCS service. */
public class DownloadTask extends DownloadRequest {
    /** Stays 0 until the service hands the download's id. */
    private long taskId = 0;
    /** 0 while the total length is not known. */
    private long length = 0;

    public DownloadTask(String url, String path, DownloadCallbackListener listener) {
        super(url, path, listener);
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
