// Stand-in for the NetEase IM SDK's resource transfer filter interface com.netease.nimlib.report.filter.rule.base.NosFilter
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// EventFilter, which keeps a list of them and asks each in turn, with the event record (the NosEventModel
// branch of filter) or with the event's reported map (filterByEvent's "nos" branch).
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.NosEventModel;

import java.util.Map;

/** A rule over resource transfer events: true means the event is dropped and not reported. */
public interface NosFilter {

    /** Judges an event record before it is reported. */
    boolean filter(NosEventModel eventModel);

    /** Judges an event in its reported map form. */
    boolean filter(Map<String, Object> target);
}
