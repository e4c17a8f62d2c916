// Stand-in for the NetEase IM SDK's disconnect reason enum com.netease.nimlib.report.model.Reason
// (vendored SDK; the class is not in the tree and no registry serves it). The tree names the same
// enum also as report.constant.DisconnectReason (TrackReporter) and ReportType.DisconnectReason
// (LoginEventReporter); those point here. Written from its callers: AuthManager (DEFAULT for a login
// answered 415, FAILED for a failed one), LoginEventReporter.reportDisconnect and
// TrackReporter.reportStopBusiness, which put getValue() into their JSON.
package com.netease.nimlib.report.model;

/**
 * Why a link was dropped. Nothing in the tree fixes the numbers, so they are numbered in the order
 * the callers first use them.
 */
public enum Reason {
    DEFAULT(0),
    FAILED(1);

    private final int value;

    Reason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
