/*
 * A coroutine body that calls the user API's greet endpoint with an empty form body and, if the
 * response reports success, sets the listener's greetSuccess to true. It works as a two-state
 * machine: state 0 fetches the service, issues the call and may suspend, and state 1 resumes with
 * the response. Any exception is printed and swallowed, so a failure leaves greetSuccess
 * untouched.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoinStatusRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final DownloadListener viewModel;

    public CoinStatusRefresher(DownloadListener downloadListener, Continuation<? super CoinStatusRefresher> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = downloadListener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CoinStatusRefresher(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoinStatusRefresher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons i = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = this.state;
        // Any state other than 0 or 1 is rejected. A failed result at state 0 throws outside the
        // try.
        if (i2 == 0) {
            ResultKt.throwOnFailure(object);
        } else if (i2 != 1) {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (i2 == 0) {
                app.api3.UserApi roomApi = app.logging.ServiceFactory.getService(app.api3.UserApi.class, true, true);
                // The state is advanced before the call so that a resumption enters the state-1
                // path instead of calling again.
                this.state = 1;

                object = roomApi.greetUser(app.net4.EmptyFormBody.getEmptyFormBody(), this);
                // Returning the suspended marker gives control back, and the body runs again later
                // with the response as its argument.
                if (object == i) {
                    return i;
                }
            } else {
                // In state 1 the failure check is inside the try, so a failed network result is
                // printed rather than thrown.
                ResultKt.throwOnFailure(object);
            }
            if (((app.net4.BaseResponse) object).isSuccess()) {
                // setValue, unlike postValue, requires the main thread, so this resumption is
                // expected to run there.
                this.viewModel.greetSuccess.setValue(Boolean.TRUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
