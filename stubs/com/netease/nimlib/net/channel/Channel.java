// Stand-in for the NetEase IM SDK's transport interface com.netease.nimlib.net.channel.Channel (vendored SDK; no
// registry serves it); written from its implementations tcp.TcpConnection and websocket.WebSocketConnection (whose
// @Override methods it declares) and from the pipeline's head, which connects and writes through it.
package com.netease.nimlib.net.channel;

import com.netease.nimlib.net.channel.pipeline.ChannelFuture;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/** The socket under a channel: connect, finish a pending connect, write bytes. */
public interface Channel {
    boolean isConnected();

    /** Completes a connect that connect(...) left pending; throws when it failed. */
    void finishConnect() throws Exception;

    /** Starts connecting; true when connected at once, false when the connect is pending. */
    boolean connect(SocketAddress address) throws Exception;

    /** Writes the buffer's remaining bytes; the future completes once they are sent. */
    void write(ByteBuffer buffer, ChannelFuture future);
}
