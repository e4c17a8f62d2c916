package app.transcode;

import app.callback4.EventCallback;
import app.util5.AppRuntimeUtils;
import com.sydatro.Infrastructure.media.sdk.utils.TaskQueue;
import flow.Clock;
import flow.ConnectionRegistry;

import java.util.Iterator;

/**
 * The prepare step of a session: prepares the session's engine and, once that succeeds, tells the
 * listeners onReady (their prepare callback), which start the session (LiveStreamController,
 * VideoUploadController2). A failed prepare goes through reportError instead, with the engine's
 * result code.
 *
 * Worked out from its callers and the tasks beside it: TranscodeManager.ConfigTask extends it with
 * super(manager) and adds nothing to run, and VideoTranscoder.prepareTranscode queues that task
 * through execute(TaskQueue.Task) once the play range is written, after logging that prepare was
 * called. Like StartTask, StopTask and ReleaseTask it keeps its owner and a tag that is always null,
 * leaves an engine already in the target state alone and reports a failed step's code.
 */
public abstract class ExportWorker extends TaskQueue.Task {
    public final TranscodeSession owner;
    public final Object tag;

    public ExportWorker(TranscodeSession owner) {
        this.owner = owner;
        this.tag = null;
    }

    @Override
    public void run() {
        // A prepared engine is left alone, and no callbacks fire.
        if (this.owner.engine.isInState(ConnectionRegistry.State.STATE_PREPARED)) {
            return;
        }
        Clock c = this.owner.engine.prepare();
        // A clock that is not ticking means the prepare failed; its timestamp is the error code.
        if (!c.isTicking()) {
            this.owner.reportError(this.tag, "engine prepare error", c.timestamp());
            return;
        }
        TranscodeSession ts = this.owner;
        AppRuntimeUtils.logInfo(ts.logTag, ts.hashCode() + " onStateChange: " + ConnectionRegistry.State.STATE_PREPARED);
        for (Iterator iterator = ts.listeners.iterator(); iterator.hasNext();) {
            EventCallback callback = (EventCallback) iterator.next();
            callback.onReady(this.tag);
        }
    }
}
