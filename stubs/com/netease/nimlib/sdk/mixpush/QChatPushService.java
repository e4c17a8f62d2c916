// Stand-in for the NetEase IM SDK's public service interface com.netease.nimlib.sdk.mixpush.QChatPushService (vendored
// SDK; no registry serves it). Written, like its sibling MixPushService, from its implementation
// mixpush.service.QChatPushServiceImpl, whose overrides are its members: turning QChat vendor push on or off, the QChat
// push config (message type, do-not-disturb period, show-no-detail) and whether one was set. The asynchronous ones
// answer through the invocation's reply and return the future of the call.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.qchat.enums.QChatPushMsgType;
import com.netease.nimlib.sdk.qchat.model.QChatPushConfig;
import com.netease.nimlib.sdk.qchat.param.QChatPushConfigParam;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

/** The app's calls about QChat vendor push. */
public interface QChatPushService {
    /** Turns QChat vendor push on or off. */
    InvocationFuture<Void> enable(boolean enabled);

    /** Whether QChat vendor push is on. */
    boolean isEnable();

    QChatPushConfig getPushConfig();

    /** Whether a QChat push config has been set. */
    boolean isPushConfigExist();

    InvocationFuture<Void> setPushConfig(QChatPushConfigParam config);

    QChatPushMsgType getPushMsgType();

    InvocationFuture<Void> setPushMsgType(QChatPushMsgType type);

    NoDisturbConfig getPushNoDisturbConfig();

    /** Sets the do-not-disturb period ("HH:mm" start and end) and whether it is on. */
    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String endTime);

    boolean isPushShowNoDetail();

    InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail);
}
