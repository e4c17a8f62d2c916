// Stand-in for the NetEase IM SDK's vendor push channel interface com.netease.nimlib.mixpush.c.b (vendored SDK; the
// interface is not in the tree and no registry serves it; the vendor channels that implement it are not in the tree
// either). Written from its callers in mixpush.c.d: the dispatcher registers a channel with the push type's
// registration data, asks it to clear its notifications, and its placeholder (d.a, for manually provided tokens)
// implements these four members.
package com.netease.nimlib.mixpush.c;

import android.content.Context;

/** One vendor push service as the mix-push dispatcher drives it. */
public interface b {
    /** Starts registration with the vendor service; the token arrives later through d. */
    void register(Context context, String appKey, String appSecret, String appId);

    void onToken(String token);

    void onNotificationClick(Context context, Object extension);

    /** True when the channel cleared its notifications itself. */
    boolean clearNotification(Context context);
}
