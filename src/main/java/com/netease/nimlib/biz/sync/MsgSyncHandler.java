/*
 * Processes a batch of synced message records, treated as offline or roaming according to the
 * packet type. Records are deduplicated by uuid, built into messages and sorted into three groups:
 * messages to save, messages sent by this account that already exist and only need a status check,
 * and filtered messages that are not saved. Saved messages are grouped by session and reported
 * either as read-ack recent-contact info or as received messages plus a recent contact. Offline
 * batches are then acknowledged through sendSyncAck, and every response with an OK code adds a
 * track event carrying its record count.
 */
package com.netease.nimlib.biz.sync;

import android.os.SystemClock;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.sync.SyncRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.sync.SortedSyncRecordListPacket;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.report.SyncEventDispatcher;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.RecentContactRecord;
import com.netease.nimlib.session.SessionEventHelper;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.session.SessionMsgHelper;
import com.netease.nimlib.session.reliable.SyncSource;
import com.netease.nimlib.session.reliable.ReliableSessionManager;
import com.netease.nimlib.util.CollectionUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 消息同步
 */
public class MsgSyncHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse response) {
        // Start time for the processing cost that is logged at the end.
        long curTime = SystemClock.elapsedRealtime();
        PacketHeader header = response.getPacket();
        String headerStr = header != null ? header.toString() : null;

        Logger.logDebug(AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse.Han/dle0r"), AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse. pr/oce0ssR1esp2ons3e I4N,") + headerStr);

        // A failed response returns before any track event is added.
        if (!response.isCodeOk()) {
            return;
        }

        final boolean isOffline = isOffline(response);
        SortedSyncRecordListPacket srlp = (SortedSyncRecordListPacket) response;
        List<PropertyMap> records = srlp.getRecords();
        // An empty batch still adds a track event, with count 0.
        if (records == null || records.size() == 0) {
            SyncEventDispatcher.addTrackEvent(header, 0);
            return;
        }

        Logger.logDebug(AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse.Han/dle0r"), AppHelper.removeMarkers("cur(ren)t m*sg +siz,e =- ") + records.size());
        // 收到新同步的消息
        ReliableSessionManager.getInstance().onReceivedSyncMessages(records, isOffline ? SyncSource.OFFLINE : SyncSource.ROAMING);

        // 按 uuid 去重，从后往前只保留最后一条
        List<PropertyMap> ackRecords = new ArrayList<>();
        Set<String> recordUuids = new HashSet<>();
        // Walking backwards keeps the last record for each uuid, and ackRecords ends up in reverse
        // order; for example, records [A1, B, A2] give [A2, B].
        for (int i = records.size() - 1; i >= 0; i--) {
            PropertyMap record = records.get(i);
            if (!recordUuids.contains(record.getString(11))) {
                recordUuids.add(record.getString(11));
                ackRecords.add(record);
            }
        }

        // 查询重复
        Set<String> existUuids = MsgDBHelper.queryExistUuidsByUuids(ackRecords);
        Logger.logDebug(AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse.Han/dle0r"), AppHelper.removeMarkers(" ms(g h)as *exi+st ,= ") + existUuids);

        final Map<String, String> fromNickMap = new HashMap<>();
        final String selfAccid = NimCore.getAccount();
        // 待保存的消息列表
        List<IMMessageImpl> saveMsgs = new ArrayList<>();
        List<PropertyMap> saveRecords = new ArrayList<>();
        // 自己发送且已存在的消息列表
        List<IMMessageImpl> selfMsgs = new ArrayList<>();
        List<PropertyMap> selfRecords = new ArrayList<>();
        List<IMMessageImpl> allSaveMsgs = new ArrayList<>(CollectionUtils.size(records));
        // 按会话分组的待保存消息
        Map<String, List<IMMessage>> sessionIdMapMsgs = new HashMap<>();

        // Iterating ackRecords backwards restores the original order, so the example above is
        // processed as B, then A2.
        for (int i = ackRecords.size() - 1; i >= 0; i--) {
            PropertyMap record = ackRecords.get(i);
            String fromAccount = record.getString(2);
            String uuid = record.getString(11);
            boolean isFromNotSelf = !Objects.equals(fromAccount, selfAccid);

            IMMessageImpl msg = SessionMsgHelper.buildMessage(record, false, false);
            // Every built message goes into allSaveMsgs, including filtered ones and ones not
            // saved locally; that list is what ReliableSessionManager later receives.
            allSaveMsgs.add(msg);

            if (SessionMsgFilter.shouldIgnore((IMMessage) msg)) {
                Logger.logDebug(AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse.Han/dle0r"), AppHelper.removeMarkers("IMM(ess)age*Fil+ter, ig-nor.e r/ece0ive1d m2ess3age4, u5uid6= ") + msg.getUuid());
            } else if (isFromNotSelf) {
                // A message from another account is saved only if its uuid is not stored yet, and
                // its sender's nickname is remembered for the read-ack info.
                if (!existUuids.contains(uuid)) {
                    String sid = msg.getSessionId();
                    List<IMMessage> tmpMessageList = sessionIdMapMsgs.get(sid);
                    if (tmpMessageList == null) {
                        tmpMessageList = new ArrayList<>();
                        sessionIdMapMsgs.put(sid, tmpMessageList);
                    }
                    tmpMessageList.add(msg);
                    saveMsgs.add(msg);
                    saveRecords.add(record);
                    fromNickMap.put(fromAccount, msg.getFromNick());
                }
            } else if (existUuids.contains(uuid)) {
                selfMsgs.add(msg);
                selfRecords.add(record);
            } else {
                // Own messages that are not yet stored, for example ones sent elsewhere, are saved
                // like received messages, but no nickname is recorded for them.
                String sid = msg.getSessionId();
                List<IMMessage> tmpMessageList = sessionIdMapMsgs.get(sid);
                if (tmpMessageList == null) {
                    tmpMessageList = new ArrayList<>();
                    sessionIdMapMsgs.put(sid, tmpMessageList);
                }

                tmpMessageList.add(msg);
                saveMsgs.add(msg);
                saveRecords.add(record);
            }
        }


        // 保存消息
        final boolean sucess = MsgDBHelper.saveMessages(saveMsgs);
        if (sucess) {
            ReliableSessionManager.getInstance().saveMessages(allSaveMsgs, isOffline ? SyncSource.OFFLINE : SyncSource.ROAMING);
        }

        SessionEventHelper.getInstance().handleSavedMessages(saveMsgs);

        // The stored copies are read before updateSyncSelfMessageStatus changes them, so the
        // comparison below sees the state from before this sync.
        final Map<String, IMMessage> messageMap = MsgDBHelper.queryMsgMapByProperty(selfRecords);
        // 自己发送的消息状态处理
        MsgDBHelper.updateSyncSelfMessageStatus(selfMsgs);
        for (IMMessageImpl imMsg : selfMsgs) {
            if (imMsg != null) {
                NIMMessage dbMsg = messageMap.get(imMsg.getUuid());
                // A notification is sent only if the stored message was not yet successful or its
                // blacklist flag differs from the synced one.
                if (dbMsg != null && (dbMsg.getStatus() != MsgStatusEnum.success || dbMsg.isInBlackList() != imMsg.isInBlackList())) {
                    //选择性回调， 变化才回调
                    ObserverNotifier.notifyMessageStatus(imMsg);
                }
            }
        }

        SessionMsgFilter.onRecordsSaved(saveRecords);
        SessionMsgFilter.onMessagesSaved(saveMsgs);

        List<RecentContactRecord> readAckInfoList = new ArrayList<>();
        Set<String> headers = sessionIdMapMsgs.keySet();
        for (String header_ : headers) {
            final List<IMMessage> list = sessionIdMapMsgs.get(header_);
            Logger.logDebug(AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse.Han/dle0r"), AppHelper.removeMarkers("ses(sio)n i*d =+ ") + header_);

            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            RecentContactRecord readAckInfo;
            // With session read ack enabled, or for an offline batch, each session yields read-ack
            // info built from its messages. Only a roaming batch without read ack notifies the
            // messages as received and uses the session's last message as its recent contact.
            if (NimCore.getOptions().sessionReadAck) {
                readAckInfo = SessionMsgHelper.buildReadAckInfo(list, fromNickMap.get(header_), false);
            } else if (isOffline) {
                readAckInfo = SessionMsgHelper.buildReadAckInfo(list, fromNickMap.get(header_), false);
            } else {
                SessionMsgHelper.handleReceivedMessages(list);
                ObserverNotifier.notifyMessagesReceived((List) list);
                readAckInfo = SessionMsgFilter.toRecentContact((IMMessageImpl) list.get(list.size() - 1));
            }

            if (readAckInfo != null) {
                readAckInfoList.add(readAckInfo);
            }
        }

        // The recent contacts of all sessions go out in a single notification.
        if (!readAckInfoList.isEmpty()) {
            ObserverNotifier.notifyRecentContacts(readAckInfoList);
        }

        if (isOffline) {
            // 离线同步时发送 ack
            sendSyncAck(ackRecords, response.getStatus());
        }

        String msg = AppHelper.removeMarkers(isOffline ? "off(lin)e" : "roa(min)g") + AppHelper.removeMarkers(" me(ssa)ges*, c+oun,t=") + saveMsgs.size();
        Logger.logUi(AppHelper.removeMarkers("rec(eiv)ed ") + msg);
        Logger.logDebug(AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse.Han/dle0r"), AppHelper.removeMarkers("Syn(cUn)rea*dMs+gRe,spo-nse. pr/oce0ssR1esp2ons3e O4UT,5cos6t =7 ") + (SystemClock.elapsedRealtime() - curTime) + AppHelper.removeMarkers(",") + header);

        SyncEventDispatcher.addTrackEvent(header, records.size());
    }

    /**
     * Packet type 4 marks an offline sync; any other type is treated as roaming.
     */
    public boolean isOffline(BaseResponse res) {
        return res.getPacketType() == 4;
    }

    /**
     * Type 0 records are acknowledged one by one through service 7, command 2. Type 1 records are
     * reduced to the largest msgSvrId (key 12) per session (key 1) and acknowledged through
     * service 8, command 3; for example, ids 10 and 12 in one session send only 12. Records of
     * other types are not acknowledged, and each request is sent only when its id list is
     * non-empty.
     */
    public void sendSyncAck(List<PropertyMap> records, int status) {
        List<Long> offlineMsgSvrIds = new ArrayList<>(records.size());

        // type 为 1 的消息按 sessionId 去重，只保留最大的 msgSvrId
        Map<String, Long> deduplicationBySessionId = new HashMap<>();
        for (PropertyMap r : records) {
            long msgSvrId = r.getLong(12);
            int type = r.getInt(0);
            if (type == 0) {
                offlineMsgSvrIds.add(msgSvrId);
            } else if (type == 1) {
                String sessionId = r.getString(1);
                Long previousMsgSvrId = deduplicationBySessionId.get(sessionId);
                if (previousMsgSvrId == null || previousMsgSvrId < msgSvrId) {
                    deduplicationBySessionId.put(sessionId, msgSvrId);
                }
            }
        }

        if (!offlineMsgSvrIds.isEmpty()) {
            SyncRequest request = new SyncRequest();
            request.setServiceId((byte) 7);
            request.setCommandId((byte) 2);
            request.setIds(offlineMsgSvrIds);
            TraceManager.getInstance().send(request, BizRequestType.SYNC_ACK);
        }

        if (!deduplicationBySessionId.isEmpty()) {
            List<Long> teamOfflineMsgSvrIds = new ArrayList<>(deduplicationBySessionId.values());
            SyncRequest request = new SyncRequest();
            request.setServiceId((byte) 8);
            request.setCommandId((byte) 3);
            request.setIds(teamOfflineMsgSvrIds);
            if (status > 0) {
                request.setStatus(status);
            }
            TraceManager.getInstance().send(request, BizRequestType.SYNC_ACK);
        }
    }
}
