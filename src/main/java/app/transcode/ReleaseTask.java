/*
 * Queue task that releases a session's engine, reporting failure through reportError and, on
 * success, logging the state change and calling dispose on each listener.
 */
package app.transcode;

import app.callback4.EventCallback;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.util5.AppRuntimeUtils;
import com.sydatro.Infrastructure.media.sdk.utils.TaskQueue;
import flow.ConnectionRegistry;

import java.util.Iterator;

public final class ReleaseTask extends TaskQueue.Task {
    public final TranscodeSession owner;
    public final Object tag;

    public ReleaseTask(TranscodeSession owner) {
        this.owner = owner;
        this.tag = null;
    }

    @Override
    public final void run() {
        TranscodeSession ts = this.owner;
        ConnectionRegistry.State state = ConnectionRegistry.State.STATE_RELEASE;
        // Returns early when the engine is already released, so a repeated release task does
        // nothing.
        if (ts.engine.isInState(state)) {
            return;
        }
        Status2 s = ts.engine.release();
        // When the returned status is not ticking, its timestamp is passed to reportError as the
        // error code and no listener is disposed.
        if (!s.isTicking()) {
            long error = s.timestamp();
            String message = AppHelper.removeMarkers("eng(ine) re*lea+se ,err-or");
            ts.reportError(this.tag, message, error);
            return;
        }
        String message = ts.hashCode() + AppHelper.removeMarkers(" on(Sta)teC*han+ge\uff1a") + state;
        AppRuntimeUtils.logInfo(ts.logTag, message);
        for (Iterator iterator = ts.listeners.iterator(); iterator.hasNext();) {
            EventCallback callback = (EventCallback) iterator.next();
            callback.dispose();
        }
    }
}
