// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus (vendored SDK; no registry serves
// it); written from its callers: message.MessageSerializer writes a message's stream status into tag 67 as getValue(),
// biz.aistream.ModifyMsgNotifyHandler reads it from tag 67 through typeOfValue and takes NIM_MESSAGE_AI_STREAM_STATUS_NONE
// for a notice with nothing to stream (a packet without the tag reads 0). The states PLACEHOLDER and STREAMING that
// AIStreamHandler/ModifyRoamMsgHandler compare by value are not given: no caller shows their protocol values. Other
// states keep the protocol value they were read from.
package com.netease.nimlib.sdk.msg.enums;

import java.io.Serializable;

/** The streaming state of an AI message, as its protocol value. */
public final class NIMMessageAIStreamStatus implements Serializable {

    /** Not a streamed message. */
    public static final NIMMessageAIStreamStatus NIM_MESSAGE_AI_STREAM_STATUS_NONE = new NIMMessageAIStreamStatus(0);

    private final int value;

    private NIMMessageAIStreamStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of a protocol value (the NONE constant for 0, so callers may compare it with ==). */
    public static NIMMessageAIStreamStatus typeOfValue(int value) {
        return value == NIM_MESSAGE_AI_STREAM_STATUS_NONE.value ? NIM_MESSAGE_AI_STREAM_STATUS_NONE : new NIMMessageAIStreamStatus(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NIMMessageAIStreamStatus && ((NIMMessageAIStreamStatus) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "NIMMessageAIStreamStatus(" + value + ")";
    }
}
