// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.channel.pipeline.ChannelHandler (vendored SDK; no registry
// serves it): what nio.SelectorLoop finds attached to a selection key (TcpConnection.register attaches the channel).
// Written from SelectorLoop, the only caller of its members.
package com.netease.nimlib.net.channel.pipeline;

import java.nio.channels.SelectionKey;

/** The selector side of a socket channel: the loop reads, flushes and finishes connects through it. */
public interface ChannelHandler {
    /** The key of the channel's socket after the selector was rebuilt. */
    void setSelectionKey(SelectionKey key);

    void close();

    /** Reads what the socket has and hands it to the pipeline. */
    void read();

    boolean isOpen();

    /** Sends the writes that wait for the socket to become writable. */
    Flusher writeHandler();

    /** Finishes a pending connect once the socket reports it. */
    Connector connectHandler();

    interface Flusher {
        void flush();
    }

    interface Connector {
        void finishConnect();
    }
}
