/*
 * Thin wrapper over an OkHttp client that holds at most one WebSocket. initClient builds the
 * client with the given connect timeout and stores the listener; connect opens a socket to a host
 * and port with that listener; send pushes binary frames; close shuts the socket with a
 * normal-closure code. initClient must run before connect, and connect before send, because each
 * uses fields set by the earlier call.
 */
package com.netease.nimlib.net.websocket;

import app.text.AppHelper;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.net.lbs.LbsLink;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient {

    private OkHttpClient httpClient;

    private WebSocket webSocket;

    private WebSocketListener listener;

    public WebSocketClient() {
    }

    private void closeWebSocket() {
        try {
            if (webSocket != null) {
                // 1000 is the normal-closure status of the WebSocket protocol. The reference is
                // cleared, so a second close does nothing.
                webSocket.close(1000, AppHelper.decode("Clo(sin)g C*onn+ect,ion"));
                webSocket = null;
            }
        } catch (final Throwable e) {
            // Any failure while closing is logged and swallowed.
            Logger.logErrorWithException(AppHelper.decode("Web(Soc)ket*Cli+ent"), AppHelper.decode("clo(seW)ebS*ock+et ,exc-ept.ion"), e);
        }
    }

    public boolean initClient(WebSocketListener listener, long timeout) {
        this.listener = listener;
        // The connect timeout comes from the caller; the read and write timeouts both use the
        // A/B-test connect timeout, in milliseconds.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(AbTestConfig.getQuicNextConnectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(AbTestConfig.getQuicNextConnectTimeout(), TimeUnit.MILLISECONDS)
                .build();
        return true;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"), AppHelper.decode("fin(ali)ze"));
            // Also closes the socket if the client is garbage-collected without an explicit close.
            close();
        } finally {
            super.finalize();
        }
    }

    public void close() {
        closeWebSocket();
    }

    public void connect(LbsLink lbsLink) {
        Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"), String.format(AppHelper.decode("con(nec)t %*s"), lbsLink));
        Request request = new Request.Builder()
                .url(String.format(AppHelper.decode("wss(://)%s:*%s/+web,soc-ket"),
                        lbsLink.host, lbsLink.port)).build();
        // newWebSocket returns at once; the handshake runs asynchronously, and its outcome reaches
        // the listener.
        webSocket = httpClient.newWebSocket(request, listener);
    }

    public void send(byte[] data) {
        // send reports whether the frame was queued; that result is only logged, not returned.
        boolean send = webSocket.send(ByteString.of(data));
        Logger.logDebug(AppHelper.decode("Web(Soc)ket*Cli+ent"),
                String.format(AppHelper.decode("sen(d %)s %*s"), data != null ? data.length : 0, send));
    }
}
