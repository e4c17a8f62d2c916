/*
 * Queue task that starts a TranscodeManager's engine from its stored start time. It hands the
 * start and end range to both markers, refuses the none, stop, release and error states, seeks
 * every source, replaces any pending cancel timer, closes the sources and starts the engine. Seek
 * or start failures go to reportError and end the task; success logs the running state and calls
 * onError with the tag on each listener.
 */
package app.transcode;

import app.callback4.EventCallback;
import app.diagnostics.Engine;
import app.diagnostics.EngineDetector;
import app.listen.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import com.sydatro.Infrastructure.media.sdk.utils.TaskQueue;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.Source2;
import markers.TimedMarker;
import sync.FrameData;
import app.time.Timestamp;

import java.util.Arrays;
import java.util.Iterator;

public final class StartTask extends TaskQueue.Task {
    public final TranscodeSession owner;
    public final Object tag;

    public StartTask(TranscodeSession owner) {
        this.owner = owner;
        this.tag = null;
    }

    @Override
    public final void run() {
        // Returns at once when the engine already runs, so a duplicate start task has no effect.
        if (this.owner.engine.isInState(ConnectionRegistry.State.STATE_RUNNING)) {
            return;
        }
        // The owner is cast to TranscodeManager, so any other session type throws
        // ClassCastException here.
        TranscodeManager manager = (TranscodeManager) this.owner;
        TranscodeManager.Callbacks callbacks = manager.callbacks;
        Marker startCallback = callbacks.startCallback;
        Timestamp start = manager.startTime;
        Timestamp end = manager.endTime;
        // Both markers get the same start and end range; a null marker is skipped.
        if (startCallback != null) {
            ((TimedMarker) startCallback).onRange(start, end);
        }
        Marker stopCallback = callbacks.stopCallback;
        if (stopCallback != null) {
            ((TimedMarker) stopCallback).onRange(start, end);
        }
        TranscodeSession ts = this.owner;
        String message = AppHelper.removeMarkers("see(k: ") + ((TranscodeManager) ts).startTime.toString() + AppHelper.removeMarkers(", ") + ts.engine.hashCode();
        AppRuntimeUtils.logInfo(ts.engine.name, message);
        TranscodeSession ts2 = this.owner;
        // States from which starting is refused; the engine's current state is looked up in this
        // list.
        ConnectionRegistry.State[] states = new ConnectionRegistry.State[4];
        int i = 0;
        states[0] = ConnectionRegistry.State.STATE_NONE;
        states[1] = ConnectionRegistry.State.STATE_STOP;
        states[2] = ConnectionRegistry.State.STATE_RELEASE;
        states[3] = ConnectionRegistry.State.STATE_ERROR;
        if (Arrays.asList(states).contains(ts2.engine.state)) {
            ts2.engine.throwInvalidState();
            throw null;
        }
        // Emptying the group first keeps subtasks from an earlier start from running again; then
        // one fetch per source is added, each for the start time.
        ts2.engine.taskGroup.subtasks.clear();
        for (int i2 = 0; i2 < this.owner.engine.sources.size(); i2++) {
            Source2 s = (Source2) this.owner.engine.sources.get(i2);
            ts2.engine.taskGroup.subtasks.add(s.fetch(((TranscodeManager) ts2).startTime));
        }
        this.owner.engine.taskGroup.run();
        // While detection is on, the detector's duration is reset to -1 under its lock.
        if (this.owner.engine.detecting) {
            EngineDetector d = ts2.engine.engineDetector;
            synchronized (d.getLock()) {
                d.getDuration().value = -1L;
            }
        }
        Boolean bool = ts2.engine.taskGroup.result;
        // A null result is not treated as failure; only an explicit false reports the seek error
        // with code -1 and ends the task before the engine starts.
        if (bool != null && !bool) {
            TranscodeSession ts3 = this.owner;
            String error = AppHelper.removeMarkers("eng(ine) se*ek +err,or");
            ts3.reportError(this.tag, error, -1L);
            return;
        }
        Engine.Pending p = ts2.engine.stuck;
        // A pending cancel token is cancelled on the engine timer and cleared, so the earlier
        // timer cannot fire after this start.
        if (p.cancelToken != null) {
            Engine engine = p.engine;
            AppRuntimeUtils.logInfo(engine.name, AppHelper.removeMarkers("can(cel)Fin*ish+edA,cti-on .suc/ces0s"));
            engine.timer.cancel(p.cancelToken);
            p.cancelToken = null;
        }
        Engine.Pending p2 = this.owner.engine.stuck;
        Timestamp f = new Timestamp(0L);
        // A new item stamped with time zero is scheduled on the engine timer before onAction
        // receives the start time.
        Engine.Pending.Item i3 = (Engine.Pending.Item) p2.factory.create();
        i3.timestamp.value = f.value;
        p2.engine.timer.schedule(i3);
        this.owner.engine.stuck.onAction(((TranscodeManager) ts2).startTime);
        while (i < this.owner.engine.sources.size()) {
            ((Source2) this.owner.engine.sources.get(i)).close();
            i++;
        }
        AppHelper.removeMarkers("Iso(lat)ion*Tas+k").concat(AppHelper.removeMarkers("_St(art"));
        FrameData f2 = new FrameData(1);
        Clock c = this.owner.engine.start(f2);
        // A clock that is not ticking means the start failed, and its timestamp becomes the error
        // code.
        if (!c.isTicking()) {
            TranscodeSession ts4 = this.owner;
            long t = c.timestamp();
            String error2 = AppHelper.removeMarkers("eng(ine) st*art+ er,ror");
            ts4.reportError(this.tag, error2, t);
            return;
        }
        TranscodeSession ts5 = this.owner;
        String stateMessage = ts5.hashCode() + AppHelper.removeMarkers(" on(Sta)teC*han+ge\uff1a") + ConnectionRegistry.State.STATE_RUNNING;
        AppRuntimeUtils.logInfo(ts5.logTag, stateMessage);
        for (Iterator iterator = ts5.listeners.iterator(); iterator.hasNext();) {
            EventCallback callback = (EventCallback) iterator.next();
            callback.onError(this.tag);
        }
    }
}
