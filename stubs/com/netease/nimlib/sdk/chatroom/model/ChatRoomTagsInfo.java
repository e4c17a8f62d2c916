// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo (vendored SDK; no registry
// serves it); written from its caller chatroom.request.ChatRoomUpdateTagsRequest.
package com.netease.nimlib.sdk.chatroom.model;

/** New tags of a chat room member, the tags whose members hear of the change, whether to notify, and extension text. */
public class ChatRoomTagsInfo {
    private final String tags;
    private final String notifyTargetTags;
    private final Boolean needNotify;
    private final String ext;

    public ChatRoomTagsInfo(String tags, String notifyTargetTags, Boolean needNotify, String ext) {
        this.tags = tags;
        this.notifyTargetTags = notifyTargetTags;
        this.needNotify = needNotify;
        this.ext = ext;
    }

    public String getTags() {
        return tags;
    }

    public String getNotifyTargetTags() {
        return notifyTargetTags;
    }

    public Boolean getNeedNotify() {
        return needNotify;
    }

    public String getExt() {
        return ext;
    }
}
