/*
 * Converts IM messages to and from a JSON form keyed by integer field tags. toJson flattens an
 * IMMessageImpl into a tag-to-value map and passes it to SessionMsgFilter.encode. fromJson reads
 * JSON back into a PropertyMap holding every value as a string and rebuilds a message through
 * SessionMsgHelper.buildMessage. Many optional fields are written only when non-empty or positive,
 * so their tags can be missing from the output.
 */
package com.netease.nimlib.message;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.NIMMessageAIStatus;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageRobotInfo;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.session.SessionMsgHelper;
import com.netease.nimlib.session.TimeConsumingStatistics;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSerializer {

    /**
     * The cast means any IMMessage that is not an IMMessageImpl fails with ClassCastException.
     */
    public static String toJson(IMMessage message) {
        HashMap<Integer, Object> hashMap = toFieldMap((IMMessageImpl) message);
        return SessionMsgFilter.encode(hashMap);
    }

    /**
     * Every JSON key must be an integer string; Integer.valueOf throws NumberFormatException
     * otherwise, and only JSONException is caught. Each value is stored as its String.valueOf
     * text, e.g. a numeric 5 becomes "5" and a nested object becomes its JSON text. Malformed JSON
     * yields null.
     */
    public static PropertyMap parsePacket(String packet) {
        try {
            PropertyMap propertyMap = new PropertyMap();
            JSONObject jsonObject = new JSONObject(packet);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                propertyMap.putString(Integer.valueOf(key), String.valueOf(jsonObject.get(key)));
            }
            return propertyMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IMMessageImpl fromJson(String json) {
        PropertyMap propertyMap = parsePacket(json);
        // A null from parsePacket is passed on as null rather than building an empty message.
        if (propertyMap == null) {
            return null;
        }
        return SessionMsgHelper.buildMessage(propertyMap, false, false);
    }

    /**
     * The tags are fixed integers, and values keep their native types (int, long, boolean, String)
     * until encode turns them into text.
     */
    private static HashMap<Integer, Object> toFieldMap(IMMessageImpl msg) {
        HashMap<Integer, Object> hashMap = new HashMap<>();
        hashMap.put(0, msg.getSessionType().getValue());
        hashMap.put(1, msg.getSessionId());
        hashMap.put(2, msg.getFromAccount());
        hashMap.put(4, msg.getFromClientType());
        // The device id (tag 5) is added only when the session id equals the logged-in account.
        if (msg.getSessionId().equals(NimCore.getAccount())) {
            hashMap.put(5, DeviceIdStore.getDeviceId());
        }
        String fromNick = msg.getFromNick();
        // Optional strings such as this one are skipped when null or empty, per TextUtils.isEmpty.
        if (!TextUtils.isEmpty(fromNick)) {
            hashMap.put(6, fromNick);
        }
        hashMap.put(7, msg.getTime());
        hashMap.put(8, msg.getMsgType().getValue());
        String body = msg.getContent();
        if (!TextUtils.isEmpty(body)) {
            hashMap.put(9, body);
        }
        String attach = msg.getAttachStr(true);
        if (!TextUtils.isEmpty(attach)) {
            hashMap.put(10, attach);
        }
        hashMap.put(11, msg.getUuid());
        hashMap.put(12, msg.getServerId());
        String ext = msg.getRemoteExtensionStr();
        if (!TextUtils.isEmpty(ext)) {
            hashMap.put(15, ext);
        }
        String payload = msg.getPushPayloadStr();
        if (!TextUtils.isEmpty(payload)) {
            hashMap.put(16, payload);
        }
        String pushContent = msg.getPushContent();
        if (!TextUtils.isEmpty(pushContent)) {
            hashMap.put(17, pushContent);
        }
        // When a member push option exists, tags 18 to 20 are always written; a null force-push
        // list is written as a fixed marker string, otherwise the list is joined by
        // SessionMsgFilter.joinStrings.
        MemberPushOption memberPushOption = msg.getMemberPushOption();
        if (memberPushOption != null) {
            List<String> forcePushList = memberPushOption.getForcePushList();
            String forcePushIds = forcePushList == null ? AppHelper.decode("#%@(all)@%#") : SessionMsgFilter.joinStrings(forcePushList);
            hashMap.put(18, forcePushIds);
            hashMap.put(19, memberPushOption.getForcePushContent());
            hashMap.put(20, memberPushOption.isForcePush() ? 1 : 0);
        }
        NIMAntiSpamOption option = msg.getNIMAntiSpamOption();
        // Tag 21 is set to 1 only together with non-empty content in tag 22, while tag 25 records
        // the enable flag whenever the option exists.
        if (option != null) {
            if (!TextUtils.isEmpty(option.content)) {
                hashMap.put(21, 1);
                hashMap.put(22, option.content);
            }
            if (!TextUtils.isEmpty(option.antiSpamConfigId)) {
                hashMap.put(23, option.antiSpamConfigId);
            }
            hashMap.put(25, option.enable ? 1 : 0);
        }
        // Booleans are written as 1 or 0, e.g. a blacklisted message gives 106 -> 1.
        hashMap.put(106, msg.isInBlackList() ? 1 : 0);
        CustomMessageConfig config = msg.getConfig();
        if(config != null) {
            hashMap.put(107, config.enablePush ? 1 : 0);
            hashMap.put(109, config.enableUnreadCount ? 1 : 0);
            hashMap.put(110, config.enablePushNick ? 1 : 0);
        }
        hashMap.put(28, msg.isSessionUpdate() ? 1 : 0);
        MsgThreadOption msgThreadOption = msg.getThreadOption();
        // Reply and thread fields 29 to 38 are written only when isThread() is false, and
        // getThreadOption is dereferenced without a null check, so it must not return null for
        // such messages.
        if (!msg.isThread()) {
            hashMap.put(29, msgThreadOption.getReplyMsgFromAccount());
            hashMap.put(30, msgThreadOption.getReplyMsgToAccount());
            hashMap.put(31, msgThreadOption.getReplyMsgTime());
            hashMap.put(32, msgThreadOption.getReplyMsgIdServer());
            hashMap.put(33, msgThreadOption.getReplyMsgIdClient());
            hashMap.put(34, msgThreadOption.getThreadMsgFromAccount());
            hashMap.put(35, msgThreadOption.getThreadMsgToAccount());
            hashMap.put(36, msgThreadOption.getThreadMsgTime());
            hashMap.put(37, msgThreadOption.getThreadMsgIdServer());
            hashMap.put(38, msgThreadOption.getThreadMsgIdClient());
        }
        hashMap.put(39, msg.isDeleted() ? 1 : 0);
        String callbackExt = msg.getCallbackExtension();
        if (!TextUtils.isEmpty(callbackExt)) {
            hashMap.put(40, callbackExt);
        }
        // Only a positive subtype is written; 0 or below omits tag 41.
        int subtype = msg.getSubtype();
        if (subtype > 0) {
            hashMap.put(41, subtype);
        }
        String yidunAntiCheating = msg.getYidunAntiCheating();
        if(!TextUtils.isEmpty(yidunAntiCheating)){
            hashMap.put(42, yidunAntiCheating);
        }
        String env = msg.getEnv();
        if(!TextUtils.isEmpty(env)){
            hashMap.put(43, env);
        }
        String yidunAntiSpamExt = msg.getYidunAntiSpamExt();
        if(!TextUtils.isEmpty(yidunAntiSpamExt)) {
            hashMap.put(44, yidunAntiSpamExt);
        }
        String yidunAntiSpamRes = msg.getYidunAntiSpamRes();
        if(!TextUtils.isEmpty(yidunAntiSpamRes)) {
            hashMap.put(45, yidunAntiSpamRes);
        }
        TimeConsumingStatistics statistics = msg.getTimeConsumingStatistics();
        if(statistics != null) {
            // Statistics are stored as nested JSON text, not as a map.
            hashMap.put(46, statistics.toJson().toString());
        }
        MessageRobotInfo robotInfo = msg.getRobotInfo();
        if (robotInfo != null) {
            hashMap.put(47, robotInfo.getFunction());
            hashMap.put(48, robotInfo.getTopic());
            hashMap.put(49, robotInfo.getCustomContent());
            hashMap.put(50, robotInfo.getAccount());
        }
        NIMMessageAIConfig aiConfig = msg.getAIConfig();
        // With an AI config, tags 56, 65, 66 and 67 are always written and 55 only when the status
        // is non-null. getAIStreamStatus is dereferenced unchecked, and tag 65 keeps a boolean
        // rather than 1 or 0.
        if (aiConfig != null) {
            hashMap.put(56, aiConfig.getAccountId());
            NIMMessageAIStatus aiStatus = aiConfig.getAIStatus();
            if (aiStatus != null) {
                hashMap.put(55, aiStatus.getValue());
            }
            hashMap.put(65, aiConfig.isAIStream());
            hashMap.put(66, AiCodec.ragInfoToJson(aiConfig.getAIRAGs()));
            hashMap.put(67, aiConfig.getAIStreamStatus().getValue());
        }
        // The error code (61) and modify time (62) are written only when greater than zero.
        if (msg.getAIErrorCode() > 0) {
            hashMap.put(61, msg.getAIErrorCode());
        }
        long modifyTime = msg.getModifyTime();
        if (modifyTime > 0) {
            hashMap.put(62, modifyTime);
        }
        String modifyAccountId = msg.getModifyAccountId();
        if (!TextUtils.isEmpty(modifyAccountId)) {
            hashMap.put(63, modifyAccountId);
        }

        return hashMap;
    }

}
