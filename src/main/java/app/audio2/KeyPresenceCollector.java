/*
 * Sits between an upstream flow of maps and a downstream collector. Each map it receives becomes a
 * Boolean saying whether the map holds the stored key, and that Boolean is emitted downstream.
 * emit is a hand-written suspend state machine. Its continuation records how far the call got, so
 * a suspended downstream emit can resume here later.
 */
package app.audio2;

import java.util.Map;

import app.text.StringDecoder;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyPresenceCollector implements FlowCollector {
    public final FlowCollector collector;
    public final String key;

    public KeyPresenceCollector(FlowCollector flowCollector, String str) {
        this.collector = flowCollector;
        this.key = str;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Holds the state of a suspended emit call.
        final class EmitContinuation extends ContinuationImpl {
            /**
             * Outcome handed back on resumption; it is checked for failure before any work
             * continues.
             */
            public Object result;
            /**
             * Step reached: 0 before forwarding, 1 after. The sign bit marks a call coming back
             * from invokeSuspend.
             */
            public int label;

            public EmitContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the sign bit tells emit that this continuation is resuming, so emit
                // reuses it instead of wrapping a new one.
                label |= Integer.MIN_VALUE;
                return KeyPresenceCollector.this.emit(null, this);
            }
        }
        EmitContinuation emitContinuation;
        reuse: {
            // A continuation is reused only when it is an EmitContinuation carrying the resume
            // flag. The flag is cleared at once, so a later fresh call wraps a new one.
            if (continuation instanceof EmitContinuation) {
                emitContinuation = (EmitContinuation) continuation;
                int label = emitContinuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    emitContinuation.label = label - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            emitContinuation = new EmitContinuation(continuation);
        }
        Object result = emitContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = emitContinuation.label;
        // Label 1 means the downstream emit already finished after suspending. Any other nonzero
        // label is an invalid state.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            kotlin.ResultKt.throwOnFailure(result);
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            // obj is cast to Map, so a value that is not a map fails here.
            Boolean containsKey = ((Map) obj).containsKey(this.key);
            // The label is set before forwarding so that a resume lands in the label 1 branch.
            emitContinuation.label = 1;
            // If the downstream collector suspends, the marker is passed up and this call ends;
            // completion comes later through invokeSuspend.
            if (this.collector.emit(containsKey, emitContinuation) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
