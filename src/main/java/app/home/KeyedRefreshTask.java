package app.home;

/**
 * Suspend lambda that runs requestAnchorInfo on the target view model with the given key. It has
 * the same two-state shape as NearbyRefreshTask.
 */
public final class KeyedRefreshTask extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int state;
    public final MeetMatchViewModel target;
    public final String key;

    public KeyedRefreshTask(MeetMatchViewModel meetMatchViewModel, String str, Coroutines.Continuation2<? super KeyedRefreshTask> continuation) {
        super(2, (Coroutines.Continuation2) continuation);
        this.target = meetMatchViewModel;
        this.key = str;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new KeyedRefreshTask(this.target, this.key, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyedRefreshTask) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineIntrinsics.CoroutineSingletons obj = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            Kotlin.ResultKt.throwOnFailure(object);
            // The state is set before the call, so a resume only rethrows a failure and finishes
            // instead of requesting again.
            this.state = 1;
            if (MeetMatchViewModel.requestAnchorInfo(target, key, this) == obj) {
                return obj;
            }
        } else if (i == 1) {
            Kotlin.ResultKt.throwOnFailure(object);
        } else {
            // Any state other than 0 or 1 is one this lambda never sets.
            throw new IllegalStateException(text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Kotlin.Unit.INSTANCE;
    }
}
