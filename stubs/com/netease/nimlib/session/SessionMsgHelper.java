// Stand-in for the NetEase IM SDK's message helper com.netease.nimlib.session.SessionMsgHelper (vendored SDK; no
// registry serves it); written from its callers (biz.request.msg send/ack/history requests, session.reliable
// ReliableSessionManager, the message sync and fetch handlers). The message packet tags are those that
// message.MessageSerializer writes. biz.sync.MsgSyncHandler's members (buildReadAckInfo: a synced session's recent
// contact when its messages are not delivered at once; handleReceivedMessages: messages delivered live count as unread)
// and biz.dispatch.response.MessageFetchHandler's shouldSave (a fetched message is stored unless the store holds it
// marked deleted) are at the end.
package com.netease.nimlib.session;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.constant.NIMMessageAIStatus;
import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageRobotInfo;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig;

public final class SessionMsgHelper {
    /** Message header tags: 1 = receiver (account or team id), 2 = sender. */
    private static final int TAG_TO = 1;
    private static final int TAG_FROM = 2;

    private SessionMsgHelper() {
    }

    /**
     * The receiver of a message: for a one-to-one message that came in, the signed-in account; otherwise the
     * session id (the other account, or the team's id).
     */
    public static String getToAccount(IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.P2P && message.getDirect() == MsgDirectionEnum.In) {
            return NimCore.getAccount();
        }
        return message.getSessionId();
    }

    /**
     * The session id of a message packet: for a one-to-one message the account that is not the signed-in one
     * (the receiver when this account sent it, else the sender); for team messages the receiver (the team id).
     */
    public static String sessionIdOf(PropertyMap messagePacket) {
        String to = messagePacket.getString(TAG_TO);
        if (SessionTypeEnum.typeOfValue(messagePacket.getInt(0)) != SessionTypeEnum.P2P) {
            return to;
        }
        String from = messagePacket.getString(TAG_FROM);
        return TextUtils.equals(from, NimCore.getAccount()) ? to : from;
    }

    /**
     * The message of a message packet: session type (tag 0), receiver (1), sender (2), sender nick (6), time (7),
     * type (8), body (9), attachment (10), client id (11), server id (12), remote extension (15), push payload
     * (16), push text (17), the push and unread switches (107, 109), the AI error code (61) and the last
     * modification's time and account (62, 63), and the fields readPacketFields lists. A message this account sent is outgoing,
     * any other incoming; both arrive as delivered. The two flags mark packets of roaming and history fetches;
     * the SDK passes false for both and the message is the same either way.
     */
    public static IMMessageImpl buildMessage(PropertyMap packet, boolean roaming, boolean history) {
        IMMessageImpl message = new IMMessageImpl();
        SessionTypeEnum sessionType = SessionTypeEnum.typeOfValue(packet.getInt(0));
        String from = packet.getString(TAG_FROM);
        boolean mine = TextUtils.equals(from, NimCore.getAccount());
        message.setSessionType(sessionType);
        message.setSessionId(sessionIdOf(packet));
        message.setFromAccount(from);
        message.setFromNick(packet.getString(6));
        message.setTime(packet.getLong(7));
        message.setMsgType(MsgTypeEnum.typeOfValue(packet.getInt(8)));
        message.setContent(packet.getString(9));
        message.setAttachStr(packet.getString(10));
        message.setUuid(packet.getString(11));
        message.setServerId(packet.getLong(12));
        message.setRemoteExtension(SessionMsgFilter.stringToMap(packet.getString(15)));
        message.setPushPayload(SessionMsgFilter.stringToMap(packet.getString(16)));
        message.setPushContent(packet.getString(17));
        if (packet.hasKey(107) || packet.hasKey(109)) {
            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = !packet.hasKey(107) || packet.getInt(107) == 1;
            config.enableUnreadCount = !packet.hasKey(109) || packet.getInt(109) == 1;
            message.setConfig(config);
        }
        message.setAIErrorCode(packet.getInt(61));
        message.setModifyTime(packet.getLong(62));
        message.setModifyAccountId(packet.getString(63));
        readPacketFields(packet, message);
        message.setDirect(mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        return message;
    }

    /**
     * The other fields MessageSerializer writes: the anti-spam option (21/22 text, 23 config id, 25 switch), the
     * black-list flag (106), the session-update switch (28, on when absent), the deleted flag (39), the Yidun and
     * environment texts (42-45), the robot (47-50) and the AI config (56 account, 55 status, 65 the stream flag as
     * "true"/"false", 66 the RAG sources as JSON, 67 the stream status). Options whose tags are all absent stay null.
     */
    private static void readPacketFields(PropertyMap packet, IMMessageImpl message) {
        if (packet.hasKey(21) || packet.hasKey(22) || packet.hasKey(23) || packet.hasKey(25)) {
            NIMAntiSpamOption option = new NIMAntiSpamOption();
            option.content = packet.getString(22);
            option.antiSpamConfigId = packet.getString(23);
            option.enable = packet.getInt(25) == 1;
            message.setNIMAntiSpamOption(option);
        }
        message.setInBlackList(packet.getInt(106) == 1);
        message.setSessionUpdate(!packet.hasKey(28) || packet.getInt(28) == 1);
        message.setDeleted(packet.getInt(39) == 1);
        message.setYidunAntiCheating(packet.getString(42));
        message.setEnv(packet.getString(43));
        message.setYidunAntiSpamExt(packet.getString(44));
        message.setYidunAntiSpamRes(packet.getString(45));
        if (packet.hasKey(47) || packet.hasKey(48) || packet.hasKey(49) || packet.hasKey(50)) {
            message.setRobotInfo(new MessageRobotInfo(packet.getString(47), packet.getString(48), packet.getString(49), packet.getString(50)));
        }
        if (packet.hasKey(55) || packet.hasKey(56) || packet.hasKey(65) || packet.hasKey(66) || packet.hasKey(67)) {
            NIMMessageAIConfig aiConfig = new NIMMessageAIConfig();
            aiConfig.setAccountId(packet.getString(56));
            if (packet.hasKey(55)) {
                aiConfig.setAIStatus(NIMMessageAIStatus.typeOfValue(packet.getInt(55)));
            }
            aiConfig.setAIStream(Boolean.parseBoolean(packet.getString(65)) || packet.getInt(65) == 1);
            aiConfig.setAIRAGs(AiCodec.jsonToRagInfo(packet.getString(66)));
            aiConfig.setAIStreamStatus(NIMMessageAIStreamStatus.typeOfValue(packet.getInt(67)));
            message.setAIConfig(aiConfig);
        }
    }
    /**
     * The recent contact of a synced session whose messages are not delivered at once (read acks on, or an offline
     * sync): made from the list's last message, with fromNick as its sender's nick when the message has none; null for
     * no message. With notify set it is announced to the recent-contact observers here (MsgSyncHandler passes false
     * and announces all sessions together).
     */
    public static RecentContactRecord buildReadAckInfo(java.util.List<IMMessage> messages, String fromNick, boolean notify) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        IMMessageImpl last = (IMMessageImpl) messages.get(messages.size() - 1);
        if (TextUtils.isEmpty(last.getFromNick()) && !TextUtils.isEmpty(fromNick)) {
            last.setFromNick(fromNick);
        }
        RecentContactRecord record = SessionMsgFilter.toRecentContact(last);
        if (notify && record != null) {
            com.netease.nimlib.event2.ObserverNotifier.notifyRecentContact(record);
        }
        return record;
    }

    /**
     * Messages of one session delivered live (MsgSyncHandler, before the receive observers hear them): each incoming
     * one that counts toward unread (its config allows it) adds one to its session's unread count.
     */
    public static void handleReceivedMessages(java.util.List<IMMessage> messages) {
        com.netease.nimlib.local.LocalImStore store = com.netease.nimlib.local.LocalImStore.current();
        if (store == null || messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            if (message.getDirect() == MsgDirectionEnum.In
                    && (message.getConfig() == null || message.getConfig().enableUnreadCount)) {
                store.setUnreadCount(message.getSessionId(), message.getSessionType(),
                        store.unreadCount(message.getSessionId(), message.getSessionType()) + 1);
            }
        }
    }

    /** Whether a fetched message with this uuid may be stored: not when the store holds it marked deleted. */
    public static boolean shouldSave(String uuid) {
        return !TextUtils.isEmpty(uuid) && !MsgDBHelper.hasDeleteTag(uuid);
    }
}
