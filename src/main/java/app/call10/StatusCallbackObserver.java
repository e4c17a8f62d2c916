/*
 * Adapts the SDK status callback to a coroutine channel. Each non-null StatusCode goes to the
 * listener through ChannelSend.trySend, called without suspending because onEvent is a plain
 * callback. Null events are dropped.
 */
package app.call10;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import app.coroutine.ChannelSend;

import kotlinx.coroutines.channels.SendChannel;

import java.io.Serializable;

public final class StatusCallbackObserver implements Observer<StatusCode>, Serializable {

    public final SendChannel<StatusCode> listener;

    public StatusCallbackObserver(SendChannel<StatusCode> listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(StatusCode event) {
        StatusCode statusCode = event;
        if (statusCode != null) {
            ChannelSend.trySend((SendChannel) this.listener, statusCode);
        }
    }
}
