/*
 * Applies a batch of modification records received during sync, but only to messages already
 * stored locally. handle builds a message from each record. It keeps those whose local copy is
 * older, carries over the local status, then filters and saves them. After that it ends the AI
 * stream state of saved messages above the placeholder status and rebuilds recent contacts whose
 * recent message was updated. Finally it saves the response's time tag as the cursor and notifies
 * observers with the saved list.
 */
package com.netease.nimlib.biz.aistream;

import android.util.Pair;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.SyncTimeStore;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.sync.MsgModifyRecords;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig;
import com.netease.nimlib.session.AIStreamManager;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.RecentContactRecord;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.session.SessionMsgHelper;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 漫游消息通知处理器
 */
public class ModifyRoamMsgHandler extends BaseHandler {

    private Map<Short, BaseRequest> handlerMap = new ConcurrentHashMap<>();

    public ModifyRoamMsgHandler() {
    }

    @Override
    public void handle(BaseResponse response) {
        // A failed response is posted with no data, and the cursor is left as it was.
        if (!response.isCodeOk()) {
            postResult(response, null);
            return;
        }
        MsgModifyRecords modifyRoamMsgResponse = (MsgModifyRecords) response;
        List<PropertyMap> imMessageList = modifyRoamMsgResponse.getRecords();
        // The tag is read here but saved only after every record is written. If an exception is
        // thrown while writing, the previous cursor stays in place.
        long cursorTime = modifyRoamMsgResponse.getTimeTag();

        // One lookup fetches the local copies keyed by uuid. The loop below uses them to decide
        // which records apply.
        Map<String, IMMessage> localRoamMsgMap = MsgDBHelper.queryMsgMapByProperty(imMessageList);
        List<IMMessageImpl> roamMessages = new ArrayList<>();
        NimCore.checkState();

        for (PropertyMap messageMap : imMessageList) {
            IMMessageImpl message = SessionMsgHelper.buildMessage(messageMap, false, false);
            // Records that buildMessage cannot turn into a message are skipped.
            if (message != null) {
                IMMessageImpl oldMsg = (IMMessageImpl) localRoamMsgMap.get(message.getUuid());
                // A record with no local copy is never added, so this batch never inserts new
                // messages.
                if (oldMsg != null) {//旧数据存在
                    // Local 300 with server 300 is skipped, and local 250 with server 300 is
                    // applied. Equal times are always skipped here, even with a stream status.
                    if (oldMsg.getModifyTime() >= message.getModifyTime()) {
                        //本地修改时间不早于服务器修改时间则跳过
                        Logger.logDebug(AppHelper.removeMarkers("Mod(ify)Msg*Roa+mNo,tif-yHa.ndl/er"),
                                oldMsg.getUuid() + AppHelper.removeMarkers(" mo(dif)y m*sg +tim,e:") + oldMsg.getModifyTime()
                                + AppHelper.removeMarkers(" is( ne)wer* th+an ,ser-ver.:") + message.getModifyTime()
                                + AppHelper.removeMarkers(", i(gno)re *it."));
                        continue;
                    } else {
                        // The rebuilt message takes the stored status, so the update does not
                        // replace it with the status that buildMessage set.
                        message.setStatus(oldMsg.getStatus());
                    }
                    roamMessages.add(message);
                }
            }
        }

        // Records removed by the filter are neither saved nor reported to observers.
        List<IMMessageImpl> filterRoamMessages = SessionMsgFilter.filter(roamMessages, false);
        MsgDBHelper.insertOrUpdateMessages(filterRoamMessages, true);
        ArrayList<IMMessageImpl> uncheckedRoamMsg = new ArrayList<>();
        uncheckedRoamMsg.addAll(filterRoamMessages);
        Map<String, IMMessage> imMessageMap = new HashMap<>();
        // Pair's equality checks both members, so each session is queried once no matter how many
        // of its messages changed.
        Set<Pair<String, SessionTypeEnum>> sessionTypeEnumSet = new HashSet<>();

        for (IMMessageImpl imMessage : uncheckedRoamMsg) {
            imMessageMap.put(imMessage.getUuid(), imMessage);
            sessionTypeEnumSet.add(new Pair<>(imMessage.getSessionId(), imMessage.getSessionType()));
            NIMMessageAIConfig config = imMessage.getAIConfig();
            // A status above the placeholder ends the local stream bookkeeping for that uuid. Here
            // cleanExpired runs before finishStream.
            if (config != null && config.getAIStreamStatus().getValue() > NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_PLACEHOLDER.getValue()) {
                //流式流程结束
                AIStreamManager.getInstance().cleanExpired();
                AIStreamManager.getInstance().finishStream(imMessage.getUuid());
                AIStreamManager.getInstance().removeStreamChunks(imMessage.getUuid());
                AIStreamManager.getInstance().removeStreamMessage(imMessage.getUuid());
                AIStreamManager.getInstance().removeStreamTimestamp(imMessage.getUuid());
            }
        }

        List<RecentContactRecord> recentContacts = new ArrayList<>();
        Iterator<Pair<String, SessionTypeEnum>> set2 = sessionTypeEnumSet.iterator();

        while (set2.hasNext()) {
            Pair<String, SessionTypeEnum> pair2 = set2.next();
            // A session's recent contact is rebuilt only if its recent message id is one of the
            // updated uuids. Other sessions are not reported.
            RecentContactRecord recentContact = MsgDBHelper.queryRecentContact((String) pair2.first, (SessionTypeEnum) pair2.second);
            if (recentContact != null) {
                IMMessage message = (IMMessage) imMessageMap.get(recentContact.getRecentMessageId());
                if (message != null) {
                    recentContact = SessionMsgFilter.toRecentContact((IMMessageImpl) message);
                    if (recentContact != null) {
                        recentContacts.add(recentContact);
                    }
                }
            }
        }

        // No recent-contact notice is sent when no session's recent message changed.
        if (!recentContacts.isEmpty()) {
            ObserverNotifier.notifyRecentContacts(recentContacts);
        }

        // Command id 28 saves to the super-team cursor; any other id saves to the regular one.
        if (modifyRoamMsgResponse.getPacket().getCommandId() == 28) {
            SyncTimeStore.saveSuperTeamModifyMsgTimeTag(cursorTime);
        }else {
            SyncTimeStore.saveModifyMsgTimeTag(cursorTime);
        }

        // Observers receive every saved message, including those whose stream was just closed.
        ObserverNotifier.notifyMessagesModified(uncheckedRoamMsg);
    }
}
