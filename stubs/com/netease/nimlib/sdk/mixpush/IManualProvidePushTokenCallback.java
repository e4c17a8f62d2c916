// Stand-in for the NetEase IM SDK's public callback com.netease.nimlib.sdk.mixpush.IManualProvidePushTokenCallback
// (vendored SDK; no registry serves it). Written from its callers: MixPushManager2 keeps the one the app sets
// (setManualTokenCallback/getManualTokenCallback), and mixpush.c.d, when MixPushConfig.manualProvidePushToken is on,
// asks it for the token of a push type and reads the pair's type and token.
package com.netease.nimlib.sdk.mixpush;

import android.util.Pair;

import com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum;

/** Supplied by the app when it obtains vendor push tokens itself instead of letting the SDK register. */
public interface IManualProvidePushTokenCallback {
    /** The push type and token the app holds for the asked type, or null when it has none. */
    Pair<MixPushTypeEnum, String> onToken(MixPushTypeEnum type);
}
