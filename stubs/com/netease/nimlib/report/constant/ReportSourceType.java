// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.constant.ReportSourceType (vendored SDK; no registry serves
// it); written from its caller biz.highavailable.HighAvailableFCSManager, which opens the download event of an FCS
// download with ReportSourceType.FCS.get() as the event's type (report.ResourceDownloadEventManager.startDownload's
// classifyId). No caller shows the number: FCS is 2, this stand-in's own, the number report.model.UploadPluginReport
// gives FCS Next uploads, so upload and download events of FCS read alike.
package com.netease.nimlib.report.constant;

/** Where a reported resource transfer went through. */
public enum ReportSourceType {
    FCS(2);

    private final int value;

    ReportSourceType(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
