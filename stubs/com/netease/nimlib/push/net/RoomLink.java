// Stand-in for the NetEase IM SDK's chat room link com.netease.nimlib.push.net.RoomLink (vendored SDK; the class is not in
// the tree and no registry serves it). Written from its caller chatroom.AuthManager, which keeps one link per room: made
// with a Listener (opened, closed, an error with the network status code, each packet that arrives), the link mode, the
// room id and the account; connectTo(address) opens it to a room address (LbsLink from TraceAddressStore), send hands it a
// packet chunk, isConnected / getStatus tell its state (the status goes to ChatRoomTraceManager.stopChatRoomTrace),
// close / destroy end it and setForeground passes the app's foreground state on.
// No vendor chat room server is ever reached in this build (the chat rooms are the in-process local.LocalChatRooms,
// reached through NIMClient), so opening a link fails at once: the listener is told the error (status 0,
// disconnected, with a ConnectException) and the link closed, on the link's own thread; a send on a link that is not
// connected is dropped.
package com.netease.nimlib.push.net;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.push.net.lbs.LbsLink;

import java.net.ConnectException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One chat room's long link. */
public class RoomLink {
    /** Link states (getStatus), as chatroom.AuthManager reports them to its callback: 0 disconnected, 1 connecting, 2 connected. */
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RoomLink");
        thread.setDaemon(true);
        return thread;
    });

    private final Listener listener;
    private final LinkMode mode;
    private final String roomId;
    private final String account;
    private volatile int status = STATUS_DISCONNECTED;
    private volatile boolean foreground = true;
    private volatile boolean destroyed;
    private volatile LbsLink address;

    public RoomLink(Listener listener, LinkMode mode, String roomId, String account) {
        this.listener = listener;
        this.mode = mode;
        this.roomId = roomId;
        this.account = account;
    }

    /** Opens the link to this address; false when the link was destroyed or no address was given. */
    public synchronized boolean connectTo(LbsLink address) {
        if (destroyed || address == null) {
            return false;
        }
        this.address = address;
        status = STATUS_CONNECTING;
        final ConnectException cause = new ConnectException("no chat room server at " + address.getAddress());
        status = STATUS_DISCONNECTED;
        EVENTS.execute(() -> {
            if (listener != null) {
                listener.onError(STATUS_DISCONNECTED, cause);
                listener.onClosed();
            }
        });
        return true;
    }

    /** Sends one packet; false (dropped) while the link is not connected. */
    public boolean send(PacketChunk chunk) {
        return chunk != null && status == STATUS_CONNECTED;
    }

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }

    public int getStatus() {
        return status;
    }

    /** Closes the link; it can be opened again with connectTo. */
    public synchronized void close() {
        if (status != STATUS_DISCONNECTED) {
            status = STATUS_DISCONNECTED;
            EVENTS.execute(() -> {
                if (listener != null) {
                    listener.onClosed();
                }
            });
        }
    }

    /** Closes the link for good. */
    public synchronized void destroy() {
        close();
        destroyed = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public LinkMode getMode() {
        return mode;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public LbsLink getAddress() {
        return address;
    }

    /** How the link reaches the room server. */
    public enum LinkMode {
        /** The room's plain long link (the only mode the tree uses). */
        DEFAULT
    }

    /** What a room link tells its owner. */
    public interface Listener {
        void onOpen();

        void onClosed();

        /** The link failed or dropped; networkStatusCode is its state then (0 disconnected, 2 connected). */
        void onError(int networkStatusCode, Throwable error);

        void onResponse(BaseResponse.RawPacket response);
    }
}
