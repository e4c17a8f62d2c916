// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum (vendored SDK; no
// registry serves it); written from its callers (the notifiers of com.netease.nimlib.notification).
package com.netease.nimlib.sdk.msg.constant;

/** How a notification's intent carries its messages: as message objects, or as a JSON array text. */
public enum NotificationExtraTypeEnum {
    MESSAGE,
    JSON_ARR_STR
}
