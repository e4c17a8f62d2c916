package app.home;

/**
 * Suspend lambda that queries violation stats with an empty form body and passes the response to
 * punishLive.
 */
public final class PunishDataLoader extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int state;
    public final NearbyViewModel viewModel;

    public PunishDataLoader(NearbyViewModel nearbyViewModel, Coroutines.Continuation2<? super PunishDataLoader> continuation) {
        super(2, (Coroutines.Continuation2) continuation);
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new PunishDataLoader(this.viewModel, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PunishDataLoader) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineIntrinsics.CoroutineSingletons f = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            Kotlin.ResultKt.throwOnFailure(object);
        } else if (i != 1) {
            throw new IllegalStateException(text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (i == 0) {
                app.api3.AccountApi accountApi = app.logging.ServiceFactory.getService(app.api3.AccountApi.class, true, true);

                // Set before the call so a resume goes straight to the result branch.
                this.state = 1;

                object = accountApi.queryViolationStat(app.net4.EmptyFormBody.getEmptyFormBody(), this);
                if (object == f) {
                    return f;
                }
            } else {
                Kotlin.ResultKt.throwOnFailure(object);
            }

            app.net4.BaseResponse c = (app.net4.BaseResponse) object;
            // The response is posted without checking isSuccess, so observers must check it
            // themselves.
            this.viewModel.punishLive.zq(c);
            util.Logger logger = util.Logger.INSTANCE;

            util.Logger.info(text.StringDecoder.decode("MeV(iew)Mod*el"), text.StringDecoder.decode("pun(ish)Dat*a s+ucc,ess- ") + c);
        } catch (Exception e) {
            util.Logger logger = util.Logger.INSTANCE;
            util.Logger.info(text.StringDecoder.decode("MeV(iew)Mod*el"), text.StringDecoder.decode("pun(ish)Dat*a ") + e);
        }
        return Kotlin.Unit.INSTANCE;
    }
}
