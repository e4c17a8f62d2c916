// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.antispam.model.AntiSpamConfig (vendored SDK; no registry
// serves it); written from its callers (chatroom.ChatRoomHelper and the chat room update requests).
package com.netease.nimlib.sdk.antispam.model;

import java.io.Serializable;

/** Which anti-spam business of the app's own configuration the server checks the content against. */
public class AntiSpamConfig implements Serializable {
    private final String antiSpamBusinessId;

    public AntiSpamConfig(String antiSpamBusinessId) {
        this.antiSpamBusinessId = antiSpamBusinessId;
    }

    public String getAntiSpamBusinessId() {
        return antiSpamBusinessId;
    }
}
