// Stand-in for the NetEase IM SDK's notification tag (vendored SDK; no registry serves it); written from its callers:
// notification.StatusBarNotifier cancels its notifications under NotificationTag.DEFAULT.value(), and NotificationStore
// posts them, and FoldedNotifier/MessageNotifier cancel theirs, under the same tag (a notification is cancelled only
// under the tag it was posted with).
package com.netease.nimlib.notification;

/** The tag the SDK posts and cancels its message notifications under. */
public enum NotificationTag {
    DEFAULT;

    /** The tag text: the constant's name. */
    public String value() {
        return name();
    }

    /** The PendingIntent request code that goes with the tag (the same for every post under it). */
    public int requestCode() {
        return value().hashCode();
    }
}
