// Stand-in for the IM SDK's com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus (vendored SDK; no registry
// serves it); written from its callers: ai.result.ModelCallResult starts from NIM_AI_MODEL_STREAM_CALL_STATUS_NONE (an
// answer that is not streamed; a packet without the tag reads 0) and biz.c.aistream.AiChatResponseHandler reads the
// state from tag 7 through typeOfValue. Other states keep the protocol value they were read from.
package com.netease.nimlib.sdk.ai.enums;

/** The state of a streamed AI model answer, as its protocol value. */
public final class NIMAIModelStreamCallStatus {

    /** Not a streamed answer. */
    public static final NIMAIModelStreamCallStatus NIM_AI_MODEL_STREAM_CALL_STATUS_NONE = new NIMAIModelStreamCallStatus(0);

    private final int value;

    private NIMAIModelStreamCallStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state of a protocol value. */
    public static NIMAIModelStreamCallStatus typeOfValue(int value) {
        return value == NIM_AI_MODEL_STREAM_CALL_STATUS_NONE.value ? NIM_AI_MODEL_STREAM_CALL_STATUS_NONE : new NIMAIModelStreamCallStatus(value);
    }
}
