/*
 * Suspend lambda that emits one stored value into an EventFlow's mutableFlow. invoke builds a
 * fresh copy through create and runs it. invokeSuspend is a two-state machine: label 0 starts the
 * emit, and label 1 finishes after a suspended emit resumes.
 */
package app.flow;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EmitSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventFlow<Object> flow;
    public int label;
    public final Object value;

    public EmitSuspendLambda(EventFlow<Object> eventFlow, Object obj, Continuation<? super EmitSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.flow = eventFlow;
        this.value = obj;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EmitSuspendLambda(this.flow, this.value, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitSuspendLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            MutableSharedFlow<Object> mutableSharedFlow = this.flow.mutableFlow;
            // The label has to be 1 before emit, because a suspended emit resumes this object and
            // invokeSuspend must then take the finishing branch.
            this.label = 1;
            // When emit suspends, COROUTINE_SUSPENDED is passed up; otherwise Unit is returned at
            // once.
            if (mutableSharedFlow.emit(this.value, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            // Any label other than 0 or 1 throws IllegalStateException.
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
