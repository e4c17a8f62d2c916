// Stand-in for the NetEase IM SDK's public interface com.netease.nimlib.sdk.mixpush.model.MixPushToken (no registry
// serves it); written from its implementation mixpush.b.a (whose @Override methods it declares) and MixPushNotifier,
// which hands a token to the app's MixPushServiceObserve observers.
package com.netease.nimlib.sdk.mixpush.model;

/** A vendor push token of the device. */
public interface MixPushToken {
    MixPushTypeEnum getPushType();

    String getToken();

    /** The name of the push certificate the token was registered for. */
    String getTokenName();
}
