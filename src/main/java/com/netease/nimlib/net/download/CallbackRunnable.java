/*
 * Packs a deferred call into a Runnable. Type 0 hands a download worker, a request and a file path
 * to DownloadWorker.dispatchCallback, and type 1 hands a report manager, a string and a link type
 * to ReportManager.forwardLoginCallback.
 */
package com.netease.nimlib.net.download;

import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.ReportManager;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;
    public final String extra;

    public CallbackRunnable(DownloadWorker downloadTask, DownloadRequest request, String filePath) {
        this.type = 0;
        this.target = downloadTask;
        this.payload = request;
        this.extra = filePath;
    }

    public CallbackRunnable(ReportManager reportManager, String bytesRead, LbsLink.LinkType linkType) {
        this.type = 1;
        this.target = reportManager;
        this.extra = bytesRead;
        this.payload = linkType;
    }

    @Override
    public final void run() {
        // Any type other than 0 takes the report branch, while case 0 falls out of the switch into
        // the download dispatch below.
        switch (this.type) {
            default: {
                ReportManager.forwardLoginCallback((ReportManager)this.target, this.extra, (LbsLink.LinkType)this.payload);
                return;
            }
            case 0: 
        }
        DownloadWorker.dispatchCallback((DownloadWorker)this.target, (DownloadRequest)this.payload, this.extra);
    }
}
