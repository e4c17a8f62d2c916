// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.channel.pipeline.DefaultHandlerContext (vendored SDK; no
// registry serves it); written from ChannelPipeline.addHandler, which wraps each added handler in one.
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.nio.InboundHandler;
import com.netease.nimlib.net.nio.OutboundHandler;

/** The context of a handler added to a pipeline; inbound and outbound as the handler's type says. */
final class DefaultHandlerContext extends ChannelHandlerContext {
    private final ChannelHandler handler;

    DefaultHandlerContext(ChannelPipeline pipeline, String name, ChannelHandler handler) {
        super(pipeline, name, handler instanceof InboundHandler, handler instanceof OutboundHandler);
        this.handler = handler;
    }

    @Override
    public ChannelHandler asHandler() {
        return handler;
    }
}
