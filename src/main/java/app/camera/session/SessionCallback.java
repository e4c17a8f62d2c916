package app.camera.session;

import android.os.Handler;

/**
 * What a capture session wrapper needs besides the session: the handler the Handler-based camera2
 * capture calls deliver their callbacks on.
 */
public final class SessionCallback {
    public final Handler handler;

    public SessionCallback(Handler handler) {
        this.handler = handler;
    }
}
