// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.enums.NIMMessageAIRegenOpType (vendored SDK; no registry serves
// it); written from its one caller, sdk.msg.params.NIMMessageAIRegenParams, which only holds the type and checks it is
// not null; nothing in the tree names one of its values.
package com.netease.nimlib.sdk.msg.enums;

/** How an AI reply is generated again. */
public enum NIMMessageAIRegenOpType {
}
