// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.MessageNotifierCustomizationCompat (vendored SDK; no
// registry serves it); written from its callers (notification.BaseNotifier, notification.NotificationStore), which
// prefer it to MessageNotifierCustomization because it hands back styled text.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A notification customization whose content and ticker texts may carry styles. */
public interface MessageNotifierCustomizationCompat extends MessageNotifierCustomization {
    CharSequence makeNotifyContentChars(String nick, IMMessage message);

    CharSequence makeTickerChars(String nick, IMMessage message);
}
