/*
 * Wraps the Notification.MessagingStyle constructor that takes the user's display name.
 */
package app.ui6;

import android.app.Notification;

public final class NotificationStyles {
    public static Notification.MessagingStyle createMessagingStyle(CharSequence user) {
        return new Notification.MessagingStyle(user);
    }
}
