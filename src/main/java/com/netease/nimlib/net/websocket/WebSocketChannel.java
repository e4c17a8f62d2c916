/*
 * Pipeline channel whose transport is an OkHttp WebSocket rather than an NIO socket. The
 * constructor builds the pipeline on the given event loop, plus a WebSocketConnection whose
 * listener turns WebSocket events into pipeline events. Open records the socket and flushes the
 * pipeline, binary messages become channelRead calls, and failures become exceptionCaught followed
 * by a close. close runs at most once, guarded by closeFuture, and reports channelInactive on the
 * event loop when it takes the channel from connected to disconnected.
 */
package com.netease.nimlib.net.websocket;

import android.util.SparseArray;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.channel.IEventLoop;
import com.netease.nimlib.net.channel.pipeline.Channel2;
import com.netease.nimlib.net.channel.pipeline.ChannelException;
import com.netease.nimlib.net.channel.pipeline.ChannelFuture;
import com.netease.nimlib.net.channel.pipeline.ChannelPipeline;
import com.netease.nimlib.net.util.ChannelUtils;
import com.netease.nimlib.net.quic.QuicEventLoop;
import com.netease.nimlib.push.net.lbs.LbsLink;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketChannel implements Channel2 {

    /**
     * Transport whose recorded WebSocket decides isConnected.
     */
    private final WebSocketConnection connection;

    private final ChannelPipeline dispatcher;

    /**
     * Completes on the first close; later close calls find it done and return.
     */
    private final ChannelFuture closeFuture;

    @Override
    public ChannelPipeline getDispatcher() {
        return dispatcher;
    }

    public WebSocketConnection getConnection() {
        return connection;
    }

    @Override
    public IEventLoop getInfo() {
        return dispatcher.getEventLoop();
    }

    @Override
    public boolean isConnected() {
        // True only from the moment onOpen records the socket until close clears it.
        return connection.isOpen();
    }

    public WebSocketChannel(final QuicEventLoop eventLoop, final WebSocketOpenCallback openCallback) {
        dispatcher = new ChannelPipeline(this, eventLoop);
        connection = new WebSocketConnection(this, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.
                        format(AppHelper.decode("onC(los)ed *%s +%s ,%s"),
                                webSocket, code, reason));
                // A close started by the remote side goes through the same closeInternal path as a
                // local one.
                WebSocketChannel.this.closeInternal();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.
                        format(AppHelper.decode("onC(los)ing* %s+ %s, %s"),
                                webSocket, code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Logger.logError(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.
                        format(AppHelper.decode("onF(ail)ure* %s+ %s, %s"),
                                webSocket, t, response));
                WebSocketChannel.this.handleFailure(t, response);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Text frames are only logged; they never reach the pipeline.
                super.onMessage(webSocket, text);
                Logger.logError(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.
                        format(AppHelper.decode("onM(ess)age* St+rin,g %-s %.s %/s"),
                                webSocket, text));
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.
                        format(AppHelper.decode("onO(pen) %s* %s"),
                                webSocket, response));
                // Recorded before the flush, because WebSocketConnection.write drops data while no
                // socket is recorded.
                getConnection(WebSocketChannel.this).setWebSocket(webSocket);
                getDispatcher().flushPending();
                if (openCallback != null) {
                    // The caller's callback, if any, gets the same socket after the pipeline
                    // flush.
                    openCallback.setWebSocket(webSocket);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                try {
                    Logger.logInfo(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.
                            format(AppHelper.decode("onM(ess)age* By+teS,tri-ng .%s /%s"),
                                    webSocket, bytes.size()));
                    // Copies the frame into a heap buffer and flips it to read mode, e.g. a
                    // 12-byte frame gives position 0, limit 12.
                    ByteBuffer buffer = ByteBuffer.allocate(bytes.size());
                    buffer.put(bytes.toByteArray());
                    buffer.flip();
                    getDispatcher(WebSocketChannel.this).fireChannelRead(buffer);
                    getDispatcher(WebSocketChannel.this).fireChannelReadComplete();
                } catch (Exception e) {
                    // disconnect is false here, so the channel closes only if the exception is an
                    // IOException.
                    WebSocketChannel.this.handleException(e, false);
                }
            }
        });
        closeFuture = new ChannelFuture(this);
    }

    @Override
    public void closeInternal() {
        Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.format(AppHelper.decode("clo(se")));
        // closeFuture itself is passed in, so this path always completes the channel's own close
        // future.
        close(closeFuture);
    }

    @Override
    public Channel getTransport() {
        return getConnection();
    }

    @Override
    public SelectionKey getKey() {
        // There is no selector key, because OkHttp does the I/O rather than an NIO selector.
        return null;
    }

    /**
     * These static accessors let the anonymous listener and runnables reach private state; they
     * only forward.
     */
    public static ChannelPipeline getDispatcher(WebSocketChannel context) {
        return context.dispatcher;
    }

    public static WebSocketConnection getConnection(WebSocketChannel context) {
        return context.connection;
    }

    public static void handleFailure(WebSocketChannel context, Throwable t, Response response) {
        context.handleFailure(t, response);
    }

    public static void handleException(WebSocketChannel context, Throwable cause, boolean force) {
        context.handleException(cause, force);
    }

    @Override
    public void initChannel(SparseArray<Object> options, long connectTimeout) throws Exception {
        getConnection().initClient(options, connectTimeout);
    }

    private void handleFailure(Throwable t, Response response) {
        Logger.logError(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.format(AppHelper.decode("fai(l %)s %*s"), t, response));
        // The response, which may be null, is formatted into the message and the throwable is kept
        // as the cause; the channel is then closed.
        dispatcher.fireExceptionCaught(new com.netease.nimlib.net.quic.ChannelException(LbsLink.LinkType.WEBSOCKET, String.format(AppHelper.decode("Res(pon)se:* %s"), response), t));
        closeInternal();
    }

    @Override
    public ChannelFuture newFuture(Object request) {
        // The request goes to the pipeline's write, and that call's future is returned.
        return dispatcher.write(request);
    }

    private void handleException(Throwable cause, boolean disconnect) {
        Logger.logError(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.format(AppHelper.decode("han(dle)Rea*dEx+cep,tio-n %.s %/s"), cause, cause));
        // Read-complete fires before the exception, so handlers see the read batch end first.
        dispatcher.fireChannelReadComplete();
        dispatcher.fireExceptionCaught(cause);
        if (isConnected()) {
            // Closes only while still connected, and then only when forced or for an IOException;
            // other errors leave the socket open.
            if (disconnect || (cause instanceof IOException)) {
                closeInternal();
            }
        }
    }

    @Override
    public void close(final ChannelFuture future) {
        // Repeated closes, such as onClosed after a failure has already closed the channel, return
        // here without touching the connection.
        if (closeFuture.isDone()) {
            Logger.logError(AppHelper.decode("Web(Soc)ket*Cha+nne,l"), String.format(AppHelper.decode("doC(los)e w*hen+ cl,ose-Fut.ure/ is0Don1e %2s"), future));
            return;
        }
        // Captured before closing, so channelInactive fires only on a real change from connected
        // to disconnected.
        boolean wasActive = connection.isConnected();
        try {
            getConnection().close();
            closeFuture.setResult(null);
        } catch (Throwable thr) {
            // A close error still completes closeFuture, with a ChannelException as its cause, so
            // later closes return early.
            closeFuture.setCause(new ChannelException(AppHelper.decode("Thr(owa)ble* in+ Ni,oSo-cke.tCh/ann0el 1doC2los3e"), thr));
        } finally {
            if (wasActive && !getConnection().isConnected()) {
                // Scheduled on the event loop rather than called inline; if the loop is
                // terminated, executeSafely drops the task.
                ChannelUtils.executeSafely(getInfo(), new Runnable() {
                    @Override
                    public void run() {
                        getDispatcher(WebSocketChannel.this).fireChannelInactive();
                    }
                });
            }
        }
    }
}
