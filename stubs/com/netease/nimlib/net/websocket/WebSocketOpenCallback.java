// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.websocket.WebSocketOpenCallback (vendored SDK; no registry
// serves it); written from WebSocketChannel, which hands it the socket once the WebSocket is open.
package com.netease.nimlib.net.websocket;

import okhttp3.WebSocket;

/** Told the WebSocket of a connect once it is open. */
public interface WebSocketOpenCallback {
    void setWebSocket(WebSocket webSocket);
}
