// Left out of the build (build-tools/left-out-keep.txt): library lambdas that the shrinker merged
// into app dispatch classes of app.format, moved out verbatim. Nothing in the app builds these
// kinds, and none compiles against the served libraries:
// - CallbackDispatcher2's ListenerSet.Event and its Resolver kind 1 (the app builds it as an
//   item-click, attribution and load-more listener and as HostBonus's shutdown resolver, kind 2):
//   DefaultAnalyticsCollector.asq(EventTime, listener) fits the six private (EventTime,
//   AnalyticsListener) lambdas of exoplayer-core 2.19.1; kind 1 is CameraX camera2's
//   Camera2CameraControlImpl.triggerAf resolver (its executor runs FocusMeteringControl's AF
//   trigger), whose app.dispatch.TaskRunner/DispatchRunnable exist nowhere and which the camera2
//   stand-in in stubs/ does not have.
// - DispatchTask kind 1 (the app posts kinds 0 and 3 to 11): an AppCompat widget step, a shrunk
//   no-argument method (bDw.iZ) of an unnamed androidx.appcompat.widget class.
// - MultiplexCallback's ListenerSet.Event (the app builds it only as BillingManager's
//   acknowledge-purchase listener, kind 0): cuL fits two private (EventTime, PlaybackException,
//   listener) lambdas of DefaultAnalyticsCollector (onPlayerError, onPlayerErrorChanged) and bbu
//   four (EventTime, Exception, listener) ones (onAudioSinkError, onAudioCodecError,
//   onVideoCodecError, onDrmSessionManagerError).
package app.format;

import androidx.appcompat.widget.bDw;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunner;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

final class CallbackDispatcher2Internals implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final Object payload;
    public final int kind;

    CallbackDispatcher2Internals(Object obj, int i) {
        this.payload = obj;
        this.kind = i;
    }

    /** Kind 1. */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        TaskRunner taskRunner = (TaskRunner) this.payload;
        taskRunner.executor.execute(new DispatchRunnable(0, taskRunner, completer));
        return "triggerAf";
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.asq((AnalyticsListener.EventTime) this.payload, (AnalyticsListener) obj);
    }
}

final class DispatchTaskInternals implements Runnable {
    public final Object target;
    public final int kind;

    DispatchTaskInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:((bDw) target).iZ();
                break;
        }
    }
}

final class MultiplexCallbackInternals implements ListenerSet.Event {
    public final int kind;
    public final Object target;
    public final Object payload;

    MultiplexCallbackInternals(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {
        // kind selects how the payload is cast: 1 means PlaybackException, 2 means Exception, and
        // any other value means PlaybackParameters. A payload of the wrong type for its kind fails
        // the cast.
        AnalyticsListener.EventTime captured = (AnalyticsListener.EventTime) this.target;
        Object extra = this.payload;
        int kind = this.kind;
        switch (kind) {
            case 1:
                DefaultAnalyticsCollector.cuL(captured, (PlaybackException) extra, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.bbu(captured, (Exception) extra, (AnalyticsListener) listener);
                break;
            default:
                ((AnalyticsListener) listener).onPlaybackParametersChanged(captured, (PlaybackParameters) extra);
                break;
        }
    }
}
