// Stand-in for the NetEase IM SDK's chat room answer handler com.netease.nimlib.chatroom.ResponseCallback (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its callers: chatroom.ChatRoomConnector sets it
// on the header of the enter and exit requests "so the reply is routed to ResponseCallback"; ChatRoomManager.processRequest
// numbers each room request with nextSerialId. The room answers it takes are those ChatRoomManager has handlers for:
// the enter answer (handleRoomLinkResult) and the kick-out notice (handleKickOut); the chat room dispatcher
// (chatroom.dispatch.PacketDispatcher) registers it for both.
package com.netease.nimlib.chatroom;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.chatroom.response.EnterResponse;
import com.netease.nimlib.chatroom.response.KickOutResponse;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands the chat room answers to ChatRoomManager. */
public final class ResponseCallback extends BaseHandler {
    private static final ResponseCallback INSTANCE = new ResponseCallback();
    private static final AtomicInteger SERIAL = new AtomicInteger();

    private ResponseCallback() {
    }

    public static ResponseCallback getInstance() {
        return INSTANCE;
    }

    /** The next serial number of a room request (1, 2, ... up to Short.MAX_VALUE, then from 1 again). */
    public static int nextSerialId() {
        return SERIAL.updateAndGet(last -> last >= Short.MAX_VALUE ? 1 : last + 1);
    }

    @Override
    public void handle(BaseResponse response) {
        if (response instanceof EnterResponse) {
            ChatRoomManager.getInstance().handleRoomLinkResult((EnterResponse) response);
        } else if (response instanceof KickOutResponse) {
            ChatRoomManager.getInstance().handleKickOut((KickOutResponse) response);
        }
    }
}
