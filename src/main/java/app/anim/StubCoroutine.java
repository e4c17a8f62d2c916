/*
 * Suspend lambda with an empty body: it checks the incoming Result and finishes with Unit, never
 * suspending, so a call returns its value directly.
 */
package app.anim;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class StubCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Not usable; always fails.
    public StubCoroutine() {
        super(0);
        throw new NullPointerException();
    }

    public StubCoroutine(int arity, Continuation completion) {
        // Passes arity and completion unchanged to SuspendLambda; the completion is resumed with
        // this lambda's result.
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The first argument is not kept; a new instance per call carries only the completion.
        return (Continuation<Unit>) (Continuation) new StubCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a Unit, or the cast throws ClassCastException.
        return ((StubCoroutine) (Object) create((Unit) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when the Result passed in is a failure.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
