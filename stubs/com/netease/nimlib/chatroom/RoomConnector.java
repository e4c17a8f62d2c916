// Stand-in for the NetEase IM SDK's per-room link connector com.netease.nimlib.chatroom.RoomConnector (vendored SDK;
// no registry serves it); written from its callers: ChatRoomStateStore makes one per room when the room is entered
// (room id and the connector's handler), releases it before it is replaced or dropped and cancels all of them
// (releaseAllConnectors); ChatRoomConnector asks it to reconnect a room whose link broke (a false answer is logged as
// a failed reconnect) or cancels it when the room must not reconnect. The reconnect itself is
// ChatRoomManager.bindRoomLinkInfo, which opens the room's link again with the room's stored mode and app key.
package com.netease.nimlib.chatroom;

import android.os.Handler;

/** Reconnects one chat room's link on the connector's handler until it is cancelled or released. */
public class RoomConnector {
    private final String roomId;
    private final Handler handler;
    private volatile boolean released;
    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            if (!released) {
                ChatRoomManager.getInstance().bindRoomLinkInfo(roomId);
            }
        }
    };

    public RoomConnector(String roomId, Handler handler) {
        this.roomId = roomId;
        this.handler = handler;
    }

    /** Queues one reconnect of the room's link; false when the connector is released or nothing can run it. */
    public boolean reconnect() {
        if (released || handler == null) {
            return false;
        }
        handler.removeCallbacks(connectTask);
        return handler.post(connectTask);
    }

    /** Drops a queued reconnect; the connector can still be asked to reconnect later. */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacks(connectTask);
        }
    }

    /** Drops a queued reconnect and refuses any later one. */
    public void release() {
        released = true;
        cancel();
    }
}
