// Stand-in for the NetEase IM SDK's TCP channel com.netease.nimlib.net.channel.pipeline.DefaultChannel (vendored SDK;
// no registry serves it); written from ChannelBuilder (which makes one per connect), tcp.TcpConnection (its
// transport, which registers it as the selection key's attachment) and nio.SelectorLoop (which reads, flushes and
// finishes connects through that attachment).
package com.netease.nimlib.net.channel.pipeline;

import android.util.SparseArray;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.channel.IEventLoop;
import com.netease.nimlib.net.nio.SelectorLoop;
import com.netease.nimlib.net.tcp.TcpConnection;
import com.netease.nimlib.net.util.ChannelUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

/** A non-blocking TCP socket channel; all TCP channels share one selector loop. */
public class DefaultChannel implements Channel2, ChannelHandler {
    private static final String TAG = "DefaultChannel";
    private static final int READ_BUFFER_SIZE = 64 * 1024;
    private static SelectorLoop sharedLoop;

    private final SelectorLoop loop;
    private final ChannelPipeline pipeline;
    private final TcpConnection connection;
    private final ChannelFuture closeFuture;
    private SelectionKey selectionKey;

    private static synchronized SelectorLoop loop() {
        if (sharedLoop == null || sharedLoop.isShuttingDown()) {
            sharedLoop = new SelectorLoop();
        }
        return sharedLoop;
    }

    public DefaultChannel() {
        loop = loop();
        pipeline = new ChannelPipeline(this, loop);
        connection = new TcpConnection(this);
        closeFuture = new ChannelFuture(this);
    }

    @Override
    public ChannelPipeline getDispatcher() {
        return pipeline;
    }

    @Override
    public IEventLoop getInfo() {
        return loop;
    }

    @Override
    public boolean isConnected() {
        return connection.isConnected();
    }

    @Override
    public Channel getTransport() {
        return connection;
    }

    @Override
    public SelectionKey getKey() {
        return selectionKey;
    }

    /** Opens the socket and registers it with the shared selector; runs on the loop (from the pipeline's connect). */
    @Override
    public void initChannel(SparseArray<Object> options, long connectTimeout) throws Exception {
        connection.open(options, connectTimeout);
        selectionKey = connection.register(loop.getSelector(), this);
    }

    @Override
    public ChannelFuture newFuture(Object request) {
        return pipeline.write(request);
    }

    @Override
    public void flush(ChannelFuture future) {
        connection.flushPendingWrites();
        future.setResult(null);
    }

    @Override
    public void closeInternal() {
        close(new ChannelFuture(this));
    }

    @Override
    public void close(ChannelFuture future) {
        if (closeFuture.isDone()) {
            future.setResult(null);
            return;
        }
        boolean wasActive = connection.isConnected();
        try {
            if (connection.isOpen()) {
                connection.close();
            }
            if (selectionKey != null) {
                selectionKey.cancel();
            }
            closeFuture.setResult(null);
            future.setResult(null);
        } catch (Throwable thr) {
            ChannelException cause = new ChannelException("close failed", thr);
            closeFuture.setCause(cause);
            future.setCause(cause);
        } finally {
            ChannelUtils.executeSafely(loop, new Runnable() {
                @Override
                public void run() {
                    pipeline.fireChannelClose();
                    if (wasActive) {
                        pipeline.fireChannelInactive();
                    }
                }
            });
        }
    }

    // ---- selector side (ChannelHandler) ----

    @Override
    public void setSelectionKey(SelectionKey key) {
        this.selectionKey = key;
    }

    @Override
    public void close() {
        closeInternal();
    }

    /** Reads what the socket holds; end of stream closes the channel, a read failure goes to the pipeline first. */
    @Override
    public void read() {
        try {
            ByteBuffer buffer = ByteBuffer.allocate(READ_BUFFER_SIZE);
            int n = connection.read(buffer);
            if (n < 0) {
                closeInternal();
                return;
            }
            if (n > 0) {
                buffer.flip();
                pipeline.fireChannelRead(buffer);
                pipeline.fireChannelReadComplete();
            }
        } catch (IOException e) {
            Logger.logErrorWithException(TAG, "read failed", e);
            pipeline.fireExceptionCaught(e);
            closeInternal();
        }
    }

    @Override
    public boolean isOpen() {
        return connection.isOpen();
    }

    @Override
    public Flusher writeHandler() {
        return new Flusher() {
            @Override
            public void flush() {
                if (selectionKey != null && selectionKey.isValid()) {
                    selectionKey.interestOps(SelectionKey.OP_READ);
                }
                connection.flushPendingWrites();
            }
        };
    }

    @Override
    public Connector connectHandler() {
        return new Connector() {
            @Override
            public void finishConnect() {
                pipeline.flushPending();
            }
        };
    }
}
