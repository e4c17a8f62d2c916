// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.model.MessageRobotInfo (vendored SDK; no registry serves it);
// written from its callers: message.MessageSerializer writes its four fields into tags 47-50 of the message packet and
// session.SessionMsgHelper reads them back into a new instance.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** The robot a message is addressed to or answered by: its function, topic, custom content and robot account. */
public class MessageRobotInfo implements Serializable {
    private final String function;
    private final String topic;
    private final String customContent;
    private final String account;

    public MessageRobotInfo(String function, String topic, String customContent, String account) {
        this.function = function;
        this.topic = topic;
        this.customContent = customContent;
        this.account = account;
    }

    public String getFunction() {
        return function;
    }

    public String getTopic() {
        return topic;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "MessageRobotInfo{function=" + function + ", topic=" + topic + ", customContent=" + customContent + ", account=" + account + "}";
    }
}
