// Stand-in for the NetEase IM SDK's failed-request outcome enum com.netease.nimlib.report.model.ReportOutcome
// (vendored SDK; the class is not in the tree and no registry serves it). The tree names the same
// enum also as report.constant.ReportOutcome (TrackReporter); that import points here. Written from
// its callers: FileUploadTask (UPLOAD_FAILED, QUERY_FAILED), NosAddressManager (FAILURE) and
// TrackReporter.reportHttpTrack/reportStopHttpFailed, which hand it on to the HTTP extension; HttpRequests
// reaches it as ReportType.ReportOutcome (GET, POST: the failed request method), which points here.
package com.netease.nimlib.report.model;

/** Which step of an HTTP request failed. */
public enum ReportOutcome {
    UPLOAD_FAILED,
    QUERY_FAILED,
    FAILURE,
    GET,
    POST
}
