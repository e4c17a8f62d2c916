// Stand-in for the NetEase IM SDK's com.netease.nimlib.util.ChannelSupport (vendored SDK; no registry serves it);
// written from its caller notification.NotificationChannelHelper, which hands out and creates its notification
// channels only when this says channels are available for the context.
package com.netease.nimlib.util;

import android.content.Context;
import android.os.Build;

/** Whether Android notification channels apply to the app. */
public final class ChannelSupport {
    private ChannelSupport() {
    }

    /**
     * Channels exist from Android 8.0 (API 26) on, and the system applies them only to apps that target API 26 or
     * later; false without a context.
     */
    public static boolean isAvailable(Context context) {
        return context != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }
}
