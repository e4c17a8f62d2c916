/*
 * Emits, for each upstream Pair, the isCoinRank() flag of the PartFeatures in its second position
 * to a wrapped collector. emit runs as a resumable state machine with two steps. The frame's label
 * ensures that after a suspended downstream emit, re-entry goes to step 1 and the value is not
 * sent again.
 */
package app.liveroom;

import app.model3.PartFeatures;
import app.text.AppHelper;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReplayFlagCollector<T> implements FlowCollector {

    /**
     * Receives the Boolean flags. Its emit may suspend, which the frame below handles.
     */
    public final FlowCollector downstream;

    public ReplayFlagCollector(FlowCollector flow) {
        this.downstream = flow;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Carries label and result across a suspension. On resume, emit receives null as its
        // value, which only step 0 would read.
        final class EmitFrame extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitFrame(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // the sign bit marks a resumption of this frame
                label |= Integer.MIN_VALUE;
                return ReplayFlagCollector.this.emit(null, this);
            }
        }
        EmitFrame frame;
        
        // Only this collector's frame with the sign bit set is reused. For example, 0x80000001
        // becomes label 1, leading to step 1. Any other continuation is wrapped in a fresh frame.
        if (EmitFrame.class.isInstance(continuation)) {
            frame = (EmitFrame) continuation;
            
            if ((frame.label & Integer.MIN_VALUE) != 0) {
                frame.label -= Integer.MIN_VALUE;
            } else {
                frame = new EmitFrame(continuation);
            }
        } else {
            frame = new EmitFrame(continuation);
        }

        Object result = frame.result;
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                Pair pair = (Pair) value;
                Boolean isCoinRank = ((PartFeatures) pair.getSecond()).isCoinRank();
                // The label advances before emitting so that resumption skips straight to step 1.
                frame.label = 1;
                if (this.downstream.emit(isCoinRank, frame) == suspend) {
                    return suspend;
                }
                break;
                
            // Reached after a suspended downstream emit resumes. throwOnFailure rethrows its
            // failure, if there was one.
            case 1:
                ResultKt.throwOnFailure(result);
                break;
                
            default:
                throw new IllegalStateException(AppHelper.removeMarkers(
                        "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
