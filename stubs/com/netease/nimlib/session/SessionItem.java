// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionItem (vendored SDK; no registry serves it);
// written from its callers biz.response2.session.RecentSessionResponse and SessionListResponse.
package com.netease.nimlib.session;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** One session of the server's recent-session list: its properties as sent, read by tag. */
public class SessionItem {
    private final PropertyMap properties;

    public SessionItem(PropertyMap properties) {
        this.properties = properties;
    }

    /** The session of one map of a session-list page (biz.response2.session.SessionListResponse). */
    public static SessionItem parse(PropertyMap properties) {
        return new SessionItem(properties);
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
