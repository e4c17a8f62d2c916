// Stand-in for the NetEase IM SDK's com.netease.nimlib.event.SubscribeResult (vendored SDK; no registry serves it);
// written from its caller biz.event.EventSubscribeResponse, which builds one from each map of the answer and keeps
// it as an EventSubscribeResult (as session.SessionItem is built from a map of the recent-session list).
package com.netease.nimlib.event;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.event.model.EventSubscribeResult;

/** One subscription of the answer: its properties as sent, read by tag. */
public class SubscribeResult implements EventSubscribeResult {
    private final transient PropertyMap properties;

    public SubscribeResult(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
