package app.locator;

import DOT.FailureCallback;
import app.kotlin.base.LazyValue;
import app.kotlin.base.ResultKt;
import app.kotlin.base.Unit;
import app.kotlin.coroutines.Continuation2;
import app.kotlin.coroutines2.SuspendLambda;
import app.kotlin.functions.Function2;
import app.kotlin.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that hands the enabled flag and failure listener to
 * OfflineManager.configRepository.setEnabled. It never suspends, so it always completes with Unit
 * on the first invocation.
 */
public final class SetFlagJob extends SuspendLambda implements Function2 {

    public final boolean enabled;
    public final FailureCallback listener;

    public SetFlagJob(boolean enabled, FailureCallback listener, Continuation2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.listener = listener;
    }

    /**
     * The rebuilt job carries the same flag and listener.
     */
    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new SetFlagJob(enabled, listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SetFlagJob) (Object) create(obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.checkResult(obj);
        LazyValue lazyValue = OfflineManager.contextLazy;
        OfflineManager.configRepository.setEnabled(enabled, listener);
        return Unit.INSTANCE;
    }
}
