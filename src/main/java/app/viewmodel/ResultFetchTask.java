/*
 * Does the same as FetchTask but calls getBestUsers and writes successful data into
 * ResultViewModel2.secondaryData. Label 0 issues the request and label 1 handles the resumed
 * result. Any exception in either step is logged with its message instead of propagating, and
 * secondaryData is left unchanged.
 */
package app.viewmodel;

import app.audio2.Logger;
import app.live.api.LiveApi;
import app.net4.BaseResponse;
import app.logging.ServiceFactory;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.MutableLiveData;

public final class ResultFetchTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final String key;
    public final ResultViewModel2 result;

    public ResultFetchTask(String key, ResultViewModel2 viewModel, Continuation<? super ResultFetchTask> continuation) {
        super(2, (Continuation) continuation);
        this.key = key;
        this.result = viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ResultFetchTask(key, result, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((ResultFetchTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (label != 1) {
            // Any label other than 0 or 1 is thrown before the try, so it is not logged here.
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (label == 0) {
                LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                String key = this.key;
                // label is set before the call, so a suspended call resumes into the else branch.
                this.label = 1;
                obj = api.getBestUsers(key, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
            BaseResponse response = (BaseResponse) obj;
            // Failed responses are neither stored nor logged; only thrown exceptions reach the log
            // below.
            if (response.isSuccess()) {
                ((MutableLiveData) result.secondaryData).setValue(response.getData());
            }
        }
        catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the logger always
            // receives a string.
            Logger.INSTANCE.error(StringDecoder.decode("xhs(-lo)g"), String.valueOf(e.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
