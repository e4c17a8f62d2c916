// Stand-in for the NetEase IM SDK's exception event filter interface
// com.netease.nimlib.report.filter.rule.base.ExceptionFilter (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its callers: EventFilter keeps a list of them and
// asks each in turn, with the event record (filterException) or with the event's reported map
// (matchException); DisconnectFilter, HeartbeatLinkFilter and TracerouteTrigger implement both.
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.EventModel;

import java.util.Map;

/** A rule over exception events: true means the event is dropped and not reported. */
public interface ExceptionFilter {

    /** Judges an event record before it is reported. */
    boolean filter(EventModel eventModel);

    /** Judges an event in its reported map form (keys action, extension, …). */
    boolean filter(Map<String, Object> target);
}
