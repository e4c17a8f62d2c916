package app.live.privatecall;

import Async.CoroutineScope;
import CoroutineIntrinsics.CoroutineSingletons;
import Coroutines.Continuation2;
import Coroutines2.SuspendLambda;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;
import app.ui.util.ViewUtils;

/**
 * Single-step coroutine that never suspends. It only makes the host's avatar view visible, so it
 * has to run on the main thread.
 */
public final class ReleaseViewJob extends SuspendLambda implements Function2 {
    public ReleaseViewJob(CallRingFragment callRingFragment, Continuation2<? super ReleaseViewJob> completion) {
        super(2, (Continuation2) completion);
        this.host = callRingFragment;
    }

    public final CallRingFragment host;

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new ReleaseViewJob(this.host, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReleaseViewJob) (Object) create((CoroutineScope) p1, (Continuation2) p2)).invokeSuspend(Unit.UnitValue);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ViewUtils.show(this.host.avatarView);
        return Unit.UnitValue;
    }
}
