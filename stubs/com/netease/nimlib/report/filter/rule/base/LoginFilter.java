// Stand-in for the NetEase IM SDK's login filter interface com.netease.nimlib.report.filter.rule.base.LoginFilter
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// EventFilter, which keeps a list of them and asks each in turn, with a LoginEventModel (the
// LoginEventModel branch of filter) or with the event's reported map (filterByEvent's "login" branch),
// and from its implementer NetConnectRule (EventFilter's AutoLoginConnectRule: the auto_login rule),
// which judges the record as its base ConnectEventModel.
package com.netease.nimlib.report.filter.rule.base;

import com.netease.nimlib.report.model.ConnectEventModel;

import java.util.Map;

/** A rule over login events: true means the event is dropped and not reported. */
public interface LoginFilter {

    /** Judges a login event record before it is reported. */
    boolean filter(ConnectEventModel eventModel);

    /** Judges a login event in its reported map form. */
    boolean filter(Map<String, Object> target);
}
