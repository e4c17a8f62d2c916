// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.nio.OutboundHandler (vendored SDK; no registry serves it);
// written from HeadContext (an implementation, whose @Override methods it declares) and ChannelPipeline.
package com.netease.nimlib.net.nio;

import com.netease.nimlib.net.channel.handler.ChannelHandler;
import com.netease.nimlib.net.channel.pipeline.ChannelFuture;

import java.net.SocketAddress;

/** Carries what the channel sends, toward the socket. */
public interface OutboundHandler extends ChannelHandler {
    /** True when connected at once, false when the connect is pending. */
    boolean connect(SocketAddress remoteAddress) throws Exception;

    void flushFuture(ChannelFuture future);

    void write(Object msg, ChannelFuture future);
}
