package app.anim;

import app.core.ResultChecks;
import app.core.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineState;
import app.function.Lambda2;

public final class PassthroughCoroutine extends ContinuationImpl implements Lambda2 {

    // Not usable; always fails.
    public PassthroughCoroutine() {
        super(0);
        throw new NullPointerException();
    }

    /**
     * The arity is passed through as given, but create always uses 2.
     */
    public PassthroughCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> completion) {
        // create ignores obj and keeps only the completion.
        return (Continuation<UnitValue>) (Continuation) new PassthroughCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver is cast to UnitValue, so any other receiver type throws ClassCastException.
        return ((PassthroughCoroutine) (Object) create((UnitValue) receiver, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        return UnitValue.INSTANCE;
    }
}
