/*
 * Coroutine body that calls release on the StateCallbacks it was built with, depending on the
 * length of the user id LoginFlags reports. invoke builds a fresh instance through create and runs
 * invokeSuspend at once. The body never suspends and finishes with Unit.
 */
package app.lobby;

import app.call3.LoginFlags;
import app.control.StateCallbacks;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Calls handler.release only when the stored user id is non-empty; otherwise it does nothing.
 */
public final class ConfigCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateCallbacks handler;

    public ConfigCheckJob(StateCallbacks callbacks, Continuation<? super ConfigCheckJob> completion) {
        super(2, (Continuation) completion);
        handler = callbacks;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> completion) {
        // Each start gets its own instance carrying the same handler, so coroutine state is not
        // shared between runs.
        return (Continuation<Unit>) (Continuation) new ConfigCheckJob(handler, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConfigCheckJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before the user id is read.
        ResultKt.throwOnFailure(result);
        // A null user id throws here, and release is then skipped.
        if (LoginFlags.getUserId().length() > 0) {
            this.handler.release();
        }
        return Unit.INSTANCE;
    }
}
