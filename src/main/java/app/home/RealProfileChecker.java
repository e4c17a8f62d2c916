/*
 * Sends joinRealAnchor with an empty form body and maps the response onto the view model's
 * LiveData. The stage field separates the first entry (0) from the resume after the request (1).
 * The labeled blocks send both success and failure responses to done, while exceptions go through
 * failed to one logging tail. Success posts true to the flag LiveData. Failure posts the server
 * message to the title LiveData, with a default when the message is null. RealProfileQuitter
 * follows the same flow against quitRealAnchor.
 */
package app.home;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.logs.ErrorLogHelper;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.StringDecoder;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Joins the real-anchor program; on failure publishes the server message.
public final class RealProfileChecker extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume label: 0 before the request, 1 after it suspended.
     */
    public int stage;

    public final ContentReviewViewModel viewModel;

    public RealProfileChecker(ContentReviewViewModel viewModel, Continuation<? super RealProfileChecker> $completion) {
        super(2, (Continuation) $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RealProfileChecker(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RealProfileChecker) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stage = this.stage;
        done: {
            Exception e;
            failed: {
                if (stage != 0) {
                    if (stage != 1) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // A request that fails after suspending is rethrown here and then logged
                        // like any synchronous error.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                } else {
                    // Outside the try, so a failed start result propagates to the caller instead
                    // of being logged.
                    ResultKt.throwOnFailure($result);
                    try {
                        ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                        // Set before the request so that resumption takes the stage 1 branch and
                        // reaches the response handling.
                        this.stage = 1;
                        $result = contentApi.joinRealAnchor(EmptyFormBody.getEmptyFormBody(), this);
                        if ($result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                }
                BaseResponse response;
                boolean success;
                // The cast and the success check have their own try, so a null or wrongly typed
                // result is logged rather than thrown.
                try {
                    response = (BaseResponse) $result;
                    success = response.isSuccess();
                } catch (Exception e1) {
                    e = e1;
                    break failed;
                }
                ContentReviewViewModel viewModel = this.viewModel;
                try {
                    if (success) {
                        viewModel.getFlagLive().postValue(Boolean.TRUE);
                        break done;
                    }
                    MutableLiveData<String> titleLive = viewModel.getTitleLive();
                    String msg = response.getMsg();
                    // A null message is replaced by a removeMarkers default instead of being
                    // posted as it is.
                    titleLive.postValue(msg == null ? StringDecoder.removeMarkers("") : msg);
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = StringDecoder.removeMarkers("Use(rCo)nte*ntM+ode,l");
            ErrorLogHelper.logError("joi(nRe)alP*rof+ile, er-ror.: ", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
