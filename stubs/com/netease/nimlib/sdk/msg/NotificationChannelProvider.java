// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.NotificationChannelProvider (vendored SDK; no registry
// serves it); written from its caller notification.NotificationChannelHelper.getCustomChannelId, which asks the
// provider of the SDK options (SDKOptions.notificationChannelProvider) for the channel of a message notification.
package com.netease.nimlib.sdk.msg;

/** The app's choice of notification channel; null or empty falls back to the SDK's own channels. */
public interface NotificationChannelProvider {
    String getChannelId(boolean forcePushed, boolean disturbing, boolean needRing, boolean needVibrate);
}
