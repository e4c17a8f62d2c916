// Stand-in for the NetEase IM SDK's message store helper com.netease.nimlib.session.MsgDBHelper (vendored SDK; no
// registry serves it); written from its callers (the sync, fetch, modify and AI-stream handlers, StatusBarNotifier,
// ReliableSessionManager, ExportTask). The SDK keeps its message history in its own database; in this build the history
// is the local IM replacement's store (local.LocalImStore, the signed-in account's history), so the messages these
// helpers save are the ones the app's MsgService queries show. Records are matched by the uuid at tag 11, as
// MsgSyncHandler reads it. The quick comments of messages (biz.dispatch.response.QuickCommentHandler) are kept per
// app key and account in the SDK's own SharedPreferences, a JSON array of QuickCommentOption's stored form per uuid.
package com.netease.nimlib.session;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.local.LocalImStore;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RoamMsgHasMoreOption;
import com.netease.nimlib.session.reliable.SessionReliableInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Reads and writes the signed-in account's message history; with no account signed in, reads find nothing and writes fail. */
public final class MsgDBHelper {
    private static final int UUID_TAG = 11;
    private static final Comparator<IMMessage> BY_TIME = (a, b) -> Long.compare(a.getTime(), b.getTime());

    /**
     * Whether the A/B test branch that binds null statement arguments as empty strings is selected
     * (database.sql.ReportingDatabase maps the arguments of execSqlWithArgs, query and deleteWithArgs
     * only then). Nothing in the tree selects it (AbTestManager runs no such experiment), so it stays off.
     */
    public static volatile boolean abTestSelected;

    private MsgDBHelper() {
    }

    /** The stored message with this uuid, or null. */
    public static IMMessage queryMessageByUuid(String uuid) {
        LocalImStore store = LocalImStore.current();
        return store == null || uuid == null ? null : store.findMessage(uuid);
    }

    /**
     * Whether the stored message with this uuid carries the deleted mark (the packet's deleted flag, which
     * SessionMsgHelper.buildMessage reads into IMMessageImpl.isDeleted); false for an unknown uuid. ModifyMsgNotifyHandler
     * asks it so that a modify notice never revives a deleted message (messages the app deletes leave the store, and
     * unknown uuids are dropped there too).
     */
    public static boolean hasDeleteTag(String uuid) {
        LocalImStore store = LocalImStore.current();
        IMMessageImpl message = store == null || uuid == null ? null : store.findMessage(uuid);
        return message != null && message.isDeleted();
    }

    /** The stored messages among these uuids, in the order of the uuids; unknown uuids are skipped. */
    public static List<IMMessage> queryMsgListByUuid(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        LocalImStore store = LocalImStore.current();
        if (store == null || uuids == null) {
            return list;
        }
        for (String uuid : uuids) {
            IMMessageImpl message = uuid == null ? null : store.findMessage(uuid);
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    /** The stored copies of the messages these records carry (uuid at tag 11), by uuid. */
    public static Map<String, IMMessage> queryMsgMapByProperty(List<PropertyMap> records) {
        Map<String, IMMessage> map = new HashMap<>();
        LocalImStore store = LocalImStore.current();
        if (store == null || records == null) {
            return map;
        }
        for (PropertyMap record : records) {
            String uuid = record == null ? null : record.getString(UUID_TAG);
            IMMessageImpl message = uuid == null ? null : store.findMessage(uuid);
            if (message != null) {
                map.put(uuid, message.clone());
            }
        }
        return map;
    }

    /** The uuids (tag 11) of these records whose message is already stored. */
    public static Set<String> queryExistUuidsByUuids(List<PropertyMap> records) {
        return new HashSet<>(queryMsgMapByProperty(records).keySet());
    }

    /** Stores one message (a stored copy with the same uuid is replaced). */
    public static void saveMessage(IMMessageImpl message) {
        saveMessages(Collections.singletonList(message));
    }

    /** Stores the messages; false when no account is signed in, so nothing could be stored. */
    public static boolean saveMessages(List<IMMessageImpl> messages) {
        LocalImStore store = LocalImStore.current();
        if (store == null) {
            return false;
        }
        if (messages != null) {
            for (IMMessageImpl message : messages) {
                if (message != null) {
                    store.putMessage(message);
                }
            }
        }
        return true;
    }

    /** Writes the changed message over its stored copy; a message that is not stored stays unstored. */
    public static void updateMessage(IMMessageImpl message) {
        LocalImStore store = LocalImStore.current();
        if (store != null && message != null && store.findMessage(message.getUuid()) != null) {
            store.putMessage(message);
        }
    }

    /** Stores the message, or, when a copy is stored, writes over it only if replace is set. */
    public static void insertOrUpdateMessage(IMMessageImpl message, boolean replace) {
        LocalImStore store = LocalImStore.current();
        if (store == null || message == null) {
            return;
        }
        if (replace || store.findMessage(message.getUuid()) == null) {
            store.putMessage(message);
        }
    }

    public static void insertOrUpdateMessages(List<IMMessageImpl> messages, boolean replace) {
        if (messages == null) {
            return;
        }
        for (IMMessageImpl message : messages) {
            insertOrUpdateMessage(message, replace);
        }
    }

    /** The synced status of messages this account sent goes onto their stored copies. */
    public static void updateSyncSelfMessageStatus(List<IMMessageImpl> messages) {
        LocalImStore store = LocalImStore.current();
        if (store == null || messages == null) {
            return;
        }
        for (IMMessageImpl message : messages) {
            IMMessageImpl stored = message == null ? null : store.findMessage(message.getUuid());
            if (stored != null) {
                stored.setStatus(message.getStatus());
                store.putMessage(stored);
            }
        }
    }

    /** The newest stored message of the session (sessionType is SessionTypeEnum's value), or null. */
    public static IMMessageImpl queryLatestMessage(String sessionId, int sessionType) {
        LocalImStore store = LocalImStore.current();
        if (store == null) {
            return null;
        }
        IMMessageImpl latest = null;
        for (IMMessageImpl message : store.sessionMessages(sessionId, SessionTypeEnum.typeOfValue(sessionType))) {
            if (latest == null || message.getTime() >= latest.getTime()) {
                latest = message;
            }
        }
        return latest;
    }

    /** The session's recent contact, made from its newest stored message; null for a session with none. */
    public static RecentContactRecord queryRecentContact(String sessionId, SessionTypeEnum sessionType) {
        return sessionType == null ? null : SessionMsgFilter.toRecentContact(queryLatestMessage(sessionId, sessionType.getValue()));
    }

    public static int countAllMessage() {
        LocalImStore store = LocalImStore.current();
        return store == null ? 0 : store.allMessages().size();
    }

    /** One page of the whole history by time (ascending when asc is set): at most size messages from offset on. */
    public static ArrayList<IMMessage> queryMessageByPage(int size, int offset, boolean asc) {
        ArrayList<IMMessage> page = new ArrayList<>();
        LocalImStore store = LocalImStore.current();
        if (store == null || size <= 0 || offset < 0) {
            return page;
        }
        List<IMMessage> all = new ArrayList<>(store.allMessages());
        all.sort(asc ? BY_TIME : BY_TIME.reversed());
        for (int i = offset; i < all.size() && page.size() < size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /**
     * Up to limit messages of the anchor's session next to the anchor: older than it (QUERY_OLD) or newer (QUERY_NEW),
     * not past toTime (0 sets no bound), of the given types only when msgTypes is not null. The page holds the messages
     * nearest the anchor, ordered by time ascending when asc is set, else descending.
     */
    public static ArrayList<IMMessage> queryMessageListEx(Collection<MsgTypeEnum> msgTypes, IMMessage anchor, long toTime,
            QueryDirectionEnum direction, int limit, boolean asc) {
        ArrayList<IMMessage> page = new ArrayList<>();
        LocalImStore store = LocalImStore.current();
        if (store == null || anchor == null || limit <= 0) {
            return page;
        }
        boolean older = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> candidates = new ArrayList<>();
        for (IMMessageImpl message : store.sessionMessages(anchor.getSessionId(), anchor.getSessionType())) {
            if (message.isTheSame(anchor) || (msgTypes != null && !msgTypes.contains(message.getMsgType()))) {
                continue;
            }
            long time = message.getTime();
            boolean inRange = older
                    ? time <= anchor.getTime() && (toTime <= 0 || time >= toTime)
                    : time >= anchor.getTime() && (toTime <= 0 || time <= toTime);
            if (inRange) {
                candidates.add(message);
            }
        }
        // Nearest to the anchor first, then cut to the limit.
        candidates.sort(older ? BY_TIME.reversed() : BY_TIME);
        for (IMMessage message : candidates) {
            if (page.size() >= limit) {
                break;
            }
            page.add(message);
        }
        page.sort(asc ? BY_TIME : BY_TIME.reversed());
        return page;
    }

    // ---- complete stretches of session history (ReliableSessionManager) ----

    private static final Map<String, List<SessionReliableInfo>> RELIABLE_INFOS = new HashMap<>();
    private static long lastReliableInfoId;

    /** The signed-in account's stretches (a new list for an account not seen before); null while signed out. */
    private static List<SessionReliableInfo> reliableInfos() {
        String account = LocalImServer.client().account();
        if (account == null) {
            return null;
        }
        List<SessionReliableInfo> infos = RELIABLE_INFOS.get(account);
        if (infos == null) {
            infos = new ArrayList<>();
            RELIABLE_INFOS.put(account, infos);
        }
        return infos;
    }

    private static boolean sameSession(SessionReliableInfo info, String sessionId, SessionTypeEnum sessionType) {
        return info.getSessionType() == sessionType && sessionId != null && sessionId.equals(info.getSessionId());
    }

    /** Files the stretch as a new row; its row id (above 0), or 0 while signed out. */
    public static synchronized long saveSessionReliableInfo(SessionReliableInfo info) {
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos == null || info == null) {
            return 0L;
        }
        long id = ++lastReliableInfoId;
        info.setId(id);
        infos.add(info);
        return id;
    }

    /** The filed stretches of the session that hold the whole of this one. */
    public static synchronized List<SessionReliableInfo> queryParentInfos(SessionReliableInfo info) {
        List<SessionReliableInfo> parents = new ArrayList<>();
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos == null || info == null) {
            return parents;
        }
        for (SessionReliableInfo stored : infos) {
            if (stored.contains(info)) {
                parents.add(stored);
            }
        }
        return parents;
    }

    /** The filed stretches of the session that overlap or touch this one (so that it may be merged with them). */
    public static synchronized List<SessionReliableInfo> queryMayOverLappedInfos(SessionReliableInfo info) {
        List<SessionReliableInfo> overlapped = new ArrayList<>();
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos == null || info == null) {
            return overlapped;
        }
        for (SessionReliableInfo stored : infos) {
            if (sameSession(stored, info.getSessionId(), info.getSessionType())
                    && stored.getStartTime() <= info.getEndTime() && stored.getEndTime() >= info.getStartTime()) {
                overlapped.add(stored);
            }
        }
        return overlapped;
    }

    /** The session's filed stretch that reaches latest (of two ending together, the one filed last), or null. */
    public static synchronized SessionReliableInfo queryLastSessionReliableInfo(String sessionId, SessionTypeEnum sessionType) {
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos == null) {
            return null;
        }
        SessionReliableInfo last = null;
        for (SessionReliableInfo stored : infos) {
            if (sameSession(stored, sessionId, sessionType) && (last == null || stored.getEndTime() >= last.getEndTime())) {
                last = stored;
            }
        }
        return last;
    }

    /** Drops the filed stretches with these row ids. */
    public static synchronized void removeSessionReliableInfo(List<Long> ids) {
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos == null || ids == null) {
            return;
        }
        for (Iterator<SessionReliableInfo> it = infos.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getId())) {
                it.remove();
            }
        }
    }

    /** Drops every filed stretch of the session. */
    public static synchronized void removeSessionReliableInfo(String sessionId, SessionTypeEnum sessionType) {
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos == null) {
            return;
        }
        for (Iterator<SessionReliableInfo> it = infos.iterator(); it.hasNext(); ) {
            if (sameSession(it.next(), sessionId, sessionType)) {
                it.remove();
            }
        }
    }

    /** Drops every filed stretch of the signed-in account. */
    public static synchronized void removeAllSessionReliableInfo() {
        List<SessionReliableInfo> infos = reliableInfos();
        if (infos != null) {
            infos.clear();
        }
    }

    // ---- roaming marks: the sessions whose server history has more messages than were roamed (RoamMsgHasMoreHandler) ----

    private static final Map<String, List<RoamMsgHasMoreOption>> ROAM_HAS_MORE = new HashMap<>();

    /** Files the marks of the signed-in account (after those filed before); nothing while signed out. */
    public static synchronized void saveRoamMsgHasMore(List<RoamMsgHasMoreOption> options) {
        String account = LocalImServer.client().account();
        if (account == null || options == null || options.isEmpty()) {
            return;
        }
        List<RoamMsgHasMoreOption> filed = ROAM_HAS_MORE.get(account);
        if (filed == null) {
            filed = new ArrayList<>();
            ROAM_HAS_MORE.put(account, filed);
        }
        filed.addAll(options);
    }
    private static android.content.SharedPreferences quickCommentPrefs() {
        return com.netease.nimlib.NimCore.getContext().getSharedPreferences("NIMSDK_QuickComment_"
                + com.netease.nimlib.NimCore.getAppKey() + "_" + com.netease.nimlib.NimCore.getCurrentAccount(),
                android.content.Context.MODE_PRIVATE);
    }

    /** The stored quick comments of the message, in the order stored; empty for none. */
    public static synchronized ArrayList<com.netease.nimlib.sdk.msg.model.QuickCommentOption> queryQuickCommentByUuid(String uuid) {
        ArrayList<com.netease.nimlib.sdk.msg.model.QuickCommentOption> comments = new ArrayList<>();
        String json = uuid == null ? null : quickCommentPrefs().getString(uuid, null);
        if (json != null) {
            try {
                org.json.JSONArray array = new org.json.JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    comments.add(com.netease.nimlib.sdk.msg.model.QuickCommentOption.fromJson(array.getJSONObject(i)));
                }
            } catch (org.json.JSONException e) {
                comments.clear();
            }
        }
        return comments;
    }

    private static void storeQuickComments(String uuid, List<com.netease.nimlib.sdk.msg.model.QuickCommentOption> comments) {
        if (comments.isEmpty()) {
            quickCommentPrefs().edit().remove(uuid).apply();
            return;
        }
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            for (com.netease.nimlib.sdk.msg.model.QuickCommentOption comment : comments) {
                array.put(comment.toJson());
            }
        } catch (org.json.JSONException e) {
            return;
        }
        quickCommentPrefs().edit().putString(uuid, array.toString()).apply();
    }

    /** Adds the comments to the message's stored ones; a comment of the same author and reply type is replaced. */
    public static synchronized void saveQuickComment(String uuid, List<com.netease.nimlib.sdk.msg.model.QuickCommentOption> comments) {
        if (uuid == null || comments == null) {
            return;
        }
        ArrayList<com.netease.nimlib.sdk.msg.model.QuickCommentOption> stored = queryQuickCommentByUuid(uuid);
        for (com.netease.nimlib.sdk.msg.model.QuickCommentOption comment : comments) {
            for (Iterator<com.netease.nimlib.sdk.msg.model.QuickCommentOption> it = stored.iterator(); it.hasNext(); ) {
                com.netease.nimlib.sdk.msg.model.QuickCommentOption old = it.next();
                if (old.getReplyType() == comment.getReplyType()
                        && java.util.Objects.equals(old.getFromAccount(), comment.getFromAccount())) {
                    it.remove();
                }
            }
            stored.add(comment);
        }
        storeQuickComments(uuid, stored);
    }

    /** Removes every stored quick comment of the message. */
    public static synchronized void deleteQuickComment(String uuid) {
        if (uuid != null) {
            quickCommentPrefs().edit().remove(uuid).apply();
        }
    }

    /** Removes the message's stored quick comment of this author and reply type. */
    public static synchronized void deleteQuickComment(String uuid, String fromAccount, long replyType) {
        if (uuid == null) {
            return;
        }
        ArrayList<com.netease.nimlib.sdk.msg.model.QuickCommentOption> stored = queryQuickCommentByUuid(uuid);
        for (Iterator<com.netease.nimlib.sdk.msg.model.QuickCommentOption> it = stored.iterator(); it.hasNext(); ) {
            com.netease.nimlib.sdk.msg.model.QuickCommentOption old = it.next();
            if (old.getReplyType() == replyType && java.util.Objects.equals(old.getFromAccount(), fromAccount)) {
                it.remove();
            }
        }
        storeQuickComments(uuid, stored);
    }

    /**
     * Adds the time index on the recent contacts of the account's message database
     * (SDKOptions.enableRecentContactsTimeIndex). In this build the recent contacts are not rows
     * of that database: each is made from its session's newest message in the local store
     * ({@link #queryRecentContact}), so there is no table to index and nothing to do.
     */
    public static void createTimeIndex(com.netease.nimlib.database.MessageDatabase db) {
    }

    /** Drops that index when the option is off; as with {@link #createTimeIndex}, there is none in this build. */
    public static void dropTimeIndex(com.netease.nimlib.database.MessageDatabase db) {
    }
}
