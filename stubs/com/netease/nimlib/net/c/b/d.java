// Stand-in for the NetEase IM SDK's message encoder base com.netease.nimlib.net.c.b.d (vendored SDK, shrunk name; the
// class is not in the tree and no registry serves it). Written from its one subclass, push.net.b.b (the request
// encoder: super(Object.class), and b(message) returning the message's bytes), and from the pipeline it sits in
// (net.channel.pipeline.ChannelPipeline writes from the tail toward the head through each OutboundHandler).
package com.netease.nimlib.net.c.b;

import com.netease.nimlib.net.channel.pipeline.ChannelFuture;
import com.netease.nimlib.net.channel.pipeline.ChannelHandlerContext;
import com.netease.nimlib.net.nio.OutboundHandler;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/** Turns each written message of type T into bytes and passes them on toward the socket; other writes pass as they are. */
public abstract class d<T> implements OutboundHandler {
    private final Class<? extends T> type;
    private ChannelHandlerContext context;

    protected d(Class<? extends T> type) {
        this.type = type;
    }

    /** The bytes of one message. */
    public abstract ByteBuffer b(T msg) throws Exception;

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        this.context = ctx;
    }

    @Override
    public void exceptionCaught(Throwable cause) {
    }

    @Override
    public boolean connect(SocketAddress remoteAddress) throws Exception {
        OutboundHandler next = next();
        return next != null && next.connect(remoteAddress);
    }

    @Override
    public void flushFuture(ChannelFuture future) {
        OutboundHandler next = next();
        if (next != null) {
            next.flushFuture(future);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(Object msg, ChannelFuture future) {
        Object out = msg;
        if (type.isInstance(msg)) {
            try {
                out = b((T) msg);
            } catch (Throwable cause) {
                future.setCause(cause instanceof c_2 ? cause : new c_2(String.valueOf(cause)));
                return;
            }
        }
        OutboundHandler next = next();
        if (next != null) {
            next.write(out, future);
        }
    }

    private OutboundHandler next() {
        return context == null ? null : context.findOutboundHandler();
    }
}
