// Stand-in for the NetEase IM SDK's message send filter interface com.netease.nimlib.report.filter.rule.base.SendFilter
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// EventFilter, which keeps a list of them and asks each in turn, with the event record (the SendEventModel
// branch of filter) or with the event's reported map (filterByEvent), as for the other rule.base filters.
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.SendEventModel;

import java.util.Map;

/** A rule over message send events: true means the event is dropped and not reported. */
public interface SendFilter {

    /** Judges an event record before it is reported. */
    boolean filter(SendEventModel eventModel);

    /** Judges an event in its reported map form. */
    boolean filter(Map<String, Object> target);
}
