// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.event.model.EventSubscribeResult (vendored SDK; no
// registry serves it); written from its caller biz.event.EventSubscribeResponse, whose list of them holds
// event.SubscribeResult objects, one per map of the subscribe/query answer.
package com.netease.nimlib.sdk.event.model;

import java.io.Serializable;

/** One subscription in the server's answer to a subscribe or query request. */
public interface EventSubscribeResult extends Serializable {
}
