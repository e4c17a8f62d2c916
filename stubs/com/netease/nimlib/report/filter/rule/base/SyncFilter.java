// Stand-in for the NetEase IM SDK's data sync filter interface com.netease.nimlib.report.filter.rule.base.SyncFilter
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// EventFilter, which keeps a list of them and asks each in turn, with the event record (the SyncEventModel
// branch of filter) or with the event's reported map (filterByEvent's "nim_sdk_sync" branch).
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.SyncEventModel;

import java.util.Map;

/** A rule over data sync events: true means the event is dropped and not reported. */
public interface SyncFilter {

    /** Judges an event record before it is reported. */
    boolean filter(SyncEventModel eventModel);

    /** Judges an event in its reported map form. */
    boolean filter(Map<String, Object> target);
}
