// Stand-in for the NetEase IM SDK's mix-push token listener (vendored SDK; the interface is not in the tree and no
// registry serves it). The vendored files name it three ways: mixpush.TokenCallback (MixPushTaskQueue, MixPushManager2),
// mixpush.MixPushTokenListener (PushSwitchManager, MixPushManager2) and mixpush.m (mixpush.c.d, the registration
// dispatcher that stores the one-shot listener and hands it the token); those point here. Written from those callers.
package com.netease.nimlib.mixpush;

import com.netease.nimlib.mixpush.b.a;

/** Told once the vendor push registration has produced a token (null when there is none). */
public interface TokenCallback {
    void onToken(a token);
}
