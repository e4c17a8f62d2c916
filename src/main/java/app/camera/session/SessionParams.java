package app.camera.session;

import android.os.Handler;

/**
 * What a session creator needs besides the camera device: the handler the Handler-based camera2
 * calls deliver the session's state callbacks on.
 */
public final class SessionParams {
    public final Handler handler;

    public SessionParams(Handler handler) {
        this.handler = handler;
    }
}
