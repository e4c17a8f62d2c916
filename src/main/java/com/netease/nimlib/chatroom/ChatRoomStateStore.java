/*
 * Keeps per-room chat room state in concurrent maps keyed by room ID inside one lazily created
 * singleton that the connector and manager share. initRoomState, setConnector and setEnterData set
 * a room up; clearRoom, clearEnterCache and clearAll tear it down, releasing connectors and
 * resetting message managers as they go. Lookups for unknown rooms fall back to defaults: null
 * status, code 200 and false flags.
 */
package com.netease.nimlib.chatroom;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.util.CollectionUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天室相关的数据存放
 */

public class ChatRoomStateStore {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread safe.
     */
    public static class SingletonHolder {
        public static final ChatRoomStateStore INSTANCE = new ChatRoomStateStore();
    }

    public static ChatRoomStateStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 保存聊天室对应的状态
     */
    private final Map<String, StatusCode> statusMap = new ConcurrentHashMap<>();

    /**
     * 保存聊天室对应的错误码
     */
    private final Map<String, Integer> resCodes = new ConcurrentHashMap<>();

    /**
     * 保存一次聊天室相关的连接信息
     */
    private final Map<String, Invocation> connectionInfos = new ConcurrentHashMap<>();

    /**
     * 保存聊天室的重连标志
     */
    private final Map<String, Boolean> reconnectFlags = new ConcurrentHashMap<>();

    /**
     * 保存所有的聊天室消息管理器
     */
    private final Map<String, ChatRoomMessageManager> messageManagers = new ConcurrentHashMap<>();

    /**
     * 聊天室的登录数据信息
     */
    private final Map<String, EnterChatRoomData> enterData = new ConcurrentHashMap<>();

    /**
     * 聊天室的登录超时任务
     */
    private final Map<String, Runnable> timeoutTasks = new ConcurrentHashMap<>();

    /**
     * 聊天室是否处于连接状态
     */
    private final Map<String, Boolean> connectedFlags = new ConcurrentHashMap<>();

    /**
     * 聊天室连接器信息
     */
    private final Map<String, RoomConnector> connectors = new ConcurrentHashMap<>();

    public boolean containsRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return true;
        }
        return statusMap.containsKey(roomId);
    }

    /**
     * Each connector is released and each message manager reset before its map is cleared.
     */
    public void clearAll() {
        statusMap.clear();
        resCodes.clear();
        connectionInfos.clear();
        enterData.clear();
        timeoutTasks.clear();
        connectedFlags.clear();
        reconnectFlags.clear();
        for (Map.Entry<String, RoomConnector> item : connectors.entrySet()) {
            item.getValue().release();
        }
        connectors.clear();
        for (Map.Entry<String, ChatRoomMessageManager> item : messageManagers.entrySet()) {
            item.getValue().reset();
        }
        messageManagers.clear();
    }

    /**
     * Resets a room to UNLOGIN, code 200 and not reconnecting, and removes its enter data; the
     * connected flag and connector are left untouched.
     */
    public void initRoomState(String roomId) {
        statusMap.put(roomId, StatusCode.UNLOGIN);
        resCodes.put(roomId, 200);
        reconnectFlags.put(roomId, Boolean.FALSE);
        enterData.remove(roomId);
    }

    public void setRoomStatus(String roomId, StatusCode statusCode) {
        statusMap.put(roomId, statusCode);
    }

    public void setErrorCode(String roomId, int resCode) {
        resCodes.put(roomId, resCode);
    }

    /**
     * Returns null for unknown rooms; callers treat null as no state yet.
     */
    public StatusCode getRoomStatus(String roomId) {
        return statusMap.get(roomId);
    }

    /**
     * An unknown room reads as 200, the same code a freshly initialized room gets.
     */
    public int getErrorCode(String roomId) {
        Integer code = resCodes.get(roomId);
        return code == null ? 200 : code;
    }

    public void setReconnecting(String roomId) {
        reconnectFlags.put(roomId, Boolean.TRUE);
    }

    public boolean isReconnecting(String roomId) {
        // Returns false both when the flag is unset and when it is explicitly false.
        return Boolean.TRUE.equals(reconnectFlags.get(roomId));
    }

    public void setConnectionInfo(String roomId, Invocation invocation) {
        connectionInfos.put(roomId, invocation);
    }

    public Invocation getConnectionInfo(String roomId) {
        return connectionInfos.get(roomId);
    }

    public void removeConnectionInfo(String roomId) {
        connectionInfos.remove(roomId);
    }

    public void setEnterData(String roomId, EnterChatRoomData data) {
        enterData.put(roomId, data);
    }

    public EnterChatRoomData getEnterData(String roomId) {
        return enterData.get(roomId);
    }

    /**
     * Changes the stored enter data in place, so a later rejoinRoom sends the updated nick, avatar
     * and extension; does nothing when either argument is missing.
     */
    public void updateMemberInfo(String roomId, ChatRoomMemberUpdate update) {
        EnterChatRoomData data = getEnterData(roomId);
        if (data != null && update != null) {
            data.setNick(update.getNick());
            data.setAvatar(update.getAvatar());
            data.setExtension(update.getExtension());
        }
    }

    public boolean isIndependentMode(String roomId) {
        if (roomId != null) {
            EnterChatRoomData enterChatRoomData = enterData.get(roomId);
            if (enterChatRoomData != null && enterChatRoomData.isIndependentMode()) {
                return true;
            }
        }

        return false;
    }

    public String getAppKey(String roomId) {
        EnterChatRoomData enterChatRoomData = enterData.get(roomId);

        return enterChatRoomData == null ? null : enterChatRoomData.getAppKey();
    }

    /**
     * Linear scan returning the first room whose enter data has this app key; TextUtils.equals
     * lets a null key match a null app key, and among several matches the map's iteration order
     * decides.
     */
    public String findRoomIdByAppKey(String appKey) {
        Collection<EnterChatRoomData> allRooms = enterData.values();

        if (CollectionUtils.isEmpty(allRooms)) {
            return null;
        }

        for (EnterChatRoomData data : allRooms) {
            if (TextUtils.equals(appKey, data.getAppKey())) {
                return data.getRoomId();
            }
        }

        return null;
    }

    public void markConnected(String roomId) {
        connectedFlags.put(roomId, true);
    }

    public void markDisconnected(String roomId) {
        connectedFlags.put(roomId, false);
    }

    /**
     * False for unknown rooms as well as for rooms marked disconnected.
     */
    public boolean isConnected(String roomId) {
        return Boolean.TRUE.equals(connectedFlags.get(roomId));
    }

    public Runnable getTimeoutTask(String roomId) {
        return timeoutTasks.get(roomId);
    }

    public void setTimeoutTask(String roomId, Runnable task) {
        timeoutTasks.put(roomId, task);
    }

    /**
     * Releases the room's previous connector before replacing it.
     */
    public void setConnector(String roomId, Handler handler) {
        releaseConnector(roomId);
        connectors.put(roomId, new RoomConnector(roomId, handler));
    }

    public RoomConnector getConnector(String roomId) {
        return connectors.get(roomId);
    }

    /**
     * Releases the connector but leaves it in the map; callers that want it gone remove the entry
     * themselves.
     */
    public void releaseConnector(String roomId) {
        RoomConnector c = connectors.get(roomId);
        if (c != null) {
            c.release();
        }
    }

    public ChatRoomMessageManager getMessageManager(String roomId) {
        if (roomId == null) {
            Logger.info(AppHelper.removeMarkers("get(Mes)sag*eMa+nag,er,- ro.om /id 0is 1nul2l"));
        }
        return messageManagers.computeIfAbsent(roomId, ChatRoomMessageManager::new);
    }

    /**
     * Removes connection info and the connector and resets the message manager, but keeps status,
     * codes, enter data and flags, unlike clearRoom.
     */
    public void clearEnterCache(String roomId) {
        Logger.info(AppHelper.removeMarkers("cle(arR)oom*Ent+erC,ach-e r.oom/Id 0= ") + roomId);
        connectionInfos.remove(roomId);
        releaseConnector(roomId);
        connectors.remove(roomId);
        ChatRoomMessageManager manager = messageManagers.get(roomId);
        if (manager != null) {
            manager.reset();
        }
    }

    /**
     * Removes every per-room entry except the message manager.
     */
    public void clearRoom(String roomId) {
        if (roomId == null) {
            Logger.info(AppHelper.removeMarkers("cle(ar )cha*t r+oom, ca-che. th/row0 ex1cep2tio3n, 4roo5m i6d i7s n8ull"));
            return;
        }
        statusMap.remove(roomId);
        resCodes.remove(roomId);
        connectionInfos.remove(roomId);
        enterData.remove(roomId);
        timeoutTasks.remove(roomId);
        connectedFlags.remove(roomId);
        reconnectFlags.remove(roomId);
        releaseConnector(roomId);
        connectors.remove(roomId);
    }

    public void clearRooms(List<String> roomIds) {
        // A null or empty list only logs.
        if (CollectionUtils.isEmpty(roomIds)) {
            Logger.info(AppHelper.removeMarkers("can(cel) cl*ear+ ch,at -roo.ms,/ ro0om 1lis2t i3s e4mpt5y"));
            return;
        }

        for (String roomId : roomIds) {
            clearRoom(roomId);
        }
    }

    /**
     * Returns the map's live values view, not a copy, so later changes to the map show through.
     */
    public Collection<Runnable> getAllTimeoutTasks() {
        return timeoutTasks.values();
    }

    /**
     * Builds a new list of the tasks found, skipping rooms without one; null or empty input gives
     * an empty list.
     */
    public List<Runnable> getTimeoutTasksOf(List<String> roomIds) {
        if (CollectionUtils.isEmpty(roomIds)) {
            return new ArrayList<>(0);
        }

        ArrayList<Runnable> tasks = new ArrayList<>(roomIds.size());
        for (String roomId : roomIds) {
            Runnable runnable = timeoutTasks.get(roomId);
            if (runnable != null) {
                tasks.add(runnable);
            }
        }

        return tasks;
    }

    public List<String> getRoomsToReconnect() {
        List<String> to = new ArrayList<>();

        for (Map.Entry<String, StatusCode> item : statusMap.entrySet()) {
            // ConcurrentHashMap holds no null values, so every status here can be asked
            // shouldReLogin.
            if (item.getValue().shouldReLogin()) {
                to.add(item.getKey());
            }
        }

        return to;
    }

    /**
     * Calls cancel, not release, on each connector and keeps them all in the map.
     */
    public void releaseAllConnectors() {
        for (Map.Entry<String, RoomConnector> item : connectors.entrySet()) {
            item.getValue().cancel();
        }
    }
}
