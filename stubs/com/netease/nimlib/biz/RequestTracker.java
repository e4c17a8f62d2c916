// Stand-in for the NetEase IM SDK's room request tracker com.netease.nimlib.biz.RequestTracker (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its callers: chatroom.ChatRoomManager.dispatchRequest tracks
// each room request before sending it (track: false means it is already waiting and is not sent again) with a listener
// that puts packets through the room dispatcher, and hands every packet that arrives on a room link to onReceive before
// dispatching it. A tracked request that gets no answer within TIMEOUT_MS is answered locally with code 408 (its own
// header, RawPacket.wrap), handed to its listener, so a timeout takes the same path as a server reply (as
// ChatRoomConnector does for the enter request). The answered request stays known (find) until the room's link manager
// has processed its answer (remove), so handlers can find the request of an answer (ChatRoomLinkManager.findRequest).
package com.netease.nimlib.biz;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.push.packet.PacketHeader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Keeps the room requests waiting for their answers. */
public final class RequestTracker {
    /** How long a room request waits for its answer (our own number, the SDK's usual 30 s). */
    public static final long TIMEOUT_MS = 30_000L;

    private static final RequestTracker INSTANCE = new RequestTracker();

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "RequestTracker");
        thread.setDaemon(true);
        return thread;
    });

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    private static String key(String roomId, short seq) {
        return roomId + "#" + seq;
    }

    /** Starts waiting for the answer; false when this request (room and serial) is already waiting. */
    public boolean track(BaseRequest request, String roomId, PacketListener listener) {
        final PacketHeader header = request.getPacket();
        final String key = key(roomId, header.getSeqNum());
        Entry entry = new Entry(request, listener);
        if (entries.putIfAbsent(key, entry) != null) {
            return false;
        }
        entry.timeout = timer.schedule(() -> {
            Entry waiting = entries.remove(key);
            if (waiting != null && !waiting.answered && waiting.listener != null) {
                BaseResponse.RawPacket packet = BaseResponse.RawPacket.wrap(header, (short) 408);
                if (packet != null && packet.header != null) {
                    packet.header.setRoomId(roomId);
                }
                waiting.listener.onPacket(packet);
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
        return true;
    }

    /** A packet arrived on the room's link: the request it answers stops waiting. */
    public void onReceive(BaseResponse.RawPacket packet, String roomId) {
        if (packet == null || packet.header == null) {
            return;
        }
        Entry entry = entries.get(key(roomId, packet.header.getSeqNum()));
        if (entry != null && entry.request.getServiceId() == packet.header.getServiceId()
                && entry.request.getCommandId() == packet.header.getCommandId()) {
            entry.answered = true;
            if (entry.timeout != null) {
                entry.timeout.cancel(false);
            }
        }
    }

    /** The tracked request of that room and serial, or null. */
    public BaseRequest find(String roomId, short seq) {
        Entry entry = entries.get(key(roomId, seq));
        return entry == null ? null : entry.request;
    }

    /** Forgets the request once its answer was processed; true when one was tracked. */
    public boolean remove(String roomId, short seq) {
        Entry entry = entries.remove(key(roomId, seq));
        if (entry != null && entry.timeout != null) {
            entry.timeout.cancel(false);
        }
        return entry != null;
    }

    /** Forgets every request of the room (it was left). */
    public void clearRoom(String roomId) {
        String prefix = roomId + "#";
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Entry> item = it.next();
            if (item.getKey().startsWith(prefix)) {
                if (item.getValue().timeout != null) {
                    item.getValue().timeout.cancel(false);
                }
                it.remove();
            }
        }
    }

    /** Forgets every request. */
    public void clear() {
        for (Entry entry : entries.values()) {
            if (entry.timeout != null) {
                entry.timeout.cancel(false);
            }
        }
        entries.clear();
    }

    private static final class Entry {
        final BaseRequest request;
        final PacketListener listener;
        volatile ScheduledFuture<?> timeout;
        volatile boolean answered;

        Entry(BaseRequest request, PacketListener listener) {
            this.request = request;
            this.listener = listener;
        }
    }

    /** Takes the packets the tracker makes (a local 408 answer). */
    public interface PacketListener {
        void onPacket(BaseResponse.RawPacket packet);
    }
}
