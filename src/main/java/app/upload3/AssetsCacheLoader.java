/*
 * Coroutine body that fetches data through AssetsApi.AssetsApiKt.getMonthlyCardCenterDefault and,
 * when the response succeeds, saves its data into SvgaItem's cache. It runs as a resumable state
 * machine: label records where it suspended and retryCount carries the attempt number across each
 * suspension. Thrown requests, unsuccessful responses and failed cache saves all take one retry
 * path. That path waits 30 seconds between attempts and reports an analytics event once the
 * attempts run out.
 */
package app.upload3;

import app.analytics3.EventTracker;
import app.api3.AssetsApi;
import app.logging.ServiceFactory;
import kotlinx.coroutines.DelayKt;
import app.audio2.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;

public final class AssetsCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Attempt number, written before every suspension so invokeSuspend can restore it into the
     * local retry on resume; it is 0 for the first attempt.
     */
    public int retryCount;
    /**
     * Resume point of the state machine: 0 at start, 1 after the request, 2 after the cache save,
     * 3 after the retry delay.
     */
    public int label;

    // Always throws; instances are made through the (int, Continuation) constructor.
    public AssetsCacheLoader() {
        super(0);
        throw null;
    }

    /**
     * Used by create with arity 2; completion is the continuation resumed when the body finishes.
     */
    public AssetsCacheLoader(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance, so label and retryCount begin at 0; the value argument
        // is not used.
        return (Continuation<Unit>) (Continuation) new AssetsCacheLoader(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the fresh instance's body with Unit as the initial result.
        return ((AssetsCacheLoader) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        int retry;
        Object response = null;
        Throwable error = null;
        int step;
        if (state == 0) {
            // A failed result passed in at start is rethrown here before any work is done.
            ResultKt.throwOnFailure(obj);
            retry = 0;
            step = 0;
        } else if (state == 1) {
            retry = this.retryCount;
            try {
                // If the suspended request failed, the rethrown exception is caught and routed to
                // step 2, so it is logged and retried instead of escaping.
                ResultKt.throwOnFailure(obj);
                response = obj;
                step = 1;
            } catch (Exception e) {
                error = e;
                step = 2;
            }
        } else if (state == 2) {
            retry = this.retryCount;
            try {
                // The cache save finished: success ends the coroutine, while a failed save is
                // logged and goes through the same retry path as a failed request.
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
            step = 2;
        } else if (state == 3) {
            retry = this.retryCount;
            // Resumed after the 30-second delay; the next request uses the restored retry count.
            ResultKt.throwOnFailure(obj);
            step = 0;
        } else {
            // Any other label is a state this machine never sets, so it is rejected.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Step 0 requests the data, step 1 caches it, step 2 logs an error.
        // A failed attempt is retried after 30 seconds, up to 11 times.
        while (true) {
            switch (step) {
                case 0:
                    try {
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("xhs(-pa)y"), AppHelper.removeMarkers("cac(he )vip* ca+rd=") + retry);
                        AssetsApi assetsApi = (AssetsApi) ServiceFactory.getService(AssetsApi.class, true, true);
                        // Both fields are written before the call so that, if it suspends,
                        // resumption enters state 1 with the same attempt number.
                        this.retryCount = retry;
                        this.label = 1;
                        response = AssetsApi.AssetsApiKt.getMonthlyCardCenterDefault(assetsApi, this);
                        // COROUTINE_SUSPENDED means the result arrives later through invokeSuspend
                        // with label 1; any other value is the response itself, and step 1 handles
                        // it at once.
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
                        // A null response makes isSuccess throw; the exception is caught below and
                        // treated as an error.
                        BaseResponse result = (BaseResponse) response;
                        if (result.isSuccess()) {
                            SvgaItem payCacheManager = SvgaItem.instance;
                            String cacheKey = AppHelper.removeMarkers("typ(e_v)ip_*car+d");
                            Object data = result.getData();
                            this.retryCount = retry;
                            this.label = 2;
                            // A successful response ends the coroutine with no further retry,
                            // whether or not the save suspends.
                            if (payCacheManager.saveToCache(cacheKey, false, data, this) == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                            return Unit.INSTANCE;
                        }
                        // Unsuccessful response: it is logged, then break falls through to the
                        // retry check.
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("xhs(-pa)y"),
                                AppHelper.removeMarkers("cac(he )vip* ca+rd ,fai-l r.t=") + retry);
                    } catch (Exception e) {
                        error = e;
                        step = 2;
                        continue;
                    }
                    break;
                default:
                    Logger.INSTANCE.e(AppHelper.removeMarkers("xhs(-pa)y"),
                            AppHelper.removeMarkers("cac(he )vip* ca+rd ,err-or .rt=") + retry + " " + error.getMessage());
                    error.printStackTrace();
                    break;
            }

            // Trace: retry is 0 on the first attempt, and each failure with retry 0 to 10
            // increments it and waits, so the attempt with retry 11 is the last one; its failure
            // reports the event and ends the coroutine, giving 12 attempts in total.
            if (retry > 10) {
                EventTracker.logPayAction(AppHelper.removeMarkers("pay(_ca)che*_ov+er_,tim-es"), null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, 16777214);
                return Unit.INSTANCE;
            }
            // Saved together with label 3 before the delay so the resumed attempt continues with
            // the incremented count.
            retry = this.retryCount = retry + 1;
            this.label = 3;
            if (DelayKt.delay(30000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            step = 0;
        }
    }
}
