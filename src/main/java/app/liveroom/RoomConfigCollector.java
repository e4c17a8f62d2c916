/*
 * Flow collector that passes each DeviceRoomConfig downstream, so that downstream never receives
 * null. When the upstream value is null, it substitutes a config built from its stored room id and
 * 0. emit is a resumable two-state machine whose state lives in the nested EmitContinuation. The
 * sign bit of the label tells a fresh call apart from a resume.
 */
package app.liveroom;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.StringDecoder;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoomConfigCollector implements FlowCollector {
    public final FlowCollector collector;
    public final String roomId;

    public RoomConfigCollector(FlowCollector collector, String roomId) {
        this.collector = collector;
        this.roomId = roomId;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        EmitContinuation continuation;
        // The sign bit of label marks a call resumed through invokeSuspend.
        if (completion instanceof EmitContinuation && (((EmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (EmitContinuation) completion;
            // Clears the resume flag, so a label of Integer.MIN_VALUE | 1 becomes state 1.
            continuation.label -= Integer.MIN_VALUE;
        } else {
            // A first call wraps the caller's continuation so a downstream suspension can resume
            // here.
            continuation = new EmitContinuation(completion);
        }
        Object result = continuation.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                DeviceRoomConfig config = (DeviceRoomConfig) value;
                // For example, with room id "r1", a null value is forwarded as new
                // DeviceRoomConfig("r1", 0).
                if (config == null) {
                    config = new DeviceRoomConfig(this.roomId, 0);
                }
                // Set before emitting, so a resume enters case 1 rather than forwarding the config
                // again.
                continuation.label = 1;
                if (this.collector.emit(config, continuation) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // On resume, rethrows a downstream failure; otherwise emit returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    final class EmitContinuation extends ContinuationImpl {
        public int label;
        public Object result;

        public EmitContinuation(Continuation completion) {
            super(completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            this.label |= Integer.MIN_VALUE;
            // Re-enters emit with a null value; that is harmless because state 1 does not read it.
            return RoomConfigCollector.this.emit(null, this);
        }
    }
}
