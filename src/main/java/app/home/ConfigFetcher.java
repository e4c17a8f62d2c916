/*
 * Coroutine body that calls UserApi.getYesterdayViolations with an empty form body and, if the
 * response reports success, posts its message to the view model's room-name LiveData. Label 0
 * sends the request and label 1 resumes with its result. Both paths break out of the switch to the
 * shared response handling at the end. Exceptions from the request, the resume result or the
 * handling are printed and swallowed.
 */
package app.home;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConfigFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Destination of the posted message; create passes it to each new instance, so every launch
     * updates the same view model.
     */
    public final MainViewModel viewModel;

    public ConfigFetcher(MainViewModel viewModel, Continuation<? super ConfigFetcher> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConfigFetcher(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ConfigFetcher) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    UserApi userApi = (UserApi) ServiceFactory.getService(UserApi.class, true, true);
                    this.label = 1;
                    // If the call returns without suspending, result already holds the response,
                    // and the break below goes straight to the handling code.
                    result = userApi.getYesterdayViolations(EmptyFormBody.getEmptyFormBody(), this);
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                try {
                    // A failed resume result ends the body here without touching the LiveData.
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Unit.INSTANCE;
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            BaseResponse baseResponse = (BaseResponse) result;
            // A non-success response is dropped without any report. postValue allows the update
            // from a background thread.
            if (baseResponse.isSuccess()) {
                this.viewModel.getRoomName().postValue(baseResponse.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Unit.INSTANCE;
    }
}
