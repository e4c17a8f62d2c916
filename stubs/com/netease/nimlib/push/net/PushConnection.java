// Stand-in for the NetEase IM SDK's push long connection com.netease.nimlib.push.net.PushConnection (vendored SDK; the
// class is not in the tree and no registry serves it). What the tree shows of it: push.PushClient makes one with its
// callback (PushClient$1) and no starting link (the second argument, null), hands it to AuthManager.init as the
// NetClient, and calls close (shutdown), reconnect (wakeUp), reset, isConnected, getLbsLink / getServerAddress (the link
// in use), send (a request, or a packet chunk from the UI side) and setActive (the app's foreground state).
// PushClient$1 implements its Callback: the connection state (AuthManager.onConnectionChanged: 2 connected, 0
// disconnected, with the cause of a failure), the link opened or closed, and each packet that arrives.
// No vendor server is ever reached in this build (the IM service is the in-process local.LocalImServer, which the app
// reaches through NIMClient, not through packets), so connecting to a link fails at once with the cause
// "no server": the connection reports state 0 with a ConnectException and AuthManager's own retry rules apply; sends
// while not connected are dropped (a request waiting for an answer then times out in its TimeoutTaskManager).
package com.netease.nimlib.push.net;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.push.net.lbs.LbsLink;

import java.net.ConnectException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The push process's long connection to the IM server. */
public class PushConnection extends NetClient {
    /** Connection states, as AuthManager.onConnectionChanged reads them. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** Callbacks run here, never inside the caller's connect or reset (its handlers may connect again). */
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PushConnection");
        thread.setDaemon(true);
        return thread;
    });

    private final Callback callback;
    private volatile LbsLink link;
    private volatile int state = STATE_DISCONNECTED;
    private volatile boolean active = true;
    private volatile boolean closed;

    /** callback: told about the connection; link: the link to use first, or null. */
    public PushConnection(Callback callback, LbsLink link) {
        this.callback = callback;
        this.link = link;
    }

    @Override
    public void onLinkReady(LbsLink link) {
        connect(link);
    }

    @Override
    public synchronized void connect(LbsLink link) {
        if (link == null) {
            return;
        }
        closed = false;
        this.link = link;
        state = STATE_CONNECTING;
        fail(new ConnectException("no server at " + link.getAddress()));
    }

    /** Connects again to the link last used, if any, unless the connection was closed. */
    public void reconnect() {
        LbsLink last = link;
        if (!closed && last != null && state == STATE_DISCONNECTED) {
            connect(last);
        }
    }

    /** Drops the current connection, if any; the link stays known for reconnect. */
    @Override
    public synchronized void reset() {
        if (state != STATE_DISCONNECTED) {
            state = STATE_DISCONNECTED;
            notifyClosed(null);
        }
    }

    @Override
    public void disconnect(boolean normal, String reason) {
        close();
    }

    /** Closes the connection for good (until the next connect). */
    public synchronized void close() {
        closed = true;
        if (state != STATE_DISCONNECTED) {
            state = STATE_DISCONNECTED;
            notifyClosed(null);
        }
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    @Override
    public LbsLink getCurrentLink() {
        return link;
    }

    /** The link in use (or last used); null when none. */
    public LbsLink getLbsLink() {
        return link;
    }

    /** "host:port" of the link in use, or "" when none. */
    public String getServerAddress() {
        LbsLink current = link;
        return current == null || current.getAddress() == null ? "" : current.getAddress();
    }

    @Override
    public void onAppForeground() {
        setActive(true);
        reconnect();
    }

    /** The app's foreground state; a connection of a foreground app reconnects on wake-up. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Sends a request; false (dropped) while not connected. */
    public boolean send(BaseRequest request) {
        return request != null && isConnected();
    }

    /** Sends a packet chunk from the UI side; false (dropped) while not connected. */
    public boolean send(PacketChunk chunk) {
        return chunk != null && isConnected();
    }

    private void fail(Throwable cause) {
        state = STATE_DISCONNECTED;
        notifyClosed(cause);
    }

    private void notifyClosed(final Throwable cause) {
        if (callback != null) {
            CALLBACKS.execute(() -> {
                callback.onLinkClosed();
                callback.onStateChanged(STATE_DISCONNECTED, cause);
            });
        }
    }

    /** What the connection tells its owner. */
    public interface Callback {
        void onLinkClosed();

        /** The connection state changed (0 disconnected, 2 connected); throwable is the cause of a failure, or null. */
        void onStateChanged(int lastChangeTime, Throwable throwable);

        void onLinkOpened();

        /** One packet arrived (header and body). */
        void onPacketReceived(BaseResponse.RawPacket rawPacket);
    }
}
