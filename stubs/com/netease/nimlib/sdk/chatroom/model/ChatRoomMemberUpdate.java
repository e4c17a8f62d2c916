// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate (vendored SDK; no
// registry serves it); written from its caller chatroom.request.ChatRoomUpdateMemberRequest.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/** New values of this account's own chat room member info, and whether the server keeps them after leaving. */
public class ChatRoomMemberUpdate implements Serializable {
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;
    private final boolean needSave;

    public ChatRoomMemberUpdate(String nick, String avatar, Map<String, Object> extension, boolean needSave) {
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.needSave = needSave;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public boolean isNeedSave() {
        return needSave;
    }
}
