// Stand-in for the NetEase IM SDK's report type enum com.netease.nimlib.report.model.ReportType
// (vendored SDK; the class is not in the tree and no registry serves it). The tree names the same
// enum also as report.constant.ReportType (TrackReporter), report.type.ReportType
// (UploadDetectRequest), report.event.ReportType (AiStreamResponseHandler) and report.model.TrackType
// (push.PushClient); those imports point here. Written from its callers: AIStreamHandler and AiStreamResponseHandler (AI_STREAM),
// AuthManager (BUSINESS), PushClient (RESPONSE: each response its packet interceptor has processed), TrackReporter (hands it on to the packet extension) and
// UploadDetectRequest (puts getValue() into the request's tag 1).
package com.netease.nimlib.report.model;

/**
 * The kind of request a report is about. Nothing in the tree fixes the numbers, so they are
 * numbered in the order the callers first use them.
 */
public enum ReportType {
    AI_STREAM(0),
    BUSINESS(1),
    RESPONSE(2);

    private final int value;

    ReportType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
