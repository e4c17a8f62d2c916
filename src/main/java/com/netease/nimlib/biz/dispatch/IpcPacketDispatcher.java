/*
 * Dispatches packets on the IPC side, using the factory from getInstance(true). newHandler builds
 * the response and, when the forwarding rules allow, sends the raw header and body through
 * IpcSender, first registering an ack wait where IpcAckManager asks for one. A nested packet
 * produced by a handler is processed only if a callback is registered for it. Every response is
 * posted to the main-thread handler.
 */
package com.netease.nimlib.biz.dispatch;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.ipc.model.IpcAckManager;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.thread.TaskExecutor;

public class IpcPacketDispatcher extends PacketDispatcher {
    public IpcPacketDispatcher(TaskExecutor scheduler, ProcessInterceptor listener) {
        super(ResponseFactory.getInstance(true), scheduler, listener);
    }

    private void forwardToIpc(PacketHeader header, PacketReader body) {
        BaseResponse.RawPacket packet = new BaseResponse.RawPacket();
        packet.header = header;
        packet.body = body;
        if (IpcAckManager.needsAckCheck(header, body)) {
            // The ack id is set only here; otherwise the packet keeps whatever ackId a new
            // RawPacket holds.
            packet.ackId = IpcAckManager.getInstance().addWaitingAck(header);
        }

        IpcSender.send(packet);
    }

    @Override
    public boolean shouldPost(BaseResponse response) {
        return true;
    }

    @Override
    public void handlePacket(PacketHeader packet, PacketReader body, int ackId) {
        // A nested packet with no callback is dropped, where the base version would still process
        // it.
        BaseHandler callback = this.factory.getCallback(packet);
        if (callback == null) {
            return;
        }

        super.handlePacket(packet, body, ackId);
    }

    @Override
    public BaseResponse newHandler(PacketHeader header, PacketReader body) {
        BaseResponse response = this.factory.createResponse(header);
        short flag = header.getTag();
        // A packet is forwarded when forwarding is on globally or its key qualifies. It is held
        // back when it is service 2, command 2 with a tag other than 200 while the session is
        // ready. It is also held back when it carries tag 398 or 399. For example, service 2,
        // command 2, tag 0 with the session ready is not forwarded.
        if ((NimStatusHolder.isForwardEnabled() || ((DefaultResponseFactory)this.factory).shouldForward(header)) && (flag == 200 || header.getServiceId() != 2 || header.getCommandId() != 2 || !PushClient.getInstance().isSessionReady()) && (!header.hasTag() || flag != 398 && flag != 399)) {
            this.forwardToIpc(header, body);
        }

        // This may be null when no class is registered, and processPacket then stops; any
        // forwarding above has already happened.
        return response;
    }
}
