/*
 * Suspend lambda whose body only rethrows a failed Result and returns Unit, so invoking it
 * completes at once and never suspends.
 */
package app.anim;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class PassthroughCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Not usable; always fails.
    public PassthroughCoroutine() {
        super(0);
        throw new NullPointerException();
    }

    /**
     * Arity and completion pass straight to SuspendLambda; create always asks for arity 2.
     */
    public PassthroughCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The receiver argument is dropped; each call builds a new instance that holds only the
        // completion.
        return (Continuation<Unit>) (Continuation) new PassthroughCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver is cast to Unit, so any other receiver type throws ClassCastException.
        return ((PassthroughCoroutine) (Object) create((Unit) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure Result passed in is rethrown here; any other input leads to Unit.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
