/*
 * Runs as a coroutine body that requests IM material from AssetsApi2.getImMaterial with an empty
 * form body and stores the response data in the view model's material state flow. State 0 sends
 * the request and handles a non-suspending result in place; state 1 handles the result after a
 * suspension with the same check. Data is stored only when the response reports success and the
 * data is non-null, so a failed response or a null payload leaves the previous value. Exceptions
 * are printed and swallowed.
 */
package app.chat4;

import kotlinx.coroutines.CoroutineScope;

import app.api3.AssetsApi2;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before getImMaterial and 1 after it has suspended; other values throw.
     */
    public int state;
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
                // Both conditions must hold; for example, a successful response with null data
                // leaves material unchanged.
                if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                    ((MutableStateFlow) viewModel.material).setValue(baseResponse.getData());
                }
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        } else {
            ResultKt.throwOnFailure(result);
            try {
                AssetsApi2 assetsApi2 = ServiceFactory.getService(AssetsApi2.class, true, true);
                // The state is set before the call so that a resumed request enters the state-1
                // branch with its response.
                this.state = 1;
                // EmptyFormBody supplies the request body, and this continuation is passed so the
                // request can resume the coroutine.
                result = assetsApi2.getImMaterial(EmptyFormBody.getEmptyFormBody(), this);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
                BaseResponse baseResponse2 = (BaseResponse) result;
                if (baseResponse2.isSuccess() && baseResponse2.getData() != null) {
                    ((MutableStateFlow) viewModel.material).setValue(baseResponse2.getData());
                }
            } catch (Exception e102) {
                e102.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }

    public StateLoader(ChatScreenViewModel viewModel, Continuation<? super StateLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StateLoader(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
