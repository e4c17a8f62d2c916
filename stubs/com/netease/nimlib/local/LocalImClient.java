// Part of the local IM replacement that stands in for the NetEase IM SDK and its servers (no registry serves the SDK).
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.session.IMMessageImpl;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device side of the local IM service: every service the app gets from NIMClient. */
public final class LocalImClient implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService,
        TeamServiceObserver, MiscService, NosService {
    private volatile String account;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private LocalImStore store;
    private final List<IMMessageFilter> filters = new ArrayList<>();
    private String chattingAccount;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    final ObserverList<StatusCode> onlineStatus = new ObserverList<>();
    final ObserverList<LoginSyncStatus> loginSync = new ObserverList<>();
    final ObserverList<List<IMMessage>> receive = new ObserverList<>();
    final ObserverList<IMMessage> msgStatus = new ObserverList<>();
    final ObserverList<List<RecentContact>> recent = new ObserverList<>();
    final ObserverList<RecentContact> recentDeleted = new ObserverList<>();
    final ObserverList<List<MessageReceipt>> receipts = new ObserverList<>();
    final ObserverList<CustomNotification> customNotifications = new ObserverList<>();
    final ObserverList<List<Team>> teamUpdate = new ObserverList<>();
    final ObserverList<Team> teamRemove = new ObserverList<>();
    final ObserverList<List<TeamMember>> memberUpdate = new ObserverList<>();
    final ObserverList<List<TeamMember>> memberRemove = new ObserverList<>();

    LocalImClient() {
    }

    public String account() {
        return account;
    }

    public StatusCode status() {
        return status;
    }

    boolean isOnline() {
        return status == StatusCode.LOGINED;
    }

    LocalImStore store() {
        return store;
    }

    void setStatus(StatusCode code) {
        status = code;
        onlineStatus.notify(code);
    }

    // ---- auth ----

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || !info.valid()) {
            return LocalFuture.failed(ResponseCode.RES_INVALID);
        }
        if (LocalImServer.context == null) {
            return LocalFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        setStatus(StatusCode.LOGINING);
        if (!LocalImServer.verify(info.getAccount(), info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return LocalFuture.failed(ResponseCode.RES_EUIDPASS);
        }
        account = info.getAccount();
        store = new LocalImStore(LocalImServer.context, account);
        setStatus(StatusCode.LOGINED);
        loginSync.notify(LoginSyncStatus.BEGIN_SYNC);
        loginSync.notify(LoginSyncStatus.SYNC_COMPLETED);
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        setStatus(StatusCode.LOGOUT);
        account = null;
        store = null;
    }

    /** Local sign-out finishes at once, so the timeout never runs out. */
    @Override
    public InvocationFuture<Void> logout(long timeoutMillis) {
        logout();
        return LocalFuture.success(null);
    }

    @Override
    public int getKickedClientType() {
        return 0;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.register(observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        loginSync.register(observer, register);
    }

    // ---- messages ----

    /** Whether the app's registered message filter drops this incoming message (it is then neither stored nor told). */
    public boolean shouldIgnore(IMMessage message) {
        synchronized (filters) {
            for (IMMessageFilter f : filters) {
                if (f.shouldIgnore(message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An incoming message from the server: filtered, stored, then handed to the observers. */
    void receive(IMMessageImpl message) {
        if (shouldIgnore(message)) {
            return;
        }
        boolean chatting = message.getSessionId().equals(chattingAccount) && message.getSessionType() == chattingType
                || MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount);
        store.add(message, !chatting);
        receive.notify(Collections.singletonList(message));
        recent.notify(Collections.singletonList(contactOf(message.getSessionId(), message.getSessionType())));
    }

    private <T> InvocationFuture<T> notSignedIn() {
        return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (store == null || !isOnline()) {
            message.setStatus(MsgStatusEnum.fail);
            msgStatus.notify(message);
            return notSignedIn();
        }
        IMMessageImpl m = (IMMessageImpl) message;
        m.setFromAccount(account);
        m.setDirect(MsgDirectionEnum.Out);
        if (m.getTime() == 0 || !resend) {
            m.setTime(System.currentTimeMillis());
        }
        m.setServerId(LocalImServer.nextServerId());
        m.setStatus(MsgStatusEnum.success);
        store.add(m, false);
        msgStatus.notify(m);
        LocalImServer.route(m);
        recent.notify(Collections.singletonList(contactOf(m.getSessionId(), m.getSessionType())));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, message.getTime() == 0 ? System.currentTimeMillis() : message.getTime());
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (store == null) {
            return notSignedIn();
        }
        IMMessageImpl m = (IMMessageImpl) message;
        m.setTime(time);
        if (m.getFromAccount() == null) {
            m.setFromAccount(account);
        }
        store.add(m, false);
        if (notify) {
            receive.notify(Collections.singletonList(m));
            recent.notify(Collections.singletonList(contactOf(m.getSessionId(), m.getSessionType())));
        }
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        if (store == null) {
            return notSignedIn();
        }
        clearUnreadCount(sessionId, SessionTypeEnum.P2P);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (!isOnline()) {
            return notSignedIn();
        }
        notification.setFromAccount(account);
        notification.setTime(System.currentTimeMillis());
        LocalImServer.routeNotification(notification);
        return LocalFuture.success(null);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        updateIMMessage(message);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        if (store != null && store.find(message.getUuid()) != null) {
            store.add((IMMessageImpl) message, false);
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        if (store != null && message != null) {
            store.remove(message.getUuid());
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        // The in-process store keeps no deletion record, so the flag changes nothing here.
        deleteChattingHistory(message);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        if (store == null) {
            return;
        }
        for (IMMessageImpl m : store.session(account, sessionType)) {
            store.remove(m.getUuid());
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore) {
        // The in-process store keeps no clear-time record, so the flag changes nothing here.
        clearChattingHistory(account, sessionType);
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType, boolean sync) {
        // This replacement's store is also the server's copy of the history.
        clearChattingHistory(sessionId, sessionType);
    }

    @Override
    public void deleteMySession(String[] sessionKeys) {
        if (sessionKeys == null) {
            return;
        }
        for (String key : sessionKeys) {
            int bar = key == null ? -1 : key.indexOf('|');
            if (bar < 0) {
                continue;
            }
            SessionTypeEnum type;
            try {
                type = SessionTypeEnum.valueOf(key.substring(0, bar));
            } catch (IllegalArgumentException e) {
                continue;
            }
            deleteRecentContact2(key.substring(bar + 1), type);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        if (store == null) {
            return notSignedIn();
        }
        List<IMMessageImpl> all = store.session(account, sessionType);
        int end = (int) Math.max(0, all.size() - offset);
        int start = Math.max(0, end - limit);
        return LocalFuture.success(new ArrayList<IMMessage>(all.subList(start, end)));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        if (store == null) {
            return notSignedIn();
        }
        List<IMMessage> picked = new ArrayList<>();
        List<IMMessageImpl> all = store.session(anchor.getSessionId(), anchor.getSessionType());
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessageImpl m = all.get(i);
                if ((anchor.getTime() == 0 || m.getTime() < anchor.getTime()) && !m.isTheSame(anchor)) {
                    picked.add(m);
                }
            }
            Collections.reverse(picked);
        } else {
            for (IMMessageImpl m : all) {
                if (picked.size() < limit && m.getTime() > anchor.getTime() && !m.isTheSame(anchor)) {
                    picked.add(m);
                }
            }
        }
        if (!asc) {
            Collections.reverse(picked);
        }
        return LocalFuture.success(picked);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, Long anchorTime, int limit) {
        if (store == null) {
            return notSignedIn();
        }
        List<IMMessage> picked = new ArrayList<>();
        synchronized (store) {
            for (int i = store.messages.size() - 1; i >= 0 && picked.size() < limit; i--) {
                IMMessageImpl m = store.messages.get(i);
                if (m.getMsgType() == type && (anchorTime == null || m.getTime() < anchorTime)) {
                    picked.add(m);
                }
            }
        }
        return LocalFuture.success(picked);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        if (store != null && uuids != null) {
            for (String uuid : uuids) {
                IMMessageImpl m = store.find(uuid);
                if (m != null) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    @Override
    public IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        if (store == null) {
            return null;
        }
        List<IMMessageImpl> all = store.session(account, sessionType);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private RecentContact contactOf(String sessionId, SessionTypeEnum type) {
        List<IMMessageImpl> all = store.session(sessionId, type);
        IMMessageImpl last = all.isEmpty() ? null : all.get(all.size() - 1);
        return new Contact(sessionId, type, last);
    }

    private List<RecentContact> contacts() {
        Map<String, RecentContact> byKey = new LinkedHashMap<>();
        synchronized (store) {
            for (IMMessageImpl m : store.messages) {
                byKey.put(LocalImStore.key(m.getSessionId(), m.getSessionType()), null);
            }
            List<RecentContact> list = new ArrayList<>();
            for (String k : byKey.keySet()) {
                int colon = k.indexOf(':');
                list.add(contactOf(k.substring(colon + 1), SessionTypeEnum.typeOfValue(Integer.parseInt(k.substring(0, colon)))));
            }
            list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
            return list;
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (store == null) {
            return notSignedIn();
        }
        return LocalFuture.success(contacts());
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        return store == null ? new ArrayList<>() : contacts();
    }

    @Override
    public InvocationFuture<RecentSessionList> queryMySessionList(long minTimestamp, Long maxTimestamp, Integer needLastMsg,
                                                                  Integer limit, Integer hasMore) {
        if (store == null) {
            return notSignedIn();
        }
        List<RecentSession> sessions = new ArrayList<>();
        int max = limit == null ? 100 : limit;
        List<RecentContact> all = contacts();
        for (RecentContact c : all) {
            if (sessions.size() >= max) {
                break;
            }
            long time = c.getTime();
            if (time < minTimestamp || (maxTimestamp != null && maxTimestamp > 0 && time > maxTimestamp)) {
                continue;
            }
            IMMessage last = queryLastMessage(c.getContactId(), c.getSessionType());
            String lastMsg = needLastMsg != null && needLastMsg == 1 && last != null ? LocalImStore.toJson(last).toString() : null;
            String prefix = c.getSessionType() == SessionTypeEnum.Team ? "team|" : "p2p|";
            sessions.add(new RecentSession(prefix + c.getContactId(), time, lastMsg, null));
        }
        return LocalFuture.success(new RecentSessionList(sessions.size() < all.size(), sessions));
    }

    @Override
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        if (store == null) {
            return null;
        }
        RecentContact contact = contactOf(contactId, sessionType);
        contact.setTag(tag);
        if (saveToDB && contact.getRecentMessageId() == null) {
            IMMessageImpl empty = (IMMessageImpl) com.netease.nimlib.sdk.msg.MessageBuilder.createEmptyMessage(contactId, sessionType, time);
            empty.setStatus(MsgStatusEnum.success);
            store.add(empty, false);
            contact = contactOf(contactId, sessionType);
            contact.setTag(tag);
        }
        return contact;
    }

    @Override
    public void updateRecent(RecentContact recentContact) {
        if (store == null || recentContact == null) {
            return;
        }
        if (recentContact.getExtension() != null) {
            store.recentExtensions.put(LocalImStore.key(recentContact.getContactId(), recentContact.getSessionType()),
                    recentContact.getExtension());
            store.save();
        }
        IMMessageImpl last = store.find(recentContact.getRecentMessageId());
        if (last != null && recentContact.getMsgStatus() != null) {
            last.setStatus(recentContact.getMsgStatus());
            store.save();
        }
    }

    @Override
    public void updateRecentByMessage(IMMessage message, boolean needNotify) {
        if (store == null || message == null) {
            return;
        }
        if (store.find(message.getUuid()) == null) {
            store.add((IMMessageImpl) message, false);
        }
        if (needNotify) {
            recent.notify(Collections.singletonList(contactOf(message.getSessionId(), message.getSessionType())));
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recentContact) {
        if (recentContact != null) {
            deleteRecentContact2(recentContact.getContactId(), recentContact.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        if (store == null) {
            return;
        }
        RecentContact contact = contactOf(account, sessionType);
        clearChattingHistory(account, sessionType);
        store.unread.remove(LocalImStore.key(account, sessionType));
        store.save();
        recentDeleted.notify(contact);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        if (store == null) {
            return;
        }
        if (store.unread.remove(LocalImStore.key(account, sessionType)) != null) {
            store.save();
            recent.notify(Collections.singletonList(contactOf(account, sessionType)));
        }
    }

    @Override
    public void clearAllUnreadCount() {
        if (store == null) {
            return;
        }
        store.unread.clear();
        store.save();
        recent.notify(contacts());
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        if (store != null) {
            for (Integer n : store.unread.values()) {
                total += n;
            }
        }
        return total;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalImServer.customParser = parser;
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        synchronized (filters) {
            filters.clear();
            if (filter != null) {
                filters.add(filter);
            }
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        msgStatus.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recent.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentDeleted.register(observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        receipts.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customNotifications.register(observer, register);
    }

    /** A conversation of the recent list, read from the store. */
    private final class Contact implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum type;
        private final IMMessageImpl last;
        private long tag;

        Contact(String contactId, SessionTypeEnum type, IMMessageImpl last) {
            this.contactId = contactId;
            this.type = type;
            this.last = last;
        }

        @Override public String getContactId() { return contactId; }
        @Override public String getFromAccount() { return last == null ? null : last.getFromAccount(); }
        @Override public String getFromNick() { return last == null ? null : last.getFromNick(); }
        @Override public SessionTypeEnum getSessionType() { return type; }
        @Override public String getRecentMessageId() { return last == null ? null : last.getUuid(); }
        @Override public MsgTypeEnum getMsgType() { return last == null ? MsgTypeEnum.undef : last.getMsgType(); }
        @Override public MsgStatusEnum getMsgStatus() { return last == null ? MsgStatusEnum.success : last.getStatus(); }
        @Override public void setMsgStatus(MsgStatusEnum status) { if (last != null) { last.setStatus(status); } }

        @Override
        public int getUnreadCount() {
            Integer n = store == null ? null : store.unread.get(LocalImStore.key(contactId, type));
            return n == null ? 0 : n;
        }

        @Override public String getContent() { return last == null ? null : last.getContent(); }
        @Override public long getTime() { return last == null ? 0 : last.getTime(); }
        @Override public MsgAttachment getAttachment() { return last == null ? null : last.getAttachment(); }
        @Override public void setTag(long tag) { this.tag = tag; }
        @Override public long getTag() { return tag; }

        @Override
        public Map<String, Object> getExtension() {
            return store == null ? null : store.recentExtensions.get(LocalImStore.key(contactId, type));
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            if (store != null) {
                store.recentExtensions.put(LocalImStore.key(contactId, type), extension == null ? new HashMap<>() : extension);
            }
        }
    }

    // ---- teams ----

    private Team view(LocalTeams.TeamData t) {
        return LocalImServer.teams().team(t, account);
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<String, Serializable> fields, String type, String postscript,
                                                         List<String> members) {
        if (!isOnline()) {
            return notSignedIn();
        }
        Object name = fields == null ? null : fields.get("name");
        LocalTeams.TeamData t = LocalImServer.teams().create(account, name == null ? null : name.toString(),
                members == null ? new ArrayList<>() : members);
        if (fields != null) {
            Object icon = fields.get("icon");
            Object announcement = fields.get("announcement");
            Object introduce = fields.get("introduce");
            Object extension = fields.get("extension");
            t.icon = icon == null ? null : icon.toString();
            t.announcement = announcement == null ? null : announcement.toString();
            t.introduce = introduce == null ? null : introduce.toString();
            t.extension = extension == null ? null : extension.toString();
            LocalImServer.teams().save();
        }
        Team team = view(t);
        teamUpdate.notify(Collections.singletonList(team));
        return LocalFuture.success(new CreateTeamResult(team, new ArrayList<>()));
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        if (t == null || !isOnline()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        for (String a : accounts) {
            LocalImServer.teams().addMember(t, a, TeamMemberType.Normal);
        }
        memberUpdate.notify(LocalImServer.teams().members(t));
        teamUpdate.notify(Collections.singletonList(view(t)));
        return LocalFuture.success(new ArrayList<>());
    }

    @Override
    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        if (t == null || !isOnline()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (!account.equals(t.creator)) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        List<TeamMember> removed = new ArrayList<>();
        for (TeamMember m : LocalImServer.teams().members(t)) {
            if (accounts.contains(m.getAccount())) {
                removed.add(m);
            }
        }
        t.members.keySet().removeAll(accounts);
        LocalImServer.teams().save();
        memberRemove.notify(removed);
        teamUpdate.notify(Collections.singletonList(view(t)));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        if (t == null || !isOnline()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        t.members.remove(account);
        LocalImServer.teams().save();
        teamRemove.notify(view(t));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        if (t == null || !isOnline()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (!account.equals(t.creator)) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        Team team = view(t);
        LocalImServer.teams().remove(teamId);
        teamRemove.notify(team);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, String field, Serializable value) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        if (t == null || !isOnline()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        String v = value == null ? null : value.toString();
        switch (field) {
            case "name": t.name = v; break;
            case "icon": t.icon = v; break;
            case "announcement": t.announcement = v; break;
            case "introduce": t.introduce = v; break;
            case "extension": t.extension = v; break;
            case "allMute": t.allMute = Boolean.parseBoolean(v); break;
            default: return LocalFuture.failed(ResponseCode.RES_INVALID);
        }
        LocalImServer.teams().save();
        teamUpdate.notify(Collections.singletonList(view(t)));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        LocalTeams.MemberData m = t == null ? null : t.members.get(account);
        if (m == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        m.mute = mute;
        LocalImServer.teams().save();
        memberUpdate.notify(LocalImServer.teams().members(t));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        return t == null ? LocalFuture.failed(ResponseCode.RES_ENONEXIST) : LocalFuture.success(view(t));
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        return t == null ? null : view(t);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return LocalFuture.success(queryTeamListBlock());
    }

    @Override
    public List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        if (account != null) {
            for (LocalTeams.TeamData t : LocalImServer.teams().teamsOf(account)) {
                list.add(view(t));
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        return t == null ? LocalFuture.failed(ResponseCode.RES_ENONEXIST) : LocalFuture.success(LocalImServer.teams().members(t));
    }

    @Override
    public List<TeamMember> queryMemberListBlock(String teamId) {
        LocalTeams.TeamData t = LocalImServer.teams().get(teamId);
        return t == null ? new ArrayList<>() : LocalImServer.teams().members(t);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        teamUpdate.register(observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        teamRemove.register(observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        memberUpdate.register(observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        memberRemove.register(observer, register);
    }

    // ---- misc / nos ----

    @Override
    public InvocationFuture<Long> getServerTime() {
        return LocalFuture.success(System.currentTimeMillis());
    }

    @Override
    public InvocationFuture<String> zipLogs() {
        return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.exists()) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        return LocalFuture.success(file.toURI().toString());
    }

    @Override
    public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
        return LocalFuture.success(shortUrl);
    }
}
