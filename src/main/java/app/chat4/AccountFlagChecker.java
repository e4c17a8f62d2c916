/*
 * Runs as a coroutine body that asks AssetsApi2.canExperienceCall about targetId and passes a
 * boolean read from the response's JSON data to postValue on the object returned by the view
 * model's isLoading(). invokeSuspend is entered twice when the request suspends: state 0 starts
 * the request, and state 1 handles the response that arrives later. Both branches apply the same
 * success check and posting. Exceptions from the service lookup, the request or the JSON read are
 * printed and swallowed, so the coroutine completes with Unit either way.
 */
package app.chat4;

import com.google.gson.JsonObject;

import kotlinx.coroutines.CoroutineScope;

import app.api3.AssetsApi2;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AccountFlagChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the request and 1 while waiting for canExperienceCall; any other value on entry
     * throws IllegalStateException.
     */
    public int state;
    public final String targetId;
    public final ChatScreenViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i6 = this.state;
        if (i6 != 0) {
            if (i6 != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure(result);
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.isSuccess()) {
                    // The cast assumes getData() is a JsonObject; if the key is absent, get
                    // returns null and getAsBoolean throws, and the catch below prints the
                    // exception.
                    viewModel.isLoading().postValue(((JsonObject) baseResponse.getData()).get(StringDecoder.removeMarkers("can(_ex)per*ien+ce_,cal-l")).getAsBoolean());
                }
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        } else {
            ResultKt.throwOnFailure(result);
            try {
                AssetsApi2 assetsApi2 = ServiceFactory.getService(AssetsApi2.class, true, true);
                // The state is set to 1 before the call so that, when the call suspends and later
                // resumes this continuation, invokeSuspend enters the state-1 branch with the
                // response as result.
                this.state = 1;
                result = assetsApi2.canExperienceCall(this.targetId, this);
                // COROUTINE_SUSPENDED means the response arrives through a later invokeSuspend
                // call, so nothing is posted on this pass.
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
                BaseResponse baseResponse2 = (BaseResponse) result;
                if (baseResponse2.isSuccess()) {
                    viewModel.isLoading().postValue(((JsonObject) baseResponse2.getData()).get(StringDecoder.removeMarkers("can(_ex)per*ien+ce_,cal-l")).getAsBoolean());
                }
            } catch (Exception e102) {
                e102.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }

    public AccountFlagChecker(ChatScreenViewModel conversationViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.targetId = str;
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance in state 0 that carries the same viewModel and targetId; the
        // scope argument is not stored.
        return (Continuation<Unit>) (Continuation) new AccountFlagChecker(viewModel, this.targetId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs a new instance from state 0, with Unit as the initial result.
        return ((AccountFlagChecker) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
