// Stand-in for the NetEase IM SDK's public parameter com.netease.nimlib.sdk.qchat.param.QChatPushConfigParam (vendored
// SDK; no registry serves it). Written from its caller mixpush.service.QChatPushServiceImpl, which builds one per change
// it hands the QChat plugin (IQChatInteract.updatePushConfig): only the message type, only the show-no-detail switch,
// or only the do-not-disturb period (on/off, "HH:mm" start and end). A part not given stays null: not to be changed.
package com.netease.nimlib.sdk.qchat.param;

import com.netease.nimlib.sdk.qchat.enums.QChatPushMsgType;

/** One change of the QChat push config; null parts are left as they are. */
public class QChatPushConfigParam {
    private final QChatPushMsgType pushMsgType;
    private final Boolean pushShowNoDetail;
    private final Boolean noDisturbOpen;
    private final String noDisturbStart;
    private final String noDisturbStop;

    public QChatPushConfigParam(QChatPushMsgType pushMsgType) {
        this(pushMsgType, null, null, null, null);
    }

    public QChatPushConfigParam(Boolean pushShowNoDetail) {
        this(null, pushShowNoDetail, null, null, null);
    }

    public QChatPushConfigParam(Boolean noDisturbOpen, String noDisturbStart, String noDisturbStop) {
        this(null, null, noDisturbOpen, noDisturbStart, noDisturbStop);
    }

    private QChatPushConfigParam(QChatPushMsgType pushMsgType, Boolean pushShowNoDetail, Boolean noDisturbOpen,
                                 String noDisturbStart, String noDisturbStop) {
        this.pushMsgType = pushMsgType;
        this.pushShowNoDetail = pushShowNoDetail;
        this.noDisturbOpen = noDisturbOpen;
        this.noDisturbStart = noDisturbStart;
        this.noDisturbStop = noDisturbStop;
    }

    public QChatPushMsgType getPushMsgType() {
        return pushMsgType;
    }

    public Boolean getPushShowNoDetail() {
        return pushShowNoDetail;
    }

    public Boolean getNoDisturbOpen() {
        return noDisturbOpen;
    }

    public String getNoDisturbStart() {
        return noDisturbStart;
    }

    public String getNoDisturbStop() {
        return noDisturbStop;
    }
}
