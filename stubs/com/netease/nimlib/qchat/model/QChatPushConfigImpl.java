// Stand-in for the NetEase IM SDK's com.netease.nimlib.qchat.model.QChatPushConfigImpl (vendored SDK; no registry serves
// it). Written from its caller mixpush.service.QChatPushServiceImpl, which reads the held config (biz.BizSettings
// .getQChatPushConfig) for the message type, the show-no-detail switch, the do-not-disturb period ("HH:mm" texts, as
// NoDisturbConfigImpl takes them) and whether a config was ever set. Changes go to the QChat plugin
// (IQChatInteract.updatePushConfig), which is not in the tree; until one is applied the config is the unset one.
package com.netease.nimlib.qchat.model;

import com.netease.nimlib.sdk.qchat.enums.QChatPushMsgType;
import com.netease.nimlib.sdk.qchat.model.QChatPushConfig;

/** The QChat push config: message type, show-no-detail, do-not-disturb period, and whether it was set. */
public class QChatPushConfigImpl implements QChatPushConfig {
    private QChatPushMsgType pushMsgType;
    private boolean pushShowNoDetail;
    private boolean noDisturbOpen;
    private String startTimeString;
    private String stopTimeString;
    private boolean configured;

    @Override
    public synchronized QChatPushMsgType getPushMsgType() {
        return pushMsgType;
    }

    @Override
    public synchronized boolean isPushShowNoDetail() {
        return pushShowNoDetail;
    }

    @Override
    public synchronized boolean isNoDisturbOpen() {
        return noDisturbOpen;
    }

    @Override
    public synchronized String getStartTimeString() {
        return startTimeString;
    }

    @Override
    public synchronized String getStopTimeString() {
        return stopTimeString;
    }

    /** Whether a config was ever set. */
    public synchronized boolean isConfigured() {
        return configured;
    }
}
