// Stand-in for the IM SDK's com.netease.nimlib.sdk.ai.enums.NIMAIModelType (vendored SDK; no registry serves it);
// written from its callers: ai.AiCodec reads it from an AI account's packet (typeOfValue of tag 11) and ai.result.AIUser
// holds it. Nothing in the tree names one of its values, so it keeps the protocol value it was read from.
package com.netease.nimlib.sdk.ai.enums;

/** The large model behind an AI account, as its protocol value. */
public final class NIMAIModelType {

    private final int value;

    private NIMAIModelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The model type of a protocol value. */
    public static NIMAIModelType typeOfValue(int value) {
        return new NIMAIModelType(value);
    }
}
