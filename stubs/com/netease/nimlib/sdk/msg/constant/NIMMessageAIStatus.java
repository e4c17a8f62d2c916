// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.constant.NIMMessageAIStatus (vendored SDK; no registry serves
// it); written from its callers: message.MessageSerializer writes the AI config's status into tag 55 as getValue(), and
// session.SessionMsgHelper reads it back from that tag through typeOfValue. No caller names a status, so each keeps
// the protocol value it was read from (as the sdk/ai/enums stand-ins do).
package com.netease.nimlib.sdk.msg.constant;

import java.io.Serializable;

/** The AI status of a message, as its protocol value. */
public final class NIMMessageAIStatus implements Serializable {
    private final int value;

    private NIMMessageAIStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The status of a protocol value. */
    public static NIMMessageAIStatus typeOfValue(int value) {
        return new NIMMessageAIStatus(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NIMMessageAIStatus && ((NIMMessageAIStatus) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "NIMMessageAIStatus(" + value + ")";
    }
}
