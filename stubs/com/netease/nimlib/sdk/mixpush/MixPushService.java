// Stand-in for the NetEase IM SDK's public service interface com.netease.nimlib.sdk.mixpush.MixPushService (vendored
// SDK; no registry serves it). Written from its implementation mixpush.service.MixPushServiceImpl, whose overrides are
// its members: turning the vendor ("mixed") push on or off, registering for it, the push do-not-disturb setting and
// the show-no-detail switch, and reading an FCM intent's payload. The asynchronous ones answer through the
// invocation's reply and return the future of the call.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

/** The app's calls about vendor push. */
public interface MixPushService {
    /** Turns vendor push on or off. */
    InvocationFuture<Void> enable(boolean enable);

    /** Whether vendor push is on. */
    boolean isEnable();

    /** Registers with the device's vendor push; saveToken says whether the token is kept. */
    InvocationFuture<Void> registerPush(boolean saveToken);

    NoDisturbConfig getPushNoDisturbConfig();

    /** Whether a do-not-disturb setting has been made. */
    boolean isPushNoDisturbConfigExist();

    /** Sets the do-not-disturb period ("HH:mm" start and end) and whether it is on. */
    InvocationFuture<Void> setPushNoDisturbConfig(boolean enable, String startTime, String endTime);

    /** Whether pushes hide the message text. */
    boolean isPushShowNoDetail();

    InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail);

    /** Whether the intent is one the SDK's FCM push opened. */
    boolean isFCMIntent(Intent intent);

    /** The payload an FCM push intent carries, or null. */
    String parseFCMPayload(Intent intent);
}
