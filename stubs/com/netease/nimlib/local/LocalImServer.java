// Stands in for the NetEase IM servers (the SDK and its servers are not available): an in-process IM server.
package com.netease.nimlib.local;

import android.content.Context;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The in-process IM server: checks sign-in tokens, routes messages between accounts, keeps teams.
 * Entry points for the app's backend replacement and for tests: registerToken, injectIncomingMessage,
 * injectCustomNotification, kick, historyOf, teams().
 */
public final class LocalImServer {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicLong SERVER_IDS = new AtomicLong(System.currentTimeMillis());
    static volatile Context context;
    static volatile MsgAttachmentParser customParser;
    static final LocalImClient CLIENT = new LocalImClient();
    private static LocalTeams teams;

    private LocalImServer() {
    }

    /** Lets the account sign in with this token (the app's backend issues the pair). */
    public static void registerToken(String account, String token) {
        TOKENS.put(account, token);
    }

    public static void revokeToken(String account) {
        TOKENS.remove(account);
    }

    static boolean verify(String account, String token) {
        String known = TOKENS.get(account);
        return known != null && known.equals(token);
    }

    public static void attachContext(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context context() {
        return context;
    }

    /** The device-side client (the services the app gets from NIMClient). */
    public static LocalImClient client() {
        return CLIENT;
    }

    /** The chat rooms (ChatRoomService and its observer). */
    public static LocalChatRooms chatRooms() {
        return LocalChatRooms.INSTANCE;
    }

    public static synchronized LocalTeams teams() {
        if (teams == null) {
            teams = new LocalTeams(context);
        }
        return teams;
    }

    static long nextServerId() {
        return SERVER_IDS.incrementAndGet();
    }

    /** Routes a sent message to each recipient's side: the live client or the recipient's stored history. */
    static void route(IMMessage sent) {
        List<String> recipients = new ArrayList<>();
        if (sent.getSessionType() == SessionTypeEnum.Team || sent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            for (String member : teams().memberAccounts(sent.getSessionId())) {
                if (!member.equals(sent.getFromAccount())) {
                    recipients.add(member);
                }
            }
        } else {
            recipients.add(sent.getSessionId());
        }
        for (String to : recipients) {
            IMMessageImpl copy = LocalImStore.fromJson(LocalImStore.toJson(sent));
            copy.setDirect(MsgDirectionEnum.In);
            copy.setStatus(MsgStatusEnum.unread);
            copy.setLocalExtension(null);
            if (sent.getSessionType() == SessionTypeEnum.P2P) {
                copy.setSessionId(sent.getFromAccount());
            }
            deliver(to, copy);
        }
    }

    private static void deliver(String to, IMMessageImpl message) {
        if (to.equals(CLIENT.account()) && CLIENT.isOnline()) {
            CLIENT.receive(message);
        } else if (context != null) {
            new LocalImStore(context, to).add(message, true);
        }
    }

    /** Test entry point: account `from` sends a text to `to` (one-to-one). */
    public static IMMessage injectIncomingMessage(String from, String to, String text) {
        return injectIncomingMessage(from, to, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null);
    }

    /**
     * Test entry point: account `from` sends a message into a conversation. For P2P, sessionId is the
     * receiving account; for Team, it is the team id (every member but `from` receives it).
     */
    public static IMMessage injectIncomingMessage(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                                                  String content, MsgAttachment attachment) {
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid(UUID.randomUUID().toString());
        m.setServerId(nextServerId());
        m.setSessionId(sessionId);
        m.setSessionType(type);
        m.setFromAccount(from);
        m.setMsgType(msgType);
        m.setContent(content);
        m.setAttachment(attachment);
        m.setTime(System.currentTimeMillis());
        m.setStatus(MsgStatusEnum.success);
        route(m);
        return m;
    }

    /** Test entry point: account `from` sends a custom notification to `to`. */
    public static void injectCustomNotification(String from, String to, String content) {
        CustomNotification n = new CustomNotification();
        n.setFromAccount(from);
        n.setSessionId(from);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent(content);
        n.setTime(System.currentTimeMillis());
        if (to.equals(CLIENT.account()) && CLIENT.isOnline()) {
            CLIENT.customNotifications.notify(n);
        }
    }

    static void routeNotification(CustomNotification n) {
        injectCustomNotification(n.getFromAccount(), n.getSessionId(), n.getContent());
    }

    /** Test entry point: the server signs the account out (as when it signs in elsewhere). */
    public static void kick(String account) {
        if (account.equals(CLIENT.account()) && CLIENT.isOnline()) {
            CLIENT.setStatus(StatusCode.KICKOUT);
        }
    }

    /** The stored history of any account (the messages delivered to its side). */
    public static List<IMMessage> historyOf(String account) {
        if (account.equals(CLIENT.account()) && CLIENT.store() != null) {
            return new ArrayList<>(CLIENT.store().messages);
        }
        return new ArrayList<>(new LocalImStore(context, account).messages);
    }
}
