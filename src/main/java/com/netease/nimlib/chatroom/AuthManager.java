/*
 * Keeps one RoomLink per chat-room id and drives each link's lifecycle. connect looks up an
 * address in TraceAddressStore. When no usable address exists, it asks for a room token, and a
 * successful token result calls connect again. Otherwise it replaces any existing link for the
 * room and connects a new one. Each link gets a listener that stamps incoming packets with receive
 * time and room id and forwards packets and status codes to the Callback given at construction.
 * All access to the shared connections map happens under a lock on the map, except the size and
 * emptiness checks.
 */
package com.netease.nimlib.chatroom;

import android.os.SystemClock;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.response2.BaseResponse.RawPacket;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.RoomLink;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.report.ChatRoomTraceManager;
import com.netease.nimlib.report.MessageSendTracker;
import com.netease.nimlib.sdk.ModeCode;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.util.CollectionUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AuthManager {
    private Callback callback;
    /**
     * Keyed by room id, holding at most one link per room, because connect disconnects any old
     * link before putting the new one.
     */
    private final HashMap<String, RoomLink> connections = new HashMap<>();
    /**
     * Volatile and written without locking through setNetworkAvailable; inside this class it is
     * read only by isNetworkAvailable.
     */
    private volatile boolean networkAvailable = true;

    public AuthManager(Callback callback) {
        this.callback = callback;
    }

    /**
     * Closes the link but leaves it in the map; disconnect depends on removing and destroying it
     * afterwards.
     */
    private void closeLink(String roomId) {
        RoomLink link;
        synchronized (this.connections) {
            link = this.connections.get(roomId);
        }
        if (link != null) {
            link.close();
        }
    }

    /**
     * Unlike closeLink, this closes the links while holding the map lock; ids without a link are
     * skipped.
     */
    private void closeLinks(List<String> roomIds) {
        synchronized (this.connections) {
            for (String roomId : roomIds) {
                RoomLink link = this.connections.get(roomId);
                if (link != null) {
                    link.close();
                }
            }
        }
    }

    private RoomLink findLink(PacketHeader header, String roomId) {
        // A packet is routed only when it has command 13 with a service id other than 1, or when
        // RoomPacketFilter accepts it. Any other packet gets null here, so sendPacket drops it.
        if ((header.getCommandId() != 13 || header.getServiceId() == 1) && !RoomPacketFilter.isRoomPacket(header)) {
            return null;
        }
        RoomLink link;
        synchronized (this.connections) {
            link = this.connections.get(roomId);
        }
        return link;
    }

    /**
     * Binds the listener to one room id, so every event from that link is reported under that id.
     */
    private RoomLink.Listener createListener(final String roomId) {
        return new RoomLink.Listener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClosed() {
                // Releases the room's LbsAddressSet in TraceAddressStore when the link closes; the
                // set itself stays stored.
                TraceAddressStore.getInstance().releaseLink(roomId);
            }

            @Override
            public void onError(int networkStatusCode, Throwable error) {
                if (AuthManager.this.callback != null) {
                    AuthManager.this.callback.onStatusChanged(roomId, networkStatusCode);
                }
                // Only status 2 also drops the stored address set, so the next connect for the
                // room finds no address and requests a fresh token.
                if (networkStatusCode == 2) {
                    TraceAddressStore.getInstance().removeLink(roomId);
                }
                RoomLink link;
                synchronized (AuthManager.this.connections) {
                    link = AuthManager.this.connections.get(roomId);
                }
                if (link != null) {
                    // Stops the trace only if the room still has a link in the map.
                    ChatRoomTraceManager.getInstance().stopChatRoomTrace(roomId, link.getStatus());
                }
            }

            @Override
            public void onResponse(RawPacket response) {
                if (AuthManager.this.callback != null) {
                    // A null packet or header is forwarded to the callback without stamping.
                    if (!(response == null || response.header == null)) {
                        response.header.setRecvTime(SystemClock.elapsedRealtime());
                        response.header.setInfo(roomId);
                    }
                    AuthManager.this.callback.onPacket(response);
                }
            }
        };
    }

    /**
     * Code 200 is the only value that proceeds: connect runs again in non-independent mode and
     * looks up the addresses the token response stored. Any other code is logged and passed to
     * onRequestFailed.
     */
    private void handleTokenResult(String roomId, String accountName, int code) {
        if (code == 200) {
            connect(roomId, false, accountName);
            return;
        }
        Logger.info(AppHelper.decode("req(ues)t r*oom+ li,nk -ip .add/res0ses1 fa2ile3d, 4res5Cod6e=") + code
                + AppHelper.decode(", r(oom) id*=") + roomId);
        Callback callback = this.callback;
        if (callback != null) {
            callback.onRequestFailed(roomId, code);
        }
    }

    private void requestRoomToken(String roomId, boolean isIndependent, String accountName) {
        Callback callback = this.callback;
        if (callback != null) {
            // Reports status 1 before the token request starts.
            callback.onStatusChanged(roomId, 1);
        }
        TraceAddressStore.getInstance().requestToken(roomId, code -> handleTokenResult(roomId, accountName, code), isIndependent);
    }

    /**
     * Returns true when only a token request was started; otherwise it returns connectTo's result
     * for the new link.
     */
    public boolean connect(String roomId, boolean isIndependent, String accountName) {
        LbsLink address = TraceAddressStore.getInstance().getLinkAddress(roomId);
        if (address == null || !address.isAvailable()) {
            requestRoomToken(roomId, isIndependent, accountName);
            return true;
        }
        // Removes and destroys any previous link for the room before the new one is stored.
        disconnect(roomId);
        RoomLink connection = new RoomLink(createListener(roomId), RoomLink.LinkMode.DEFAULT, roomId, accountName);
        synchronized (this.connections) {
            this.connections.put(roomId, connection);
            Logger.info(AppHelper.decode("con(nec)t r*oom+ li,nk ") + roomId + AppHelper.decode(", a(ddr)ess*=")
                    + address.toString() + AppHelper.decode(", t(ota)l r*oom+ li,nks- co.unt/ is0 ") + this.connections.size());
        }
        return connection.connectTo(address);
    }

    /**
     * With purge false, the links are closed but stay in the map, so getRoomIds and reconnectAll
     * still see them.
     */
    public void closeConnections(boolean purge) {
        synchronized (this.connections) {
            for (RoomLink connection : this.connections.values()) {
                connection.close();
            }
            if (purge) {
                this.connections.clear();
            }
        }
    }

    /**
     * Marks whether the system network is up (ChatRoomManager sets false on a network loss,
     * before it reports each room broken).
     */
    public void setNetworkAvailable(boolean available) {
        this.networkAvailable = available;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * Reads the map without locking.
     */
    public boolean hasConnections() {
        return !this.connections.isEmpty();
    }

    public List<String> getRoomIds() {
        ArrayList<String> roomIds = new ArrayList<>();
        synchronized (this.connections) {
            roomIds.addAll(this.connections.keySet());
        }
        return roomIds;
    }

    /**
     * The snapshot can still be empty if another thread emptied the map after hasConnections,
     * which is why there is a second check. HashMap key order is unspecified, so the result is an
     * arbitrary connected room.
     */
    public String firstRoomId() {
        if (!hasConnections()) {
            return null;
        }
        List<String> roomIds = getRoomIds();
        if (roomIds.isEmpty()) {
            return null;
        }
        return roomIds.get(0);
    }

    /**
     * Close first, then remove and destroy under the lock. The log reports the remaining count
     * only when a link was actually removed.
     */
    public void disconnect(String roomId) {
        closeLink(roomId);
        synchronized (this.connections) {
            RoomLink link = this.connections.remove(roomId);
            if (link != null) {
                link.destroy();
                Logger.info(AppHelper.decode("qui(t r)oom* li+nk ") + roomId
                        + AppHelper.decode(", t(ota)l r*oom+ li,nks- co.unt/ is0 ") + this.connections.size());
            }
        }
    }

    /**
     * A null or empty list does nothing. The total count is logged once after all removals.
     */
    public void disconnectAll(List<String> roomIds) {
        if (!CollectionUtils.isEmpty(roomIds)) {
            closeLinks(roomIds);
            synchronized (this.connections) {
                for (String roomId : roomIds) {
                    RoomLink link = this.connections.remove(roomId);
                    if (link != null) {
                        link.destroy();
                        Logger.info(AppHelper.decode("qui(t r)oom* li+nk ") + roomId);
                    }
                }
                Logger.info(AppHelper.decode("tot(al )roo*m l+ink,s c-oun.t i/s ") + this.connections.size());
            }
        }
    }

    /**
     * Like closeConnections(true), but it also logs; links are closed and dropped from the map,
     * not destroyed.
     */
    public void closeAll() {
        synchronized (this.connections) {
            for (RoomLink connection : this.connections.values()) {
                connection.close();
            }
            this.connections.clear();
            Logger.info(AppHelper.decode("qui(t a)ll *roo+m l,ink-s"));
        }
    }

    /**
     * The send is recorded with MessageSendTracker only when a link is found, and before the chunk
     * is handed to the link.
     */
    public void sendPacket(PacketChunk chunk, String roomId) {
        RoomLink link = findLink(chunk.toPacket(), roomId);
        if (link != null) {
            MessageSendTracker.getInstance().recordProtocolResponse(chunk);
            link.send(chunk);
            return;
        }
        com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.decode("LM"), AppHelper.decode("can( no)t f*ind+ li,nk -cli.ent/ to0 se1nd"));
    }

    public void reconnectAll() {
        // The size check happens outside the lock and only skips an empty map.
        if (this.connections.size() != 0) {
            synchronized (this.connections) {
                String nimMode = AppHelper.decode(NimStatusHolder.getMode() == ModeCode.IM ? "SDK( lo)gin*ed" : "net(wor)k a*vai+lab,le");
                for (Map.Entry<String, RoomLink> entry : this.connections.entrySet()) {
                    String roomId = entry.getKey();
                    // Links that are already connected are only logged and left untouched.
                    if (entry.getValue().isConnected()) {
                        Logger.info(AppHelper.decode("no (nee)d t*o r+eco,nne-ct .roo/m l0ink1 af2ter") + nimMode
                                + AppHelper.decode(", a(s l)ink* is+ al,way-s c.onn/ect0ed,1 ro2om 3id=") + roomId);
                    } else {
                        Logger.info(AppHelper.decode("rec(onn)ect* ro+om ,lin-k a.fte/r ") + nimMode
                                + AppHelper.decode(", r(oom) id*=") + roomId);
                        // Closes the stale link but keeps the same RoomLink object in the map, so
                        // connectTo below reuses it.
                        entry.getValue().close();
                        EnterChatRoomData enterData = ChatRoomStateStore.getInstance().getEnterData(roomId);
                        ChatRoomTraceManager.getInstance().startChatRoomTrace(roomId, enterData == null ? null : enterData.getAccount(), true);
                        LbsLink address = TraceAddressStore.getInstance().getLinkAddress(roomId);
                        if (address == null || !address.isAvailable()) {
                            // With no usable address, a token request is made using the room's
                            // stored mode and app key. On success it ends in connect, which
                            // replaces this link with a new one.
                            requestRoomToken(roomId, ChatRoomStateStore.getInstance().isIndependentMode(roomId), ChatRoomStateStore.getInstance().getAppKey(roomId));
                        } else {
                            Logger.info(AppHelper.decode("rec(onn)ect* ro+om ,lin-k ") + roomId
                                    + AppHelper.decode(", a(ddr)ess*=") + address.toString()
                                    + AppHelper.decode(", t(ota)l r*oom+ li,nks- co.unt/ is0 ") + this.connections.size());
                            entry.getValue().connectTo(address);
                        }
                    }
                }
            }
        }
    }

    public void setForeground(boolean foreground) {
        // Any Throwable from a link is caught outside the loop, so the remaining links in that
        // pass are not updated.
        try {
            synchronized (this.connections) {
                for (RoomLink link : this.connections.values()) {
                    link.setForeground(foreground);
                }
            }
        } catch (Throwable th) {
            com.netease.nimlib.log.logger.logger2.Logger.logErrorWithException(AppHelper.decode("LM"), AppHelper.decode("set(App)For*egr+oun,d f-ail.ed"), th);
        }
    }

    public interface Callback {
        void onPacket(RawPacket rawPacket);

        void onStatusChanged(String roomId, int code);

        void onRequestFailed(String roomId, int code);
    }
}
