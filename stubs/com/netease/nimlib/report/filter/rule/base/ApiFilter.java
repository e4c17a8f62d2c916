// Stand-in for the NetEase IM SDK's API trace filter interface com.netease.nimlib.report.filter.rule.base.ApiFilter
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// EventFilter, which keeps a list of them and asks each in turn, with the event record (the ApiEventModel
// branch of filter) or with the event's reported map (filterByEvent's "nim_api_trace" branch).
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.ApiEventModel;

import java.util.Map;

/** A rule over API trace events: true means the event is dropped and not reported. */
public interface ApiFilter {

    /** Judges an event record before it is reported. */
    boolean filter(ApiEventModel eventModel);

    /** Judges an event in its reported map form. */
    boolean filter(Map<String, Object> target);
}
