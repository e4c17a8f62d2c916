/*
 * Adapts WebSocketClient to the Channel transport interface the pipeline uses. It starts with no
 * socket recorded. connect only launches the client's asynchronous handshake and returns true, and
 * the channel's listener later stores the opened socket through setWebSocket. Writes and isOpen
 * depend on that stored socket, and close clears it before closing the client.
 */
package com.netease.nimlib.net.websocket;

import android.util.SparseArray;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.channel.Channel;
import com.netease.nimlib.net.channel.pipeline.ChannelFuture;
import com.netease.nimlib.net.quic.ChannelException;
import com.netease.nimlib.push.net.lbs.LbsLink;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket转接
 */

public class WebSocketConnection implements Channel {

    private final WebSocketChannel channel;

    private final WebSocketClient client;

    private final WebSocketListener listener;

    /**
     * Set by the channel in onOpen and cleared by close; null means the connection is not open.
     */
    private WebSocket webSocket = null;

    public WebSocketConnection(WebSocketChannel channel, WebSocketListener listener) {
        this.channel = channel;
        client = new WebSocketClient();
        this.listener = listener;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public boolean isConnected() {
        return isOpen();
    }

    public void close() throws IOException {
        Logger.logDebug(AppHelper.decode("Nim(Web)Soc*ket"), String.format(AppHelper.decode("clo(se )web*Soc+ket,: %-s"), webSocket));
        if (webSocket != null) {
            // The client is closed only if a socket was recorded.
            setWebSocket(null);
            client.close();
        }
    }

    public boolean isOpen() {
        return webSocket != null;
    }

    // 将ip、host和port传进来，调用client.connect()进行连接
    @Override
    public boolean connect(final SocketAddress address) throws Exception {
        Logger.logDebug(AppHelper.decode("Nim(Web)Soc*ket"), AppHelper.decode("con(nec)t:") + address);
        connectClient(address);
        // Returns true while the handshake is still running; its completion comes through the
        // listener, and finishConnect does nothing.
        return true;
    }

    public void connectClient(SocketAddress address) throws Exception {
        // Only an InetSocketAddress is accepted, and its host name and port become the LbsLink;
        // any other address type throws ChannelException.
        if (address instanceof InetSocketAddress) {
            final InetSocketAddress socketAddress = (InetSocketAddress) address;
            client.connect(new LbsLink(socketAddress.getHostName(), socketAddress.getPort()));
        } else {
            throw new ChannelException(LbsLink.LinkType.WEBSOCKET, AppHelper.decode("doC(onn)ect* ") + address);
        }
    }

    public void initClient(SparseArray<Object> options, long connectTimeout) throws Exception {
        client.initClient(listener, connectTimeout);
    }

    @Override
    public void finishConnect() throws Exception {
    }

    @Override
    public void write(ByteBuffer buffer, ChannelFuture callback) {
        // With no socket recorded, the write is logged and its callback is left uncompleted.
        if (webSocket == null) {
            Logger.logError(AppHelper.decode("Nim(Web)Soc*ket"), String.format(AppHelper.decode("wri(teA)ndF*lus+h w,hen- we.bSo/cke0t: 1%s"), webSocket));
        } else {
            int size = buffer.remaining();
            // The remaining bytes are copied out, which moves the buffer's position to its limit;
            // an empty buffer sends nothing but still completes.
            if (size > 0) {
                byte[] data = new byte[size];
                buffer.get(data);
                // Sends through the client's own socket, not the stored one; the callback succeeds
                // whatever send reports.
                client.send(data);
            }
            callback.setResult(null);
        }
    }

}
