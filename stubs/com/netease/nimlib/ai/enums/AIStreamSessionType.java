// Stand-in for the IM SDK's com.netease.nimlib.ai.enums.AIStreamSessionType (vendored SDK; no registry serves it);
// written from its callers: ai.stream.AIStreamChunk keeps a chunk's session type, reading it from tag 3 of the chunk
// packet through typeOfValue, and biz.aistream.AIStreamHandler writes it back into tag 3 as getValue(). The named
// types P2P, TEAM, SUPER_TEAM and OTHER that AIStreamHandler sets by the message's session type, and STREAM_CALL that
// biz.c.aistream.AiStreamResponseHandler gives the chunks of a model stream call (no message session), have no
// protocol value shown by any caller: their values are this stand-in's own (OTHER 0, P2P 1, TEAM 2, SUPER_TEAM 3,
// STREAM_CALL 4), which only the vendored handlers and the stand-ins speak. Other types keep the value they were read from.
package com.netease.nimlib.ai.enums;

import java.io.Serializable;

/** The session type of a streamed AI chunk, as its protocol value. */
public final class AIStreamSessionType implements Serializable {

    /** A session type other than the named ones (own value). */
    public static final AIStreamSessionType OTHER = new AIStreamSessionType(0);

    /** A one-to-one session (own value). */
    public static final AIStreamSessionType P2P = new AIStreamSessionType(1);

    /** A team session (own value). */
    public static final AIStreamSessionType TEAM = new AIStreamSessionType(2);

    /** A super team session (own value). */
    public static final AIStreamSessionType SUPER_TEAM = new AIStreamSessionType(3);

    /** The chunks of a model stream call, outside any message session (own value). */
    public static final AIStreamSessionType STREAM_CALL = new AIStreamSessionType(4);

    private final int value;

    private AIStreamSessionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a protocol value (the named constant for its value, so callers may compare it with ==). */
    public static AIStreamSessionType typeOfValue(int value) {
        for (AIStreamSessionType type : new AIStreamSessionType[] {OTHER, P2P, TEAM, SUPER_TEAM, STREAM_CALL}) {
            if (type.value == value) {
                return type;
            }
        }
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
