// Stand-in for the NetEase IM SDK's TCP report source enum (vendored SDK; the class is not in the tree and no registry
// serves it). TrackReporter names it report.constant.ReportSource and ScheduledTask report.constant.ReportStage; both
// point here. Written from those callers: a failed link keep-alive is reported from the packet path (PACKET) or from
// the WebSocket probe (WEBSOCKET_PROBE), and TrackReporter hands it on to the TCP extension.
package com.netease.nimlib.report.model;

/** Which check a TCP link report comes from. */
public enum ReportSource {
    PACKET,
    WEBSOCKET_PROBE
}
