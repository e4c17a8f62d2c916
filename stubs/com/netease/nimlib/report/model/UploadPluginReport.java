// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.model.UploadPluginReport (vendored SDK; no registry serves
// it; the vendored files also name it report.event.UploadPluginState, which points here). Written from its callers:
// net.cache.NosUploadManager opens an upload's event with the report value of its plugin (NOS, or the FCS plugin of an
// FCS upload: fromTag), and biz.highavailable.HighAvailableFcsBase reports a resumed FCS upload with its plugin's
// value. No caller shows the numbers: NOS 1, FCS Next 2, AWS S3 3 are this stand-in's own.
package com.netease.nimlib.report.model;

import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;

/** The upload plugin of a reported upload, as the report's type value. */
public enum UploadPluginReport {
    NOS(1),
    FCS_NEXT(2),
    AWS_S3(3);

    private final int value;

    UploadPluginReport(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The report of an FCS upload plugin (FCS Next for any tag other than AWS S3). */
    public static UploadPluginReport fromTag(HAvailableFCSUploadPluginTag tag) {
        return tag == HAvailableFCSUploadPluginTag.kUploadPluginTagAWSS3 ? AWS_S3 : FCS_NEXT;
    }
}
