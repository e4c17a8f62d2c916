// Stand-in for the NetEase IM SDK's public interface com.netease.nimlib.sdk.mixpush.MixPushMessageHandler (no registry
// serves it); written from mixpush.c.d, which offers notification clicks and notification clean-up to the app's
// handler first and falls back to its own handling when the handler returns false.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

/** The app's hook into vendor push notifications. */
public interface MixPushMessageHandler {
    /** A vendor push notification was clicked; true when the app handled it (no default launch then). */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** The SDK is about to clear the notifications of this push type; true when the app cleared them itself. */
    boolean cleanMixPushNotifications(int pushType);
}
