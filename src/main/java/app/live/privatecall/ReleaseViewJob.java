/*
 * A one-step coroutine body that makes the host fragment's avatar view visible. It has no
 * suspension point, so each run rethrows any failure passed in, shows the view and returns Unit on
 * its first call.
 */
package app.live.privatecall;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.ui.util.ViewUtils;

public final class ReleaseViewJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReleaseViewJob(CallRingFragment callRingFragment, Continuation<? super ReleaseViewJob> completion) {
        super(2, (Continuation) completion);
        this.host = callRingFragment;
    }

    public final CallRingFragment host;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies only the host reference, so every launch performs the same show call on that
        // host's avatar view.
        return (Continuation<Unit>) (Continuation) new ReleaseViewJob(this.host, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReleaseViewJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, and the avatar view is then not shown.
        ResultKt.throwOnFailure(result);
        ViewUtils.show(this.host.avatarView);
        return Unit.INSTANCE;
    }
}
