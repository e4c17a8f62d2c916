// Stand-in for the NetEase IM SDK's handler com.netease.nimlib.push.protocol.handler.EmbeddedPacketHandler (vendored
// SDK; no registry serves it); written from its caller biz.dispatch.DefaultResponseFactory, which registers it (push
// mode) for push.response.EmbeddedPacketResponse (4/1, 4/2, 4/10, 4/11: a packet carried inside another, with a time
// stamp). biz.dispatch.PacketDispatcher has already dispatched the carried packet to its own handler when the carrier
// reaches this one, so nothing is left to deliver: it records the carrier in the core log (the push side's log in
// push mode, the UI side's otherwise).
package com.netease.nimlib.push.protocol.handler;

import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.response.EmbeddedPacketResponse;

/** Takes a carrier packet once its carried packet was dispatched. */
public class EmbeddedPacketHandler extends BaseHandler {
    private final boolean pushMode;

    public EmbeddedPacketHandler(boolean pushMode) {
        this.pushMode = pushMode;
    }

    @Override
    public void handle(BaseResponse response) {
        if (!(response instanceof EmbeddedPacketResponse)) {
            return;
        }
        EmbeddedPacketResponse carrier = (EmbeddedPacketResponse) response;
        String line = "embedded packet " + carrier.getEmbeddedPacket() + " at " + carrier.getTimestamp();
        if (pushMode) {
            Logger.logCore(line);
        } else {
            Logger.logUi(line);
        }
    }
}
