// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.MemberPushOption (vendored SDK; no registry serves
// it); written from its callers: message.MessageSerializer writes the force-push list (tag 18; null stands for every
// member), content (19) and switch (20) of a team message, and notification.MessageNotifier2 shows a message to this
// account when force push is on and the list is null, empty or names the current account.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.List;

/** A team message's forced push to some or all members. */
public class MemberPushOption implements Serializable {
    private boolean forcePush;
    private List<String> forcePushList;
    private String forcePushContent;

    public boolean isForcePush() {
        return forcePush;
    }

    public void setForcePush(boolean forcePush) {
        this.forcePush = forcePush;
    }

    /** The accounts pushed to; null for every member. */
    public List<String> getForcePushList() {
        return forcePushList;
    }

    public void setForcePushList(List<String> forcePushList) {
        this.forcePushList = forcePushList;
    }

    public String getForcePushContent() {
        return forcePushContent;
    }

    public void setForcePushContent(String forcePushContent) {
        this.forcePushContent = forcePushContent;
    }
}
