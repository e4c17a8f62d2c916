/*
 * A coroutine body that hands its work to MeetMatchViewModel.requestMatchData for its stored
 * target and completes with Unit once that call finishes. State 0 moves to state 1 and makes the
 * call, returning the suspended marker if it suspends. State 1 only rethrows a failed result.
 * Nothing is caught, so any error reaches the launching coroutine.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NearbyRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final MeetMatchViewModel target;

    public NearbyRefreshTask(MeetMatchViewModel meetMatchViewModel, Continuation<? super NearbyRefreshTask> continuation) {
        super(2, (Continuation) continuation);
        this.target = meetMatchViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create builds a fresh instance for each launch, so its state starts at 0.
        return (Continuation<Unit>) (Continuation) new NearbyRefreshTask(target, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyRefreshTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons f = CoroutineSingletons.COROUTINE_SUSPENDED;

        int i = this.state;

        if (i == 0) {
            ResultKt.throwOnFailure(object);
            this.state = 1;
            if (MeetMatchViewModel.requestMatchData(target, this) == f) {
                return f;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(object);
        } else {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The value that requestMatchData produces is ignored; only completion matters.
        return Unit.INSTANCE;
    }
}
