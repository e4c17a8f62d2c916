/*
 * Coroutine that requests anchor rounds for key from LiveApi and, on a successful response, puts
 * the data into ResultViewModel2.primaryData. Label 0 starts the call and label 1 resumes with its
 * result. Both run through one try block, so any exception, including a failed resumption rethrown
 * by throwOnFailure, ends the coroutine without changing primaryData.
 */
package app.viewmodel;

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

public final class FetchTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final String key;
    public final ResultViewModel2 result;

    public FetchTask(String key, ResultViewModel2 viewModel, Continuation<? super FetchTask> continuation) {
        super(2, (Continuation) continuation);
        this.key = key;
        this.result = viewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new FetchTask(key, result, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (label != 1) {
            // Any label other than 0 or 1 is an invalid resumption and is thrown before the try,
            // so it is not swallowed.
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The try covers both the first call and the resumed result, so a failure delivered on
        // resume is ignored just like one thrown directly.
        try {
            if (label == 0) {
                LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                String key = this.key;
                // label is set before the call, so a suspended call resumes into the else branch
                // below.
                this.label = 1;
                obj = api.getAnchorRounds(key, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
            // Only success responses update primaryData; other responses leave its previous value.
            // LiveData.setValue must run on the main thread.
            if (((BaseResponse) obj).isSuccess()) {
                ((MutableLiveData) result.primaryData).setValue(((BaseResponse) obj).getData());
            }
        }
        catch (Exception e) {
            // failures are ignored silently
        }
        return Unit.INSTANCE;
    }
}
