/*
 * Defines the basic socket client contract: disconnecting, reading an alive status and exposing
 * the coroutine scope the client runs in. It also declares listeners for a connection event and
 * for responses or failures, where a failure carries a sequence number and a message.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.AliveStatus;
import com.alnera.video.vibe.lib_commons.websocket.data.ResponseInfo;

import kotlinx.coroutines.CoroutineScope;

public interface SocketClient {

    public interface ConnectListener {
        void onConnected();
    }

    public interface ResponseCallback {
        void onResponse(ResponseInfo response);
        void onFail(int sequence, String errorMessage);
    }

    void disconnect();

    AliveStatus getStatus();

    CoroutineScope getScope();
}
