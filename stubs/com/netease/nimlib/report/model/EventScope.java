// Stand-in for the NetEase IM SDK's event scope enum com.netease.nimlib.report.model.EventScope
// (vendored SDK; the class is not in the tree and no registry serves it). The tree names the same
// enum also as report.constant.EventScope and report.type.EventScope; those imports point here.
// Written from its callers: FileUploadTask (FILE_UPLOAD), NosAddressManager (HTTP_REQUEST),
// ScheduledTask (WEBSOCKET), chatroom.cdn.CdnHandler (CDN_REQUEST, its CDN message poll), TrackReporter, TrackEventManager, TraceReporter and EventTracker
// (DEFAULT, and a scope handed on to the event being tracked). EventTracker compares a tracked
// event's exception_service code with getValue(); EventModel writes that code as the ordinal.
package com.netease.nimlib.report.model;

/** Where a tracked event was started from. */
public enum EventScope {
    FILE_UPLOAD,
    HTTP_REQUEST,
    DEFAULT,
    WEBSOCKET,
    CDN_REQUEST;

    /** The scope's code as events carry it under exception_service (EventModel writes the ordinal). */
    public int getValue() {
        return ordinal();
    }
}
