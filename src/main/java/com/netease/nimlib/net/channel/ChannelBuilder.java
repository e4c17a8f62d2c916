/*
 * Collects connection settings through chained setters: a timeout, a connect callback and
 * integer-keyed attributes. On connect it creates a new DefaultChannel and hands the link and
 * these settings to that channel's dispatcher, returning the future the dispatcher produces.
 */
package com.netease.nimlib.net.channel;

import android.util.SparseArray;

import com.netease.nimlib.net.channel.pipeline.Channel2;
import com.netease.nimlib.net.channel.pipeline.ChannelFuture;
import com.netease.nimlib.net.channel.pipeline.ConnectCallback;
import com.netease.nimlib.net.channel.pipeline.DefaultChannel;
import com.netease.nimlib.push.net.lbs.LbsLink;

public final class ChannelBuilder {

    private final SparseArray<Object> attributes = new SparseArray<>();
    private long timeout;
    private ConnectCallback handler;

    public ChannelBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ChannelBuilder setHandler(ConnectCallback handler) {
        this.handler = handler;
        return this;
    }

    public void reset() {
    }

    /**
     * A null value removes the key instead of storing null. Both branches lock the array because
     * SparseArray does no locking of its own.
     */
    public <T> ChannelBuilder setAttribute(int key, T val) {
        if (val == null) {
            synchronized (attributes) {
                attributes.remove(key);
            }
        } else {
            synchronized (attributes) {
                attributes.put(key, val);
            }
        }
        return this;
    }

    /**
     * 建立链接
     *
     * @param link      链接信息
     */
    public ChannelFuture connect(LbsLink link) {
        // Each call builds a fresh channel. The timeout is 0 and the handler null if their setters
        // were never called, and the builder's own attributes array is what gets passed on.
        return newChannel().getDispatcher().connect(link, attributes, handler, timeout);
    }
    private Channel2 newChannel() {
       return  new DefaultChannel();
    }
}
