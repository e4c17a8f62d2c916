/*
 * Suspending block that calls AccountApi.pullChargeDetail with the stored key. When the call
 * returns, it logs the stored name and the response data through Logger.info. Label 0 starts the
 * request and label 1 resumes with its result. Any caught Exception, whether from the call, a
 * failed resume or the logging, ends the run with Unit and writes no log line.
 */
package app.call6;

import app.api3.AccountApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RequestLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $requestKey;
    public final String $requestName;
    /**
     * 0 before pullChargeDetail and 1 while suspended in it.
     */
    public int label;

    public RequestLogCoroutine(String requestKey, String requestName, Continuation<? super RequestLogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$requestKey = requestKey;
        this.$requestName = requestName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance keeps both strings and restarts at label 0.
        return (Continuation<Unit>) (Continuation) new RequestLogCoroutine(this.$requestKey, this.$requestName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RequestLogCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Exception e;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure($result);
            } catch (Exception e3) {
                e = e3;
                // A failed request delivered on resume returns Unit at once and skips the log.
                return Unit.INSTANCE;
            }
        } else {
            // Outside the try, so a failure passed in at start propagates instead of returning
            // Unit.
            ResultKt.throwOnFailure($result);
            try {
                // Set before the call, so that a resume enters the label 1 branch.
                this.label = 1;
                $result = ((AccountApi) ServiceFactory.getService(AccountApi.class, true, true)).pullChargeDetail(this.$requestKey, this);
                if ($result == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } catch (Exception e2) {
                e = e2;
                return Unit.INSTANCE;
            }
        }
        try {
            // Reached directly or after resume. A result that is not a BaseResponse throws
            // ClassCastException, which is caught below.
            BaseResponse response = (BaseResponse) $result;
            Logger logger = Logger.INSTANCE;
            String TAG = AppHelper.removeMarkers("Mes(sag)eHe*lpe+r");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppHelper.removeMarkers("req(ues)t d*ura+tio,n "));
            stringBuilder.append(this.$requestName);
            stringBuilder.append(AppHelper.removeMarkers("   "));
            // Appended with StringBuilder.append(Object), so a null payload is logged as null.
            stringBuilder.append(response.getData());
            Logger.info(TAG, stringBuilder.toString());
        } catch (Exception e4) {
            e = e4;
        }
        // Every path that completes normally, logged or not, returns Unit.
        return Unit.INSTANCE;
    }
}
