/*
 * Coroutine body that requests coin products of one type from SvgaItem.fetchCoinProducts. It keeps
 * retrying until a response is both successful and carries a non-empty product list. The product
 * type and request body come in through the constructor and are copied into every instance that
 * create builds. label marks the resume point, and retryCount carries the attempt number across
 * suspensions. Unsuccessful responses, empty lists and exceptions share one retry path; when it
 * runs out, it reports an analytics event and ends.
 */
package app.upload3;

import app.analytics3.EventTracker;
import kotlinx.coroutines.DelayKt;
import app.audio2.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.net4.BaseResponse;
import app.pay4.PayRequest;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;

import java.util.Collection;

public final class CoinProductsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Attempt number, stored before each suspension and restored into the local retry on each
     * resume.
     */
    public int retryCount;
    /**
     * Resume point: 0 at start, 1 after fetchCoinProducts, 2 after the retry delay.
     */
    public int label;

    /**
     * Passed unchanged to fetchCoinProducts and included in the log lines.
     */
    public final String productType;

    /**
     * May be null; step 0 then sends a default PayRequest, and the log shows null for the count.
     */
    public final PayRequest productRequestBody;

    public CoinProductsFetcher(String type, PayRequest payRequest, Continuation<? super CoinProductsFetcher> continuation2) {
        super(2, (Continuation) continuation2);
        this.productType = type;
        this.productRequestBody = payRequest;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Carries the captured type and body into the new instance, so each run starts with label
        // and retryCount at 0.
        return (Continuation<Unit>) (Continuation) new CoinProductsFetcher(productType, productRequestBody, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CoinProductsFetcher) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        int retry;
        Object response = null;
        Throwable error = null;
        int step;
        if (state != 0) {
            if (state == 1) {
                retry = this.retryCount;
                try {
                    // A failed request result is caught here and routed to step 2, where it is
                    // logged and retried.
                    ResultKt.throwOnFailure(obj);
                    response = obj;
                    step = 1;
                } catch (Exception e) {
                    error = e;
                    step = 2;
                }
            } else {
                if (state != 2) {
                    // Only labels 0, 1 and 2 are ever set; any other value is rejected.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                retry = this.retryCount;
                // Resumed after the delay; step 0 issues the next request with the restored retry
                // count.
                ResultKt.throwOnFailure(obj);
                step = 0;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            retry = 0;
            step = 0;
        }

        // Step 0 requests the products, step 1 checks the response, step 2 logs an error.
        // A failed attempt is retried after 30 seconds, up to 11 times.
        while (true) {
            switch (step) {
                case 0:
                    try {
                        Logger logger = Logger.INSTANCE;
                        String tag = AppHelper.removeMarkers("xhs(-pa)y");
                        StringBuilder builder = new StringBuilder()
                                .append(AppHelper.removeMarkers("cac(he )pro*duc+t t,ype-=")).append(this.productType)
                                .append(AppHelper.removeMarkers(" rt(=")).append(retry).append(AppHelper.removeMarkers(" ac(tTy)pe="));
                        PayRequest request = this.productRequestBody;
                        Integer code;
                        // The count is read only from a non-null body; with a null body the log
                        // line shows null.
                        if (request != null) {
                            code = Integer.valueOf(request.count);
                        } else {
                            code = null;
                        }
                        Logger.info(tag, builder.append(code).toString());
                        SvgaItem payCacheManager = SvgaItem.instance;
                        String type = this.productType;
                        PayRequest body = this.productRequestBody;
                        if (body == null) {
                            // Default body for a null productRequestBody; the field itself stays
                            // null, so each retry builds a new default.
                            body = new PayRequest(null, 0, null, false, 15);
                        }
                        // Saved before the call so that a suspended request resumes in state 1
                        // with the same attempt number.
                        this.retryCount = retry;
                        this.label = 1;
                        response = payCacheManager.fetchCoinProducts(type, body, this);
                        // If the call completes without suspending, step 1 checks its result
                        // immediately.
                        if (response == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                        step = 1;
                    } catch (Exception e) {
                        error = e;
                        step = 2;
                    }
                    continue;
                case 1:
                    try {
                        BaseResponse result = (BaseResponse) response;
                        // Success alone does not end the coroutine: a successful response with an
                        // empty coin product list is treated like a failure and retried. A null
                        // response or null data throws here and is handled as an error.
                        if (result.isSuccess() && !((Collection) ((CoinProductsData) result.getData())
                                .getCoinProducts()).isEmpty()) {
                            return Unit.INSTANCE;
                        }
                        // An unsuccessful or empty response is logged, then break leads to the
                        // retry check.
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("xhs(-pa)y"),
                                AppHelper.removeMarkers("cac(he )pro*duc+t f,ail- rt.=") + retry + " " + this.productType);
                    } catch (Exception e) {
                        error = e;
                        step = 2;
                        continue;
                    }
                    break;
                default:
                    Logger.INSTANCE.e(AppHelper.removeMarkers("xhs(-pa)y"),
                            AppHelper.removeMarkers("cac(he )pro*duc+t e,rro-r t.ype/=") + this.productType
                                    + AppHelper.removeMarkers(" rt(=") + retry + " " + error.getMessage());
                    error.printStackTrace();
                    break;
            }

            // Trace: retry runs from 0 to 10 with a 30-second wait after each failure, so the
            // attempt with retry 11 is the twelfth and last, and its failure skips this block and
            // reports the event.
            if (retry <= 10) {
                retry = this.retryCount = retry + 1;
                this.label = 2;
                // If the delay suspends, resumption enters state 2 and restarts at step 0.
                if (DelayKt.delay(30000L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                step = 0;
                continue;
            }
            EventTracker.logPayAction(AppHelper.removeMarkers("pay(_ca)che*_ov+er_,tim-es"), null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, 16777214);
            return Unit.INSTANCE;
        }
    }
}
