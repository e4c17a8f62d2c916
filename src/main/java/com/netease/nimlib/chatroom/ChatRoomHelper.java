/*
 * Static helpers that build the key-numbered PropertyMap packets for connecting to, logging into
 * and entering a chat room, and that turn reply maps back into CDN, room and member models. Login
 * and connect packets both start from newBasePacket and then try addTokenFromAuthProvider. If no
 * provider token is found, they fall back to a token from LoginInfo or EnterChatRoomData. putToken
 * is the only place a token is written. buildEnterRequest starts from newEnterPacket and adds
 * optional fields on top. The class also decides from a notification code whether a room needs
 * reconnecting, logs message acks and AES-decrypts byte data.
 */
package com.netease.nimlib.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.BizInfoHelper;
import com.netease.nimlib.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.util.DeviceUtil;
import com.netease.nimlib.util.EncodeUtil;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import com.netease.nimlib.sdk.antispam.model.AntiSpamConfig;
import com.netease.nimlib.sdk.auth.ChatRoomAuthProvider;
import com.netease.nimlib.sdk.auth.ChatRoomLoginExtProvider;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomCdnInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomSpatialLocation;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class ChatRoomHelper {

    /**
     * 判断是否需要重连
     *
     * @param roomId 房间Id
     * @param code   通知code
     */
    public static boolean needReconnect(String roomId, int code) {
        // Only the six listed codes can trigger a reconnect, and only when the state store says
        // the room is not connected. For example, code 408 on a disconnected room returns true,
        // while 408 on a connected room, or any other code such as 200, returns false.
        boolean need = false;
        switch (code) {
            case 398:
            case 399:
            case 408:
            case 415:
            case 500:
            case 1001:
                need = !ChatRoomStateStore.getInstance().isConnected(roomId);
                break;
        }
        return need;
    }

    public static PropertyMap buildLoginPacket(EnterChatRoomData enterChatRoomData) {
        // After the shared base fields, the channel is added only when set. The account and token
        // are added only when a LoginInfo exists; without one the packet carries neither.
        PropertyMap request = newBasePacket();
        if (NimCore.getAppChannel() != null) {
            request.putInt(1, NimCore.getAppChannel());
        }
        request.putString(18, NimCore.getAppKey());
        LoginInfo loginInfo = NimCore.getLoginInfo();
        if (loginInfo != null) {
            String account = loginInfo.getAccount();
            request.putString(19, account);
            // 优先使用 ChatRoomAuthProvider 提供的 token
            boolean added = addTokenFromAuthProvider(enterChatRoomData, request, NimCore.getAppKey(), account, enterChatRoomData.getRoomId());
            // addTokenFromAuthProvider has already written the token when it returns true, so the
            // LoginInfo token is used only when no provider produced a non-empty one.
            if (!added) {
                // 如果 ChatRoomAuthProvider 没有提供 token，使用 LoginInfo 中的 token
                String token = loginInfo.getToken();
                if (!StringUtil2.isEmpty(token)) {
                    // The third argument only labels the token source in the debug log and is not
                    // sent.
                    putToken(request, token, AppHelper.removeMarkers("fro(m L)ogi*nIn+fo ,get-Tok.en"));
                }
            }
        }
        request.putString(26, NimCore.getSdkVersionName());
        return request;
    }

    public static PropertyMap buildConnectPacket(EnterChatRoomData enterChatRoomData) {
        PropertyMap request = newBasePacket();
        String appKey = enterChatRoomData.getAppKey();
        // An empty app key in the enter data falls back to the SDK-wide app key, and the resolved
        // value is also what the auth provider receives.
        appKey = TextUtils.isEmpty(appKey) ? NimCore.getAppKey() : appKey;
        String account = enterChatRoomData.getAccount();
        String roomId = enterChatRoomData.getRoomId();
        request.putString(18, appKey);
        request.putString(19, account);
        // 优先使用 ChatRoomAuthProvider 提供的 token
        boolean added = addTokenFromAuthProvider(enterChatRoomData, request, appKey, account, roomId);
        if (!added) {
            // 如果 ChatRoomAuthProvider 没有提供 token，使用进入聊天室时传递的 token
            String token = enterChatRoomData.getToken();
            if (!StringUtil2.isEmpty(token)) {
                putToken(request, token, AppHelper.removeMarkers("fro(m E)nte*rCh+atR,oom-Dat.a g/etT0oke1n"));
            }
        }
        return request;
    }

    public static PropertyMap newEnterPacket(EnterChatRoomData enterChatRoomData) {
        PropertyMap packet = new PropertyMap();
        packet.putString(3, DeviceIdStore.getDeviceId());
        packet.putString(5, enterChatRoomData.getRoomId());
        // Key 8 is 0 when the state store already reports the room as connected and 1 otherwise;
        // the debug log below prints this value.
        packet.putInt(8, ChatRoomStateStore.getInstance().isConnected(enterChatRoomData.getRoomId()) ? 0 : 1);

        // Nick, avatar and both extension maps are added only when present, so absent fields are
        // left out rather than sent empty. The maps are flattened to strings by
        // SessionMsgFilter.mapToString.
        if (!TextUtils.isEmpty(enterChatRoomData.getNick())) {
            packet.putString(20, enterChatRoomData.getNick());
        }
        if (!TextUtils.isEmpty(enterChatRoomData.getAvatar())) {
            packet.putString(21, enterChatRoomData.getAvatar());
        }
        if (enterChatRoomData.getExtension() != null) {
            packet.putString(22, SessionMsgFilter.mapToString(enterChatRoomData.getExtension()));
        }
        if (enterChatRoomData.getNotifyExtension() != null) {
            packet.putString(23, SessionMsgFilter.mapToString(enterChatRoomData.getNotifyExtension()));
        }

        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omH*elp+er"), AppHelper.removeMarkers("onC(onn)ect*ion+Est,abl-ish.ed,/ ap0pLo1gin2=") + packet.getInt(8));
        return packet;
    }

    public static ChatRoomCdnInfo parseCdnInfo(PropertyMap propertyMap) {
        ChatRoomCdnInfo cdnInfo = new ChatRoomCdnInfo();
        // Any positive value in key 1 enables CDN; zero or a negative value disables it.
        cdnInfo.setEnable(propertyMap.getInt(1) > 0);
        String urlArray = propertyMap.getString(2);
        // The URL array stays unset when key 2 is empty; otherwise the string is split into
        // separate URLs.
        if (!StringUtil2.isEmpty(urlArray)) {
            String[] array = urlArray.split(AppHelper.removeMarkers("\\|"));
            cdnInfo.setCdnUrlArray(array);
        }
        cdnInfo.setTimestamp(propertyMap.getLong(3));
        // Multiplying by 1000L makes the product a long, so it cannot overflow int; for example,
        // 30 becomes 30000.
        cdnInfo.setPollingInterval(propertyMap.getInt(4) * 1000L);
        cdnInfo.setDecryptKey(propertyMap.getString(6));
        cdnInfo.setTimeOut(propertyMap.getInt(7));
        return cdnInfo;
    }

    public static ChatRoomInfo parseRoomInfo(PropertyMap propertyMap) {
        ChatRoomInfo chatRoomInfo = new ChatRoomInfo();

        chatRoomInfo.setRoomId(propertyMap.getString(1));
        chatRoomInfo.setName(propertyMap.getString(3));
        chatRoomInfo.setAnnouncement(propertyMap.getString(4));
        chatRoomInfo.setBroadcastUrl(propertyMap.getString(5));
        chatRoomInfo.setCreator(propertyMap.getString(100));
        chatRoomInfo.setValidFlag(propertyMap.getInt(9));
        // The extension is the only field that needs conversion, from its string form back to a
        // map.
        chatRoomInfo.setExtension(SessionMsgFilter.stringToMap(propertyMap.getString(12)));
        chatRoomInfo.setOnlineUserCount(propertyMap.getInt(101));
        chatRoomInfo.setMute(propertyMap.getInt(102));
        chatRoomInfo.setQueueLevel(propertyMap.getInt(16));

        return chatRoomInfo;
    }

    public static PropertyMap buildEnterRequest(EnterChatRoomData data, boolean fullFetch) {
        // 基础信息
        PropertyMap improveRequest = newEnterPacket(data);

        String appKey;
        String account;
        // With fullFetch, the app key (falling back to the SDK one when empty), the account and
        // the anonymous flag come from the enter data. Otherwise the SDK's own app key and account
        // are used and the SDK version name is added. The chosen appKey and account are reused
        // below for the login-extension provider.
        if (fullFetch) {
            appKey = data.getAppKey();
            appKey = TextUtils.isEmpty(appKey) ? NimCore.getAppKey() : appKey;
            improveRequest.putString(1, appKey);
            account = data.getAccount();
            improveRequest.putString(2, account);
            // 匿名
            if (data.isAnonymousMode()) {
                improveRequest.putInt(38, 1);
            }
        } else {
            appKey = NimCore.getAppKey();
            improveRequest.putString(1, appKey);
            account = NimCore.getAccount();
            improveRequest.putString(2, account);
            improveRequest.putString(26, NimCore.getSdkVersionName());
        }
        // 聊天室标签
        if (!TextUtils.isEmpty(data.getTags())) {
            improveRequest.putString(39, data.getTags());
        }
        // 通知目标标签
        if (!TextUtils.isEmpty(data.getNotifyTargetTags())) {
            improveRequest.putString(40, data.getNotifyTargetTags());
        }
        // 反垃圾 businessId
        AntiSpamConfig antiSpamConfig = data.getAntiSpamConfig();
        if (antiSpamConfig != null) {
            String antiSpamBusinessId = antiSpamConfig.getAntiSpamBusinessId();
            if (!TextUtils.isEmpty(antiSpamBusinessId)) {
                improveRequest.putString(47, antiSpamBusinessId);
            }
        }
        // auth type
        Integer loginAuthType = data.getLoginAuthType();
        if (loginAuthType != null) {
            improveRequest.putInt(41, loginAuthType);
        }
        // 登录附加字段
        String loginExt = null;
        String loginExtFrom = AppHelper.removeMarkers("");
        ChatRoomLoginExtProvider chatroomLoginExtProvider = NimCore.getOptions().chatroomLoginExtProvider;
        // A non-empty string from the global provider wins. A null or empty result falls through
        // to the enter data's loginExt, and if both are empty, key 42 is left out. loginExtFrom is
        // only a log label, and only the length of the extension is logged.
        if (chatroomLoginExtProvider != null) {
            loginExt = chatroomLoginExtProvider.getLoginExt(account, data.getRoomId(), appKey);
            if (loginExt != null && !loginExt.isEmpty()) {
                loginExtFrom = AppHelper.removeMarkers("fro(m C)hat*Roo+mLo,gin-Ext.Pro/vid0er");
            }
        }
        if (loginExt == null || loginExt.isEmpty()) {
            loginExt = data.getLoginExt();
            if (loginExt != null && !loginExt.isEmpty()) {
                loginExtFrom = AppHelper.removeMarkers("fro(m E)nte*rCh+atR,oom-Dat.a");
            }
        }
        if (loginExt != null && !loginExt.isEmpty()) {
            Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omH*elp+er"), AppHelper.removeMarkers("log(inE)xt ") + loginExtFrom + AppHelper.removeMarkers(" le(ngt)h:") + loginExt.length());
            improveRequest.putString(42, loginExt);
        }
        // 空间位置
        if (NimCore.getOptions().enableChatRoomLocation) {
            ChatRoomSpatialLocation spatialLocation = data.getChatRoomSpatialLocation();
            if (spatialLocation != null) {
                Double x = spatialLocation.getX();
                if (x != null) {
                    improveRequest.putDouble(43, x);
                }
                Double y = spatialLocation.getY();
                if (y != null) {
                    improveRequest.putDouble(44, y);
                }
                Double z = spatialLocation.getZ();
                if (z != null) {
                    improveRequest.putDouble(45, z);
                }
                Double distance = spatialLocation.getDistance();
                if (distance != null) {
                    improveRequest.putDouble(46, distance);
                }
            }
        }
        // bizInfo
        String bizInfo = BizInfoHelper.getBizInfo(NimCore.getContext());
        if (!TextUtils.isEmpty(bizInfo)) {
            improveRequest.putString(48, bizInfo);
        }
        return improveRequest;
    }

    public static PropertyMap newBasePacket() {
        // Both the login and connect packets start with these fixed fields; callers add their own
        // keys afterwards.
        PropertyMap request = new PropertyMap();
        request.putInt(3, 1);
        request.putInt(6, 92502);
        request.putString(25, NimCore.getSdkVersion());
        request.putInt(9, 1);
        request.putString(4, DeviceUtil.getOsVersion());
        request.putString(13, DeviceIdStore.getDeviceId());
        return request;
    }

    private static boolean addTokenFromAuthProvider(EnterChatRoomData enterChatRoomData, PropertyMap request, String appKey, String account, String roomId) {
        String token = null;
        String tokenFrom = AppHelper.removeMarkers("");
        // A null auth type counts as 0. With type 0, the room's own provider is never asked, and
        // the global provider is asked only if NimCore.isAuthProviderEnabled(0) is true.
        int loginAuthType = enterChatRoomData.getLoginAuthType() != null ? enterChatRoomData.getLoginAuthType() : 0;
        ChatRoomAuthProvider chatRoomAuthProvider = null;
        if (NimCore.isAuthProviderEnabled(loginAuthType)) {
            // 优先使用全局配置中的 ChatRoomAuthProvider
            chatRoomAuthProvider = NimCore.getOptions().chatroomAuthProvider;
            if (chatRoomAuthProvider != null) {
                // The global provider takes (account, roomId, appKey), while the room provider
                // below takes (roomId, account); the argument orders differ on purpose and must be
                // kept.
                token = chatRoomAuthProvider.getToken(account, roomId, appKey);
                if (!StringUtil2.isEmpty(token)) {
                    tokenFrom = AppHelper.removeMarkers("fro(m C)hat*Roo+mAu,thP-rov.ide/r o0f S1DKO2pti3ons");
                }
            }
        }
        // The provider supplied with the enter data is a fallback, used only for auth type 1 and
        // only when the global provider gave nothing.
        if (StringUtil2.isEmpty(token)) {
            if (loginAuthType == 1) {
                ChatRoomAuthProvider roomAuthProvider = enterChatRoomData.getChatRoomAuthProvider();
                token = roomAuthProvider != null ? roomAuthProvider.getToken(roomId, account) : null;
                if (!StringUtil2.isEmpty(token)) {
                    tokenFrom = AppHelper.removeMarkers("fro(m C)hat*Roo+mAu,thP-rov.ide/r o0f E1nte2rCh3atR4oom5Dat6a");
                }
            }
        }
        // On success the token is written here, so callers must not add another; false means the
        // request was left untouched.
        if (!StringUtil2.isEmpty(token)) {
            putToken(request, token, tokenFrom);
            return true;
        }
        return false;
    }

    private static void putToken(PropertyMap request, String token, String tokenFrom) {
        // Only the source label and the token length are logged, never the token text; a null
        // token logs length 0.
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omH*elp+er"),
                String.format(AppHelper.removeMarkers("log(inT)oke*n %+s l,eng-th:. %s"), tokenFrom, token != null ? token.length() : 0));
        request.putString(1000, token);
    }

    public static ChatRoomMember parseMember(PropertyMap propertyMap) {
        ChatRoomMember member = new ChatRoomMember();

        member.setRoomId(propertyMap.getString(1));
        member.setAccount(propertyMap.getString(2));
        // 带匿名标记且类型不是 ANONYMOUS 的成员按游客处理
        if (propertyMap.getInt(9) == 1 && propertyMap.getInt(3) != MemberType.ANONYMOUS.getValue()) {
            member.setMemberType(MemberType.GUEST);
        } else if (propertyMap.hasKey(3)) {
            member.setMemberType(MemberType.typeOfValue(propertyMap.getInt(3)));
        }
        member.setMemberLevel(propertyMap.getInt(4));
        member.setNick(propertyMap.getString(5));
        member.setAvatar(propertyMap.getString(6));
        member.setExtension(SessionMsgFilter.stringToMap(propertyMap.getString(7)));
        member.setEnterTime(propertyMap.getLong(10));
        // These flags are true only for the exact value 1; any other value gives false.
        member.setOnline(propertyMap.getInt(8) == 1);
        member.setInBlackList(propertyMap.getInt(12) == 1);
        member.setMuted(propertyMap.getInt(13) == 1);
        member.setValid(propertyMap.getInt(14) == 1);
        member.setUpdateTime(propertyMap.getLong(15));
        member.setTempMuted(propertyMap.getInt(16) == 1);
        member.setTempMuteDuration(propertyMap.getLong(17));
        member.setTags(propertyMap.getString(113));
        member.setNotifyTargetTags(propertyMap.getString(114));
        return member;
    }

    public static void logMessageAck(ChatRoomMessageImpl message, int rescode) {
        StringBuilder sb = new StringBuilder();
        // Code 200 logs a plain ack line, and any other code logs a failure line that includes the
        // code. Both end with the session id and uuid.
        if (rescode == 200) {
            sb.append(AppHelper.removeMarkers("sen(d r)oom* me+ssa,ge -ack.: "));
        } else {
            sb.append(AppHelper.removeMarkers("sen(d r)oom* me+ssa,ge -fai.led/: "));
            sb.append(AppHelper.removeMarkers("["));
            sb.append(AppHelper.removeMarkers("res(pon)se *cod+e =, "));
            sb.append(rescode);
            sb.append(AppHelper.removeMarkers("] "));
        }
        sb.append(AppHelper.removeMarkers("[")).append(message.getSessionId()).append(AppHelper.removeMarkers(" ")).append(message.getUuid()).append(AppHelper.removeMarkers("]"));
        NimLog.logChatRoom(sb.toString());
    }

    public static byte[] decryptAes(byte[] data, byte[] key) {
        // Null or empty data or key returns data unchanged without decrypting, so a null result
        // can mean either null input or a failure below.
        if (data == null || key == null || data.length == 0 || key.length == 0) {
            return data;
        }

        try {
            // The cipher transformation name is decoded at runtime and logged before use.
            String attachmentEnc = EncodeUtil.decode(AppHelper.removeMarkers("QUV(TL0)VDQ*i9Q+S0N,TNV-BhZ.GRp/bmc0="));
            NimLog.logCrypto(AppHelper.removeMarkers("Cha(tRo)omH*elp+er#,dec-ryp.tBy/AES0 tr1ans2for3mat4ion5 = ") + attachmentEnc);
            Cipher cipher = Cipher.getInstance(attachmentEnc);
            SecretKeySpec skeySpec = new SecretKeySpec(key, AppHelper.removeMarkers("AES"));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
