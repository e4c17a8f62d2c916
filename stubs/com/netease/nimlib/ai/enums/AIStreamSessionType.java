// Stand-in for the IM SDK's com.netease.nimlib.ai.enums.AIStreamSessionType (vendored SDK; no registry serves it);
// written from its callers: ai.stream.AIStreamChunk keeps a chunk's session type, reading it from tag 3 of the chunk
// packet through typeOfValue, and biz.aistream.AIStreamHandler writes it back into tag 3 as getValue(). The named
// types P2P, TEAM, SUPER_TEAM and OTHER that AIStreamHandler sets by the message's session type are not given: no
// caller shows their protocol values. A type keeps the protocol value it was read from.
package com.netease.nimlib.ai.enums;

import java.io.Serializable;

/** The session type of a streamed AI chunk, as its protocol value. */
public final class AIStreamSessionType implements Serializable {

    private final int value;

    private AIStreamSessionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a protocol value. */
    public static AIStreamSessionType typeOfValue(int value) {
        return new AIStreamSessionType(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AIStreamSessionType && ((AIStreamSessionType) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "AIStreamSessionType(" + value + ")";
    }
}
