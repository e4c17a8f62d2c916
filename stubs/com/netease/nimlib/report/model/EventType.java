// Stand-in for the NetEase IM SDK's report event type enum (vendored SDK; the class is not in the
// tree and no registry serves it). The tree names the same enum as report.constant.EventType
// (TraceReporter, TrackEventManager) and report.type.EventType (EventTracker, DisconnectFilter,
// HeartbeatLinkFilter, TracerouteTrigger); those imports point here, as for EventScope and
// ReportType. Written from its callers: TraceReporter fixes one type per report call (LBS, STRING,
// PACKET, GROUP, CATEGORY, EVENT, KEY, LBS_EXTENSION); EventModel stores getValue() as its action
// text, which the exception filters (HTTP/CONNECT/REQUEST_EXCEPTION, LINK_CHANGE) and
// EventTracker.reportEventMap (LINK, RECONNECT, LOGIN) compare with String.valueOf(getValue());
// TrackReporter's library, database, file and runtime failure reports (LIBRARY, DATABASE, FILE, RUNTIME,
// through TraceReporter's dispatchExtension overloads for their extensions); the exception filters
// report.filter.event.HostDetectRule and BurstDetectRule (named there report.ReportType.EventType: HostTarget,
// UrlTarget), which probe the host of an event whose action is one of these two.
// Nothing in the tree fixes the numbers, so they are numbered in the order the callers first use them.
package com.netease.nimlib.report.model;

/** The kind of exception event a report is about. */
public enum EventType {
    LBS(0),
    STRING(1),
    PACKET(2),
    GROUP(3),
    CATEGORY(4),
    EVENT(5),
    KEY(6),
    LBS_EXTENSION(7),
    HTTP_EXCEPTION(8),
    CONNECT_EXCEPTION(9),
    REQUEST_EXCEPTION(10),
    LINK_CHANGE(11),
    LINK(12),
    RECONNECT(13),
    LOGIN(14),
    LIBRARY(15),
    DATABASE(16),
    FILE(17),
    RUNTIME(18),
    HOST_TARGET(19),
    URL_TARGET(20);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
