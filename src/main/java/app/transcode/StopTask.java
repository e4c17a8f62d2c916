/*
 * Queue task that stops a session's engine, waits for the stop to be signalled, then tells the
 * manager's completion listeners and its event listeners.
 */
package app.transcode;

import app.callback4.EventCallback;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import com.sydatro.Infrastructure.media.sdk.utils.TaskQueue;
import flow.Clock;
import flow.ConnectionRegistry;
import sync.FrameData;

import java.util.Iterator;

public final class StopTask extends TaskQueue.Task {
    public final TranscodeSession owner;
    public final Object tag;

    public StopTask(TranscodeSession owner) {
        this.owner = owner;
        this.tag = null;
    }

    @Override
    public final void run() {
        // Returns at once when the engine is already stopped.
        if (this.owner.engine.isInState(ConnectionRegistry.State.STATE_STOP)) {
            return;
        }
        AppHelper.removeMarkers("Iso(lat)ion*Tas+k").concat(AppHelper.removeMarkers("_St(op"));
        FrameData st = new FrameData(1);
        Clock c = this.owner.engine.stop(st);
        // A clock that is not ticking means the stop failed; its timestamp is reported as the
        // error code and nothing is awaited.
        if (!c.isTicking()) {
            TranscodeSession ts2 = this.owner;
            long t = c.timestamp();
            String error = AppHelper.removeMarkers("eng(ine) st*op +err,or");
            ts2.reportError(this.tag, error, t);
            return;
        }
        try {
            // Blocks this queue thread until the frame data is signalled. After an interrupt, the
            // stack trace is printed, the interrupt flag is restored and no callbacks run.
            st.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }
        TranscodeManager manager = (TranscodeManager) this.owner;
        AppRuntimeUtils.logInfo(manager.logTag, AppHelper.removeMarkers("onC(omp)let*e()+: l,ist-ene.rs /= ") + manager.listeners2.size());
        // onComplete calls run under listLock, the lock removeListener also takes, so no listener
        // leaves listeners2 mid-loop; each receives the manager id.
        synchronized (manager.listLock) {
            for (int i = 0; i < manager.listeners2.size(); i++) {
                manager.listeners2.get(i).onComplete(manager.id);
            }
        }
        String message = manager.hashCode() + AppHelper.removeMarkers(" on(Sta)teC*han+ge\uff1a") + ConnectionRegistry.State.STATE_STOP;
        AppRuntimeUtils.logInfo(manager.logTag, message);
        // Event listeners hear of the stop through onUpdate with this task's tag, which the
        // constructor sets to null.
        for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
            EventCallback callback = (EventCallback) iterator.next();
            callback.onUpdate(this.tag);
        }
    }
}
