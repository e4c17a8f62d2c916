// Stand-in for the NetEase IM SDK's chat room link manager com.netease.nimlib.chatroom.ChatRoomLinkManager (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomManager: started and
// stopped with the manager; the room dispatcher's interceptor hands it each parsed room answer before (filterRoomResponse)
// and after (filterLinkResponse) its handler runs; findRequest gives the request an answer belongs to (toRoomRequest);
// it is told when a room logs in or out (onStatusChanged) and when a room is released (clearRoom); a retried request
// asks it whether its room can take it now (retry: the room is logged in). The requests are the ones biz.RequestTracker
// tracks for the room links.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.biz.RequestTracker;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.timeout.PendingRequest;
import com.netease.nimlib.push.packet.PacketHeader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps which rooms are logged in and matches room answers with their requests. */
public class ChatRoomLinkManager {
    private final Set<String> loggedInRooms = ConcurrentHashMap.newKeySet();
    private volatile boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        loggedInRooms.clear();
        RequestTracker.getInstance().clear();
    }

    public boolean isRunning() {
        return running;
    }

    /** Before the answer's handler: true when the answer belongs to a tracked room request. */
    public boolean filterRoomResponse(BaseResponse response) {
        PacketHeader header = response == null ? null : response.getPacket();
        return header != null && RequestTracker.getInstance().find(header.getRoomId(), header.getSeqNum()) != null;
    }

    /** After the answer's handler: its request is done; true when one was tracked. */
    public boolean filterLinkResponse(BaseResponse response) {
        PacketHeader header = response == null ? null : response.getPacket();
        return header != null && RequestTracker.getInstance().remove(header.getRoomId(), header.getSeqNum());
    }

    /** The room request this answer belongs to, or null. */
    public BaseRequest findRequest(BaseResponse response) {
        PacketHeader header = response == null ? null : response.getPacket();
        return header == null ? null : RequestTracker.getInstance().find(header.getRoomId(), header.getSeqNum());
    }

    public void onRoomLoggedIn(String roomId) {
        if (roomId != null) {
            loggedInRooms.add(roomId);
        }
    }

    public void onRoomLoggedOut(String roomId) {
        if (roomId != null) {
            loggedInRooms.remove(roomId);
        }
    }

    /** The room was released: it is no longer logged in and its requests are dropped. */
    public void clearRoom(String roomId) {
        if (roomId == null) {
            return;
        }
        loggedInRooms.remove(roomId);
        RequestTracker.getInstance().clearRoom(roomId);
    }

    /** Whether a retried request can be sent now: its room is logged in. */
    public boolean retry(PendingRequest request) {
        if (request == null || request.getRequest() == null) {
            return false;
        }
        String roomId = request.getRequest().getPacket().getRoomId();
        return roomId != null && loggedInRooms.contains(roomId);
    }
}
