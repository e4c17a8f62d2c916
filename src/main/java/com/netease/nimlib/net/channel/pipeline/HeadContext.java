/*
 * The first context of every pipeline and the outbound end of the chain. Connect, write and flush
 * requests that reach it go to the channel or its transport, and exceptions raised at the head are
 * forwarded to the next context's handler.
 */
package com.netease.nimlib.net.channel.pipeline;

import app.text.AppHelper;

import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.nio.OutboundHandler;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

final class HeadContext extends ChannelHandlerContext implements OutboundHandler {

    public HeadContext(ChannelPipeline pipeline) {
        super(pipeline, AppHelper.removeMarkers("Hea(dCo)nte*xt"), false, true);
    }

    private Channel getConnection() {
        return pipeline.getChannel().getTransport();
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {

    }

    @Override
    public boolean connect(SocketAddress remoteAddress) throws Exception {
        return getConnection().connect(remoteAddress);
    }

    @Override
    public void flushFuture(ChannelFuture future) {
        pipeline.getChannel().flush(future);
    }

    @Override
    public void write(Object msg, ChannelFuture future) {
        // Only ByteBuffer messages reach the transport. Any other type fails the future with
        // UnsupportedOperationException, so encoding has to happen in handlers before the head.
        if (msg instanceof ByteBuffer) {
            getConnection().write((ByteBuffer) msg, future);
        } else {
            future.setCause(new UnsupportedOperationException(AppHelper.removeMarkers("Onl(y B)yte*Buf+fer, is- su.ppo/rte0d")));
        }
    }

    @Override
    public void exceptionCaught(Throwable cause) {
        // The exception goes to the handler of the context right after the head. It is dropped
        // when there is no next context or that context has no handler.
        if (nextContext() != null && nextContext().asHandler() != null) {
            nextContext().asHandler().exceptionCaught(cause);
        }
    }

    @Override
    public ChannelHandler asHandler() {
        return this;
    }

}
