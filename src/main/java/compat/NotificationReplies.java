/*
 * init does nothing; setGeneratedReplies forwards the flag to
 * Notification.Action.Builder.setAllowGeneratedReplies.
 */
package compat;

import android.app.Notification;

public final class NotificationReplies {

    public static void init() {
    }

    public static void setGeneratedReplies(Notification.Action.Builder actionBuilder, boolean hasRepliesFromHints) {
        actionBuilder.setAllowGeneratedReplies(hasRepliesFromHints);
    }
}
