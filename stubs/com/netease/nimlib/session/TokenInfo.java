// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.TokenInfo (vendored SDK; no registry serves it);
// written from its caller biz.response2.session.TokenInfoResponse.
package com.netease.nimlib.session;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** A token entry of the session service as the server sent it: its properties, read by tag. */
public class TokenInfo {
    private final PropertyMap properties;

    public TokenInfo(PropertyMap properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
