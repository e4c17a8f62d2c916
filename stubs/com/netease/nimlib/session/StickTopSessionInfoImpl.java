// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.StickTopSessionInfoImpl (vendored SDK; no registry
// serves it); written from its caller biz.response2.sync.StickTopSessionsPacket, which builds one from each session
// map of the sync packet (as session.SessionItem is built from a map of the recent-session list).
package com.netease.nimlib.session;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

/** One pinned session of the sync packet: its properties as sent, read by tag. */
public class StickTopSessionInfoImpl implements StickTopSessionInfo {
    private final transient PropertyMap properties;

    public StickTopSessionInfoImpl(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
