// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.nio.InboundHandler (vendored SDK; no registry serves it);
// written from ChannelPipeline, which hands each inbound event to the first inbound handler of the chain.
package com.netease.nimlib.net.nio;

import com.netease.nimlib.net.channel.handler.ChannelHandler;

import java.nio.ByteBuffer;

/** Takes what the channel receives. */
public interface InboundHandler extends ChannelHandler {
    /** Bytes read from the socket, position 0 to limit. */
    void onChannelRead(ByteBuffer buffer);

    /** The read that delivered the last buffer is over. */
    void onChannelReadComplete();

    void onChannelClose();

    void onChannelInactive();
}
