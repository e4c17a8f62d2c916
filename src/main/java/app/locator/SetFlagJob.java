/*
 * Carries a boolean and a FailureCallback into a single repository call from inside a coroutine.
 * Its create and invoke follow the same pattern as the other one-shot jobs here.
 */
package app.locator;

import DOT.FailureCallback;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that hands the enabled flag and failure listener to
 * OfflineManager.configRepository.syncAutoProjects. It never suspends, so it always completes with Unit
 * on the first invocation.
 */
public final class SetFlagJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final FailureCallback listener;

    public SetFlagJob(boolean enabled, FailureCallback listener, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per continuation keeps the captured flag and listener with it.
        return (Continuation<Unit>) (Continuation) new SetFlagJob(enabled, listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is dropped; only the continuation matters.
        return ((SetFlagJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed starting result is rethrown here, so syncAutoProjects is not called.
        ResultKt.throwOnFailure(obj);
        Lazy lazyValue = OfflineManager.contextLazy;
        // Any return value from this call is discarded.
        OfflineManager.configRepository.syncAutoProjects(enabled, listener);
        return Unit.INSTANCE;
    }
}
