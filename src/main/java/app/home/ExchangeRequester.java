/*
 * A coroutine body that asks the account API to exchange using the stored key and posts the raw
 * response to the nearby view model's cashLive, whether or not it succeeded. It is a two-state
 * machine: state 0 fetches the service and issues the call, and state 1 resumes with the response.
 * Both outcomes are logged. An exception, including a failed resumption, posts null instead, so
 * cashLive observers must handle a null value.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ExchangeRequester extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final String key;
    public final NearbyViewModel viewModel;

    public ExchangeRequester(String str, NearbyViewModel nearbyViewModel, Continuation<? super ExchangeRequester> continuation) {
        super(2, (Continuation) continuation);
        this.key = str;
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExchangeRequester(this.key, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExchangeRequester) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = this.state;
        NearbyViewModel viewModel = this.viewModel;
        if (i2 == 0) {
            ResultKt.throwOnFailure(object);
        } else if (i2 != 1) {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (i2 == 0) {
                app.api3.AccountApi accountApi = app.logging.ServiceFactory.getService(app.api3.AccountApi.class, true, true);
                String key = this.key;
                this.state = 1;

                object = accountApi.exchangeSpecie(key, this);
                if (object == obj) {
                    return obj;
                }
            } else {
                // A failed resumption throws here, inside the try, so it ends in the catch below.
                ResultKt.throwOnFailure(object);
            }
            app.net4.BaseResponse c = (app.net4.BaseResponse) object;
            // postValue may be called from any thread. The response is posted without checking
            // isSuccess.
            viewModel.cashLive.postValue(c);

            app.audio2.Logger logger = app.audio2.Logger.INSTANCE;
            // This log line runs for every response that reaches here, successful ones included.
            app.audio2.Logger.info(app.text.StringDecoder.decode("MeV(iew)Mod*el"), app.text.StringDecoder.decode("exc(han)ge *fai+l ") + c);
        } catch (Exception e) {
            // Null tells cashLive observers that an exception happened, as distinct from any
            // response object.
            viewModel.cashLive.postValue(null);
            app.audio2.Logger logger = app.audio2.Logger.INSTANCE;
            app.audio2.Logger.info(app.text.StringDecoder.decode("MeV(iew)Mod*el"), app.text.StringDecoder.decode("exc(han)geF*ile+ ") + e);
        }
        return Unit.INSTANCE;
    }
}
