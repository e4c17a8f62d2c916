// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.channel.pipeline.TailContext (vendored SDK; no registry
// serves it); written from ChannelPipeline (its fixed tail) and HeadContext (the other end).
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.nio.InboundHandler;

import java.nio.ByteBuffer;

/** The inbound end of a pipeline: what no handler took ends here and is logged. */
final class TailContext extends ChannelHandlerContext implements InboundHandler {
    private static final String TAG = "TailContext";

    TailContext(ChannelPipeline pipeline) {
        super(pipeline, TAG, true, false);
    }

    @Override
    public ChannelHandler asHandler() {
        return this;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        Logger.logDebug(TAG, "handler added: " + ctx.getName());
    }

    @Override
    public void exceptionCaught(Throwable cause) {
        Logger.logErrorWithException(TAG, "exception reached the end of the pipeline", cause);
    }

    @Override
    public void onChannelRead(ByteBuffer buffer) {
        Logger.logDebug(TAG, "discarded " + buffer.remaining() + " bytes that no handler took");
    }

    @Override
    public void onChannelReadComplete() {
        Logger.logVerbose(TAG, "read complete");
    }

    @Override
    public void onChannelClose() {
        Logger.logDebug(TAG, "channel closed");
    }

    @Override
    public void onChannelInactive() {
        Logger.logDebug(TAG, "channel inactive");
    }
}
