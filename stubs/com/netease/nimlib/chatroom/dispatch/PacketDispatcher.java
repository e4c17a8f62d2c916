// Stand-in for the NetEase IM SDK's chat room packet dispatcher com.netease.nimlib.chatroom.dispatch.PacketDispatcher
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomManager,
// which makes it with the room executor and its interceptor and dispatches every packet of the room links with it. It is
// the tree's biz.dispatch.PacketDispatcher over a response factory of the chat room answers that ChatRoomManager has
// handlers for (the enter answer and the kick-out notice, both handled by chatroom.ResponseCallback), as
// biz.dispatch.IpcPacketDispatcher is over the IPC-side factory.
package com.netease.nimlib.chatroom.dispatch;

import com.netease.nimlib.biz.dispatch.ProcessInterceptor;
import com.netease.nimlib.biz.dispatch.ResponseFactory;
import com.netease.nimlib.chatroom.ResponseCallback;
import com.netease.nimlib.chatroom.response.EnterResponse;
import com.netease.nimlib.chatroom.response.KickOutResponse;
import com.netease.nimlib.thread.TaskExecutor;

/** Parses the room links' packets and hands the answers to their handlers. */
public class PacketDispatcher extends com.netease.nimlib.biz.dispatch.PacketDispatcher {

    public PacketDispatcher(TaskExecutor scheduler, ProcessInterceptor listener) {
        super(RoomResponseFactory.INSTANCE, scheduler, listener);
    }

    /** The chat room answers and their handler. */
    static final class RoomResponseFactory extends ResponseFactory {
        static final RoomResponseFactory INSTANCE = new RoomResponseFactory();

        @Override
        public void registerAll() {
            register(EnterResponse.class, ResponseCallback.getInstance());
            register(KickOutResponse.class, ResponseCallback.getInstance());
        }
    }
}
