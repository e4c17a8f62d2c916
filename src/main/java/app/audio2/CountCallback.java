/*
 * Passes each integer a flow emits to an optional callback. invoke boxes the incoming number.
 * create copies the callback into a fresh instance and stores the number's int value in it.
 * invokeSuspend hands that value on. FlowTimer uses it as the onEach step of the countdown, so
 * each emitted second reaches the caller's onTick.
 */
package app.audio2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// onEach 回调：把流发出的每个整数交给 callback(可为 null)。
public final class CountCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create from the emitted element. The instance that receives invoke keeps its own
     * value unused.
     */
    public int value;
    public final Function1<Integer, Unit> callback;

    public CountCallback(Function1<? super Integer, Unit> function1, Continuation<? super CountCallback> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function1<Integer, Unit>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CountCallback countCallback = new CountCallback(this.callback, (Continuation) continuation);
        countCallback.value = ((Number) obj).intValue();
        return (Continuation<Unit>) (Continuation) countCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CountCallback) (Object) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int i = this.value;
        Function1<Integer, Unit> function1 = this.callback;
        if (function1 != null) {
            // Boxed again for the call, so the callback receives an Integer equal to value.
            function1.invoke(new Integer(i));
        }
        return Unit.INSTANCE;
    }
}
