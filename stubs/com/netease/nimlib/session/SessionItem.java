// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionItem (vendored SDK; no registry serves it);
// written from its caller biz.response2.session.RecentSessionResponse.
package com.netease.nimlib.session;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** One session of the server's recent-session list: its properties as sent, read by tag. */
public class SessionItem {
    private final PropertyMap properties;

    public SessionItem(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
