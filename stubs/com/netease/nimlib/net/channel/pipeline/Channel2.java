// Stand-in for the NetEase IM SDK's channel interface com.netease.nimlib.net.channel.pipeline.Channel2 (vendored SDK;
// no registry serves it); written from websocket.WebSocketChannel (an implementation, whose @Override methods it
// declares) and from the pipeline, future, TCP and util classes that call it.
package com.netease.nimlib.net.channel.pipeline;

import android.util.SparseArray;

import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.channel.IEventLoop;

import java.nio.channels.SelectionKey;

/** One connection: its pipeline, the event loop its work runs on, and the transport under it. */
public interface Channel2 {
    /** The channel's handler pipeline. */
    ChannelPipeline getDispatcher();

    /** The event loop that runs this channel's work. */
    IEventLoop getInfo();

    boolean isConnected();

    /** Closes the channel on its own (after a failure or a close seen from the peer). */
    void closeInternal();

    Channel getTransport();

    /** The selection key of the socket, or null when the channel has none. */
    SelectionKey getKey();

    /** Opens the transport with the given socket options before the connect. */
    void initChannel(SparseArray<Object> options, long connectTimeout) throws Exception;

    /** Writes a message through the pipeline. */
    ChannelFuture newFuture(Object request);

    void close(ChannelFuture future);

    /**
     * Sends what waits to be sent, then completes the future. A transport that sends each write at once (the
     * WebSocket one) has nothing waiting.
     */
    default void flush(ChannelFuture future) {
        future.setResult(null);
    }
}
