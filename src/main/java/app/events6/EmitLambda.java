/*
 * Suspending block that emits one stored value into an EventFlow's mutableFlow and then finishes
 * with Unit. create makes a fresh copy bound to a new continuation, and invoke runs that copy.
 * invokeSuspend is a two-step state machine on label, where step 0 emits and step 1 is the path
 * taken after emit suspended and later resumed.
 */
package app.events6;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import app.text.AppHelper;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class EmitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final EventFlow<Object> flow;

    public final Object value;

    public EmitLambda(EventFlow<Object> eventFlow, Object obj, Continuation<? super EmitLambda> completion) {
        super(2, (Continuation) completion);
        this.flow = eventFlow;

        this.value = obj;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The copy keeps the same flow and value, so every run emits the same object.
        return (Continuation<Unit>) (Continuation) new EmitLambda(this.flow, this.value, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                MutableSharedFlow<Object> mutableFlow = this.flow.mutableFlow;
                // label becomes 1 before emit is called, so if emit suspends, the resume enters
                // case 1 and does not emit a second time.
                this.label = 1;
                if (mutableFlow.emit(this.value, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Only rethrows a failure delivered by the resumption, because the emit has
                // already finished.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Any other label means the machine was entered out of order.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
