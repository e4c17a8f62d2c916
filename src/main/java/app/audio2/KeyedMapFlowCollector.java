/*
 * FlowCollector that treats each incoming value as a Map, looks up its key and forwards the result
 * downstream. emit is a hand-written suspend state machine. EmitContinuation stores the resume
 * result and a label: label 0 does the lookup and forwarding, and label 1 finishes after a
 * suspended forward resumes.
 */
package app.audio2;

import java.util.Map;

import kotlinx.coroutines.flow.FlowCollector;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedMapFlowCollector<T> implements FlowCollector {
    public final FlowCollector collector;
    public final String key;

    public KeyedMapFlowCollector(FlowCollector flowCollector, String str) {
        this.collector = flowCollector;
        this.key = str;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // invokeSuspend marks the label with the sign bit and re-enters emit, which recognises the
        // mark, removes it and continues at the saved label; for example, label 1 becomes
        // 0x80000001 and is restored to 1.
        final class EmitContinuation extends ContinuationImpl {
            public Object result;
            public int label;

            public EmitContinuation(Continuation continuation2) {
                super(continuation2);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                this.label |= Integer.MIN_VALUE;
                // The null argument is not read on resumption, since the label 1 branch only
                // checks the stored result.
                return KeyedMapFlowCollector.this.emit(null, this);
            }
        }

        EmitContinuation emitContinuation;
        // A resumed call reuses its own continuation, any other call gets a new one
        reuse:
        {
            if (EmitContinuation.class.isInstance(continuation)) {
                emitContinuation = (EmitContinuation) continuation;
                int label = emitContinuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    emitContinuation.label = label - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            emitContinuation = new EmitContinuation(continuation);
        }
        Object obj2 = emitContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = emitContinuation.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj2);
        } else {
            ResultKt.throwOnFailure(obj2);
            // A value that is not a Map throws ClassCastException; a missing key forwards null.
            Object obj3 = ((Map) obj).get(this.key);
            // The label is advanced before forwarding, so a resume skips the lookup and does not
            // forward the value twice.
            emitContinuation.label = 1;
            if (this.collector.emit(obj3, emitContinuation) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
