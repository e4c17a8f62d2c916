// Stand-in for the NetEase IM SDK's chat room login filter interface com.netease.nimlib.report.filter.rule.base.ChatroomLoginFilter
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// EventFilter, which keeps a list of them and asks each in turn, with the event record (the ChatroomLoginEventModel
// branch of filter) or with the event's reported map (filterByEvent's "chatroomLogin" branch).
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.ChatroomLoginEventModel;

import java.util.Map;

/** A rule over chat room login events: true means the event is dropped and not reported. */
public interface ChatroomLoginFilter {

    /** Judges an event record before it is reported. */
    boolean filter(ChatroomLoginEventModel eventModel);

    /** Judges an event in its reported map form. */
    boolean filter(Map<String, Object> target);
}
