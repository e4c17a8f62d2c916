/*
 * Suspend lambda used by RoomStateLoadJob as the predicate for FlowKt.first. create copies the
 * emitted Boolean into result on a new instance, and invokeSuspend returns it without suspending.
 * As a result, first completes at the first true value the flow holds.
 */
package app.liveroom.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Predicate for FlowKt.first: passes the emitted flag through.
public final class FirstFlowLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean result;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        FirstFlowLambda lambda = new FirstFlowLambda(2, continuation);
        lambda.result = (Boolean) value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object b, Object continuation) {
        // Unboxing here throws NullPointerException for a null argument, so the flow it tests must
        // emit non-null Booleans.
        boolean flag = (Boolean) b;
        return ((FirstFlowLambda) (Object) create(Boolean.valueOf(flag), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(value);
        return result;
    }

    public FirstFlowLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
