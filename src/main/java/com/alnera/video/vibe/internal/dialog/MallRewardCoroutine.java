package com.alnera.video.vibe.internal.dialog;

/**
 * Suspend lambda that requests details for the mall task reward popup once. Label 0 means not
 * started and 1 means resumed after the request. Any other label throws.
 */
public final class MallRewardCoroutine extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int label;

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation2) {
        // create() builds a new instance starting at label 0, so every invocation sends the
        // request again.
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new MallRewardCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MallRewardCoroutine) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons coroutineSingletons = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label$ = label;
        if (label$ != 0) {
            if (label$ != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kotlin.ResultKt.throwOnFailure(obj);
        } else {
            Kotlin.ResultKt.throwOnFailure(obj);
            RpcClient.RpcService user = RpcClient.UserHolder.getUser();
            Popups.PopupType popupType = Popups.PopupType.POPUP_TYPE_MALL_TASK_REWARD_RECEIVE;
            // The label is set before the call so that resuming after a suspension returns Unit
            // without a second request.
            label = 1;
            // The fetched details are not read here. Only the call itself matters.
            if (user.fetchDetails(popupType, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Kotlin.Unit.INSTANCE;
    }

    // Not meant to be called; always throws.
    public MallRewardCoroutine() {
        super(0);
        throw null;
    }

    public MallRewardCoroutine(int arity, Coroutines.Continuation2 continuation2) {
        super(arity, continuation2);
    }
}
