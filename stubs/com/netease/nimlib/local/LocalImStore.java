// Part of the local IM replacement that stands in for the NetEase IM SDK and its servers (no registry serves the SDK).
package com.netease.nimlib.local;

import android.content.Context;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One account's message history and unread counts, kept in a JSON file under the app's files dir. */
public final class LocalImStore {
    private final File file;
    final List<IMMessageImpl> messages = new ArrayList<>();
    final Map<String, Integer> unread = new HashMap<>();
    final Map<String, Map<String, Object>> recentExtensions = new HashMap<>();

    LocalImStore(Context context, String account) {
        File dir = new File(context.getFilesDir(), "nim_local");
        dir.mkdirs();
        this.file = new File(dir, "msg_" + account.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
        load();
    }

    static String key(String sessionId, SessionTypeEnum type) {
        return type.getValue() + ":" + sessionId;
    }

    synchronized void add(IMMessageImpl message, boolean countUnread) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(message)) {
                messages.set(i, message);
                save();
                return;
            }
        }
        messages.add(message);
        if (countUnread && (message.getConfig() == null || message.getConfig().enableUnreadCount)) {
            String k = key(message.getSessionId(), message.getSessionType());
            Integer n = unread.get(k);
            unread.put(k, n == null ? 1 : n + 1);
        }
        save();
    }

    synchronized IMMessageImpl find(String uuid) {
        for (IMMessageImpl m : messages) {
            if (uuid != null && uuid.equals(m.getUuid())) {
                return m;
            }
        }
        return null;
    }

    synchronized void remove(String uuid) {
        for (Iterator<IMMessageImpl> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getUuid().equals(uuid)) {
                it.remove();
            }
        }
        save();
    }

    synchronized List<IMMessageImpl> session(String sessionId, SessionTypeEnum type) {
        List<IMMessageImpl> list = new ArrayList<>();
        for (IMMessageImpl m : messages) {
            if (m.getSessionType() == type && sessionId != null && sessionId.equals(m.getSessionId())) {
                list.add(m);
            }
        }
        return list;
    }

    synchronized void save() {
        JSONObject root = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (IMMessageImpl m : messages) {
                array.put(toJson(m));
            }
            root.put("messages", array);
            root.put("unread", new JSONObject(unread));
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> e : recentExtensions.entrySet()) {
                ext.put(e.getKey(), new JSONObject(e.getValue()));
            }
            root.put("recentExt", ext);
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) {
                Files.copy(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                tmp.delete();
            }
        } catch (JSONException | IOException e) {
            android.util.Log.e("LocalImStore", "save failed", e);
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray array = root.optJSONArray("messages");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    messages.add(fromJson(array.getJSONObject(i)));
                }
            }
            JSONObject u = root.optJSONObject("unread");
            if (u != null) {
                for (Iterator<String> it = u.keys(); it.hasNext(); ) {
                    String k = it.next();
                    unread.put(k, u.optInt(k));
                }
            }
            JSONObject ext = root.optJSONObject("recentExt");
            if (ext != null) {
                for (Iterator<String> it = ext.keys(); it.hasNext(); ) {
                    String k = it.next();
                    recentExtensions.put(k, toMap(ext.getJSONObject(k)));
                }
            }
        } catch (JSONException | IOException e) {
            android.util.Log.e("LocalImStore", "load failed", e);
        }
    }

    /** Writes a message as JSON (also the form of a session's last message). */
    public static JSONObject toJson(IMMessage m) {
        JSONObject o = new JSONObject();
        try {
            o.put("uuid", m.getUuid());
            o.put("serverId", m.getServerId());
            o.put("sessionId", m.getSessionId());
            o.put("sessionType", m.getSessionType().getValue());
            o.putOpt("from", m.getFromAccount());
            o.putOpt("fromNick", m.getFromNick());
            o.put("type", m.getMsgType().getValue());
            o.put("status", m.getStatus().getValue());
            o.put("direct", m.getDirect().getValue());
            o.putOpt("content", m.getContent());
            o.put("time", m.getTime());
            o.putOpt("attach", m.getAttachStr());
            o.put("attachStatus", m.getAttachStatus().getValue());
            if (m.getRemoteExtension() != null) {
                o.put("remoteExt", new JSONObject(m.getRemoteExtension()));
            }
            if (m.getLocalExtension() != null) {
                o.put("localExt", new JSONObject(m.getLocalExtension()));
            }
            o.putOpt("pushContent", m.getPushContent());
            if (m.getPushPayload() != null) {
                o.put("pushPayload", new JSONObject(m.getPushPayload()));
            }
            o.put("subtype", m.getSubtype());
            o.put("remoteRead", m.isRemoteRead());
            if (m.getConfig() != null) {
                o.put("unreadCount", m.getConfig().enableUnreadCount);
            }
        } catch (JSONException ignored) {
        }
        return o;
    }

    /** Reads a message back from its JSON. */
    public static IMMessageImpl fromJson(JSONObject o) {
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid(o.optString("uuid"));
        m.setServerId(o.optLong("serverId"));
        m.setSessionId(o.optString("sessionId", null));
        m.setSessionType(SessionTypeEnum.typeOfValue(o.optInt("sessionType")));
        m.setFromAccount(o.optString("from", null));
        m.setFromNick(o.optString("fromNick", null));
        m.setMsgType(MsgTypeEnum.typeOfValue(o.optInt("type")));
        m.setStatus(MsgStatusEnum.statusOfValue(o.optInt("status")));
        m.setDirect(MsgDirectionEnum.directionOfValue(o.optInt("direct")));
        m.setContent(o.optString("content", null));
        m.setTime(o.optLong("time"));
        String attach = o.optString("attach", null);
        if (attach != null) {
            m.setAttachStr(attach);
            MsgAttachment a = parseAttachment(m.getMsgType(), attach);
            if (a != null) {
                m.setAttachment(a);
            }
        }
        m.setAttachStatus(AttachStatusEnum.statusOfValue(o.optInt("attachStatus")));
        m.setRemoteExtension(toMap(o.optJSONObject("remoteExt")));
        m.setLocalExtension(toMap(o.optJSONObject("localExt")));
        m.setPushContent(o.optString("pushContent", null));
        m.setPushPayload(toMap(o.optJSONObject("pushPayload")));
        m.setSubtype(o.optInt("subtype"));
        m.setRemoteRead(o.optBoolean("remoteRead"));
        if (o.has("unreadCount")) {
            com.netease.nimlib.sdk.msg.model.CustomMessageConfig config = new com.netease.nimlib.sdk.msg.model.CustomMessageConfig();
            config.enableUnreadCount = o.optBoolean("unreadCount", true);
            m.setConfig(config);
        }
        return m;
    }

    static MsgAttachment parseAttachment(MsgTypeEnum type, String attach) {
        switch (type) {
            case image:
                return new ImageAttachment(attach);
            case audio:
                return new AudioAttachment(attach);
            case video:
                return new VideoAttachment(attach);
            case file:
                return new FileAttachment(attach);
            case notification:
                return NotificationAttachment.parse(attach);
            case custom:
            case avchat:
                MsgAttachmentParser parser = LocalImServer.customParser;
                try {
                    return parser == null ? null : parser.parse(attach);
                } catch (RuntimeException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    static Map<String, Object> toMap(JSONObject o) {
        if (o == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.opt(k);
            if (v instanceof JSONObject) {
                v = toMap((JSONObject) v);
            } else if (v instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) {
                    Object e = a.opt(i);
                    list.add(e instanceof JSONObject ? toMap((JSONObject) e) : e);
                }
                v = list;
            } else if (v == JSONObject.NULL) {
                v = null;
            }
            map.put(k, v);
        }
        return map;
    }

    // ---- the SDK-internal message helper (session.MsgDBHelper) reads and writes the history through these ----

    /** The signed-in account's history, or null while no account is signed in. */
    public static LocalImStore current() {
        return LocalImServer.client().store();
    }

    /** A copy of the whole history, in the order stored. */
    public synchronized List<IMMessageImpl> allMessages() {
        return new ArrayList<>(messages);
    }

    /** The stored message with this uuid, or null. */
    public IMMessageImpl findMessage(String uuid) {
        return find(uuid);
    }

    /** The messages of one session, in the order stored. */
    public List<IMMessageImpl> sessionMessages(String sessionId, SessionTypeEnum type) {
        return session(sessionId, type);
    }

    /** The session's unread count (0 for none). */
    public synchronized int unreadCount(String sessionId, SessionTypeEnum type) {
        Integer n = unread.get(key(sessionId, type));
        return n == null ? 0 : n;
    }

    /** Sets the session's unread count (session.SessionAckHelper after an ack, SessionMsgHelper for received messages). */
    public synchronized void setUnreadCount(String sessionId, SessionTypeEnum type, int count) {
        if (count > 0) {
            unread.put(key(sessionId, type), count);
        } else {
            unread.remove(key(sessionId, type));
        }
        save();
    }

    /** Stores the message, replacing a stored copy with the same uuid; counts no unread. */
    public void putMessage(IMMessageImpl message) {
        add(message, false);
    }
}
