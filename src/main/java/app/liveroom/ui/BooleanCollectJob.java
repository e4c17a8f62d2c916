/*
 * Coroutine lambda that takes a Boolean and returns it unchanged as its result. create copies the
 * argument into value on a new instance, and invoke builds that instance and runs it at once.
 * invokeSuspend only rethrows a failed result before returning value, so it never suspends.
 */
package app.liveroom.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanCollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public BooleanCollectJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    public BooleanCollectJob() {
        super(0);
        if (true) {
            throw null;
        }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        BooleanCollectJob booleanCollectJob = new BooleanCollectJob(2, continuation);
        // The argument must be a Boolean; any other type fails this cast.
        booleanCollectJob.value = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) booleanCollectJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BooleanCollectJob) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return this.value;
    }
}
