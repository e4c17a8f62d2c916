/*
 * Extends SocketClient with trySend, which takes a request and returns a boolean for whether it
 * was accepted.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.RequestParam;

public interface RequestableClient extends SocketClient {
    boolean trySend(RequestParam request);
}
