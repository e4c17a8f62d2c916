/*
 * Asks ContentApi for the guide sentence with an empty form body. On a successful response, it
 * stores the response data in the GuideSentenceHolder's LiveData. Any exception from getting the
 * service, making the request, resuming with a failure or reading the response is printed, and the
 * coroutine then ends normally with the LiveData unchanged.
 */
package app.call11;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.lifecycle.MutableLiveData;

import app.api3.ContentApi;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;

import app.logging.ServiceFactory;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.text.StringDecoder;

public final class FetchDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GuideSentenceHolder dataHolder;
    public int label;

    public FetchDataCoroutine(GuideSentenceHolder guideSentenceHolder, Continuation<? super FetchDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dataHolder = guideSentenceHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) ((Continuation) new FetchDataCoroutine(this.dataHolder, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchDataCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Label 1 is the resume after getGuideSentence suspended. A failed request arrives as a
        // failure result, which throwOnFailure rethrows and the catch then handles.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Exception e) {
                e.printStackTrace();
                return Unit.INSTANCE;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            try {
                ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                // The label is set before the call, so the resume enters the label 1 branch with
                // the response in obj.
                this.label = 1;
                obj = contentApi.getGuideSentence(EmptyFormBody.getEmptyFormBody(), (Continuation) this);
                if (obj == suspended) {
                    return suspended;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Unit.INSTANCE;
            }
        }
        try {
            // setValue is LiveData's main-thread setter. If this runs on another thread, the
            // exception it throws is caught below and the value is lost.
            BaseResponse baseResponse = (BaseResponse) obj;
            // An unsuccessful response leaves the LiveData untouched, so observers keep the
            // previous value.
            if (baseResponse.isSuccess()) {
                ((MutableLiveData) this.dataHolder.liveData).setValue(baseResponse.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
