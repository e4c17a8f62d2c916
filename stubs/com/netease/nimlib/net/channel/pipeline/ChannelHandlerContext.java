// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.channel.pipeline.ChannelHandlerContext (vendored SDK; no
// registry serves it); written from ChannelPipeline (which links contexts between its head and tail) and HeadContext
// (a subclass).
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.nio.OutboundHandler;

/** One link of a pipeline's handler chain: a named handler that takes inbound events, outbound events or both. */
public abstract class ChannelHandlerContext {
    protected final ChannelPipeline pipeline;
    final String name;
    private final boolean inbound;
    private final boolean outbound;
    volatile ChannelHandlerContext next;
    volatile ChannelHandlerContext prev;

    protected ChannelHandlerContext(ChannelPipeline pipeline, String name, boolean inbound, boolean outbound) {
        this.pipeline = pipeline;
        this.name = name;
        this.inbound = inbound;
        this.outbound = outbound;
    }

    /** The handler of this link. */
    public abstract ChannelHandler asHandler();

    public String getName() {
        return name;
    }

    public ChannelPipeline getPipeline() {
        return pipeline;
    }

    public ChannelHandlerContext nextContext() {
        return next;
    }

    /** The first context after this one (toward the tail) that takes inbound events, or null. */
    public ChannelHandlerContext findInboundContext() {
        ChannelHandlerContext ctx = next;
        while (ctx != null && !ctx.inbound) {
            ctx = ctx.next;
        }
        return ctx;
    }

    /** The first context before this one (toward the head) that takes outbound events, or null. */
    public ChannelHandlerContext findOutboundContext() {
        ChannelHandlerContext ctx = prev;
        while (ctx != null && !ctx.outbound) {
            ctx = ctx.prev;
        }
        return ctx;
    }

    /** The handler of findOutboundContext(), or null when there is none. */
    public OutboundHandler findOutboundHandler() {
        ChannelHandlerContext ctx = findOutboundContext();
        return ctx == null ? null : (OutboundHandler) ctx.asHandler();
    }
}
