/*
 * Tracks which time ranges of each session's message history are known to be complete, and
 * persists those ranges through MsgDBHelper. Sync-time state arrives through onSyncInfo, which
 * builds one SessionSyncTracker per session; saveMessages and onReceivedSyncMessages then advance
 * those trackers, and onAllSyncSaved turns a finished tracker's range into a stored record. Online
 * messages from onReceivedMessage and onSendMessage are batched for five seconds and then extend
 * each session's latest range. Paged queries combine stored ranges with local database rows and
 * server replies to build their results. Every map is guarded by the singleton's monitor,
 * including the delayed flush that runs on the default handler thread.
 */
package com.netease.nimlib.session.reliable;

import android.os.Handler;
import android.util.Pair;

import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.request2.msg.GetMessagesRequest;
import com.netease.nimlib.biz.request2.msg.LastMessageRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.msg.LastMessageResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.SdkPrefs;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.GetMessageDirectionEnum;
import com.netease.nimlib.sdk.msg.model.GetMessagesDynamicallyParam;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MessageQueryResult;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.NosConfig;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.session.SessionMsgHelper;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.StringUtil2;

import app.text.StringDecoder;
import app.socket.MessageLogFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 会话消息可靠性管理类
 */
public class ReliableSessionManager implements SessionSyncTracker.Listener {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance,
     * so the monitor that the synchronized methods lock is the same object that
     * flushPendingMessages locks.
     */
    private static final ReliableSessionManager INSTANCE = new ReliableSessionManager();
    /**
     * Cache of the newest stored reliable range per session, keyed by
     * SessionMsgFilter.buildKey(type, id). Only putCurrentSessionInfo writes entries. Removal,
     * clearing, reset and login or logout drop them.
     */
    private final Map<String, SessionReliableInfo> sessionInfos;
    /**
     * One tracker per session named in the last sync info. Rebuilt by onSyncInfo and looked up by
     * getSyncOfPair when saved or received sync batches are reported.
     */
    private final Map<String, SessionSyncTracker> pendingSyncs;
    /**
     * Holds at most one message per session key, because a later online message overwrites the
     * earlier one. flushPendingMessages drains it.
     */
    private final Map<String, IMMessageImpl> pendingMessages;
    /**
     * Keys of sessions passed to removeSession or clearSession. canMergeReliableInfo refuses any
     * merge for these keys until reset empties the set.
     */
    private final Set<String> removedSessions;
    /**
     * Default handler from HandlerThreadManager. It is used only to post the delayed flush of
     * pending online messages.
     */
    private final Handler handler;
    /**
     * Set only by clearAll and never set back to false by reset. While true, canMergeReliableInfo
     * rejects every range, so nothing new is stored.
     */
    private volatile boolean cleared;
    /**
     * True from the moment a flush is posted until that flush runs. It keeps a burst of online
     * messages down to a single posted flush.
     */
    private volatile boolean flushScheduled;
    /**
     * Latest sync reliable info from onSyncInfo. It is null before the first call, after reset, or
     * when the server sent none. While it is null, online messages add no ranges and
     * onAllSyncSaved stores nothing.
     */
    private SyncReliableInfo syncInfo;

    /** 获取单例 */
    public static ReliableSessionManager getInstance() {
        return INSTANCE;
    }

    private ReliableSessionManager() {
        sessionInfos = new HashMap<>();
        pendingSyncs = new HashMap<>();
        pendingMessages = new HashMap<>();
        cleared = false;
        removedSessions = new HashSet<>();
        handler = HandlerThreadManager.getInstance().getDefaultHandler();
        flushScheduled = false;
    }

    /**
     * Runs on the handler thread five seconds after recordOnlineMessage posts it. Under the lock
     * it snapshots and empties the pending map, clears flushScheduled, and passes the snapshot to
     * handleNewMessagesFromServer. That method is also synchronized, so re-entering the same
     * monitor is allowed. Any Throwable is caught and logged so that a bad message cannot
     * propagate out of the handler callback.
     */
    private void flushPendingMessages() {
        try {
            ReliableSessionManager manager = getInstance();
            Map<String, IMMessageImpl> drip;
            synchronized (manager) {
                if (pendingMessages.isEmpty()) {
                    Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("on (tim)er *wit+hou,t n-ew .mes/sag0e"));
                    // The flag must be reset even on this empty path. Otherwise
                    // recordOnlineMessage would treat a flush as still pending and never post
                    // another one.
                    flushScheduled = false;
                    return;
                }
                // The map is copied before clearing so that the handler can iterate the snapshot
                // while new online messages start a fresh batch.
                drip = new HashMap<>(pendingMessages);
                pendingMessages.clear();
                flushScheduled = false;
                handleNewMessagesFromServer(drip);
            }
        } catch (Throwable e) {
            Logger.logVerbose(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("rec(ord)Onl*ine+Mes,sag-eDo.ne /on 0exc1ept2ion3. ") + e);
        }
    }

    /**
     * Login starts from an empty state so that ranges tracked for a previous account are not
     * carried over.
     */
    public synchronized void onLogin() {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* on+Cal,lLo-gin"));
        reset();
    }

    /**
     * Logout drops the in-memory state the same way. Persisted ranges in the database are left
     * alone.
     */
    public synchronized void onLogout() {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* on+Cal,lLo-gou.t"));
        reset();
    }

    /**
     * Clears the sync info, the cache, the trackers, the removed keys and the pending messages.
     * cleared and flushScheduled are not touched, so a flush that was already posted still runs
     * later and finds the map empty.
     */
    private synchronized void reset() {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* re+set"));
        this.syncInfo = null;
        this.sessionInfos.clear();
        this.pendingSyncs.clear();
        this.removedSessions.clear();
        this.pendingMessages.clear();
    }

    /**
     * Replaces the current sync info and rebuilds the tracker map from its per-session statuses. A
     * null argument or a null status map leaves the trackers empty, so later save or receive
     * reports find no tracker. Null status entries are skipped.
     */
    public synchronized void onSyncInfo(SyncReliableInfo syncInfo) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* on+Syn,cRe-lia.ble/Inf0o %1s"), syncInfo));
        this.syncInfo = syncInfo;
        // 清空即将同步的信息
        pendingSyncs.clear();
        if (this.syncInfo == null) {
            Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("get( nu)ll *syn+cRe,lia-ble.Inf/o o0n s1ync2 re3lia4ble5 in6fo"));
            return;
        }
        NosConfig nos = this.syncInfo.getNosConfig();
        // Falls back to NosConfig.defaultConfig() when the sync info carries no config, so a value
        // is always written to SdkPrefs.
        nos = nos == null ? NosConfig.defaultConfig() : nos;
        SdkPrefs.setPrimaryString(nos.getNosdl());
        Map<String, SessionSyncStatus> statuesSessions = this.syncInfo.getSessionStatuses();
        if (statuesSessions == null) { // 如果没有需要同步的信息
            Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("get( nu)ll *syn+cSe,ssi-onR.eli/abl0eIn1fos2 on3 sy4nc 5rel6iab7le 8inf9o"));
            return;
        }
        for (SessionSyncStatus statuesSession : statuesSessions.values()) {
            if (statuesSession == null) {
                Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("get( nu)ll *Syn+cSe,ssi-onR.eli/abl0eIn1fo 2on 3syn4c r5eli6abl7e i8nfo"));
                continue;
            }
            // Uses the same key format as sessionInfos and pendingMessages, so that getSyncOfPair
            // can find this tracker from a (type, id) pair.
            String id = SessionMsgFilter.buildKey(statuesSession.getSessionType(), statuesSession.getSessionId());
            SessionSyncTracker syncSession = new SessionSyncTracker(statuesSession.getSessionId(), statuesSession.getSessionType(), this);
            pendingSyncs.put(id, syncSession);
            // A phase that the server reports as not pending is marked saved straight away. Only
            // the pending roaming or offline phases are left to be reported later through
            // saveMessages.
            if (!statuesSession.isRoamingPending()) {
                syncSession.markRoamingSaved();
            }
            if (!statuesSession.isOfflinePending()) {
                syncSession.markOfflineSaved();
            }
        }
    }

    /**
     * Reduces the saved messages to their distinct sessions, then marks the given sync phase saved
     * on each session's tracker. Sessions without a tracker are skipped with a log.
     */
    public synchronized void saveMessages(List<IMMessageImpl> messageList, SyncSource kind) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"),
                        String.format(StringDecoder.decode("fun(cti)on:* on+Sav,edS-ync.Mes/sag0e(m1ess2age3s: 4siz5e=%6s, 7sou8rce9: %:s)"), CollectionUtils.size(messageList), kind));
        this.markSavedSync(this.sessionListFromMessages(messageList), kind);
    }

    /**
     * Drops the cached range and the stored rows for the session. It also records the key in
     * removedSessions, so that later online messages or sync completions for it are not merged
     * back until reset.
     */
    public synchronized void removeSession(String sessionId, SessionTypeEnum sessionType) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"),
                        String.format(StringDecoder.decode("fun(cti)on:* on+ToC,lea-rMe.ssa/ges0(se1ssi2onI3d: 4%s,5 se6ssi7onT8ype9: %:s)"), sessionId, sessionType));
        String id = SessionMsgFilter.buildKey(sessionType, sessionId);
        this.sessionInfos.remove(id);
        this.removedSessions.add(id);
        MsgDBHelper.removeSessionReliableInfo(sessionId, sessionType);
    }

    /**
     * Performs the same three steps as removeSession: evict the cache entry, block further merges
     * for the key, and delete the stored rows.
     */
    public synchronized void clearSession(String sessionId, SessionTypeEnum sessionType) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"),
                        String.format(StringDecoder.decode("fun(cti)on:* on+ToC,lea-rMe.ssa/ges0(se1ssi2onI3d: 4%s,5 se6ssi7onT8ype9: %:s)"), sessionId, sessionType));
        String id = SessionMsgFilter.buildKey(sessionType, sessionId);
        this.sessionInfos.remove(id);
        this.removedSessions.add(id);
        MsgDBHelper.removeSessionReliableInfo(sessionId, sessionType);
    }

    /**
     * Reads only the in-memory cache and never the database. It returns null when nothing has been
     * cached since the last reset, even if stored rows exist.
     */
    public synchronized SessionReliableInfo getCurrentSessionInfo(String sessionId, SessionTypeEnum sessionType) {
        Logger.logWarning(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"),
                          String.format(StringDecoder.decode("fun(cti)on:* ge+tCu,rre-ntS.ess/ion0Rel1iab2leI3nfo4(se5ssi6onI7d: 8%s,9 se:ssi;onT<ype=: %>s)"), sessionId, sessionType));
        String id = SessionMsgFilter.buildKey(sessionType, sessionId);
        return this.sessionInfos.get(id);
    }

    /**
     * Deletes every stored range and empties the cache. Setting cleared blocks all later merges,
     * and reset does not lift that block. Trackers and sync info are kept.
     */
    public synchronized void clearAll() {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* on+ToC,lea-rAl.lMe/ssa0ges1()"));
        this.sessionInfos.clear();
        cleared = true;
        MsgDBHelper.removeAllSessionReliableInfo();
    }

    /**
     * Applies a saved report to each tracker. Null trackers come from sessions absent in the last
     * sync info and are skipped. SyncSource values other than ROAMING and OFFLINE fall through the
     * switch without effect.
     */
    private void markSavedSync(List<Pair<SessionTypeEnum, String>> sessionList, SyncSource kind) {
        Logger.logWarning(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"),
                        String.format(StringDecoder.decode("fun(cti)on:* ma+rkS,ave-dSy.ncM/ess0age1(se2ssi3ons4: %5s, 6sou7rce8: %9s)"), CollectionUtils.toLogString(sessionList), kind));
        List<SessionSyncTracker> syncedSessions = this.getSyncedSessions(sessionList);
        if (CollectionUtils.isEmpty(syncedSessions)) {
            return;
        }
        for (SessionSyncTracker syncSession : syncedSessions) {
            if (syncSession == null) {
                continue;
            }
            switch (kind) {
                case ROAMING:
                    syncSession.markRoamingSaved();
                    break;
                case OFFLINE:
                    syncSession.markOfflineSaved();
                    break;
            }
        }
    }

    /** 查询锚点消息所在的父级可靠信息 */
    public synchronized SessionReliableInfo getAnchorInfo(GetMessagesDynamicallyParam param) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ge+tPa,ren-tIn.foO/fAn0cho1r(%2s)"), param));
        IMMessageImpl anchor = (IMMessageImpl) param.getAnchor();
        SessionReliableInfo anchorInfo = SessionReliableInfo.create(anchor.getSessionId(), anchor.getSessionType(), anchor.getTime(), anchor.getServerId(), anchor.getUuid());
        if (anchorInfo == null) {
            anchorInfo = SessionReliableInfo.createByTime(anchor.getSessionId(), anchor.getSessionType(), anchor.getTime());
            if (anchorInfo == null) {
                return null;
            }
        }
        return this.getParentInfo(anchorInfo);
    }

    /**
     * Mirrors markSavedSync but marks the phase as received rather than saved, for sync packets
     * that have arrived but may not yet be stored.
     */
    private void markReceivedSync(List<Pair<SessionTypeEnum, String>> sessionList, SyncSource kind) {
        Logger.logWarning(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"),
                          String.format(StringDecoder.decode("fun(cti)on:* ma+rkR,ece-ive.dSy/ncM0ess1age2(se3ssi4ons5: %6s, 7sou8rce9: %:s)"), CollectionUtils.toLogString(sessionList), kind));
        List<SessionSyncTracker> syncedSessions = this.getSyncedSessions(sessionList);
        if (CollectionUtils.isEmpty(syncedSessions)) {
            return;
        }
        for (SessionSyncTracker syncSession : syncedSessions) {
            if (syncSession == null) {
                continue;
            }
            switch (kind) {
                case ROAMING:
                    syncSession.markRoamingReceived();
                    break;
                case OFFLINE:
                    syncSession.markOfflineReceived();
                    break;
            }
        }
    }

    /**
     * Groups the raw packets by session key and turns each distinct key back into a (type, id)
     * pair, so every session appears once however many packets it had. Field 0 of a packet is read
     * as the session type value.
     */
    private List<Pair<SessionTypeEnum, String>> getSessionListFromPackets(List<PropertyMap> messagePacketList) {
        Logger.logWarning(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* ge+tSe,ssi-onL.ist/Fro0mMe1ssa2geP3rop4ert5ies"));
        if (CollectionUtils.isEmpty(messagePacketList)) {
            return new ArrayList<>(0);
        }
        return CollectionUtils.mapToList(CollectionUtils.groupBy(messagePacketList, true, ReliableSessionManager::keyOfPacket).keySet(), true, ReliableSessionManager::parsePairKey);
    }

    /** 消息发送完成 */
    public synchronized void onSendMessage(IMMessageImpl message) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* on+Sen,dMe-ssa.geD/one0(me1ssa2ge:3 %s4)"), IMMessageImpl.toStringSimple(message)));
        this.recordOnlineMessage(message);
    }

    /** 接收同步数据 */
    public synchronized void onReceivedSyncMessages(List<PropertyMap> messagePacketList, SyncSource source) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* on+Rec,eiv-edS.ync/Mes0sag1e"));
        this.markReceivedSync(this.getSessionListFromPackets(messagePacketList), source);
    }

    /** 同步完成 */
    public synchronized void onSyncDone(long requestStartTime) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* on+Syn,cDo-ne(.tim/est0amp1: %2s)"), requestStartTime));
        if (null != this.syncInfo) {
            this.syncInfo.setSyncDoneTime(requestStartTime);
        }
    }

    /** 接收在线消息 */
    public synchronized void onReceivedMessage(IMMessageImpl message) {
        Logger.logInfo(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* on+Rec,eiv-edM.ess/age0(me1ssa2ge:3 %s4)"), IMMessageImpl.toStringSimple(message)));
        this.recordOnlineMessage(message);
    }

    /** 从数据库查询消息 */
    public synchronized ArrayList<IMMessage> getMessagesFromDatabase(GetMessagesDynamicallyParam param) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ge+tMe,ssa-ges.Fro/mDa0tab1ase2(pa3ram4: %5s)"), param));
        if (null == param) {
            return new ArrayList<>();
        }
        IMMessageImpl messageImpl = (IMMessageImpl) param.getAnchor();
        QueryDirectionEnum queryDirection = param.getDirection() == GetMessageDirectionEnum.BACKWARD ? QueryDirectionEnum.QUERY_NEW : QueryDirectionEnum.QUERY_OLD;
        // 锚点未入库时，时间减 1
        if (queryDirection == QueryDirectionEnum.QUERY_OLD && messageImpl.getMessageId() <= 0) {
            messageImpl.setTime(messageImpl.getTime() - 1);
        }
        // For BACKWARD the bound is toTime clamped at 0. An unsaved anchor lowers the bound by one
        // more, but never below zero, so toTime 0 stays 0 and toTime 2000 becomes 1999. Other
        // directions use fromTime unchanged.
        long toTime;
        if (param.getDirection() == GetMessageDirectionEnum.BACKWARD) {
            toTime = Math.max(0, param.getToTime());
            if (messageImpl.getMessageId() <= 0) {
                toTime = Math.max(0, toTime - 1);
            }
        } else {
            toTime = param.getFromTime();
        }
        // The final flag is true only for QUERY_NEW, tying it to the query direction.
        return MsgDBHelper.queryMessageListEx(null, messageImpl, toTime, queryDirection, param.getLimit(), queryDirection == QueryDirectionEnum.QUERY_NEW);
    }

    /**
     * Generic single-method callback. getLastMessage uses it with Void as the return type and
     * passes either the matched local message or null.
     */
    public interface Callback2<T, S> {
        S onCallback(T result);
    }

    /** 向服务器请求 */
    public synchronized void onShouldGetMessagesFromServer(final GetMessagesDynamicallyParam requestParam, final Invocation invocation) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* on+Sho,uld-Get.Mes/sag0esF1rom2Ser3ver4(pa5ram6: %7s)"), requestParam));
        boolean asc = GetMessageDirectionEnum.BACKWARD.equals(requestParam.getDirection());
        final GetMessagesRequest requestEvent = new GetMessagesRequest(requestParam.getSessionId(), requestParam.getSessionType(), requestParam.getFromTime(), requestParam.getToTime(), requestParam.getAnchorServerId(), requestParam.getLimit(), asc, true,
                                         null, true, new MessageLogFilter(), false);
        TraceManager.getInstance().send(new AsyncRequest(requestEvent) {
            @Override
            public void onResponse(BaseResponse response) {
                // 请求失败时返回本地数据
                if (response.isSuccessful() || invocation == null) {
                    return;
                }
                // The callback runs after this method has returned and released the lock.
                // getMessagesFromDatabase takes the lock again on its own, and its result is
                // dispatched as a successful query.
                ArrayList<IMMessage> reply = getMessagesFromDatabase(requestParam);
                invocation.setSuccessResult(new MessageQueryResult(true, reply)).dispatch();
            }
        });
    }

    /** 处理从服务器拉取到的消息 */
    public synchronized void onMessagesFromServer(GetMessagesRequest bizRequest, final GetMessagesDynamicallyParam requestParam, List<IMMessageImpl> messageList, final Invocation invocation) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* on+Sav,edM-ess.age/sFr0omS1erv2er"));
        if (null == bizRequest) {
            Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("can(cel) ha*ndl+e m,ess-age.s f/rom0 se1rve2r, 3req4ues5t i6s n7ull"));
            return;
        }
        if (bizRequest.getAttachment() == null) {
            Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("can(cel) ha*ndl+e m,ess-age.s f/rom0 se1rve2r, 3req4ues5t h6as 7no 8att9ach:men;t(t<ran=sac>tio?n)"));
            return;
        }
        MsgTypeEnum[] msgTypeEnums = bizRequest.getMsgTypes();
        if (null != msgTypeEnums && msgTypeEnums.length > 0) {
            Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("can(cel) ha*ndl+e m,ess-age.s f/rom0 se1rve2r, 3sho4uld5 be6 no7t c8ont9inu:ous;ly"));
            return;
        }
        // 保存同步的信息
        SessionReliableInfo replyInfo = this.getInfoFromServerMessages(requestParam, messageList);
        if (replyInfo != null) {
            this.mergeSessionInfo(replyInfo);
        }
        if (invocation == null || null == requestParam) {
            return;
        }
        // Uuids of the server messages, used to find the local rows that the server confirmed.
        final Set<String> fromServerUuidSet = CollectionUtils.mapToSet(messageList, true, ReliableSessionManager::uuidOf);
        ArrayList<IMMessage> fromLocalMsgList = this.getMessagesFromDatabase(requestParam);
        // Only local IMMessage objects are added to this list, so the dispatched result is made of
        // database rows and never the server's own message objects.
        final ArrayList<IMMessage> fromServerMsgList = new ArrayList<>(CollectionUtils.size(fromLocalMsgList));
        if (!CollectionUtils.isEmpty(fromLocalMsgList)) {
            // 移出服务器已返回的本地消息
            CollectionUtils.removeIf(fromLocalMsgList, message -> filterByUuidInternal(fromServerUuidSet, fromServerMsgList, message));
            if (!CollectionUtils.isEmpty(fromLocalMsgList)) {
                final SessionReliableInfo infoOfAnchor = this.getAnchorInfo(requestParam);
                final SessionReliableInfo currentSessInfo = this.getCurrentSessionInfo(requestParam.getSessionId(), requestParam.getSessionType());
                // Range filtering is skipped when neither a stored anchor range nor a cached
                // current range exists. In that case only confirmed rows and rows without a server
                // id are kept.
                if (infoOfAnchor != null || currentSessInfo != null) {
                    CollectionUtils.removeIf(fromLocalMsgList, message -> filterByServerRange(infoOfAnchor, currentSessInfo, fromServerMsgList, message));
                }
                if (!CollectionUtils.isEmpty(fromLocalMsgList)) {
                    // 追加无serverId的消息
                    CollectionUtils.removeIf(fromLocalMsgList, message -> collectUnsyncedInternal(fromServerMsgList, message));
                }
            }
        }
        // BACKWARD results are sorted oldest first. Every other direction is sorted newest first.
        CollectionUtils.sort(fromServerMsgList, (o1, o2) -> compareByTime(requestParam, o1, o2));
        invocation.setSuccessResult(new MessageQueryResult(true, fromServerMsgList)).dispatch();
    }

    /**
     * Compares the two messages by time and flips the sign unless the direction is BACKWARD. For
     * example, times 1 and 2 give -1 for BACKWARD but 1 otherwise, which puts the later message
     * first.
     */
    private static int compareByTime(GetMessagesDynamicallyParam requestParam, IMMessage o1, IMMessage o2) {
        int compareResult = Long.compare(o1.getTime(), o2.getTime());
        return requestParam.getDirection() != GetMessageDirectionEnum.BACKWARD ? -compareResult : compareResult;
    }

    /** 获取消息之前是否需要首先检测最后的消息 */
    public synchronized boolean needCheckLastMessage(GetMessagesDynamicallyParam param) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ne+edC,hec-kHa.sLa/stM0ess1age2(pa3ram4: %5s)"), param));
        if (param == null || !param.isValid()) {
            return false;
        }
        String sessionId = param.getSessionId();
        SessionTypeEnum sessionType = param.getSessionType();
        GetMessageDirectionEnum direction = param.getDirection();
        String key = SessionMsgFilter.buildKey(sessionType, sessionId);
        SessionReliableInfo info = sessionInfos.get(key);
        if (null == info) {
            return true;
        }
        if (direction == GetMessageDirectionEnum.BACKWARD) {
            return false;
        }
        if (param.getToTime() != 0 && param.getToTime() <= info.getStartTime()) {
            return false;
        }
        return true;
    }

    /** 在父级可靠区间内从数据库查询消息 */
    public synchronized ArrayList<IMMessage> getReliableMessagesFromDatabase(GetMessagesDynamicallyParam param, SessionReliableInfo parent) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ge+tRe,lia-ble.Mes/sag0esF1rom2Dat3aba4se(5par6am:7 %s8, p9are:ntO;fAn<cho=r: >%s)"), param, parent));
        if (param == null || parent == null) {
            return new ArrayList<>();
        }
        IMMessageImpl messageImpl = (IMMessageImpl) param.getAnchor();
        QueryDirectionEnum queryDirection = param.getDirection() == GetMessageDirectionEnum.BACKWARD ? QueryDirectionEnum.QUERY_NEW : QueryDirectionEnum.QUERY_OLD;
        long toTime;
        if (param.getDirection() == GetMessageDirectionEnum.BACKWARD) {
            toTime = Math.min(param.getToTime(), parent.getEndTime());
            if (toTime <= 0L) {
                toTime = Math.max(param.getToTime(), parent.getEndTime());
            }
        } else {
            toTime = Math.max(param.getFromTime(), parent.getStartTime());
        }
        // 锚点未入库时，时间减 1
        if (queryDirection == QueryDirectionEnum.QUERY_OLD && messageImpl.getMessageId() <= 0) {
            messageImpl.setTime(Math.max(0L, messageImpl.getTime() - 1L));
        } else if (queryDirection == QueryDirectionEnum.QUERY_NEW && messageImpl.getMessageId() <= 0) {
            toTime = Math.max(0L, toTime - 1L);
        }
        return MsgDBHelper.queryMessageListEx(null, messageImpl, toTime, queryDirection, param.getLimit(), queryDirection == QueryDirectionEnum.QUERY_NEW);
    }

    /** 获取会话最新的一条消息 */
    public synchronized void getLastMessage(String sessionId, SessionTypeEnum sessionType, final Callback2<IMMessage, Void> callback) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ge+tLa,stM-ess.age/(se0ssi1onI2d: 3%s,4 se5ssi6onT7ype8: %9s, :cal;lba<ck:= %s>)"), sessionId, sessionType, callback));
        LastMessageRequest request = new LastMessageRequest(CollectionUtils.listOf(new Pair<>(sessionType, sessionId)));
        TraceManager.getInstance().send(new AsyncRequest(request) {
            @Override
            public void onResponse(BaseResponse resp) {
                if (resp instanceof LastMessageResponse && resp.isSuccessful()) {
                    LastMessageResponse response = (LastMessageResponse) resp;
                    List<PropertyMap> decks = response.getMessages();
                    if (CollectionUtils.isEmpty(decks)) {
                        if (callback != null) {
                            callback.onCallback(null);
                        }
                        return;
                    }
                    // 只取第一条
                    PropertyMap lastMsg = decks.get(0);
                    long svId = lastMsg.getLong(3);
                    String uuid = lastMsg.getString(4);
                    long time = lastMsg.getLong(5);
                    boolean match = true;
                    IMMessage localMsg = MsgDBHelper.queryMessageByUuid(uuid);
                    // 本地消息的 serverId 和时间都与服务器一致时才算匹配
                    if (localMsg == null || localMsg.getServerId() != svId || localMsg.getTime() != time) {
                        match = false;
                    }
                    if (match) {
                        String id = SessionMsgFilter.buildKey(sessionType, sessionId);
                        // The response arrives after getLastMessage has released its lock, so the
                        // lock is taken again before the cache is read or written.
                        synchronized (ReliableSessionManager.this) {
                            // A range is seeded only when the cache is empty, so an existing
                            // cached range is never replaced by this one-message point.
                            if (sessionInfos.get(id) == null) {
                                SessionReliableInfo info = new SessionReliableInfo(sessionId, sessionType);
                                info.setStart(time, svId, uuid);
                                info.setEnd(time, svId, uuid);
                                if (mergeSessionInfo(info)) {
                                    putCurrentSessionInfo(sessionId, sessionType, info);
                                }
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onCallback(match ? localMsg : null);
                    }
                } else {
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                }
            }
        });
    }

    /** 刷新sessioninfo */
    private void putCurrentSessionInfo(String sessionId, SessionTypeEnum sessionType, SessionReliableInfo info) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* pu+tCu,rre-ntS.ess/ion0Rel1iab2leI3nfo4(se5ssi6onI7d: 8%s,9 se:ssi;onT<ype=: %>s, ?inf@o: A%s)"), sessionId, sessionType, info));
        String id = SessionMsgFilter.buildKey(sessionType, sessionId);
        this.sessionInfos.put(id, info);
    }

    /** 查询父级可靠信息，多于一条时先合并 */
    private SessionReliableInfo getParentInfo(SessionReliableInfo currInfo) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ge+tPa,ren-tIn.fo(/inf0o: 1%s)"), currInfo));
        List<SessionReliableInfo> parentInfos = MsgDBHelper.queryParentInfos(currInfo);
        if (CollectionUtils.isEmpty(parentInfos)) {
            return null;
        }
        int size = CollectionUtils.size(parentInfos);
        SessionReliableInfo parentInfo = parentInfos.get(0);
        if (size > 1) {
            Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("get( mo)re *tha+n o,ne(-%s). pa/ren0t i1nfo2s w3ith4 %s"), size, currInfo));
            for (SessionReliableInfo info : parentInfos) {
                parentInfo.merge(info);
            }
            this.mergeSessionInfo(parentInfo);
            parentInfos = MsgDBHelper.queryParentInfos(currInfo);
        }
        if (CollectionUtils.isEmpty(parentInfos)) {
            return null;
        }
        if (CollectionUtils.size(parentInfos) > 1) {
            // The logged count is the size from the first query, not from the repeated one.
            Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fix(ed )par*ent+Inf,os'- si.ze(/%s)0 is1 st2ill3 un4exp5ect6ed"), size));
        }
        return parentInfos.get(0);
    }

    /** 取出会话对应的同步状态 */
    private SessionSyncTracker getSyncOfPair(Pair<SessionTypeEnum, String> element) {
        if (element == null || null == element.first || StringUtil2.isEmpty(element.second)) {
            Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("get( nu)ll *ele+men,t w-hen. ge/tti0ng 1sav2ed 3syn4c m5ess6age7 si8tua9tio:ns"));
            return null;
        }
        String key = SessionMsgFilter.buildKey(element.first, element.second);
        SessionSyncTracker sync = this.pendingSyncs.get(key);
        if (sync == null) {
            Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("ses(sio)n(%*s) +doe,s n-ot .exi/st 0whe1n g2ett3ing4 sa5ved6 sy7nc 8mes9sag:e s;itu<ati=ons"), key));
        }
        return sync;
    }

    /**
     * Turns a grouping key back into a (type, id) pair through SessionMsgFilter.splitKey, or
     * returns null for an empty key. It does the same as parsePairKey.
     */
    private static Pair<SessionTypeEnum, String> parseSyncKey(String key) {
        if (StringUtil2.isEmpty(key)) {
            return null;
        }
        return SessionMsgFilter.splitKey(key);
    }

    /**
     * Builds the session key from the packet's type field (index 0) and the id that
     * SessionMsgHelper extracts. A null packet yields a null key.
     */
    private static String keyOfPacket(PropertyMap messagePacket) {
        if (null == messagePacket) {
            return null;
        }
        return SessionMsgFilter.buildKey(SessionTypeEnum.typeOfValue(messagePacket.getInt(0)), SessionMsgHelper.sessionIdOf(messagePacket));
    }

    /**
     * Public form of the same key split that parseSyncKey performs.
     */
    public static Pair<SessionTypeEnum, String> parsePairKey(String key) {
        if (StringUtil2.isEmpty(key)) {
            return null;
        }
        return SessionMsgFilter.splitKey(key);
    }

    /**
     * For each batched online message, moves the end of the session's range to that message. With
     * a cached range the end is replaced. With no cached range but a positive cloud time, a new
     * range from the cloud time to the message is built: cloud time 1000 and message time 1500
     * give a range from 1000 to 1500. With no sync info the batch is dropped, since the pending
     * map was already emptied.
     */
    private synchronized void handleNewMessagesFromServer(Map<String, IMMessageImpl> messages) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ha+ndl,eNe-wMe.ssa/geF0rom1Ser2ver3(me4ssa5ge:6 %s7)"), CollectionUtils.joinMapped(messages.values(), StringDecoder.decode(", "), IMMessageImpl::toStringSimple)));
        SyncReliableInfo currSyncInfo = this.syncInfo;
        if (messages.isEmpty() || currSyncInfo == null) {
            return;
        }
        Collection<IMMessageImpl> messageCollection = messages.values();
        for (IMMessageImpl message : messageCollection) {
            if (message == null) {
                continue;
            }
            String sessionId = message.getSessionId();
            SessionTypeEnum sessionType = message.getSessionType();
            if (StringUtil2.isEmpty(sessionId) || sessionType == null) {
                continue;
            }
            String key = SessionMsgFilter.buildKey(sessionType, sessionId);
            SessionReliableInfo currentInfo = this.sessionInfos.get(key);
            // A cloud time of zero or less means there is no known start, so sessions without a
            // cached range are left alone.
            long cloudTime = currSyncInfo.getCloudTime();
            if (currentInfo != null) {
                currentInfo.setEnd(message.getTime(), message.getServerId(), message.getUuid());
                // setEnd mutates the cached object itself, so the cache shows the new end even
                // when mergeSessionInfo refuses to store it.
                if (this.mergeSessionInfo(currentInfo)) {
                    this.putCurrentSessionInfo(sessionId, sessionType, currentInfo);
                }
            } else if (cloudTime > 0) {
                currentInfo = new SessionReliableInfo(sessionId, sessionType);
                currentInfo.setStart(cloudTime, 0L, null);
                currentInfo.setEnd(message.getTime(), message.getServerId(), message.getUuid());
                if (this.mergeSessionInfo(currentInfo)) {
                    this.putCurrentSessionInfo(sessionId, sessionType, currentInfo);
                }
            }
        }
    }

    /** 服务器已返回的本地消息，收集后移出 */
    private static Boolean filterByUuidInternal(Set<String> uuids, ArrayList<IMMessage> fromServerMsgList, IMMessage message) {
        if (message == null) {
            return true;
        }
        if (uuids.contains(message.getUuid())) {
            fromServerMsgList.add(message);
            return true;
        }
        return false;
    }

    /** 按锚点区间和当前会话信息收集本地消息，收集的移出 */
    private static Boolean filterByServerRange(SessionReliableInfo infoOfAnchor, SessionReliableInfo currentSessInfo, ArrayList<IMMessage> fromServerMsgList, IMMessage message) {
        if (message == null) {
            return true;
        }
        SessionReliableInfo messageInfo = SessionReliableInfo.create(message.getSessionId(), message.getSessionType(), message.getTime(), message.getServerId(), message.getUuid());
        if (messageInfo == null) {
            return true;
        }
        boolean remove = true;
        boolean inAnchorRange = infoOfAnchor != null && infoOfAnchor.contains(messageInfo);
        // 不晚于当前会话信息起点的消息，只在锚点区间内时收集
        if (currentSessInfo == null || messageInfo.getStartTime() <= currentSessInfo.getStartTime()) {
            remove = inAnchorRange;
        }
        if (remove) {
            fromServerMsgList.add(message);
        }
        return remove;
    }

    /** 追加无serverId的消息 */
    public static Boolean collectUnsyncedInternal(ArrayList<IMMessage> fromServerMsgList, IMMessage message) {
        if (message == null) {
            return true;
        }
        if (message.getServerId() == 0) {
            fromServerMsgList.add(message);
            return true;
        }
        return false;
    }

    /**
     * Grouping key for sessionListFromMessages. A null message yields a null key.
     */
    private static String sessionKeyOf(IMMessageImpl message) {
        if (message == null) {
            return null;
        }
        return SessionMsgFilter.buildKey(message.getSessionType(), message.getSessionId());
    }

    /**
     * Null-tolerant uuid extractor used to build the set of server uuids.
     */
    private static String uuidOf(IMMessageImpl message) {
        return message == null ? null : message.getUuid();
    }

    /**
     * Used with findFirst to pick the first non-null message when the param cannot supply the
     * session.
     */
    private static Boolean isImplNonNull(IMMessageImpl from) {
        return from != null;
    }

    /**
     * Stores the message as the session's latest pending one. Only the first message after a flush
     * posts a new flush five seconds later. For example, messages for one session at 0 s, 2 s and
     * 4 s lead to a single flush at about 5 s that uses the 4 s message.
     */
    private void recordOnlineMessage(IMMessageImpl message) {
        Logger.logInfo(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* re+cor,dOn-lin.eMe/ssa0geD1one2(me3ssa4ge:5 %s6)"), IMMessageImpl.toStringSimple(message)));
        if (message == null) {
            return;
        }
        String key = SessionMsgFilter.buildKey(message.getSessionType(), message.getSessionId());
        pendingMessages.put(key, message);
        // 延迟 5 秒合并处理
        if (flushScheduled) {
            return;
        }
        flushScheduled = true;
        handler.postDelayed(this::flushPendingMessages, 5000L);
    }

    /**
     * Same grouping as getSessionListFromPackets, but the session keys are built from message
     * objects instead of raw packets.
     */
    private List<Pair<SessionTypeEnum, String>> sessionListFromMessages(List<IMMessageImpl> messageList) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* ge+tSe,ssi-onL.ist/Fro0mMe1ssa2ges"));
        if (CollectionUtils.isEmpty(messageList)) {
            return new ArrayList<>(0);
        }
        return CollectionUtils.mapToList(CollectionUtils.groupBy(messageList, true, ReliableSessionManager::sessionKeyOf).keySet(), true, ReliableSessionManager::parseSyncKey);
    }

    /**
     * Maps each (type, id) pair to its tracker. Pairs without a tracker map to null, and callers
     * skip those.
     */
    private List<SessionSyncTracker> getSyncedSessions(List<Pair<SessionTypeEnum, String>> sessionList) {
        Logger.logWarning(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("fun(cti)on:* ge+tSa,ved-Syn.cMe/ssa0geS1itu2ati3ons4: ") + CollectionUtils.toLogString(sessionList));
        if (CollectionUtils.isEmpty(sessionList)) {
            return new ArrayList<>(0);
        }
        return CollectionUtils.mapToList(sessionList, true, this::getSyncOfPair);
    }

    /** 当一个会话中的所有同步消息都保存后会被调用 */
    @Override
    public synchronized void onAllSyncSaved(String sessionId, SessionTypeEnum sessionType) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* on+All,Syn-cMe.ssa/geS0ave1d(s2ess3ion4Id:5 %s6, s7ess8ion9Typ:e: ;%s)"), sessionId, sessionType));
        SyncReliableInfo preSync = this.syncInfo;
        if (preSync == null) {
            Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), StringDecoder.decode("all( sy)nc *mes+sag,e s-ave.d w/ith0out1 re2lia3ble4 in5for6mat7ion"));
            return;
        }
        SessionSyncStatus status = preSync.getSessionStatus(sessionId, sessionType);
        if (status == null) {
            Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("all( sy)nc *mes+sag,e s-ave.d w/ith0out1 re2lia3ble4 in5for6mat7ion8 of9 (%:s, ;%s)"), sessionId, sessionType));
            return;
        }
        SessionReliableInfo currInfo = status.getInfo();
        if (!currInfo.hasStart()) {
            if (status.isStartOptional()) {
                Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("all( sy)nc *mes+sag,e s-ave.d w/ith0 on1ly 2nex3t o4f (5%s,6 %s7)"), sessionId, sessionType));
            } else {
                Logger.logError(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("all( sy)nc *mes+sag,e s-ave.d w/ith0out1 st2art3 in4for5mat6ion7 of8 (%9s, :%s)"), sessionId, sessionType));
            }
            return;
        }
        // The cache is updated here only when the merge actually stored the range.
        // mergeSessionInfo may already have cached it too.
        if (currInfo.hasEnd() && this.mergeSessionInfo(currInfo)) {
            this.putCurrentSessionInfo(sessionId, sessionType, currInfo);
        }
    }

    /**
     * A range qualifies for storage only if clearAll has not run, it is non-null, it has both a
     * start and an end, and its session was not removed or cleared since the last reset.
     */
    private boolean canMergeReliableInfo(SessionReliableInfo info) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ca+nMe,rge-Rel.iab/leI0nfo1(in2fo:3 %s4)"), info));
        if (!this.cleared && info != null && info.hasStart() && info.hasEnd()) {
            String key = info.getKey();
            return !this.removedSessions.contains(key);
        }
        return false;
    }

    /**
     * Stores a range after absorbing every stored range it may overlap. Each overlapping row that
     * merges successfully has its id collected and is deleted. The widened range is then saved. A
     * positive saved id is assigned to the range, and the range is cached if it is now the newest
     * stored range for the session. It returns true only when the row was saved. After a
     * successful save, the newest-range query is expected to return a non-null range.
     */
    private synchronized boolean mergeSessionInfo(SessionReliableInfo info) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* me+rge,Ses-sio.nRe/lia0ble1Inf2o(i3nfo4: %5s)"), info));
        if (!this.canMergeReliableInfo(info)) {
            return false;
        }
        // 合并可能重叠的可靠信息，并删除被合并的记录
        List<SessionReliableInfo> overLapLst = MsgDBHelper.queryMayOverLappedInfos(info);
        if (CollectionUtils.isNotEmpty(overLapLst)) {
            ArrayList<Long> ids = new ArrayList<>();
            // Each successful merge widens info in place, so the saved row covers the union of the
            // overlapping rows and the new range.
            CollectionUtils.forEach(overLapLst, item -> collectParentIds(info, ids, (SessionReliableInfo) item));
            MsgDBHelper.removeSessionReliableInfo(ids);
        }
        long id = MsgDBHelper.saveSessionReliableInfo(info);
        if (id > 0) {
            info.setId(id);
            // 会话最新的可靠信息就是本条时，更新缓存
            SessionReliableInfo maxInfo = MsgDBHelper.queryLastSessionReliableInfo(info.getSessionId(), info.getSessionType());
            Long maxInfoId = maxInfo.getId();
            if (Objects.equals(maxInfoId, info.getId())) {
                putCurrentSessionInfo(info.getSessionId(), info.getSessionType(), info);
            }
            return true;
        }
        return false;
    }

    /**
     * Short log text for a message list: fixed strings for null and empty lists, otherwise the
     * first element and the element that MessageLogFilter.getFromEnd(list, 1) returns.
     */
    public String sessionSummary(List<IMMessageImpl> responseSessionMsgList) {
        if (responseSessionMsgList == null) {
            return StringDecoder.decode("nul(l");
        }
        if (responseSessionMsgList.isEmpty()) {
            return StringDecoder.decode("[]");
        }
        IMMessageImpl first = responseSessionMsgList.get(0);
        IMMessageImpl last = (IMMessageImpl) MessageLogFilter.getFromEnd(responseSessionMsgList, 1);
        return String.format(StringDecoder.decode("fro(m %)s t*o %+s"), IMMessageImpl.toStringSimple(first), IMMessageImpl.toStringSimple(last));
    }

    /**
     * Works out which range a server reply proves complete. sync is the range spanned by the
     * messages, and anchorInfo is built from the query param. An anchor pinned by server id or
     * client id returns sync. An empty reply returns the anchor range only if both fromTime and
     * toTime are positive. A short page with a two-ended anchor range returns the anchor range
     * merged with sync. BACKWARD with fromTime returns the earlier start and sync's end. FORWARD
     * with toTime returns sync's start and the later end. Any other case returns sync.
     */
    private SessionReliableInfo getInfoFromServerMessages(GetMessagesDynamicallyParam param, List<IMMessageImpl> messageList) {
        Logger.logDebug(StringDecoder.decode("Ses(sio)nRe*lia+ble,Hel-per"), String.format(StringDecoder.decode("fun(cti)on:* ge+tRe,lia-ble.Inf/oFr0omS1erv2erM3ess4age5s(p6ara7m: 8%s,9 me:ssa;ges<: %=s)"), param, this.sessionSummary(messageList)));
        if ((param == null || !param.isValid()) && CollectionUtils.isEmpty(messageList)) {
            return null;
        }
        String sessionId;
        SessionTypeEnum sessionType;
        if (param != null && param.isValid()) {
            sessionId = param.getSessionId();
            sessionType = param.getSessionType();
        } else if (CollectionUtils.isNotEmpty(messageList)) {
            IMMessage firstMsg = CollectionUtils.findFirst(messageList, ReliableSessionManager::isImplNonNull);
            if (firstMsg == null) {
                return null;
            }
            sessionId = firstMsg.getSessionId();
            sessionType = firstMsg.getSessionType();
        } else {
            return null;
        }
        SessionReliableInfo info = new SessionReliableInfo(sessionId, sessionType);
        SessionReliableInfo sync = SessionReliableInfo.fromMessages(messageList, true);
        SessionReliableInfo anchorInfo = SessionReliableInfo.fromParam(param);
        // Because of short-circuiting, param is read here only when anchorInfo is non-null.
        if (anchorInfo == null || param.getAnchorServerId() > 0 || StringUtil2.isNotEmpty(param.getAnchorClientId())) {
            return sync;
        }
        if (CollectionUtils.isEmpty(messageList) || sync == null) {
            if (param.getFromTime() > 0 && param.getToTime() > 0) {
                return anchorInfo;
            }
            return null;
        }
        GetMessageDirectionEnum direction = param.getDirection();
        // Fewer messages than the limit means the server reached the edge of the requested window.
        // For example, limit 50 with 20 messages lets the whole anchor window, merged with sync,
        // count as complete.
        if (anchorInfo.hasStart() && anchorInfo.hasEnd() && param.getLimit() > 0 && CollectionUtils.size(messageList) < param.getLimit()) {
            anchorInfo.merge(sync);
            return anchorInfo;
        } else if (direction == GetMessageDirectionEnum.BACKWARD && param.getFromTime() > 0) {
            // For example, an anchor start of 100 and a sync start of 300 give the range a start
            // of 100.
            if (anchorInfo.getStartTime() < sync.getStartTime()) { // 表示anchor最早
                info.setStart(anchorInfo.getStartTime(), anchorInfo.getStartServerId(), anchorInfo.getStartUuid());
            } else { // 表示sync最早
                info.setStart(sync.getStartTime(), sync.getStartServerId(), sync.getStartUuid());
            }
            info.setEnd(sync.getEndTime(), sync.getEndServerId(), sync.getEndUuid());
            return info;
        } else if (direction == GetMessageDirectionEnum.FORWARD && param.getToTime() > 0) {
            info.setStart(sync.getStartTime(), sync.getStartServerId(), sync.getStartUuid());
            if (anchorInfo.getEndTime() > sync.getEndTime()) {
                info.setEnd(anchorInfo.getEndTime(), anchorInfo.getEndServerId(), anchorInfo.getEndUuid());
            } else {
                info.setEnd(sync.getEndTime(), sync.getEndServerId(), sync.getEndUuid());
            }
            return info;
        } else {
            return sync;
        }
    }

    /**
     * forEach callback used by mergeSessionInfo. It folds info into maxInfo and records info's id
     * only when info has an id and the merge reports success, because only those rows are deleted.
     * It always returns true, and a null info is ignored.
     */
    public static Boolean collectParentIds(SessionReliableInfo maxInfo, List<Long> ids, SessionReliableInfo info) {
        if (info == null) {
            return true;
        }
        Long id = info.getId();
        if (id != null && maxInfo.merge(info)) {
            ids.add(id);
        }
        return true;
    }
}
