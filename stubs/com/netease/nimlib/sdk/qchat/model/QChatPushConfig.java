// Stand-in for the NetEase IM SDK's public model com.netease.nimlib.sdk.qchat.model.QChatPushConfig (vendored SDK; no
// registry serves it). Written from its implementation qchat.model.QChatPushConfigImpl, which
// mixpush.service.QChatPushServiceImpl hands out as this type: the pushed message type, the show-no-detail switch and
// the do-not-disturb period.
package com.netease.nimlib.sdk.qchat.model;

import com.netease.nimlib.sdk.qchat.enums.QChatPushMsgType;

/** The QChat push config as the SDK hands it out. */
public interface QChatPushConfig {
    QChatPushMsgType getPushMsgType();

    boolean isPushShowNoDetail();

    boolean isNoDisturbOpen();

    /** The do-not-disturb start, "HH:mm". */
    String getStartTimeString();

    /** The do-not-disturb end, "HH:mm". */
    String getStopTimeString();
}
