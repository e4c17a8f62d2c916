/*
 * Loads match info for MatchUserListLiveData, which launches it in its view-model scope from
 * loadMatchInfo. It asks AssetsApi2 for the info of the PageSource.Normal value and posts the
 * response data to the holder's liveData only when the response reports success. label 0 starts
 * the request and label 1 resumes with its response. Any exception from the service lookup, the
 * call or the result handling ends in a log entry instead of failing the coroutine.
 */
package app.home;

import app.api3.AssetsApi2;
import app.audio2.Logger;
import app.config8.PageSource;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;
import androidx.lifecycle.MutableLiveData;

public final class MatchInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MatchUserListLiveData holder;

    public MatchInfoLoader(MatchUserListLiveData liveData, Continuation<? super MatchInfoLoader> continuation) {
        super(2, (Continuation) continuation);
        this.holder = liveData;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MatchInfoLoader(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MatchInfoLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;
        // Any exception while loading or applying the result ends in the log below.
        failed: {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    try {
                        AssetsApi2 api = ServiceFactory.getService(AssetsApi2.class, true, true);
                        String value = PageSource.Normal.getValue();
                        // label is set before the call so that a suspended request resumes in case
                        // 1 with the BaseResponse as obj.
                        this.label = 1;
                        obj = api.getMatchInfo(value, this);
                        if (obj == obj2) {
                            return obj2;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        ResultKt.throwOnFailure(obj);
                    } catch (Exception e2) {
                        error = e2;
                        break failed;
                    }
                    break;
                default:
                    // Any label other than 0 or 1 is rejected with an IllegalStateException.
                    throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                BaseResponse baseResponse = (BaseResponse) obj;
                // A response that is not successful is dropped without a log entry and without any
                // change to liveData.
                if (baseResponse.isSuccess()) {
                    ((MutableLiveData) this.holder.liveData).postValue(baseResponse.getData());
                }
                return Unit.INSTANCE;
            } catch (Exception e3) {
                error = e3;
            }
        }
        Logger logger = Logger.INSTANCE;
        // Only the exception's text form is logged, with no stack trace. The coroutine still
        // completes normally with Unit.
        Logger.info(AppHelper.decode("get(Mat)chI*nfo"), AppHelper.decode("get(Mat)chI*nfo+: ") + error);
        return Unit.INSTANCE;
    }
}
