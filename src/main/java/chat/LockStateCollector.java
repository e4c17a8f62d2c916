/*
 * Flow collector that maps each ChatUiState to a Boolean and forwards it downstream. The Boolean
 * is true exactly when lockState is LockState.ShowLock. emit is a suspend state machine. Label 0
 * maps the state and emits downstream, label 1 resumes after that emit suspended, and any other
 * label is an error.
 */
package chat;

import kotlin.Unit;
import app.chat4.LockState;
import app.chat4.ChatUiState;
import app.text.AppHelper;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockStateCollector<T> implements FlowCollector {
    /**
     * Downstream collector that receives the mapped Boolean values.
     */
    public final FlowCollector $this_unsafeFlow;

    public LockStateCollector(FlowCollector flowCollector) {
        this.$this_unsafeFlow = flowCollector;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Continuation that re-enters emit when resumed; the high bit of label marks a resumption
        final class EmitContinuation extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(kotlin.coroutines.Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return LockStateCollector.this.emit(null, this);
            }
        }
        EmitContinuation emitContinuation;
        reuse: {
            // Only a continuation of this type with the resume bit set is the one invokeSuspend
            // passed back, and it is reused. Any other continuation, including a first call, gets
            // a new wrapper.
            if (EmitContinuation.class.isInstance(continuation)) {
                emitContinuation = (EmitContinuation) (Object) continuation;
                int i = emitContinuation.label;
                if ((i & 0x80000000) != 0) {
                    // Subtracting Integer.MIN_VALUE clears just the top bit; for example,
                    // 0x80000001 becomes 1.
                    emitContinuation.label = i - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            emitContinuation = new EmitContinuation(continuation);
        }
        Object obj2 = emitContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = emitContinuation.label;
        if (i2 != 0) {
            if (i2 != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj2);
        } else {
            ResultKt.throwOnFailure(obj2);
            Boolean valueOf = Boolean.valueOf(((ChatUiState) obj).lockState == LockState.ShowLock);
            // Recording label 1 first means that if the downstream emit suspends, the resumed call
            // skips the mapping and only checks the result.
            emitContinuation.label = 1;
            if (this.$this_unsafeFlow.emit(valueOf, emitContinuation) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
