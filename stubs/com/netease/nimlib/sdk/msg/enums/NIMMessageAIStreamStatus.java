// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus (vendored SDK; no registry serves
// it); written from its callers: message.MessageSerializer writes a message's stream status into tag 67 as getValue(),
// biz.aistream.ModifyMsgNotifyHandler reads it from tag 67 through typeOfValue and takes NIM_MESSAGE_AI_STREAM_STATUS_NONE
// for a notice with nothing to stream (a packet without the tag reads 0). AIStreamHandler/ModifyRoamMsgHandler/
// ModifyMsgNotifyHandler compare a status by value with PLACEHOLDER ("past the placeholder": the answer has begun) and
// AIStreamHandler marks a message STREAMING while chunks arrive; no caller shows their protocol values, so they are
// numbers of this stand-in's own, in the order the callers imply (NONE 0 < PLACEHOLDER 1 < STREAMING 2), which only
// the vendored handlers and the stand-ins speak. Other states keep the protocol value they were read from.
package com.netease.nimlib.sdk.msg.enums;

import java.io.Serializable;

/** The streaming state of an AI message, as its protocol value. */
public final class NIMMessageAIStreamStatus implements Serializable {

    /** Not a streamed message. */
    public static final NIMMessageAIStreamStatus NIM_MESSAGE_AI_STREAM_STATUS_NONE = new NIMMessageAIStreamStatus(0);

    /** A streamed answer whose message stands as a placeholder, before its first chunk (own value). */
    public static final NIMMessageAIStreamStatus NIM_MESSAGE_AI_STREAM_STATUS_PLACEHOLDER = new NIMMessageAIStreamStatus(1);

    /** A streamed answer whose chunks are arriving (own value). */
    public static final NIMMessageAIStreamStatus NIM_MESSAGE_AI_STREAM_STATUS_STREAMING = new NIMMessageAIStreamStatus(2);

    private final int value;

    private NIMMessageAIStreamStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of a protocol value (the named constant for its value, so callers may compare it with ==). */
    public static NIMMessageAIStreamStatus typeOfValue(int value) {
        for (NIMMessageAIStreamStatus status : new NIMMessageAIStreamStatus[] {NIM_MESSAGE_AI_STREAM_STATUS_NONE,
                NIM_MESSAGE_AI_STREAM_STATUS_PLACEHOLDER, NIM_MESSAGE_AI_STREAM_STATUS_STREAMING}) {
            if (status.value == value) {
                return status;
            }
        }
        return new NIMMessageAIStreamStatus(value);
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
