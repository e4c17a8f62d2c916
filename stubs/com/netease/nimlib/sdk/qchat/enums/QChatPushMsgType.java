// Stand-in for the NetEase IM SDK's public enum com.netease.nimlib.sdk.qchat.enums.QChatPushMsgType (vendored SDK; no
// registry serves it). Written from its callers, mixpush.service.QChatPushServiceImpl (get/setPushMsgType, passed on in
// a QChatPushConfigParam) and qchat.model.QChatPushConfigImpl (getPushMsgType): which QChat messages are pushed. The
// callers only hand the value on; the tree names none of its constants, so none is written here.
package com.netease.nimlib.sdk.qchat.enums;

/** Which QChat messages get vendor pushes. */
public enum QChatPushMsgType {
}
