// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.StatusBarNotificationFilter (vendored SDK API; no registry
// serves it); written from its caller notification.MessageNotifier2: the app's filter (StatusBarNotificationConfig.
// notificationFilter) answers per message PERMIT (show, skipping the SDK's own checks), DENY (do not show) or, with
// any other answer, leaves it to the SDK's default checks.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The app's say on whether a message gets a status-bar notification. */
public interface StatusBarNotificationFilter {
    FilterPolicy apply(IMMessage message);

    enum FilterPolicy {
        /** Show it. */
        PERMIT,
        /** Do not show it. */
        DENY,
        /** Let the SDK's default checks decide. */
        DEFAULT
    }
}
