// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.SessionMsgFilter (vendored SDK; no registry serves it);
// written from its callers in this tree. Holds the session-key and JSON helpers its callers use, and the app's
// incoming-message filter as the vendored handlers apply it (the filter the local IM service keeps), and the trace of
// what a message sync stored (onRecordsSaved/onMessagesSaved, biz.sync.MsgSyncHandler).
package com.netease.nimlib.session;

import android.util.Pair;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Session keys ("type|sessionId") and the JSON text of extension maps, for the SDK's session code. */
public final class SessionMsgFilter {
    private static final String KEY_SEPARATOR = "|";

    private SessionMsgFilter() {
    }

    /** The recent-contact record of a session as its latest message shows it; null for no message. */
    public static RecentContactRecord toRecentContact(IMMessageImpl message) {
        return message == null ? null : new RecentContactRecord(message);
    }

    public static String buildKey(String sessionId, int sessionType) {
        return sessionType + KEY_SEPARATOR + sessionId;
    }

    public static String buildKey(SessionTypeEnum sessionType, String sessionId) {
        return buildKey(sessionId, sessionType.getValue());
    }

    public static String toSessionKey(SessionTypeEnum sessionType, String sessionId) {
        return buildKey(sessionType, sessionId);
    }

    /** The session type and id of a key made by buildKey, or null if it is not one. */
    public static Pair<SessionTypeEnum, String> splitKey(String key) {
        int at = key.indexOf(KEY_SEPARATOR);
        if (at <= 0) {
            return null;
        }
        try {
            int type = Integer.parseInt(key.substring(0, at));
            return new Pair<>(SessionTypeEnum.typeOfValue(type), key.substring(at + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** JSON text of a map, or null for a null or empty map. */
    public static String mapToString(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        return new JSONObject(map).toString();
    }

    /** The map of a JSON object text, or null when the text is empty or not a JSON object. */
    public static Map<String, Object> stringToMap(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, object.get(k));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /** JSON text of tagged fields: each tag becomes a key. */
    public static String encode(HashMap<Integer, Object> fields) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                object.put(String.valueOf(e.getKey()), e.getValue());
            }
        } catch (JSONException e) {
            return null;
        }
        return object.toString();
    }

    /** JSON array text of the strings. */
    public static String joinStrings(List<String> strings) {
        return new JSONArray(strings).toString();
    }

    /** Whether the app's registered message filter (MsgService.registerIMMessageFilter) drops this incoming message. */
    public static boolean shouldIgnore(com.netease.nimlib.sdk.msg.model.IMMessage message) {
        return message != null && com.netease.nimlib.local.LocalImServer.client().shouldIgnore(message);
    }

    /**
     * The messages the app's message filter keeps, as a new list in order (biz.aistream.ModifyRoamMsgHandler, before it
     * stores modified roaming messages). received tells fresh incoming messages (true) from changes of stored ones
     * (false); the filter applies to both alike.
     */
    public static List<IMMessageImpl> filter(List<IMMessageImpl> messages, boolean received) {
        List<IMMessageImpl> kept = new java.util.ArrayList<>();
        if (messages != null) {
            for (IMMessageImpl message : messages) {
                if (message != null && !shouldIgnore(message)) {
                    kept.add(message);
                }
            }
        }
        return kept;
    }

    /** Traces the packets of the messages a sync stored: how many, per session key. */
    public static void onRecordsSaved(List<com.netease.nimlib.push.packet.keyvalue.PropertyMap> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        Map<String, Integer> perSession = new HashMap<>();
        for (com.netease.nimlib.push.packet.keyvalue.PropertyMap record : records) {
            String key = buildKey(SessionMsgHelper.sessionIdOf(record), record.getInt(0));
            Integer n = perSession.get(key);
            perSession.put(key, n == null ? 1 : n + 1);
        }
        com.netease.nimlib.log.logger.logger2.Logger.logDebug("SessionMsgFilter", "sync saved records " + perSession);
    }

    /** Traces the messages a sync stored, by uuid. */
    public static void onMessagesSaved(List<IMMessageImpl> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        StringBuilder uuids = new StringBuilder();
        for (IMMessageImpl message : messages) {
            uuids.append(uuids.length() == 0 ? "" : ",").append(message.getUuid());
        }
        com.netease.nimlib.log.logger.logger2.Logger.logDebug("SessionMsgFilter", "sync saved messages [" + uuids + "]");
    }

    /**
     * Whether a revoke gets its own status bar tip (notification.MessageNotifier2.onMessageRevoked): only for a
     * revoked message the app's message filter would have let through, as a dropped message was never shown.
     */
    public static boolean shouldNotifyRevoke(com.netease.nimlib.sdk.msg.model.RevokeMsgNotification notification) {
        return notification != null && notification.getMessage() != null && !shouldIgnore(notification.getMessage());
    }

    /** Takes the messages the app's message filter drops out of the list, in place. */
    public static void filterMessages(List<IMMessageImpl> messages) {
        if (messages == null) {
            return;
        }
        for (Iterator<IMMessageImpl> it = messages.iterator(); it.hasNext(); ) {
            if (shouldIgnore(it.next())) {
                it.remove();
            }
        }
    }
}
