/*
 * Collects settings for WebSocket connections and starts them. The builder keeps the timeout,
 * codec and socket options. Each connect call creates a new WebSocketChannel on the builder's
 * single QuicEventLoop and passes the settings to that pipeline's connect. shutdown stops that
 * shared loop for every channel built from this builder.
 */
package com.netease.nimlib.net.websocket;

import android.util.SparseArray;

import com.netease.nimlib.net.channel.pipeline.ChannelFuture;
import com.netease.nimlib.net.channel.pipeline.ConnectCallback;
import com.netease.nimlib.net.quic.QuicEventLoop;
import com.netease.nimlib.push.net.lbs.LbsLink;

/**
 * WebSocket连接构建器
 */
public final class WebSocketConnectionBuilder {

    private final QuicEventLoop eventLoop;

    private final SparseArray<Object> options;

    private ConnectCallback codec;

    /**
     * In milliseconds; stays 0 unless setTimeout is called.
     */
    private long timeout;

    public WebSocketConnectionBuilder() {
        options = new SparseArray<Object>();
        eventLoop = new QuicEventLoop();
    }

    public WebSocketConnectionBuilder setTimeout(long millis) {
        this.timeout = millis;
        return this;
    }

    public WebSocketConnectionBuilder setCodec(ConnectCallback multiplexer) {
        this.codec = multiplexer;
        return this;
    }

    public <T> WebSocketConnectionBuilder setOption(int configureId, T object) {
        // A null value removes the option instead of storing it; the map is locked so concurrent
        // setOption calls never touch it together.
        if (object != null) {
            synchronized (options) {
                options.put(configureId, object);
            }
        } else {
            synchronized (options) {
                options.remove(configureId);
            }
        }
        return this;
    }

    public ChannelFuture connect(LbsLink connection, WebSocketOpenCallback openCallback) {
        WebSocketChannel context = new WebSocketChannel(eventLoop, openCallback);
        // Each call gets a fresh channel but receives the builder's own options map and current
        // codec and timeout.
        return context.getDispatcher().connect(connection, options, codec, timeout);
    }

    public void shutdown() {
        if (eventLoop != null) {
            eventLoop.shutdown();
        }
    }
}
