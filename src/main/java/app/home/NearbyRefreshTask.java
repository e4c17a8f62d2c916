package app.home;

/**
 * Suspend lambda that runs requestMatchData on the target view model. There is one suspension
 * point, and state 1 only rethrows a failure before finishing.
 */
public final class NearbyRefreshTask extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int state;
    public final MeetMatchViewModel target;

    public NearbyRefreshTask(MeetMatchViewModel meetMatchViewModel, Coroutines.Continuation2<? super NearbyRefreshTask> continuation) {
        super(2, (Coroutines.Continuation2) continuation);
        this.target = meetMatchViewModel;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new NearbyRefreshTask(target, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyRefreshTask) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineIntrinsics.CoroutineSingletons f = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        int i = this.state;

        if (i == 0) {
            Kotlin.ResultKt.throwOnFailure(object);
            // The state is set before the call, so a resume lands in the state 1 branch instead of
            // requesting again.
            this.state = 1;
            if (MeetMatchViewModel.requestMatchData(target, this) == f) {
                return f;
            }
        } else if (i == 1) {
            Kotlin.ResultKt.throwOnFailure(object);
        } else {
            throw new IllegalStateException(text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Kotlin.Unit.INSTANCE;
    }
}
