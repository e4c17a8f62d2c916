/*
 * A coroutine body that asks the account API for violation statistics with an empty form body and
 * posts the raw response to the nearby view model's punishLive. State 0 fetches the service and
 * issues the call, and state 1 resumes with the response. The response is posted and logged
 * whether or not it reports success. An exception is only logged and leaves punishLive unchanged,
 * unlike ExchangeRequester, which posts null.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PunishDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final NearbyViewModel viewModel;

    public PunishDataLoader(NearbyViewModel nearbyViewModel, Continuation<? super PunishDataLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PunishDataLoader(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PunishDataLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons f = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(object);
        } else if (i != 1) {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (i == 0) {
                app.api3.AccountApi accountApi = app.logging.ServiceFactory.getService(app.api3.AccountApi.class, true, true);

                // The state moves to 1 before the call so that a resumption skips the request.
                this.state = 1;

                object = accountApi.queryViolationStat(app.net4.EmptyFormBody.getEmptyFormBody(), this);
                if (object == f) {
                    return f;
                }
            } else {
                // A failed resumption throws inside the try, so the catch logs it instead of
                // failing the coroutine.
                ResultKt.throwOnFailure(object);
            }

            app.net4.BaseResponse c = (app.net4.BaseResponse) object;
            // postValue may be called from any thread. isSuccess is not checked before posting.
            this.viewModel.punishLive.postValue(c);
            app.audio2.Logger logger = app.audio2.Logger.INSTANCE;

            app.audio2.Logger.info(app.text.StringDecoder.decode("MeV(iew)Mod*el"), app.text.StringDecoder.decode("pun(ish)Dat*a s+ucc,ess- ") + c);
        } catch (Exception e) {
            app.audio2.Logger logger = app.audio2.Logger.INSTANCE;
            app.audio2.Logger.info(app.text.StringDecoder.decode("MeV(iew)Mod*el"), app.text.StringDecoder.decode("pun(ish)Dat*a ") + e);
        }
        return Unit.INSTANCE;
    }
}
