package app.anim;

import app.core.ResultChecks;
import app.core.UnitValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineState;
import app.function.Lambda2;

public final class StubCoroutine extends ContinuationImpl implements Lambda2 {

    // Not usable; always fails.
    public StubCoroutine() {
        super(0);
        throw new NullPointerException();
    }

    /**
     * The arity is passed through unchanged, while create fixes it at 2.
     */
    public StubCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> completion) {
        // obj is ignored; only the completion carries over.
        return (Continuation<UnitValue>) (Continuation) new StubCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a UnitValue, or the cast throws ClassCastException.
        return ((StubCoroutine) (Object) create((UnitValue) receiver, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        return UnitValue.INSTANCE;
    }
}
