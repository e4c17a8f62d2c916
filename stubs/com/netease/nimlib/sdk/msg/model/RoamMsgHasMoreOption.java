// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.RoamMsgHasMoreOption (vendored SDK; no registry
// serves it); written from its callers biz.sync.RoamMsgHasMoreHandler (one option per record of the sync packet,
// saved and then handed to observers) and event2.ObserverNotifier.notifyRoamMsgHasMore, as a map-backed item like
// session.SessionItem.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** One session whose roaming messages the server has more of: the record's properties as sent, read by tag. */
public class RoamMsgHasMoreOption {
    private final PropertyMap properties;

    public RoamMsgHasMoreOption(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "RoamMsgHasMoreOption{" + properties + "}";
    }
}
