// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStopOpType (vendored SDK; no registry
// serves it); written from its one caller, sdk.msg.params.NIMMessageAIStreamStopParams, which names the one stop type
// that replaces the message's text (and so needs updateContent).
package com.netease.nimlib.sdk.msg.enums;

/** How an AI stream message is stopped. */
public enum NIMMessageAIStreamStopOpType {
    /** Stop and replace the message's text with the params' updateContent. */
    NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE
}
