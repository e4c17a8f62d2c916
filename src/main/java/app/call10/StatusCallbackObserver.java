package app.call10;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import hQE.ab1;

import java.io.Serializable;

/**
 * Forwards each status event to listener. Null events are dropped.
 */
public final class StatusCallbackObserver implements Observer, Serializable {

    public final ab1 listener;

    public StatusCallbackObserver(ab1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(Object event) {
        StatusCode statusCode = (StatusCode) event;
        if (statusCode != null) {
            this.listener.zo(statusCode);
        }
    }
}
