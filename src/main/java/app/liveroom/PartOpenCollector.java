/*
 * Flow collector that maps each DeviceRoomConfig to a Boolean and passes it downstream. The
 * Boolean is true when the config's part-open chat count is below the chat count of the
 * PartFeatures checker. emit is a resumable state machine whose state lives in the nested
 * EmitContinuation. When the downstream emit resumes, EmitContinuation re-enters emit with a flag
 * set in the label's sign bit.
 */
package app.liveroom;

import com.alnera.video.vibe.lib_commons.model.DeviceRoomConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model3.PartFeatures;
import app.text.StringDecoder;

import kotlinx.coroutines.flow.FlowCollector;

public final class PartOpenCollector<T> implements FlowCollector {
    public final FlowCollector collector;
    public final PartFeatures checker;

    public PartOpenCollector(FlowCollector collector, PartFeatures partFeatures) {
        this.collector = collector;
        this.checker = partFeatures;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        EmitContinuation continuation;
        // The sign bit of label marks a call resumed through invokeSuspend.
        if (completion instanceof PartOpenCollector<?>.EmitContinuation && (((EmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (EmitContinuation) completion;
            // Clears the flag so the switch sees the plain state; for example, Integer.MIN_VALUE |
            // 1 becomes 1.
            continuation.label -= Integer.MIN_VALUE;
        } else {
            // A first call wraps the caller's continuation so that a downstream suspension can
            // come back here.
            continuation = new EmitContinuation(completion);
        }
        Object result = continuation.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                FlowCollector flowCollector = this.collector;
                // Strict comparison: with both counts at 3 the result is false. The value is read
                // only in state 0, since resumes pass null.
                Boolean belowChatCount = ((DeviceRoomConfig) value).getPartOpenChatCount() < this.checker.getChatCount();
                // Advanced before the downstream emit, so a resume lands in case 1 and does not
                // emit twice.
                continuation.label = 1;
                if (flowCollector.emit(belowChatCount, continuation) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // On resume, rethrows a downstream failure; otherwise emit ends with Unit.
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
            // Passes null as the value because state 1 never reads it.
            return PartOpenCollector.this.emit(null, this);
        }
    }
}
