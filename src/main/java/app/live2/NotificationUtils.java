/*
 * Wraps two Android platform calls: one builds a NotificationChannel with id s, name s2 and
 * importance value 1, and one registers a broadcast receiver on an activity with a sender
 * permission and flags value 2.
 */
package app.live2;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.IntentFilter;

import android.content.BroadcastReceiver;

public final class NotificationUtils {

    public static NotificationChannel createNotificationChannel(String s, String s2) {
        return new NotificationChannel(s, s2, 1);
    }

    public static void registerReceiverCompat(Activity
                                                      activity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String
                                                      str) {
        // The null scheduler makes the receiver's onReceive run on the main thread.
        activity.registerReceiver(broadcastReceiver, intentFilter, str, null, 2);
    }
}
