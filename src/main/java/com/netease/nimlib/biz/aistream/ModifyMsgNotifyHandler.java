/*
 * Applies a server notice that one message was modified to the locally stored copy of that
 * message. handle saves the notice's time tag as the sync cursor first. It then drops the update
 * if the message has a delete tag, is not stored locally, or is not older than the server's
 * version. Otherwise it overwrites the stored fields, saves the message, and rebuilds the recent
 * contact when this is the session's newest message. Messages whose AI stream status is above the
 * placeholder value go through refreshSession, which clears their stream state before observers
 * are told; all others are reported as modified at once.
 */
package com.netease.nimlib.biz.aistream;

import android.os.SystemClock;

import androidx.appcompat.app.EW;

import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.e.k.q;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus;
import com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig;
import com.netease.nimlib.session.AIStreamManager;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.RecentContactRecord;
import com.netease.nimlib.session.SessionMsgFilter;

import debug.DebugLog;

import app.text.AppHelper;

import java.util.Collections;

/**
 * 消息更新同步
 */
public class ModifyMsgNotifyHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        // A failed response is posted with no data, and nothing local is read or written.
        if (!response.isCodeOk()) {
            postResult(response, null);
            return;
        }
        q notify = (q) response;
        PropertyMap propertyMap = notify.a();
        String uuid = propertyMap.getString(11);
        int msgType = propertyMap.getInt(0);
        long timetag = propertyMap.getLong(62);
        // The cursor is saved before any of the checks below, so it moves forward even when this
        // update is later ignored. A type value of 5 uses the super-team cursor; any other value
        // uses the regular one.
        if (msgType == 5) {
            SyncTimeStore.saveSuperTeamModifyMsgTimeTag(timetag);
        }else {
            SyncTimeStore.saveModifyMsgTimeTag(timetag);
        }
        boolean hasDeleteTag = MsgDBHelper.hasDeleteTag(uuid);
        Logger.logDebug(AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r"),
                AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r p/roc0ess1Res2pon3se 4uui5d:") + uuid
                + AppHelper.removeMarkers(" is(Del)ete*d:") + hasDeleteTag);
        // A message that is marked deleted locally is not restored by a later modification.
        if (hasDeleteTag) {
            return;
        }
        IMMessageImpl message = (IMMessageImpl) MsgDBHelper.queryMessageByUuid(uuid);
        // Only messages that already exist locally are updated; an unknown uuid is dropped, not
        // inserted.
        if (message == null) {
            return;
        }
        long localModifyTimetag = message.getModifyTime();
        int subtype = propertyMap.getInt(41);
        String content = propertyMap.getString(9);
        String attach = propertyMap.getString(10);
        String remote = propertyMap.getString(15);
        String modifyAccountId = propertyMap.getString(63);
        // This stream status decides two things: the equal-time check below and which notify path
        // runs at the end.
        NIMMessageAIStreamStatus NIMMessageAIStreamStatus = com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus.typeOfValue(propertyMap.getInt(67));
        Logger.logDebug(AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r"),
                AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r p/roc0ess1Res2pon3se 4aiS5tre6amS7tat8us:") + NIMMessageAIStreamStatus);
        // If the local copy is newer, the update is skipped: local 200 and server 150 means
        // ignore. Equal times, such as 200 and 200, are skipped only when the status is NONE. With
        // any other status the update is applied, so a stream status change that arrives at the
        // same tag still takes effect.
        if (localModifyTimetag > timetag) {
            Logger.logDebug(AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r"),
                    EW.c3(" is( ne)wer* th+an ,ser-ver.:",
                    new StringBuilder().append(message.getUuid()).append(AppHelper.removeMarkers(" mo(dif)y m*sg +tim,e:"))
                    .append(localModifyTimetag), timetag, ", i(gno)re *it."));
            return;
        } else if (localModifyTimetag == timetag && NIMMessageAIStreamStatus == com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_NONE) {
            Logger.logDebug(AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r"),
                    EW.c3(" is( sa)me *as +ser,ver-:",
                    new StringBuilder().append(message.getUuid()).append(AppHelper.removeMarkers(" mo(dif)y m*sg +tim,e:"))
                    .append(localModifyTimetag), timetag, ", i(gno)re *it."));
            return;
        }

        // AI fields change only when the message already has an AI config. A message without one
        // stays without it, and any error code in the notice is ignored for it.
        NIMMessageAIConfig aiConfig = message.getAIConfig();
        if (aiConfig != null) {
            // The RAG info and stream status are overwritten on every accepted update.
            aiConfig.setAIRAGs(AiCodec.jsonToRagInfo(propertyMap.getString(66)));
            aiConfig.setAIStreamStatus(NIMMessageAIStreamStatus);
            // The error code is set only when its key is present, so a notice without that key
            // keeps the previous code.
            if (propertyMap.hasKey(61)) {
                int aiErrorCode = propertyMap.getInt(61);
                message.setAIErrorCode(aiErrorCode);
                Logger.logDebug(AppHelper.removeMarkers("Mod(ify)Msg*Not+ify,Han-dle.r"),
                        message.getUuid() + AppHelper.removeMarkers(" mo(dif)y m*sg +ai ,err-or .cod/e:") + aiErrorCode);
            }
        }
        // These fields are overwritten with the notice's values. Because the modify time becomes
        // the server tag, the same notice sent again with status NONE hits the equality check
        // above and is ignored.
        message.setSubtype(subtype);
        message.setContent(content);
        message.setAttachStr(attach);
        message.setRemoteExtensionStr(remote);
        message.setModifyTime(timetag);
        message.setModifyAccountId(modifyAccountId);
        MsgDBHelper.insertOrUpdateMessage(message, true);
        // The recent contact is rebuilt from this message only when the newest stored message of
        // its session has the same uuid.
        IMMessageImpl imIMMessage2 = MsgDBHelper.queryLatestMessage(message.getSessionId(), message.getSessionType().getValue());
        if (imIMMessage2 != null && uuid.equals(imIMMessage2.getUuid())) {
            RecentContactRecord ackInfo = SessionMsgFilter.toRecentContact(message);
            ObserverNotifier.notifyRecentContact(ackInfo);
        }
        if (NIMMessageAIStreamStatus.getValue() > com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_PLACEHOLDER.getValue()) {
            //流式消息处理
            //流式流程结束
            long s = AIStreamManager.getInstance().getStreamStartTime(message.getUuid());
            // This is the gap between the current elapsedRealtime and the start time held by
            // AIStreamManager; for example, 15000 minus 12000 is 3000 ms. It is only logged.
            long eventTimestamp = SystemClock.elapsedRealtime() - s;
            String tag = AppHelper.removeMarkers("AIS(tre)amM*ess+age");
            DebugLog.appendAndPrint("rec(eiv)e M*odi+fyM,sgN-oti.fy /pos0t, 1del2ta 3= ", new StringBuilder(), eventTimestamp, tag);
            // On this path, the modification reaches observers through refreshSession, after the
            // stream state has been cleared.
            refreshSession(message);
        }else {
            ObserverNotifier.notifyMessagesModified(Collections.singletonList(message));
        }
    }

    /**
     * Ends the stream for this uuid, purges expired entries, and removes the uuid's chunks, cached
     * message and timestamp, in that order. It then notifies observers, so they see the
     * modification only after the stream bookkeeping is gone.
     */
    private static void refreshSession(IMMessageImpl imIMMessage) {
        AIStreamManager.getInstance().finishStream(imIMMessage.getUuid());
        AIStreamManager.getInstance().cleanExpired();
        AIStreamManager.getInstance().removeStreamChunks(imIMMessage.getUuid());
        AIStreamManager.getInstance().removeStreamMessage(imIMMessage.getUuid());
        AIStreamManager.getInstance().removeStreamTimestamp(imIMMessage.getUuid());
        ObserverNotifier.notifyMessagesModified(Collections.singletonList(imIMMessage));
    }
}
