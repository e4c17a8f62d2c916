/*
 * Coroutine body for one user search, written as a Kotlin suspend lambda whose state field records
 * where to resume. On first entry it gets the UserApi service and calls searchUser with the query,
 * returning the suspended marker if that call suspends; on resume it receives the call's result. A
 * successful response logs a search event, shows any non-empty message as a toast and posts the
 * data to the view model's users; an unsuccessful response, or any Exception, posts the query to
 * errorMessage.
 */
package app.search2;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.analytics3.EventTracker;
import app.api3.UserApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.net4.BaseResponse;
import analytics2.GarveFenUtils;
import app.logging.ServiceFactory;
import app.text.AppHelper;
import logging.Logger;
import app.audio2.ToastUtils;

public final class SearchRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $query;
    public final SearchViewModel this$0;
    /**
     * 0 before the request is sent and 1 while waiting for searchUser; any other value makes
     * invokeSuspend throw.
     */
    public int state;

    public SearchRequest(String query, SearchViewModel viewModel, Continuation<? super SearchRequest> continuation) {
        super(2, (Continuation) continuation);
        this.$query = query;
        this.this$0 = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each call builds a new instance with state 0, so invoke always starts by sending the
        // request.
        return (Continuation<Unit>) (Continuation) new SearchRequest(this.$query, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SearchRequest) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        SearchViewModel viewModel = this.this$0;
        String query = this.$query;
        if (label == 0) {
            // On first entry, a failure carried in the incoming value is rethrown before the
            // request is made, outside the try.
            ResultKt.throwOnFailure(result);
        } else if (label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (label == 0) {
                UserApi userApi = (UserApi) ServiceFactory.getService(UserApi.class, true, true);
                // Set before the call so that a resume after suspension takes the else branch
                // instead of sending the request again.
                this.state = 1;
                result = userApi.searchUser(query, this);
                if (result == suspended) {
                    return suspended;
                }
            } else {
                // On resume, a failed searchUser result is rethrown inside the try, so an
                // Exception ends in the error path below.
                ResultKt.throwOnFailure(result);
            }
            BaseResponse baseResponse = (BaseResponse) result;
            if (baseResponse.isSuccess()) {
                EventTracker.logSearch(AppHelper.removeMarkers("sea(rch"), AppHelper.removeMarkers("suc(ces)s"), query, GarveFenUtils.getUserRoleKey());
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    ToastUtils.showToast(baseResponse.getMsg());
                }
                ((MutableLiveData) viewModel.users).postValue(baseResponse.getData());
            } else {
                viewModel.errorMessage.postValue(query);
            }
        } catch (Exception e) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Sea(rch)Vie*wMo+del"), AppHelper.removeMarkers("sea(rch)Use*r e+rro,r, -tar.get/Uid0=") + query);
            viewModel.errorMessage.postValue(query);
        }
        // Both the success and the error paths finish with Unit, which completes the coroutine.
        return Unit.INSTANCE;
    }
}
